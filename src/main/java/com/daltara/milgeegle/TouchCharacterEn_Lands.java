/*
 * Gives the character for a landscape English key from a resolved motion. When qwerty drag is on,
 * a downward drag on a key with a text long-press emits that text, and an upward drag inverts the
 * shift state. A KEY_DIRECT key emits its whole label. Any other key emits its first code,
 * capitalised by CAP_SHIFT_OFFSET when shift applies.
 */
package com.daltara.milgeegle;

public class TouchCharacterEn_Lands extends TouchCharacterEnMobile {

	// Non-Korean Compose character
	@Override
	public String composeString(int motion, boolean bNewKeyDown) {
		if(mLock == true) return null;
		if(mBase == null) return null;
		if(mBase.getLabel() == null) return null;
		
		String strComposed = null;
		int incCharacter = 0;
		
		char character;
		
		// Unlike the parent class, a none motion is rejected before any other check.
		if(motion == TouchManager.MOTION_NONE) return null;
		
	    if(SoftKeyboard.mUseQwertyDrag)
	    {
		    if(motion == TouchManager.MOTION_DOWN)
		    {
		    	Key.Longpress longpress = mBase.getLongpress();
		    	
		    	if(longpress != null) {
			    	// A long press of any other type falls through to the normal character path.
			    	if(longpress.getType() == Key.Longpress.LCODE_TEXT) {
			    		strComposed = longpress.getText();
			    		return strComposed;
			    	}
		    	}
		    }
	    }
		

		if(mBase.getCode()[0] == Keypad.KEY_DIRECT) { // Key outputs its label as is
			strComposed = new String(mBase.getLabel());
			return strComposed;
		}
		
		boolean bShift = false;
		
	    // Dragging up inverts the shift state
		if(SoftKeyboard.mUseQwertyDrag) {
			// For example, a shifted key dragged up gives the lowercase code and an unshifted one
			// gives the capital.
			if(motion == TouchManager.MOTION_UP) {
		    	if (mBase.isShifted()[0] == true) {
		    		bShift = false;
		    	}
		    	else bShift = true;
			}
			else 
				bShift = mBase.isShifted()[0];
			
		}
		else
			bShift = mBase.isShifted()[0];
		
		incCharacter = bShift ? CAP_SHIFT_OFFSET : 0;
		// Only the first code is used, so keys with several codes get no per-direction lookup
		// here.
		character = (char)(mBase.getCode()[0] + incCharacter);
		strComposed = new String(String.valueOf(character));

		return strComposed;
	}
}
