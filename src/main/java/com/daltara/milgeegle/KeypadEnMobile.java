/*
 * Builds a phone-style English keypad and turns touches on it into text or editor commands.
 * loadKey lays out three rows of five character keys, then addMenuKeys adds a bottom menu bar.
 * Touch-down finds the key under the finger and primes the shared TouchCharacter. Each move
 * resolves a drag direction relative to the down point and updates the preview and compose
 * strings. Touch-up acts on the final direction and commits. The handlers share state through
 * fields such as mKeyDown, mPrevKeyDown, mPtTouchDown, mKeyMove and mStrCompose, so a down must
 * come before its moves and its up.
 */
package com.daltara.milgeegle;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.LinkedList;

public class KeypadEnMobile extends Keypad
{
	/**
	 * Unscaled top-left corner of the key grid. loadKey passes it through SoftKeyboard.transSize.
	 * The keypad-mode constructor and every loadKey call replace it with getOffsetX/getOffsetY.
	 */
	protected int OFFSET_X     = 15;
	protected int OFFSET_Y     = 10;

	/**
	 * Unscaled size of one grid cell. Like the offsets, it is overwritten from
	 * getKeyWidth/getKeyHeight before it is used for layout.
	 */
	protected int KEY_WIDTH    = 82;
    protected int KEY_HEIGHT   = 80 ;
    /**
     * ARGB colour of the text drawn on the four label keys in the menu bar.
     */
    protected static final int ARGB_ADDS_TEXT        = 0xfff0f0f0;
	
    
    protected static final int KEY_ROWS 				= 4;
    protected static final int KEY_COLS 				= 5;

	
    /**
     * Each character key's Rect is inset by this amount on every side, so two neighbouring keys
     * leave twice GAP between them. It is not passed through transSize.
     */
    protected static final int GAP 						= 1;
	/**
	 * Menu rectangles get no inset, so adjacent menu slots touch.
	 */
	protected static final int GAP_MENU     			= 0;

	/**
	 * Creates the keypad in KEY_MODE_EN and keeps the field defaults for geometry until loadKey
	 * reads the getters.
	 */
	public KeypadEnMobile(Resources resource)
	{
		super(resource, KEY_MODE_EN);

		// mTmpTouchCh is a scratch TouchCharacter. onTouchDown copies the live one into it to
		// build a preview without changing the live state.
		mTmpTouchCh = new TouchCharacterEnMobile();
		
	}
	
	public KeypadEnMobile(Resources resource, int keypad_mode)
	{
		super(resource, keypad_mode);

		mTmpTouchCh = new TouchCharacterEnMobile();
		
		// Unlike the one-argument constructor, this reads the geometry right away from the getters
		// for the given mode.
		OFFSET_X = getOffsetX();
		OFFSET_Y = getOffsetY();
		KEY_WIDTH = getKeyWidth();
		KEY_HEIGHT = getKeyHeight();

	}
	
	
	/**
	 * Supplies the English TouchCharacter variant wherever the base class asks for one.
	 */
	protected  TouchCharacter	createTouchCharacter()
	{
		return new TouchCharacterEnMobile();
	}
	
	/**
	 * Does nothing here, because loadKey creates each key's images directly.
	 */
	protected void loadKeyDrawable()
	{
		
	}
	
