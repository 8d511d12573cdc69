/*
 * Builds the landscape number-and-symbol keypad as two hand-placed key lists. loadKey fills
 * mKeyList with digits and common symbols, and loadKeyShifted fills mKeyListShifted with a second
 * symbol set, both on the same four-row grid whose unit width is the keypad width divided by
 * 10.25. Pressing the shift key moves between the two lists through changeShiftKeyStatus, which
 * sets mShiftStatus and mShifted. Some keys share one rectangle in each list; setPrevMode picks
 * which mode-switch keys are visible, and mImeOptionKey picks which action key is. loadKeyShifted
 * reads the offsets that loadKey stores, so it relies on loadKey having run first.
 */
package com.daltara.milgeegle;

import android.content.res.Resources;
import android.graphics.Rect;

import java.util.LinkedList;

public class KeypadNum_Lands extends KeypadEn_Lands {

	/**
	 * Passes KEY_MODE_NUM up so the shared parent machinery treats this keypad as the number mode
	 * rather than the English one.
	 */
	public KeypadNum_Lands(Resources res) {
		super(res, KEY_MODE_NUM);
		
		// Assigned after super returns, so the field holds a number touch character whatever the
		// parent constructor put there.
		mTmpTouchCh = new TouchCharacterNum();
	}

	/**
	 * Factory hook for the parent; returning the number variant keeps any touch character it
	 * creates consistent with the one stored in the constructor.
	 */
	@Override
	protected TouchCharacter createTouchCharacter() {
		return new TouchCharacterNum();
	}

	/**
	 * Left empty so the parent's drawable loading does not run for this keypad. Each character key
	 * here builds its own KeyDrawable from resource names, and the shared drawables such as
	 * mKeyDraw5 or mKeyDraw6 are inherited fields that this class never sets.
	 */
	@Override
	protected void loadKeyDrawable() {
	}

