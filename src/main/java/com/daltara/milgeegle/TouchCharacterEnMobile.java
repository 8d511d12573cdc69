/*
 * Turns a resolved touch motion on a key into one character for a keypad that never composes, so
 * isComposing, resetCompose and delChar report nothing pending. composeString reads the shared
 * mLock and mBase state. A single-code key gives its code for any motion except none, capitalised
 * when the key is shifted. A key with several codes takes one character from its label, chosen by
 * the motion's direction.
 */
package com.daltara.milgeegle;

public class TouchCharacterEnMobile extends TouchCharacter {

	// For alphabet(capital)
	protected static final int CAP_SHIFT_OFFSET = -32;
		
	@Override
	public boolean isComposing() {
		return false;
	}

	@Override
	public void resetCompose() {
		// Nothing to reset: this keypad never composes
	}

	// Non-Korean Compose character
	@Override
	public String composeString(int motion, boolean bNewKeyDown) {
		// A locked state, a missing key or a missing label all give null, meaning no character is
		// produced.
		if(mLock == true) return null;
		if(mBase == null) return null;
		if(mBase.getLabel() == null) return null;
		

		String strComposed = null;
		
		// Key with a single code
		if(mBase.getCode().length == 1) {
			// A motion of none gives no character, even for a single-code key.
			if (motion == TouchManagerOct.MOTION_NONE) {
				strComposed = null;
			}
			else { // 글자 갖고있는 키
				// Only the first shift flag is consulted.
				int incCharacter = mBase.isShifted()[0] ? CAP_SHIFT_OFFSET : 0;
				char character = (char)(mBase.getCode()[0] + incCharacter);
				strComposed = new String(String.valueOf(character));
			}
		}
		// Key with several codes: the character is picked from the label by motion
		else {
			int labelindex;
			
			// The label is read as a 3x3 grid in row order: 0 up-left, 1 up, 2 up-right, 3 left, 4
			// center, 5 right, 6 down-left, 7 down, 8 down-right.
			switch (motion) {
				case TouchManagerOct.MOTION_NONE:
			    	return null;
				case TouchManagerOct.MOTION_CENTER:
					labelindex = 4;
					break;
				case TouchManagerOct.MOTION_UP:
					labelindex = 1;
					break;
				case TouchManagerOct.MOTION_RIGHT:
					labelindex = 5;
					break;
				case TouchManagerOct.MOTION_DOWN:
					labelindex = 7;
					break;
				case TouchManagerOct.MOTION_LEFT:
					labelindex = 3;
					break;
				case TouchManagerOct.MOTION_DOWN_LEFT:
					labelindex = 6;
					break;
				case TouchManagerOct.MOTION_DOWN_RIGHT:
					labelindex = 8;
					break;
				case TouchManagerOct.MOTION_UP_LEFT:
					labelindex = 0;
					break;
				case TouchManagerOct.MOTION_UP_RIGHT:
					labelindex = 2;
					break;
				
				// Any unknown motion falls back to the top-left cell.
				default:
					labelindex = 0;
					break;
			}
				
			// Get character substring
			strComposed = new String(mBase.getLabel().substring(labelindex, labelindex+1));
			
		}
		
		return strComposed;
	}

	@Override
	public String delChar() {
		return null;
	}

}