	protected void loadKey()
	{
		
		// The geometry is read again on every load, so a reload picks up changed sizes.
		OFFSET_X = getOffsetX();
		OFFSET_Y = getOffsetY();
		KEY_WIDTH = getKeyWidth();
		KEY_HEIGHT = getKeyHeight();
		
		int nWidth = KEY_WIDTH;
		int nHeight  = KEY_HEIGHT;

		// The rate picks the draw mode. A value above 1 is clamped to 1 and gives DM_ORG; anything
		// below 1 gives DM_RATE. For example, 1.3 becomes 1.0 and gives DM_ORG, while 0.8 gives
		// DM_RATE.
		float DRAW_RATE = getRate();
		int DRAW_MODE = KeyDrawable.DM_ORG;

		if (DRAW_RATE > 1.0f)	DRAW_RATE = 1.0f;

		if (DRAW_RATE == 1.0f)
			DRAW_MODE = KeyDrawable.DM_ORG;
		else
			DRAW_MODE = KeyDrawable.DM_RATE;

		// Only the cell size and the offsets are scaled; GAP is applied unscaled later.
		nWidth = SoftKeyboard.transSize(nWidth);
		nHeight = SoftKeyboard.transSize(nHeight);



		// The small width is reset to the large one after scaling, so all five menu slots have the
		// same width.
		int key_menu_width_large = 96;
		int key_menu_width_small = key_menu_width_large;
		int key_menu_height = 69;

		key_menu_width_large = SoftKeyboard.transSize(key_menu_width_large);
		key_menu_width_small = key_menu_width_large;
		key_menu_height = SoftKeyboard.transSize(key_menu_height);



		// mHeight must be set before addMenuKeys runs, because that method places the menu bar
		// against the bottom edge using it.
		mWidth = SoftKeyboard.mKeypadW;
		mHeight = SoftKeyboard.mKeypadH;

		int x = SoftKeyboard.transSize(OFFSET_X);
		int y = SoftKeyboard.transSize(OFFSET_Y);

		// (x, y) and (x1, y1) are opposite corners of the current cell. For example, with x = 15
		// and nWidth = 82, x1 is 97, the inset Rect spans 16 to 96, and the next key starts at 97.
		int x1 = x + nWidth;
		int y1 = y + nHeight;



		// first row
		mKeyList.add(new KeyIcon(
				new int [] { 0x2c },			// ,
				new boolean[] {false},		  
				mDarkCharKeyDrawable,
				new Rect(x + GAP, y + GAP, x1 - GAP, y1 - GAP),
				new KeyDrawable(mRes, "e_11", "e_11on", DRAW_MODE, DRAW_RATE),
				false,
				","));

		// Moves one cell to the right; the left and right edges move together, so the width stays
		// nWidth.
		x += nWidth;
		x1 += nWidth;

		// A multi-character key. It carries three codes, uses octagonal drawables, sets the flag
		// argument to true, and has a label string plus a PreviewAssistorEn with nine preview
		// strings for the preview display.
		mKeyList.add(new KeyIcon(
				new int [] { 'a', 'b', 'c' },
				new boolean[] {false, false, false},
				mDefCharKeyDrawableOct,
				new Rect(x + GAP, y + GAP, x1 - GAP, y1 - GAP),
				new KeyDrawableOct(mRes, "es_12", "es_12on", DRAW_MODE, DRAW_RATE),
				true,
				"ABCabc\u24601\u2170"
				).setPreviewAssistor(new PreviewAssistorEn("A", "B", "C", "a", "b", "c", "\u2460", "1", "\u2170")));

		x += nWidth;
		x1 += nWidth;

		mKeyList.add(new KeyIcon(
				new int [] { 'd', 'e', 'f' },
				new boolean[] {false, false, false},
				mDefCharKeyDrawableOct,
				new Rect(x + GAP, y + GAP, x1 - GAP, y1 - GAP),
				new KeyDrawableOct(mRes, "es_13", "es_13on", DRAW_MODE, DRAW_RATE),
				true,
				"DEFdef\u24612\u2171"
				).setPreviewAssistor(new PreviewAssistorEn("D", "E", "F", "d", "e", "f", "\u2461", "2", "\u2171")));

		x += nWidth;
		x1 += nWidth;

		mKeyList.add(new KeyIcon(
				new int [] { 'g', 'h', 'i'},
				new boolean[] {false, false, false},
				mDefCharKeyDrawableOct,
				new Rect(x + GAP, y + GAP, x1 - GAP, y1 - GAP),
				new KeyDrawableOct(mRes, "es_14", "es_14on", DRAW_MODE, DRAW_RATE),
				true,
				"GHIghi\u24623\u2172"
				).setPreviewAssistor(new PreviewAssistorEn("G", "H", "I", "g", "h", "i", "\u2462", "3", "\u2172")));

		x += nWidth;
		x1 += nWidth;

		mKeyList.add(new KeyIcon(
				new int [] { 0x2e },		// .
				new boolean[] {false},		  
				mDarkCharKeyDrawable,
				new Rect(x + GAP, y + GAP, x1 - GAP, y1 - GAP),
				new KeyDrawable(mRes, "e_15", "e_15on", DRAW_MODE, DRAW_RATE),
				false,
				"."));


		// second row
		x = SoftKeyboard.transSize(OFFSET_X);
		// Starts the next row: x returns to the scaled left offset and y moves down one cell
		// height.
		y += nHeight;
		x1 = x + nWidth;
		y1 = y + nHeight;

		mKeyList.add(new KeyIcon(
				new int [] {0x3f},		
				new boolean[] {false},		  
				mDarkCharKeyDrawable,
				new Rect(x + GAP, y + GAP, x1 - GAP, y1 - GAP),
				new KeyDrawable(mRes, "e_21", "e_21on", DRAW_MODE, DRAW_RATE),
				false,
				"?"));

		x += nWidth;
		x1 += nWidth;

		mKeyList.add(new KeyIcon(
				new int [] { 'j', 'k', 'l'},
				new boolean[] {false, false, false},
				mDefCharKeyDrawableOct,
				new Rect(x + GAP, y + GAP, x1 - GAP, y1 - GAP),
				new KeyDrawableOct(mRes, "es_22", "es_22on", DRAW_MODE, DRAW_RATE),
				true,
				"JKLjkl\u24634\u2173"
				).setPreviewAssistor(new PreviewAssistorEn("J", "K", "L", "j", "k", "l", "\u2463", "4", "\u2173")));

		x += nWidth;
		x1 += nWidth;

		mKeyList.add(new KeyIcon(
				new int [] { 'm', 'n', 'o'},
				new boolean[] {false, false, false},
				mDefCharKeyDrawableOct,
				new Rect(x + GAP, y + GAP, x1 - GAP, y1 - GAP),
				new KeyDrawableOct(mRes, "es_23", "es_23on", DRAW_MODE, DRAW_RATE),
				true,
				"MNOmno\u24645\u2174"
				).setPreviewAssistor(new PreviewAssistorEn("M", "N", "O", "m", "n", "o", "\u2464", "5", "\u2174")));

		x += nWidth;
		x1 += nWidth;

		mKeyList.add(new KeyIcon(
				new int [] { 'p', 'q', 'r'},
				new boolean[] {false, false, false},
				mDefCharKeyDrawableOct,
				new Rect(x + GAP, y + GAP, x1 - GAP, y1 - GAP),
				new KeyDrawableOct(mRes, "es_24", "es_24on", DRAW_MODE, DRAW_RATE),
				true,
				"PQRpqr\u24656\u2175"
				).setPreviewAssistor(new PreviewAssistorEn("P", "Q", "R", "p", "q", "r", "\u2465", "6", "\u2175")));

		x += nWidth;
		x1 += nWidth;
		mKeyList.add(new KeyIcon(
				new int [] { 0x3a },			// :
				new boolean[] {false},		  
				mDarkCharKeyDrawable,
				new Rect(x + GAP, y + GAP, x1 - GAP, y1 - GAP),
				new KeyDrawable(mRes, "e_25", "e_25on", DRAW_MODE, DRAW_RATE),
				false,
				":"));

		// third row
		x = SoftKeyboard.transSize(OFFSET_X);
		// Third row: same reset as the second row, so all three rows share the same column
		// positions.
		y += nHeight;
		x1 = x + nWidth;
		y1 = y + nHeight;

		mKeyList.add(new KeyIcon(
				new int [] {0x21},		
				new boolean[] {false},		  
				mDarkCharKeyDrawable,
				new Rect(x + GAP, y + GAP, x1 - GAP, y1 - GAP),
				new KeyDrawable(mRes, "e_31", "e_31on", DRAW_MODE, DRAW_RATE),
				false,
				"!"));

		x += nWidth;
		x1 += nWidth;
		mKeyList.add(new KeyIcon(
				new int [] { 's', 't', 'u' },
				new boolean[] {false, false, false},
				mDefCharKeyDrawableOct,
				new Rect(x + GAP, y + GAP, x1 - GAP, y1 - GAP),
				new KeyDrawableOct(mRes, "es_32", "es_32on", DRAW_MODE, DRAW_RATE),
				true,
				"STUstu\u24667\u2176"
				).setPreviewAssistor(new PreviewAssistorEn("S", "T", "U", "s", "t", "u", "\u2466", "7", "\u2176")));

		x += nWidth;
		x1 += nWidth;
		mKeyList.add(new KeyIcon(
				new int [] { 'v', 'w', 'x'},
				new boolean[] {false, false, false},
				mDefCharKeyDrawableOct,
				new Rect(x + GAP, y + GAP, x1 - GAP, y1 - GAP),
				new KeyDrawableOct(mRes, "es_33", "es_33on", DRAW_MODE, DRAW_RATE),
				true,
				"VWXvwx\u24678\u2177"
				).setPreviewAssistor(new PreviewAssistorEn("V", "W", "X", "v", "w", "x", "\u2467", "8", "\u2177")));

		x += nWidth;
		x1 += nWidth;

		mKeyList.add(new KeyIcon(
				new int [] { 'y', 'z', 0x40},		// YZ&yz@
				new boolean[] {false, false, false},
				mDefCharKeyDrawableOct,
				new Rect(x + GAP, y + GAP, x1 - GAP, y1 - GAP),
				new KeyDrawableOct(mRes, "es_34", "es_34on", DRAW_MODE, DRAW_RATE),
				true,
				"YZ&yz@\u24689\u2178"
				).setPreviewAssistor(new PreviewAssistorEn("Y", "Z", "&", "y", "z", "@", "\u2468", "9", "\u2178")));

		x += nWidth;
		x1 += nWidth;

		// This last grid key mixes parts: it has two codes, the octagonal background and nine
		// preview strings, but a plain KeyDrawable image.
		mKeyList.add(new KeyIcon(
				new int [] { 0x2f, 0x2f },			//  $/
				new boolean[] {false, false},
				mDefCharKeyDrawableOct,
				new Rect(x + GAP, y + GAP, x1 - GAP, y1 - GAP),
				new KeyDrawable(mRes, "e_35", "e_35on", DRAW_MODE, DRAW_RATE),
				true,
				"$\uffe6\uffe5\uffe1/\u20ac\u24690\u2179"
				).setPreviewAssistor(new PreviewAssistorEn("$", "\uffe6", "\uffe5", "\uffe1", "/", "\u20ac", "\u2469",
						"0", "\u2179")));

		// menu
		addMenuKeys(mKeyList, key_menu_height, key_menu_width_large, key_menu_width_small, GAP_MENU, mPreviewAssistorMode_En1);
	}