	@Override
	protected void loadKey() {
		// One grid unit, truncated to whole pixels: a 1025-pixel keypad gives 1025/10.25 = 100,
		// and 1000 gives 97.56, stored as 97. Ten units leave about a quarter unit for the two
		// OFFSET_X margins.
		int nTmpW = (int)((SoftKeyboard.mKeypadW/10.25f));

		// Every row uses this one height, so the four rows stack at OFFSET_Y plus 0, 1, 2 and 3
		// times nNormalH.
		int nNormalH = SoftKeyboard.transSize(68);
		int nAdjustH = (int)(SoftKeyboard.transSize(76)*1.4);		
		
		int nShiftW = SoftKeyboard.transSize(nTmpW * 10 >> 2);

		int nShiftW2 = SoftKeyboard.transSize(117);
		int nShiftW5 = SoftKeyboard.transSize(67);
		
		int nShiftW7 = SoftKeyboard.transSize(62);
		int nEnterW = SoftKeyboard.transSize(41);	

		int nLeft = 0;
		int nRight = 0;
		int nTop = 0;
		int nBottom = 0;
		// Stored before any key is placed, because the third row anchors its last two keys to
		// mWidth rather than to the running nLeft.
		mWidth = SoftKeyboard.mKeypadW;
		mHeight = SoftKeyboard.mKeypadH;
		{
			// The only place these margins are set; loadKeyShifted reuses whatever values they
			// hold, which keeps the two layouts aligned only when this method has run for the
			// current size.
			OFFSET_X = SoftKeyboard.transSize(10);
			OFFSET_Y = SoftKeyboard.transSize(10);

			nLeft = OFFSET_X;
			nTop = OFFSET_Y;
			nRight = nLeft + nTmpW;
			nBottom = nTop + nNormalH;
			
			// Each rectangle is shrunk by one pixel on every side of its slot, so neighbouring
			// keys are two pixels apart and touches on that gap hit neither key. The trailing
			// string is the text the KEY_DIRECT key sends.
			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_10" ,"lands_n_10on",KeyDrawable.DM_ORG), false, "1"));

			// Left and right advance by the same unit, so every key in this row is exactly nTmpW
			// wide and key n starts at OFFSET_X + n*nTmpW.
			nLeft += nTmpW ;
			nRight += nTmpW;

			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_11" ,"lands_n_11on",KeyDrawable.DM_ORG), false, "2"));

			nLeft += nTmpW ;
			nRight += nTmpW;

			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_12" ,"lands_n_12on",KeyDrawable.DM_ORG), false, "3"));

			nLeft += nTmpW;
			nRight += nTmpW;

			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_13" ,"lands_n_13on",KeyDrawable.DM_ORG), false, "4"));

			nLeft += nTmpW;
			nRight += nTmpW;

			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_14" ,"lands_n_14on",KeyDrawable.DM_ORG), false, "5"));

			nLeft += nTmpW;
			nRight += nTmpW;

			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_15" ,"lands_n_15on",KeyDrawable.DM_ORG), false, "6"));

			nLeft += nTmpW;
			nRight += nTmpW;

			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_16" ,"lands_n_16on",KeyDrawable.DM_ORG), false, "7"));

			nLeft += nTmpW;
			nRight += nTmpW;

			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_17" ,"lands_n_17on",KeyDrawable.DM_ORG), false, "8"));

			nLeft += nTmpW    ;
			nRight += nTmpW;

			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_18" ,"lands_n_18on",KeyDrawable.DM_ORG), false, "9"));

			nLeft += nTmpW ;
			nRight += nTmpW;

			
			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_19" ,"lands_n_19on",KeyDrawable.DM_ORG), false, "0"));

			// Second row: resets to the left margin and drops by one row height, then repeats the
			// same ten-slot spacing as the digit row.
			nLeft = OFFSET_X;
			nTop += nNormalH;
			nRight = nLeft + nTmpW;
			nBottom = nTop + nNormalH ;

			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_20" ,"lands_n_20on",KeyDrawable.DM_ORG), false, "-"));

			nLeft += nTmpW;
			nRight += nTmpW;

			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_21" ,"lands_n_21on",KeyDrawable.DM_ORG), false, "/"));

			
			nLeft += nTmpW;
			nRight += nTmpW;

			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_22" ,"lands_n_22on",KeyDrawable.DM_ORG), false, ":"));

			nLeft += nTmpW;
			nRight += nTmpW;

			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_23" ,"lands_n_23on",KeyDrawable.DM_ORG), false, ";"));

			nLeft += nTmpW;
			nRight += nTmpW;

			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_24" ,"lands_n_24on",KeyDrawable.DM_ORG), false, "("));

			nLeft += nTmpW;
			nRight += nTmpW;

			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_25" ,"lands_n_25on",KeyDrawable.DM_ORG), false, ")"));

			nLeft += nTmpW;
			nRight += nTmpW;

			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_26" ,"lands_n_26on",KeyDrawable.DM_ORG), false, "￦"));

			nLeft += nTmpW;
			nRight += nTmpW;

			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_27" ,"lands_n_27on",KeyDrawable.DM_ORG), false, "&"));

			nLeft += nTmpW;
			nRight += nTmpW;

			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_28" ,"lands_n_28on",KeyDrawable.DM_ORG), false, "@"));

			nLeft += nTmpW;
			nRight += nTmpW;

			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_29" ,"lands_n_29on",KeyDrawable.DM_ORG), false, "\""));

			nLeft = OFFSET_X;
			nTop += nNormalH;
			// The shift slot is one and a half units wide; with nTmpW = 100 that is 100 + (100 >>
			// 1) = 150 pixels.
			nRight = nLeft + nTmpW + (nTmpW >> 1);
			nBottom = nTop + nNormalH  ;

			
			// This key carries KEY_SHIFT_OFF because the list it sits in is the unshifted one;
			// changeShiftKeyStatus turns that code into the shifted state.
			mKeyList.add(new KeyIcon( new int[] { KEY_SHIFT_OFF }
			, new boolean[] { false }, mKeyDrawShiftOff, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, mKeyLandsShiftOff));
			
			
			// The four symbol keys after shift use the fixed width nShiftW2 instead of the grid
			// unit, so this row does not line up with the ten-slot rows above.
			nLeft = nRight;
			nRight = nLeft + nShiftW2;
			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mKeyDraw5, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_30" ,"lands_n_30on",KeyDrawable.DM_ORG), false, "♡"));

