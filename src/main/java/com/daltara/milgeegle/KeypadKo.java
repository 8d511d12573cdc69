/*
 * Builds and runs the Korean soft keypad. It offers one of three main consonant grids, chosen from
 * SoftKeyboard flags, plus a shifted vowel page and five extra pages whose keys take labels and
 * texts from the user_map preferences, and each list gets a bottom menu row. A gesture runs
 * onTouchDown, then onTouchMoveHistory for each move, then onTouchUp. Down picks the key, moves
 * turn a swipe direction into a syllable through mTouchCharacter and may arm a final consonant,
 * and up commits, deletes, switches pages or moves the cursor according to the pressed key's code.
 * The load methods must run first, since drawing and touch handling read the lists and menu
 * rectangles they fill.
 */
package com.daltara.milgeegle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Message;
import android.view.MotionEvent;

import java.util.LinkedList;

/**
 * Korean keypad on top of Keypad. It overrides key loading, long-press dispatch, the three touch
 * phases, drawing and enter-key swapping. It keeps the extra pages in mListKeyIcon0 to
 * mListKeyIcon4, and getCurKeyList returns one of them instead of the base lists while
 * mIsKeyExtendedMode is set. The lint suppression covers the direct key.onDraw calls made from
 * onDraw.
 */
@SuppressLint("WrongCall")
public class KeypadKo extends Keypad {

    protected static final int KEY_ROWS = 4;
    protected static final int KEY_COLS = 5;
    /**
     * GAP insets each character key in loadKey_kanada by one pixel on every side, so neighbouring
     * keys leave a two-pixel seam. GAP_MENU is zero and is passed for the menu row, whose keys
     * touch each other.
     */
    protected static final int GAP_MENU = 0;
    protected static final int GAP = 1;
    private static final int mRGBExKey = -1;

    /**
     * These assistors are static, so every instance shares them and their preview step. Consonant
     * keys use the plain one. The vowel key uses the CJI one when SoftKeyboard.mUseCJI is set.
     * onTouchDown, movePreviewStep and resetKeyDown jump, step or reset them.
     */
    private static PreviewAssistor mPreviewAssistorKo = new PreviewAssistorKo();
    private static PreviewAssistor mPreviewAssistorKoCJI = new PreviewAssistorKoCJI();

    /**
     * Layout metrics in pixels. Every load method overwrites them from getOffsetX, getOffsetY,
     * getKeyWidth and getKeyHeight passed through SoftKeyboard.transSize before placing keys, so
     * these initial numbers only hold until the first load.
     */
    protected int OFFSET_X = 15;
    protected int OFFSET_Y = 10;
    protected int KEY_WIDTH = 82;
    protected int KEY_HEIGHT = 80;
    /**
     * The vowel key of the kanada and qwerty grids, code 109 with label ㅣ. onTouchUp swaps its
     * foreground drawable and label from mKeyMoeum and mStrMoeum whenever the next-vowel state
     * changes.
     */
    private KeyIcon mMoeumKey;
    /**
     * Overlay that onDraw paints on the key currently offered as final consonant, the one held in
     * mKeyCurJong.
     */
    protected KeyDrawable mIconJong;
    /**
     * Labels for the three vowel-key states, indexed in parallel with mKeyMoeum by the value of
     * getNextMoeumState.
     */
    private final String[] mStrMoeum = {"ㅣ", "ㅡ", "ㅢ"};
    private int mMoeumStatus;
    /**
     * Last state applied to mMoeumKey. It starts at 0 because the key is built with mKeyMoeum[0]
     * and label ㅣ, which equals mStrMoeum[0], so no swap is needed until the state leaves 0.
     */
    private int mOldMoeumState = 0;
    /**
     * Direction resolved on the previous move event. onTouchMoveHistory redraws the pressed key
     * only when the direction differs from this, and onTouchDown resets it to MOTION_NONE.
     */
    protected int mPrevTouchActionInMove;
    private KeyDrawable[] mKeyMoeum;
    /**
     * Key under the finger at the previous move. While a final-consonant candidate is showing, a
     * move that stays on this key returns early.
     */
    protected Key mPrevMoveKey;
    /**
     * Key highlighted as the candidate final consonant during a move. onTouchUp clears it, and
     * onDraw paints it with mIconJong.
     */
    protected Key mKeyCurJong;
    /**
     * Key under the finger at the latest move event; each touch down sets it back to null.
     */
    private Key mKeyCurMoving;
    /**
     * Key released at the end of the previous gesture, or null when that gesture formed a doubled
     * consonant. onTouchUp compares it with the current release key to spot a second tap on the
     * same key.
     */
    protected Key mPrevKeyUp;
    /**
     * Last key previewed as final consonant in onTouchMoveHistory; onTouchDown clears it.
     */
    protected Key mKeyLastJong;
    /**
     * Set when a final-consonant step may be re-armed. onTouchMoveHistory consumes it once the
     * finger has left the pressed key.
     */
    protected boolean mResetReady;
    /**
     * True once a vowel has been composed and the finger has moved off the pressed key in the same
     * gesture. While it is set, the enter key is in commit mode and onDraw frames mRectMenu03.
     * onTouchUp clears it.
     */
    protected boolean mJongReady;
    /**
     * Set once a swipe has composed onto the pressed key in this gesture. While it is set, later
     * direction changes do not recompose and do not redraw for a new direction.
     */
    protected boolean mJoongComp;
    /**
     * Set whenever a key becomes the pressed key, at touch down or by sliding on the shifted and
     * extra pages.
     */
    protected boolean mChoComp;
    /**
     * Opaque anti-aliased paint, set up in the constructor, used for the four lines framing
     * mRectMenu03.
     */
    private Paint mPaintNextEnter;
    /**
     * Index 0 to 4 of the extra page shown while mIsKeyExtendedMode is set. dispatchLongPress
     * derives it as the long-press type minus LCODE_EX0.
     */
    private int mKeyExtendedMode = 0;
    /**
     * Direction of the last composing swipe in this gesture. movePreviewStep advances the preview
     * by it, and onTouchUp resets it to MOTION_NONE.
     */
    private int mPrevTouchAction;
    /**
     * Home key of the list most recently built by addMenuKeys; each call replaces it.
     */
    private KeyIcon mHomeKey;
    private KeyDrawable[] mKeyHome;
    /**
     * Extra pages 0 to 4. loadKey creates them and loadKeyExtended0 to loadKeyExtended4 refill
     * them, getCurKeyList picks one by mKeyExtendedMode, and changeEnterKey updates each.
     */
    private LinkedList<Key> mListKeyIcon0;
    private LinkedList<Key> mListKeyIcon1;
    private LinkedList<Key> mListKeyIcon2;
    private LinkedList<Key> mListKeyIcon3;
    private LinkedList<Key> mListKeyIcon4;

    /**
     * Passes KEY_MODE_KO to Keypad and starts outside the extra pages. It creates mTmpTouchCh, a
     * scratch TouchCharacterKo that the touch handlers use to trial-compose previews without
     * changing mTouchCharacter.
     */
    public KeypadKo(Resources res) {
        super(res, KEY_MODE_KO);
        mPaintNextEnter = new Paint();
        mTmpTouchCh = new TouchCharacterKo();
        mIsKeyExtendedMode = false;
        mPaintNextEnter.setARGB(0xFF, 130, 0xFF, 0xFF);
        mPaintNextEnter.setAntiAlias(true);
        mPaintNextEnter.setDither(true);
    }

    @Override
    protected void loadKeyDrawable() {
        mIconJong = new KeyDrawable(mRes, "btn_bright", "btn_bright", KeyDrawable.DM_AREA);
    }

    @Override
    protected void loadKey() {
        // Metrics are computed before choosing a layout, and each builder computes them again.
        // loadKey_chunjiin also replaces KEY_WIDTH with its own width and OFFSET_X with a centred
        // offset, so the extra pages that follow recompute both.
        OFFSET_X = SoftKeyboard.transSize(getOffsetX());
        OFFSET_Y = SoftKeyboard.transSize(getOffsetY());
        KEY_WIDTH = SoftKeyboard.transSize(getKeyWidth());
        KEY_HEIGHT = SoftKeyboard.transSize(getKeyHeight());

        // ChunJiIn takes priority over mPortraitKoType. Type 1 selects the kanada grid, and any
        // other value selects the qwerty-ordered grid.
        if (SoftKeyboard.IsKoTypeChunJiIn()) {
            loadKey_chunjiin();
        } else if (SoftKeyboard.mPortraitKoType == 1) {
            loadKey_kanada();
        } else {
            loadKey_qwerty();
        }
        // extra keys
        mListKeyIcon0 = new LinkedList<Key>();
        mListKeyIcon1 = new LinkedList<Key>();
        mListKeyIcon2 = new LinkedList<Key>();
        mListKeyIcon3 = new LinkedList<Key>();
        mListKeyIcon4 = new LinkedList<Key>();
        loadKeyExtended0();

        loadKeyExtended1();
        loadKeyExtended2();
        loadKeyExtended3();
        loadKeyExtended4();
    }

    /**
     * Lays out three rows of five keys: ㄱ ㄴ ㄷ ㄹ ㅁ, then ㅂ ㅅ vowel ㅇ ㅈ, then ㅊ ㅋ ㅌ ㅍ ㅎ, each inset
     * by GAP, and then appends the menu row. A key whose code array repeats a code with flags
     * false and true has a second code that a quick repeat tap steps to in onTouchUp.
     */
    private void loadKey_kanada() {
        OFFSET_X = SoftKeyboard.transSize(getOffsetX());
        OFFSET_Y = SoftKeyboard.transSize(getOffsetY());
        KEY_WIDTH = SoftKeyboard.transSize(getKeyWidth());
        KEY_HEIGHT = SoftKeyboard.transSize(getKeyHeight());
        // The rate is capped at 1. At exactly 1 the original-size mode DM_ORG is used; below 1 the
        // scaled mode DM_RATE is used, and the rate itself is passed to each KeyDrawableOct.
        float DRAW_RATE = getRate();
        if (DRAW_RATE > 1.0f) {
            DRAW_RATE = 1.0f;
        }
        // For example, a rate of 0.75 keeps DM_RATE and hands 0.75 to the drawables, while 1.3 is
        // first capped to 1 and so selects DM_ORG.
        final int DRAW_MODE = (DRAW_RATE == 1.0f) ? KeyDrawable.DM_ORG : KeyDrawable.DM_RATE;

        final int width = KEY_WIDTH;
        final int height = KEY_HEIGHT;
        // Menu keys are 96 by 69 before transSize. The large and small widths are equal here, so
        // all five menu slots come out the same width.
        int width_menu_large = SoftKeyboard.transSize(96);
        int width_menu_small = width_menu_large;
        final int height_menu = SoftKeyboard.transSize(69);

        // The keypad size comes from SoftKeyboard. addMenuKeys uses mHeight to put the menu row
        // against the bottom edge.
        mWidth = SoftKeyboard.mKeypadW;
        mHeight = SoftKeyboard.mKeypadH;

        int l = OFFSET_X;
        int t = OFFSET_Y;
        int r = l + width;
        int b = t + height;

        // When SoftKeyboard.mUseKoDiagonal is set, consonant keys get the octagonal background.
        // This matches onTouchMoveHistory resolving directions through TouchManagerOct in that
        // mode.
        final KeyDrawable KEY_DRAWABLE = SoftKeyboard.mUseKoDiagonal ?
                mDefCharKeyDrawableOct : mDefCharKeyDrawable;
        // First key: with OFFSET_X 15, OFFSET_Y 10, KEY_WIDTH 82 and KEY_HEIGHT 80, l, t, r, b are
        // 15, 10, 97, 90, and the GAP inset makes the rect (16, 11, 96, 89).
        mKeyList.add(new KeyIcon(new int[]{114, 114}, new boolean[]{false, true},
                KEY_DRAWABLE, new Rect(l + GAP, t + GAP, r - GAP, b - GAP),
                new KeyDrawableOct(mRes, "h_11", "h_11on", DRAW_MODE, DRAW_RATE), true, "ㄱ")
                .setPreviewAssistor(mPreviewAssistorKo).setLongpress(
                        new Key.Longpress(1000, null)));
        // Each step right moves l and r by one key width; t and b stay fixed for the row. The
        // second key spans 98 to 178 with the sample numbers.
        l += width;
        r += width;
        // Digit long-press texts run across this grid in reading order: ㄴ 1, ㄷ 2, ㄹ 3, ㅅ 4, the
        // vowel key 5, ㅇ 6, ㅋ 7, ㅌ 8, ㅍ 9 and ㅎ 0. The ㄱ, ㅁ, ㅂ, ㅈ and ㅊ keys carry a type with
        // null text instead.
        mKeyList.add(new KeyIcon(new int[]{115}, new boolean[]{false},
                KEY_DRAWABLE, new Rect(l + GAP, t + GAP, r - GAP, b - GAP),
                new KeyDrawableOct(mRes, "h_12", "h_12on", DRAW_MODE, DRAW_RATE), true, "ㄴ")
                .setPreviewAssistor(mPreviewAssistorKo).setLongpress(
                        new Key.Longpress(900, "1")));
        l += width;
        r += width;
        mKeyList.add(new KeyIcon(new int[]{101, 101}, new boolean[]{false, true},
                KEY_DRAWABLE, new Rect(l + GAP, t + GAP, r - GAP, b - GAP),
                new KeyDrawableOct(mRes, "h_13", "h_13on", DRAW_MODE, DRAW_RATE), true, "ㄷ")
                .setPreviewAssistor(mPreviewAssistorKo).setLongpress(
                        new Key.Longpress(900, "2")));
        l += width;
        r += width;
        mKeyList.add(new KeyIcon(new int[]{102}, new boolean[]{false},
                KEY_DRAWABLE, new Rect(l + GAP, t + GAP, r - GAP, b - GAP),
                new KeyDrawableOct(mRes, "h_14", "h_14on", DRAW_MODE, DRAW_RATE), true, "ㄹ")
                .setPreviewAssistor(mPreviewAssistorKo).setLongpress(
                        new Key.Longpress(900, "3")));
        l += width;
        r += width;
        mKeyList.add(new KeyIcon(new int[]{97}, new boolean[]{false},
                KEY_DRAWABLE, new Rect(l + GAP, t + GAP, r - GAP, b - GAP),
                new KeyDrawableOct(mRes, "h_15", "h_15on", DRAW_MODE, DRAW_RATE), true, "ㅁ")
                .setPreviewAssistor(mPreviewAssistorKo).setLongpress(
                        new Key.Longpress(1001, null)));

        // Next row: l returns to the first column, and t and b move down one key height.
        l = OFFSET_X;
        r = l + width;
        t += height;
        b += height;
        mKeyList.add(new KeyIcon(new int[]{113, 113}, new boolean[]{false, true},
                KEY_DRAWABLE, new Rect(l + GAP, t + GAP, r - GAP, b - GAP),
                new KeyDrawableOct(mRes, "h_21", "h_21on", DRAW_MODE, DRAW_RATE), true, "ㅂ")
                .setPreviewAssistor(mPreviewAssistorKo).setLongpress(
                        new Key.Longpress(1002, null)));
        l += width;
        r += width;
        mKeyList.add(new KeyIcon(new int[]{116, 116}, new boolean[]{false, true},
                KEY_DRAWABLE, new Rect(l + GAP, t + GAP, r - GAP, b - GAP),
                new KeyDrawableOct(mRes, "h_22", "h_22on", DRAW_MODE, DRAW_RATE), true, "ㅅ")
                .setPreviewAssistor(mPreviewAssistorKo).setLongpress(
                        new Key.Longpress(900, "4")));
        l += width;
        r += width;
        // Three foreground images for the vowel key, one per next-vowel state. The h_cji_23 set is
        // used when mUseCJI is set and the h_23 set otherwise. Index 0 is shown first, and
        // onTouchUp swaps among them.
        mKeyMoeum = new KeyDrawable[3];
        if (SoftKeyboard.mUseCJI) {
            mKeyMoeum[0] = new KeyDrawableOct(mRes, "h_cji_23_3", "h_cji_23_3", DRAW_MODE, DRAW_RATE,
                    "h_cji_23_2", "h_cji_23_1", "h_cji_23_2", "h_cji_23_1",
                    "h_cji_23_3", "h_cji_23_3", "h_cji_23_3", "h_cji_23_3");
            mKeyMoeum[1] = new KeyDrawableOct(mRes, "h_cji_23_2", "h_cji_23_2", DRAW_MODE, DRAW_RATE,
                    "h_cji_23_2", "h_cji_23_1", "h_cji_23_2", "h_cji_23_1",
                    "h_cji_23_3", "h_cji_23_3", "h_cji_23_3", "h_cji_23_3");
            mKeyMoeum[2] = new KeyDrawableOct(mRes, "h_cji_23_3", "h_cji_23_3", DRAW_MODE, DRAW_RATE,
                    "h_cji_23_1", "h_cji_23_2", "h_cji_23_1", "h_cji_23_2",
                    "h_cji_23_3", "h_cji_23_3", "h_cji_23_3", "h_cji_23_3");
        } else {
            mKeyMoeum[0] = new KeyDrawableOct(mRes, "h_23_1", "h_23_1", DRAW_MODE, DRAW_RATE,
                    "h_23_2", "h_23_1", "h_23_2", "h_23_1", "h_23_3", "h_23_3", "h_23_3", "h_23_3");
            mKeyMoeum[1] = new KeyDrawableOct(mRes, "h_23_2", "h_23_2", DRAW_MODE, DRAW_RATE,
                    "h_23_2", "h_23_1", "h_23_2", "h_23_1", "h_23_3", "h_23_3", "h_23_3", "h_23_3");
            mKeyMoeum[2] = new KeyDrawableOct(mRes, "h_23_3", "h_23_3", DRAW_MODE, DRAW_RATE,
                    "h_23_1", "h_23_2", "h_23_1", "h_23_2", "h_23_3", "h_23_3", "h_23_3", "h_23_3");
        }
        // The vowel key uses the bright octagonal background and starts in state 0. It is kept in
        // mMoeumKey so its image and label can change after each release.
        mMoeumKey = new KeyIcon(new int[]{109}, new boolean[]{false},
                mBrightCharKeyDrawableOct,
                new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyMoeum[0], true, "ㅣ", true);
        // The vowel key previews with the CJI assistor only when mUseCJI is set, matching the
        // assistor that onTouchDown jumps for code 109.
        mKeyList.add(mMoeumKey
                .setPreviewAssistor(SoftKeyboard.mUseCJI ? mPreviewAssistorKoCJI : mPreviewAssistorKo)
                .setLongpress(new Key.Longpress(900, "5")));

        l += width;
        r += width;
        mKeyList.add(new KeyIcon(new int[]{100}, new boolean[]{false},
                KEY_DRAWABLE, new Rect(l + GAP, t + GAP, r - GAP, b - GAP),
                new KeyDrawableOct(mRes, "h_24", "h_24on", DRAW_MODE, DRAW_RATE), true, "ㅇ")
                .setPreviewAssistor(mPreviewAssistorKo).setLongpress(
                        new Key.Longpress(900, "6")));
        l += width;
        r += width;
        mKeyList.add(new KeyIcon(new int[]{119, 119}, new boolean[]{false, true},
                KEY_DRAWABLE, new Rect(l + GAP, t + GAP, r - GAP, b - GAP),
                new KeyDrawableOct(mRes, "h_25", "h_25on", DRAW_MODE, DRAW_RATE), true, "ㅈ")
                .setPreviewAssistor(mPreviewAssistorKo).setLongpress(
                        new Key.Longpress(1003, null)));

        // Row three is the only row here with five consonants and no vowel key.
        l = OFFSET_X;
        r = l + width;
        t += height;
        b += height;
        mKeyList.add(new KeyIcon(new int[]{99}, new boolean[]{false},
                KEY_DRAWABLE, new Rect(l + GAP, t + GAP, r - GAP, b - GAP),
                new KeyDrawableOct(mRes, "h_31", "h_31on", DRAW_MODE, DRAW_RATE), true, "ㅊ")
                .setPreviewAssistor(mPreviewAssistorKo).setLongpress(
                        new Key.Longpress(1004, null)));
        l += width;
        r += width;
        mKeyList.add(new KeyIcon(new int[]{122}, new boolean[]{false},
                KEY_DRAWABLE, new Rect(l + GAP, t + GAP, r - GAP, b - GAP),
                new KeyDrawableOct(mRes, "h_32", "h_32on", DRAW_MODE, DRAW_RATE), true, "ㅋ")
                .setPreviewAssistor(mPreviewAssistorKo).setLongpress(
                        new Key.Longpress(900, "7")));
        l += width;
        r += width;
        mKeyList.add(new KeyIcon(new int[]{120}, new boolean[]{false},
                KEY_DRAWABLE, new Rect(l + GAP, t + GAP, r - GAP, b - GAP),
                new KeyDrawableOct(mRes, "h_33", "h_33on", DRAW_MODE, DRAW_RATE), true, "ㅌ")
                .setPreviewAssistor(mPreviewAssistorKo).setLongpress(
                        new Key.Longpress(900, "8")));
        l += width;
        r += width;
        mKeyList.add(new KeyIcon(new int[]{118}, new boolean[]{false},
                KEY_DRAWABLE, new Rect(l + GAP, t + GAP, r - GAP, b - GAP),
                new KeyDrawableOct(mRes, "h_34", "h_34on", DRAW_MODE, DRAW_RATE), true, "ㅍ")
                .setPreviewAssistor(mPreviewAssistorKo).setLongpress(
                        new Key.Longpress(900, "9")));
        l += width;
        r += width;
        mKeyList.add(new KeyIcon(new int[]{103}, new boolean[]{false},
                KEY_DRAWABLE, new Rect(l + GAP, t + GAP, r - GAP, b - GAP),
                new KeyDrawableOct(mRes, "h_35", "h_35on", DRAW_MODE, DRAW_RATE), true, "ㅎ")
                .setPreviewAssistor(mPreviewAssistorKo).setLongpress(
                        new Key.Longpress(900, "0")));

        // The menu row gets mPreviewAssistorMode_Ko1, which addMenuKeys also checks to give the
        // main grids the mMenu_01 home image.
        addMenuKeys(mKeyList, DRAW_MODE, height_menu, width_menu_large, width_menu_small, GAP_MENU, mPreviewAssistorMode_Ko1);
    }

