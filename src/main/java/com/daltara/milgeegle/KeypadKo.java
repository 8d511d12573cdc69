package com.daltara.milgeegle;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.LinkedList;

@SuppressLint("WrongCall")
public class KeypadKo extends Keypad {

    protected static final int KEY_ROWS = 4;
    protected static final int KEY_COLS = 5;
    protected static final int GAP_MENU = 0;
    protected static final int GAP = 1;
    private static final int mRGBExKey = -1;

    /**
     * Static, so every KeypadKo instance shares these two preview assistors.
     */
    private static PreviewAssistor mPreviewAssistorKo = new PreviewAssistorKo();
    private static PreviewAssistor mPreviewAssistorKoCJI = new PreviewAssistorKoCJI();

    protected int OFFSET_X = 15;
    protected int OFFSET_Y = 10;
    protected int KEY_WIDTH = 82;
    protected int KEY_HEIGHT = 80;
    private KeyIcon mMoeumKey;
    protected KeyDrawable mIconJong;
    private final String[] mStrMoeum = {"ㅣ", "ㅡ", "ㅢ"};
    private int mMoeumStatus;
    private int mOldMoeumState = 0;
    protected int mPrevTouchActionInMove;
    private KeyDrawable[] mKeyMoeum;
    protected Key mPrevMoveKey;
    protected Key mKeyCurJong;
    private Key mKeyCurMoving;
    protected Key mPrevKeyUp;
    protected Key mKeyLastJong;
    protected boolean mResetReady;
    protected boolean mJongReady;
    protected boolean mJoongComp;
    protected boolean mChoComp;
    private Paint mPaintNextEnter;
    private int mKeyExtendedMode = 0;
    private int mPrevTouchAction;
    private KeyIcon mHomeKey;
    private KeyDrawable[] mKeyHome;
    private LinkedList<Key> mListKeyIcon0;
    private LinkedList<Key> mListKeyIcon1;
    private LinkedList<Key> mListKeyIcon2;
    private LinkedList<Key> mListKeyIcon3;
    private LinkedList<Key> mListKeyIcon4;

    public KeypadKo(Resources res) {
        super(res, 9810);
        mPaintNextEnter = new Paint();
        mTmpTouchCh = new TouchCharacterKo();
        mIsKeyExtendedMode = false;
        mPaintNextEnter.setARGB(0xFF, 130, 0xFF, 0xFF);
        mPaintNextEnter.setAntiAlias(true);
        mPaintNextEnter.setDither(true);
    }

    @Override
    protected void loadKeyDrawable() {
        mIconJong = new KeyDrawable(mRes, "btn_bright", "btn_bright", 1);
    }

    @Override
    protected void loadKey() {
        // The scaled metrics are set before the layout loaders run, since those loaders place keys
        // from these values.
        OFFSET_X = SoftKeyboard.transSize(getOffsetX());
        OFFSET_Y = SoftKeyboard.transSize(getOffsetY());
        KEY_WIDTH = SoftKeyboard.transSize(getKeyWidth());
        KEY_HEIGHT = SoftKeyboard.transSize(getKeyHeight());

        // Chunjiin is checked first and wins over mPortraitKoType. Any type other than 1 falls
        // back to qwerty.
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

    private void loadKey_kanada() {
        // These repeat the conversion done in loadKey from the raw getters, not from the fields,
        // so a second call gives the same values and does not scale twice.
        OFFSET_X = SoftKeyboard.transSize(getOffsetX());
        OFFSET_Y = SoftKeyboard.transSize(getOffsetY());
        KEY_WIDTH = SoftKeyboard.transSize(getKeyWidth());
        KEY_HEIGHT = SoftKeyboard.transSize(getKeyHeight());
        float DRAW_RATE = getRate();
        if (DRAW_RATE > 1.0f) {
            DRAW_RATE = 1.0f;
        }
        // After the clamp the rate is at most 1.0, so icons never scale up; mode 0 is used only at
        // exactly 1.0, and any smaller rate selects mode 2.
        final int DRAW_MODE = (DRAW_RATE == 1.0f) ? 0 : 2;

        final int width = KEY_WIDTH;
        final int height = KEY_HEIGHT;
        SoftKeyboard.transSize(width * 5 >> 2);
        int width_menu_large = SoftKeyboard.transSize(96);
        // Both menu widths start from the same converted 96, so large and small menu keys come out
        // equal here.
        int width_menu_small = width_menu_large;
        final int height_menu = SoftKeyboard.transSize(69);

        mWidth = SoftKeyboard.mKeypadW;
        mHeight = SoftKeyboard.mKeypadH;

        // l, t, r and b track the current cell. Each key's Rect is inset by GAP on every side, so
        // with width 82, OFFSET_X 15 and GAP 1 the first key spans x 16 to 96.
        int l = OFFSET_X;
        int t = OFFSET_Y;
        int r = l + width;
        int b = t + height;

        // The diagonal setting only picks the octagonal background. The icons are octagonal
        // drawables either way.
        final KeyDrawable KEY_DRAWABLE = SoftKeyboard.mUseKoDiagonal ?
                mDefCharKeyDrawableOct : mDefCharKeyDrawable;
        // The code array and the flag array are paired by index and kept the same length on every
        // key here.
        mKeyList.add(new KeyIcon(new int[]{114, 114}, new boolean[]{false, true},
                KEY_DRAWABLE, new Rect(l + GAP, t + GAP, r - GAP, b - GAP),
                new KeyDrawableOct(mRes, "h_11", "h_11on", DRAW_MODE, DRAW_RATE), true, "ㄱ")
                .setPreviewAssistor(mPreviewAssistorKo).setLongpress(
                        new Key.Longpress(1000, null)));
        l += width;
        r += width;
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

        // Starting a row resets the columns to OFFSET_X and moves t and b down by one key height.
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
        // This holds three drawables, the same count as mStrMoeum. The key starts with index 0,
        // and the array is kept so the icon can be swapped later.
        mKeyMoeum = new KeyDrawable[3];
        // The drawable set and the preview assistor below both follow mUseCJI, so they must change
        // together.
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
        // This key uses the bright background instead of KEY_DRAWABLE, so it looks the same
        // whether or not the diagonal setting is on. It is also kept in mMoeumKey for later
        // access.
        mMoeumKey = new KeyIcon(new int[]{109}, new boolean[]{false},
                mBrightCharKeyDrawableOct,
                new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyMoeum[0], true, "ㅣ", true);
        // mPreviewAssistorKoCJI is chosen only when the CJI drawables were loaded above.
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

        // The menu keys are appended after the fifteen character keys, so in mKeyList they always
        // come after all three rows.
        addMenuKeys(mKeyList, DRAW_MODE, height_menu, width_menu_large, width_menu_small, GAP_MENU, mPreviewAssistorMode_Ko1);
    }
}
