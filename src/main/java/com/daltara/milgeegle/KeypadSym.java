/*
 * Builds the symbol keyboard layout: fifteen three-character symbol keys in three rows of five,
 * with a bottom menu row underneath. The constructor selects the symbol key mode and touch
 * handler. `loadKey` measures the key grid from the parent's offset and size getters and fills
 * `mKeyList` row by row. It then calls `addMenuKeys`, which places the home, delete, space,
 * enter-family and mode keys on the bottom edge. That menu row depends on `mHeight`, which
 * `loadKey` sets before the call, and on `SoftKeyboard.mPortraitMenuLayout` for the order of the
 * four right-hand slots.
 */
package com.daltara.milgeegle;

import android.content.res.Resources;
import android.graphics.Rect;

import java.util.LinkedList;

public class KeypadSym extends KeypadEnMobile {
	public KeypadSym(Resources res) {
		super(res, KEY_MODE_SYM);

		// This runs after the parent constructor returns, so it replaces any value set there; the
		// field then holds the same kind of object that `createTouchCharacter` returns.
		mTmpTouchCh = new TouchCharacterSym();
	}

	@Override
	protected TouchCharacter createTouchCharacter() {
		return new TouchCharacterSym();
	}
	
	@Override
	protected void loadKeyDrawable(){
		super.loadKeyDrawable();
	}