	/**
	 * Places five equal-width slots across the bottom of the keypad. It maps the home, delete,
	 * space, enter-family and mode keys onto them according to SoftKeyboard.mPortraitMenuLayout,
	 * and adds four text keys. The text keys always sit in slots 01 to 04.
	 */
	protected void addMenuKeys(LinkedList<Key> keyList,
			int key_menu_height,
			int key_menu_width_large,
			int key_menu_width_small,
			int gap,
			PreviewAssistor previewAssistor)
	{
		int x = 0;
		// The bar is bottom-aligned. For example, with mHeight 400 and a menu height of 69, every
		// slot spans y 331 to 400.
		int y = mHeight - key_menu_height;
		int x1 = x + key_menu_width_large;
		int y1 = y + key_menu_height;

		mRectMenu00 = new Rect(x + gap, y + gap, x1 - gap, y1 - gap);

		// The slots advance by the same width each time. With width 96 they cover x 0–96, 96–192,
		// 192–288, 288–384 and 384–480 for slots 00 to 04.
		x += key_menu_width_large;
		x1 += key_menu_width_small;

		mRectMenu01 = new Rect(x + gap, y + gap, x1 - gap, y1 - gap);

		x += key_menu_width_small;
		x1 += key_menu_width_small;

		mRectMenu02 = new Rect(x + gap, y + gap, x1 - gap, y1 - gap);

		x += key_menu_width_small;
		x1 += key_menu_width_small;

		mRectMenu03 = new Rect(x + gap, y + gap, x1 - gap, y1 - gap);

		x += key_menu_width_small;
		x1 += key_menu_width_small;

		mRectMenu04 = new Rect(x + gap, y + gap, x1 - gap, y1 - gap);

		// The default layout (any value other than 1, 2 or 3) is mode, space, enter, delete in
		// slots 01 to 04. Space stays in slot 02 in every layout.
		Rect rectModeLow  = mRectMenu01;
		Rect rectSpaceLow = mRectMenu02;
		Rect rectEnterLow = mRectMenu03;
		Rect rectDelLow   = mRectMenu04;

		if (SoftKeyboard.mPortraitMenuLayout == 1)
		{
			// Layout 1 swaps the mode and delete slots.
			rectModeLow  = mRectMenu04;
			rectSpaceLow = mRectMenu02;
			rectEnterLow = mRectMenu03;
			rectDelLow   = mRectMenu01;
		}
		else if (SoftKeyboard.mPortraitMenuLayout == 2)
		{
			// Layout 2 swaps the enter and delete slots.
			rectModeLow  = mRectMenu01;
			rectSpaceLow = mRectMenu02;
			rectEnterLow = mRectMenu04;
			rectDelLow   = mRectMenu03;
		}
		else if (SoftKeyboard.mPortraitMenuLayout == 3)
		{
			// Layout 3 swaps the mode and enter slots.
			rectModeLow  = mRectMenu03;
			rectSpaceLow = mRectMenu02;
			rectEnterLow = mRectMenu01;
			rectDelLow   = mRectMenu04;
		}



		// Home always sits in slot 00, whatever the layout value.
		keyList.add(new KeyIcon(
				new int [] { KEY_HOME },			// home
				new boolean[] {false},		  
				mMenuLeftDrawable,
				mRectMenu00,
				mMenu_00,
				false,
				true,
				true).setPreviewAssistor(mPreviewAssistorHomeEn));

		keyList.add(new KeyIcon(
				new int [] { KEY_DEL },			// delete
				new boolean[] {false},		  
				mMenuCenterDrawable,
				rectDelLow,
				new KeyDrawable(mRes, "menu_10", "menu_10on", KeyDrawable.DM_ORG, "menu_10on", "menu_10_top_on", "menu_10_right_on",	"menu_10_bottom_on"),
				false,
				true,
				true).setPreviewAssistor(mPreviewAssistorDel));

		// The text keys reuse the fixed slot rectangles, so each one overlaps whichever function
		// key the layout put in that slot. onTouchDown takes the first key in the current list
		// whose isInside accepts the point, so the order of adding matters.
		keyList.add(new KeyChar(
				new int [] { KEY_ADDS_00 },			 
				new boolean[] { false},		  
				mMenuCenterDrawable,
				mRectMenu01,
				"www.",
				26,
				false,
				false,
				ARGB_ADDS_TEXT));

		keyList.add(new KeyIcon(
				new int [] { KEY_SPACE },			// space
				new boolean[] {false},		  
				mMenuCenterDrawable,
				rectSpaceLow,
				mMenu_20,
				false,
				true,
				true).setPreviewAssistor(mPreviewAssistorSpace));

		keyList.add(new KeyChar(
				new int [] { KEY_ADDS_01 },			 
				new boolean[] { false},		  
				mMenuCenterDrawable,
				mRectMenu02,
				".com",
				26,
				false,
				false,
				ARGB_ADDS_TEXT));

		// Every enter-family key shares rectEnterLow. The final flag is true only for the key
		// whose code equals mImeOptionKey; the commit key always passes false.
		keyList.add(new KeyIcon(
				new int [] { KEY_ENTER },			// enter
				new boolean[] {false},		  
				mMenuCenterDrawable,
				rectEnterLow,
				mMenu_30,
				false,
				mImeOptionKey == KEY_ENTER).setPreviewAssistor(mPreviewAssistorEnter));

		keyList.add(new KeyIcon(
				new int [] { KEY_COMMIT },			// commit
				new boolean[] {false},		  
				mMenuCenterDrawable,
				rectEnterLow,
				mMenu_30_commit,
				false,
				false).setPreviewAssistor(mPreviewAssistorCommit));

		keyList.add(new KeyIcon(
				new int [] { KEY_IME_DONE },			// done
				new boolean[] {false},		  
				mMenuCenterDrawable,
				rectEnterLow,
				mMenu_30_done,
				false,
				mImeOptionKey == KEY_IME_DONE).setPreviewAssistor(mPreviewAssistorDone));

		keyList.add(new KeyIcon(
				new int [] { KEY_IME_GO },			// go
				new boolean[] {false},		  
				mMenuCenterDrawable,
				rectEnterLow,
				mMenu_30_go,
				false,
				mImeOptionKey == KEY_IME_GO).setPreviewAssistor(mPreviewAssistorGo));

		keyList.add(new KeyIcon(
				new int [] { KEY_IME_NEXT },			// next
				new boolean[] {false},		  
				mMenuCenterDrawable,
				rectEnterLow,
				mMenu_30_next,
				false,
				mImeOptionKey == KEY_IME_NEXT).setPreviewAssistor(mPreviewAssistorNext));

		keyList.add(new KeyIcon(
				new int [] { KEY_IME_SEARCH },			// search
				new boolean[] {false},		  
				mMenuCenterDrawable,
				rectEnterLow,
				mMenu_30_search,
				false,
				mImeOptionKey == KEY_IME_SEARCH).setPreviewAssistor(mPreviewAssistorSearch));

		keyList.add(new KeyIcon(
				new int [] { KEY_IME_SEND },			// send
				new boolean[] {false},		  
				mMenuCenterDrawable,
				rectEnterLow,
				mMenu_30_send,
				false,
				mImeOptionKey == KEY_IME_SEND).setPreviewAssistor(mPreviewAssistorSend));

		keyList.add(new KeyChar(
				new int [] { KEY_ADDS_02 },			 
				new boolean[] { false},		  
				mMenuCenterDrawable,
				mRectMenu03,
				".co.kr",
				26,
				false,
				false,
				ARGB_ADDS_TEXT));
		// Only the mode key uses the caller's previewAssistor; loadKey passes the English mode
		// assistor.
		keyList.add(new KeyIcon(
				new int [] { KEY_MODE },			// mode
				new boolean[] {false},		  
				mMenuRightDrawable,
				rectModeLow,
				new KeyDrawable(mRes,
						"menu_40on_left",
						"menu_40on_left",
						KeyDrawable.DM_ORG,
						"menu_40on_left_big",
						"menu_40on_top_big",
						"menu_40on_right_big",
						"menu_40on_bottom_big"),
						false,
						true,
						true).setPreviewAssistor(previewAssistor));

		keyList.add(new KeyChar(
				new int [] { KEY_ADDS_03 },			 
				new boolean[] { false},		  
				mMenuCenterDrawable,
				mRectMenu04,
				".net" ,
				26,
				false,
				false,
				ARGB_ADDS_TEXT));
	}

