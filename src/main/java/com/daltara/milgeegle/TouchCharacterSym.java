/*
 * Picks one character of a symbol key's label by horizontal motion: left gives the first, center
 * the second and right the third.
 */
package com.daltara.milgeegle;

public class TouchCharacterSym extends TouchCharacterEnMobile {

	@Override
	// For Number and symbol
	public String composeString(int motion, boolean bNewKeyDown) {
		if(mLock == true) return null;
		if(mBase == null) return null;
		if(mBase.getLabel() == null) return null;
		
		String strComposed = null;
		
		String strLabel;
		
		strLabel = mBase.getLabel();
		if(strLabel == null)
			return null;
		
		// Center and right give null when the label is too short; up, down, none and diagonal
		// motions always give null.
		if(motion == TouchManagerOct.MOTION_CENTER) {
			if(strLabel.length() > 1)
				strComposed = new String(strLabel.substring(1, 2));
		}
		else if(motion == TouchManagerOct.MOTION_LEFT) {
			strComposed = new String(strLabel.substring(0, 1));
		}
		else if(motion == TouchManagerOct.MOTION_RIGHT) {
			if(strLabel.length() > 2)
				strComposed = new String(strLabel.substring(2, 3));
		}
		
		return strComposed;
	}

}
