/*
 * Emits a number or symbol key's whole label whatever the motion, once the lock, key and label
 * checks pass.
 */
package com.daltara.milgeegle;

public class TouchCharacterNum extends TouchCharacterEnMobile {

	@Override
	// For Number and symbol
	public String composeString(int motion, boolean bNewKeyDown) {
		if(mLock == true) return null;
		if(mBase == null) return null;
		if(mBase.getLabel() == null) return null;
		
		String strComposed = null;
		
		strComposed = new String(mBase.getLabel());
		
		return strComposed;
	}

}