	/**
	 * No separate shifted layout is built; shifting is tracked through mShifted and mShiftStatus
	 * instead.
	 */
	protected void loadKeyShifted()
	{

	}

	/**
	 * Lets the base class handle the event first, then sends the truncated integer coordinates to
	 * the shared handler.
	 */
	public void onTouchDown (KeypadView.TouchMessage motion)
	{
		super.onTouchDown(motion);

		int x =(int)motion.getX();
		int y =(int)motion.getY();

		onTouchDown(x, y);
	}

	public void onTouchDown (MotionEvent motion)
	{
		super.onTouchDown(motion);

		int x =(int)motion.getX();
		int y =(int)motion.getY();

		onTouchDown(x, y);
	}

	/**
	 * Called at the start of every gesture. It finds the key under (x, y), records the down point,
	 * primes mTouchCharacter, builds an optional preview and arms delayed message 2.
	 */
	public void  onTouchDown(int x, int y)
	{

		// Clears the per-gesture flags, so a touch that hits no key leaves mKeyDown null and the
		// later handlers skip their key logic.
		mKeyComposeMode = false;
		mNewKeyDown = false; // if key changed, set it!

		mKeyDown = null;

		LinkedList<Key> keyList = getCurKeyList();

		Key key;

		for(int i=0; i<keyList.size(); i++) 
		{
			key = keyList.get(i);


			if (key.isInside(x, y))
			{
				// mNewKeyDown tells the compose logic whether this press continues the previous
				// key or starts on a different one.
				if (mPrevKeyDown != key)
					mNewKeyDown = true;


				// Pressing home turns on additional mode. In that mode onTouchMoveHistory lets the
				// finger slide onto the text keys.
				if (key.getCode()[0] == KEY_HOME)
				{
					setAdditionalMode(true);
				}

				// Only a change of key resets the count and code index. Repeated presses on the
				// same key keep them, so onTouchUp can cycle through that key's characters.
				if (mPrevKeyDown != key)
				{
					mTouchCharacter.resetCount();
					mTouchCharacter.resetCodeIndex();
				}

				mKeyDown = key;
				mPrevKeyDown = key;
				break;
			}
		}

		// set first Position not inside key position.
		mPtTouchDown.x = -999;
		mPtTouchDown.y = -999;

		// The down point is kept only when a key was hit; otherwise it stays at the off-key
		// sentinel.
		if (mKeyDown != null)
		{
			mAction = TouchManager.MOTION_CENTER;

			// set first position
			mPtTouchDown.x = x;
			mPtTouchDown.y = y;

			mTouchCharacter.setBase(mKeyDown);

			mTouchCharacter.unlock();

			mPrevLabel = mKeyDown.getLabel();

			mStrPreview = "";

			// A preview is built only when previews are enabled and the key is a character key
			// (code not above KEY_DIRECT).
			if (SoftKeyboard.mPreviewType != 0
					&& mKeyDown.getCode()[0] <= KEY_DIRECT)
			{

				// if preview mode,  do compose the text
				mTmpTouchCh.copy(mTouchCharacter);

				// Composing on the copy leaves mTouchCharacter as it was, so the real composition
				// on move or up starts from the same state.
				mStrPreview = mTmpTouchCh.composeString(TouchManager.MOTION_CENTER, mNewKeyDown);
			}

			mKeypadView.runVibratorSound();
		}

		if (mKeypadView != null)
		{
			// In additional mode the whole view is redrawn; otherwise only the pressed key's
			// refresh area is redrawn.
			if (mKeyDown != null)
				if (mIsAdditionalMode)
					mKeypadView.refreshUi();
				else
					mKeypadView.refreshUi(mKeyDown.getAreaRefresh());
			else
				mKeypadView.refreshUi();
		}

		if (mKeyDown != null)
		{
			Key.Longpress longpress = mKeyDown.getLongpress();


			// Schedules message 2 after the key's longpress interval, or after 300 when the key
			// has none.
			if (longpress != null)
				sendMessageDelayed(2, longpress.getInterval());
			else
				sendMessageDelayed(2, 300);
		}
	}

