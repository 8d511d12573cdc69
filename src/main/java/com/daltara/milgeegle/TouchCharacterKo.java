/*
 * Turns touch motions on Korean keyboard keys into Hangul composition text by feeding key letters
 * into a HangulManager and returning the previous text joined with the syllable being built.
 * composeString is the entry point. Vowel keys go to one of four vowel paths, chosen by shift
 * state and SoftKeyboard settings. Other keys go to the consonant path, where a drag adds a vowel
 * picked from the recorded drag history. All paths share the motion history mMotionSeq/mKeySeq
 * with its counter mCount, and the three-key paths also share mCJILastMoeum and mCJILastMoeumPrev,
 * which remember the last vowel so the next tap can extend it. delChar, resetCompose, reset and
 * reComposeStr keep this state in step with the manager's status.
 */
package com.daltara.milgeegle;

public class TouchCharacterKo extends TouchCharacter {
	/**
	 * Holds the composition state; every path sends keys here, then reads getStatus, getComposeStr
	 * and getComposePrevStr to build its result.
	 */
	protected HangulManager mHanMan = new HangulManager();
	/**
	 * composeString and delChar set this to -1 before each key; the motion-history vowel path then
	 * sets it to -1, 0 or 1, and getNextMoeumState cycles it modulo 3.
	 */
	private int mMoeumState; 
	/**
	 * Parallel to mMotionSeq: slot i holds the key that produced motion i. composeStringMoeum_i
	 * checks whether slot 0 came from the 'm' key.
	 */
	protected Key[] mKeySeq; 
	/**
	 * Last vowel or dot string built by the three-key and consonant-drag paths; the next tap picks
	 * its vowel from this, and null means there is nothing to extend.
	 */
	private String mCJILastMoeum; 
	/**
	 * Copy of the last vowel that delChar restores into mCJILastMoeum when a backspace removes a
	 * final consonant and the status returns to the vowel range; composeCJI does not let a dot
	 * overwrite it while in final-consonant status.
	 */
	private String mCJILastMoeumPrev; 
	
	/**
	 * The methods below compare against the literals "·" and "··", which hold the same values as
	 * these constants.
	 */
	public static final String CHAR_P1 = "\u00b7"; // "·"
	public static final String CHAR_P2 = "\u00b7\u00b7"; // "··"
	/**
	 * History limit: a record is written at index mCount before the wrap check, so index MAX_SEQ
	 * (5) can be written and the arrays need MAX_SEQ+1 slots.
	 */
	private static final int MAX_SEQ = 5;

	public TouchCharacterKo() {
		// Both arrays are sized MAX_SEQ+1 so that the write at index 5, which happens just before
		// the counter wraps, stays in bounds.
		mMotionSeq = new int[MAX_SEQ+1];
		mKeySeq = new Key[MAX_SEQ+1];
	}
	
	@Override
	public void copy(TouchCharacter tOrg) {
		// The superclass state is copied first, then the Korean state; the casts need tOrg to be a
		// TouchCharacterKo, or a ClassCastException is thrown.
		super.copy(tOrg);
		mHanMan.copy(((TouchCharacterKo)tOrg).mHanMan);
		mCJILastMoeum = ((TouchCharacterKo)tOrg).mCJILastMoeum;
		mCJILastMoeumPrev = ((TouchCharacterKo)tOrg).mCJILastMoeumPrev;
		TouchCharacterKo tOrgKo = (TouchCharacterKo)tOrg;
		// A fresh array is built with new Key copies for each non-null slot, so the two objects do
		// not share the key history; null slots stay null and a null source array leaves null
		// here.
		mKeySeq = null;
		if(null != tOrgKo.mKeySeq) {
			int COUNT = tOrgKo.mKeySeq.length;
			mKeySeq = new Key[COUNT];
			for(int i=0; i<COUNT; ++i) {
				if(null != tOrgKo.mKeySeq[i])
					mKeySeq[i] = new Key(tOrgKo.mKeySeq[i]);
			}
		}
	}

	/**
	 * Ignores the motion and sends the first code of mBase with its first shift flag, then puts
	 * the manager's previous text in front of the new composition when there is any.
	 */
	protected String composeStringMoeum_shifted(int motion, boolean bNewKeyDown) {
        // Only index 0 of the code and shift arrays is used, so a multi-code key always sends its
        // first code on this path.
        String strComposed = mHanMan.handleHangul(mBase.getCode()[0], null,
				mBase.isShifted()[0]);
        String strPrev = mHanMan.getComposePrevStr();

        if (strPrev != null)
            strComposed = strPrev + strComposed;

        return strComposed;
	}
	
	/**
	 * Returns null and records nothing unless the base key's first code is 'm'. Otherwise it
	 * composes through composeStringMoeumCJI_inner and then records the motion.
	 */
	protected String composeStringMoeumCJI(int motion, boolean bNewKeyDown) {
		String strComposed = null;
		
        if (mBase.mCode[0] != 'm') { // INVALID KEY FOR CHUNJIIN
			return strComposed;
		}
        
        strComposed = composeStringMoeumCJI_inner(motion, bNewKeyDown);
        
		// The record happens after composing, so the inner method never sees the current motion in
		// the history; MOTION_NONE is never recorded.
		if( motion != TouchManager.MOTION_NONE ) {
			mMotionSeq[mCount] =  motion;
			mKeySeq[mCount] = mBase;
			mCount++;
			// Wrap example: with mCount 5, slot 5 is written and mCount becomes 6, which exceeds
			// 5, so slot 0 gets the same motion and mCount drops to 1; older slots keep stale
			// values that the counter ignores.
			if( mCount > MAX_SEQ ) {
				mMotionSeq[0] =  motion;
				mKeySeq[0] = mBase;
				mCount = 1;
			}
		}
        return strComposed;		
	}
	
	/**
	 * Commits through the global SoftKeyboard, clears the manager and forgets the history and both
	 * remembered vowels, so the next vowel key starts from the null case.
	 */
	private void resetCJI(){
		SoftKeyboard.gSoftKeyboard.commitText();
		mHanMan.clearHangul();
        mCount = 0;
        mCJILastMoeum = null;
        mCJILastMoeumPrev = null;
	}
	
	/**
	 * Used only by composeStringMoeumCJI_inner_old: for statuses 3 and 4 that method sends a -2
	 * key before it enters a replacement vowel.
	 */
	private boolean isRequireDel(int status) {
		return (status == 3 ||
          		 status == 4);
	}
	
	/**
	 * Steps the remembered vowel back after a backspace. Dots and single vowels are forgotten, and
	 * compound vowels fall back to their first part, so ㅘ becomes ㅗ and a following tap extends ㅗ
	 * again; a null value is left alone.
	 */
	private void delCharCJI() {
		if (mCJILastMoeum != null) {
			if (mCJILastMoeum.equals("·")
					|| mCJILastMoeum.equals("··") || mCJILastMoeum.equals("ㅏ")
					|| mCJILastMoeum.equals("ㅑ") || mCJILastMoeum.equals("ㅐ")
					|| mCJILastMoeum.equals("ㅒ") || mCJILastMoeum.equals("ㅓ")
					|| mCJILastMoeum.equals("ㅕ") || mCJILastMoeum.equals("ㅔ")
					|| mCJILastMoeum.equals("ㅖ") || mCJILastMoeum.equals("ㅗ")
					|| mCJILastMoeum.equals("ㅛ") || mCJILastMoeum.equals("ㅠ")
					|| mCJILastMoeum.equals("ㅜ") || mCJILastMoeum.equals("ㅡ")
					|| mCJILastMoeum.equals("ㅣ")) {
				mCJILastMoeum = null;
				mCJILastMoeumPrev = null;
			} else if (mCJILastMoeum.equals("ㅘ") || mCJILastMoeum.equals("ㅙ")
					|| mCJILastMoeum.equals("ㅚ")) {
				mCJILastMoeum = "ㅗ";
			} else if (mCJILastMoeum.equals("ㅝ") || mCJILastMoeum.equals("ㅞ")
					|| mCJILastMoeum.equals("ㅟ")) {
				mCJILastMoeum = "ㅜ";
			} else if (mCJILastMoeum.equals("ㅢ")) {
				mCJILastMoeum = "ㅡ";
			} else	{
				mCJILastMoeum = null;
				mCJILastMoeumPrev = null;
			}
		}    	
	}
	