	/**
	 * Builds the same three-row grid as loadKey_kanada in a different order: ㅂ ㅈ ㄷ ㄱ ㅅ, then ㅁ ㄴ ㅇ
	 * ㄹ ㅎ, then ㅋ ㅌ ㅊ ㅍ and the vowel key last. The column edges are precomputed in A to F and a
	 * one-pixel inset is written inline. Images come from the h2_ set.
	 */
	private void loadKey_qwerty()
	{
		int i;

		OFFSET_X = SoftKeyboard.transSize(getOffsetX());
		OFFSET_Y = SoftKeyboard.transSize(getOffsetY());
		KEY_WIDTH = SoftKeyboard.transSize(getKeyWidth());
		KEY_HEIGHT = SoftKeyboard.transSize(getKeyHeight());
		float DRAW_RATE = getRate();
		if(DRAW_RATE > 1f)
			DRAW_RATE = 1f;
		int DRAW_MODE;
		if(DRAW_RATE != 1f)
			DRAW_MODE = KeyDrawable.DM_RATE;
		else
			DRAW_MODE = KeyDrawable.DM_ORG;

		// Column boundaries: with OFFSET_X 15 and KEY_WIDTH 82 they are 15, 97, 179, 261, 343 and
		// 425, so the third key spans 180 to 260 after the inset.
		int A = OFFSET_X;
		int B = A + KEY_WIDTH;
		int C = B + KEY_WIDTH;
		int D = C + KEY_WIDTH;
		int E = D + KEY_WIDTH;
		int F = E + KEY_WIDTH;

		int t1 = OFFSET_Y;

		int COL1 = A;
		int COL2 = B;
		int COL3 = C;
		int COL4 = D;
		int COL5 = E;
		int COL6 = F;
		int menuL = SoftKeyboard.transSize(96), menuS = menuL;
		int menuT = SoftKeyboard.transSize(69);
		mWidth = SoftKeyboard.mKeypadW;
		mHeight = SoftKeyboard.mKeypadH;
		KeyDrawable keyDrawable = SoftKeyboard.mUseKoDiagonal ? mDefCharKeyDrawableOct : mDefCharKeyDrawable;

		// i is the current row top and d the row height; each later row adds d to i.
		i = t1;  int d = KEY_HEIGHT;
		// Digit long-press texts here are ㅈ 1, ㄷ 2, ㄱ 3, ㄴ 4, ㅇ 5, ㄹ 6, ㅌ 7, ㅊ 8, ㅍ 9 and the
		// vowel key 0. ㅂ, ㅅ, ㅁ, ㅎ and ㅋ carry a type with null text.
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
		// State images for the vowel key, chosen by mUseCJI as in the kanada grid, with index 0
		// shown first.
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
		// The vowel key closes row three at columns E to F and is kept in mMoeumKey for later
		// image and label swaps.
		mMoeumKey = new KeyIcon(  new int[]{109}, new boolean[]{false}
				, mBrightCharKeyDrawableOct, new Rect(COL5+1, i + 1, COL6-1, i + d-1), mKeyMoeum[0], true, "ㅣ", true);
		mKeyList.add(mMoeumKey.setPreviewAssistor(SoftKeyboard.mUseCJI ? mPreviewAssistorKoCJI : mPreviewAssistorKo)
		.setLongpress(new Key.Longpress(900, "0")));

		// The menu row uses the main-grid assistor, like the other two main layouts.
		addMenuKeys(mKeyList, DRAW_MODE, menuT, menuL, menuS, 0, mPreviewAssistorMode_Ko1);
	}

	@Override
	protected
	void loadKeyShifted() {

		OFFSET_X = SoftKeyboard.transSize(getOffsetX());
		OFFSET_Y = SoftKeyboard.transSize(getOffsetY());
		KEY_WIDTH = SoftKeyboard.transSize(getKeyWidth());
		KEY_HEIGHT = SoftKeyboard.transSize(getKeyHeight());
		
		// unscaled layouts use draw mode 0, scaled ones mode 2
		int
			DRAW_MODE = getRate() == 1.f ? KeyDrawable.DM_ORG : KeyDrawable.DM_RATE;

		// width_3split is five quarters of a key width, for example 80 * 5 >> 2 = 100 before
		// transSize. The local GAP_MENU shadows the class constant and has the same value, 0.
		int
			keyWidth = KEY_WIDTH, keyHeight = KEY_HEIGHT, x = OFFSET_X, y = OFFSET_Y, width_3split = SoftKeyboard
					.transSize(keyWidth * 5 >> 2), width_menu_large = SoftKeyboard
					.transSize(96), width_menu_small = width_menu_large,
					height_menu = SoftKeyboard.transSize(69), GAP_MENU = 0;

		int
			left = x, top = y, right = left + keyWidth, bottom = top
				+ keyHeight;

		mKeyListShifted.add(
			new KeyIcon(new int[] {107},
				new boolean[] {false},
				mDefCharKeyDrawable,
				new Rect(left + 1, top + 1, right - 1, bottom - 1),
				new KeyDrawable(mRes, "hs_11", "hs_11on", KeyDrawable.DM_ORG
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
				new KeyDrawable(mRes, "hs_12", "hs_12on", KeyDrawable.DM_ORG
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
				new KeyDrawable(mRes, "hs_13", "hs_13on", KeyDrawable.DM_ORG
				),
				false,
				"\u3150"));
		left += keyWidth;
		right += keyWidth;
		// Same code 111 as the previous key, with the flag set to true. This is the same
		// code-and-flag pairing the consonant keys use for their second code; 112 repeats it in
		// row two.
		mKeyListShifted.add(
			new KeyIcon(new int[] {111},
				new boolean[] {true},
				mDefCharKeyDrawable,
				new Rect(left + 1, top + 1, right - 1, bottom - 1),
				new KeyDrawable(mRes, "hs_14", "hs_14on", KeyDrawable.DM_ORG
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
				new KeyDrawable(mRes, "hs_15", "hs_15on", KeyDrawable.DM_ORG
				),
				false,
				"\u3163"));
		// Row two starts again at x with top one key height below y. Row three later uses y + 2 *
		// keyHeight.
		left = x;
		top = y + keyHeight;
		right = left + keyWidth;
		bottom = top + keyHeight;
		mKeyListShifted.add(
			new KeyIcon(new int[] {106},
				new boolean[] {false},
				mDefCharKeyDrawable,
				new Rect(left + 1, top + 1, right - 1, bottom - 1),
				new KeyDrawable(mRes, "hs_21", "hs_21on", KeyDrawable.DM_ORG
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
				new KeyDrawable(mRes, "hs_22", "hs_22on", KeyDrawable.DM_ORG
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
				new KeyDrawable(mRes, "hs_23", "hs_23on", KeyDrawable.DM_ORG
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
				new KeyDrawable(mRes, "hs_24", "hs_24on", KeyDrawable.DM_ORG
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
			new KeyDrawable(mRes, "hs_25", "hs_25on", KeyDrawable.DM_ORG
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
			new KeyDrawable(mRes, "hs_31", "hs_31on", KeyDrawable.DM_ORG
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
			new KeyDrawable(mRes, "hs_32", "hs_32on", KeyDrawable.DM_ORG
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
			new KeyDrawable(mRes, "hs_33", "hs_33on", KeyDrawable.DM_ORG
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
			new KeyDrawable(mRes, "hs_34", "hs_34on", KeyDrawable.DM_ORG
			),
			false,
			"\u3160"));
		left += keyWidth;
		right += keyWidth;
		// Empty label and KEY_PORT_SHIFT_OFF code: releasing this key in onTouchUp clears mShifted
		// and the extra-page flag, then redraws.
		mKeyListShifted.add(
			new KeyIcon(new int[] {KEY_PORT_SHIFT_OFF},
			new boolean[] {false},
			mBrightCharKeyDrawable,
			new Rect(left + 1, top + 1, right - 1, bottom - 1),
			new KeyDrawable(mRes, "hs_35", "hs_35on", KeyDrawable.DM_ORG
			),
			false,
			""));

		// mPreviewAssistorMode_Ko2 gives this page the mMenu_00 home image in addMenuKeys, the
		// same as the extra pages.
		addMenuKeys(mKeyListShifted, DRAW_MODE, height_menu, width_menu_large, width_menu_small, GAP_MENU, mPreviewAssistorMode_Ko2);

	}
    
    /**
     * Fills extra page 0: a return key at the top left, then fourteen user keys in rows of four,
     * five and five. Each key shows the label stored under section user_map for its category and
     * inserts the stored value. Its long-press text is the category, which dispatchLongPress
     * passes on as the section when the type is LCODE_EDIT.
     */
    protected void loadKeyExtended0() {
        LinkedList<Key> listKey = mListKeyIcon0;
        listKey.clear();
        
        OFFSET_X	= SoftKeyboard.transSize(getOffsetX());
        OFFSET_Y	= SoftKeyboard.transSize(getOffsetY());
        KEY_WIDTH	= SoftKeyboard.transSize(getKeyWidth());
        KEY_HEIGHT	= SoftKeyboard.transSize(getKeyHeight());
        
        float DRAW_RATE	= getRate();
        if (DRAW_RATE > 1.0f) DRAW_RATE = 1.0f;
        int DRAW_MODE	= KeyDrawable.DM_RATE;
        if (DRAW_RATE == 1.0f) DRAW_MODE	= KeyDrawable.DM_ORG;

        int x, y, ox, oy;
        
        // The reads below go through PreferenceHelper, so its context is set to the application
        // context before the first read.
        PreferenceHelper.setContext(SoftKeyboard.gSoftKeyboard.getApplicationContext()); 
        
        int width = KEY_WIDTH, height = KEY_HEIGHT;
        
        int width_menu_large	= SoftKeyboard.transSize(96);
        int width_menu_small	= width_menu_large;
        int height_menu		= SoftKeyboard.transSize(69);
        
        ox = OFFSET_X;
        oy = OFFSET_Y;

        {
            x = ox;
            y = oy;
            
            // Return key with the bright background at the page origin. Its KEY_PORT_SHIFT_OFF
            // code takes the release path that leaves the extra pages.
            listKey.add(new KeyIcon(new int[] { KEY_PORT_SHIFT_OFF }, new boolean[] { false }, mBrightCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1),
                    new KeyDrawable(mRes, "hs_35", "hs_35on", KeyDrawable.DM_ORG), false, ""));
            x += width;
            
            // Categories are user1_ followed by a row digit and a column digit. Column 0 of row
            // one holds the return key, so numbering there starts at 01.
            final String section = "user_map", category1 = "user1_";
			String category = null;
			String text = null;

            category = category1 + "01";
            // getKey supplies the shown label and getValue the inserted text for the same section
            // and category, with the same fallback. For example, an unedited user1_01 shows and
            // holds "^^".
            text = PreferenceHelper.getKey(section, category, "^^");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "^^")))
                            .setLongpress(new Key.Longpress(1010, category)));
            x += width;
            
            category = category1 + "02";
            text = PreferenceHelper.getKey(section, category, "^.^");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "^.^")))
                            .setLongpress(new Key.Longpress(1010, category)));
            x += width;
            
            category = category1 + "03";
            text = PreferenceHelper.getKey(section, category, "^_^");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "^_^")))
                            .setLongpress(new Key.Longpress(1010, category)));
			x += width;
			
