/*
 * Builds the landscape English QWERTY keypad for the soft keyboard. loadKey fills mKeyList with
 * the lowercase layer, and loadKeyShifted fills mKeyListShifted with the uppercase layer. Both
 * layers use one grid whose key width comes from SoftKeyboard.mKeypadW and whose row height comes
 * from SoftKeyboard.transSize. The layers share cells, key codes and long-press strings, and
 * differ in the shifted flag, label case, drawable names and shift keys. loadKeyShifted reads the
 * static OFFSET_X and OFFSET_Y that only loadKey assigns, so loadKey has to run first for the
 * layers to line up. While a finger drags, onTouchMoveHistory turns the drag direction into a
 * preview string and asks the view to redraw.
 */
package com.daltara.milgeegle;

import android.content.res.Resources;
import android.graphics.Rect;

/**
 * Keeps KeypadEnMobile's behaviour except for the touch-character helper, the drawable loading
 * step, the two key lists and drag handling, which are overridden below.
 */
public class KeypadEn_Lands extends KeypadEnMobile {
	/**
	 * The top row has ten columns. The key width divides the keypad width by KEY_COLS plus a
	 * quarter, so ten keys fill all of it except a quarter of one key.
	 */
	protected static final int KEY_COLS = 10;
    /**
     * Matches the four rows both loaders lay out. Rows are stacked by adding kh each time, not by
     * reading this constant.
     */
    protected static final int KEY_ROWS = 4;
    protected static final int KEY_WIDTH = 76;
    /**
     * Passed through SoftKeyboard.transSize to give kh, the height of every row.
     */
    protected static final int KEY_HEIGHT = 68;
    /**
     * Pixels trimmed from each side of every key rectangle. Cells touch edge to edge, so
     * neighbouring keys end up with a 2-pixel gutter between them. This value is not scaled by
     * transSize.
     */
    protected static final int GAP = 1;

    /**
     * Left margin of the grid, set by loadKey to transSize(10) and read again by loadKeyShifted.
     * Because it is static, every instance shares it, and it holds 0 until some loadKey call
     * assigns it.
     */
    protected static int OFFSET_X;
    /**
     * Top margin of the grid, set and shared the same way as OFFSET_X.
     */
    protected static int OFFSET_Y;
	
	/**
	 * Builds the keypad in KEY_MODE_EN mode.
	 */
	public KeypadEn_Lands(Resources res) {
		super(res, KEY_MODE_EN);
		// Assigned after the superclass constructor returns, so once construction finishes this
		// field holds the landscape helper, whatever the superclass put there.
		mTmpTouchCh = new TouchCharacterEn_Lands();
	}
	/**
	 * Same as the constructor above, but the caller chooses the mode passed to the superclass.
	 */
	public KeypadEn_Lands(Resources res, int mode) {
		super(res, mode);
		mTmpTouchCh = new TouchCharacterEn_Lands();
	}

	/**
	 * Each call returns a new landscape helper, the same kind the constructors store in
	 * mTmpTouchCh.
	 */
	@Override
	protected TouchCharacter createTouchCharacter() {
		return new TouchCharacterEn_Lands();
	}

	/**
	 * Has no body, so calling it skips whatever the superclass version loads. loadKey depends on
	 * fields such as mDefCharKeyDrawable_lands, mKeyLandsDel and mKeyDraw6 being set some other
	 * way.
	 */
	@Override
	protected void loadKeyDrawable() {
	}