	/**
	 * Stores strMoeum as the last vowel. Dots are only appended to the current composition text
	 * and never reach the manager; real vowels are sent as key letters, with compound vowels sent
	 * as two keys. When bDel is true, one -2 key first removes the vowel entered before, so a
	 * toggle such as ㅏ to ㅑ replaces it instead of adding a second vowel.
	 */
	private String composeCJI(String strMoeum, boolean bDel) {
		String strComposed = null;
		String strPrev = null;

		mCJILastMoeum = strMoeum;
		// A dot updates mCJILastMoeumPrev only outside final-consonant status (status above 4), so
		// a dot typed after a final consonant cannot replace the vowel that delChar would restore.
		if(mCJILastMoeum != null && (mCJILastMoeum.equals("·") || mCJILastMoeum.equals("··"))){
			if(!this.isJongsungStatus())
				mCJILastMoeumPrev = mCJILastMoeum;
		}
		else
			mCJILastMoeumPrev = mCJILastMoeum;
		
		// A null composition becomes "" so the dot can be appended; example: composition "X" plus
		// one dot gives "X·", and the manager still holds only "X".
		strComposed = mHanMan.getComposeStr();
        if (strComposed == null)
			strComposed = "";
        if (strMoeum.equals("·")) {
			strComposed += "·";
		} else if (strMoeum.equals("··")) {
			strComposed += "··";
		} else {
			if(bDel){
				// Only one -2 key is sent; callers replacing a two-key compound send the extra
				// keys themselves before calling with bDel false.
				mHanMan.hangulSendKey(-2, 0);
			}
			if (strMoeum.equals("ㅏ")) {
				strComposed = mHanMan.handleHangul('k', null, false);
			} else if (strMoeum.equals("ㅑ")) {
				strComposed = mHanMan.handleHangul('i', null, false);
			} else if (strMoeum.equals("ㅐ")) {
				strComposed = mHanMan.handleHangul('o', null, false);
			} else if (strMoeum.equals("ㅒ")) {
				// ㅒ and ㅖ reuse the 'o' and 'p' letters with the shift flag set, while ㅐ and ㅔ
				// send them unshifted.
				strComposed = mHanMan.handleHangul('o', null, true);
			} else if (strMoeum.equals("ㅓ")) {
				strComposed = mHanMan.handleHangul('j', null, false);
			} else if (strMoeum.equals("ㅕ")) {
				strComposed = mHanMan.handleHangul('u', null, false);
			} else if (strMoeum.equals("ㅔ")) {
				strComposed = mHanMan.handleHangul('p', null, false);
			} else if (strMoeum.equals("ㅖ")) {
				strComposed = mHanMan.handleHangul('p', null, true);
			} else if (strMoeum.equals("ㅗ")) {
				strComposed = mHanMan.handleHangul('h', null, false);
			} else if (strMoeum.equals("ㅛ")) {
				strComposed = mHanMan.handleHangul('y', null, false);
			} else if (strMoeum.equals("ㅜ")) {
				strComposed = mHanMan.handleHangul('n', null, false);
			} else if (strMoeum.equals("ㅠ")) {
				strComposed = mHanMan.handleHangul('b', null, false);
			} else if (strMoeum.equals("ㅡ")) {
				strComposed = mHanMan.handleHangul('m', null, false);
			} else if (strMoeum.equals("ㅣ")) {
				strComposed = mHanMan.handleHangul('l', null, false);
			} else if (strMoeum.equals("ㅢ")) {
				// ㅢ is sent as 'm' then 'l'; the previous text after the first key is kept because
				// the second key can leave it as "" and lose text committed by the first.
				mHanMan.handleHangul('m', null, false);
				strPrev = mHanMan.getComposePrevStr();
				strComposed = mHanMan.handleHangul('l', null, false);
				String strPrev2 = mHanMan.getComposePrevStr();
				// keep the text committed by the first jamo if the second one cleared it
				if(strPrev2 != null && strPrev2.equals("") && strPrev != null && !strPrev.equals("")){
					mHanMan.setComposePrevStr(strPrev);
				}
			} else if (strMoeum.equals("ㅘ")) {
				// For each compound the first key's result is discarded and the composition after
				// the second key is returned.
				mHanMan.handleHangul('h', null, false);
				strComposed = mHanMan.handleHangul('k', null, false);
			} else if (strMoeum.equals("ㅙ")) {
				mHanMan.handleHangul('h', null, false);
				strComposed = mHanMan.handleHangul('o', null, false);
			} else if (strMoeum.equals("ㅚ")) {
				mHanMan.handleHangul('h', null, false);
				strComposed = mHanMan.handleHangul('l', null, false);
			} else if (strMoeum.equals("ㅝ")) {
				mHanMan.handleHangul('n', null, false);
				strComposed = mHanMan.handleHangul('j', null, false);
			} else if (strMoeum.equals("ㅞ")) {
				mHanMan.handleHangul('n', null, false);
				strComposed = mHanMan.handleHangul('p', null, false);
			} else if (strMoeum.equals("ㅟ")) {
				mHanMan.handleHangul('n', null, false);
				strComposed = mHanMan.handleHangul('l', null, false);
			}
		}			
		// When strMoeum matches no branch, this still returns the composition read before the
		// branches (or ""), because strComposed was set from it.
		return strComposed;
	}

	/**
	 * Motion -1 only reads back the manager's previous text. Any other motion chooses the next
	 * vowel from the motion and mCJILastMoeum: a center tap adds a dot or toggles stroke counts,
	 * up/down adds a ㅣ stroke, left/right adds a ㅡ stroke, and diagonals give ㅢ. The result is the
	 * previous text followed by the new composition.
	 */
	protected String composeStringMoeumCJI_inner(int motion, boolean bNewKeyDown) {
		String strComposed = null;
		String strPrev = null;
        
		if(-1 == motion)
			strPrev = mHanMan.getComposePrevStr();
		else {
			// Dots cycle one, two, one; after a single vowel the tap toggles it (ㅏ and ㅑ, ㅓ and ㅕ,
			// ㅗ and ㅛ, ㅜ and ㅠ), ㅣ becomes ㅏ, ㅡ becomes ㅜ and ㅚ becomes ㅘ.
			if (motion == TouchManager.MOTION_CENTER) { //·
				if (mCJILastMoeum == null) {
					strComposed = composeCJI("·", false);
				} else if (mCJILastMoeum.equals("·")) {
					strComposed = composeCJI("··", false);
				} else if (mCJILastMoeum.equals("··")) {
					strComposed = composeCJI("·", false);
				} else if (mCJILastMoeum.equals("ㅏ")) {
					strComposed = composeCJI("ㅑ", true);
				} else if (mCJILastMoeum.equals("ㅑ")) {
					strComposed = composeCJI("ㅏ", true);
				} else if (mCJILastMoeum.equals("ㅓ")) {
					strComposed = composeCJI("ㅕ", true);
				} else if (mCJILastMoeum.equals("ㅕ")) {
					strComposed = composeCJI("ㅓ", true);
				} else if (mCJILastMoeum.equals("ㅗ")) {
					strComposed = composeCJI("ㅛ", true);
				} else if (mCJILastMoeum.equals("ㅛ")) {
					strComposed = composeCJI("ㅗ", true);
				} else if (mCJILastMoeum.equals("ㅚ")) {
					// ㅚ went in as two keys (ㅗ then ㅣ), so two -2 keys are sent and composeCJI
					// gets bDel false to avoid a third.
					mHanMan.hangulSendKey(-2, 0);
					mHanMan.hangulSendKey(-2, 0);
					strComposed = composeCJI("ㅘ", false);
				} else if (mCJILastMoeum.equals("ㅜ")) {
					strComposed = composeCJI("ㅠ", true);
				} else if (mCJILastMoeum.equals("ㅠ")) {
					strComposed = composeCJI("ㅜ", true);
				} else if (mCJILastMoeum.equals("ㅣ")) {
					strComposed = composeCJI("ㅏ", true);
				} else if (mCJILastMoeum.equals("ㅡ")) {
					strComposed = composeCJI("ㅜ", true);
				} else {
					if (mCJILastMoeum != null) {
						SoftKeyboard.gSoftKeyboard.commitText();
						resetCJI();
					}
					strComposed = composeCJI("·", false);
				}
			} else if (motion == TouchManager.MOTION_UP || motion == TouchManager.MOTION_DOWN) { //|
				if (mCJILastMoeum == null) {
					strComposed = composeCJI("ㅣ", false);
				} else if (mCJILastMoeum.equals("·")) {
					strComposed = composeCJI("ㅓ", false);
				} else if (mCJILastMoeum.equals("··")) {
					strComposed = composeCJI("ㅕ", false);
				} else if (mCJILastMoeum.equals("ㅏ")) {
					strComposed = composeCJI("ㅐ", true);
				} else if (mCJILastMoeum.equals("ㅑ")) {
					strComposed = composeCJI("ㅒ", true);
				} else if (mCJILastMoeum.equals("ㅓ")) {
					strComposed = composeCJI("ㅔ", true);
				} else if (mCJILastMoeum.equals("ㅕ")) {
					strComposed = composeCJI("ㅖ", true);
				} else if (mCJILastMoeum.equals("ㅗ")) {
					strComposed = composeCJI("ㅚ", true);
				} else if (mCJILastMoeum.equals("ㅘ")) {
					mHanMan.hangulSendKey(-2, 0);
					mHanMan.hangulSendKey(-2, 0);
					strComposed = composeCJI("ㅙ", false);
				} else if (mCJILastMoeum.equals("ㅜ")) {
					strComposed = composeCJI("ㅟ", true);
				} else if (mCJILastMoeum.equals("ㅠ")) {
					strComposed = composeCJI("ㅝ", true);
				} else if (mCJILastMoeum.equals("ㅝ")) {
					mHanMan.hangulSendKey(-2, 0);
					mHanMan.hangulSendKey(-2, 0);
					strComposed = composeCJI("ㅞ", false);
				} else if (mCJILastMoeum.equals("ㅡ")) {
					strComposed = composeCJI("ㅢ", true);
				} else {
					strComposed = composeCJI("ㅣ", false);
				}
			} else if (motion == TouchManager.MOTION_LEFT || motion == TouchManager.MOTION_RIGHT) { // ㅡ
				if (mCJILastMoeum == null) {
					strComposed = composeCJI("ㅡ", false);
				} else if (mCJILastMoeum.equals("·")) {
					strComposed = composeCJI("ㅗ", false);
				} else if (mCJILastMoeum.equals("··")) {
					strComposed = composeCJI("ㅛ", false);
				} else {
					strComposed = composeCJI("ㅡ", false);
				}
			} else if (motion == TouchManagerOct.MOTION_UP_LEFT || motion == TouchManagerOct.MOTION_UP_RIGHT || motion == TouchManagerOct.MOTION_DOWN_LEFT || motion == TouchManagerOct.MOTION_DOWN_RIGHT) { // ㅢ
				strComposed = composeCJI("ㅢ", false);
			}
        
			// Joins the result: if there is no previous text the composition alone is used,
			// otherwise previous plus composition; an empty composition leaves the previous text
			// as it is, possibly null or "".
			strPrev = mHanMan.getComposePrevStr();

			if(strPrev == null || strPrev.equals("")) {
				if(strComposed != null && !strComposed.equals(""))
					strPrev = strComposed;
			} else {			
				if(strComposed != null && !strComposed.equals(""))
					strPrev = strPrev + strComposed;
			}
		}
		
		return strPrev;
	}
	
