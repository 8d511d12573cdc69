package com.daltara.milgeegle;

import android.annotation.SuppressLint;
import android.graphics.Rect;

import java.util.LinkedList;

/**
 * Each load clears and refills this list in place, so it must be non-null before loadKeyExtended2
 * runs, and any other holder of the reference sees the rebuilt keys.
 */
@SuppressLint("WrongCall")
public class KeypadKo extends Keypad {
	
	private LinkedList<Key> mListKeyIcon2;		// 확장자판 1
	private LinkedList<Key> mListKeyIcon3;		// 확장자판 2

	/**
	 * These starting values last only until the first load, which overwrites all four with scaled
	 * getter values.
	 */
	protected int OFFSET_X = 15;
	protected int OFFSET_Y = 10;
	protected int KEY_WIDTH = 82;
	protected int KEY_HEIGHT = 80;

	// 사용자 이모티콘 자판 (5 * 3)
	protected void loadKeyExtended2() {
		// 기존거 있으면 삭제후 재로딩
		LinkedList<Key> listKey = mListKeyIcon2;
		// Clearing first keeps repeated loads from stacking a second set of keys.
		listKey.clear();
		
		// 사이즈 재계산
		OFFSET_X = SoftKeyboard.transSize(getOffsetX());
		// Scaled from the getters, not from the current field values, so repeated loads do not
		// compound the scaling.
		OFFSET_Y = SoftKeyboard.transSize(getOffsetY());
		KEY_WIDTH = SoftKeyboard.transSize(getKeyWidth());
		KEY_HEIGHT = SoftKeyboard.transSize(getKeyHeight());

		float DRAW_RATE = getRate();
		// The rate is capped at 1, so drawMode is 0 only at exactly 1; any lower rate gives 2.
		DRAW_RATE = DRAW_RATE > 1f ? 1f : DRAW_RATE;
		int drawMode = DRAW_RATE == 1f ? 0 : 2;

		int width = KEY_WIDTH;
		int height = KEY_HEIGHT;
		SoftKeyboard.transSize(width * 5 >> 2);

        // 오른쪽 메뉴
        int width_menu = SoftKeyboard.transSize(96);
        int width_menu_large = width_menu;
        int width_menu_small = width_menu_large;
        int height_menu = SoftKeyboard.transSize(69);

		// The preference reads below need this context, so it is set before the first getKey call.
		PreferenceHelper.setContext(SoftKeyboard.gSoftKeyboard.getApplicationContext());

		// 키 기준 좌표 설정
		int left = OFFSET_X;
		// Each key's Rect is inset by 1 on every side. For example, with left 15 and width 82, the
		// first key spans x 16..96 and the second 98..178, leaving a 2px gap.
		int top = OFFSET_Y;
		int right = left + width;
		int bottom = top + height;

        // 1단
        String sec = "user2_00";
		// One section string ties the label, the reference text and the long-press action to the
		// same slot. The default applies to both label and text when nothing is stored.
		String key = PreferenceHelper.getKey("user_map", sec, "ㅠㅠ");
		String value = PreferenceHelper.getValue("user_map", sec, "ㅠㅠ");
		// Every emoticon key shares code 7999 and differs only in label, reference text and
		// long-press section.
		listKey.add(
				new KeyChar(new int[] {7999}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_01";
		key = PreferenceHelper.getKey("user_map", sec, "ㅠ.ㅠ");
		value = PreferenceHelper.getValue("user_map", sec, "ㅠ.ㅠ");
		listKey.add(
				new KeyChar(new int[] {7999}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_02";
		key = PreferenceHelper.getKey("user_map", sec, "ㅠ.ㅜ");
		value = PreferenceHelper.getValue("user_map", sec, "ㅠ.ㅜ");
		listKey.add(
				new KeyChar(new int[] {7999}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_03";
		key = PreferenceHelper.getKey("user_map", sec, "ㅠ.ㅜ\"");
		value = PreferenceHelper.getValue("user_map", sec, "ㅠ.ㅜ\"");
		listKey.add(
				new KeyChar(new int[] {7999}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_04";
		key = PreferenceHelper.getKey("user_map", sec, "OTL");
		value = PreferenceHelper.getValue("user_map", sec, "OTL");
		listKey.add(
				new KeyChar(new int[] {7999}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

        // 기준점 x : 처음, y : 2단
		left = OFFSET_X;
		// Next row: x goes back to the start and both y edges move down by one key height.
		top += height;
		right = left + width;
		bottom += height;

		// 2단
		listKey.add(
				new KeyIcon(new int[] {9116}, new boolean[] {false}, mBrightCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), new KeyDrawable(mRes, "hs_35", "hs_35on", 0), false, ""));

		left += width;
		right += width;

        // There is no user2_10 slot, because the first cell of this row holds the icon key.
        // Section names here therefore start at column 1.
        sec = "user2_11";
		key = PreferenceHelper.getKey("user_map", sec, ";_;");
		value = PreferenceHelper.getValue("user_map", sec, ";_;");
		listKey.add(
				new KeyChar(new int[] {7999}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_12";
		key = PreferenceHelper.getKey("user_map", sec, ">_<");
		value = PreferenceHelper.getValue("user_map", sec, ">_<");
		listKey.add(
				new KeyChar(new int[] {7999}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_13";
		key = PreferenceHelper.getKey("user_map", sec, "-ㅁ-");
		value = PreferenceHelper.getValue("user_map", sec, "-ㅁ-");
		listKey.add(
				new KeyChar(new int[] {7999}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_14";
		key = PreferenceHelper.getKey("user_map", sec, "-ㅅ-");
		value = PreferenceHelper.getValue("user_map", sec, "-ㅅ-");
		listKey.add(
				new KeyChar(new int[] {7999}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		// 3단

        // 기준점 x : 처음, y : 3단
		left = OFFSET_X;
		// The third row has five user slots, so this pad has 14 user keys plus one icon key in 15
		// cells.
		top += height;
		right = left + width;
		bottom += height;

        sec = "user2_20";
		key = PreferenceHelper.getKey("user_map", sec, "@_@");
		value = PreferenceHelper.getValue("user_map", sec, "@_@");
		listKey.add(
				new KeyChar(new int[] {7999}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_21";
		key = PreferenceHelper.getKey("user_map", sec, "-.-");
		value = PreferenceHelper.getValue("user_map", sec, "-.-");
		listKey.add(
				new KeyChar(new int[] {7999}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_22";
		key = PreferenceHelper.getKey("user_map", sec, "-_-;;");
		value = PreferenceHelper.getValue("user_map", sec, "-_-;;");
		listKey.add(
				new KeyChar(new int[] {7999}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_23";
		key = PreferenceHelper.getKey("user_map", sec, "-_-a");
		value = PreferenceHelper.getValue("user_map", sec, "-_-a");
		listKey.add(
				new KeyChar(new int[] {7999}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_24";
		key = PreferenceHelper.getKey("user_map", sec, "(-.-;)a\"");
		value = PreferenceHelper.getValue("user_map", sec, "(-.-;)a\"");
		listKey.add(
				new KeyChar(new int[] {7999}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		// 메뉴
        addMenuKeys(listKey, drawMode, height_menu, width_menu_large, width_menu_small, 0, mPreviewAssistorMode_Ko2);
	}

	// 기호 자판 (5 * 3)
	protected void loadKeyExtended3() {
		// 기존거 있으면 삭제후 재로딩
		LinkedList<Key> listKey = mListKeyIcon3;
		// Cleared in place, like the emoticon pad, so this list must also be non-null before
		// loading.
		listKey.clear();
		
		// 사이즈 재계산
		OFFSET_X = SoftKeyboard.transSize(getOffsetX());
		// Same recomputation as the emoticon pad, so both pads share one grid geometry.
		OFFSET_Y = SoftKeyboard.transSize(getOffsetY());
		KEY_WIDTH = SoftKeyboard.transSize(getKeyWidth());
		KEY_HEIGHT = SoftKeyboard.transSize(getKeyHeight());

		float DRAW_RATE = getRate();
		DRAW_RATE = DRAW_RATE > 1f ? 1f : DRAW_RATE;
		
		int width = KEY_WIDTH;
		int height = KEY_HEIGHT;
		SoftKeyboard.transSize(width * 5 >> 2);

        // 오른쪽 메뉴
        int width_menu = SoftKeyboard.transSize(96);
        int width_menu_large = width_menu;
        int width_menu_small = width_menu_large;
        int height_menu = SoftKeyboard.transSize(69);

		// 키 기준 좌표 설정
		int left = OFFSET_X;
		int top = OFFSET_Y;
		int right = left + width;
		int bottom = top + height;

		// 1단
		String key = "-";
		// Symbol keys share code 8000, and each is a plain label with no reference text or
		// long-press.
		listKey.add(
				new KeyChar(new int[] {8000}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		key = "_";
		listKey.add(
				new KeyChar(new int[] {8000}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		key = ":";
		listKey.add(
				new KeyChar(new int[] {8000}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		key = ";";
		listKey.add(
				new KeyChar(new int[] {8000}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		key = "~";
		listKey.add(
				new KeyChar(new int[] {8000}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

        // 기준점 x : 처음, y : 2단
		left = OFFSET_X;
		top += height;
		right = left + width;
		bottom += height;

		// 2단
		key = "(";
		listKey.add(
				new KeyChar(new int[] {8000}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		key = ")";
		listKey.add(
				new KeyChar(new int[] {8000}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		key = "^";
		listKey.add(
				new KeyChar(new int[] {8000}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		key = "*";
		listKey.add(
				new KeyChar(new int[] {8000}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		// Here the icon key takes the last cell of the second row, not the first cell as on the
		// emoticon pad.
		listKey.add(
				new KeyIcon(new int[] {9116}, new boolean[] {false}, mBrightCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), new KeyDrawable(mRes, "hs_35", "hs_35on", 0), false, ""));

        // 기준점 x : 처음, y : 3단
		left = OFFSET_X;
		top += height;
		right = left + width;
		bottom += height;
		
		// 3단
		key = "'";
		listKey.add(
				new KeyChar(new int[] {8000}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		// The label is a single double-quote character.
		key = "\"";
		listKey.add(
				new KeyChar(new int[] {8000}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		key = "&";
		listKey.add(
				new KeyChar(new int[] {8000}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;
		
		key = "@";
		listKey.add(
				new KeyChar(new int[] {8000}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		key = "#";
		listKey.add(
				new KeyChar(new int[] {8000}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		// 메뉴
        addMenuKeysForEx3(listKey, height_menu, width_menu_large, width_menu_small, 0, mPreviewAssistorMode_Ko2);
	}
}