	/**
	 * Runs for each move sample. It tracks sliding in additional mode, resolves the drag direction
	 * from the down point and updates the preview or compose strings for character keys.
	 */
	public void onTouchMoveHistory(int x, int y, float time)
	{
		Key keyCur = getKeyByPos(x, y);

		// Sliding is tracked only in additional mode. Outside it, or when the finger is over no
		// key, mKeyMove is cleared.
		if (mIsAdditionalMode && keyCur != null)
		{
			Key old_keyDown = mKeyDown;

			if (mKeyMove != keyCur )
			{
				mKeyMove = keyCur;

				switch(mKeyMove.getCode()[0])
				{
				// Landing on one of the four text keys makes it the active key, and its label
				// becomes the preview that is committed on release.
				case KEY_ADDS_00:
				case KEY_ADDS_01:
				case KEY_ADDS_02:
				case KEY_ADDS_03:
					mKeyDown = mKeyMove;

					mKeypadView.resetCalcPreviewPos();
					mStrAddsPreview = mKeyMove.getLabel();

					mKeypadView.refreshUi(mKeyMove.getAreaRefresh());

					break;
				}
			}

			// The key that was active before this move is redrawn, so its pressed look can be
			// cleared after a switch.
			if (old_keyDown != null)
			{
				mKeypadView.refreshUi(old_keyDown.getAreaRefresh());
			}
		}
		else
		{
			mKeyMove = null;
		}

		// The direction is always measured from the original down point, not from the previous
		// sample.
		int action = TouchManagerOct.resolveMotion(mKeyDown,
				mPtTouchDown.x,
				mPtTouchDown.y,
				x, y);

		mAction = action;

		mCurTouchAction = action;


		// MOTION_NONE clears the preview, so nothing is shown while the drag resolves to no
		// direction.
		if (action == TouchManager.MOTION_NONE)
			mStrPreview = null;

		if (mKeypadView != null)
		{
			if (mKeyDown != null)
				mKeypadView.refreshUi(mKeyDown.getAreaRefresh());
			else
				mKeypadView.refreshUi();
		}

		if (mKeyDown != null && mTouchCharacter != null)
		{
			// Returning to the centre unlocks the TouchCharacter, so a new direction can compose
			// again.
			if (action == TouchManager.MOTION_CENTER)
				mTouchCharacter.unlock();


			int code = mKeyDown.getCode()[0];

			if (code == KEY_SHIFT_ON || code == KEY_SHIFT_OFF)
			{

				// nothing

			}
			else if (code == KEY_DEL)
			{


				// Once the finger leaves the delete key, pending message 2 is cancelled, so that
				// delayed action does not fire.
				if (keyCur != mKeyDown)
				{
					mHandler.removeMessages(2);
				}
			}

			else if (code == KEY_MODE || code == KEY_MODE_GLOBAL
					|| isImeKey(code)
					|| code == KEY_SPACE
					|| code == KEY_HOME)
			{

				// nothing
			}
			else if (action != TouchManager.MOTION_CENTER
					&& !mTouchCharacter.isLocked())
			{

				mKeyComposeMode = true;

				mStrCompose = mTouchCharacter.composeString(action, mNewKeyDown);

				// On a moving key, a sound is played only when the direction differs from the last
				// one. runSoundWheek gets the action minus one.
				if (mKeyDown.isMovingKey() &&
						action != TouchManager.MOTION_NONE)
					if (mTouchCharacter.getPrevAction()!= action)
					{
						mKeypadView.runSoundWheek(action  - 1);
					}

				mTouchCharacter.setPrevAction(action);

				mStrPreview = mStrCompose;
			}

		}

		// A pending text-key label overrides any composed string, so only the label is previewed
		// and nothing is composed.
		if (mStrAddsPreview != null)
		{
			mStrCompose = null;
			mStrPreview = mStrAddsPreview;
		}
	}