	/**
	 * Chooses the vowel from the recorded motion history rather than from mCJILastMoeum.
	 * nLastIndex points at the latest recorded motion, and up to three earlier codes select a key
	 * letter. Unmatched or over-long histories commit through resetCJI and start over with a dot.
	 */
	protected String composeStringMoeumCJI_inner_old(int motion, boolean bNewKeyDown) {
		String strComposed = null;
		String strPrev = null;
        
		if(-1 == motion)
			strPrev = mHanMan.getComposePrevStr();
		else {
        // mCount - 1 is -1 when nothing is recorded, which sends each motion kind to its
        // fresh-start else branch.
        int nLastIndex = mCount - 1;
        
		if (motion == TouchManager.MOTION_CENTER) { //·
			if(nLastIndex >= 0) {
				// Example: history [0] gives the composition plus two dots; history [0,0] gives
				// one dot and sets mCount to 0, so the next record lands in slot 0.
				if(mMotionSeq[nLastIndex] == 0) {
					if(nLastIndex == 0) {
						strComposed = mHanMan.getComposeStr();
						strComposed += "··";
					} else if(mMotionSeq[nLastIndex-1] == 0) {
						if(nLastIndex == 1) {
							strComposed = mHanMan.getComposeStr();
							strComposed += "·"; 
							mCount = 0;
						} else if(nLastIndex == 2) {
							// For statuses 3 and 4 the vowel just entered is removed before its
							// replacement is sent.
							if(isRequireDel(mHanMan.getStatus())){
								mHanMan.hangulSendKey(-2, 0);
							}
							if(mMotionSeq[nLastIndex-2] == 1 || mMotionSeq[nLastIndex-2] == 3) {
								strComposed = mHanMan.handleHangul('k', null, false);
							} else if(mMotionSeq[nLastIndex-2] == 4 || mMotionSeq[nLastIndex-2] == 2) {
								strComposed = mHanMan.handleHangul('n', null, false);
							}
							mCount = 1;
						} else {
							resetCJI();
							strComposed = "·";
						}
					} else if(mMotionSeq[nLastIndex-1] == 1 || mMotionSeq[nLastIndex-1] == 3) {
						if(nLastIndex == 1) {
							if(isRequireDel(mHanMan.getStatus())){
								mHanMan.hangulSendKey(-2, 0);
							}
							strComposed = mHanMan.handleHangul('i', null, false);
						} else {
							resetCJI();
							strComposed = "·";
						}
					} else if(mMotionSeq[nLastIndex-1] == 4 || mMotionSeq[nLastIndex-1] == 2) {
						if(nLastIndex == 1) {
							if(isRequireDel(mHanMan.getStatus())){
								mHanMan.hangulSendKey(-2, 0);
							}
							strComposed = mHanMan.handleHangul('b', null, false);
						} else {
							resetCJI();
							strComposed = "·";
						}
					}
				} else if(mMotionSeq[nLastIndex] == 1 || mMotionSeq[nLastIndex] == 3) {
					if(nLastIndex == 0) {
						if(isRequireDel(mHanMan.getStatus())){
							mHanMan.hangulSendKey(-2, 0);
						}
						strComposed = mHanMan.handleHangul('k', null, false);
					} else {
						resetCJI();
						strComposed = "·";
					}
				} else if(mMotionSeq[nLastIndex] == 4 || mMotionSeq[nLastIndex] == 2) {
					if(nLastIndex == 0) {
						if(isRequireDel(mHanMan.getStatus())){
							mHanMan.hangulSendKey(-2, 0);
						}
						strComposed = mHanMan.handleHangul('n', null, false);
					} else {
						resetCJI();
						strComposed = "·";
					}
				}
			} else {
				// Empty history: one dot is appended to the composition text without touching the
				// manager.
				strComposed = mHanMan.getComposeStr();
				strComposed += "·";
			}
		} else if (motion == TouchManager.MOTION_UP || motion == TouchManager.MOTION_DOWN) {
			if(nLastIndex >= 0) {
				if(mMotionSeq[nLastIndex] == 0) {
					if(nLastIndex == 0) {
						strComposed = mHanMan.handleHangul('j', null, false);
					} else if(mMotionSeq[nLastIndex-1] == 0) {
						if(nLastIndex == 1) {
							strComposed = mHanMan.handleHangul('u', null, false);
						} else if(mMotionSeq[nLastIndex-2] == 1 || mMotionSeq[nLastIndex-2] == 3) {
							if(nLastIndex == 2) {
								if(isRequireDel(mHanMan.getStatus())){
									mHanMan.hangulSendKey(-2, 0);
								}
								strComposed = mHanMan.handleHangul('o', null, true);
							} else {
								resetCJI();
								strComposed = "·";
							}
						} else if(mMotionSeq[nLastIndex-2] == 4 || mMotionSeq[nLastIndex-2] == 2) {
							if(nLastIndex == 2) {
								if(isRequireDel(mHanMan.getStatus())){
									mHanMan.hangulSendKey(-2, 0);
								}
								mHanMan.handleHangul('n', null, true);
								strComposed = mHanMan.handleHangul('j', null, true);
							} else {
								resetCJI();
								strComposed = "·";
							}
						}
					} else if(mMotionSeq[nLastIndex-1] == 1 || mMotionSeq[nLastIndex-1] == 3) {
						if(nLastIndex == 1) {
							if(isRequireDel(mHanMan.getStatus())){
								mHanMan.hangulSendKey(-2, 0);
							}
							strComposed = mHanMan.handleHangul('o', null, false);
						} else {
							resetCJI();
							strComposed = "·";
						}
					} else if(mMotionSeq[nLastIndex-1] == 4 || mMotionSeq[nLastIndex-1] == 2) {
						if(nLastIndex == 1) {
							if(isRequireDel(mHanMan.getStatus())){
								mHanMan.hangulSendKey(-2, 0);
							}
							mHanMan.handleHangul('n', null, true);
							strComposed = mHanMan.handleHangul('l', null, true);
						} else {
							resetCJI();
							strComposed = "·";
						}
					}
				} else if(mMotionSeq[nLastIndex] == 1 || mMotionSeq[nLastIndex] == 3) {
					// A single recorded code 1 or 3 followed by up/down enters 'l' and zeroes the
					// count, restarting the history.
					if(nLastIndex == 0) {
						strComposed = mHanMan.handleHangul('l', null, false);
						mCount = 0;
					} else if(nLastIndex == 1) {
						if(mMotionSeq[nLastIndex-1] == 0) {
							if(isRequireDel(mHanMan.getStatus())){
								mHanMan.hangulSendKey(-2, 0);
							}
							strComposed = mHanMan.handleHangul('p', null, false);
						} else {
							resetCJI();
							strComposed = mHanMan.handleHangul('l', null, false);
						}
					} else if(nLastIndex == 2) {
						if(mMotionSeq[nLastIndex-1] == 0 && mMotionSeq[nLastIndex-2] == 0) {
							if(isRequireDel(mHanMan.getStatus())){
								mHanMan.hangulSendKey(-2, 0);
							}
							strComposed = mHanMan.handleHangul('p', null, true);
						} else {
							resetCJI();
							strComposed = mHanMan.handleHangul('l', null, false);
						}
					} else if(nLastIndex == 3) {
						if(mMotionSeq[nLastIndex-1] == 0) {
							if(isRequireDel(mHanMan.getStatus())){
								mHanMan.hangulSendKey(-2, 0);
							}
							strComposed = mHanMan.handleHangul('p', null, false);
						} else {
							resetCJI();
							strComposed = mHanMan.handleHangul('l', null, false);
						}
					} else {
						resetCJI();
						strComposed = mHanMan.handleHangul('l', null, false);
					}
				} else if(mMotionSeq[nLastIndex] == 4 || mMotionSeq[nLastIndex] == 2) {
					// Codes 4 and 2 as the last record also enter 'l' and restart the history.
					strComposed = mHanMan.handleHangul('l', null, false);
					mCount = 0;
				}
			} else {
				strComposed = mHanMan.handleHangul('l', null, false);
				mCount = 0;
			}
		} else if (motion == TouchManager.MOTION_LEFT || motion == TouchManager.MOTION_RIGHT) {
			if(nLastIndex >= 0) {
				if(mMotionSeq[nLastIndex] == 0) {
					if(nLastIndex == 0) {
						strComposed = mHanMan.handleHangul('h', null, false);
					} else if(mMotionSeq[nLastIndex-1] == 0) {
						if(nLastIndex == 1) {
							if(isRequireDel(mHanMan.getStatus())){
								mHanMan.hangulSendKey(-2, 0);
							}
							strComposed = mHanMan.handleHangul('y', null, false);
						} else {
							resetCJI();
							strComposed = mHanMan.handleHangul('m', null, false);
						}
					} else {
						resetCJI();
						strComposed = mHanMan.handleHangul('m', null, false);
					}
				} else {
					strComposed = mHanMan.handleHangul('m', null, false);
					mCount = 0;
				}
			} else {
				strComposed = mHanMan.handleHangul('m', null, false);
				mCount = 0;
			}
		}
        
		// The previous text and composition are joined the same way as in
		// composeStringMoeumCJI_inner.
		strPrev = mHanMan.getComposePrevStr();

		if(strPrev == null || strPrev.equals("")) {
			if(strComposed != null && !strComposed.equals(""))
				strPrev = strComposed;
		} else {			
			if(strComposed != null && !strComposed.equals(""))
				strPrev = strPrev + strComposed;
		}
		}
		
		return strPrev;
	}
	