	@Override
	protected void loadKey() {
		// These class-level sizes are overwritten on every load, so the grid follows whatever the
		// getters report at that moment.
		OFFSET_X = getOffsetX();
		OFFSET_Y = getOffsetY();
		KEY_WIDTH = getKeyWidth();
		KEY_HEIGHT = getKeyHeight();
		float menuFontRate = getRate();
		// This clamps the rate to at most 1. For example, a rate of 1.3 becomes 1 and keeps text
		// mode 0, while a rate of 0.9 stays 0.9 and switches the drawables to mode 2.
		if( menuFontRate > 1f ){
			menuFontRate = 1f;
		}
		int menuTextMode = 0;
		if( menuFontRate != 1f ){
			menuTextMode = 2;
		}
		int key_width = SoftKeyboard.transSize(KEY_WIDTH);
		int key_height = SoftKeyboard.transSize(KEY_HEIGHT);
		int width_menu_large = SoftKeyboard.transSize(96);
		int width_menu_small = width_menu_large;
		int height_menu = SoftKeyboard.transSize(69);
		// `mHeight` must be set here, before `addMenuKeys` runs, because the menu row is anchored
		// at `mHeight` minus the menu height.
		mWidth = SoftKeyboard.mKeypadW;
		mHeight = SoftKeyboard.mKeypadH;
		int x = SoftKeyboard.transSize(OFFSET_X);
		int y = SoftKeyboard.transSize(OFFSET_Y);
		// `x`/`y` and `x2`/`y2` are the left-top and right-bottom corners of the current cell.
		// Each key's `Rect` is inset by 1 pixel on every side, so with `key_width` 100 and `x` 10
		// the key spans 11 to 109, leaving a 2-pixel gap between neighbours.
		int x2 = x + key_width;
		int y2 = y + key_height;
		// <チャプター１行目>
		mKeyList.add(new KeyIcon(new int[] { KEY_DIRECT, KEY_DIRECT, KEY_DIRECT },
				new boolean[] { false, false, false }, mDefCharKeyDrawable, new Rect(x + 1, y + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "i_11", "i_11on", KeyDrawable.DM_RATE, 0.8f), true, ".,~")
				.setPreviewAssistor(new PreviewAssistorEn(null, null, null, ".", ",", "~", null, null, null)));
		// Both corners move right by one key width, so the cell keeps the same width for the next
		// key in the row.
		x += key_width;
		x2 += key_width;
		mKeyList.add(new KeyIcon(new int[] { KEY_DIRECT, KEY_DIRECT, KEY_DIRECT },
				new boolean[] { false, false, false }, mDefCharKeyDrawable, new Rect(x + 1, y + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "i_12", "i_12on", menuTextMode, menuFontRate), true, "!&?").setPreviewAssistor(
				new PreviewAssistorEn(null, null, null, "!", "&", "?", null, null, null)));
		x += key_width;
		x2 += key_width;
		mKeyList.add(new KeyIcon(new int[] { KEY_DIRECT, KEY_DIRECT, KEY_DIRECT },
				new boolean[] { false, false, false }, mDefCharKeyDrawable, new Rect(x + 1, y + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "i_13", "i_13on", menuTextMode, menuFontRate), true, "^\\*").setPreviewAssistor(
				new PreviewAssistorEn(null, null, null, "^", "\\", "*", null, null, null)));
		x += key_width;
		x2 += key_width;
		mKeyList.add(new KeyIcon(new int[] { KEY_DIRECT, KEY_DIRECT, KEY_DIRECT },
				new boolean[] { false, false, false }, mDefCharKeyDrawable, new Rect(x + 1, y + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "i_14", "i_14on", menuTextMode, menuFontRate), true, "_:;").setPreviewAssistor(
				new PreviewAssistorEn(null, null, null, "_", ":", ";", null, null, null)));
		x += key_width;
		x2 += key_width;
		mKeyList.add(new KeyIcon(new int[] { KEY_DIRECT, KEY_DIRECT, KEY_DIRECT },
				new boolean[] { false, false, false }, mDefCharKeyDrawable, new Rect(x + 1, y + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "i_15", "i_15on", menuTextMode, menuFontRate), true, "♡◯♥").setPreviewAssistor(
				new PreviewAssistorEn(null, null, null, "♡", "◯", "♥", null, null, null)));

		// <チャプター２行目>
		x = SoftKeyboard.transSize(OFFSET_X);
		y += key_height;
		x2 = x + key_width;
		y2 = y + key_height;
		mKeyList.add(new KeyIcon(new int[] { KEY_DIRECT, KEY_DIRECT, KEY_DIRECT },
				new boolean[] { false, false, false }, mDefCharKeyDrawable, new Rect(x + 1, y + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "i_21", "i_21on", menuTextMode, menuFontRate), true, "\"/'").setPreviewAssistor(
				new PreviewAssistorEn(null, null, null, "\"", "/", "'", null, null, null)));
		x += key_width;
		x2 += key_width;
		mKeyList.add(new KeyIcon(new int[] { KEY_DIRECT, KEY_DIRECT, KEY_DIRECT },
				new boolean[] { false, false, false }, mDefCharKeyDrawable, new Rect(x + 1, y + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "i_22", "i_22on", menuTextMode, menuFontRate), true, "(@)").setPreviewAssistor(
				new PreviewAssistorEn(null, null, null, "(", "@", ")", null, null, null)));
		x += key_width;
		x2 += key_width;
		mKeyList.add(new KeyIcon(new int[] { KEY_DIRECT, KEY_DIRECT, KEY_DIRECT },
				new boolean[] { false, false, false }, mDefCharKeyDrawable, new Rect(x + 1, y + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "i_23", "i_23on", KeyDrawable.DM_RATE, 0.8f), true, "￦%$")
				.setPreviewAssistor(new PreviewAssistorEn(null, null, null, "￦", "%", "$", null, null, null)));
		x += key_width;
		x2 += key_width;
		mKeyList.add(new KeyIcon(new int[] { KEY_DIRECT, KEY_DIRECT, KEY_DIRECT },
				new boolean[] { false, false, false }, mDefCharKeyDrawable, new Rect(x + 1, y + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "i_24", "i_24on", menuTextMode, menuFontRate), true, "★☎☆").setPreviewAssistor(
				new PreviewAssistorEn(null, null, null, "★", "☎", "☆", null, null, null)));
		x += key_width;
		x2 += key_width;
		mKeyList.add(new KeyIcon(new int[] { KEY_DIRECT, KEY_DIRECT, KEY_DIRECT },
				new boolean[] { false, false, false }, mDefCharKeyDrawable, new Rect(x + 1, y + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "i_25", "i_25on", menuTextMode, menuFontRate), true, "♪♬♩").setPreviewAssistor(
				new PreviewAssistorEn(null, null, null, "♪", "♬", "♩", null, null, null)));

		// <チャプター３行目>
		x = SoftKeyboard.transSize(OFFSET_X);
		y += key_height;
		x2 = x + key_width;
		y2 = y + key_height;
		// Each key lists its three characters twice, once as the string and once in the middle
		// three of the nine preview slots, in the same order. Editing one without the other makes
		// them disagree.
		mKeyList.add(new KeyIcon(new int[] { KEY_DIRECT, KEY_DIRECT, KEY_DIRECT },
				new boolean[] { false, false, false }, mDefCharKeyDrawable, new Rect(x + 1, y + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "i_65", "i_65on", menuTextMode, menuFontRate), true, "+-x").setPreviewAssistor(
				new PreviewAssistorEn(null, null, null, "+", "-", "x", null, null, null)));
		x += key_width;
		x2 += key_width;
		mKeyList.add(new KeyIcon(new int[] { KEY_DIRECT, KEY_DIRECT, KEY_DIRECT },
				new boolean[] { false, false, false }, mDefCharKeyDrawable, new Rect(x + 1, y + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "i_32", "i_32on", menuTextMode, menuFontRate), true, "<§>").setPreviewAssistor(
				new PreviewAssistorEn(null, null, null, "<", "§", ">", null, null, null)));
		x += key_width;
		x2 += key_width;
		mKeyList.add(new KeyIcon(new int[] { KEY_DIRECT, KEY_DIRECT, KEY_DIRECT },
				new boolean[] { false, false, false }, mDefCharKeyDrawable, new Rect(x + 1, y + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "i_33", "i_33on", menuTextMode, menuFontRate), true, "《=》").setPreviewAssistor(
				new PreviewAssistorEn(null, null, null, "《", "=", "》", null, null, null)));
		x += key_width;
		x2 += key_width;
		mKeyList.add(new KeyIcon(new int[] { KEY_DIRECT, KEY_DIRECT, KEY_DIRECT },
				new boolean[] { false, false, false }, mDefCharKeyDrawable, new Rect(x + 1, y + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "i_34", "i_34on", menuTextMode, menuFontRate), true, "{∵}").setPreviewAssistor(
				new PreviewAssistorEn(null, null, null, "{", "∵", "}", null, null, null)));
		x += key_width;
		x2 += key_width;
		mKeyList.add(new KeyIcon(new int[] { KEY_DIRECT, KEY_DIRECT, KEY_DIRECT },
				new boolean[] { false, false, false }, mDefCharKeyDrawable, new Rect(x + 1, y + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "i_35", "i_35on", menuTextMode, menuFontRate), true, "[※]").setPreviewAssistor(
				new PreviewAssistorEn(null, null, null, "[", "※", "]", null, null, null)));

		// The gap is 0, so the menu rectangles abut exactly, and both width arguments are the same
		// scaled 96.
		addMenuKeys(this.mKeyList, height_menu, width_menu_large, width_menu_small, 0, mPreviewAssistorMode_Sym1);
	}