	/**
	 * Appends the lowercase layer to mKeyList row by row. A cursor x,y moves across cells kw wide
	 * and kh high, and each key's Rect is its cell shrunk by GAP on all sides. The method only
	 * adds, so calling it twice without clearing mKeyList would leave every key in the list twice.
	 */
	@Override
	protected void loadKey() {
		// kw is the keypad width divided by 10.25 and truncated. A 1025-pixel keypad gives kw =
		// 100, so the ten top-row cells take 1000 pixels. kw is already in pixels and is not
		// passed through transSize, unlike kh.
		int kw = (int)(SoftKeyboard.mKeypadW/(KEY_COLS+0.25f)), kh = SoftKeyboard.transSize(KEY_HEIGHT);
		int gap = SoftKeyboard.transSize(KEY_COLS*kw>>2), h = SoftKeyboard.transSize(67);
		int btw = SoftKeyboard.transSize(62), sw = SoftKeyboard.transSize(41);

		// The keypad's own size comes straight from SoftKeyboard, not from summing the rows.
		mWidth = SoftKeyboard.mKeypadW;
		mHeight = SoftKeyboard.mKeypadH;

		// The grid starts at a scaled 10-unit margin on both axes. loadKeyShifted reuses these
		// statics instead of recomputing them.
		OFFSET_X = SoftKeyboard.transSize(10);
		OFFSET_Y = SoftKeyboard.transSize(10);
		
		// Row 1 holds q to p. Each key is one kw wide, uses its lowercase char code with the
		// shifted flag false, and carries a Longpress of 900 with a digit string, 1 through 9 and
		// then 0.
		int x = OFFSET_X, y = OFFSET_Y;
		// Worked example: with OFFSET_X at 10 and kw at 100, q spans x 11 to 109. After x += kw, w
		// spans 111 to 209, leaving the 2-pixel gutter at 110.
		mKeyList.add(new KeyIcon(new int[]{'q'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_10", "lands_es_10on", KeyDrawable.DM_ORG), false, "q").setLongpress(new Key.Longpress(900, "1")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'w'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_11", "lands_es_11on", KeyDrawable.DM_ORG), false, "w").setLongpress(new Key.Longpress(900, "2")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'e'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_12", "lands_es_12on", KeyDrawable.DM_ORG), false, "e").setLongpress(new Key.Longpress(900, "3")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'r'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_13", "lands_es_13on", KeyDrawable.DM_ORG), false, "r").setLongpress(new Key.Longpress(900, "4")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'t'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_14", "lands_es_14on", KeyDrawable.DM_ORG), false, "t").setLongpress(new Key.Longpress(900, "5")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'y'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_15", "lands_es_15on", KeyDrawable.DM_ORG), false, "y").setLongpress(new Key.Longpress(900, "6")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'u'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_16", "lands_es_16on", KeyDrawable.DM_ORG), false, "u").setLongpress(new Key.Longpress(900, "7")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'i'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_17", "lands_es_17on", KeyDrawable.DM_ORG), false, "i").setLongpress(new Key.Longpress(900, "8")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'o'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_18", "lands_es_18on", KeyDrawable.DM_ORG), false, "o").setLongpress(new Key.Longpress(900, "9")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'p'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_19", "lands_es_19on", KeyDrawable.DM_ORG), false, "p").setLongpress(new Key.Longpress(900, "0")));

		// Row 2 starts half a key in (kw>>1, which is 50 when kw is 100). Its nine keys a to l
		// span 9.5 kw and end half a key short of row 1's right edge, which centres the row. Their
		// long presses carry punctuation strings.
		x = OFFSET_X+(kw>>1); y += kh; 
		mKeyList.add(new KeyIcon(new int[]{'a'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_20", "lands_es_20on", KeyDrawable.DM_ORG), false, "a").setLongpress(new Key.Longpress(900, "-")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'s'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_21", "lands_es_21on", KeyDrawable.DM_ORG), false, "s").setLongpress(new Key.Longpress(900, "/")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'d'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_22", "lands_es_22on", KeyDrawable.DM_ORG), false, "d").setLongpress(new Key.Longpress(900, ":")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'f'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_23", "lands_es_23on", KeyDrawable.DM_ORG), false, "f").setLongpress(new Key.Longpress(900, ";")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'g'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_24", "lands_es_24on", KeyDrawable.DM_ORG), false, "g").setLongpress(new Key.Longpress(900, "(")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'h'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_25", "lands_es_25on", KeyDrawable.DM_ORG), false, "h").setLongpress(new Key.Longpress(900, ")")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'j'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_26", "lands_es_26on", KeyDrawable.DM_ORG), false, "j").setLongpress(new Key.Longpress(900, "&")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'k'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_27", "lands_es_27on", KeyDrawable.DM_ORG), false, "k").setLongpress(new Key.Longpress(900, "@")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'l'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_28", "lands_es_28on", KeyDrawable.DM_ORG), false, "l").setLongpress(new Key.Longpress(900, "\"")));

		// Row 3 begins with a shift key 1.5 kw wide: its right edge adds kw>>1 to the usual one. x
		// then advances by the same 1.5 kw so that z sits flush after it.
		x = OFFSET_X; y += kh; 
		// The unshifted layer has a single KEY_SHIFT_OFF key here. loadKeyShifted places two keys
		// in this same cell instead.
		mKeyList.add(new KeyIcon(new int[]{KEY_SHIFT_OFF}, new boolean[]{false}, mKeyDrawShiftOff, new Rect(x+GAP, y+GAP, x+kw-GAP+(kw>>1), y+kh-GAP), mKeyLandsShiftOff));
		x += kw+(kw>>1); 
		mKeyList.add(new KeyIcon(new int[]{'z'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_30", "lands_es_30on", KeyDrawable.DM_ORG), false, "z").setLongpress(new Key.Longpress(900, "?")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'x'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_31", "lands_es_31on", KeyDrawable.DM_ORG), false, "x").setLongpress(new Key.Longpress(900, "!")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'c'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_32", "lands_es_32on", KeyDrawable.DM_ORG), false, "c").setLongpress(new Key.Longpress(900, "~")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'v'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_33", "lands_es_33on", KeyDrawable.DM_ORG), false, "v").setLongpress(new Key.Longpress(900, "#")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'b'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_34", "lands_es_34on", KeyDrawable.DM_ORG), false, "b").setLongpress(new Key.Longpress(900, "^")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'n'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_35", "lands_es_35on", KeyDrawable.DM_ORG), false, "n").setLongpress(new Key.Longpress(900, "*")));
		x += kw; mKeyList.add(new KeyIcon(new int[]{'m'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_es_36", "lands_es_36on", KeyDrawable.DM_ORG), false, "m").setLongpress(new Key.Longpress(900, "'")));

		// Delete is (int)(kw*1.5) wide, which is 150 when kw is 100. Row 3 therefore totals 1.5 +
		// 7 + 1.5 = 10 kw, the same as row 1.
		x += kw; int bigkw = (int)(kw*1.5);
		mKeyList.add(new KeyIcon(new int[]{KEY_DEL}, new boolean[]{false}, mKeyDrawShiftOn, new Rect(x+GAP, y+GAP, x+bigkw-GAP, y+kh-GAP), mKeyLandsDel));

		// Row 4 starts with the 123-mode and KO-mode keys, which carry long presses 2000 and 2001
		// with no string. After them come two KEY_DIRECT keys whose final argument is "." and ",",
		// placed on either side of the space bar.
		x = OFFSET_X; y += kh; 
		mKeyList.add(new KeyIcon(new int[]{KEY_MODE_NUM}, new boolean[]{false}, mKeyDraw6, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), mKeyLandsMode123).setLongpress(new Key.Longpress(2000, null)));
		x += kw; mKeyList.add(new KeyIcon(new int[]{KEY_MODE_KO}, new boolean[]{false}, mKeyDraw6, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), mKeyLandsModeKo2).setLongpress(new Key.Longpress(2001, null)));
		x += kw; mKeyList.add(new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mKeyDraw6, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_n_40", "lands_n_40on", KeyDrawable.DM_ORG), false, "."));
		// The space bar is 4 kw wide. The row's widths 1+1+1+4+1+2 fill the same 10 kw as the rows
		// above.
		x += kw; int bigkw4 = kw*4;
		mKeyList.add(new KeyIcon(new int[]{KEY_SPACE}, new boolean[]{false}, mKeyDraw4, new Rect(x+GAP, y+GAP, x+bigkw4-GAP, y+kh-GAP), mKeyLandsSpace, true));
		x += bigkw4; 
		mKeyList.add(new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mKeyDraw6, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_n_41", "lands_n_41on", KeyDrawable.DM_ORG), false, ","));
		// The six action keys that follow all share one Rect, 2 kw wide. Each gets a flag that is
		// true when mImeOptionKey equals that key's own code, so the editor's current IME action
		// decides which of the overlapping keys is flagged.
		x += kw; int bigkw2 = kw*2;

		//normal_ime, done_ime, go_ime, next_ime, search_ime, send_ime
		mKeyList.add(new KeyIcon(new int[]{KEY_ENTER}, new boolean[]{false}, mKeyDraw3, new Rect(x+GAP, y+GAP, x+bigkw2-GAP, y+kh-GAP), mKeyLandsEnter, false, mImeOptionKey==KEY_ENTER));
		mKeyList.add(new KeyIcon(new int[]{KEY_IME_DONE}, new boolean[]{false}, mKeyDraw3, new Rect(x+GAP, y+GAP, x+bigkw2-GAP, y+kh-GAP), mKeyLandsDone, false, mImeOptionKey==KEY_IME_DONE));
		mKeyList.add(new KeyIcon(new int[]{KEY_IME_GO}, new boolean[]{false}, mKeyDraw3, new Rect(x+GAP, y+GAP, x+bigkw2-GAP, y+kh-GAP), mKeyLandsGo, false, mImeOptionKey==KEY_IME_GO));
		mKeyList.add(new KeyIcon(new int[]{KEY_IME_NEXT}, new boolean[]{false}, mKeyDraw3, new Rect(x+GAP, y+GAP, x+bigkw2-GAP, y+kh-GAP), mKeyLandsNext, false, mImeOptionKey==KEY_IME_NEXT));
		mKeyList.add(new KeyIcon(new int[]{KEY_IME_SEARCH}, new boolean[]{false}, mKeyDraw3, new Rect(x+GAP, y+GAP, x+bigkw2-GAP, y+kh-GAP), mKeyLandsSearch, false, mImeOptionKey==KEY_IME_SEARCH));
		mKeyList.add(new KeyIcon(new int[]{KEY_IME_SEND}, new boolean[]{false}, mKeyDraw3, new Rect(x+GAP, y+GAP, x+bigkw2-GAP, y+kh-GAP), mKeyLandsSend, false, mImeOptionKey==KEY_IME_SEND));
	}

	/**
	 * Fills mKeyListShifted with the same cells, key codes and long-press strings as loadKey. The
	 * differences are the shifted flag set to true, uppercase labels and lands_e_ drawables. kw
	 * and kh are recomputed from the current keypad size, while OFFSET_X and OFFSET_Y are read as
	 * loadKey left them.
	 */
	@Override
	protected void loadKeyShifted() {
		// Same derivation as in loadKey, so the two layers' cells coincide as long as mKeypadW and
		// the transSize scaling have not changed between the calls.
		int kw = (int)(SoftKeyboard.mKeypadW/(KEY_COLS+0.25f)), kh = SoftKeyboard.transSize(KEY_HEIGHT);
		int gap = SoftKeyboard.transSize((KEY_COLS*kw)>>2), h = SoftKeyboard.transSize(67);
		int btw = SoftKeyboard.transSize(62), sw = SoftKeyboard.transSize(41);

		mWidth = SoftKeyboard.mKeypadW;
		mHeight = SoftKeyboard.mKeypadH;

		// Every letter keeps its lowercase code, such as 'q'. Only the true flag and the uppercase
		// label set these keys apart from the ones in mKeyList.
		int x = OFFSET_X, y = OFFSET_Y;
		mKeyListShifted.add(new KeyIcon(new int[]{'q'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_10", "lands_e_10on", KeyDrawable.DM_ORG), false, "Q").setLongpress(new Key.Longpress(900, "1")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'w'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_11", "lands_e_11on", KeyDrawable.DM_ORG), false, "W").setLongpress(new Key.Longpress(900, "2")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'e'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_12", "lands_e_12on", KeyDrawable.DM_ORG), false, "E").setLongpress(new Key.Longpress(900, "3")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'r'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_13", "lands_e_13on", KeyDrawable.DM_ORG), false, "R").setLongpress(new Key.Longpress(900, "4")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'t'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_14", "lands_e_14on", KeyDrawable.DM_ORG), false, "T").setLongpress(new Key.Longpress(900, "5")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'y'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_15", "lands_e_15on", KeyDrawable.DM_ORG), false, "Y").setLongpress(new Key.Longpress(900, "6")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'u'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_16", "lands_e_16on", KeyDrawable.DM_ORG), false, "U").setLongpress(new Key.Longpress(900, "7")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'i'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_17", "lands_e_17on", KeyDrawable.DM_ORG), false, "I").setLongpress(new Key.Longpress(900, "8")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'o'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_18", "lands_e_18on", KeyDrawable.DM_ORG), false, "O").setLongpress(new Key.Longpress(900, "9")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'p'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_19", "lands_e_19on", KeyDrawable.DM_ORG), false, "P").setLongpress(new Key.Longpress(900, "0")));

		// Same half-key indent as row 2 of loadKey, giving the same nine centred cells.
		x = OFFSET_X+(kw>>1); y += kh; 
		mKeyListShifted.add(new KeyIcon(new int[]{'a'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_20", "lands_e_20on", KeyDrawable.DM_ORG), false, "A").setLongpress(new Key.Longpress(900, "-")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'s'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_21", "lands_e_21on", KeyDrawable.DM_ORG), false, "S").setLongpress(new Key.Longpress(900, "/")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'d'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_22", "lands_e_22on", KeyDrawable.DM_ORG), false, "D").setLongpress(new Key.Longpress(900, ":")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'f'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_23", "lands_e_23on", KeyDrawable.DM_ORG), false, "F").setLongpress(new Key.Longpress(900, ";")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'g'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_24", "lands_e_24on", KeyDrawable.DM_ORG), false, "G").setLongpress(new Key.Longpress(900, "(")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'h'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_25", "lands_e_25on", KeyDrawable.DM_ORG), false, "H").setLongpress(new Key.Longpress(900, ")")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'j'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_26", "lands_e_26on", KeyDrawable.DM_ORG), false, "J").setLongpress(new Key.Longpress(900, "&")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'k'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_27", "lands_e_27on", KeyDrawable.DM_ORG), false, "K").setLongpress(new Key.Longpress(900, "@")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'l'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_28", "lands_e_28on", KeyDrawable.DM_ORG), false, "L").setLongpress(new Key.Longpress(900, "\"")));

		x = OFFSET_X; y += kh; 
		// Two shift keys share the 1.5 kw shift cell. Both are stored in mKeyShiftOn and
		// mKeyShiftOn2 so other code can reach them after loading. The second one gets two extra
		// false arguments.
		mKeyListShifted.add(mKeyShiftOn = new KeyIcon(new int[]{KEY_SHIFT_ON}, new boolean[]{false}, mKeyDrawShiftOn, new Rect(x+GAP, y+GAP, x+kw-GAP+(kw>>1), y+kh-GAP), mKeyLandsShiftOn));
		mKeyListShifted.add(mKeyShiftOn2 = new KeyIcon(new int[]{KEY_SHIFT_ON2}, new boolean[]{false}, mKeyDrawShiftOn, new Rect(x+GAP, y+GAP, x+kw-GAP+(kw>>1), y+kh-GAP), mKeyLandsShiftOn2, false, false));
		x += kw+(kw>>1); 
		mKeyListShifted.add(new KeyIcon(new int[]{'z'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_30", "lands_e_30on", KeyDrawable.DM_ORG), false, "Z").setLongpress(new Key.Longpress(900, "?")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'x'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_31", "lands_e_31on", KeyDrawable.DM_ORG), false, "X").setLongpress(new Key.Longpress(900, "!")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'c'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_32", "lands_e_32on", KeyDrawable.DM_ORG), false, "C").setLongpress(new Key.Longpress(900, "~")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'v'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_33", "lands_e_33on", KeyDrawable.DM_ORG), false, "V").setLongpress(new Key.Longpress(900, "#")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'b'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_34", "lands_e_34on", KeyDrawable.DM_ORG), false, "B").setLongpress(new Key.Longpress(900, "^")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'n'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_35", "lands_e_35on", KeyDrawable.DM_ORG), false, "N").setLongpress(new Key.Longpress(900, "*")));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{'m'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_e_36", "lands_e_36on", KeyDrawable.DM_ORG), false, "M").setLongpress(new Key.Longpress(900, "'")));
		// Delete keeps the 1.5 kw width and the mKeyDrawShiftOn background used in loadKey.
		x += kw; int bigkw = (int)(kw*1.5);
		mKeyListShifted.add(new KeyIcon(new int[]{KEY_DEL}, new boolean[]{false}, mKeyDrawShiftOn, new Rect(x+GAP, y+GAP, x+bigkw-GAP, y+kh-GAP), mKeyLandsDel));

		// Row 4 is built exactly as in loadKey, because the mode, punctuation, space and action
		// keys do not change with shift.
		x = OFFSET_X; y += kh; 
		mKeyListShifted.add(new KeyIcon(new int[]{KEY_MODE_NUM}, new boolean[]{false}, mKeyDraw6, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), mKeyLandsMode123).setLongpress(new Key.Longpress(2000, null)));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{KEY_MODE_KO}, new boolean[]{false}, mKeyDraw6, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), mKeyLandsModeKo2).setLongpress(new Key.Longpress(2001, null)));
		x += kw; mKeyListShifted.add(new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mKeyDraw6, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_n_40", "lands_n_40on", KeyDrawable.DM_ORG), false, "."));
		x += kw; int bigkw4 = kw*4;
		mKeyListShifted.add(new KeyIcon(new int[]{KEY_SPACE}, new boolean[]{false}, mKeyDraw4, new Rect(x+GAP, y+GAP, x+bigkw4-GAP, y+kh-GAP), mKeyLandsSpace, true));
		x += bigkw4; 
		mKeyListShifted.add(new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mKeyDraw6, new Rect(x+GAP, y+GAP, x+kw-GAP, y+kh-GAP), new KeyDrawable(mRes, "lands_n_41", "lands_n_41on", KeyDrawable.DM_ORG), false, ","));
		// The same six overlapping action keys as in loadKey, each flagged by comparing
		// mImeOptionKey with its own code.
		x += kw; int bigkw2 = kw*2;

		//normal_ime, done_ime, go_ime, next_ime, search_ime, send_ime
		mKeyListShifted.add(new KeyIcon(new int[]{KEY_ENTER}, new boolean[]{false}, mKeyDraw3, new Rect(x+GAP, y+GAP, x+bigkw2-GAP, y+kh-GAP), mKeyLandsEnter, false, mImeOptionKey==KEY_ENTER));
		mKeyListShifted.add(new KeyIcon(new int[]{KEY_IME_DONE}, new boolean[]{false}, mKeyDraw3, new Rect(x+GAP, y+GAP, x+bigkw2-GAP, y+kh-GAP), mKeyLandsDone, false, mImeOptionKey==KEY_IME_DONE));
		mKeyListShifted.add(new KeyIcon(new int[]{KEY_IME_GO}, new boolean[]{false}, mKeyDraw3, new Rect(x+GAP, y+GAP, x+bigkw2-GAP, y+kh-GAP), mKeyLandsGo, false, mImeOptionKey==KEY_IME_GO));
		mKeyListShifted.add(new KeyIcon(new int[]{KEY_IME_NEXT}, new boolean[]{false}, mKeyDraw3, new Rect(x+GAP, y+GAP, x+bigkw2-GAP, y+kh-GAP), mKeyLandsNext, false, mImeOptionKey==KEY_IME_NEXT));
		mKeyListShifted.add(new KeyIcon(new int[]{KEY_IME_SEARCH}, new boolean[]{false}, mKeyDraw3, new Rect(x+GAP, y+GAP, x+bigkw2-GAP, y+kh-GAP), mKeyLandsSearch, false, mImeOptionKey==KEY_IME_SEARCH));
		mKeyListShifted.add(new KeyIcon(new int[]{KEY_IME_SEND}, new boolean[]{false}, mKeyDraw3, new Rect(x+GAP, y+GAP, x+bigkw2-GAP, y+kh-GAP), mKeyLandsSend, false, mImeOptionKey==KEY_IME_SEND));
	}
	
	/**
	 * Runs as the finger moves after touch-down. It resolves the drag direction, clears long-press
	 * state once the finger leaves the centre, rebuilds the drag preview when QWERTY drag is
	 * enabled, and then redraws.
	 */
	@Override
	public void onTouchMoveHistory(int x, int y, float speed) {
		// The direction is resolved from mKeyDown, the stored touch-down point mPtTouchDown and
		// the current x and y. mPtTouchDown must therefore already hold the point where the finger
		// went down.
		int dir = TouchManager.resolveMotion(mKeyDown, mPtTouchDown.x, mPtTouchDown.y, x, y);

		// Any direction other than MOTION_CENTER clears mKeyLongpressed and the long-press preview
		// text. It also drops queued handler messages with code 2, so long-press state does not
		// carry over into a drag.
		if (dir != TouchManager.MOTION_CENTER) {
            mKeyLongpressed = false;
            mStrPreviewLongpress = null;
			mHandler.removeMessages(2);
		}

		// MOTION_CENTER still passes this test, so only MOTION_NONE skips building a preview. A
		// fresh TouchCharacterEn_Lands, based on mKeyDown, composes the preview string from the
		// direction and mNewKeyDown, and the view is then told to show it.
		if (SoftKeyboard.mUseQwertyDrag && dir != TouchManager.MOTION_NONE) {
			TouchCharacter tc = new TouchCharacterEn_Lands();
			tc.setBase(mKeyDown);
			mStrPreview = tc.composeString(dir, mNewKeyDown);
			mKeypadView.updatePreview();
		}

		// When a key is held, only that key's area is redrawn; otherwise the whole view is
		// refreshed.
		if (mKeypadView != null) {
			if (mKeyDown != null)
				mKeypadView.refreshUi(mKeyDown.getArea());
			else
				mKeypadView.refreshUi();
		}
    }
}