	/**
	 * Motion-history vowel scheme for the 'm' key. Center taps read the last recorded motion codes
	 * to replace or extend the vowel. Left/right always enter 'm', and up/down defer to
	 * composeStringMoeum_i. Motion -1 only reads back the previous text.
	 */
	protected String composeStringMoeum_inner(int motion, boolean bNewKeyDown) {
        String strComposed = null;
        String strPrev;

        if (-1 == motion)
            strPrev = mHanMan.getComposePrevStr();
        else {
            // nLastIndex is the slot of the previous motion, because composeStringMoeum records
            // the current motion only after this returns.
            int nLastIndex = mCount - 1;

            if (motion == TouchManager.MOTION_CENTER) {
                if (nLastIndex >= 0) {
                    if (mMotionSeq[nLastIndex] == 0) {
                        if (nLastIndex == 0) {
                            // With history [0], two -2 keys are sent unless the status is 4, in
                            // which case only one is sent; then 'm' goes in and the state becomes
                            // 1.
                            if (mHanMan.getStatus() != 4)
                                mHanMan.hangulSendKey(-2, 0);
                            mHanMan.hangulSendKey(-2, 0);
                            strComposed = mHanMan.handleHangul('m', null, false);
                            mMoeumState = 1;
                        } else if (mMotionSeq[nLastIndex - 1] == 0) {
                            if (nLastIndex == 1) {
                                mHanMan.hangulSendKey(-2, 0);
                                mHanMan.handleHangul('m', null, false);
                                strComposed = mHanMan.handleHangul('l', null, false);
                                mMoeumState = 2;
                            } else if (mMotionSeq[nLastIndex - 2] == 0
                                    && nLastIndex == 2) {
                                mHanMan.hangulSendKey(-2, 0);
                                mHanMan.hangulSendKey(-2, 0);
                                strComposed = mHanMan.handleHangul('l', null, false);
                                mCount = 0;
                                mMoeumState = 0;
                            }
                        } else {
                            mCount = 0;
                            strComposed = mHanMan.handleHangul('l', null, false);
                            mMoeumState = 0;
                        }
                    } else {
                        strComposed = composeStringMoeum_i(motion, bNewKeyDown, nLastIndex);
                    }
                } else {
                    // With an empty history only statuses 0, 1, 5 and 6 take a vowel; any other
                    // status returns the previous text unchanged and sends no key.
                    int HAN_STATUS = mHanMan.getStatus();

                    if (HAN_STATUS == 0
                            || HAN_STATUS == 1
                            || HAN_STATUS == 5
                            || HAN_STATUS == 6) {
                        strComposed = composeStringMoeum_i(motion, bNewKeyDown, nLastIndex);
                    } else
                        return mHanMan.getComposePrevStr();
                }
            } else if (motion == TouchManager.MOTION_RIGHT || motion == TouchManager.MOTION_LEFT) {
                // Left/right ignore the history: 'm' is entered and the state is set to 1.
                strComposed = mHanMan.handleHangul('m', null, false);
                mMoeumState = 1;
            } else if (motion == TouchManager.MOTION_DOWN || motion == TouchManager.MOTION_UP) {
                strComposed = composeStringMoeum_i(motion, bNewKeyDown, nLastIndex);
            }

            strPrev = mHanMan.getComposePrevStr();

            if (strPrev == null || strPrev.equals("")) {
                if (strComposed != null && !strComposed.equals(""))
                    strPrev = strComposed;
            } else {
                // When previous text exists, the history is dropped so the motion the caller
                // records next starts again at slot 0.
                mCount = 0;

                if (strComposed != null && !strComposed.equals(""))
                    strPrev = strPrev + strComposed;
            }
        }

		return strPrev;
	}
	
    /**
     * Chooses the key for center and up/down from the last recorded code: code 2 leads to 'o'
     * variants and code 4 to 'p' variants, both usually replacing the vowel just entered. Any
     * other code, or an empty history, enters 'l'. Some code pairs match no branch and return null
     * without sending a key.
     */
    private String composeStringMoeum_i(int motion, boolean bNewKeyDown, int nLastIndex) {
        String strComposed = null;

        if (nLastIndex >= 0) {
            if (mMotionSeq[nLastIndex] == 2) {
                if (nLastIndex == 0) {
                    // A first record made by the 'm' key outside status 4 adds 'l' to what is
                    // there and sets the state to -1.
                    if (mKeySeq[0] != null
                            && mHanMan.getStatus() != 4
                            && mKeySeq[0].getCode()[0] == 'm') {
                        strComposed = mHanMan.handleHangul('l', null, false);
                        mMoeumState = -1;
                    } else if (!bNewKeyDown
                            && mMoeumState == -1
                            && mHanMan.getStatus() == 4) {
                        strComposed = mHanMan.handleHangul('l', null, false);
                        mMoeumState = -1;
                    } else if (mHanMan.getStatus() == 5) {
                        strComposed = mHanMan.handleHangul('l', null, false);
                        mMoeumState = 0;
                    } else {
                        // Otherwise the previous vowel is deleted with one -2 key and replaced by
                        // 'o'.
                        mHanMan.hangulSendKey(-2, 0);
                        strComposed = mHanMan.handleHangul('o', null, false);
                    }
                } else {
                    // Two code-2 records: at nLastIndex 1 the shifted 'o' replaces the vowel
                    // unless the status is 5; later indexes do the same outside statuses 4 and 5.
                    if (mMotionSeq[nLastIndex - 1] == 2) {
                        if (nLastIndex == 1) {
                            if (mHanMan.getStatus() == 5) {
                                strComposed = mHanMan.handleHangul('l', null, false);
                                mMoeumState = 0;
                            } else {
                                mHanMan.hangulSendKey(-2, 0);
                                strComposed = mHanMan.handleHangul('o', null, true);
                            }
                        } else if (mHanMan.getStatus() != 4
                                && mHanMan.getStatus() != 5) {
                            mHanMan.hangulSendKey(-2, 0);
                            strComposed = mHanMan.handleHangul('o', null, true);
                        } else {
                            strComposed = mHanMan.handleHangul('l', null, false);
                            mMoeumState = 0;
                        }
                    } else if (mMotionSeq[nLastIndex - 1] == 1 && nLastIndex == 1) {
                        mHanMan.hangulSendKey(-2, 0);
                        strComposed = mHanMan.handleHangul('o', null, false);
                    }
                }
            } else if (mMotionSeq[nLastIndex] == 4) {
                if (nLastIndex == 0) {
                    if (mKeySeq[0] != null
                            && mHanMan.getStatus() != 4
                            && mKeySeq[0].getCode()[0] == 'm') {
                        strComposed = mHanMan.handleHangul('l', null, false);
                        mMoeumState = -1;
                    } else if (!bNewKeyDown
                            && mMoeumState == -1
                            && mHanMan.getStatus() == 4) {
                        strComposed = mHanMan.handleHangul('l', null, false);
                        mMoeumState = -1;
                    } else if (mHanMan.getStatus() == 5) {
                        strComposed = mHanMan.handleHangul('l', null, false);
                        mMoeumState = 0;
                    } else {
                        mHanMan.hangulSendKey(-2, 0);
                        strComposed = mHanMan.handleHangul('p', null, false);
                    }
                } else {
                    // Only [4,4] at nLastIndex 1 enters shifted 'p'; longer runs of code 4 send
                    // nothing and return null.
                    if (mMotionSeq[nLastIndex - 1] == 4) {
                        if (nLastIndex == 1) {
                            mHanMan.hangulSendKey(-2, 0);
                            strComposed = mHanMan.handleHangul('p', null, true);
                        }
                    } else if (mMotionSeq[nLastIndex - 1] == 3 && nLastIndex == 1) {
                        mHanMan.hangulSendKey(-2, 0);
                        strComposed = mHanMan.handleHangul('p', null, false);
                    }
                }
            } else {
                strComposed = mHanMan.handleHangul('l', null, false);
                mMoeumState = 0;
            }
        } else {
            strComposed = mHanMan.handleHangul('l', null, false);
            // With an empty history an up or down motion sets the state to -1, and any other
            // motion sets it to 0.
            if (motion == TouchManager.MOTION_UP || motion == TouchManager.MOTION_DOWN) {
                mMoeumState = -1;
            } else {
                mMoeumState = 0;
            }
        }

        return strComposed;
    }

