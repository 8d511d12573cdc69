/*
 * Builds a phone keypad: three rows of five character keys laid out cell by cell from a scaled
 * offset, followed by a bottom row of menu keys. loadKey reads the offsets and key sizes, clamps
 * the draw rate, and then walks left and right across each row, resetting left and moving top and
 * bottom down at each new row. Keys are appended to the shared mKeyList in that order. addMenuKeys
 * cuts the bottom strip into five slots and maps delete, space, enter and mode onto them according
 * to SoftKeyboard.mPortraitMenuLayout. Several keys deliberately share one rectangle.
 */
package com.daltara.milgeegle;

import android.content.res.Resources;
import android.graphics.Rect;

import java.util.LinkedList;

public class KeypadEnMobileCap extends KeypadEnMobile
{
	public KeypadEnMobileCap(Resources res)
	{
		super(res);
	}

	protected void loadKey()
	{
		// These are assigned to fields rather than locals, so the values read here stay available
		// to the rest of the keypad after loadKey returns.
		OFFSET_X = getOffsetX();
		OFFSET_Y = getOffsetY();
		KEY_WIDTH = getKeyWidth();
		KEY_HEIGHT = getKeyHeight();

		// A rate above 1 is clamped to 1, and exactly 1 selects DM_ORG; any smaller rate selects
		// DM_RATE. For example, 1.3 becomes 1.0 and gives DM_ORG, while 0.8 gives DM_RATE.
		float DRAW_RATE = getRate();
		if(DRAW_RATE > 1.0f)
			DRAW_RATE = 1.0f;

		int MODE_DRAW;
		if(DRAW_RATE==1.0f)
			MODE_DRAW = KeyDrawable.DM_ORG;
		else
			MODE_DRAW = KeyDrawable.DM_RATE;

		// Key, offset and menu sizes are given as design values and passed through
		// SoftKeyboard.transSize before use.
		int KEY_W = SoftKeyboard.transSize(KEY_WIDTH);
		int KEY_H = SoftKeyboard.transSize(KEY_HEIGHT);
		int MENU_WIDTH_LEFT = SoftKeyboard.transSize(96);
		int MENU_WIDTH = MENU_WIDTH_LEFT;
		int MENU_HEIGHT = SoftKeyboard.transSize(69);
		int MENU_GAP = 0;

		// Must be set before addMenuKeys runs, because that method anchors the menu row to
		// mHeight.
		mWidth = SoftKeyboard.mKeypadW;
		mHeight = SoftKeyboard.mKeypadH;

		int left = SoftKeyboard.transSize(OFFSET_X);
		int top = SoftKeyboard.transSize(OFFSET_Y);
		int right = left+KEY_W;
		int bottom = top+KEY_H;

		// Each rectangle is inset by cnt on every side, so neighbouring keys are separated by
		// twice cnt. For example, left 10 and KEY_W 50 give a cell from 10 to 60 and a key
		// rectangle from 11 to 59.
		int cnt = 1;
		LinkedList<Key> keyList = mKeyList;
		//컴마
		keyList.add(new KeyIcon(new int[] { 44 }, new boolean[] { false },
			mDarkCharKeyDrawable, new Rect(left+cnt, top+cnt, right - cnt, bottom - cnt),
			new KeyDrawable(mRes,"e_11","e_11on",MODE_DRAW,DRAW_RATE),
			false, ","));
		// Next column: the new cell starts where the previous one ended.
		left = right;
		right += KEY_W;

		//abc
		keyList.add(new KeyIcon(new int[] { 97,98,99 }, new boolean[] { true,true,true },
			mDefCharKeyDrawableOct, new Rect(left+cnt, top+cnt, right - cnt, bottom - cnt),
			new KeyDrawableOct(mRes,"e_12","e_12on",MODE_DRAW,DRAW_RATE),
			true, "abcABC\u24601\u2160")
			.setPreviewAssistor(new PreviewAssistorEn("a","b","c","A","B","C","\u2460","1","\u2160")));
		left = right;
		right += KEY_W;

		//def
		keyList.add(new KeyIcon(new int[] { 100,101,102 }, new boolean[] { true,true,true },
				mDefCharKeyDrawableOct, new Rect(left+cnt, top+cnt, right - cnt, bottom - cnt),
				new KeyDrawableOct(mRes,"e_13","e_13on",MODE_DRAW,DRAW_RATE),
				true, "defDEF\u24612\u2161")
				.setPreviewAssistor(new PreviewAssistorEn("d","e","f","D","E","F","\u2461","2","\u2161")));
		left = right;
		right += KEY_W;

		//ghi
		keyList.add(new KeyIcon(new int[] { 103,104,105 }, new boolean[] { true,true,true },
				mDefCharKeyDrawableOct, new Rect(left+cnt, top+cnt, right - cnt, bottom - cnt),
				new KeyDrawableOct(mRes,"e_14","e_14on",MODE_DRAW,DRAW_RATE),
				true, "ghiGHI\u24623\u2162")
				.setPreviewAssistor(new PreviewAssistorEn("g","h","i","G","H","I","\u2462","3","\u2162")));
		left = right;
		right += KEY_W;

		//마침표
		keyList.add(new KeyIcon(new int[] { 46 }, new boolean[] { false }
				, mDarkCharKeyDrawable, new Rect(left+cnt, top+cnt, right - cnt, bottom - cnt),
				new KeyDrawable(mRes,"e_15","e_15on",MODE_DRAW,DRAW_RATE),
				false, "."));
		// New row: left returns to the scaled offset, and the previous bottom becomes the new top.
		left = SoftKeyboard.transSize(OFFSET_X);
		top = bottom;
		right = left+KEY_W;
		bottom += KEY_H;

		//물음표
		keyList.add(new KeyIcon(new int[] { 63 }, new boolean[] { false },
			mDarkCharKeyDrawable, new Rect(left+cnt, top+cnt, right - cnt, bottom - cnt),
			new KeyDrawable(mRes,"e_21","e_21on",MODE_DRAW,DRAW_RATE),
			false, "?"));
		left = right;
		right += KEY_W;

		//jkl
		keyList.add(new KeyIcon(new int[] { 106,107,108 }, new boolean[] { true,true,true },
				mDefCharKeyDrawableOct, new Rect(left+cnt, top+cnt, right - cnt, bottom - cnt),
				new KeyDrawableOct(mRes,"e_22","e_22on",MODE_DRAW,DRAW_RATE),
				true, "jklJKL\u24634\u2163")
				.setPreviewAssistor(new PreviewAssistorEn("j","k","l","J","K","L","\u2463","4","\u2163")));
		left = right;
		right += KEY_W;

		//mno
		keyList.add(new KeyIcon(new int[] { 109,110,111 }, new boolean[] { true,true,true },
				mDefCharKeyDrawableOct, new Rect(left+cnt, top+cnt, right - cnt, bottom - cnt),
				new KeyDrawableOct(mRes,"e_23","e_23on",MODE_DRAW,DRAW_RATE),
				true, "mnoMNO\u24645\u2164")
				.setPreviewAssistor(new PreviewAssistorEn("m","n","o","M","N","O","\u2464","5","\u2164")));
		left = right;
		right += KEY_W;

		//pqr
		keyList.add(new KeyIcon(new int[] { 112,113,114 }, new boolean[] { true,true,true },
				mDefCharKeyDrawableOct, new Rect(left+cnt, top+cnt, right - cnt, bottom - cnt),
				new KeyDrawableOct(mRes,"e_24","e_24on",MODE_DRAW,DRAW_RATE),
				true, "pqrPQR\u24656\u2165")
				.setPreviewAssistor(new PreviewAssistorEn("p","q","r","P","Q","R","\u2465","6","\u2165")));
		left = right;
		right += KEY_W;

		{//콜론
			keyList.add(new KeyIcon(new int[] { 58 }, new boolean[] { false },
				mDarkCharKeyDrawable, new Rect(left+cnt, top+cnt, right - cnt, bottom - cnt),
				new KeyDrawable(mRes,"e_25","e_25on",MODE_DRAW,DRAW_RATE),
				false, ":"));
		}
		left = SoftKeyboard.transSize(OFFSET_X);
		top = bottom;
		right = left+KEY_W;
		bottom += KEY_H;

		//느낌표
		keyList.add(new KeyIcon(new int[] { 33 }, new boolean[] { false },
			mDarkCharKeyDrawable, new Rect(left+cnt, top+cnt, right - cnt, bottom - cnt),
			new KeyDrawable(mRes,"e_31","e_31on",MODE_DRAW,DRAW_RATE),
			false, "!"));
		left = right;
		right += KEY_W;

		//stu
		keyList.add(new KeyIcon(new int[] { 115,116,117 }, new boolean[] { true,true,true },
				mDefCharKeyDrawableOct, new Rect(left+cnt, top+cnt, right - cnt, bottom - cnt),
				new KeyDrawableOct(mRes,"e_32","e_32on",MODE_DRAW,DRAW_RATE),
				true, "stuSTU\u24667\u2166")
				.setPreviewAssistor(new PreviewAssistorEn("s","t","u","S","T","U","\u2466","7","\u2166")));
		left = right;
		right += KEY_W;

		//vwx
		keyList.add(new KeyIcon(new int[] { 118,119,120 }, new boolean[] { true,true,true },
				mDefCharKeyDrawableOct, new Rect(left+cnt, top+cnt, right - cnt, bottom - cnt),
				new KeyDrawableOct(mRes,"e_33","e_33on",MODE_DRAW,DRAW_RATE),
				true, "vwxVWX\u24678\u2167")
				.setPreviewAssistor(new PreviewAssistorEn("v","w","x","V","W","X","\u2467","8","\u2167")));
		left = right;
		right += KEY_W;

		//yz@
		keyList.add(new KeyIcon(new int[] { 121,122,64 }, new boolean[] { true,true,false },
				mDefCharKeyDrawableOct, new Rect(left+cnt, top+cnt, right - cnt, bottom - cnt),
				new KeyDrawableOct(mRes,"e_34","e_34on",MODE_DRAW,DRAW_RATE),
				true, "yz&YZ@\u24689\u2168")
				.setPreviewAssistor(new PreviewAssistorEn("y","z","&","Y","Z","@","\u2468","9","\u2168")));
		left = right;
		right += KEY_W;

		//통화기호, 슬래시, 0
		keyList.add(new KeyIcon(new int[] { 47,47 }, new boolean[] { false,false },
				mDefCharKeyDrawableOct, new Rect(left+cnt, top+cnt, right - cnt, bottom - cnt),
				new KeyDrawable(mRes,"e_35","e_35on",MODE_DRAW,DRAW_RATE),
				true, "$\uffe6\uffe5\uffe1/\u20ac\u24690\u2169")
				.setPreviewAssistor(new PreviewAssistorEn("$","\uffe6","\uffe5","\uffe1","/","\u20ac","\u2469","0","\u2169")));

		// A MENU_GAP of 0 makes the menu rectangles touch each other. mPreviewAssistorMode_En2
		// becomes the mode key's preview.
		addMenuKeys(keyList, MENU_HEIGHT, MENU_WIDTH_LEFT, MENU_WIDTH, MENU_GAP, mPreviewAssistorMode_En2);
	}