			nLeft += nShiftW2;
			nRight += nShiftW2;
			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mKeyDraw5, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_31" ,"lands_n_31on",KeyDrawable.DM_ORG), false, "☆"));

			nLeft += nShiftW2;
			nRight += nShiftW2;
			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mKeyDraw5, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_32" ,"lands_n_32on",KeyDrawable.DM_ORG), false, "?"));

			nLeft += nShiftW2;
			nRight += nShiftW2;
			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mKeyDraw5, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_33" ,"lands_n_33on",KeyDrawable.DM_ORG), false, "!"));

			nLeft += nShiftW2;
			// The apostrophe key takes whatever space remains before the delete slot. With mWidth
			// 1025 and nTmpW 100 its right edge is 1025 - OFFSET_X - 6 - 150, leaving the delete
			// key 156 pixels ending at the right margin.
			nRight = mWidth - OFFSET_X - 6 - (int)( nTmpW*1.5);
			
			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_34" ,"lands_n_34on",KeyDrawable.DM_ORG), false, "'"));

			nLeft = nRight;
			// Delete is pinned to the right margin, so it stays flush with the keypad edge
			// whatever widths the keys before it add up to.
			nRight = mWidth - OFFSET_X;
			mKeyList.add(new KeyIcon( new int[] { KEY_DEL }
			, new boolean[] { false }, mKeyDrawShiftOn, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsDel));

			// Fourth row goes back to one-unit slots: mode keys in slots 0 and 1, period in 2,
			// space across 3 to 6, comma in 7 and the action key across 8 and 9, ten units in all
			// like the top rows.
			nLeft = OFFSET_X;
			nTop += nNormalH;
			nRight = nLeft + nTmpW;
			nBottom = nTop + nNormalH;

			// KEY_MODE_KO and KEY_MODE_EN share the same rectangle. Only the visibility flags
			// passed here (true for KO, false for EN) and later setPrevMode decide which one is
			// drawn and touched.
			mKeyList.add(new KeyIcon( new int[] { KEY_MODE_KO }
			, new boolean[] { false }, mKeyDraw6, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsModeKo,false,true).setLongpress(new Key.Longpress(2000,null)));

			mKeyList.add(new KeyIcon( new int[] { KEY_MODE_EN }
			, new boolean[] { false }, mKeyDraw6, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsModeEn,false,false).setLongpress(new Key.Longpress(2000,null)));

			nLeft += nTmpW;
			nRight += nTmpW;
			// Second slot pairs KEY_MODE_KO2 with KEY_MODE_EN2 in one rectangle in the same way;
			// setPrevMode shows the one opposite to the first slot.
			mKeyList.add(new KeyIcon( new int[] { KEY_MODE_KO2 }
			, new boolean[] { false }, mKeyDraw6, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsModeKo2 ).setLongpress(new Key.Longpress(2001,null)));

			mKeyList.add(new KeyIcon( new int[] { KEY_MODE_EN2 }
			, new boolean[] { false }, mKeyDraw6, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsModeEn2,false,false).setLongpress(new Key.Longpress(2000,null)));

			nLeft += nTmpW ;
			nRight += nTmpW;

			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mKeyDraw6, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_40" ,"lands_n_40on",KeyDrawable.DM_ORG), false, "."));

			nLeft += nTmpW ;
			// Space is four units wide; with nTmpW 100 it spans nLeft to nLeft + 400.
			nRight  = nLeft + (nTmpW )*4;