    /**
     * Drags go to composeStringJaeum_inner. For a center tap on a multi-code key repeated in final
     * status (at least 5) without a new key down, the previous code is removed before mBase's code
     * at mCodeIndex is sent. Otherwise the key starts fresh, and the prefix is chosen from the
     * status before and after.
     */
    protected String composeStringJaeum(int motion, boolean bNewKeyDown) {
        if( motion != TouchManager.MOTION_CENTER ) {
			return composeStringJaeum_inner(motion, bNewKeyDown);
		} 

        int HAN_STATUS = mHanMan.getStatus();
        String strPrev = null;

        // Statuses of 5 and above are final-consonant states (see isJongsungStatus); repeating the
        // same key there replaces the last code instead of adding one.
        if (HAN_STATUS >= 5 && !bNewKeyDown) {
            if (mBase.getCode().length > 1 && mCodeIndex != 0) // 멀티코드 키일 경우
                mHanMan.hangulSendKey(-2, 0); // backspace

            String strComposed = mHanMan.handleHangul(mBase.getCode()[mCodeIndex], null,
                    mBase.isShifted()[mCodeIndex]);
            // A key that leaves the manager in status 1 also forgets the vowel delChar would
            // restore; the last vowel is always cleared so the next three-key tap starts from
            // null.
            if(isChosungStatus())
                mCJILastMoeumPrev = null;
            mCJILastMoeum = null;

            strPrev = mHanMan.getComposePrevStr();
            if (strPrev != null)
                strPrev = strPrev + strComposed;
            else
                strPrev = strComposed;
        } else {
            // With a new key down in final status, the whole composition becomes the prefix and
            // the code index and count are reset; in status 3 the composition is saved and the
            // manager cleared so the consonant starts a new syllable.
            if (HAN_STATUS >= 5) {
                strPrev = mHanMan.getComposeStr();
                resetCodeIndex();
                resetCount();
            } else if (HAN_STATUS == 3) {
                strPrev = mHanMan.getComposeStr();
                mHanMan.clearHangul();
            }

            String strComposed = mHanMan.handleHangul(mBase.getCode()[mCodeIndex], null,
                    mBase.isShifted()[mCodeIndex]);
            if(isChosungStatus())
                mCJILastMoeumPrev = null;
            mCJILastMoeum = null;

            // From status 1 the prefix is re-read from the composition after the key; from status
            // 4 landing in status 1 it is the manager's previous text.
            if (HAN_STATUS == 1)
                strPrev = mHanMan.getComposeStr();
            else if (HAN_STATUS == 4 && mHanMan.getStatus() == 1)
                strPrev = mHanMan.getComposePrevStr();

            // When the status after the key is 6, or the prefix is empty, only the new composition
            // is returned.
            if (mHanMan.getStatus() != 6 && strPrev != null && !strPrev.equals("")) {
                strPrev += strComposed;
            } else {
                strPrev = strComposed;
            }
        }

        return strPrev;
    }