	//좌우합친 메뉴위치계산
	protected void addMenuKeys(LinkedList<Key> keyList, int MENU_HEIGHT, int MENU_WIDTH_LEFT, int MENU_WIDTH, int MENU_GAP, PreviewAssistor focusPreview)
	{
		int left = 0;
		int top = mHeight - MENU_HEIGHT;
		int right = left + MENU_WIDTH_LEFT;
		int bottom = top + MENU_HEIGHT;
		// Each slot is kept both in a field and in a local; the keys below use the fields for the
		// fixed-slot keys and the remapped locals for the others.
		Rect rectMenu00 = mRectMenu00 = new Rect(left + MENU_GAP, top + MENU_GAP, right - MENU_GAP, bottom - MENU_GAP);

		left = right;
		right += MENU_WIDTH;
		Rect rectMenu01 = mRectMenu01 = new Rect(left + MENU_GAP, top + MENU_GAP, right - MENU_GAP, bottom - MENU_GAP);

		left = right;
		right += MENU_WIDTH;
		Rect rectMenu02 = mRectMenu02 = new Rect(left + MENU_GAP, top + MENU_GAP, right - MENU_GAP, bottom - MENU_GAP);

		left = right;
		right += MENU_WIDTH;
		Rect rectMenu03 = mRectMenu03 = new Rect(left + MENU_GAP, top + MENU_GAP, right - MENU_GAP, bottom - MENU_GAP);

		left = right;
		right += MENU_WIDTH;
		Rect rectMenu04 = mRectMenu04 = new Rect(left + MENU_GAP, top + MENU_GAP, right - MENU_GAP, bottom - MENU_GAP);

		// By default slots 1 to 4 hold mode, space, enter and delete. Layout values 1, 2 and 3
		// reorder them, and any other value keeps this default.
		Rect rectMode = rectMenu01;	//mode
		Rect rectSpace = rectMenu02;//space
		Rect rectEnter = rectMenu03;	//enter
		Rect rectDel = rectMenu04;	//del

//del space enter mode
			if(SoftKeyboard.mPortraitMenuLayout==1)
			{
				rectDel = rectMenu01;
				rectSpace = rectMenu02;
				rectEnter = rectMenu03;
				rectMode = rectMenu04;
			}
//mode space del enter
			else if(SoftKeyboard.mPortraitMenuLayout==2)
			{
				rectMode = rectMenu01;
				rectSpace = rectMenu02;
				rectDel = rectMenu03;
				rectEnter = rectMenu04;
			}
//enter space mode del
			else if(SoftKeyboard.mPortraitMenuLayout==3)
			{
				rectEnter = rectMenu01;
				rectSpace = rectMenu02;
				rectMode = rectMenu03;
				rectDel = rectMenu04;
			}

		KeyIcon icon;
		// Home is always in slot 0, whatever the layout. The trailing flags mean not moving,
		// visible and move-state key, and the same flags are used for delete, space and mode.
		icon = new KeyIcon(new int[] { KEY_HOME },
			new boolean[] { false },
			mMenuLeftDrawable,
			mRectMenu00,
			mMenu_00,false, true, true);
		keyList.add(icon.setPreviewAssistor(mPreviewAssistorHomeEn));

		//DEL
		icon = new KeyIcon(new int[] { KEY_DEL },
			new boolean[] { false },
			mMenuCenterDrawable,
			rectDel,
			new KeyDrawable(mRes,"menu_10","menu_10on", KeyDrawable.DM_ORG, "menu_10on", "menu_10_top_on","menu_10_right_on","menu_10_bottom_on"),
			false, true, true);
		keyList.add(icon.setPreviewAssistor(mPreviewAssistorDel));

		//WWW.
		keyList.add(new KeyChar(new int[] { KEY_ADDS_00 },
			new boolean[] { false }, mMenuCenterDrawable,
			mRectMenu01,
			"WWW.",26, false, false, 0xfff0f0f0));

		//SPACE
		icon = new KeyIcon(new int[] { KEY_SPACE },
			new boolean[] { false }, mMenuCenterDrawable,
			rectSpace,
			mMenu_20, false, true, true);
		keyList.add(icon.setPreviewAssistor(mPreviewAssistorSpace));

		//COM
		keyList.add(new KeyChar(new int[] { KEY_ADDS_01 },
			new boolean[] { false }, mMenuCenterDrawable,
			mRectMenu02,
			".COM",26, false, false, 0xfff0f0f0));

		//ENTER
			icon = new KeyIcon(new int[] { KEY_ENTER },
			new boolean[] { false }, mMenuCenterDrawable,
			rectEnter,
			mMenu_30, false, mImeOptionKey==KEY_ENTER);
		keyList.add(icon.setPreviewAssistor(mPreviewAssistorEnter));

		//COMMIT
			icon = new KeyIcon(new int[] { KEY_COMMIT },
			new boolean[] { false }, mMenuCenterDrawable,
				rectEnter,
				mMenu_30_commit, false, false);
		keyList.add(icon.setPreviewAssistor(mPreviewAssistorCommit));

		//DONE
			icon = new KeyIcon(new int[] { KEY_IME_DONE },
			new boolean[] { false }, mMenuCenterDrawable,
				rectEnter,
				mMenu_30_done, false, mImeOptionKey==KEY_IME_DONE);
		keyList.add(icon.setPreviewAssistor(mPreviewAssistorDone));

		//GO
			icon = new KeyIcon(new int[] { KEY_IME_GO },
			new boolean[] { false }, mMenuCenterDrawable,
				rectEnter,
				mMenu_30_go, false, mImeOptionKey==KEY_IME_GO);
		keyList.add(icon.setPreviewAssistor(mPreviewAssistorGo));

		//NEXT
			icon = new KeyIcon(new int[] { KEY_IME_NEXT },
			new boolean[] { false }, mMenuCenterDrawable,
				rectEnter,
				mMenu_30_next, false, mImeOptionKey==KEY_IME_NEXT);
		keyList.add(icon.setPreviewAssistor(mPreviewAssistorNext));

		//SEARCH
			icon = new KeyIcon(new int[] { KEY_IME_SEARCH },
			new boolean[] { false }, mMenuCenterDrawable,
				rectEnter,
				mMenu_30_search, false, mImeOptionKey==KEY_IME_SEARCH);
		keyList.add(icon.setPreviewAssistor(mPreviewAssistorSearch));

		//SEND
			icon = new KeyIcon(new int[] { KEY_IME_SEND },
			new boolean[] { false }, mMenuCenterDrawable,
				rectEnter,
				mMenu_30_send, false, mImeOptionKey==KEY_IME_SEND);
		keyList.add(icon.setPreviewAssistor(mPreviewAssistorSend));

		//.CO.KR
		keyList.add(new KeyChar(new int[] { KEY_ADDS_02 },
			new boolean[] { false }, mMenuCenterDrawable,
			mRectMenu03,
			".CO.KR",26, false, false, 0xfff0f0f0));

		//CHANGEIME
		icon = new KeyIcon(new int[] { KEY_MODE },
			new boolean[] { false }, mMenuRightDrawable,
			rectMode,
			new KeyDrawable(mRes,"menu_40on_left","menu_40on_left",
				KeyDrawable.DM_ORG, "menu_40on_left_big","menu_40on_top_big","menu_40on_right_big","menu_40on_bottom_big"),
			false, true, true);
		keyList.add(icon.setPreviewAssistor(focusPreview));

		//.NET
		keyList.add(new KeyChar(new int[] { KEY_ADDS_03 },
			new boolean[] { false }, mMenuCenterDrawable,
			mRectMenu04,
			".NET",26, false, false, 0xfff0f0f0));
	}
}