			mKeyList.add(new KeyIcon( new int[] { KEY_SPACE },
						new boolean[] { false }, mKeyDraw4, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1),mKeyLandsSpace,true));

			nLeft = nRight ;
			nRight = nLeft + nTmpW;

			mKeyList.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mKeyDraw6, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_41" ,"lands_n_41on",KeyDrawable.DM_ORG), false, ","));

			nLeft = nRight;
			// The action slot is two units wide and closes the row at OFFSET_X + 10*nTmpW.
			nRight = nLeft + (nTmpW)*2;

			// Six action keys stack in the same rectangle. Each is given true only when its code
			// equals mImeOptionKey, so at most one of them is flagged for the editor's current
			// action; if mImeOptionKey matches none, none is.
			mKeyList.add(new KeyIcon( new int[] { KEY_ENTER }
					, new boolean[] { false }, mKeyDraw3, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsEnter,false,(mImeOptionKey == KEY_ENTER)));
			mKeyList.add(new KeyIcon( new int[] { KEY_IME_DONE }
					, new boolean[] { false }, mKeyDraw3, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsDone,false, (mImeOptionKey == KEY_IME_DONE)));
			mKeyList.add(new KeyIcon( new int[] {KEY_IME_GO }
					, new boolean[] { false }, mKeyDraw3, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsGo,false, (mImeOptionKey == KEY_IME_GO)));
			mKeyList.add(new KeyIcon( new int[] {KEY_IME_NEXT  }
					, new boolean[] { false }, mKeyDraw3, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsNext,false, (mImeOptionKey == KEY_IME_NEXT)));

			mKeyList.add(new KeyIcon( new int[] { KEY_IME_SEARCH }
					, new boolean[] { false }, mKeyDraw3, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsSearch,false, (mImeOptionKey == KEY_IME_SEARCH)));
			mKeyList.add(new KeyIcon( new int[] {KEY_IME_SEND }
					, new boolean[] { false }, mKeyDraw3, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsSend,false, (mImeOptionKey == KEY_IME_SEND)));
		}
		
		
		
	}
	
	/**
	 * Builds the shifted symbol layout into mKeyListShifted with the same geometry as loadKey.
	 * Only the first two rows and the shift key differ, and the drawables of those two rows come
	 * from the lands_i_ set.
	 */
	@Override
	protected void loadKeyShifted() {
		// Recomputes the unit and row height from the current keypad size so both lists use
		// identical slot sizes.
		int nTmpW = (int)((SoftKeyboard.mKeypadW/10.25f));

		int nNormalH = SoftKeyboard.transSize(68);
		int nAdjustH = (int)(SoftKeyboard.transSize(76)*1.4);		

		int nShiftW = SoftKeyboard.transSize(nTmpW * 10 >> 2);
		
		int nShiftW2 = SoftKeyboard.transSize(117);
		int nShiftW5 = SoftKeyboard.transSize(67);
		
		int nShiftW7 = SoftKeyboard.transSize(62);
		int nEnterW = SoftKeyboard.transSize(41);

		int nLeft = 0;
		int nRight = 0;
		int nTop = 0;
		int nBottom = 0;
		mWidth = SoftKeyboard.mKeypadW;
		mHeight = SoftKeyboard.mKeypadH;
		{
			// Starts at OFFSET_X and OFFSET_Y without reassigning them, so the origin is whatever
			// loadKey last stored.
			nLeft = OFFSET_X;
			
			nTop = OFFSET_Y;
			nRight = nLeft + nTmpW;
			nBottom = nTop + nNormalH;
			// Same one-pixel inset and per-unit spacing as the unshifted digit row; only the
			// characters and resource names change.
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_i_10" ,"lands_i_10on",KeyDrawable.DM_ORG), false, "["));

			nLeft += nTmpW ;
			nRight += nTmpW;
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_i_11" ,"lands_i_11on",KeyDrawable.DM_ORG), false, "]"));

			nLeft += nTmpW ;
			nRight += nTmpW;

			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_i_12" ,"lands_i_12on",KeyDrawable.DM_ORG), false, "{"));

			
			nLeft += nTmpW  ;
			nRight += nTmpW;
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_i_13" ,"lands_i_13on",KeyDrawable.DM_ORG), false, "}"));

			nLeft += nTmpW  ;
			nRight += nTmpW;
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_i_14" ,"lands_i_14on",KeyDrawable.DM_ORG), false, "#"));

			nLeft += nTmpW;
			nRight += nTmpW;
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_i_15" ,"lands_i_15on",KeyDrawable.DM_ORG), false, "%"));

			nLeft += nTmpW;
			nRight += nTmpW;
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_i_16" ,"lands_i_16on",KeyDrawable.DM_ORG), false, "^"));

			nLeft += nTmpW  ;
			nRight += nTmpW;
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_i_17" ,"lands_i_17on",KeyDrawable.DM_ORG), false, "*"));

			nLeft += nTmpW ;
			nRight += nTmpW;

			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_i_18" ,"lands_i_18on",KeyDrawable.DM_ORG), false, "+"));

			nLeft += nTmpW ;
			nRight += nTmpW;

			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_i_19" ,"lands_i_19on",KeyDrawable.DM_ORG), false, "="));

			// Second shifted row, one row height lower and again starting at the left margin.
			nLeft = OFFSET_X;
			nTop += nNormalH;
			nRight = nLeft + nTmpW;
			nBottom = nTop + nNormalH ;

			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_i_20" ,"lands_i_20on",KeyDrawable.DM_ORG), false, "_"));

			nLeft += nTmpW;
			nRight += nTmpW;

			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_i_21" ,"lands_i_21on",KeyDrawable.DM_ORG), false, "\\"));

			nLeft += nTmpW;
			nRight += nTmpW;

			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_i_22" ,"lands_i_22on",KeyDrawable.DM_ORG), false, "|"));

			nLeft += nTmpW;
			nRight += nTmpW;
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_i_23" ,"lands_i_23on",KeyDrawable.DM_ORG), false, "~"));

			nLeft += nTmpW;
			nRight += nTmpW;
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_i_24" ,"lands_i_24on",KeyDrawable.DM_ORG), false, "<"));

			nLeft += nTmpW;
			nRight += nTmpW;
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_i_25" ,"lands_i_25on",KeyDrawable.DM_ORG), false, ">"));

			nLeft += nTmpW ;
			nRight += nTmpW;

			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_i_26" ,"lands_i_26on",KeyDrawable.DM_ORG), false, "$"));

			nLeft += nTmpW;
			nRight += nTmpW;

			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_i_27" ,"lands_i_27on",KeyDrawable.DM_ORG), false, "￡"));

			nLeft += nTmpW;
			nRight += nTmpW;

			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_i_28" ,"lands_i_28on",KeyDrawable.DM_ORG), false, "￥"));

			nLeft += nTmpW;
			nRight += nTmpW;

			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_i_29" ,"lands_i_29on",KeyDrawable.DM_ORG), false, "●"));

			// Third row starts again at the left margin with a one-and-a-half-unit shift slot,
			// matching the unshifted layout.
			nLeft = OFFSET_X;
			nTop += nNormalH;
			nRight = nLeft + nTmpW + (nTmpW >> 1);
			nBottom = nTop + nNormalH  ;

			// The shift key in this list carries KEY_SHIFT_ON with the shifted-on drawables;
			// changeShiftKeyStatus turns this code back into the unshifted state.
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_SHIFT_ON }
			, new boolean[] { false }, mKeyDrawShiftOn, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, mKeyLandsShiftOn2));
			
			nLeft = nRight;
			nRight = nLeft +nShiftW2;

			// The heart, star, question and exclamation keys reuse the lands_n_ drawables and the
			// same characters as the unshifted list, so this part of the row looks and behaves the
			// same in both states.
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mKeyDraw5, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_30" ,"lands_n_30on",KeyDrawable.DM_ORG), false, "♡"));

			nLeft += nShiftW2;
			nRight += nShiftW2;
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mKeyDraw5, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_31" ,"lands_n_31on",KeyDrawable.DM_ORG), false, "☆"));

			nLeft += nShiftW2;
			nRight += nShiftW2;

			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mKeyDraw5, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_32" ,"lands_n_32on",KeyDrawable.DM_ORG), false, "?"));

			
			nLeft += nShiftW2;
			nRight += nShiftW2;
			
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mKeyDraw5, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_33" ,"lands_n_33on",KeyDrawable.DM_ORG), false, "!"));

			nLeft += nShiftW2;
			// Same right-anchored apostrophe and delete split as the unshifted row, so the delete
			// key keeps its place when shift is toggled.
			nRight = mWidth  - OFFSET_X - 6 - (int)( nTmpW*1.5);
			
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_34" ,"lands_n_34on",KeyDrawable.DM_ORG), false, "'"));

			nLeft = nRight;
			nRight = mWidth  - OFFSET_X;
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DEL }
			, new boolean[] { false }, mKeyDrawShiftOn, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsDel));

			nLeft = OFFSET_X;
			nTop += nNormalH;
			nRight = nLeft + nTmpW;
			nBottom = nTop + nNormalH;

			// The bottom row is rebuilt key for key, including the overlapping mode pairs and
			// initial visibilities, because setPrevMode updates both lists separately.
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_MODE_KO }
			, new boolean[] { false }, mKeyDraw6, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsModeKo,false,true).setLongpress(new Key.Longpress(2000,null)));
			
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_MODE_EN }
			, new boolean[] { false }, mKeyDraw6, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsModeEn,false,false).setLongpress(new Key.Longpress(2000,null)));

			nLeft += nTmpW;
			nRight += nTmpW;
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_MODE_KO2 }
			, new boolean[] { false }, mKeyDraw6, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsModeKo2).setLongpress(new Key.Longpress(2001,null)));
			
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_MODE_EN2 }
			, new boolean[] { false }, mKeyDraw6, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsModeEn2,false,false).setLongpress(new Key.Longpress(2000,null)));
		
			nLeft += nTmpW ;
			nRight += nTmpW;

			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mKeyDraw6, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_40" ,"lands_n_40on",KeyDrawable.DM_ORG), false, "."));

			nLeft += nTmpW ;
			nRight  = nLeft + (nTmpW )*4;

			mKeyListShifted.add(new KeyIcon( new int[] { KEY_SPACE },
						new boolean[] { false }, mKeyDraw4, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1),mKeyLandsSpace,true));

			nLeft = nRight ;
			nRight = nLeft + nTmpW;

			mKeyListShifted.add(new KeyIcon( new int[] { KEY_DIRECT }
			, new boolean[] { false }, mKeyDraw6, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1)
			, new KeyDrawable(mRes,"lands_n_41" ,"lands_n_41on",KeyDrawable.DM_ORG), false, ","));

			nLeft = nRight;
			nRight = nLeft + (nTmpW)*2;

			// The action keys use the same mImeOptionKey comparisons as in loadKey, so both lists
			// agree on which action key is flagged.
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_ENTER }
					, new boolean[] { false }, mKeyDraw3, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsEnter,false,(mImeOptionKey == KEY_ENTER)));
			mKeyListShifted.add(new KeyIcon( new int[] { KEY_IME_DONE }
					, new boolean[] { false }, mKeyDraw3, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsDone,false, (mImeOptionKey == KEY_IME_DONE)));
			mKeyListShifted.add(new KeyIcon( new int[] {KEY_IME_GO }
					, new boolean[] { false }, mKeyDraw3, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsGo,false, (mImeOptionKey == KEY_IME_GO)));
			mKeyListShifted.add(new KeyIcon( new int[] {KEY_IME_NEXT  }
					, new boolean[] { false }, mKeyDraw3, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsNext,false, (mImeOptionKey == KEY_IME_NEXT)));

			mKeyListShifted.add(new KeyIcon( new int[] { KEY_IME_SEARCH }
					, new boolean[] { false }, mKeyDraw3, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsSearch,false, (mImeOptionKey == KEY_IME_SEARCH)));
			mKeyListShifted.add(new KeyIcon( new int[] {KEY_IME_SEND }
					, new boolean[] { false }, mKeyDraw3, new Rect(nLeft+1, nTop+1, nRight-1, nBottom-1), mKeyLandsSend,false, (mImeOptionKey == KEY_IME_SEND)));
			
		}
	}

	/**
	 * Chooses which mode-switch keys are visible in both key lists from the previous mode code.
	 * For KEY_MODE_EN: KO hidden, EN shown, KO2 shown, EN2 hidden. For any other code, including
	 * KEY_MODE_KO: KO shown, EN hidden, KO2 hidden, EN2 shown. In each case the first slot shows
	 * one mode and the second slot the other.
	 */
	@Override
	public void setPrevMode(int nCode) {
		// Defaults to the Korean case, so any code other than KEY_MODE_EN falls into it.
		boolean bKoShow = true;
		boolean bEnShow = false;
		
		if( nCode ==  KEY_MODE_EN ) {
			bKoShow = false;
			bEnShow = true;
		}
		
		
	 	// Only the first entry of each key's code array is checked; keys whose first code is not
	 	// one of the four mode codes are left as they are.
	 	for(int i=0; i< mKeyList.size(); i++) {
	 		Key key = mKeyList.get(i);
	 		
	 		if( key.getCode()[0] ==  KEY_MODE_KO ) {
	 			key.setVisible(bKoShow);
	 			continue;
	 		}
	 		
	 		if( key.getCode()[0] ==  KEY_MODE_EN ) {
	 			key.setVisible(bEnShow);
	 			continue;
	 		}
	 		if( key.getCode()[0] ==  KEY_MODE_KO2 ) {
	 			key.setVisible(!bKoShow);
	 			continue;
	 		}
	 		if( key.getCode()[0] ==  KEY_MODE_EN2 ) {
	 			key.setVisible(!bEnShow);
	 			continue;
	 		} 	 		
	 	}
	 	
	 	// The shifted list gets the same treatment so the mode keys stay correct whichever list is
	 	// on screen when the user toggles shift.
	 	for(int i=0; i< mKeyListShifted.size(); i++) {
	 		Key key = mKeyListShifted.get(i);
	 		
	 		if( key.getCode()[0] ==  KEY_MODE_KO ) {
	 			key.setVisible(bKoShow);
	 			continue;
	 		}
	 		
	 		if( key.getCode()[0] ==  KEY_MODE_EN ) {
	 			key.setVisible(bEnShow);
	 			continue;
	 		}
	 		if( key.getCode()[0] ==  KEY_MODE_KO2 ) {
	 			key.setVisible(!bKoShow);
	 			continue;
	 		}
	 		if( key.getCode()[0] ==  KEY_MODE_EN2 ) {
	 			key.setVisible(!bEnShow);
	 			continue;
	 		} 		
	 	}
	}
	
	/**
	 * Has no body, so nothing happens here after text is committed in this keypad, and whatever
	 * the parent does in this hook does not run.
	 */
	@Override
	protected void afterCommitText(boolean bShiftChanged) {
		
	}
	
	/**
	 * Handles the shift key: the code of the key pressed names the state being left, not the one
	 * entered.
	 */
	@Override
	protected void changeShiftKeyStatus(int nCode)
	{
		// KEY_SHIFT_OFF, from the unshifted list, sets status 1 and mShifted true. KEY_SHIFT_ON,
		// from the shifted list, sets status 0 and mShifted false. Any other code changes nothing,
		// so this keypad has only these two shift states.
		switch (nCode) {
		case KEY_SHIFT_OFF:
			mShiftStatus = 1;
			mShifted = true;
			break;
		case KEY_SHIFT_ON:
			mShiftStatus = 0;
			mShifted = false;
			break;		
		}
		
			
	}
}