            category = category1 + "04";
            text = PreferenceHelper.getKey(section, category, "^___^");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "^___^")))
                            .setLongpress(new Key.Longpress(1010, category)));
			// Row two starts back at ox, one key height lower, and uses categories 10 to 14.
			x = ox;
			y += height;

            category = category1 + "10";
            text = PreferenceHelper.getKey(section, category, "*^^*");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "*^^*")))
                            .setLongpress(new Key.Longpress(1010, category)));
            x += width;
            
            category = category1 + "11";
            text = PreferenceHelper.getKey(section, category, "*^_^*");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "*^_^*")))
                            .setLongpress(new Key.Longpress(1010, category)));
			x += width;
			
            category = category1 + "12";
            text = PreferenceHelper.getKey(section, category, "*^o^*");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "*^o^*")))
                            .setLongpress(new Key.Longpress(1010, category)));
			x += width;
			
            category = category1 + "13";
            text = PreferenceHelper.getKey(section, category, "^\u3147^v");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "^\u3147^v")))
                            .setLongpress(new Key.Longpress(1010, category)));
			x += width;				
			
            category = category1 + "14";
            text = PreferenceHelper.getKey(section, category, "\u314b\u314b\u314b");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "\u314b\u314b\u314b")))
                            .setLongpress(new Key.Longpress(1010, category)));
			// Row three uses categories 20 to 24, ending at the fifth column.
			x = ox;
			y += height;

            category = category1 + "20";
            text = PreferenceHelper.getKey(section, category, "^^;;");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "^^;;")))
                            .setLongpress(new Key.Longpress(1010, category)));
            x += width;
            
            category = category1 + "21";
            text = PreferenceHelper.getKey(section, category, "^.~");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "^.~")))
                            .setLongpress(new Key.Longpress(1010, category)));
            x += width;
            
            category = category1 + "22";
            text = PreferenceHelper.getKey(section, category, ": )");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, ": )")))
                            .setLongpress(new Key.Longpress(1010, category)));
			x += width;
			
            category = category1 + "23";
            text = PreferenceHelper.getKey(section, category, "~_~\";");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "~_~\";")))
                            .setLongpress(new Key.Longpress(1010, category)));
			x += width;
			
            category = category1 + "24";
            text = PreferenceHelper.getKey(section, category, "=^_^=");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "=^_^=")))
                            .setLongpress(new Key.Longpress(1010, category)));
        }

        // The menu row uses mPreviewAssistorMode_Ko2, so the home key gets mMenu_00.
        addMenuKeys(listKey, DRAW_MODE, height_menu, width_menu_large, width_menu_small, 0, mPreviewAssistorMode_Ko2);
    }
    
	/**
	 * Fills extra page 1 with fourteen user keys, user0_00 to user0_24, with an icon key at the
	 * end of row one. Here the label fallback is a short word and the value fallback a longer
	 * sentence, so the key shows one text and inserts the other. The long-press text is the entry
	 * name.
	 */
	protected void loadKeyExtended1() {
		
        LinkedList<Key> listKey = mListKeyIcon1;
        listKey.clear();

        OFFSET_X = SoftKeyboard.transSize(getOffsetX());
        OFFSET_Y = SoftKeyboard.transSize(getOffsetY());
        KEY_WIDTH = SoftKeyboard.transSize(getKeyWidth());
        KEY_HEIGHT = SoftKeyboard.transSize(getKeyHeight());
        
        float rate = getRate();
        if(rate > 1.0f) rate = 1.0f;
        
        int drawMode = (rate == 1.0f ? KeyDrawable.DM_ORG : KeyDrawable.DM_RATE);

        
        int MENU_WIDTH_LARGE = SoftKeyboard.transSize(96);
        int MENU_WIDTH_SMALL = MENU_WIDTH_LARGE;
        int MENU_HEIGHT = SoftKeyboard.transSize(69);
        
		PreferenceHelper.setContext(SoftKeyboard.gSoftKeyboard.getApplicationContext());

		// scX is the column offset from OFFSET_X. x1 to x2 and y1 to y2 are the key bounds before
		// the one-pixel inset.
		int scX = 0;
		int tmpX, tmpY;
		int x1, x2, y1, y2;
				
		// 1st Line
		int iDelta = KEY_WIDTH;
		int iBreak = KEY_HEIGHT;
		scX = 0;
		tmpX = OFFSET_X + scX;
		tmpY = OFFSET_Y;
		x1 = tmpX;
		y1 = tmpY;
		x2 = tmpX + iDelta;
		y2 = tmpY + iBreak;		
		
		String scName;
		String scValue;
				
		scName = "user0_00";
		scName = PreferenceHelper.getKey("user_map", scName, "안녕");
		scValue = PreferenceHelper.getValue("user_map", "user0_00", "안녕하세요?");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_00")));
		
		// Next column: x1 = OFFSET_X + scX, for example 15 + 82 = 97 with the sample metrics, and
		// x2 = x1 + iDelta.
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_01";
		scName = PreferenceHelper.getKey("user_map", scName, "미팅");
		scValue = PreferenceHelper.getValue("user_map", "user0_01", "지금은 미팅중입니다.");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_01")));
		
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_02";
		scName = PreferenceHelper.getKey("user_map", scName, "운전");
		scValue = PreferenceHelper.getValue("user_map", "user0_02", "지금은 운전중입니다.");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_02")));
		
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_03";
		scName = PreferenceHelper.getKey("user_map", scName, "연락");
		scValue = PreferenceHelper.getValue("user_map", "user0_03", "나중에 연락드리겠습니다.");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_03")));
		
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "hs_35";
		listKey.add(new KeyIcon(new int[]{'\u239C'}, new boolean[]{false}, mBrightCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), new KeyDrawable(mRes, scName, scName+"on", 0), false, ""));
		
		// 2nd Line 
		scX = 0;
		// Row two: scX resets to 0 and y moves down one iBreak.
		tmpX = OFFSET_X + scX;
		tmpY = OFFSET_Y + iBreak;
		x1 = tmpX;
		y1 = tmpY;
		x2 = tmpX + iDelta;
		y2 = tmpY + iBreak;		
		   
		scName = "user0_10";
		scName = PreferenceHelper.getKey("user_map", scName, "메일");
		scValue = PreferenceHelper.getValue("user_map", "user0_10", "메일 보내드렸으니 확인 바랍니다.");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_10")));
		
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_11";
		scName = PreferenceHelper.getKey("user_map", scName, "약속");
		scValue = PreferenceHelper.getValue("user_map", "user0_11", "약속시간보다 조금 늦을 것 같습니다.");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_11")));
		
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_12";
		scName = PreferenceHelper.getKey("user_map", scName, "전화");
		scValue = PreferenceHelper.getValue("user_map", "user0_12", "전화 부탁드립니다.");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_12")));
		
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_13";
		scName = PreferenceHelper.getKey("user_map", scName, "수고");
		scValue = PreferenceHelper.getValue("user_map", "user0_13", "수고하세요.");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_13")));
		
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_14";
		scName = PreferenceHelper.getKey("user_map", scName, "감사");
		scValue = PreferenceHelper.getValue("user_map", "user0_14", "감사합니다.");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_14")));
		// 3rd Line  : user0_20 ~ 
		scX = 0;
		// Row three: tmpY is already one row down and y1 adds another iBreak, so y1 = OFFSET_Y + 2
		// * KEY_HEIGHT, for example 10 + 160 = 170.
		tmpX = OFFSET_X + scX;
		tmpY = OFFSET_Y + iBreak;
		x1 = tmpX;
		y1 = tmpY + iBreak;
		x2 = tmpX + iDelta;
		y2 = tmpY + iBreak + iBreak;
		
		// 주소
		scName = "user0_20";
		scName = PreferenceHelper.getKey("user_map", scName, "주소");
		scValue = PreferenceHelper.getValue("user_map", "user0_20", "!!! 버튼을 길게 누르면 편집 가능합니다. !!!");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_20")));
		// email
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_21";
		scName = PreferenceHelper.getKey("user_map", scName, "Email");
		scValue = PreferenceHelper.getValue("user_map", "user0_21", "!!! 버튼을 길게 누르면 편집 가능합니다. !!!");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_21")));
		// ID
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_22";
		scName = PreferenceHelper.getKey("user_map", scName, "ID");
		scValue = PreferenceHelper.getValue("user_map", "user0_22", "!!! 버튼을 길게 누르면 편집 가능합니다. !!!");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_22")));
		// Bank
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_23";
		scName = PreferenceHelper.getKey("user_map", scName, "Bank");
		scValue = PreferenceHelper.getValue("user_map", "user0_23", "!!! 버튼을 길게 누르면 편집 가능합니다. !!!");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_23")));
		
		// URL
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_24";
		scName = PreferenceHelper.getKey("user_map", scName, "URL");
		scValue = PreferenceHelper.getValue("user_map", "user0_24", "http://m.keypad.example");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_24")));

		// 4th Line -- Menu key
		int MENU_GAP = 0;
		// The menu row for this page goes through addMenuKeys with the Ko2 assistor, like pages 0,
		// 2 and 4.
		addMenuKeys(listKey, drawMode, MENU_HEIGHT, MENU_WIDTH_LARGE, MENU_WIDTH_SMALL, MENU_GAP, mPreviewAssistorMode_Ko2);
	}

	// 사용자 이모티콘 자판 (5 * 3)
	protected void loadKeyExtended2() {
		// 기존거 있으면 삭제후 재로딩
		LinkedList<Key> listKey = mListKeyIcon2;
		// Page two holds fourteen KEY_REFERENCE keys read from user2_XX sections, with the return
		// key at the start of row two. On release, onTouchUp commits a KEY_REFERENCE key's
		// reference text rather than its label.
		listKey.clear();
		
		// 사이즈 재계산
		OFFSET_X = SoftKeyboard.transSize(getOffsetX());
		OFFSET_Y = SoftKeyboard.transSize(getOffsetY());
		KEY_WIDTH = SoftKeyboard.transSize(getKeyWidth());
		KEY_HEIGHT = SoftKeyboard.transSize(getKeyHeight());

		float DRAW_RATE = getRate();
		DRAW_RATE = DRAW_RATE > 1f ? 1f : DRAW_RATE;
		int drawMode = DRAW_RATE == 1f ? KeyDrawable.DM_ORG : KeyDrawable.DM_RATE;

		int width = KEY_WIDTH;
		int height = KEY_HEIGHT;

        // 오른쪽 메뉴
        int width_menu = SoftKeyboard.transSize(96);
        int width_menu_large = width_menu;
        int width_menu_small = width_menu_large;
        int height_menu = SoftKeyboard.transSize(69);

		PreferenceHelper.setContext(SoftKeyboard.gSoftKeyboard.getApplicationContext());

		// 키 기준 좌표 설정
		int left = OFFSET_X;
		int top = OFFSET_Y;
		int right = left + width;
		int bottom = top + height;

        // 1단
        String sec = "user2_00";
		// Label and value share the same fallback, so until the entry is edited the key inserts
		// what it shows.
		String key = PreferenceHelper.getKey("user_map", sec, "ㅠㅠ");
		String value = PreferenceHelper.getValue("user_map", sec, "ㅠㅠ");
		listKey.add(
				new KeyChar(new int[] {KEY_REFERENCE}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_01";
		key = PreferenceHelper.getKey("user_map", sec, "ㅠ.ㅠ");
		value = PreferenceHelper.getValue("user_map", sec, "ㅠ.ㅠ");
		listKey.add(
				new KeyChar(new int[] {KEY_REFERENCE}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_02";
		key = PreferenceHelper.getKey("user_map", sec, "ㅠ.ㅜ");
		value = PreferenceHelper.getValue("user_map", sec, "ㅠ.ㅜ");
		listKey.add(
				new KeyChar(new int[] {KEY_REFERENCE}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_03";
		key = PreferenceHelper.getKey("user_map", sec, "ㅠ.ㅜ\"");
		value = PreferenceHelper.getValue("user_map", sec, "ㅠ.ㅜ\"");
		listKey.add(
				new KeyChar(new int[] {KEY_REFERENCE}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_04";
		key = PreferenceHelper.getKey("user_map", sec, "OTL");
		value = PreferenceHelper.getValue("user_map", sec, "OTL");
		listKey.add(
				new KeyChar(new int[] {KEY_REFERENCE}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

        // 기준점 x : 처음, y : 2단
		left = OFFSET_X;
		// Row two starts at OFFSET_X; top and bottom step down one height.
		top += height;
		right = left + width;
		bottom += height;

		// 2단
		listKey.add(
				new KeyIcon(new int[] {KEY_PORT_SHIFT_OFF}, new boolean[] {false}, mBrightCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), new KeyDrawable(mRes, "hs_35", "hs_35on", KeyDrawable.DM_ORG), false, ""));

		left += width;
		right += width;

        sec = "user2_11";
		key = PreferenceHelper.getKey("user_map", sec, ";_;");
		value = PreferenceHelper.getValue("user_map", sec, ";_;");
		listKey.add(
				new KeyChar(new int[] {KEY_REFERENCE}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_12";
		key = PreferenceHelper.getKey("user_map", sec, ">_<");
		value = PreferenceHelper.getValue("user_map", sec, ">_<");
		listKey.add(
				new KeyChar(new int[] {KEY_REFERENCE}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_13";
		key = PreferenceHelper.getKey("user_map", sec, "-ㅁ-");
		value = PreferenceHelper.getValue("user_map", sec, "-ㅁ-");
		listKey.add(
				new KeyChar(new int[] {KEY_REFERENCE}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_14";
		key = PreferenceHelper.getKey("user_map", sec, "-ㅅ-");
		value = PreferenceHelper.getValue("user_map", sec, "-ㅅ-");
		listKey.add(
				new KeyChar(new int[] {KEY_REFERENCE}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		// 3단

        // 기준점 x : 처음, y : 3단
		left = OFFSET_X;
		top += height;
		right = left + width;
		bottom += height;

        sec = "user2_20";
		key = PreferenceHelper.getKey("user_map", sec, "@_@");
		value = PreferenceHelper.getValue("user_map", sec, "@_@");
		listKey.add(
				new KeyChar(new int[] {KEY_REFERENCE}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_21";
		key = PreferenceHelper.getKey("user_map", sec, "-.-");
		value = PreferenceHelper.getValue("user_map", sec, "-.-");
		listKey.add(
				new KeyChar(new int[] {KEY_REFERENCE}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_22";
		key = PreferenceHelper.getKey("user_map", sec, "-_-;;");
		value = PreferenceHelper.getValue("user_map", sec, "-_-;;");
		listKey.add(
				new KeyChar(new int[] {KEY_REFERENCE}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_23";
		key = PreferenceHelper.getKey("user_map", sec, "-_-a");
		value = PreferenceHelper.getValue("user_map", sec, "-_-a");
		listKey.add(
				new KeyChar(new int[] {KEY_REFERENCE}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		left += width;
		right += width;

        sec = "user2_24";
		key = PreferenceHelper.getKey("user_map", sec, "(-.-;)a\"");
		value = PreferenceHelper.getValue("user_map", sec, "(-.-;)a\"");
		listKey.add(
				new KeyChar(new int[] {KEY_REFERENCE}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).
				setReference(new Key.RefText(value)).
				setLongpress(new Key.Longpress(1010, sec)));

		// 메뉴
        addMenuKeys(listKey, drawMode, height_menu, width_menu_large, width_menu_small, 0, mPreviewAssistorMode_Ko2);
	}

	// 기호 자판 (5 * 3)
	protected void loadKeyExtended3() {
		// 기존거 있으면 삭제후 재로딩
		LinkedList<Key> listKey = mListKeyIcon3;
		// Page three holds fourteen fixed punctuation keys with code KEY_DIRECT, plus a return key
		// ending row two. It reads no preferences, and its menu row comes from addMenuKeysForEx3
		// rather than addMenuKeys.
		listKey.clear();
		
		// 사이즈 재계산
		OFFSET_X = SoftKeyboard.transSize(getOffsetX());
		OFFSET_Y = SoftKeyboard.transSize(getOffsetY());
		KEY_WIDTH = SoftKeyboard.transSize(getKeyWidth());
		KEY_HEIGHT = SoftKeyboard.transSize(getKeyHeight());

		float DRAW_RATE = getRate();
		DRAW_RATE = DRAW_RATE > 1f ? 1f : DRAW_RATE;
		
		int width = KEY_WIDTH;
		int height = KEY_HEIGHT;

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
		// On release, onTouchUp commits a KEY_DIRECT key's label after committing any composing
		// text. When mIsKeyExtendedMode and SoftKeyboard.mUseAutoRecover are both set, the page
		// also closes.
		listKey.add(
				new KeyChar(new int[] {KEY_DIRECT}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		key = "_";
		listKey.add(
				new KeyChar(new int[] {KEY_DIRECT}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		key = ":";
		listKey.add(
				new KeyChar(new int[] {KEY_DIRECT}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		key = ";";
		listKey.add(
				new KeyChar(new int[] {KEY_DIRECT}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		key = "~";
		listKey.add(
				new KeyChar(new int[] {KEY_DIRECT}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

        // 기준점 x : 처음, y : 2단
		left = OFFSET_X;
		top += height;
		right = left + width;
		bottom += height;

		// 2단
		key = "(";
		// Row two holds ( ) ^ * and then the return key in the fifth column.
		listKey.add(
				new KeyChar(new int[] {KEY_DIRECT}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		key = ")";
		listKey.add(
				new KeyChar(new int[] {KEY_DIRECT}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		key = "^";
		listKey.add(
				new KeyChar(new int[] {KEY_DIRECT}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		key = "*";
		listKey.add(
				new KeyChar(new int[] {KEY_DIRECT}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		listKey.add(
				new KeyIcon(new int[] {KEY_PORT_SHIFT_OFF}, new boolean[] {false}, mBrightCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), new KeyDrawable(mRes, "hs_35", "hs_35on", KeyDrawable.DM_ORG), false, ""));

        // 기준점 x : 처음, y : 3단
		left = OFFSET_X;
		top += height;
		right = left + width;
		bottom += height;
		
		// 3단
		key = "'";
		// Row three holds ' " & @ #.
		listKey.add(
				new KeyChar(new int[] {KEY_DIRECT}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		key = "\"";
		listKey.add(
				new KeyChar(new int[] {KEY_DIRECT}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		key = "&";
		listKey.add(
				new KeyChar(new int[] {KEY_DIRECT}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;
		
		key = "@";
		listKey.add(
				new KeyChar(new int[] {KEY_DIRECT}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		left += width;
		right += width;

		key = "#";
		listKey.add(
				new KeyChar(new int[] {KEY_DIRECT}, new boolean[] {false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1));

		// 메뉴
        addMenuKeysForEx3(listKey, height_menu, width_menu_large, width_menu_small, 0, mPreviewAssistorMode_Ko2);
	}
	
	/*
	 	extended4
	 	3 rows of 5 user-mapped keys (the first key of the third row is an icon key),
	 	followed by the menu keys
	 */ 
	protected void loadKeyExtended4(){
		// Page four refills from user3_XX sections. Like page two, its keys are KEY_REFERENCE, so
		// a release inserts the stored value rather than the shown label.
		LinkedList<Key>	keyList = mListKeyIcon4;		
		keyList.clear();
		OFFSET_X       = SoftKeyboard.transSize(getOffsetX());
		OFFSET_Y       = SoftKeyboard.transSize(getOffsetY());
		KEY_WIDTH      = SoftKeyboard.transSize(getKeyWidth());
		KEY_HEIGHT     = SoftKeyboard.transSize(getKeyHeight());
		float rate     = getRate(); if( rate > 1F ){ rate = 1F; }
		final int drawMode = (rate == 1F) ? KeyDrawable.DM_ORG:KeyDrawable.DM_RATE;

		// The application context is given to PreferenceHelper before the twelve reads below.
		PreferenceHelper.setContext( SoftKeyboard.gSoftKeyboard.getApplicationContext() );

		final int width            = KEY_WIDTH;
		final int height           = KEY_HEIGHT;
		final int width_menu_large = SoftKeyboard.transSize(96);
		final int width_menu_small = width_menu_large;
		final int height_menu      = SoftKeyboard.transSize(69);
		int left   = OFFSET_X;
		int top    = OFFSET_Y;
		int right  = left + width;
		int bottom = top + height;
		
		String section = null;
		String key = null;
		String value = null;

		// row 1
		section = "user3_00";
		key   = PreferenceHelper.getKey  ("user_map", section, "\u2665");
		value = PreferenceHelper.getValue("user_map", section, "\u2665");
		// The long-press text is the section name, which dispatchLongPress passes to
		// UserEditorActivity together with the key's label and reference text.
		keyList.add(new KeyChar(new int[]{KEY_REFERENCE}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_01";
		key   = PreferenceHelper.getKey  ("user_map", section, "\u2661.\u2661");
		value = PreferenceHelper.getValue("user_map", section, "\u2661.\u2661");
		keyList.add(new KeyChar(new int[]{KEY_REFERENCE}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_02";
		key   = PreferenceHelper.getKey  ("user_map", section, "\u266c\u266a\"");
		value = PreferenceHelper.getValue("user_map", section, "\u266c\u266a\"");
		keyList.add(new KeyChar(new int[]{KEY_REFERENCE}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_03";
		key   = PreferenceHelper.getKey  ("user_map", section, "\u3147\u3145\u3147");
		value = PreferenceHelper.getValue("user_map", section, "\u3147\u3145\u3147");
		keyList.add(new KeyChar(new int[]{KEY_REFERENCE}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_04";
		key   = PreferenceHelper.getKey  ("user_map", section, "\u3147_\u3147");
		value = PreferenceHelper.getValue("user_map", section, "\u3147_\u3147");
		keyList.add(new KeyChar(new int[]{KEY_REFERENCE}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));

		// row 2
		left = OFFSET_X; top += height;
		right = left + width; bottom += height;
		section = "user3_10";
		key   = PreferenceHelper.getKey  ("user_map", section, "(\u201c)(\u201d)");
		value = PreferenceHelper.getValue("user_map", section, "(\u201c)(\u201d)");
		keyList.add(new KeyChar(new int[]{KEY_REFERENCE}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_11";
		key   = PreferenceHelper.getKey  ("user_map", section, "+_+");
		value = PreferenceHelper.getValue("user_map", section, "+_+");
		keyList.add(new KeyChar(new int[]{KEY_REFERENCE}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_12";
		key   = PreferenceHelper.getKey  ("user_map", section, "\u3134_\u3134");
		value = PreferenceHelper.getValue("user_map", section, "\u3134_\u3134");
		keyList.add(new KeyChar(new int[]{KEY_REFERENCE}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_13";
		key   = PreferenceHelper.getKey  ("user_map", section, "=\u3141=;;");
		value = PreferenceHelper.getValue("user_map", section, "=\u3141=;;");
		keyList.add(new KeyChar(new int[]{KEY_REFERENCE}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_14";
		key   = PreferenceHelper.getKey  ("user_map", section, "\u3141\u3145\u3141");
		value = PreferenceHelper.getValue("user_map", section, "\u3141\u3145\u3141");
		keyList.add(new KeyChar(new int[]{KEY_REFERENCE}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));

		// row 3
		left = OFFSET_X; top += height;
		right = left + width; bottom += height;
		keyList.add(new KeyIcon(new int[]{KEY_PORT_SHIFT_OFF}, new boolean[]{false}, mBrightCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), new KeyDrawable(mRes, "hs_35", "hs_35on", KeyDrawable.DM_ORG), false, ""));
		left += width; right += width;
		section = "user3_21";
		key   = PreferenceHelper.getKey  ("user_map", section, "-_-*");
		value = PreferenceHelper.getValue("user_map", section, "-_-*");
		keyList.add(new KeyChar(new int[]{KEY_REFERENCE}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_22";
		key   = PreferenceHelper.getKey  ("user_map", section, "(_ _)");
		value = PreferenceHelper.getValue("user_map", section, "(_ _)");
		keyList.add(new KeyChar(new int[]{KEY_REFERENCE}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_23";
		key   = PreferenceHelper.getKey  ("user_map", section, "(*_*)");
		value = PreferenceHelper.getValue("user_map", section, "(*_*)");
		keyList.add(new KeyChar(new int[]{KEY_REFERENCE}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));
		left += width; right += width;
		section = "user3_24";
		key   = PreferenceHelper.getKey  ("user_map", section, "(*-.-)a");
		value = PreferenceHelper.getValue("user_map", section, "(*-.-)a");
		keyList.add(new KeyChar(new int[]{KEY_REFERENCE}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(left + 1, top + 1, right - 1, bottom - 1), key, 26, false, true, -1).setReference(new Key.RefText(value)).setLongpress(new Key.Longpress(1010, section)));

		// MENU-KEYS
		addMenuKeys(keyList, drawMode, height_menu, width_menu_large,  width_menu_small, 0, mPreviewAssistorMode_Ko2);
	}	
	
	/**
	 * Lays the bottom menu row into keyList and rewrites the shared rectangles mRectMenu00 to
	 * mRectMenu04, which onDraw and onTouchUp read later. Slot 00 holds the home key. Space,
	 * enter, delete and mode fill slots 01 to 04 in an order set by
	 * SoftKeyboard.mPortraitMenuLayout. Four punctuation keys, . , ? and !, sit on slots 01 to 04
	 * in a fixed order alongside them.
	 */
	protected void addMenuKeys(LinkedList<Key>	keyList, int drawMode, int height_menu, int width_menu_large,  int width_menu_small, int gapMenu, PreviewAssistor previewAssistorMode) {
		int offsetX = 0;
		// The row sits against the bottom edge. With mHeight 400 and height_menu 69 it runs from y
		// 331 to 400, and slots start at x 0, 96, 192, 288 and 384 when both widths are 96.
		int offsetY = mHeight - height_menu;
		// The assignment offsetX += width inside the call takes this slot's right edge and leaves
		// offsetX at the next slot's left edge.
		mRectMenu00 = new Rect(offsetX + gapMenu, offsetY + gapMenu, (offsetX += width_menu_large) - gapMenu, offsetY + height_menu - gapMenu);
		mRectMenu01 = new Rect(offsetX + gapMenu, offsetY + gapMenu, (offsetX += width_menu_small) - gapMenu, offsetY + height_menu - gapMenu);
		mRectMenu02 = new Rect(offsetX + gapMenu, offsetY + gapMenu, (offsetX += width_menu_small) - gapMenu, offsetY + height_menu - gapMenu);
		mRectMenu03 = new Rect(offsetX + gapMenu, offsetY + gapMenu, (offsetX += width_menu_small) - gapMenu, offsetY + height_menu - gapMenu);
		mRectMenu04 = new Rect(offsetX + gapMenu, offsetY + gapMenu, (offsetX += width_menu_small) - gapMenu, offsetY + height_menu - gapMenu);
		
		Rect rectMenu00 = mRectMenu00;
		Rect rectMenu01 = mRectMenu01;
		Rect rectMenu02 = mRectMenu02;

		// Default arrangement, also used for any layout value other than 1 to 3: mode in 01, space
		// in 02, enter in 03 and delete in 04.
		Rect rectMenuLang = mRectMenu01;
		Rect rectMenuSpce = mRectMenu02;
		Rect rectMenuEnter= mRectMenu03;
		Rect rectMenuDel  = mRectMenu04;
		
		// the user-selected menu layout decides where delete, space, enter and mode keys go
		if(SoftKeyboard.mPortraitMenuLayout == 1){
			// Every arrangement keeps space in slot 02; only mode, enter and delete rotate among
			// slots 01, 03 and 04.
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
		
		// The identity check on the assistor separates the main grids from the shifted and extra
		// pages. The former get mMenu_01 as home image and the latter mMenu_00, both with the same
		// home preview assistor.
		if (previewAssistorMode == mPreviewAssistorMode_Ko1){
			mHomeKey = new KeyIcon(new int[]{KEY_HOME}, new boolean[]{false},  mMenuLeftDrawable,  rectMenu00, mMenu_01,  false, true  , true );
			keyList.add(mHomeKey.setPreviewAssistor(mPreviewAssistorHomeKo));
		}else{
			mHomeKey = new KeyIcon(new int[]{KEY_HOME}, new boolean[]{false},  mMenuLeftDrawable,  rectMenu00, mMenu_00,  false, true  , true );
			keyList.add(mHomeKey.setPreviewAssistor(mPreviewAssistorHomeKo));
		}
		// On release, onTouchUp handles delete by direction: center or left deletes one character
		// back, while right, up and down commit first and then call rdelChar, delToHome or
		// delToEnd.
		keyList.add(new KeyIcon(new int[]{KEY_DEL}, new boolean[]{false},  mMenuCenterDrawable, rectMenuDel,   new KeyDrawable(mRes, "menu_10", "menu_10on", KeyDrawable.DM_ORG, "menu_10on", "menu_10_top_on", "menu_10_right_on", "menu_10_bottom_on"), false, true  , true ).setPreviewAssistor(mPreviewAssistorDel  ));	
		// These punctuation keys overlap the function slots. In additional mode, which touching
		// the home key starts, sliding onto one of them makes it the pressed key, draws it down
		// and shows its label. A release there commits the label.
		keyList.add(new KeyIcon(new int[]{KEY_ADDS_00}, new boolean[]{false},  mMenuCenterDrawable, rectMenu01,   new KeyDrawable(mRes, "e_15", "e_15on", KeyDrawable.DM_ORG),  false, "."	 , false));
		keyList.add(new KeyIcon(new int[]{KEY_SPACE}, new boolean[]{false},  mMenuCenterDrawable, rectMenuSpce,   mMenu_20,  false, true  , true ).setPreviewAssistor(mPreviewAssistorSpace));
		keyList.add(new KeyIcon(new int[]{KEY_ADDS_01}, new boolean[]{false},  mMenuCenterDrawable, rectMenu02,   new KeyDrawable(mRes, "e_11", "e_11on", KeyDrawable.DM_ORG),  false, ","		, false));
		
		// Seven enter-style keys share one rectangle. KEY_ENTER and each IME action key get true
		// as their last flag only when mImeOptionKey names that key, and KEY_COMMIT always gets
		// false. changeEnterKey later passes the composing state to the list.
		keyList.add(new KeyIcon(new int[]{KEY_ENTER}, new boolean[]{false},	mMenuCenterDrawable,   rectMenuEnter, 		      mMenu_30, false,  (mImeOptionKey == KEY_ENTER)).setPreviewAssistor(mPreviewAssistorEnter));
		keyList.add(new KeyIcon(new int[]{KEY_COMMIT}, new boolean[]{false},	mMenuCenterDrawable,   rectMenuEnter, 		   mMenu_30_commit, false,  false                       ).setPreviewAssistor(mPreviewAssistorCommit));
		keyList.add(new KeyIcon(new int[]{KEY_IME_DONE}, new boolean[]{false},	mMenuCenterDrawable,   rectMenuEnter, 			 mMenu_30_done, false,  (mImeOptionKey == KEY_IME_DONE)).setPreviewAssistor(mPreviewAssistorDone));
		keyList.add(new KeyIcon(new int[]{KEY_IME_GO}, new boolean[]{false},	mMenuCenterDrawable,   rectMenuEnter, 			   mMenu_30_go, false,  (mImeOptionKey == KEY_IME_GO)).setPreviewAssistor(mPreviewAssistorGo));
		keyList.add(new KeyIcon(new int[]{KEY_IME_NEXT}, new boolean[]{false},	mMenuCenterDrawable,   rectMenuEnter, 			 mMenu_30_next, false,  (mImeOptionKey == KEY_IME_NEXT)).setPreviewAssistor(mPreviewAssistorNext));
		keyList.add(new KeyIcon(new int[]{KEY_IME_SEARCH}, new boolean[]{false},	mMenuCenterDrawable,   rectMenuEnter, 			mMenu_30_search, false,  (mImeOptionKey == KEY_IME_SEARCH)).setPreviewAssistor(mPreviewAssistorSearch));
		keyList.add(new KeyIcon(new int[]{KEY_IME_SEND}, new boolean[]{false},	mMenuCenterDrawable,   rectMenuEnter, 			  mMenu_30_send, false,  (mImeOptionKey == KEY_IME_SEND)).setPreviewAssistor(mPreviewAssistorSend));
	
		keyList.add(new KeyIcon(new int[]{KEY_ADDS_02}, new boolean[]{false},	mMenuCenterDrawable,   mRectMenu03,   new KeyDrawable(mRes, "e_21", "e_21on", drawMode)     , false, "?"  , false));
		// The mode key carries the caller's assistor. onTouchUp toggles the shifted page on a
		// right swipe and passes other directions to modeChangeByAction.
		keyList.add(new KeyIcon(new int[]{KEY_MODE}, new boolean[]{false},  mMenuRightDrawable, 	rectMenuLang,  new KeyDrawable(mRes, "menu_40on_right", "menu_40on_right", drawMode, "menu_40on_left_big", "menu_40on_top_big", "menu_40on_right_big", "menu_40on_bottom_big"), false, true  , true ).setPreviewAssistor(previewAssistorMode));
		keyList.add(new KeyIcon(new int[]{KEY_ADDS_03}, new boolean[]{false},	mMenuCenterDrawable,   mRectMenu04,   new KeyDrawable(mRes, "e_31", "e_31on", drawMode)     , false, "!"  , false));
	}


    /**
     * Menu row for page three. It uses the same five slot rectangles as addMenuKeys, but all five
     * keys are KEY_DIRECT and commit '/', '.', ',', '?' and '!'. Every layout value maps to the
     * same slots, so this row never rearranges, and the page has no space, enter, delete or mode
     * key.
     */
    protected void addMenuKeysForEx3(LinkedList<Key> keys, int height_menu, int width_menu_large, int width_menu_small, int GAP_MENU, PreviewAssistor preview) {
        int x = 0;
        int y = mHeight - height_menu;
        int px = x + width_menu_large;
        int py = y + height_menu;

        // x is the current slot's left edge and px its right edge. After each rect, x takes px and
        // px grows by the small width.
        mRectMenu00 = new Rect(x + GAP_MENU, y + GAP_MENU, px - GAP_MENU, py - GAP_MENU); x = px;  px += width_menu_small;
        mRectMenu01 = new Rect(x + GAP_MENU, y + GAP_MENU, px - GAP_MENU, py - GAP_MENU); x = px;  px += width_menu_small;
        mRectMenu02 = new Rect(x + GAP_MENU, y + GAP_MENU, px - GAP_MENU, py - GAP_MENU); x = px;  px += width_menu_small;
        mRectMenu03 = new Rect(x + GAP_MENU, y + GAP_MENU, px - GAP_MENU, py - GAP_MENU); x = px;  px += width_menu_small;
        mRectMenu04 = new Rect(x + GAP_MENU, y + GAP_MENU, px - GAP_MENU, py - GAP_MENU);

        Rect r05 = mRectMenu01; Rect r12=mRectMenu02; Rect r21=mRectMenu03; Rect r31=mRectMenu04;
        if(SoftKeyboard.mPortraitMenuLayout==1) { r05 = mRectMenu01; r12=mRectMenu02; r21=mRectMenu03; r31=mRectMenu04; }
        else if(SoftKeyboard.mPortraitMenuLayout==2) { r05 = mRectMenu01; r12=mRectMenu02; r21=mRectMenu03; r31=mRectMenu04; }
        else if(SoftKeyboard.mPortraitMenuLayout==3) { r05 = mRectMenu01; r12=mRectMenu02; r21=mRectMenu03; r31=mRectMenu04; }

        keys.add(new KeyChar(new int[]{KEY_DIRECT}, new boolean[]{false}, mMenuLeftDrawable, mRectMenu00,  "/",  26, false, true, -1));
        keys.add(new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mMenuCenterDrawable, r05, new KeyDrawable(mRes, "e_15", "e_15on", KeyDrawable.DM_ORG), false, ".", true));
        keys.add(new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mMenuCenterDrawable, r12, new KeyDrawable(mRes, "e_11", "e_11on", KeyDrawable.DM_ORG), false, ",", true));
        keys.add(new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mMenuCenterDrawable, r21, new KeyDrawable(mRes, "e_21", "e_21on", KeyDrawable.DM_ORG), false, "?", true));
        keys.add(new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mMenuCenterDrawable, r31, new KeyDrawable(mRes, "e_31", "e_31on", KeyDrawable.DM_ORG), false, "!", true));
    }

    /**
     * Handles the delayed long-press for the pressed key. A type from LCODE_EX0 to LCODE_EX4 opens
     * an extra page and returns without the base handling. LCODE_EDIT opens UserEditorActivity for
     * that key's stored entry, hides the keypad, leaves the extra pages, then still falls through
     * to super. Any other type, or no pressed key, goes straight to super.
     */
    @Override
    protected void dispatchLongPress(Message msg) {
        if(mKeyDown!=null) {
            Key.Longpress longpress = mKeyDown.getLongpress();
            if(longpress!=null) {
                if(Key.Longpress.LCODE_EX0<=longpress.getType() && longpress.getType()<=Key.Longpress.LCODE_EX4) {
                    mIsKeyExtendedMode = true;
                    // For example, a type of LCODE_EX0 + 2 gives index 2, so getCurKeyList returns
                    // mListKeyIcon2 from the next draw on.
                    mKeyExtendedMode = longpress.getType()-Key.Longpress.LCODE_EX0;
                    // The pressed key is cleared and any composing text committed before the page
                    // changes; then the view gives feedback, drops the preview and redraws.
                    resetKeyDown();
                    SoftKeyboard.gSoftKeyboard.commitText();
                    mKeypadView.runVibratorSound();
                    mKeypadView.hidePreview();
                    mKeypadView.refreshUi();
                    return;

                } else if (longpress.getType()==Key.Longpress.LCODE_EDIT) {
                    Context context = SoftKeyboard.gSoftKeyboard.getApplicationContext();
                    Intent intent = new Intent(context, UserEditorActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required by Android when an activity is started
                    // from an application context rather than an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The long-press text is the preference section. The key's label and reference
                    // text go along as the current key and value.
                    String strSection =  longpress.getText();
                    intent.putExtra("section", strSection);
                    intent.putExtra("key", mKeyDown.getLabel());
                    intent.putExtra("value", mKeyDown.getRefText());
                    context.startActivity(intent);

                    SoftKeyboard.gSoftKeyboard.hideWindow();
                    mIsKeyExtendedMode = false;
                    SoftKeyboard.gSoftKeyboard.commitText();
                    mKeypadView.runVibratorSound();
                    mKeypadView.hidePreview();
                    mKeypadView.refreshUi();
                }
            }
        }
        super.dispatchLongPress(msg);
    }

    /**
     * Supplies the TouchCharacterKo that the touch handlers cast mTouchCharacter to when reading
     * vowel state, han status and the last vowel.
     */
    @Override
	protected TouchCharacter createTouchCharacter() {
		return new TouchCharacterKo();
	}

    /**
     * Both onTouchDown overloads run the base bookkeeping, record the event time in mLastRepeat,
     * and forward integer coordinates to onTouchDown(int, int).
     */
    @Override
    public void onTouchDown(KeypadView.TouchMessage motion) {
        super.onTouchDown(motion);

        int pointX = (int) motion.getX();
        int pointY = (int) motion.getY();
        mLastRepeat = motion.getEventTime();

        onTouchDown(pointX, pointY);

    }

	@Override
	public void onTouchDown(MotionEvent motion) {
        super.onTouchDown(motion);

		int pointX = (int) motion.getX();
		int pointY = (int) motion.getY();
		mLastRepeat = motion.getEventTime();

		onTouchDown(pointX, pointY);

	}

	/**
	 * Starts a gesture. It clears the per-gesture compose flags, finds the first key in the
	 * current list that contains the point, and decides whether the tap counters survive. It then
	 * records the touch origin, sets the preview text and schedules message 2. A touch outside
	 * every key leaves mKeyDown null and the origin at (-999, -999).
	 */
	public void onTouchDown(int pointX, int pointY) {
        mKeyCurMoving = null;
		mKeyComposeMode = false;
		mTouchMoved = false;
		mChoComp = false;
		mJoongComp = false;
		mJongReady = false;
		mKeyLastJong = null;
		mNewKeyDown = false;
		mKeyDown = null;
		mStrPreview = "";

		mResetReady = false;
		mPrevTouchActionInMove = TouchManager.MOTION_NONE;
		mPrevMoveKey = null;

        // While SoftKeyboard.mAdvertView is set, the first touch clears it and refreshes the home
        // key in the main list.
        if (SoftKeyboard.mAdvertView == true) {
            SoftKeyboard.mAdvertView = false;
            refreshHomeKey();
        }

        LinkedList<Key> keys = getCurKeyList();
		// Linear scan that stops at the first key whose isInside accepts the point. Where
		// rectangles overlap, as the punctuation keys do with the menu slots, list order decides.
		for (int i = 0; i < keys.size(); i++) {
            Key key = keys.get(i);

            if (key.isInside(pointX, pointY)) {


                // A key different from the one pressed in the last gesture counts as a new key
                // press. That flag later goes to composeString and, for preview type 2, restarts
                // the preview steps.
                if(mPrevKeyDown!=key) {
                    mNewKeyDown = true;
                    if (SoftKeyboard.mPreviewType == 2) {
                        mPreviewAssistorKo.resetStep();
                    }
                }

                // Vowel key of the kanada and qwerty grids. The preview jumps to the current vowel
                // (CJI) or to a fixed offset, and the tap counters are kept.
                if(!SoftKeyboard.IsKoTypeChunJiIn() && key.getCode()[0]==109) {
                    if(SoftKeyboard.mUseCJI)
                        ((PreviewAssistorKoCJI)mPreviewAssistorKoCJI).jumpOffset(((TouchCharacterKo)mTouchCharacter).getLastMoeum());
                    else
                        mPreviewAssistorKo.jumpOffset(13);

                } else {
                    // The empty branches keep the tap count and code index: the ChunJiIn symbol
                    // key, delete, the ChunJiIn vowel keys 109, 108 and 217, and a repeat press of
                    // the same key. Home also turns on additional mode. Any other key starts its
                    // counters from zero.
                    if (SoftKeyboard.IsKoTypeChunJiIn() && key.getCode()[0] == KEY_DIRECT_SYM) {

                    } else if (key.getCode()[0] == KEY_DEL) {

                    } else if (key.getCode()[0] == KEY_HOME) {
                        setAdditionalMode(true);

                    } else if ((SoftKeyboard.IsKoTypeChunJiIn() && (key.getCode()[0] == 109 || key.getCode()[0] == 108 || key.getCode()[0] == 217))
                            || mPrevKeyDown == key) {

                    } else {
                        mTouchCharacter.resetCount();
                        mTouchCharacter.resetCodeIndex();
                    }
                }

				mKeyDown = key;
				break;
			}
		}

		// Sentinel origin for a touch that hits no key. Directions are measured from this point,
		// so it only matters once mKeyDown is set.
		mPtTouchDown.x = -999;
		mPtTouchDown.y = -999;

		if (mKeyDown != null) {
			mAction = TouchManager.MOTION_CENTER;

			mCurTouchAction = TouchManager.MOTION_CENTER;
			mPtTouchDown.x = pointX;
			mPtTouchDown.y = pointY;
			mChoComp = true;
			// setBase binds the touch character to the pressed key, and unlock lets the first
			// swipe of this gesture compose.
			mTouchCharacter.setBase(mKeyDown);
			mTouchCharacter.unlock();
			mPrevLabel = mKeyDown.getLabel();
			mStrPreview = "";
			// Preview text is shown only for character keys (code up to KEY_DIRECT) when previews
			// are on. The CJI vowel key previews its current prime label instead of its own, and
			// the ChunJiIn symbol key shows the first character of its label.
			if (SoftKeyboard.mPreviewType != 0 && mKeyDown.getCode()[0] <= KEY_DIRECT) {
				if (!SoftKeyboard.IsKoTypeChunJiIn() && SoftKeyboard.mUseCJI && mKeyDown.getCode()[0] == 109) {
					mStrPreview = mStrCompose = ((PreviewAssistorKoCJI)mPreviewAssistorKoCJI).getCurPrimeLabel();
				} else {
					mStrPreview = mStrCompose = mKeyDown.getLabel();
				}

			} else if (mKeyDown.getCode()[0] == KEY_DIRECT_SYM) {
				mStrPreview = mStrCompose = mKeyDown.getLabel().substring(0, 1);
			}

			mKeypadView.runVibratorSound();
		}

		// In additional mode the whole keypad redraws so the punctuation overlays appear;
		// otherwise only the pressed key's area redraws.
		if (mKeypadView != null) {
            if(mKeyDown!=null) {
                if(mIsAdditionalMode) {
                    mKeypadView.refreshUi();
                } else {
                    mKeypadView.refreshUi(mKeyDown.getAreaRefresh());
                }
            } else {
                mKeypadView.refreshUi();
            }
		}

		// Message 2 is posted after the key's long-press interval, or after 300 ms for keys
		// without one. onTouchMoveHistory removes it as soon as the finger leaves the center.
		if(mKeyDown!=null) {
            Key.Longpress longpress = mKeyDown.getLongpress();
            if(longpress!=null) {
                sendMessageDelayed(2, longpress.getInterval());
            } else {
                sendMessageDelayed(2, 300);
            }
        }
	}

	/**
	 * Processes each move of a gesture. It tracks the key under the finger, lets additional mode
	 * and the shifted or extra pages move the press to another key, and resolves the swipe
	 * direction from the touch origin. It composes once per gesture for that direction and, after
	 * a vowel, arms and previews a final consonant from the key now under the finger. onTouchUp
	 * also calls it once for a swipe that produced no move events.
	 */
	@Override
	public void onTouchMoveHistory(int pointX, int pointY, float time) {
        Key keyCur  = getKeyByPos(pointX, pointY);

        mKeyCurMoving = keyCur;

        // In additional mode only the four punctuation keys can take over as pressed key. Their
        // label becomes mStrAddsPreview, which replaces every other preview at the end of this
        // method.
        if(mIsAdditionalMode && keyCur != null) {
            Key oldKeyDown = mKeyDown;
            if (mKeyMove != keyCur) {
                mKeyMove = keyCur;
                switch (mKeyMove.getCode()[0]) {

                    case KEY_ADDS_00:
                    case KEY_ADDS_01:
                    case KEY_ADDS_02:
                    case KEY_ADDS_03:
                        mKeyDown = mKeyMove;
                        mKeypadView.resetCalcPreviewPos();
                        mStrAddsPreview = mKeyMove.getLabel();
                        mKeypadView.refreshUi(mKeyMove.getAreaRefresh());
                        break;

                    default:
                        break;

                }
            }

            // The key pressed before this move is redrawn so its down image clears.
            if (oldKeyDown != null) {
                mKeypadView.refreshUi(oldKeyDown.getAreaRefresh());
            }
        } else {
            mKeyMove = null;
        }

        // The else branch runs only on the shifted page or an extra page, with a pressed key that
        // is not special. There, sliding moves the press to the key under the finger and resets
        // the origin, so the new key is measured from where the finger arrived.
        if(!mShifted && !mIsKeyExtendedMode || mKeyDown == null || isSpecialKey(mKeyDown.getCode()[0])) {
            
        } else {
            if(keyCur!=null && mKeypadView!=null) {
                Key oldKeyDown = mKeyDown;
                mKeyDown = keyCur;

                if(oldKeyDown!=null) {
                    mKeypadView.refreshUi(oldKeyDown.getAreaRefresh());
                }
                mKeypadView.refreshUi(mKeyDown.getAreaRefresh());

                mAction = TouchManager.MOTION_CENTER;
                mPtTouchDown.x = pointX;
                mPtTouchDown.y = pointY;
                mChoComp = true;
                mPrevLabel = mKeyDown.getLabel();
                mTouchCharacter.setBase(mKeyDown);
                mStrPreview = "";
                if (SoftKeyboard.mPreviewType != 0 && mKeyDown.getCode()[0] <= KEY_DIRECT) {
                    mStrPreview = mStrCompose = mKeyDown.getLabel();
                }
            } else {
                mKeypadView.refreshUi();
            }
        }

        // While a final-consonant candidate is shown, moves that stay on the same key return here,
        // so the candidate is not recomputed for every event.
        if(mKeyCurJong != null && keyCur == mPrevMoveKey) {
            return;
        }
        mPrevMoveKey = keyCur;

		mStrPreview = null;

        int touchAction;
        // In diagonal mode, TouchManagerOct resolves eight directions; otherwise TouchManager
        // resolves the direction.
        if(SoftKeyboard.mUseKoDiagonal)
            touchAction = TouchManagerOct.resolveMotion(mKeyDown, mPtTouchDown.x, mPtTouchDown.y, pointX, pointY);
        else
		    touchAction = TouchManager.resolveMotion(mKeyDown, mPtTouchDown.x, mPtTouchDown.y, pointX, pointY);

		// The ChunJiIn vowel keys 109, 108 and 217 treat a diagonal as a tap. Without CJI, the
		// vowel key 109 turns a diagonal into MOTION_NONE in any layout.
		if(mKeyDown!=null && (mKeyDown.getCode()[0]==109 || mKeyDown.getCode()[0]==108 || mKeyDown.getCode()[0]==217)
				&& SoftKeyboard.IsKoTypeChunJiIn() && (touchAction==TouchManagerOct.MOTION_UP_LEFT||touchAction==TouchManagerOct.MOTION_UP_RIGHT||touchAction==TouchManagerOct.MOTION_DOWN_LEFT||touchAction==TouchManagerOct.MOTION_DOWN_RIGHT)) {
			touchAction = TouchManager.MOTION_CENTER;
		}
		if (mKeyDown != null && mKeyDown.getCode()[0] == 109
				&& !SoftKeyboard.mUseCJI && (touchAction == TouchManagerOct.MOTION_UP_LEFT || touchAction == TouchManagerOct.MOTION_UP_RIGHT || touchAction == TouchManagerOct.MOTION_DOWN_LEFT || touchAction == TouchManagerOct.MOTION_DOWN_RIGHT)) {
			touchAction = TouchManager.MOTION_NONE;
		}

		mCurTouchAction = touchAction;

		// Any direction other than center cancels the pending message 2 and any long-press
		// preview.
		if (touchAction != TouchManager.MOTION_CENTER) {
			mKeyLongpressed = false;
			mStrPreviewLongpress = null;
			mHandler.removeMessages(2);
		}

		// The redraw happens only when the direction changes and before anything is composed, so
		// the pressed key's image follows the finger.
		if (mPrevTouchActionInMove != touchAction && !mJoongComp) {
			mAction = touchAction;
            if (mKeypadView != null) {
                if(mKeyDown!=null) {
                    mKeypadView.refreshUi(mKeyDown.getAreaRefresh());
                } else {
                    mKeypadView.refreshUi();
                }
            }
		}
		mPrevTouchActionInMove = touchAction;

		if (mKeyDown != null && mTouchCharacter != null) {
			// With a vowel composed and the finger on another key, the final-consonant step is
			// armed when the direction reads none, differs from the one that composed, or a reset
			// was pending. The first arming switches the enter key to commit mode in all lists and
			// refreshes it.
			if(mJoongComp && keyCur!=mKeyDown) {
				if(touchAction==TouchManager.MOTION_NONE) {
					boolean bPrevJongRead = mJongReady;
					mJongReady = true;
					if(bPrevJongRead==false) {
						changeEnterKey(true);
						refreshEnterKey();
					}
				} else if(touchAction!=mTouchCharacter.getPrevAction()) {
					boolean bPrevJongRead = mJongReady;
					mJongReady = true;
					if(bPrevJongRead==false) {
						changeEnterKey(true);
						refreshEnterKey();
					}
				} else if(mResetReady) {
					boolean bPrevJongRead = mJongReady;
					mResetReady = false;
					mJongReady = true;
					if(bPrevJongRead==false) {
						changeEnterKey(true);
						refreshEnterKey();
					}
				}
			}

			// Delete gets no compose preview during a move.
			int DOWN_KEY_CODE = mKeyDown.getCode()[0];
			if (DOWN_KEY_CODE == KEY_DEL) {
				if(keyCur!=mKeyDown) {
                }
				
			} else if (DOWN_KEY_CODE == KEY_DIRECT_SYM) {
				// The ChunJiIn symbol key picks one character of its label by direction. For
				// ".,?!", center gives '.', left ',', right '?' and up '!', and any other
				// direction falls back to '.'. The length checks guard center, right and up
				// against shorter labels.
				if(touchAction!=TouchManager.MOTION_NONE) {
					mStrPreview = mStrCompose;

					String strLabel = mKeyDown.getLabel();
					// A null label falls back to the same four symbols.
					if(strLabel==null)
						strLabel = new String(".,?!");

					if(touchAction==TouchManager.MOTION_CENTER) {
						if(strLabel.length() > 1)
							mStrPreview = mStrCompose = new String(strLabel.substring(0, 1));

					} else if(touchAction==TouchManager.MOTION_LEFT) {
						mStrPreview = mStrCompose = new String(strLabel.substring(1, 2));

					} else if(touchAction==TouchManager.MOTION_RIGHT) {
						if(strLabel.length() > 2)
							mStrPreview = mStrCompose = new String(strLabel.substring(2, 3));

					} else if(touchAction==TouchManager.MOTION_UP) {
						if(strLabel.length() > 3)
							mStrPreview = mStrCompose = new String(strLabel.substring(3, 4));

					} else {
						mStrPreview = mStrCompose = new String(strLabel.substring(0, 1));
					}


					mStrPreview = mStrCompose;
				}

			} else if (isSpecialKey(DOWN_KEY_CODE)) {
				
			} else if (keyCur!=null && TouchCharacterKo.isMoeum(keyCur.getCode()[0]) && keyCur!=mKeyDown && mJongReady) {
				// Over a different vowel key with a final consonant armed, the preview keeps the
				// composed text unchanged.
				mStrPreview = mStrCompose;

			} else if (touchAction != TouchManager.MOTION_CENTER && touchAction != TouchManager.MOTION_NONE && !mJoongComp
					&& mTouchCharacter.isLocked() == false) {
				// With CJI, on a consonant key, a pending dot stroke ('·' or '··') is committed
				// and the character reset first, so composition restarts from this key.
				if(SoftKeyboard.mUseCJI && mKeyDown.getCode()[0]!=109 && mKeyDown.getCode()[0]!=108 && mKeyDown.getCode()[0]!=217) {
					String strLast = ((TouchCharacterKo)mTouchCharacter).getLastMoeum();
					if(strLast!=null) {
						if(strLast.equals("·") || strLast.equals("··")) {
							commitCompose();
							mTouchCharacter.reset();
						}
					}
				}

				// Composes once per gesture. lock() and mJoongComp stop later direction changes
				// from recomposing, and the direction minus one selects the swipe sound, which is
				// skipped on the shifted page.
				mKeyComposeMode = true;
				mTouchMoved = true;
				mStrCompose = mTouchCharacter.composeString(touchAction, mNewKeyDown);
				mPrevTouchAction = touchAction;

				if(touchAction!=TouchManager.MOTION_NONE) {
					mJoongComp = true;
					mTouchCharacter.lock();
				}
				mTouchCharacter.setPrevAction(touchAction);
                if(!mShifted) {
                    mKeypadView.runSoundWheek(touchAction - 1);
                }

				mStrPreview = mStrCompose;

			} else {
				mStrPreview = mStrCompose;
			}
		}

		// Finger over an enter-style key with a final consonant armed: the scratch character
		// previews what the pressed key gives for the current action.
		if(mJongReady && keyCur!=null && isImeKey(keyCur.getCode()[0])) {
			mTmpTouchCh.setBase(mKeyDown);
			mStrPreview = mTmpTouchCh.composeString(mAction, true);
		}

		boolean bJongSel = false;

		// The final-consonant preview needs previews on, the mKeyJongsung option, a composed
		// vowel, the armed flag, a locked character and a key under the finger. Trials run on
		// mTmpTouchCh, a copy, so mTouchCharacter is unchanged until release.
		if(SoftKeyboard.mPreviewType != 0 && SoftKeyboard.mKeyJongsung && mJoongComp && mJongReady && mTouchCharacter.isLocked() && keyCur!=null) {
			int KEY_CUR_CODE = keyCur.getCode()[0];
			// Over the vowel key 109, a downward trial compose is previewed, cut to its first
			// character when it yields two or more, and the key's area redraws.
			if(KEY_CUR_CODE==109 && mKeyDown != keyCur) {
				mTmpTouchCh.copy(mTouchCharacter);
				mTmpTouchCh.setBase(new Key(keyCur));
				mTmpTouchCh.resetCodeIndex();
				mTmpTouchCh.unlock();

				mStrPreview = mTmpTouchCh.composeString(TouchManager.MOTION_DOWN, true);
                if(mStrPreview!=null && mStrPreview.length()>1) {
                    mStrPreview = mStrPreview.substring(0, 1);
                }
                if (mJongReady) {
                    mKeypadView.refreshUi(keyCur.getAreaRefresh());
                }

			} else if(0 < KEY_CUR_CODE && KEY_CUR_CODE < 255 && KEY_CUR_CODE != 109) {
				// Over a character key (code 1 to 254, not 109), a center tap on it is
				// trial-composed as the next letter. The key is remembered in mKeyLastJong and
				// highlighted as mKeyCurJong.
				mTmpTouchCh.copy(mTouchCharacter);
				mTmpTouchCh.setBase(new Key(keyCur));
				mTmpTouchCh.resetCodeIndex();

				mKeyLastJong = keyCur;

				mTmpTouchCh.unlock();
				mTmpTouchCh.setPrevAction(TouchManager.MOTION_CENTER);
				mStrPreview = mTmpTouchCh.composeString(TouchManager.MOTION_CENTER, keyCur!=mKeyDown);

				if (mJongReady) {
					mKeyCurJong = keyCur;
					mKeypadView.refreshUi(keyCur.getAreaRefresh());
					bJongSel = true;
				}
			}
		}

		// When this move selected no final consonant, the previous highlight is dropped and only
		// its area redraws.
		if(!bJongSel && mKeyCurJong!=null) {

			Key keyPrevJong = mKeyCurJong;

			mKeyCurJong = null;
			mKeypadView.refreshUi(keyPrevJong.getAreaRefresh());
		}

		// Before anything is composed, resting on no direction shows no preview.
		if (!mJoongComp && touchAction == TouchManager.MOTION_NONE)
			mStrPreview = "";

		// Punctuation hover text from additional mode replaces every preview set above.
		if(mStrAddsPreview != null) {
			mStrPreview = mStrAddsPreview;
		}

	}

	/**
	 * Both onTouchUp overloads run the base handling, then forward to onTouchUp(int, int, long)
	 * only when there is a pressed key and a touch character. The main handler therefore starts
	 * with mKeyDown set when reached this way.
	 */
	@Override
	public void onTouchUp(KeypadView.TouchMessage motion) {
        super.onTouchUp(motion);

        if (motion != null && mKeyDown != null && mTouchCharacter != null) {
            int pointX = (int) motion.getX();
            int pointY = (int) motion.getY();
            long eventTime = motion.getEventTime();
            onTouchUp(pointX, pointY, eventTime);
        }
    }

    @Override
	public void onTouchUp(MotionEvent motion) {
        super.onTouchUp(motion);

        if (motion != null && mKeyDown != null && mTouchCharacter != null) {
			int pointX = (int) motion.getX();
			int pointY = (int) motion.getY();
            long eventTime = motion.getEventTime();
            onTouchUp(pointX, pointY, eventTime);
        }
    }

    /**
     * Works only for preview type 2. After a directional swipe the preview steps by that
     * direction; otherwise it restarts, unless bMoeum says the key was a vowel key, whose step is
     * kept.
     */
    private void movePreviewStep(boolean bMoeum) {
		if (SoftKeyboard.mPreviewType == 2) {
			if(mPrevTouchAction!=TouchManager.MOTION_NONE && mPrevTouchAction!=TouchManager.MOTION_CENTER)
				mPreviewAssistorKo.moveStep(mPrevTouchAction);
			else
				if(bMoeum==false)
					mPreviewAssistorKo.resetStep();

		}
	}


	/**
	 * function : call when finger is up from UI.
	 * parameters : coordinate of touch point(X, Y) and touch time
	 */
	public void onTouchUp(int touchX, int touchY, long touchTime) {
		// A key held past its long-press and released at the center commits the long-press text,
		// for example "1" on the ㄴ key of the kanada grid. It then restores the enter key and
		// returns before any compose handling.
		if(mKeyLongpressed && mKeyDown != null) {
			int nAction = TouchManager.resolveMotion(mKeyDown, mPtTouchDown.x, mPtTouchDown.y, touchX, touchY);
			if(nAction == TouchManager.MOTION_CENTER) {
				Key.Longpress shift = mKeyDown.getLongpress();
				if(shift != null) {
					resetKeyDown();

					SoftKeyboard.gSoftKeyboard.commitText(shift.getText());
					changeEnterKey(false);
					mKeypadView.refreshUi();
					mKeypadView.hidePreview();
					return;
				}
			}
		}

		// These flags drive the bookkeeping at the end. bDoubleClicked zeroes mPrevKeyUpTime so
		// the next tap cannot count as a repeat, and bUpdatePrevKey records mKeyDown as
		// mPrevKeyDown. bUpdateCompose sends mStrCompose to the editor, bInvalidKeyAction rolls
		// mTouchCharacter back to its snapshot, and bProcesDoubleJaeum clears mPrevKeyUp.
		boolean bDoubleClicked = false;
		boolean bUpdatePrevKey = true;
		boolean bUpdateCompose = true;
		boolean bInvalidKeyAction = false;
		boolean bProcesDoubleJaeum = false;
		
		// The candidate highlight ends with the gesture.
		mKeyCurJong = null;

		// Key under the release point, or null when the finger lifts outside every key.
		Key KEY_UP = getKeyByPos(touchX, touchY);

		// The punctuation hover preview ends with the gesture, and its position is recalculated
		// next time.
		if(mStrAddsPreview != null) {
			mStrAddsPreview = null;
			mKeypadView.resetCalcPreviewPos();
		}

		// A release after sliding onto a punctuation key in additional mode commits the composing
		// text and then that key's label.
		if(mIsAdditionalMode && mKeyMove != null) {
			switch(mKeyMove.getCode()[0]) {
			case KEY_ADDS_00:
			case KEY_ADDS_01:
			case KEY_ADDS_02:	
			case KEY_ADDS_03:
				bDoubleClicked = true;
				commitCompose();
				SoftKeyboard.gSoftKeyboard.commitText(mKeyMove.getLabel());
				break;
			}
		}

		// Final-consonant path: a vowel was composed, the finger left the key and the character is
		// locked. The key under the release decides what comes next.
		if(SoftKeyboard.mKeyJongsung && mJongReady && mTouchCharacter.isLocked()) {
			if(KEY_UP != null) {
				int nKeyUp = KEY_UP.getCode()[0];
				// Released on another vowel key ('m', 'l' or 217, the same values as codes 109,
				// 108 and 217). A trial on the scratch character tests whether a downward stroke
				// there yields a single character.
				if(mKeyDown != KEY_UP && (nKeyUp == 'm' || nKeyUp == 'l' || nKeyUp == 217)) {
					mTmpTouchCh.copy(mTouchCharacter);

					mTmpTouchCh.setBase(new Key(KEY_UP));
					mTmpTouchCh.resetCodeIndex();
					mTmpTouchCh.unlock();
					mTmpTouchCh.setPrevAction(TouchManager.MOTION_DOWN);

					String strTmp = mTmpTouchCh.composeString(TouchManager.MOTION_DOWN, true);

					if(strTmp != null && strTmp.length() == 1) {
						if(SoftKeyboard.mPreviewType == 2)
							mPreviewAssistorKo.resetStep();

						// The current syllable goes to the editor as composing text, and
						// mTouchCharacter continues from the vowel key. It keeps only the first
						// character when two come out, deleting the extra one.
						SoftKeyboard.gSoftKeyboard.updateComposing(mStrCompose);

						mTouchCharacter.setBase(KEY_UP);
						mTouchCharacter.unlock();

						mStrCompose = mTouchCharacter.composeString(TouchManager.MOTION_DOWN, true);

						if(mStrCompose != null) {
							if(mStrCompose.length() > 1) {
								mStrCompose = mStrCompose.substring(0, 1);
								mTouchCharacter.delChar();
							}
						}

						// The press moves to the vowel key, and the old key's area redraws.
						Key prev = mKeyDown;
						mKeyDown = KEY_UP;

						mKeypadView.refreshUi(prev.getAreaRefresh());
						mTouchCharacter.setPrevAction(TouchManager.MOTION_DOWN);
						bUpdatePrevKey = true;
					} else {
						// Otherwise the release counts as a doubled-consonant step, which also
						// clears mPrevKeyUp and the repeat timer at the end.
						bInvalidKeyAction = false;
						bUpdatePrevKey = true;
						bProcesDoubleJaeum = true;
					}
				} else if ((isSpecialKey(nKeyUp))) {
					movePreviewStep(false);
				} else {
					// Released on a consonant key (code below 0xff, not a vowel key). The current
					// syllable goes to the editor as composing text, and that key is composed into
					// it as a center tap.
					if(nKeyUp != 'm' && nKeyUp != 'l' && nKeyUp != 217 && nKeyUp < 0xff) {
						if(SoftKeyboard.mPreviewType == 2)
							mPreviewAssistorKo.resetStep();
						SoftKeyboard.gSoftKeyboard.updateComposing(mStrCompose);

						mTouchCharacter.setBase(KEY_UP);
						mTouchCharacter.resetCodeIndex();
						mTouchCharacter.unlock();
						mTouchCharacter.setPrevAction(TouchManager.MOTION_CENTER);
						mStrCompose = mTouchCharacter.composeString(TouchManager.MOTION_CENTER, KEY_UP != mKeyDown);
					}
					// mKeyDown is cleared here, so mPrevKeyDown also ends up null after this
					// release.
					mKeyDown = null;
				}
				// Released on an enter-style key. The scratch character recomposes the current
				// action, and the previous code is stepped back and recomposed. The tail of that
				// string is committed, and mTouchCharacter then continues from the scratch copy.
				if(KEY_UP != null && isImeKey(KEY_UP.getCode()[0])) {
					mTmpTouchCh.reset();

					mTmpTouchCh.setBase(mKeyDown);
					mStrCompose = mTmpTouchCh.composeString(mAction, true);

					// commit the previous character, then continue with the temporary one
					mTouchCharacter.decreaseCode();
					String STR_PREV = mTouchCharacter.reComposeStr();

					bDoubleClicked = true;

					if(STR_PREV != null) {
						int LEN = STR_PREV.length();
						// For a result longer than one character only its last character is
						// committed; a single character is committed as it is.
						if(LEN > 1)
							SoftKeyboard.gSoftKeyboard.commitText(STR_PREV.substring(LEN - 1, LEN));
						else 
							SoftKeyboard.gSoftKeyboard.commitText(STR_PREV);
					}

					mTouchCharacter.copy(mTmpTouchCh);
				}
			} else {
				movePreviewStep(false);
			}
		} else {
			// Normal path. The direction is resolved from the touch origin with TouchManager, then
			// the same vowel-key adjustments as in onTouchMoveHistory turn diagonals into center
			// or none.
			int nAction = TouchManager.resolveMotion(mKeyDown, mPtTouchDown.x, mPtTouchDown.y, touchX, touchY);
			if(mKeyDown != null && (mKeyDown.getCode()[0] == 'm' || mKeyDown.getCode()[0] == 'l' || mKeyDown.getCode()[0] == 217)
					&& SoftKeyboard.IsKoTypeChunJiIn() && (nAction == TouchManagerOct.MOTION_UP_LEFT || nAction == TouchManagerOct.MOTION_UP_RIGHT || nAction == TouchManagerOct.MOTION_DOWN_LEFT || nAction == TouchManagerOct.MOTION_DOWN_RIGHT)) {
				nAction = TouchManager.MOTION_CENTER;
			}

			if(mKeyDown != null && (mKeyDown.getCode()[0] == 'm') && !SoftKeyboard.mUseCJI && (nAction == TouchManagerOct.MOTION_UP_LEFT || nAction == TouchManagerOct.MOTION_UP_RIGHT || nAction == TouchManagerOct.MOTION_DOWN_LEFT || nAction == TouchManagerOct.MOTION_DOWN_RIGHT)) {
				nAction = TouchManager.MOTION_NONE;
			}

			// The vowel-key test tells movePreviewStep whether to keep the preview step when no
			// direction composed.
			movePreviewStep((mKeyDown.getCode()[0] == 'm' || mKeyDown.getCode()[0] == 'l' || mKeyDown.getCode()[0] == 217));

			// A release with no direction and nothing composed does nothing outside additional
			// mode, and the touch character is rolled back to the last snapshot.
			if((nAction == TouchManager.MOTION_NONE) && !mJoongComp) {
				if(!mIsAdditionalMode) {
					bUpdatePrevKey = false;
					bUpdateCompose = false;
					bInvalidKeyAction = true;
				}
			} else {
				int nKeyDown = mKeyDown.getCode()[0];

				// Shift keys act only when released on themselves. Releasing KEY_SHIFT_ON turns
				// shifting off, and KEY_SHIFT_OFF turns it on.
				if(nKeyDown == KEY_SHIFT_ON || nKeyDown == KEY_SHIFT_OFF) {
					if(KEY_UP == mKeyDown) {
						commitCompose();
						mShifted = (mKeyDown.getCode()[0] != KEY_SHIFT_ON);
						mTouchCharacter.setShifted(mShifted);
						mKeypadView.refreshUi();
					}
				} else if(nKeyDown == KEY_DEL) {
					// Center or left deletes one character back: from the composing syllable when
					// there is one, otherwise from the editor. Deleting in the final-consonant
					// state also clears mPrevKeyDown.
					if(nAction == TouchManager.MOTION_CENTER || nAction == TouchManager.MOTION_LEFT) {
						bDoubleClicked = true;
						if(mTouchCharacter.isComposing()) {
							if(((TouchCharacterKo)mTouchCharacter).isJongsungStatus()) mPrevKeyDown = null;
							mStrCompose = mTouchCharacter.delChar();
						} else {
							SoftKeyboard.gSoftKeyboard.delChar();
							mStrCompose = "";
						}
					} else if(nAction != TouchManager.MOTION_NONE) {
						commitCompose();
						bDoubleClicked = true;
						mTouchCharacter.reset();
						if(nAction == TouchManager.MOTION_RIGHT)      SoftKeyboard.gSoftKeyboard.rdelChar();
						else if(nAction == TouchManager.MOTION_UP) SoftKeyboard.gSoftKeyboard.delToHome();
						else if(nAction == TouchManager.MOTION_DOWN) SoftKeyboard.gSoftKeyboard.delToEnd();
						mStrCompose = "";
					}

					bUpdatePrevKey = false;
				} else if(nKeyDown == KEY_PORT_SHIFT_OFF) {
					// Return key of the shifted and extra pages: back to the main grid, with the
					// IME option key re-resolved for it.
					mShifted = false;
					mIsKeyExtendedMode = false;
					mTouchCharacter.setShifted(mShifted);
					resolveImeOptionKey();
					mKeypadView.refreshUi();

					bUpdatePrevKey = false;
					bUpdateCompose = false;
				} else if(nKeyDown == KEY_MODE) {
					// A right swipe on the mode key toggles the shifted vowel page. Any other
					// direction commits and lets modeChangeByAction choose the keypad mode.
					if(nAction == TouchManager.MOTION_RIGHT) {
						mShifted = !mShifted;
						mIsKeyExtendedMode = false;
						mTouchCharacter.setShifted(mShifted);
						resolveImeOptionKey();
						mKeypadView.refreshUi();
						bUpdatePrevKey = false;
						bUpdateCompose = false;
					} else if(nAction != TouchManager.MOTION_NONE) {
						mIsKeyExtendedMode = false;
						bDoubleClicked = true;
						commitCompose();
						modeChangeByAction(nAction);
					}
				} else if(nKeyDown == KEY_MODE_NUM) {
					if(nAction != TouchManager.MOTION_NONE) {
						bDoubleClicked = true;
						commitCompose();
						modeChangeByDirect(KEY_MODE_NUM);
					}
				} else if(nKeyDown == KEY_MODE_EN) {
					if(nAction != TouchManager.MOTION_NONE) {
						bDoubleClicked = true;
						commitCompose();
						modeChangeByDirect(KEY_MODE_EN);
					}
				} else if(nKeyDown == KEY_SPACE) {
					// Space: a tap commits and inserts a space, and a right swipe while composing
					// only ends the syllable. Any other swipe commits and moves the cursor in that
					// direction.
					if(nAction != TouchManager.MOTION_NONE) {
						bDoubleClicked = true;
						if(nAction == TouchManager.MOTION_CENTER) {
							commitCompose();
							SoftKeyboard.gSoftKeyboard.commitText(" ");
						} else if(nAction == TouchManager.MOTION_RIGHT && mTouchCharacter.isComposing()) {
							commitCompose();
						} else {
							commitCompose();
							SoftKeyboard.gSoftKeyboard.moveCursor4Way(nAction);
						}
					}
				} else if(isImeKey(nKeyDown)) {
					// For all seven enter-style variants, a tap does the key's own action: newline
					// for KEY_ENTER, finishing the syllable for KEY_COMMIT, and actionIme for the
					// rest. Down is a newline, up a space, left deletes back and right deletes
					// forward.
					if(nAction == TouchManager.MOTION_CENTER) {
						if(nKeyDown == KEY_ENTER) {
							bDoubleClicked = true;
							commitCompose();
							SoftKeyboard.gSoftKeyboard.enterChar();
						} else if(nKeyDown == KEY_COMMIT) {
							bDoubleClicked = true;
							// Commit only ends composition when CJI is in use or a syllable is
							// composing; otherwise the tap only stops the repeat timer.
							if(SoftKeyboard.mUseCJI || mTouchCharacter.isComposing()) {
								commitCompose();
							}
						} else {
							bDoubleClicked = true;
							commitCompose();
							SoftKeyboard.gSoftKeyboard.actionIme();
						}
					} else if(nAction == TouchManager.MOTION_DOWN) {
						bDoubleClicked = true;
						commitCompose();
						SoftKeyboard.gSoftKeyboard.enterChar();
					} else if(nAction == TouchManager.MOTION_UP) {
						bDoubleClicked = true;
						commitCompose();
						SoftKeyboard.gSoftKeyboard.commitText(" ");
					} else if(nAction == TouchManager.MOTION_LEFT) {
						bDoubleClicked = true;
						if(mTouchCharacter.isComposing()) {
							mStrCompose = mTouchCharacter.delChar();
						} else {
							SoftKeyboard.gSoftKeyboard.delChar();
							mStrCompose = "";
						}
					} else if(nAction == TouchManager.MOTION_RIGHT){
						commitCompose();
						bDoubleClicked = true;
						mTouchCharacter.reset();
						SoftKeyboard.gSoftKeyboard.rdelChar();
					} else {
						bUpdateCompose = false;
					}
				} else if(nKeyDown == KEY_HOME) {
					// Home: a tap opens the home menu and down hides the keypad. Up calls
					// _popupSpeech, and left commits and calls popupUpdateHistory.
					if(nAction == TouchManager.MOTION_CENTER) {
						bDoubleClicked = true;
						commitCompose();
						mStrCompose = "";
						showHomeMenu(true);
					} else if(nAction == TouchManager.MOTION_DOWN) {
						bDoubleClicked = true;
						hideKeypad();
					} else if(nAction == TouchManager.MOTION_UP) {
						_popupSpeech();
					} else if(nAction == TouchManager.MOTION_LEFT) {
						bDoubleClicked = true;
						commitCompose();
						mStrCompose = "";
						SoftKeyboard.gSoftKeyboard.popupUpdateHistory();
					}
				} else if(nKeyDown != KEY_DIRECT && nKeyDown != KEY_REFERENCE) {
					// The ChunJiIn symbol key commits the symbol chosen during the move, then the
					// composing text. With auto-recover on, an open extra page closes afterwards.
					if(nKeyDown == KEY_DIRECT_SYM) {
						if(nAction != TouchManager.MOTION_NONE) {
							SoftKeyboard.gSoftKeyboard.commitText(mStrCompose);
							commitCompose();
							mStrCompose = "";

							if(mIsKeyExtendedMode && SoftKeyboard.mUseAutoRecover) {
								mIsKeyExtendedMode = false;
								mKeypadView.refreshUi();
							}
						}
					} else {
						// Character key, center tap. A repeat means the same direction, no new key
						// press, and a release within 800 ms of the previous one: after a release
						// at 1000 ms, a release at 1500 counts and one at 1900 does not. A repeat
						// steps to the key's next code unless the key has one code or is already
						// on its last. A step that does not continue the syllable keeps only the
						// last character.
						if(nAction == TouchManager.MOTION_CENTER) {
							if(((nAction == mTouchCharacter.getPrevAction()) && !mNewKeyDown)
									&& ((touchTime - mPrevKeyUpTime) < 800)) {
								if(mTouchCharacter.getCodeLength() == 1) {
									mStrCompose = mTouchCharacter.composeString(nAction, mNewKeyDown);
								} else if (mTouchCharacter.isLastCodeIndex()) {
									mStrCompose = mTouchCharacter.composeString(nAction, mNewKeyDown);
									// At the last code the timer is zeroed, so a further tap
									// starts over from the first code instead of counting as a
									// repeat.
									bDoubleClicked = true;
								} else {
									int LEN_STR;
									mTouchCharacter.increaseCode();

									bProcesDoubleJaeum = true;
									boolean bContinue = mTouchCharacter.isContinueCompose();
									mStrCompose = mTouchCharacter.composeString(nAction, mNewKeyDown);

									LEN_STR = mStrCompose.length();
									// For example, a five-character result keeps substring(4, 5),
									// its final character.
									if(!bContinue) mStrCompose = mStrCompose.substring(LEN_STR - 1, LEN_STR);

									if(mTouchCharacter.isLastCodeIndex()) {
										bDoubleClicked = true;
									}
								}
							} else {
								// Fresh tap on an unlocked character. A consonant that cannot
								// continue the current syllable commits it and starts a new one;
								// otherwise the key is composed in. A quick second tap of a key
								// first pressed in the last gesture, with han status 5 or more and
								// code index 0, steps to its second code as a doubled consonant.
								if(!mTouchCharacter.isLocked()) {
									boolean  bNewKey = mNewKeyDown;

									if(mTouchCharacter.isLastCodeIndex()) {
										mTouchCharacter.resetCodeIndex();
									}

									mTouchCharacter.setPrevAction(nAction);

									if(!TouchCharacterKo.isMoeum(nKeyDown) && !mTouchCharacter.isContinueCompose()) {
										commitCompose();
										mTouchCharacter.reset();
										mStrCompose = mTouchCharacter.composeString(nAction, mNewKeyDown);
									} else {
										if(mPrevKeyUp == KEY_UP &&
												(mKeyDown == KEY_UP) &&
												(mPrevKeyDown != KEY_UP)) {
											int han_state;
											han_state = ((TouchCharacterKo)mTouchCharacter).getHanStatus();
											if(han_state >= 5 &&
													mTouchCharacter.mCodeIndex == 0) {
												if((touchTime - mPrevKeyUpTime) < 800) {
													mTouchCharacter.increaseCode();
													bNewKey = false;
													bProcesDoubleJaeum = true;													
												}
											}
										}

										mStrCompose = mTouchCharacter.composeString(nAction, bNewKey);
									}
								}
							}
							// The tap count is kept for the vowel keys 'm', 'l' and 217, matching
							// onTouchDown, and reset for every other character key.
							if(nKeyDown != 'm' && nKeyDown != 'l' && nKeyDown != 217) mTouchCharacter.resetCount();
						} else if(!mTouchMoved) {
							// A swipe that produced no move event is processed by running the move
							// handler once at the release point.
							onTouchMoveHistory(touchX, touchY, touchTime);
						}
					}
				} else {
					// KEY_DIRECT keys commit their label and KEY_REFERENCE keys their reference
					// text, after any composing text. With auto-recover on, an extra page closes
					// after one use.
					if(nAction != TouchManager.MOTION_NONE) {
						commitCompose();
						mStrCompose = "";
						SoftKeyboard.gSoftKeyboard.commitText((nKeyDown == KEY_DIRECT) ? mKeyDown.getLabel() : mKeyDown.getRefText());

						if(mIsKeyExtendedMode && SoftKeyboard.mUseAutoRecover) {
							mIsKeyExtendedMode = false;
							mKeypadView.refreshUi();
						}
					}
				}
			}
		}

		// A doubled-consonant step clears mPrevKeyUp, so the next tap cannot be taken as a second
		// tap on the same key.
		if(!bProcesDoubleJaeum) {
			mPrevKeyUp = KEY_UP;
		} else {
			mPrevKeyUp = null;
		}

		if(bUpdatePrevKey) {
			mPrevKeyDown = mKeyDown;
		}

		// mTouchCharacterPrev holds the state after the last valid release. An invalid tap
		// restores it, undoing anything the move handler composed.
		if(!bInvalidKeyAction) {
			mTouchCharacterPrev.copy(mTouchCharacter);
		} else {
			mTouchCharacter.copy(mTouchCharacterPrev);
		}

		// Repeat timer: zero after actions that must not chain into a repeat, otherwise this
		// release time.
		if(bDoubleClicked || bProcesDoubleJaeum) mPrevKeyUpTime = 0;
		else mPrevKeyUpTime = touchTime;

		// Gesture state is cleared so the next touch down starts clean, with the character
		// unlocked and no direction.
		mKeyDown = null;
		mKeyMove = null;

		mTouchCharacter.unlock();
		mAction = TouchManager.MOTION_NONE;
		mPrevTouchAction = TouchManager.MOTION_NONE;

		mJongReady = false;

		// The enter-style key shows commit while a syllable is composing and enter otherwise. A
		// change redraws the whole keypad; otherwise only the previous key's area and mRectMenu03
		// redraw.
		if(mKeypadView != null) {
			boolean bIsComposing = mTouchCharacter.isComposing();
			if(( bIsComposing && getEnterMode() != KEY_COMMIT) ||
					(!bIsComposing && getEnterMode() != KEY_ENTER)) {
				changeEnterKey(bIsComposing);
				mKeypadView.refreshUi();
			} else if(mPrevKeyDown != null) {
				if(bUpdatePrevKey && !mIsAdditionalMode) {
					mKeypadView.refreshUi(mPrevKeyDown.getAreaRefresh());
					mKeypadView.refreshUi(mRectMenu03);
				} else {
					mKeypadView.refreshUi();
				}
			} else {
				mKeypadView.refreshUi();
			}
		}

		// Additional mode ends for any release that gets this far.
		setAdditionalMode(false);

		// The editor's composing text is updated unless a branch cleared bUpdateCompose.
		if(bUpdateCompose) SoftKeyboard.gSoftKeyboard.updateComposing(mStrCompose);

		// The vowel key's image and label follow the next-vowel state (0 to 2). They are swapped
		// only when the state differs from mOldMoeumState.
		int nMoeumState = ((TouchCharacterKo)mTouchCharacter).getNextMoeumState();
		if(nMoeumState != mOldMoeumState) {
			mOldMoeumState = nMoeumState;
			mMoeumKey.setKeyDrawableFore(mKeyMoeum[nMoeumState], mStrMoeum[nMoeumState]);
		}
	}

	@Override
	public void reset() {
		super.reset();

		mTouchCharacter.reset();
	}

	@Override
	public LinkedList<Key> getCurKeyList() {
		if(mIsKeyExtendedMode) {
			switch(mKeyExtendedMode) {
			case 0: return mListKeyIcon0;
			case 1: return mListKeyIcon1;
			case 2: return mListKeyIcon2;
			case 3: return mListKeyIcon3;
			case 4: return mListKeyIcon4;
			}
		}
		return super.getCurKeyList();
	}
	
	@Override
	@SuppressLint("WrongCall")
	public void onDraw(Canvas canvas) {
		Key key;
		LinkedList<Key> list = getCurKeyList();
		for(int i=0; i<list.size(); i++) { 
			key = list.get(i);
			if(mKeyDown != null && mKeyDown == key) {
				if(mKeyDown.isMovingKey() || mKeyDown.isMoveStateKey())
					key.onDraw(canvas, Key.KEY_STATUS.KS_DOWN, mAction);
				else
					key.onDraw(canvas, Key.KEY_STATUS.KS_DOWN);
			} else if(mKeyCurJong != null && mKeyCurJong == key) {
				key.onDraw(canvas, mIconJong);
			} else if(mIsAdditionalMode){
				if(mKeyMove != null && mKeyMove == key) {
					switch(key.getCode()[0]) {
					case KEY_ADDS_00:
					case KEY_ADDS_01:
					case KEY_ADDS_02:	
					case KEY_ADDS_03:
						key.onDraw(canvas, Key.KEY_STATUS.KS_DOWN);
						break;
					default:
						key.onDraw(canvas, Key.KEY_STATUS.KS_NORMAL);
						break;
					}
				} else {
					key.onDraw(canvas, Key.KEY_STATUS.KS_NORMAL);
				}
			} else {
				key.onDraw(canvas, Key.KEY_STATUS.KS_NORMAL);
			}
		}

		// frame around the enter key while a final consonant is pending
		if(mJongReady) {
			// The frame is inset one pixel inside mRectMenu03 and drawn as four lines with
			// mPaintNextEnter.
			int nLeft   = mRectMenu03.left + 1;
			int nTop    = mRectMenu03.top + 1;
			int nRight  = mRectMenu03.right - 1;
			int nBottom = mRectMenu03.bottom - 1;

			canvas.drawLine(nLeft,  nTop,    nRight, nTop,    mPaintNextEnter);
			canvas.drawLine(nRight, nTop,    nRight, nBottom, mPaintNextEnter);
			canvas.drawLine(nRight, nBottom, nLeft,  nBottom, mPaintNextEnter);
			canvas.drawLine(nLeft,  nBottom, nLeft,  nTop,    mPaintNextEnter);
		}
	}
	
	@Override
	public void onDraw(Canvas canvas, Rect rectDirtied) {
		super.onDraw(canvas, rectDirtied);
		
		if(mJongReady) {
			int LEFT	= mRectMenu03.left + 1;
			int TOP		= mRectMenu03.top + 1;
			int RIGHT	= mRectMenu03.right - 1;
			int BOTTOM	= mRectMenu03.bottom - 1;
			
			canvas.drawLine(LEFT,	TOP,	RIGHT,	TOP,	mPaintNextEnter);
			canvas.drawLine(RIGHT,	TOP,	RIGHT,	BOTTOM, mPaintNextEnter);
			canvas.drawLine(RIGHT,	BOTTOM, LEFT,	BOTTOM, mPaintNextEnter);
			canvas.drawLine(LEFT,	BOTTOM, LEFT,	TOP,	mPaintNextEnter);
		}
	}

	@Override
	public void resetShift() {
		mIsKeyExtendedMode = false;
		super.resetShift();
	}

	@Override
	public void resetKeyDown() {
		if (SoftKeyboard.mPreviewType == 2)
			mPreviewAssistorKo.resetStep();
		super.resetKeyDown();
	}

	@Override
	protected void changeEnterKey(boolean bComposing) {
		mEnterMode = bComposing? KEY_COMMIT : KEY_ENTER;
		changeEnterKey(mKeyList, bComposing);
		changeEnterKey(mKeyListShifted, bComposing);
		changeEnterKey(mListKeyIcon0, bComposing);
		changeEnterKey(mListKeyIcon1, bComposing);
		changeEnterKey(mListKeyIcon2, bComposing);
		changeEnterKey(mListKeyIcon3, bComposing);
		changeEnterKey(mListKeyIcon4, bComposing);
	}

	/**
	 * Only the main list's enter key is refreshed; onTouchMoveHistory calls this right after
	 * switching to commit mode.
	 */
	protected void refreshEnterKey() {
		refreshEnterKey(mKeyList);
	}
	
	/**
	 * Refreshes the home key in the main list only, as onTouchDown does after clearing the advert
	 * flag.
	 */
	public void refreshHomeKey() {
		refreshHomeKey(mKeyList);
	}
	
	/**
	 * ChunJiIn grid: three rows of six keys using getKeyWidthForChunJiIn, centred by overwriting
	 * OFFSET_X. Row one is ㄱ ㄴ ㄷ ㄹ ㅁ ㅣ, row two ㅂ ㅅ ㅇ ㅈ ㅊ and '.', and row three ㅋ ㅌ ㅍ ㅎ, the
	 * symbol key and ㅡ. The ㅣ, '.' and ㅡ keys (codes 109, 217, 108) use the plain background and
	 * have no preview assistor or long-press.
	 */
	private void loadKey_chunjiin() { // KOR
        OFFSET_X = SoftKeyboard.transSize(getOffsetX());
        OFFSET_Y = SoftKeyboard.transSize(getOffsetY());
        KEY_WIDTH = SoftKeyboard.transSize(getKeyWidthForChunJiIn());
        KEY_HEIGHT = SoftKeyboard.transSize(getKeyHeight());

        float DRAW_RATE = getRate();
        if(DRAW_RATE > 1.0f) DRAW_RATE = 1.0f;
        int DRAW_MODE = (DRAW_RATE == 1.0f)? KeyDrawable.DM_ORG : KeyDrawable.DM_RATE;
        
        final int LEFT	= KEY_WIDTH;
        final int TOP	= KEY_HEIGHT;
        
        // Five quarters of a key width, for example 100 * 5 >> 2 = 125 before transSize.
        final int WIDTH_BACKSPACE = SoftKeyboard.transSize(LEFT * 5 >> 2);
        final int WIDTH_SHIFT = SoftKeyboard.transSize(96);
        final int WIDTH_MODE = WIDTH_SHIFT; 
		final int HEIGHT_MEMU = SoftKeyboard.transSize(69);
    	
		mWidth		= SoftKeyboard.mKeypadW;
		mHeight		= SoftKeyboard.mKeypadH;
    	
		// center six keys horizontally
		int left	= OFFSET_X = (SoftKeyboard.mScreenOrgW - (LEFT + 1) * 6) / 2;
		int top		= OFFSET_Y;
		int right	= left + LEFT;
		int bottom	= top + TOP;
		int key_code[];
		boolean key_flag[];
		// In diagonal mode the consonant keys use the octagonal background; the three vowel keys
		// use the plain one in both modes.
		KeyDrawable DEFAULT_DRAWABLE = SoftKeyboard.mUseKoDiagonal ? mDefCharKeyDrawableOct : KeypadKo.mDefCharKeyDrawable;
        
		// Digit long-press texts here are ㄴ 1, ㄷ 2, ㄹ 3, ㅅ 4, ㅇ 5, ㅈ 6, ㅌ 7, ㅍ 8, ㅎ 9 and the
		// symbol key 0. ㄱ, ㅁ, ㅂ, ㅊ and ㅋ carry a type with null text.
		key_code = new int[] {114, 114};
		key_flag = new boolean[] {false, true};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect(left + 1, top + 1, right - 1, bottom - 1),
				new KeyDrawableOct(mRes, "h_11", "h_11on", DRAW_MODE, DRAW_RATE), 
				true, "ㄱ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(1000, null)));
		
		key_code = new int[] {115};
		key_flag = new boolean[] {false};
		// (left += LEFT) inside the Rect arguments advances both edges, so each call places the
		// next column.
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "h_12", "h_12on", DRAW_MODE, DRAW_RATE), 
				true, "ㄴ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "1")));
		
		key_code = new int[] {101, 101};
		key_flag = new boolean[] {false, true};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "h_13", "h_13on", DRAW_MODE, DRAW_RATE), 
				true, "ㄷ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "2")));
		
		key_code = new int[] {102};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "h_14", "h_14on", DRAW_MODE, DRAW_RATE), 
				true, "ㄹ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "3")));
		
		key_code = new int[] {97};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "h_15", "h_15on", DRAW_MODE, DRAW_RATE), 
				true, "ㅁ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(1001, null)));
		
		// The three state images are prepared as in the other grids, chosen by mUseCJI.
		mKeyMoeum = new KeyDrawable[3];
		if (SoftKeyboard.mUseCJI) {
			mKeyMoeum[0] = new KeyDrawableOct(mRes, "h_cji_23_1", "h_cji_23_1", DRAW_MODE, DRAW_RATE, 
					"h_cji_23_2", "h_cji_23_1", "h_cji_23_2", "h_cji_23_1", 
					"h_cji_23_3", "h_cji_23_3", "h_cji_23_3", "h_cji_23_3");
			mKeyMoeum[1] = new KeyDrawableOct(mRes, "h_cji_23_3", "h_cji_23_3", DRAW_MODE, DRAW_RATE, 
					"h_cji_23_2", "h_cji_23_1", "h_cji_23_2", "h_cji_23_1", 
					"h_cji_23_3", "h_cji_23_3", "h_cji_23_3", "h_cji_23_3");
			mKeyMoeum[2] = new KeyDrawableOct(mRes, "h_cji_23_2", "h_cji_23_2", DRAW_MODE, DRAW_RATE, 
					"h_cji_23_1", "h_cji_23_2", "h_cji_23_1", "h_cji_23_2", 
					"h_cji_23_3", "h_cji_23_3", "h_cji_23_3", "h_cji_23_3");
		} else {
			mKeyMoeum[0] = new KeyDrawableOct(mRes, "h_23_1", "h_23_1", DRAW_MODE, DRAW_RATE, 
					"h_23_2", "h_23_1", "h_23_2", "h_23_1", 
					"h_23_3", "h_23_3", "h_23_3", "h_23_3");
			mKeyMoeum[1] = new KeyDrawableOct(mRes, "h_23_2", "h_23_2", DRAW_MODE, DRAW_RATE, 
					"h_23_2", "h_23_1", "h_23_2", "h_23_1", 
					"h_23_3", "h_23_3", "h_23_3", "h_23_3");
			mKeyMoeum[2] = new KeyDrawableOct(mRes, "h_23_2", "h_23_2", DRAW_MODE, DRAW_RATE, 
					"h_23_2", "h_23_2", "h_23_2", "h_23_2", 
					"h_23_2", "h_23_2", "h_23_2", "h_23_2");
		} 
		
		key_code = new int[] {109};
		key_flag = new boolean[] {false};
		// The ㅣ key draws hs_15 in scaled mode. onTouchDown keeps its tap count between presses,
		// and onTouchMoveHistory turns its diagonals into a tap.
		mKeyList.add(new KeyIcon(key_code, key_flag, KeypadKo.mDefCharKeyDrawable, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawable(mRes, "hs_15", "hs_15on", KeyDrawable.DM_RATE), 
				false, "ㅣ"));

        left = OFFSET_X;
        top += TOP;
        right = left + LEFT;
        bottom += TOP;
        
		key_code = new int[] {113, 113};
		key_flag = new boolean[] {false, true};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect(left + 1, top + 1, right - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "h_21", "h_21on", DRAW_MODE, DRAW_RATE), 
				true, "ㅂ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(1002, null)));
		
		key_code = new int[] {116, 116};
		key_flag = new boolean[] {false, true};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "h_22", "h_22on", DRAW_MODE, DRAW_RATE), 
				true, "ㅅ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "4")));
		
		key_code = new int[] {100};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "h2_23", "h2_23on", DRAW_MODE, DRAW_RATE), 
				true, "ㅇ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "5")));
		
        // The column advance is written before the call here, with the same effect as the inline
        // form.
        left += LEFT;
        right += LEFT;
		key_code = new int[] {119, 119};
		key_flag = new boolean[] {false, true};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect(left + 1, top + 1, right - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "k_h_25", "k_h_25on", DRAW_MODE, DRAW_RATE),
				true, "ㅈ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "6")));
		
		key_code = new int[] {99};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE,
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "kw_h_31", "kw_h_31on", DRAW_MODE, DRAW_RATE),
				true, "ㅊ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(1003, null)));
		
		key_code = new int[] {217};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, KeypadKo.mDefCharKeyDrawable, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawable(mRes, "e_15", "e_15on", KeyDrawable.DM_RATE), 
				false, "."));

        left = OFFSET_X;
        top += TOP;
        right = left + LEFT;
        bottom += TOP;
        
		key_code = new int[] {122};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE,
				new Rect(left + 1, top + 1, right - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "h2_31", "h2_31on", DRAW_MODE, DRAW_RATE),
				true, "ㅋ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(1004, null)));
		
		key_code = new int[] {120};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "h2_32", "h2_32on", DRAW_MODE, DRAW_RATE), 
				true, "ㅌ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "7")));
		
		key_code = new int[] {118};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "k_h_34", "k_h_34on", DRAW_MODE, DRAW_RATE), 
				true, "ㅍ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "8")));
		
		key_code = new int[] {103};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "k_h_35", "k_h_35on", DRAW_MODE, DRAW_RATE), 
				true, "ㅎ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "9")));
        
		// Symbol key: during a move onTouchMoveHistory picks '.', ',', '?' or '!' from its label
		// by direction, and onTouchUp commits the choice. Its long-press text is "0".
		key_code = new int[] {KEY_DIRECT_SYM};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "symbol_k", "symbol_k", DRAW_MODE, DRAW_RATE), 
				false, ".,?!").setPreviewAssistor(new PreviewAssistorSym(null, "!", null, ",", ".", "?", null, null, null))
				.setLongpress(new Key.Longpress(900, "0")));

		key_code = new int[] {108};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, KeypadKo.mDefCharKeyDrawable, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawable(mRes, "hs_25", "hs_25on", KeyDrawable.DM_RATE), 
				false, "ㅡ"));

		// Both menu widths are 96 before transSize, and the Ko1 assistor gives this grid the main
		// home image, as in the other two main layouts.
		addMenuKeys(mKeyList, DRAW_MODE, HEIGHT_MEMU, WIDTH_SHIFT, WIDTH_MODE, 0, 
				mPreviewAssistorMode_Ko1);   
	}
}