    /**
     * A drag on a consonant key: the consonant is sent, then the drag is recorded and a vowel is
     * chosen from the first three recorded codes. An unmatched pattern breaks out of the restart
     * block, which keeps only the current motion and runs the block again. On that second pass
     * mCount is 1 and every branch returns, so the loop runs at most twice.
     */
    private String composeStringJaeum_inner(int motion, boolean bNewKeyDown) {
        String strPrev = null;
        String strOld = null;
        String strAppend = null;
        boolean bDoubleJaeum = false;
        boolean bAppendString = false;

        int HAN_STATUS = mHanMan.getStatus();

        // A new key down makes the current composition the prefix and resets the code index and
        // count, so the history starts with this drag.
        if (bNewKeyDown) {
            strPrev = mHanMan.getComposeStr();
            resetCodeIndex();
            resetCount();
        } else if (HAN_STATUS >= 5) {
            // In final status the consonant from an earlier code of a multi-code key is removed
            // first; the count is reset so the vowel history starts over.
            if (mBase.getCode().length > 1) // 멀티코드 키일 경우
            {
                if (mCodeIndex > 0) // 인덱스가 디폴트 이상일 경우
                    mHanMan.hangulSendKey(-2, 0);
            }
            strPrev = mHanMan.getComposeStr();
            resetCount(); // 레터 카운트 초기화
        }

        String strComposed = mHanMan.handleHangul(mBase.getCode()[mCodeIndex], null,
                mBase.isShifted()[mCodeIndex]);

        if(isChosungStatus()){
            mCJILastMoeumPrev = null;
        }
        mCJILastMoeum = null;

        // 쌍자음 처리
        if (mBase.isShifted()[mCodeIndex] && HAN_STATUS == 4) {
            // A shifted consonant in status 4 with previous text is treated as a double consonant;
            // the first-vowel branches then re-send it unshifted and keep this text as strOld to
            // put in front.
            strAppend = mHanMan.getComposePrevStr();

            if (strAppend != null && strAppend.length() != 0) {
                bDoubleJaeum = true;
            }
        }

        // Unlike the vowel paths, this records the current drag before deciding, so mCount is 1
        // for the first drag and the checks below count it.
        mMotionSeq[mCount] = motion;
        mKeySeq[mCount] = mBase;

        mCount++;

        if (mCount > MAX_SEQ) {
            mMotionSeq[0] = motion;
            mKeySeq[0] = mBase;
            mCount = 1;
        }

        while (true) {
            restart: {
                // Sequences starting with code 1: [1] gives ㅗ, [1,1] ㅛ, [1,3] ㅚ, [1,2] ㅘ and
                // [1,2,3] ㅙ, each vowel also stored as the last vowel.
                if (1 == mMotionSeq[0]) {
                    if (1 == mCount) {
                        // The double-consonant case removes the shifted key and re-sends the same
                        // code unshifted before the vowel.
                        if (bDoubleJaeum) {
                            mHanMan.hangulSendKey(-2, 0);
                            mHanMan.handleHangul(mBase.getCode()[mCodeIndex], null, false);
                            if(isChosungStatus())
                                mCJILastMoeumPrev = null;
                            mCJILastMoeum = null;
                            strOld = strAppend;
                        }

                        strComposed = mHanMan.handleHangul(104, null, false); // ㅗ
                        mCJILastMoeum = "ㅗ";
                        mCJILastMoeumPrev = "ㅗ";
                    } else if (1 == mMotionSeq[1]) {
                        // [1,1] followed by a third code other than 1 appends the previous text
                        // and restarts; [1,1,1] restarts without appending.
                        if (2 != mCount) {
                            if (mCount > 2 && 1 != mMotionSeq[2])
                                bAppendString = true;
                            break restart;
                        }
                        strComposed = mHanMan.handleHangul(121, null, false); // ㅛ
                        mCJILastMoeum = "ㅛ";
                        mCJILastMoeumPrev = "ㅛ";
                    } else if (3 == mMotionSeq[1]) {
                        if (2 != mCount) {
                            bAppendString = true;
                            break restart;
                        }
                        mHanMan.handleHangul(104, null, false); // ㅗ
                        strComposed = mHanMan.handleHangul(108, null, false); // ㅚ
                        mCJILastMoeum = "ㅚ";
                        mCJILastMoeumPrev = "ㅚ";
                    } else {
                        if (2 != mMotionSeq[1]) {
                            bAppendString = true;
                            break restart;
                        }
                        if (2 == mCount) {
                            mHanMan.handleHangul(104, null, false); // ㅗ
                            strComposed = mHanMan.handleHangul(107, null, false); // ㅘ
                            mCJILastMoeum = "ㅘ";
                            mCJILastMoeumPrev = "ㅘ";
                        } else {
                            if (3 != mMotionSeq[2] || 3 != mCount) {
                                bAppendString = true;
                                break restart;
                            }
                            mHanMan.handleHangul(104, null, false); // ㅗ
                            strComposed = mHanMan.handleHangul(111, null, false); // ㅙ
                            mCJILastMoeum = "ㅙ";
                            mCJILastMoeumPrev = "ㅙ";
                        }
                    }
                } else if (3 == mMotionSeq[0]) {
                    // Sequences starting with code 3 mirror code 1: [3] ㅜ, [3,3] ㅠ, [3,1] ㅟ, [3,4]
                    // ㅝ, [3,4,3] ㅞ.
                    if (1 == mCount) {
                        if (bDoubleJaeum) {
                            mHanMan.hangulSendKey(-2, 0);
                            mHanMan.handleHangul(mBase.getCode()[mCodeIndex], null, false);
                            mCJILastMoeum = ""; // 임시값 지정
                            strOld = strAppend;
                        }

                        strComposed = mHanMan.handleHangul(110, null, false); // ㅜ
                        mCJILastMoeum = "ㅜ";
                        mCJILastMoeumPrev = "ㅜ";
                    } else if (3 == mMotionSeq[1]) {
                        if (2 != mCount) {
                            if (mCount > 2 && 3 != mMotionSeq[2])
                                bAppendString = true;
                            break restart;
                        }
                        strComposed = mHanMan.handleHangul(98, null, false); // ㅠ
                        mCJILastMoeum = "ㅠ";
                        mCJILastMoeumPrev = "ㅠ";
                    } else if (1 == mMotionSeq[1]) {
                        if (2 != mCount) {
                            bAppendString = true;
                            break restart;
                        }
                        mHanMan.handleHangul(110, null, false); // ㅜ
                        strComposed = mHanMan.handleHangul(108, null, false); // ㅟ
                        mCJILastMoeum = "ㅟ";
                        mCJILastMoeumPrev = "ㅟ";
                    } else {
                        if (4 != mMotionSeq[1]) {
                            bAppendString = true;
                            break restart;
                        }
                        if (2 == mCount) {
                            mHanMan.handleHangul(110, null, false); // ㅜ
                            strComposed = mHanMan.handleHangul(106, null, false); // ㅝ
                            mCJILastMoeum = "ㅝ";
                            mCJILastMoeumPrev = "ㅝ";
                        } else {
                            if (3 != mMotionSeq[2] || 3 != mCount) {
                                bAppendString = true;
                                break restart;
                            }
                            mHanMan.handleHangul(110, null, false); // ㅜ
                            strComposed = mHanMan.handleHangul(112, null, false); // ㅞ
                            mCJILastMoeum = "ㅞ";
                            mCJILastMoeumPrev = "ㅞ";
                        }
                    }
                } else if (4 == mMotionSeq[0]) {
                    if (1 == mCount) {
                        if (bDoubleJaeum) {
                            mHanMan.hangulSendKey(-2, 0);
                            mHanMan.handleHangul(mBase.getCode()[mCodeIndex], null, false);
                            if(isChosungStatus())
                                mCJILastMoeumPrev = null;
                            mCJILastMoeum = null;
                            strOld = strAppend;
                        }

                        strComposed = mHanMan.handleHangul(106, null, false); // ㅓ
                        mCJILastMoeum = "ㅓ";
                        mCJILastMoeumPrev = "ㅓ";
                    } else if (4 == mMotionSeq[1]) {
                        if (2 == mCount) {
                            strComposed = mHanMan.handleHangul(117, null, false); // ㅕ
                            mCJILastMoeum = "ㅕ";
                            mCJILastMoeumPrev = "ㅕ";
                        } else {
                            if (4 == mMotionSeq[2])
                                break restart;
                            if (3 != mMotionSeq[2] || 3 != mCount) {
                                bAppendString = true;
                                break restart;
                            }
                            strComposed = mHanMan.handleHangul(112, null, true); // ㅖ
                            mCJILastMoeum = "ㅖ";
                            mCJILastMoeumPrev = "ㅖ";
                        }
                    } else {
                        if (3 != mMotionSeq[1] || 2 != mCount) {
                            bAppendString = true;
                            break restart;
                        }
                        strComposed = mHanMan.handleHangul(112, null, false); // ㅔ
                        mCJILastMoeum = "ㅔ";
                        mCJILastMoeumPrev = "ㅔ";
                    }
                } else if (2 == mMotionSeq[0]) {
                    if (1 == mCount) {
                        if (bDoubleJaeum) {
                            mHanMan.hangulSendKey(-2, 0);
                            mHanMan.handleHangul(mBase.getCode()[mCodeIndex], null, false);
                            if(isChosungStatus())
                                mCJILastMoeumPrev = null;
                            mCJILastMoeum = null;
                            strOld = strAppend;
                        }

                        strComposed = mHanMan.handleHangul(107, null, false); // ㅏ
                        mCJILastMoeum = "ㅏ";
                        mCJILastMoeumPrev = "ㅏ";
                    } else if (2 == mMotionSeq[1]) {
                        if (2 == mCount) {
                            strComposed = mHanMan.handleHangul(105, null, false); // ㅑ
                            mCJILastMoeum = "ㅑ";
                            mCJILastMoeumPrev = "ㅑ";
                        } else {
                            if (2 == mMotionSeq[2])
                                break restart;
                            if (3 != mMotionSeq[2] || 3 != mCount) {
                                bAppendString = true;
                                break restart;
                            }
                            strComposed = mHanMan.handleHangul(111, null, true); // ㅒ
                            mCJILastMoeum = "ㅒ";
                            mCJILastMoeumPrev = "ㅒ";
                        }
                    } else {
                        if (3 != mMotionSeq[1] || 2 != mCount) {
                            bAppendString = true;
                            break restart;
                        }
                        strComposed = mHanMan.handleHangul(111, null, false); // ㅐ
                        mCJILastMoeum = "ㅐ";
                        mCJILastMoeumPrev = "ㅐ";
                    }
                } else if (7 == mMotionSeq[0] || 8 == mMotionSeq[0]) {
                    if (1 != mCount) {
                        bAppendString = true;
                        break restart;
                    }
                    if (bDoubleJaeum) {
                        mHanMan.hangulSendKey(-2, 0);
                        mHanMan.handleHangul(mBase.getCode()[mCodeIndex], null, false);
                        if(isChosungStatus())
                            mCJILastMoeumPrev = null;
                        mCJILastMoeum = null;
                        strOld = strAppend;
                    }

                    strComposed = mHanMan.handleHangul(108, null, false); // ㅣ
                    mCJILastMoeum = "ㅣ";
                    mCJILastMoeumPrev = "ㅣ";
                } else if (5 == mMotionSeq[0] || 6 == mMotionSeq[0]) {
                    if (1 != mCount) {
                        bAppendString = true;
                        break restart;
                    }
                    if (bDoubleJaeum) {
                        mHanMan.hangulSendKey(-2, 0);
                        mHanMan.handleHangul(mBase.getCode()[mCodeIndex], null, false);
                        if(isChosungStatus())
                            mCJILastMoeumPrev = null;
                        mCJILastMoeum = null;
                        strOld = strAppend;
                    }

                    strComposed = mHanMan.handleHangul(109, null, false); // ㅡ
                    mCJILastMoeum = "ㅡ";
                    mCJILastMoeumPrev = "ㅡ";
                } else {
                    // Any other first code forms no vowel; the consonant composition is returned
                    // with the previous text in front.
                    bAppendString = true;
                }

                // The previous text is fetched from the manager only when no prefix was set
                // earlier in this call.
                if (bAppendString) {
                    if (strPrev == null || strPrev == "")
                        strPrev = mHanMan.getComposePrevStr();
                }

                // Text saved before a double consonant was split goes in front of the prefix.
                if (strOld != null && !strOld.equals("")) {
                    if (strPrev == null)
                        strPrev = strOld;
                    else
                        strPrev = strOld + strPrev;
                }

                // Result is prefix plus composition when a prefix exists; otherwise the
                // composition alone, which may be null.
                if (strPrev != null && !strPrev.equals("")) {
                    if (strComposed != null)
                        strPrev += strComposed;
                    return strPrev;
                }

                return strComposed;
            }

            // the motion sequence formed no vowel: start again with this motion only
            if (mCodeIndex != 0 && mHanMan.getStatus() >= 5) {
                // A later code of a multi-code key in final status is replaced by the key's first
                // code before the history restarts.
                mCodeIndex = 0;
                mHanMan.hangulSendKey(-2, 0);
                mHanMan.handleHangul(mBase.getCode()[mCodeIndex], null, mBase.isShifted()[mCodeIndex]);
                if(isChosungStatus())
                    mCJILastMoeumPrev = null;
                mCJILastMoeum = null;
            }
            // The history now holds only this drag; the next pass takes a single-motion branch,
            // each of which returns.
            mMotionSeq[0] = motion;
            mKeySeq[0] = mBase;
            mCount = 1;
        }
    }
	
	/**
	 * The key is stored at keyIndex before the superclass records the motion; keyIndex must lie in
	 * 0..MAX_SEQ or the array write throws.
	 */
	@Override
	public void setKeyAndMotion(Key key, int motionCode, int keyIndex) {
		mKeySeq[keyIndex] = key;		
		super.setKeyAndMotion(key, motionCode, keyIndex);
	}
	
