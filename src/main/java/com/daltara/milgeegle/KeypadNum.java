/*
 * Builds the numeric keypad: a grid of three rows by five direct-input keys, then a bottom strip
 * of menu keys. loadKey reads offsets, key size and draw rate from inherited getters and sets
 * mWidth and mHeight from SoftKeyboard. It lays the grid out cell by cell into mKeyList, then
 * calls addMenuKeys, which needs mHeight already set. addMenuKeys splits the bottom strip into
 * five slots and places the delete, space, enter and mode keys according to
 * SoftKeyboard.mPortraitMenuLayout.
 */
package com.daltara.milgeegle;

import android.content.res.Resources;
import android.graphics.Rect;

import java.util.LinkedList;

public class KeypadNum extends KeypadEnMobile {

	public KeypadNum(Resources res) {
		super(res, KEY_MODE_NUM);
		
		// Assigned once the superclass constructor has returned; createTouchCharacter below hands
		// out a separate new TouchCharacterNum on each call.
		mTmpTouchCh = new TouchCharacterNum();
	}

	@Override
	protected TouchCharacter createTouchCharacter() {
		return  new TouchCharacterNum();
	} 	
	
	@Override
	protected void loadKey() {
		
		// Offsets and key sizes stay in unscaled units here and are converted with
		// SoftKeyboard.transSize only where rectangles are built.
		OFFSET_X = getOffsetX();
		OFFSET_Y = getOffsetY();		
		KEY_WIDTH = getKeyWidth();
		KEY_HEIGHT = getKeyHeight();
		float DRAW_RATE = getRate();
		// Rates above 1 are capped, so a rate of 1.2 is passed on as 1.0 and, by the check below,
		// also selects DM_ORG.
		if (DRAW_RATE > 1.0f) DRAW_RATE = 1.0f;
		int drawMode = KeyDrawable.DM_ORG;
		// DM_ORG is used only at exactly rate 1; any smaller rate gets DM_RATE.
		if (DRAW_RATE == 1.0f) drawMode = KeyDrawable.DM_ORG;
		else drawMode = KeyDrawable.DM_RATE;

		int w = SoftKeyboard.transSize(KEY_WIDTH);
		int h = SoftKeyboard.transSize(KEY_HEIGHT);
		
		// Every menu slot is 96 wide and the strip is 69 high, both in unscaled units; w0 and w1
		// are equal, so all slots end up the same width.
		int w0 = SoftKeyboard.transSize( 96 );
		int w1 = w0;
		int h1 = SoftKeyboard.transSize( 69 );

		// mHeight must be set before addMenuKeys runs, because the menu strip is anchored to its
		// bottom edge.
		mWidth = SoftKeyboard.mKeypadW;
		mHeight = SoftKeyboard.mKeypadH;

		// Each key rectangle is inset by one pixel on every side of its w by h cell, leaving a
		// two-pixel gap between neighbours. With an offset of 10 and w of 100, the first key spans
		// 11 to 109 and the second 111 to 209.
		int x1 = SoftKeyboard.transSize(OFFSET_X), y1 = SoftKeyboard.transSize(OFFSET_Y), x2 = x1+w, y2 = y1+h;
		// Row one runs '-', 1, 2, 3, '*'; the two outer columns use mDarkCharKeyDrawable and the
		// digits mDefCharKeyDrawable. Each key carries KEY_DIRECT and an image pair named by row
		// and column.
		mKeyList.add( new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mDarkCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), new KeyDrawable(mRes, "n_11", "n_11on", drawMode, DRAW_RATE), false, "-" ) );
		x1+=w; x2+=w; mKeyList.add( new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), new KeyDrawable(mRes, "n_12", "n_12on", drawMode, DRAW_RATE), false, "1" ) );
		x1+=w; x2+=w; mKeyList.add( new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), new KeyDrawable(mRes, "n_13", "n_13on", drawMode, DRAW_RATE), false, "2" ) );
		x1+=w; x2+=w; mKeyList.add( new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), new KeyDrawable(mRes, "n_14", "n_14on", drawMode, DRAW_RATE), false, "3" ) );
		x1+=w; x2+=w; mKeyList.add( new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mDarkCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), new KeyDrawable(mRes, "n_15", "n_15on", drawMode, DRAW_RATE), false, "*" ) );
		
		// Each new row restarts at the left offset and moves down one key height h, so columns
		// line up with the row above.
		x1 = SoftKeyboard.transSize(OFFSET_X); y1+=h; x2 = x1+w; y2 = y1+h;		
		mKeyList.add( new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mDarkCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), new KeyDrawable(mRes, "n_21", "n_21on", drawMode, DRAW_RATE), false, "." ) );
		x1+=w; x2+=w; mKeyList.add( new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), new KeyDrawable(mRes, "n_22", "n_22on", drawMode, DRAW_RATE), false, "4" ) );
		x1+=w; x2+=w; mKeyList.add( new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), new KeyDrawable(mRes, "n_23", "n_23on", drawMode, DRAW_RATE), false, "5" ) );				
		x1+=w; x2+=w; mKeyList.add( new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), new KeyDrawable(mRes, "n_24", "n_24on", drawMode, DRAW_RATE), false, "6" ) );
		x1+=w; x2+=w; mKeyList.add( new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mDarkCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), new KeyDrawable(mRes, "n_25", "n_25on", drawMode, DRAW_RATE), false, "#" ) );
		
		x1 = SoftKeyboard.transSize(OFFSET_X); y1+=h; x2 = x1+w; y2 = y1+h;
		// In this row only the first column is dark; the '0' key in the fifth column uses the
		// default drawable like the digits.
		mKeyList.add( new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mDarkCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), new KeyDrawable(mRes, "n_31", "n_31on", drawMode, DRAW_RATE), false, "/" ) );
		x1+=w; x2+=w; mKeyList.add( new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), new KeyDrawable(mRes, "n_32", "n_32on", drawMode, DRAW_RATE), false, "7" ) );
		x1+=w; x2+=w; mKeyList.add( new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), new KeyDrawable(mRes, "n_33", "n_33on", drawMode, DRAW_RATE), false, "8" ) );				
		x1+=w; x2+=w; mKeyList.add( new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), new KeyDrawable(mRes, "n_34", "n_34on", drawMode, DRAW_RATE), false, "9" ) );
		x1+=w; x2+=w; mKeyList.add( new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), new KeyDrawable(mRes, "n_35", "n_35on", drawMode, DRAW_RATE), false, "0" ) );
				
		// A zero gap makes the menu slots touch edge to edge, and mPreviewAssistorMode_Num becomes
		// the mode key's preview assistor.
		addMenuKeys(mKeyList, h1, w0, w1, 0, mPreviewAssistorMode_Num);

	}
	
	/**
	 * Lays five slots left to right along the bottom of mHeight: the first MENU_WIDTH0 wide, the
	 * rest MENU_WIDTH2 wide, each shrunk by GAP_MENU on all sides. With both widths 96 and a gap
	 * of 0, the slots span 0-96, 96-192, 192-288, 288-384 and 384-480.
	 */
	@Override
	protected void addMenuKeys(LinkedList<Key> KeyList, int MENU_HEIGHT, int MENU_WIDTH0, int MENU_WIDTH2, int GAP_MENU, PreviewAssistor previewAssistorOther) {
		int x1 = 0;
		int y1 = mHeight-MENU_HEIGHT;
		int x2 = x1+MENU_WIDTH0;
		int y2 = y1+MENU_HEIGHT;
		mRectMenu00 = new Rect(x1+GAP_MENU, y1+GAP_MENU, x2-GAP_MENU, y2-GAP_MENU);
		x1+=MENU_WIDTH0; x2+=MENU_WIDTH2; 
		mRectMenu01 = new Rect(x1+GAP_MENU, y1+GAP_MENU, x2-GAP_MENU, y2-GAP_MENU);
		x1+=MENU_WIDTH2; x2+=MENU_WIDTH2; 
		mRectMenu02 = new Rect(x1+GAP_MENU, y1+GAP_MENU, x2-GAP_MENU, y2-GAP_MENU);
		x1+=MENU_WIDTH2; x2+=MENU_WIDTH2; 
		mRectMenu03 = new Rect(x1+GAP_MENU, y1+GAP_MENU, x2-GAP_MENU, y2-GAP_MENU);
		x1+=MENU_WIDTH2; x2+=MENU_WIDTH2; 
		mRectMenu04 = new Rect(x1+GAP_MENU, y1+GAP_MENU, x2-GAP_MENU, y2-GAP_MENU);
				
		// menu key positions depend on the portrait menu layout setting
		Rect rectMode_Temp = mRectMenu01, rectSpace_temp = mRectMenu02, rectEnter_temp = mRectMenu03, rectDel_temp = mRectMenu04;
		// By default mode, space, enter and delete take slots 1 to 4. Layout 1 swaps mode and
		// delete, layout 2 swaps enter and delete, layout 3 swaps mode and enter, and any other
		// value keeps the default; space stays in slot 2 in every case.
		if (SoftKeyboard.mPortraitMenuLayout == 1) {
			rectMode_Temp = mRectMenu04; rectSpace_temp = mRectMenu02; rectEnter_temp = mRectMenu03; rectDel_temp = mRectMenu01;
		} else if (SoftKeyboard.mPortraitMenuLayout == 2) {
			rectMode_Temp = mRectMenu01; rectSpace_temp = mRectMenu02; rectEnter_temp = mRectMenu04; rectDel_temp = mRectMenu03;
		} else if (SoftKeyboard.mPortraitMenuLayout == 3) {
			rectMode_Temp = mRectMenu03; rectSpace_temp = mRectMenu02; rectEnter_temp = mRectMenu01; rectDel_temp = mRectMenu04;
		}
		
		// Home always takes slot 0 whatever the layout. The delete and mode keys below build their
		// own KeyDrawable with DM_ORG rather than reusing a prepared menu drawable.
		KeyList.add(new KeyIcon(new int[] {KEY_HOME},    new boolean[] {false}, mMenuLeftDrawable, mRectMenu00, mMenu_00, false, true, true).setPreviewAssistor(mPreviewAssistorHomeNum));
		KeyList.add(new KeyIcon(new int[] {KEY_DEL},    new boolean[] {false}, mMenuCenterDrawable, rectDel_temp, new KeyDrawable(mRes, "menu_10", "menu_10on", KeyDrawable.DM_ORG, "menu_10on", "menu_10_top_on", "menu_10_right_on", "menu_10_bottom_on"), false, true, true).setPreviewAssistor(mPreviewAssistorDel));
		KeyList.add(new KeyIcon(new int[] {KEY_SPACE},    new boolean[] {false}, mMenuCenterDrawable, rectSpace_temp, mMenu_20, false, true, true).setPreviewAssistor(mPreviewAssistorSpace));
		// All seven enter-family keys share rectEnter_temp. For each one, the last flag is true
		// only when mImeOptionKey equals its code; for KEY_COMMIT it is always false.
		KeyList.add(new KeyIcon(new int[] {KEY_ENTER},    new boolean[] {false}, mMenuCenterDrawable, rectEnter_temp, mMenu_30, false, mImeOptionKey==KEY_ENTER).setPreviewAssistor(mPreviewAssistorEnter));
		KeyList.add(new KeyIcon(new int[] {KEY_COMMIT},    new boolean[] {false}, mMenuCenterDrawable, rectEnter_temp, mMenu_30_commit, false, false).setPreviewAssistor(mPreviewAssistorCommit));
		KeyList.add(new KeyIcon(new int[] {KEY_IME_DONE},    new boolean[] {false}, mMenuCenterDrawable, rectEnter_temp, mMenu_30_done, false, mImeOptionKey==KEY_IME_DONE).setPreviewAssistor(mPreviewAssistorDone));
		KeyList.add(new KeyIcon(new int[] {KEY_IME_GO},    new boolean[] {false}, mMenuCenterDrawable, rectEnter_temp, mMenu_30_go, false, mImeOptionKey==KEY_IME_GO).setPreviewAssistor(mPreviewAssistorGo));
		KeyList.add(new KeyIcon(new int[] {KEY_IME_NEXT},    new boolean[] {false}, mMenuCenterDrawable, rectEnter_temp, mMenu_30_next, false, mImeOptionKey==KEY_IME_NEXT).setPreviewAssistor(mPreviewAssistorNext));
		KeyList.add(new KeyIcon(new int[] {KEY_IME_SEARCH},    new boolean[] {false}, mMenuCenterDrawable, rectEnter_temp, mMenu_30_search, false, mImeOptionKey==KEY_IME_SEARCH).setPreviewAssistor(mPreviewAssistorSearch));
		KeyList.add(new KeyIcon(new int[] {KEY_IME_SEND},    new boolean[] {false}, mMenuCenterDrawable, rectEnter_temp, mMenu_30_send, false, mImeOptionKey==KEY_IME_SEND).setPreviewAssistor(mPreviewAssistorSend));
		KeyList.add(new KeyIcon(new int[] {KEY_MODE},    new boolean[] {false}, mMenuRightDrawable, rectMode_Temp, new KeyDrawable(mRes, "menu_40on_top", "menu_40on_top", KeyDrawable.DM_ORG, "menu_40on_left_big", "menu_40on_top_big", "menu_40on_right_big", "menu_40on_bottom_big"), false, true, true).setPreviewAssistor(previewAssistorOther));		
	}
	
	/**
	 * Overridden with an empty body that does not call the superclass, so the argument has no
	 * effect here.
	 */
	@Override
	public void setAdditionalMode(boolean bAddsMode) {
	}
}