	/**
	 * Returns early, without calling the integer handler, when there is no event, no pressed key
	 * or no TouchCharacter.
	 */
	public void onTouchUp(KeypadView.TouchMessage motion)
	{
		super.onTouchUp(motion);
		if (motion == null)			return;
		if (mKeyDown == null)		return;
		if (mTouchCharacter == null)	return;

		int x =(int)motion.getX();
		int y =(int)motion.getY();

		long time = motion.getEventTime();

		onTouchUp(x, y, time);
	}


	public void onTouchUp(MotionEvent motion)
	{
		super.onTouchUp(motion);
		if (motion == null)		return;
		if (mKeyDown == null)		return;
		if (mTouchCharacter == null)	return;

		int x =(int)motion.getX();
		int y =(int)motion.getY();

		long time = motion.getEventTime();

		onTouchUp(x, y, time);
	}

	/**
	 * Finishes the gesture. It may commit a longpress text, commit a text-key label in additional
	 * mode, run the pressed key's action for the final direction, then reset the shared state and
	 * commit any composed string.
	 */
	public void onTouchUp(int x, int y, long time)
	{
		// After a longpress, a release that resolves to the centre commits the key's longpress
		// text and returns early, before the normal handling below. This check uses
		// TouchManager.resolveMotion rather than the Oct resolver.
		if (mKeyLongpressed && mKeyDown != null)
		{
			int action = TouchManager.resolveMotion(mKeyDown, mPtTouchDown.x,
					mPtTouchDown.y,
					x, y);



			if (action == TouchManager.MOTION_CENTER)
			{
				Key key = mKeyDown;
				Key.Longpress longpress = key.getLongpress();


				if (longpress != null)
				{
					resetKeyDown();

					SoftKeyboard.gSoftKeyboard.commitText(longpress.getText());


					mKeypadView.refreshUi(key.mArea);

					mKeypadView.hidePreview();

					return;
				}
			}
		}


		boolean bShiftChanged = false;

		// The text-key preview is cleared first, so it cannot carry over into the next gesture.
		if (mStrAddsPreview != null)
		{
			mStrAddsPreview = null;
			mKeypadView.resetCalcPreviewPos();
		}

		int action = TouchManagerOct.resolveMotion(mKeyDown,
				mPtTouchDown.x,
				mPtTouchDown.y,
				x, y);



		// In additional mode, releasing over a text key first commits the current composition,
		// then commits that key's label.
		if (mIsAdditionalMode && mKeyMove != null)
			switch(mKeyMove.getCode()[0])
			{
			case KEY_ADDS_00:
			case KEY_ADDS_01:
			case KEY_ADDS_02:
			case KEY_ADDS_03:
				commitCompose();

				SoftKeyboard.gSoftKeyboard.commitText(mKeyMove.getLabel());

				break;
			}

		if (mKeyDown != null)
		{

			int code = mKeyDown.getCode()[0];


			if (code <= KEY_DIRECT )	// basic key
			{

				// Multi-tap: the same direction on the same key as the last release advances to
				// that key's next code. For example, two centre taps on one key call increaseCode
				// once.
				if (action == mTouchCharacter.getPrevAction() && !mNewKeyDown)
					mTouchCharacter.increaseCode();

				mTouchCharacter.setPrevAction(action);
				mStrCompose = mTouchCharacter.composeString(action, mNewKeyDown);
			}
			else if (code == KEY_SHIFT_ON || code == KEY_SHIFT_ON2
					||code == KEY_SHIFT_OFF )
			{
				// Shift changes only when the finger is released over the same shift key.
				// KEY_SHIFT_ON2 sets mShifted false; the other two shift codes set it true.
				Key keyUp = getKeyByPos(x, y);

				if (keyUp == mKeyDown )
				{
					mStrCompose = "";


					mShifted = (code != KEY_SHIFT_ON2);
					bShiftChanged = true;

					changeShiftKeyStatus(code);

					mKeypadView.refreshUi();
				}
			}
			else if (code == KEY_DEL )
			{
				// Centre or left deletes one character, from the composition if one is active,
				// otherwise from the editor.
				if (action == TouchManager.MOTION_CENTER || action == TouchManager.MOTION_LEFT)
				{

					if (mTouchCharacter.isComposing())
					{
						mStrCompose = mTouchCharacter.delChar();
					}
					else
					{
						SoftKeyboard.gSoftKeyboard.delChar();
					}
					mStrCompose = "";

				}
				else if (action != TouchManager.MOTION_NONE)
				{
					// Right, up and down commit the composition, then delete forward, delete to
					// the start or delete to the end.
					commitCompose();
					mTouchCharacter.reset();

					if (action == TouchManager.MOTION_RIGHT)
						SoftKeyboard.gSoftKeyboard.rdelChar();
					else if (action == TouchManager.MOTION_UP)
						SoftKeyboard.gSoftKeyboard.delToHome();
					else if (action == TouchManager.MOTION_DOWN)
						SoftKeyboard.gSoftKeyboard.delToEnd();

					mStrCompose = "";
				}
			}
			else if (code == KEY_MODE) // Mode Key operation
			{
				// Any resolved direction on the mode key commits the composition, then lets
				// modeChangeByAction choose the target mode.
				if (action != TouchManager.MOTION_NONE)
				{
					commitCompose();
					modeChangeByAction(action) ;
				}
			}
			else if (code == KEY_MODE_GLOBAL)
			{
				// For the direct mode keys, dragging down hides the keypad and any other direction
				// switches mode. KEY_MODE_GLOBAL switches to KEY_MODE_KO.
				if (action == TouchManager.MOTION_DOWN)
					hideKeypad();
				else if (action != TouchManager.MOTION_NONE)
				{
					commitCompose();
					modeChangeByDirect(KEY_MODE_KO);
				}
			}
			else if (code == KEY_MODE_NUM)
			{
				if (action == TouchManager.MOTION_DOWN)
					hideKeypad();
				else if (action != TouchManager.MOTION_NONE)
				{
					commitCompose();
					modeChangeByDirect(KEY_MODE_NUM);
				}
			}
			else if (code == KEY_MODE_KO
					|| code == KEY_MODE_KO2)
			{
				if (action == TouchManager.MOTION_DOWN)
					hideKeypad();
				else if (action != TouchManager.MOTION_NONE)
				{
					commitCompose();
					modeChangeByDirect(KEY_MODE_KO);
				}
			}
			else if (code == KEY_MODE_EN
					|| code == KEY_MODE_EN2)
			{
				if (action == TouchManager.MOTION_DOWN)
					hideKeypad();
				else if (action != TouchManager.MOTION_NONE)
				{
					commitCompose();
					modeChangeByDirect(KEY_MODE_EN);
				}
			}
			else if (code == KEY_SPACE) // Space Key operation
			{
				// A centre tap on space commits a single space; any other direction moves the
				// cursor that way instead.
				if (action != TouchManager.MOTION_NONE)
				{
					commitCompose();
					if (action == TouchManager.MOTION_CENTER)
						SoftKeyboard.gSoftKeyboard.commitText(" ");
					else
						SoftKeyboard.gSoftKeyboard.moveCursor4Way(action);
				}
			}
			else if (isImeKey(code)) // Enter Key operation
			{
				// At the centre, enter types a newline, commit only finishes an active
				// composition, and the other IME keys run the editor action. The other directions
				// map to enter, space, delete and forward delete.
				if (action == TouchManager.MOTION_CENTER)
				{
					if (code == KEY_ENTER)
					{
						commitCompose();
						SoftKeyboard.gSoftKeyboard.enterChar();
					}
					else if (code == KEY_COMMIT)
					{
						if (mTouchCharacter.isComposing())
							commitCompose();
					}
					else
					{
						commitCompose();
						SoftKeyboard.gSoftKeyboard.actionIme();
					}
				}
				else if (action == TouchManager.MOTION_DOWN)
				{
					commitCompose();

					SoftKeyboard.gSoftKeyboard.enterChar();
				}
				else if (action == TouchManager.MOTION_UP)
				{
					commitCompose();
					SoftKeyboard.gSoftKeyboard.commitText(" ");
				}
				else if (action == TouchManager.MOTION_LEFT)
				{
					if (mTouchCharacter.isComposing())
					{
						mStrCompose = mTouchCharacter.delChar();
					}
					else
					{
						SoftKeyboard.gSoftKeyboard.delChar();
						mStrCompose = "";
					}
				}
				else if (action == TouchManager.MOTION_RIGHT)
				{
					commitCompose();

					mTouchCharacter.reset();
					SoftKeyboard.gSoftKeyboard.rdelChar();
				}
			}
			else if (code == KEY_HOME) // Home Menus
			{
				// Home: the centre opens the home menu, down hides the keypad, up calls
				// _popupSpeech and left opens the history popup.
				if (action == TouchManager.MOTION_CENTER)
				{
					commitCompose();
					mStrCompose = "";
					showHomeMenu(true);
				}
				else if (action == TouchManager.MOTION_DOWN)
					hideKeypad();
				else if (action == TouchManager.MOTION_UP)
				{
					_popupSpeech();
				}
				else if (action == TouchManager.MOTION_LEFT)
				{
					commitCompose();
					mStrCompose = "";
					SoftKeyboard.gSoftKeyboard.popupUpdateHistory();
				}
			}

			// back to default
			mPrevKeyDown = mKeyDown;
			// mPrevKeyDown keeps the released key, so the next onTouchDown can tell a repeat press
			// from a new key.
			mKeyDown = null;
			mKeyMove = null;
			mTouchCharacter.unlock();
			mAction = TouchManager.MOTION_NONE;

			if (mKeypadView != null)
				if (mPrevKeyDown != null)
					if (mIsAdditionalMode)
						mKeypadView.refreshUi();
					else
						mKeypadView .refreshUi(mPrevKeyDown.getAreaRefresh());
				else
					mKeypadView.refreshUi();

			// Additional mode ends with every release, whatever key was pressed.
			setAdditionalMode(false);


			// The composed text is committed only if it is non-empty; then afterCommitText may
			// drop a one-shot shift.
			if (mStrCompose != null && !mStrCompose.equals(""))
			{
				SoftKeyboard.gSoftKeyboard.commitText(mStrCompose);
				afterCommitText(bShiftChanged);
			}


			// The action and compose string are cleared, so the next gesture's multi-tap check
			// starts fresh.
			mTouchCharacter.setPrevAction(TouchManager.MOTION_NONE);
			mStrCompose = "";

		}
	}

	/**
	 * Acts as a one-shot shift. When mShiftStatus is 1 and the keypad is shifted, a commit that
	 * did not itself change shift returns it to unshifted and redraws the view.
	 */
	protected void afterCommitText(boolean bShiftChanged)
	{
		if (mShiftStatus == 1 && mShifted && !bShiftChanged)
		{
			mShifted = false;
			mShiftStatus = 0;
			if (mKeypadView != null)
			{
				mKeypadView.refreshUi();
			}
		}
	}




}