	/**
	 * Motion-history counterpart of composeStringMoeumCJI: returns null unrecorded for keys other
	 * than 'm', otherwise composes and then records the motion.
	 */
	protected String composeStringMoeum(int motion, boolean bNewKeyDown) {		
		String strComposed = null;
		
		if (mBase.mCode[0] != 'm') { // INVALID KEY FOR CHUNJIIN
			return strComposed;
		}
	
		strComposed = composeStringMoeum_inner(motion, bNewKeyDown);
		

		// Recording after composing matters because composeStringMoeum_inner reads
		// mMotionSeq[mCount-1] as the previous motion; recording first would make it see the
		// current one.
		if( motion != TouchManager.MOTION_NONE ) {
			mMotionSeq[mCount] =  motion;
			mKeySeq[mCount] = mBase;
			mCount++;
			if( mCount > MAX_SEQ ) {
				mMotionSeq[0] =  motion;
				mKeySeq[0] = mBase;
				mCount = 1;
			}
		}
		return strComposed;
	}
	
    /**
     * Tests only the first code of mBase, so a multi-code key counts as a vowel by its first code.
     */
    protected boolean isMoeum() {
        return isMoeum(mBase.mCode[0]);
    }

    /**
     * Accepts the key letters this class sends for vowels, plus 0xd9, which
     * composeStringMoeumNewCJI takes as its dot key; every other code counts as a consonant.
     */
    public static boolean isMoeum(int chrInput)
    {
        switch(chrInput)
        {
            case 'k':
            case 'o':
            case 'i':
            case 'j':
            case 'p':
            case 'u':
            case 'h':
            case 'y':
            case 'n':
            case 'b':
            case 'm':
            case 'l':
            case 0xd9: // ㆍ
                return true;
            default:
                return false;
        }
    }
	
	/**
	 * Returns null while locked or without a base key. Vowels go to the shifted path when shifted,
	 * otherwise to the new three-key path, the CJI path or the motion-history path according to
	 * the SoftKeyboard settings; everything else goes to the consonant path.
	 */
	@Override
	public String composeString(int motion, boolean bNewKeyDown) {
		String strComposed = null;
		
		if ( mLock || mBase == null ) {
			return strComposed;
		}
		
		/*************** for CJI Stat. ****************/
		mMoeumState = -1;
		if(this.isMoeum()) {
            if (mShifted)
                strComposed = composeStringMoeum_shifted(motion, bNewKeyDown);
			else {
				if(SoftKeyboard.IsKoTypeChunJiIn()) {
					strComposed = composeStringMoeumNewCJI(motion, bNewKeyDown);
				} else if(SoftKeyboard.mUseCJI) {
					strComposed = composeStringMoeumCJI(motion, bNewKeyDown);
				} else {
					strComposed = composeStringMoeum(motion, bNewKeyDown);
				}
			}
		} else {
			strComposed = composeStringJaeum(motion, bNewKeyDown);
		}
		
		return strComposed;
	}
	
	/**
	 * With mUseCJI a recorded motion also counts as composing, which covers dots shown only on
	 * screen while the manager's composition is empty.
	 */
	@Override
	public boolean isComposing() {
		 boolean bComposString = false;
		 if(SoftKeyboard.mUseCJI) {
			String strCompose = mHanMan.getComposeStr();
			if((strCompose != null && strCompose.length() > 0) || mCount > 0)
				bComposString = true;
		 } else {
			 String strCompose = mHanMan.getComposeStr();
			 if(strCompose != null) {
				 if(strCompose.length() > 0)
					 bComposString = true;
			 }
		 }
		 return bComposString;
	}
	
	@Override
	public String getComposeStr()
	{
		return mHanMan.getComposeStr();
	}
	
	/**
	 * Sends one -2 key to the manager, then fixes the vowel memory and history count to match the
	 * new status. Returns the manager's composition after the deletion.
	 */
	@Override
	public String delChar() {
		// The status is read before the deletion so a step from a final consonant back to a vowel
		// can be detected.
		boolean isJongsungInputted = isJongsungStatus();
		mHanMan.hangulSendKey(-2, 0);
		if(SoftKeyboard.mUseCJI) {
			boolean isReturnedJoongsung = isJoongsungStatus();
			// Going from final-consonant status back to vowel status restores the vowel remembered
			// before the final consonant; any other deletion steps the vowel back through
			// delCharCJI.
			if(isJongsungInputted && isReturnedJoongsung)
					mCJILastMoeum = mCJILastMoeumPrev;
			else
				delCharCJI();
		}
		
		// The count follows the new status: status 1 empties the history, status 4 keeps one
		// record, anything else drops one, e.g. 3 becomes 2; it never goes below 0.
		if(mHanMan.getStatus() == 1) {
			mCount = 0;
		}
		else if(mHanMan.getStatus() == 4) {
			mCount = 1;
		}
		else {
			mCount--;
		}
		
		// In CJI mode, status 0 after the deletion empties the history too.
		if(SoftKeyboard.mUseCJI && mHanMan.getStatus() == 0){
			mCount = 0;
		}
		
		if(mCount < 0)
			mCount = 0; 

		/*************** for CJI Stat. ****************/
		mMoeumState = -1;
		String strCompose = mHanMan.getComposeStr();
		// An empty or null composition resets the code index so the next multi-code key starts at
		// its first code.
		if(strCompose == null || strCompose.length() == 0)
		{
			mCodeIndex = 0;
		}
		
		return strCompose;
	}
	
	/**
	 * Clears the manager and the vowel memory but leaves mCount and the history arrays as they
	 * are.
	 */
	@Override
	public void resetCompose() {
		if(mHanMan != null) {
			mHanMan.clearHangul();
		}
		/*************** for CJI Stat. ****************/
		mMoeumState = -1;
		mCJILastMoeum = null;
		mCJILastMoeumPrev = null;
	}
	
	@Override
	public void reset() {
		// The superclass reset runs first, then the Korean composition state is cleared.
		super.reset();
		this.resetCompose();
        mMoeumState = -1;
		mCJILastMoeum = null;
		mCJILastMoeumPrev = null;
	}
	
	@Override
	public boolean isContinueCompose() {
		// True for any status above 1, i.e. the vowel and final-consonant ranges tested below.
		return (mHanMan.getStatus() > 1);
	}
	
	public int getMoeumState() {
		return mMoeumState;
	}
	
	/**
	 * Cycles -1, 0, 1, 2: e.g. (-1+1)%3 = 0, (1+1)%3 = 2, (2+1)%3 = 0.
	 */
	public int getNextMoeumState() {
		return (mMoeumState+1)%3;
	}
	
	public int getHanStatus(){
		return this.mHanMan.getStatus();
	}
	
	public final String getLastMoeum()
	{
		return this.mCJILastMoeum;
	}
	
	public boolean isChosungStatus()
	{
		// Status 1 only; the three status tests cover 1, 2 to 4 and above 4, and status 0 matches
		// none.
		return mHanMan.getStatus() == 1;
	}
	
	public boolean isJoongsungStatus()
	{
		return mHanMan.getStatus() >= 2 &&
			   mHanMan.getStatus() <= 4;
	}
	
	public boolean isJongsungStatus()
	{
		return mHanMan.getStatus() > 4; 
	}

    @Override
    public String reComposeStr() {
        mHanMan.clearHangul();

        // After clearing the manager, the recorded motions are replayed in order against the
        // current mBase, and each replayed motion is recorded again from slot 0. The return value
        // is the manager's composition only, with no previous text.
        int nCount = mCount;
        // The count is saved before zeroing because each replayed composeString records its motion
        // and advances mCount again.
        mCount = 0;
        for (int i = 0; i < nCount; i++)
            composeString(mMotionSeq[i], false);

        return getComposeStr();
    }

	/**
	 * Routes by the base key's first code: 0xd9 goes to the dot handler, 'l' to the ㅡ-stroke
	 * handler and 'm' to the ㅣ-stroke handler. Any other key returns null unrecorded; otherwise
	 * the motion is recorded after composing, as in composeStringMoeumCJI.
	 */
	protected String composeStringMoeumNewCJI(int motion, boolean bNewKeyDown) {
		String strComposed = null;
		
        if (mBase.mCode[0] == 0xd9) {
        	strComposed = composeStringMoeumNewCJI_inner(motion, bNewKeyDown);
		} else if(mBase.mCode[0] == 'l') {
			strComposed = composeStringMoeumNewCJI_inner2(motion, bNewKeyDown);
		} else if(mBase.mCode[0] == 'm') {
			strComposed = composeStringMoeumNewCJI_inner3(motion, bNewKeyDown);
		} else {	
			return strComposed;
		}
            
		if( motion != TouchManager.MOTION_NONE ) {
			mMotionSeq[mCount] =  motion;
			mKeySeq[mCount] = mBase;
			mCount++;
			if( mCount > MAX_SEQ ) {
				mMotionSeq[0] =  motion;
				mKeySeq[0] = mBase;
				mCount = 1;
			}
		}
        return strComposed;
	}
	
