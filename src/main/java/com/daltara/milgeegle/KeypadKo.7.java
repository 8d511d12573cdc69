package com.daltara.milgeegle;

import android.annotation.SuppressLint;
import android.graphics.Rect;

import java.util.LinkedList;

@SuppressLint("WrongCall")
public class KeypadKo extends Keypad {
	private KeyIcon mHomeKey;

	private LinkedList<Key>	mListKeyIcon4;		
	
	protected int OFFSET_X       =  15;	
	protected int OFFSET_Y       =  10;
	protected int KEY_WIDTH      =  82;
	protected int KEY_HEIGHT     =  80;
	
	/*
	 	extended4
	 	3 rows of 5 user-mapped keys (the first key of the third row is an icon key),
	 	followed by the menu keys
	 */ 
	protected void loadKeyExtended4(){
		// Every call rebuilds this list from scratch, so keys from an earlier load never survive.
		LinkedList<Key>	keyList = mListKeyIcon4;		
		keyList.clear();
		// Overwrites the field defaults with scaled sizes. Everything below must read these fields
		// only after this point.
		OFFSET_X       = SoftKeyboard.transSize(getOffsetX());
		OFFSET_Y       = SoftKeyboard.transSize(getOffsetY());
		KEY_WIDTH      = SoftKeyboard.transSize(getKeyWidth());
		KEY_HEIGHT     = SoftKeyboard.transSize(getKeyHeight());
		// Rate is capped at 1. drawMode is 0 only when rate is exactly 1 and 2 for anything
		// smaller; it is used only by three menu key drawables.
		float rate     = getRate(); if( rate > 1F ){ rate = 1F; }
		final int drawMode = (rate == 1F) ? 0:2;

		// The context must be set before any PreferenceHelper lookup below.
		PreferenceHelper.setContext( SoftKeyboard.gSoftKeyboard.getApplicationContext() );

		final int width            = KEY_WIDTH;
		final int height           = KEY_HEIGHT;
		SoftKeyboard.transSize(width * 5 >> 2);
		final int width_menu_large = SoftKeyboard.transSize(96);
		// Small and large menu slots are the same width, so all five menu slots are equal.
		final int width_menu_small = width_menu_large;
		final int height_menu      = SoftKeyboard.transSize(69);
		// Running cursor for the key grid. Each key is inset 1 px on every side, so with offset 15
		// and width 82 the first key spans 16-96 and the second 98-178, leaving a 2 px gap.
		int left   = OFFSET_X;
		int top    = OFFSET_Y;
		int right  = left + width;
		int bottom = top + height;
		
		String section = null;
		String key = null;
		String value = null;

		// row 1
		section = "user3_00";
		// Label and inserted text come from the "user_map" section named after row and column. The
		// literal is the fallback when nothing is stored.
		key   = PreferenceHelper.getKey  ("user_map", section, "\u2665");
		value = PreferenceHelper.getValue("user_map", section, "\u2665");
		// The long press carries the section name, tying this key back to its own user_map entry.
		keyList.add(new KeyChar(new int[]{7999}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_01";
		key   = PreferenceHelper.getKey  ("user_map", section, "\u2661.\u2661");
		value = PreferenceHelper.getValue("user_map", section, "\u2661.\u2661");
		keyList.add(new KeyChar(new int[]{7999}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_02";
		key   = PreferenceHelper.getKey  ("user_map", section, "\u266c\u266a\"");
		value = PreferenceHelper.getValue("user_map", section, "\u266c\u266a\"");
		keyList.add(new KeyChar(new int[]{7999}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_03";
		key   = PreferenceHelper.getKey  ("user_map", section, "\u3147\u3145\u3147");
		value = PreferenceHelper.getValue("user_map", section, "\u3147\u3145\u3147");
		keyList.add(new KeyChar(new int[]{7999}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_04";
		key   = PreferenceHelper.getKey  ("user_map", section, "\u3147_\u3147");
		value = PreferenceHelper.getValue("user_map", section, "\u3147_\u3147");
		keyList.add(new KeyChar(new int[]{7999}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));

		// row 2
		left = OFFSET_X; top += height;
		right = left + width; bottom += height;
		section = "user3_10";
		key   = PreferenceHelper.getKey  ("user_map", section, "(\u201c)(\u201d)");
		value = PreferenceHelper.getValue("user_map", section, "(\u201c)(\u201d)");
		keyList.add(new KeyChar(new int[]{7999}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_11";
		key   = PreferenceHelper.getKey  ("user_map", section, "+_+");
		value = PreferenceHelper.getValue("user_map", section, "+_+");
		keyList.add(new KeyChar(new int[]{7999}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_12";
		key   = PreferenceHelper.getKey  ("user_map", section, "\u3134_\u3134");
		value = PreferenceHelper.getValue("user_map", section, "\u3134_\u3134");
		keyList.add(new KeyChar(new int[]{7999}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_13";
		key   = PreferenceHelper.getKey  ("user_map", section, "=\u3141=;;");
		value = PreferenceHelper.getValue("user_map", section, "=\u3141=;;");
		keyList.add(new KeyChar(new int[]{7999}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_14";
		key   = PreferenceHelper.getKey  ("user_map", section, "\u3141\u3145\u3141");
		value = PreferenceHelper.getValue("user_map", section, "\u3141\u3145\u3141");
		keyList.add(new KeyChar(new int[]{7999}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));

		// row 3
		left = OFFSET_X; top += height;
		right = left + width; bottom += height;
		// Fixed icon key with no user_map section, so the sections in this row start at user3_21.
		keyList.add(new KeyIcon(new int[]{9116}, new boolean[]{false}, mBrightCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), new KeyDrawable(mRes, "hs_35", "hs_35on", 0), false, ""));
		left += width; right += width;
		section = "user3_21";
		key   = PreferenceHelper.getKey  ("user_map", section, "-_-*");
		value = PreferenceHelper.getValue("user_map", section, "-_-*");
		keyList.add(new KeyChar(new int[]{7999}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_22";
		key   = PreferenceHelper.getKey  ("user_map", section, "(_ _)");
		value = PreferenceHelper.getValue("user_map", section, "(_ _)");
		keyList.add(new KeyChar(new int[]{7999}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_23";
		key   = PreferenceHelper.getKey  ("user_map", section, "(*_*)");
		value = PreferenceHelper.getValue("user_map", section, "(*_*)");
		keyList.add(new KeyChar(new int[]{7999}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_24";
		key   = PreferenceHelper.getKey  ("user_map", section, "(*-.-)a");
		value = PreferenceHelper.getValue("user_map", section, "(*-.-)a");
		keyList.add(new KeyChar(new int[]{7999}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));

		// MENU-KEYS
		addMenuKeys(keyList, drawMode, height_menu, width_menu_large,  width_menu_small, 0, mPreviewAssistorMode_Ko2);
	}	
	
	/**
	 * Lays out five equal-height menu slots along the bottom edge and fills them with home,
	 * delete, space, enter, language and punctuation keys. gapMenu shrinks every slot by that many
	 * pixels on all four sides; the caller above passes 0, so those slots touch.
	 */
	protected void addMenuKeys(LinkedList<Key>	keyList, int drawMode, int height_menu, int width_menu_large,  int width_menu_small, int gapMenu, PreviewAssistor previewAssistorMode) {
		int offsetX = 0;
		// The menu row is anchored to the bottom of the keyboard height, not placed after the last
		// key row.
		int offsetY = mHeight - height_menu;
		// Java evaluates arguments left to right, so each Rect's left edge uses the old offsetX
		// and its right edge the advanced one. With slot width 96 and gap 0 the slots are 0-96,
		// 96-192, 192-288, 288-384 and 384-480.
		mRectMenu00 = new Rect(offsetX + gapMenu, offsetY + gapMenu, (offsetX += width_menu_large) - gapMenu, offsetY + height_menu - gapMenu);
		mRectMenu01 = new Rect(offsetX + gapMenu, offsetY + gapMenu, (offsetX += width_menu_small) - gapMenu, offsetY + height_menu - gapMenu);
		mRectMenu02 = new Rect(offsetX + gapMenu, offsetY + gapMenu, (offsetX += width_menu_small) - gapMenu, offsetY + height_menu - gapMenu);
		mRectMenu03 = new Rect(offsetX + gapMenu, offsetY + gapMenu, (offsetX += width_menu_small) - gapMenu, offsetY + height_menu - gapMenu);
		mRectMenu04 = new Rect(offsetX + gapMenu, offsetY + gapMenu, (offsetX += width_menu_small) - gapMenu, offsetY + height_menu - gapMenu);
		
		Rect rectMenu00 = mRectMenu00;
		Rect rectMenu01 = mRectMenu01;
		Rect rectMenu02 = mRectMenu02;

		// Default placement, used for any mPortraitMenuLayout other than 1, 2 or 3: language in
		// slot 1, space 2, enter 3, delete 4. Space stays in slot 2 in every layout.
		Rect rectMenuLang = mRectMenu01;
		Rect rectMenuSpce = mRectMenu02;
		Rect rectMenuEnter= mRectMenu03;
		Rect rectMenuDel  = mRectMenu04;
		
		// the user-selected menu layout decides where delete, space, enter and mode keys go
		if(SoftKeyboard.mPortraitMenuLayout == 1){
			rectMenuSpce  = mRectMenu02;
			rectMenuEnter = mRectMenu03;
			rectMenuLang  = mRectMenu04;
			rectMenuDel   = mRectMenu01;
		}else if(SoftKeyboard.mPortraitMenuLayout == 2){
			rectMenuSpce  = mRectMenu02;
			rectMenuDel   = mRectMenu03;
			rectMenuEnter = mRectMenu04;
			rectMenuLang  = mRectMenu01;
		}else if(SoftKeyboard.mPortraitMenuLayout == 3){
			rectMenuSpce  = mRectMenu02;
			rectMenuLang  = mRectMenu03;
			rectMenuDel   = mRectMenu04;
			rectMenuEnter = mRectMenu01;
		}
		
		// The home icon depends on which preview mode the caller passed in. Both branches reuse
		// the same rectangle and preview assistor.
		if (previewAssistorMode == mPreviewAssistorMode_Ko1){
			mHomeKey = new KeyIcon(new int[]{9112}, new boolean[]{false},  mMenuLeftDrawable,  rectMenu00, mMenu_01,  false, true  , true );
			keyList.add(mHomeKey.setPreviewAssistor(mPreviewAssistorHomeKo));
		}else{
			mHomeKey = new KeyIcon(new int[]{9112}, new boolean[]{false},  mMenuLeftDrawable,  rectMenu00, mMenu_00,  false, true  , true );
			keyList.add(mHomeKey.setPreviewAssistor(mPreviewAssistorHomeKo));
		}
		keyList.add(new KeyIcon(new int[]{9101}, new boolean[]{false},  mMenuCenterDrawable, rectMenuDel,   new KeyDrawable(mRes, "menu_10", "menu_10on", 0, "menu_10on", "menu_10_top_on", "menu_10_right_on", "menu_10_bottom_on"), false, true  , true ).setPreviewAssistor(mPreviewAssistorDel  ));	
		// Shares slot 1 with whichever of delete, language or enter the layout put there.
		keyList.add(new KeyIcon(new int[]{9860}, new boolean[]{false},  mMenuCenterDrawable, rectMenu01,   new KeyDrawable(mRes, "e_15", "e_15on", 0),  false, "."	 , false));
		keyList.add(new KeyIcon(new int[]{9110}, new boolean[]{false},  mMenuCenterDrawable, rectMenuSpce,   mMenu_20,  false, true  , true ).setPreviewAssistor(mPreviewAssistorSpace));
		// Shares slot 2 with the space key in every layout.
		keyList.add(new KeyIcon(new int[]{9861}, new boolean[]{false},  mMenuCenterDrawable, rectMenu02,   new KeyDrawable(mRes, "e_11", "e_11on", 0),  false, ","		, false));
		
		// One key per action code, all stacked on the same enter rectangle. The last argument is
		// true only for the variant whose code equals mImeOptionKey, and 9201 always gets false.
		keyList.add(new KeyIcon(new int[]{9200}, new boolean[]{false},	mMenuCenterDrawable,   rectMenuEnter, 		      mMenu_30, false,  (mImeOptionKey == 9200)).setPreviewAssistor(mPreviewAssistorEnter));
		keyList.add(new KeyIcon(new int[]{9201}, new boolean[]{false},	mMenuCenterDrawable,   rectMenuEnter, 		   mMenu_30_commit, false,  false                       ).setPreviewAssistor(mPreviewAssistorCommit));
		keyList.add(new KeyIcon(new int[]{9202}, new boolean[]{false},	mMenuCenterDrawable,   rectMenuEnter, 			 mMenu_30_done, false,  (mImeOptionKey == 9202)).setPreviewAssistor(mPreviewAssistorDone));
		keyList.add(new KeyIcon(new int[]{9203}, new boolean[]{false},	mMenuCenterDrawable,   rectMenuEnter, 			   mMenu_30_go, false,  (mImeOptionKey == 9203)).setPreviewAssistor(mPreviewAssistorGo));
		keyList.add(new KeyIcon(new int[]{9204}, new boolean[]{false},	mMenuCenterDrawable,   rectMenuEnter, 			 mMenu_30_next, false,  (mImeOptionKey == 9204)).setPreviewAssistor(mPreviewAssistorNext));
		keyList.add(new KeyIcon(new int[]{9206}, new boolean[]{false},	mMenuCenterDrawable,   rectMenuEnter, 			mMenu_30_search, false,  (mImeOptionKey == 9206)).setPreviewAssistor(mPreviewAssistorSearch));
		keyList.add(new KeyIcon(new int[]{9207}, new boolean[]{false},	mMenuCenterDrawable,   rectMenuEnter, 			  mMenu_30_send, false,  (mImeOptionKey == 9207)).setPreviewAssistor(mPreviewAssistorSend));
	
		// Fixed to slot 3 regardless of layout, so it overlaps whichever key the layout moved
		// there. The same holds for "!" in slot 4.
		keyList.add(new KeyIcon(new int[]{9862}, new boolean[]{false},	mMenuCenterDrawable,   mRectMenu03,   new KeyDrawable(mRes, "e_21", "e_21on", drawMode)     , false, "?"  , false));
		keyList.add(new KeyIcon(new int[]{9800}, new boolean[]{false},  mMenuRightDrawable, 	rectMenuLang,  new KeyDrawable(mRes, "menu_40on_right", "menu_40on_right", drawMode, "menu_40on_left_big", "menu_40on_top_big", "menu_40on_right_big", "menu_40on_bottom_big"), false, true  , true ).setPreviewAssistor(previewAssistorMode));
		keyList.add(new KeyIcon(new int[]{9863}, new boolean[]{false},	mMenuCenterDrawable,   mRectMenu04,   new KeyDrawable(mRes, "e_31", "e_31on", drawMode)     , false, "!"  , false));
	}
}
