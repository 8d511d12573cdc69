/*
 * Builds the text to show for a landscape Korean key. It handles drags like the English landscape
 * keypad: a downward text long-press, a KEY_DIRECT label, and an upward drag that inverts shift.
 * The first code and the shift state then go to mHanMan.handleHangul. Any earlier compose string
 * from getComposePrevStr is put in front of the result. isMoeum checks the key's first code once
 * the key and its label are known to exist.
 */
package com.daltara.milgeegle;

public class TouchCharacterKo_Lands extends TouchCharacterKo {

	// Korean Compose character
	@Override
	public String composeString(int motion, boolean bNewKeyDown) {
		String strComposed = null;
		
		if(mLock == true) return null;
		if(mBase == null) return null;
		if(mBase.getLabel() == null) return null;
		
		if(SoftKeyboard.mUseQwertyDrag) // QWERTY & OCT
		{
		    if(motion == TouchManager.MOTION_DOWN)
		    {
		    	Key.Longpress longpress = mBase.getLongpress();
		    	
		    	if(longpress != null) {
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
		
		// getComposePrevStr is read after handleHangul, so it reflects the state that call left
		// behind.
		HangulManager mHanMan = this.mHanMan;
		int _code = mBase.getCode()[0]; //< Preset code
		boolean bShift = false;
		
		if(SoftKeyboard.mUseQwertyDrag) { // Dragging up inverts the shift state
			if(motion == TouchManager.MOTION_UP) {
		    	if (mBase.isShifted()[0] == true) bShift = false;
		    	else bShift = true;
			}
			else 
				bShift = mBase.isShifted()[0];
			
		}
		else
			bShift = mBase.isShifted()[0];
				
	
	    strComposed = mHanMan.handleHangul(_code, null, bShift);
	    
	    String strPrev = mHanMan.getComposePrevStr();
	    // With no earlier string, the handleHangul result is returned on its own.
	    if(strPrev != null)
	    	strComposed = strPrev + strComposed;
		
		return strComposed;
	}

	@Override
	protected boolean isMoeum() {
		if(mBase == null) return false;
		if(mBase.getLabel() == null) return false;
		
		// A key without a label gives false here, whatever its code.
		return isMoeum(mBase.mCode[0]);
	}
}