	/**
	 * Same table as the center-tap branch of composeStringMoeumCJI_inner, but it ignores the
	 * motion value except -1.
	 */
	protected String composeStringMoeumNewCJI_inner(int motion, boolean bNewKeyDown) {
		String strComposed = null;
		String strPrev = null;
        
		if(-1 == motion)
			strPrev = mHanMan.getComposePrevStr();
		else {
			if (mCJILastMoeum == null) {
				strComposed = composeCJI("·", false);
			} else if (mCJILastMoeum.equals("·")) {
				strComposed = composeCJI("··", false);
			} else if (mCJILastMoeum.equals("··")) {
				strComposed = composeCJI("·", false);
			} else if (mCJILastMoeum.equals("ㅏ")) {
				strComposed = composeCJI("ㅑ", true);
			} else if (mCJILastMoeum.equals("ㅑ")) {
				strComposed = composeCJI("ㅏ", true);
			} else if (mCJILastMoeum.equals("ㅓ")) {
				strComposed = composeCJI("ㅕ", true);
			} else if (mCJILastMoeum.equals("ㅕ")) {
				strComposed = composeCJI("ㅓ", true);
			} else if (mCJILastMoeum.equals("ㅗ")) {
				strComposed = composeCJI("ㅛ", true);
			} else if (mCJILastMoeum.equals("ㅛ")) {
				strComposed = composeCJI("ㅗ", true);
			} else if (mCJILastMoeum.equals("ㅚ")) {
				mHanMan.hangulSendKey(-2, 0);
				mHanMan.hangulSendKey(-2, 0);
				strComposed = composeCJI("ㅘ", false);
			} else if (mCJILastMoeum.equals("ㅜ")) {
				strComposed = composeCJI("ㅠ", true);
			} else if (mCJILastMoeum.equals("ㅠ")) {
				strComposed = composeCJI("ㅜ", true);
			} else if (mCJILastMoeum.equals("ㅣ")) {
				strComposed = composeCJI("ㅏ", true);
			} else if (mCJILastMoeum.equals("ㅡ")) {
				strComposed = composeCJI("ㅜ", true);
			} else {
				// A last vowel outside the table commits the text and resets before a fresh dot
				// starts.
				if (mCJILastMoeum != null) {
					SoftKeyboard.gSoftKeyboard.commitText();
					resetCJI();
				}
				strComposed = composeCJI("·", false);
			}
	        
			// The previous text and composition are joined the same way as in the other CJI
			// handlers.
			strPrev = mHanMan.getComposePrevStr();

			if(strPrev == null || strPrev.equals("")) {
				if(strComposed != null && !strComposed.equals(""))
					strPrev = strComposed;
			} else {			
				if(strComposed != null && !strComposed.equals(""))
					strPrev = strPrev + strComposed;
			}
		}
		
		return strPrev;
	}
    
	
	/**
	 * ㅡ-stroke table for the 'l' key: dots become ㅗ or ㅛ, ㅗ and ㅜ become ㅘ and ㅝ, and ㅣ becomes ㅢ,
	 * replacing the vowel through bDel. The other listed vowels add a new ㅡ without deleting, and
	 * unlisted ones commit and reset first.
	 */
	protected String composeStringMoeumNewCJI_inner2(int motion, boolean bNewKeyDown) {
		String strComposed = null;
		String strPrev = null;
        
		if(-1 == motion)
			strPrev = mHanMan.getComposePrevStr();
		else {
			if (mCJILastMoeum == null) {
				strComposed = composeCJI("ㅡ", false);
			} else if (mCJILastMoeum.equals("·")) {
				strComposed = composeCJI("ㅗ", false);
			} else if (mCJILastMoeum.equals("··")) {
				strComposed = composeCJI("ㅛ", false);
			} else if (mCJILastMoeum.equals("ㅏ")) {
				strComposed = composeCJI("ㅒ", true);
			} else if (mCJILastMoeum.equals("ㅑ")) {
				strComposed = composeCJI("ㅡ", false);
			} else if (mCJILastMoeum.equals("ㅓ")) {
				strComposed = composeCJI("ㅖ", true);
			} else if (mCJILastMoeum.equals("ㅕ")) {
				strComposed = composeCJI("ㅡ", false);
			} else if (mCJILastMoeum.equals("ㅗ")) {
				strComposed = composeCJI("ㅘ", true);
			} else if (mCJILastMoeum.equals("ㅛ")) {
				strComposed = composeCJI("ㅡ", false);
			} else if (mCJILastMoeum.equals("ㅚ")) {
				strComposed = composeCJI("ㅡ", false);
			} else if (mCJILastMoeum.equals("ㅜ")) {
				strComposed = composeCJI("ㅝ", true);
			} else if (mCJILastMoeum.equals("ㅠ")) {
				strComposed = composeCJI("ㅡ", false);
			} else if (mCJILastMoeum.equals("ㅣ")) {
				// bDel removes the ㅣ just entered so 'm' then 'l' can rebuild it as ㅢ.
				strComposed = composeCJI("ㅢ", true);
			} else if (mCJILastMoeum.equals("ㅡ")) {
				strComposed = composeCJI("ㅡ", false);
			} else {
				// Unlisted last vowels, such as compounds, commit the text and reset before the ㅡ
				// goes in.
				if (mCJILastMoeum != null) {
					SoftKeyboard.gSoftKeyboard.commitText();
					resetCJI();
				}
				strComposed = composeCJI("ㅡ", false);
			}
	        
			strPrev = mHanMan.getComposePrevStr();

			if(strPrev == null || strPrev.equals("")) {
				if(strComposed != null && !strComposed.equals(""))
					strPrev = strComposed;
			} else {			
				if(strComposed != null && !strComposed.equals(""))
					strPrev = strPrev + strComposed;
			}
		}
		
		return strPrev;
	}	
	
	/**
	 * ㅣ-stroke table for the 'm' key: dots become ㅓ or ㅕ, single vowels gain a stroke (ㅏ to ㅐ, ㅗ
	 * to ㅚ, ㅡ to ㅢ), and ㅛ, ㅚ and ㅣ add a new ㅣ. Unlisted vowels commit and reset first.
	 */
	protected String composeStringMoeumNewCJI_inner3(int motion, boolean bNewKeyDown) {
		String strComposed = null;
		String strPrev = null;
        
		if(-1 == motion)
			strPrev = mHanMan.getComposePrevStr();
		else {
			if (mCJILastMoeum == null) {
				strComposed = composeCJI("ㅣ", false);
			} else if (mCJILastMoeum.equals("·")) {
				strComposed = composeCJI("ㅓ", false);
			} else if (mCJILastMoeum.equals("··")) {
				strComposed = composeCJI("ㅕ", false);
			} else if (mCJILastMoeum.equals("ㅏ")) {
				strComposed = composeCJI("ㅐ", true);
			} else if (mCJILastMoeum.equals("ㅑ")) {
				strComposed = composeCJI("ㅒ", true);
			} else if (mCJILastMoeum.equals("ㅓ")) {
				strComposed = composeCJI("ㅔ", true);
			} else if (mCJILastMoeum.equals("ㅕ")) {
				strComposed = composeCJI("ㅖ", true);
			} else if (mCJILastMoeum.equals("ㅗ")) {
				strComposed = composeCJI("ㅚ", true);
			} else if (mCJILastMoeum.equals("ㅛ")) {
				strComposed = composeCJI("ㅣ", false);
			} else if (mCJILastMoeum.equals("ㅚ")) {
				strComposed = composeCJI("ㅣ", false);
			} else if (mCJILastMoeum.equals("ㅜ")) {
				strComposed = composeCJI("ㅟ", true);
			} else if (mCJILastMoeum.equals("ㅠ")) {
				strComposed = composeCJI("ㅝ", true);
			} else if (mCJILastMoeum.equals("ㅝ")) {
				// ㅝ and ㅘ went in as two keys, so one -2 key here and one more from bDel remove
				// both before the three-part vowel is sent.
				mHanMan.hangulSendKey(-2, 0);
				strComposed = composeCJI("ㅞ", true);
			} else if (mCJILastMoeum.equals("ㅘ")) {
				mHanMan.hangulSendKey(-2, 0);
				strComposed = composeCJI("ㅙ", true);
			} else if (mCJILastMoeum.equals("ㅣ")) {
				strComposed = composeCJI("ㅣ", false);
			} else if (mCJILastMoeum.equals("ㅡ")) {
				strComposed = composeCJI("ㅢ", true);
			} else {
				// Last vowels outside the table, such as ㅐ, commit and reset before a fresh ㅣ
				// starts.
				if (mCJILastMoeum != null) {
					SoftKeyboard.gSoftKeyboard.commitText();
					resetCJI();
				}
				strComposed = composeCJI("ㅣ", false);
			}
	        
			// The previous text and composition are joined the same way as in the other CJI
			// handlers.
			strPrev = mHanMan.getComposePrevStr();

			if(strPrev == null || strPrev.equals("")) {
				if(strComposed != null && !strComposed.equals(""))
					strPrev = strComposed;
			} else {			
				if(strComposed != null && !strComposed.equals(""))
					strPrev = strPrev + strComposed;
			}
		}
		
		return strPrev;
	}
}