	@Override
	protected void addMenuKeys(LinkedList<Key> keyList, int height_menu, int width_menu_large, int width_menu_small, int GAP_MENU,
			PreviewAssistor previewAssistor) {
		int x, y;
		int x2, y2;

		x = 0;
		// The row sits flush with the bottom of the keypad. If `transSize` left values unchanged
		// and `mHeight` were 400, the row would span `y` 331 to 400.
		y = mHeight - height_menu;
		x2 = x + width_menu_large;
		y2 = y + height_menu;

		// <メニューボタン>
		mRectMenu00 = new Rect(x + GAP_MENU, y + GAP_MENU, x2 - GAP_MENU, y2 - GAP_MENU);

		// Each slot starts where the previous one ended. With a 96 width, the slots cover 0–96,
		// 96–192, 192–288, 288–384 and 384–480.
		x += width_menu_large;
		x2 = x + width_menu_small;
		mRectMenu01 = new Rect(x + GAP_MENU, y + GAP_MENU, x2 - GAP_MENU, y2 - GAP_MENU);
		x += width_menu_small;
		x2 = x + width_menu_small;
		mRectMenu02 = new Rect(x + GAP_MENU, y + GAP_MENU, x2 - GAP_MENU, y2 - GAP_MENU);
		x += width_menu_small;
		x2 = x + width_menu_small;
		mRectMenu03 = new Rect(x + GAP_MENU, y + GAP_MENU, x2 - GAP_MENU, y2 - GAP_MENU);
		x += width_menu_small;
		x2 = x + width_menu_small;
		mRectMenu04 = new Rect(x + GAP_MENU, y + GAP_MENU, x2 - GAP_MENU, y2 - GAP_MENU);

		// These are the defaults, used for layout 0 and for any value other than 1, 2 or 3: mode,
		// space, enter, delete. Layout 1 gives delete, space, enter, mode. Layout 2 gives mode,
		// space, delete, enter. Layout 3 gives enter, space, mode, delete.
		Rect modeRect = mRectMenu01;
		Rect spaceRect = mRectMenu02;
		Rect enterRect = mRectMenu03;
		Rect delRect = mRectMenu04;
		if (SoftKeyboard.mPortraitMenuLayout == 1) {
			delRect = mRectMenu01;
			spaceRect = mRectMenu02;
			enterRect = mRectMenu03;
			modeRect = mRectMenu04;
		} else if (SoftKeyboard.mPortraitMenuLayout == 2) {
			modeRect = mRectMenu01;
			spaceRect = mRectMenu02;
			delRect = mRectMenu03;
			enterRect = mRectMenu04;
		} else if (SoftKeyboard.mPortraitMenuLayout == 3) {
			enterRect = mRectMenu01;
			spaceRect = mRectMenu02;
			modeRect = mRectMenu03;
			delRect = mRectMenu04;
		}
		// Home is bound to `mRectMenu00` directly, so it stays in the leftmost slot whatever the
		// layout setting.
		keyList.add(new KeyIcon(new int[] { KEY_HOME }, new boolean[] { false }, mMenuLeftDrawable, mRectMenu00, mMenu_00,
				false, true, true).setPreviewAssistor(mPreviewAssistorHomeNum));

		keyList.add(new KeyIcon(new int[] { KEY_DEL }, new boolean[] { false }, mMenuCenterDrawable, delRect,
				new KeyDrawable(mRes, "menu_10", "menu_10on", KeyDrawable.DM_ORG, "menu_10on", "menu_10_top_on",
						"menu_10_right_on", "menu_10_bottom_on"), false, true, true).setPreviewAssistor(mPreviewAssistorDel));
		keyList.add(new KeyIcon(new int[] { KEY_SPACE }, new boolean[] { false }, mMenuCenterDrawable, spaceRect, mMenu_20, false,
				true, true).setPreviewAssistor(mPreviewAssistorSpace));
		// Enter, commit, done, go, next, search and send are all placed on the same `enterRect`.
		// Each one's last flag is true only when its code equals `mImeOptionKey`, and the commit
		// key's flag is always false. Adding another action of this kind means adding another
		// entry on `enterRect` with the same comparison.
		keyList.add(new KeyIcon(new int[] { KEY_ENTER }, new boolean[] { false }, mMenuCenterDrawable, enterRect, mMenu_30, false,
				(mImeOptionKey == KEY_ENTER)).setPreviewAssistor(mPreviewAssistorEnter));
		keyList.add(new KeyIcon(new int[] { KEY_COMMIT }, new boolean[] { false }, mMenuCenterDrawable, enterRect, mMenu_30_commit, false, false).setPreviewAssistor(mPreviewAssistorCommit));
		keyList.add(new KeyIcon(new int[] { KEY_IME_DONE }, new boolean[] { false }, mMenuCenterDrawable, enterRect, mMenu_30_done, false,
		(mImeOptionKey == KEY_IME_DONE)).setPreviewAssistor(mPreviewAssistorDone));
		keyList.add(new KeyIcon(new int[] { KEY_IME_GO }, new boolean[] { false }, mMenuCenterDrawable, enterRect, mMenu_30_go, false,
		(mImeOptionKey == KEY_IME_GO)).setPreviewAssistor(mPreviewAssistorGo));
		keyList.add(new KeyIcon(new int[] { KEY_IME_NEXT }, new boolean[] { false }, mMenuCenterDrawable, enterRect, mMenu_30_next, false,
		(mImeOptionKey == KEY_IME_NEXT)).setPreviewAssistor(mPreviewAssistorNext));
		keyList.add(new KeyIcon(new int[] { KEY_IME_SEARCH }, new boolean[] { false }, mMenuCenterDrawable, enterRect, mMenu_30_search, false,
		(mImeOptionKey == KEY_IME_SEARCH)).setPreviewAssistor(mPreviewAssistorSearch));
		keyList.add(new KeyIcon(new int[] { KEY_IME_SEND }, new boolean[] { false }, mMenuCenterDrawable, enterRect, mMenu_30_send, false,
		(mImeOptionKey == KEY_IME_SEND)).setPreviewAssistor(mPreviewAssistorSend));		
		// The mode key's preview assistor comes from the caller; from `loadKey` that is
		// `mPreviewAssistorMode_Sym1`.
		keyList.add(new KeyIcon(new int[] { KEY_MODE }, new boolean[] { false }, mMenuRightDrawable, modeRect,
				new KeyDrawable(mRes, "menu_40on_bottom", "menu_40on_bottom", KeyDrawable.DM_ORG, "menu_40on_left_big",
						"menu_40on_top_big", "menu_40on_right_big", "menu_40on_bottom_big"), false, true, true)
				.setPreviewAssistor(previewAssistor));
	}

	/**
	 * The empty body replaces the parent's behaviour, so calling this has no effect on this
	 * keypad.
	 */
	@Override
	public void setAdditionalMode(boolean bAddsMode) {
	}

}
