package com.daltara.milgeegle;

import android.annotation.SuppressLint;
import android.graphics.Rect;

@SuppressLint("WrongCall")
public class KeypadKo extends Keypad
{
	protected int OFFSET_X = 15;
	protected int OFFSET_Y = 10;

	protected int KEY_WIDTH = 82;
	protected int KEY_HEIGHT = 80;

	private KeyDrawable[] mKeyMoeum;
	private KeyIcon mMoeumKey;

	/**
	 * These assistors are static, so every instance shares the same two objects.
	 */
	private static PreviewAssistor mPreviewAssistorKo = new PreviewAssistorKo();
	private static PreviewAssistor mPreviewAssistorKoCJI = new PreviewAssistorKoCJI();

	private void loadKey_qwerty()
	{
		int i;

		// The field defaults are replaced on every load by their transSize-scaled values, so later
		// code must read these fields, not the defaults.
		OFFSET_X = SoftKeyboard.transSize(getOffsetX());
		OFFSET_Y = SoftKeyboard.transSize(getOffsetY());
		KEY_WIDTH = SoftKeyboard.transSize(getKeyWidth());
		KEY_HEIGHT = SoftKeyboard.transSize(getKeyHeight());
		// The rate is clamped to at most 1. Any rate other than 1 selects draw mode 2, and exactly
		// 1 selects mode 0.
		float DRAW_RATE = getRate();
		if(DRAW_RATE > 1f)
			DRAW_RATE = 1f;
		int DRAW_MODE;
		if(DRAW_RATE != 1f)
			DRAW_MODE = 2;
		else
			DRAW_MODE = 0;

		// These are column edges, each KEY_WIDTH apart, so five keys fit between A and F. With the
		// defaults 15 and 82 (before scaling), the edges are 15, 97, 179, 261, 343 and 425.
		int A = OFFSET_X;
		int B = A + KEY_WIDTH;
		int C = B + KEY_WIDTH;
		int D = C + KEY_WIDTH;
		int E = D + KEY_WIDTH;
		int F = E + KEY_WIDTH;

		int t1 = OFFSET_Y;

		// Each key spans from one column edge to the next, inset by 1 pixel on every side. With
		// the defaults, the first key covers 16 to 96, and neighbouring keys are 2 pixels apart.
		int COL1 = A;
		int COL2 = B;
		int COL3 = C;
		int COL4 = D;
		int COL5 = E;
		int COL6 = F;
		// result is not used
		SoftKeyboard.transSize(KEY_WIDTH * 5 >> 2);
		int menuL = SoftKeyboard.transSize(96), menuS = menuL;
		int menuT = SoftKeyboard.transSize(69);
		mWidth = SoftKeyboard.mKeypadW;
		mHeight = SoftKeyboard.mKeypadH;
		// The same background drawable is shared by every letter key, and the setting picks either
		// the Oct or the plain one.
		KeyDrawable keyDrawable = SoftKeyboard.mUseKoDiagonal ? mDefCharKeyDrawableOct : mDefCharKeyDrawable;

		i = t1;  int d = KEY_HEIGHT;
		// Only the first row passes two codes, paired with the flags false and true. The other
		// rows pass a single code.
		mKeyList.add(new KeyIcon(  new int[]{113, 113}, new boolean[]{false, true}
				, keyDrawable, new Rect(COL1+1, i + 1, COL2-1, i + d-1)
				, new KeyDrawableOct(mRes, "h2_11", "h2_11on", DRAW_MODE, DRAW_RATE), true, "ㅂ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(1000, null)));
		mKeyList.add(new KeyIcon(  new int[]{119, 119}, new boolean[]{false, true}
				, keyDrawable, new Rect(COL2+1, i + 1, COL3-1, i + d-1)
				, new KeyDrawableOct(mRes, "h2_12", "h2_12on", DRAW_MODE, DRAW_RATE), true, "ㅈ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "1")));
		mKeyList.add(new KeyIcon(  new int[]{101, 101}, new boolean[]{false, true}
				, keyDrawable, new Rect(COL3+1, i + 1, COL4-1, i + d-1)
				, new KeyDrawableOct(mRes, "h2_13", "h2_13on", DRAW_MODE, DRAW_RATE), true, "ㄷ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "2")));
		mKeyList.add(new KeyIcon(  new int[]{114, 114}, new boolean[]{false, true}
				, keyDrawable, new Rect(COL4+1, i + 1, COL5-1, i + d-1)
				, new KeyDrawableOct(mRes, "h2_14", "h2_14on", DRAW_MODE, DRAW_RATE), true, "ㄱ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "3")));
		mKeyList.add(new KeyIcon(  new int[]{116, 116}, new boolean[]{false, true}
				, keyDrawable, new Rect(COL5+1, i + 1, COL6-1, i + d-1)
				, new KeyDrawableOct(mRes, "h2_15", "h2_15on", DRAW_MODE, DRAW_RATE), true, "ㅅ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(1001, null)));
		// Rows are stacked with no gap beyond the 1-pixel insets, each one KEY_HEIGHT below the
		// previous.
		i += d;
		mKeyList.add(new KeyIcon(  new int[]{97}, new boolean[]{false}
				, keyDrawable, new Rect(COL1+1, i + 1, COL2-1, i + d-1)
				, new KeyDrawableOct(mRes, "h2_21", "h2_21on", DRAW_MODE, DRAW_RATE), true, "ㅁ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(1002, null)));
		mKeyList.add(new KeyIcon(  new int[]{115}, new boolean[]{false}
				, keyDrawable, new Rect(COL2+1, i + 1, COL3-1, i + d-1)
				, new KeyDrawableOct(mRes, "h2_22", "h2_22on", DRAW_MODE, DRAW_RATE), true, "ㄴ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "4")));
		mKeyList.add(new KeyIcon(  new int[]{100}, new boolean[]{false}
				, keyDrawable, new Rect(COL3+1, i + 1, COL4-1, i + d-1)
				, new KeyDrawableOct(mRes, "h2_23", "h2_23on", DRAW_MODE, DRAW_RATE), true, "ㅇ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "5")));
		mKeyList.add(new KeyIcon(  new int[]{102}, new boolean[]{false}
				, keyDrawable, new Rect(COL4+1, i + 1, COL5-1, i + d-1)
				, new KeyDrawableOct(mRes, "h2_24", "h2_24on", DRAW_MODE, DRAW_RATE), true, "ㄹ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "6")));
		mKeyList.add(new KeyIcon(  new int[]{103}, new boolean[]{false}
				, keyDrawable, new Rect(COL5+1, i + 1, COL6-1, i + d-1)
				, new KeyDrawableOct(mRes, "h2_25", "h2_25on", DRAW_MODE, DRAW_RATE), true, "ㅎ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(1003, null)));
		i += d;
		mKeyList.add(new KeyIcon(  new int[]{122}, new boolean[]{false}
				, keyDrawable, new Rect(COL1+1, i + 1, COL2-1, i + d-1)
				, new KeyDrawableOct(mRes, "h2_31", "h2_31on", DRAW_MODE, DRAW_RATE), true, "ㅋ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(1004, null)));
		mKeyList.add(new KeyIcon(  new int[]{120}, new boolean[]{false}
				, keyDrawable, new Rect(COL2+1, i + 1, COL3-1, i + d-1)
				, new KeyDrawableOct(mRes, "h2_32", "h2_32on", DRAW_MODE, DRAW_RATE), true, "ㅌ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "7")));
		mKeyList.add(new KeyIcon(  new int[]{99}, new boolean[]{false}
				, keyDrawable, new Rect(COL3+1, i + 1, COL4-1, i + d-1)
				, new KeyDrawableOct(mRes, "h2_33", "h2_33on", DRAW_MODE, DRAW_RATE), true, "ㅊ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "8")));
		mKeyList.add(new KeyIcon(  new int[]{118}, new boolean[]{false}
				, keyDrawable, new Rect(COL4+1, i + 1, COL5-1, i + d-1)
				, new KeyDrawableOct(mRes, "h2_34", "h2_34on", DRAW_MODE, DRAW_RATE), true, "ㅍ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "9")));
		// Three drawables are built for the key at column 5 of the third row, and the key starts
		// with entry 0. Both branches must fill all three entries.
		mKeyMoeum = new KeyDrawable[3];
		if(SoftKeyboard.mUseCJI)
		{
			mKeyMoeum[0] = new KeyDrawableOct(mRes, "h2_cji_35_3", "h2_cji_35_3", DRAW_MODE, DRAW_RATE, "h2_cji_35_2", "h2_cji_35_1"
					, "h2_cji_35_2", "h2_cji_35_1", "h2_cji_35_3"
					, "h2_cji_35_3", "h2_cji_35_3", "h2_cji_35_3");
			mKeyMoeum[1] = new KeyDrawableOct(mRes, "h2_cji_35_2", "h2_cji_35_2", DRAW_MODE, DRAW_RATE, "h2_cji_35_2", "h2_cji_35_1"
					, "h2_cji_35_2", "h2_cji_35_1"
					, "h2_cji_35_3", "h2_cji_35_3", "h2_cji_35_3", "h2_cji_35_3");
			mKeyMoeum[2] = new KeyDrawableOct(mRes, "h2_cji_35_3", "h2_cji_35_3", DRAW_MODE, DRAW_RATE
					, "h2_cji_35_1", "h2_cji_35_2"
					, "h2_cji_35_1", "h2_cji_35_2", "h2_cji_35_3"
					, "h2_cji_35_3", "h2_cji_35_3", "h2_cji_35_3");
		} else
		{
			mKeyMoeum[0] = new KeyDrawableOct(mRes, "h2_35_1", "h2_35_1", DRAW_MODE, "h2_35_2", "h2_35_1"
					, "h2_35_2", "h2_35_1", "h2_35_1"
					, "h2_35_1", "h2_35_1", "h2_35_1");
			mKeyMoeum[1] = new KeyDrawableOct(mRes, "h2_35_2", "h2_35_2", DRAW_MODE, "h2_35_2", "h2_35_1"
					, "h2_35_2", "h2_35_1"
					, "h2_35_3", "h2_35_3", "h2_35_3", "h2_35_3");
			mKeyMoeum[2] = new KeyDrawableOct(mRes, "h2_35_3", "h2_35_3", DRAW_MODE, "h2_35_2", "h2_35_1"
					, "h2_35_2", "h2_35_1"
					, "h2_35_3", "h2_35_3", "h2_35_3", "h2_35_3");
		}
		mMoeumKey = new KeyIcon(  new int[]{109}, new boolean[]{false}
				, mBrightCharKeyDrawableOct, new Rect(COL5+1, i + 1, COL6-1, i + d-1), mKeyMoeum[0], true, "ㅣ", true);
		// The preview assistor follows the same mUseCJI test as the drawable set above, so the two
		// stay in step.
		mKeyList.add(mMoeumKey.setPreviewAssistor(SoftKeyboard.mUseCJI ? mPreviewAssistorKoCJI : mPreviewAssistorKo)
		.setLongpress(new Key.Longpress(900, "0")));

		addMenuKeys(mKeyList, DRAW_MODE, menuT, menuL, menuS, 0, mPreviewAssistorMode_Ko1);
	}

}
