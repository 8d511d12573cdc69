package com.daltara.milgeegle;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Rect;

import java.util.LinkedList;

@SuppressLint("WrongCall")
public class KeypadKo extends Keypad {

	protected int  OFFSET_X = 15;
	protected int  OFFSET_Y = 10;
	protected int  KEY_WIDTH = 82;
	protected int  KEY_HEIGHT = 80;

	/**
	 * Fills mKeyListShifted with three rows of five keys in row-major order, then appends the menu
	 * keys, so the letter keys keep indices 0 to 14.
	 */
	@Override
	protected
	void loadKeyShifted() {

		// These fields are overwritten on every call with the transSize results of the getters, so
		// the initial values above take effect only if nothing calls this method.
		OFFSET_X = SoftKeyboard.transSize(getOffsetX());
		OFFSET_Y = SoftKeyboard.transSize(getOffsetY());
		KEY_WIDTH = SoftKeyboard.transSize(getKeyWidth());
		KEY_HEIGHT = SoftKeyboard.transSize(getKeyHeight());
		
		// unscaled layouts use draw mode 0, scaled ones mode 2
		int
			DRAW_MODE = getRate() == 1.f ? 0 : 2;

		// width_3split is five quarters of the key width, e.g. 80 * 5 >> 2 = 100, before transSize
		// is applied.
		int
			keyWidth = KEY_WIDTH, keyHeight = KEY_HEIGHT, x = OFFSET_X, y = OFFSET_Y, width_3split = SoftKeyboard
					.transSize(keyWidth * 5 >> 2), width_menu_large = SoftKeyboard
					.transSize(96), width_menu_small = width_menu_large,
					height_menu = SoftKeyboard.transSize(69), GAP_MENU = 0;

		int
			left = x, top = y, right = left + keyWidth, bottom = top
				+ keyHeight;

		// Each hit rect is inset by 1 pixel per side, leaving a 2 pixel gap between neighbours;
		// with left 15 and width 82 the rect spans 16 to 96.
		mKeyListShifted.add(
			new KeyIcon(new int[] {107},
				new boolean[] {false},
				mDefCharKeyDrawable,
				new Rect(left + 1, top + 1, right - 1, bottom - 1),
				new KeyDrawable(mRes, "hs_11", "hs_11on", 0
				),
				false,
				"\u314f"));
		left += keyWidth;
		right += keyWidth;
		mKeyListShifted.add(
			new KeyIcon(new int[] {105},
				new boolean[] {false},
				mDefCharKeyDrawable,
				new Rect(left + 1, top + 1, right - 1, bottom - 1),
				new KeyDrawable(mRes, "hs_12", "hs_12on", 0
				),
				false,
				"\u3151"));
		left += keyWidth;
		right += keyWidth;
		mKeyListShifted.add(
			new KeyIcon(new int[] {111},
				new boolean[] {false},
				mDefCharKeyDrawable,
				new Rect(left + 1, top + 1, right - 1, bottom - 1),
				new KeyDrawable(mRes, "hs_13", "hs_13on", 0
				),
				false,
				"\u3150"));
		left += keyWidth;
		right += keyWidth;
		// This key sends the same code 111 as the previous key and differs only by the true flag;
		// key 131 pairs with 120 the same way.
		mKeyListShifted.add(
			new KeyIcon(new int[] {111},
				new boolean[] {true},
				mDefCharKeyDrawable,
				new Rect(left + 1, top + 1, right - 1, bottom - 1),
				new KeyDrawable(mRes, "hs_14", "hs_14on", 0
				),
				false,
				"\u3152"));
		left += keyWidth;
		right += keyWidth;
		mKeyListShifted.add(
			new KeyIcon(new int[] {108},
				new boolean[] {false},
				mDefCharKeyDrawable,
				new Rect(left + 1, top + 1, right - 1, bottom - 1),
				new KeyDrawable(mRes, "hs_15", "hs_15on", 0
				),
				false,
				"\u3163"));
		// Each row restarts at x, and top is derived from y plus row times key height rather than
		// accumulated, so rounding cannot drift.
		left = x;
		top = y + keyHeight;
		right = left + keyWidth;
		bottom = top + keyHeight;
		mKeyListShifted.add(
			new KeyIcon(new int[] {106},
				new boolean[] {false},
				mDefCharKeyDrawable,
				new Rect(left + 1, top + 1, right - 1, bottom - 1),
				new KeyDrawable(mRes, "hs_21", "hs_21on", 0
				),
				false,
				"\u3153"));
		left += keyWidth;
		right += keyWidth;
		mKeyListShifted.add(
			new KeyIcon(new int[] {117},
				new boolean[] {false},
				mDefCharKeyDrawable,
				new Rect(left + 1, top + 1, right - 1, bottom - 1),
				new KeyDrawable(mRes, "hs_22", "hs_22on", 0
				),
				false,
				"\u3155"));
		left += keyWidth;
		right += keyWidth;
		mKeyListShifted.add(
			new KeyIcon(new int[] {112},
				new boolean[] {false},
				mDefCharKeyDrawable,
				new Rect(left + 1, top + 1, right - 1, bottom - 1),
				new KeyDrawable(mRes, "hs_23", "hs_23on", 0
				),
				false,
				"\u3154"));
		left += keyWidth;
		right += keyWidth;
		mKeyListShifted.add(
			new KeyIcon(new int[] {112},
				new boolean[] {true},
				mDefCharKeyDrawable,
				new Rect(left + 1, top + 1, right - 1, bottom - 1),
				new KeyDrawable(mRes, "hs_24", "hs_24on", 0
				),
				false,
				"\u3156"));
		left += keyWidth;
		right += keyWidth;
		mKeyListShifted.add(
			new KeyIcon(new int[] {109},
			new boolean[] {false},
			mDefCharKeyDrawable,
			new Rect(left + 1, top + 1, right - 1, bottom - 1),
			new KeyDrawable(mRes, "hs_25", "hs_25on", 0
			),
			false,
			"\u3161"));
		left = x;
		top = y + keyHeight * 2;
		right = left + keyWidth;
		bottom = top + keyHeight;
		mKeyListShifted.add(
			new KeyIcon(new int[] {104},
			new boolean[] {false},
			mDefCharKeyDrawable,
			new Rect(left + 1, top + 1, right - 1, bottom - 1),
			new KeyDrawable(mRes, "hs_31", "hs_31on", 0
			),
			false,
			"\u3157"));
		left += keyWidth;
		right += keyWidth;
		mKeyListShifted.add(
			new KeyIcon(new int[] {121},
			new boolean[] {false},
			mDefCharKeyDrawable,
			new Rect(left + 1, top + 1, right - 1, bottom - 1),
			new KeyDrawable(mRes, "hs_32", "hs_32on", 0
			),
			false,
			"\u315b"));
		left += keyWidth;
		right += keyWidth;
		mKeyListShifted.add(
			new KeyIcon(new int[] {110},
			new boolean[] {false},
			mDefCharKeyDrawable,
			new Rect(left + 1, top + 1, right - 1, bottom - 1),
			new KeyDrawable(mRes, "hs_33", "hs_33on", 0
			),
			false,
			"\u315c"));
		left += keyWidth;
		right += keyWidth;
		mKeyListShifted.add(
			new KeyIcon(new int[] {98},
			new boolean[] {false},
			mDefCharKeyDrawable,
			new Rect(left + 1, top + 1, right - 1, bottom - 1),
			new KeyDrawable(mRes, "hs_34", "hs_34on", 0
			),
			false,
			"\u3160"));
		left += keyWidth;
		right += keyWidth;
		// This key alone uses the bright drawable and has an empty label.
		mKeyListShifted.add(
			new KeyIcon(new int[] {9116},
			new boolean[] {false},
			mBrightCharKeyDrawable,
			new Rect(left + 1, top + 1, right - 1, bottom - 1),
			new KeyDrawable(mRes, "hs_35", "hs_35on", 0
			),
			false,
			""));

		addMenuKeys(mKeyListShifted, DRAW_MODE, height_menu, width_menu_large, width_menu_small, GAP_MENU, mPreviewAssistorMode_Ko2);

	}
	
} // class KeypadKo
