/*
 * Holds the shared state and behaviour of an on-screen keypad, which concrete subclasses fill with
 * keys through the abstract loaders. The constructor loads the static key images, creates the
 * touch characters, fills the normal and shifted key lists and then sets the enter-type key from
 * the editor's IME action. Touch events reach onTouchDown, onTouchMove and onTouchUp; a Handler
 * message drives long-press actions and the auto-repeat of delete and space. Drawing walks
 * whichever key list getCurKeyList returns and draws each key as pressed or normal. Text work,
 * mode switches and popups go through the global SoftKeyboard instance.
 */
package com.daltara.milgeegle;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import java.util.LinkedList;

/**
 * Subclasses must implement loadKeyDrawable, loadKey and loadKeyShifted, and may override
 * createTouchCharacter and onTouchMoveHistory to add input handling.
 */
public abstract class Keypad {

	/**
	 * Key codes below KEY_SPECIAL_START (such as KEY_REFERENCE, KEY_DIRECT and KEY_DIRECT_SYM)
	 * fall outside the range that isSpecialKey accepts.
	 */
	public static final int KEY_REFERENCE = 7999;
	public static final int KEY_DIRECT = 8000;
	public static final int KEY_DIRECT_SYM = 8100;

	/**
	 * KEY_SPECIAL_START and KEY_SPECIAL_END bound, inclusively, the codes that isSpecialKey
	 * reports as special, from 9100 to 9900.
	 */
	public static final int KEY_SPECIAL_START = 9100;

	public static final int KEY_DEL = 9101;
	public static final int KEY_DEL_F = 9102;

	public static final int KEY_SPACE = 9110;
	public static final int KEY_HOME = 9112;
	public static final int KEY_HOME_ADVERT = 9117;
	public static final int KEY_SHIFT_OFF = 9113;
	public static final int KEY_SHIFT_ON = 9114;
	public static final int KEY_SHIFT_ON2 = 9115;
	public static final int KEY_PORT_SHIFT_OFF = 9116;

	public static final int KEY_ENTER = 9200;
	public static final int KEY_COMMIT = 9201;
	public static final int KEY_IME_DONE = 9202;
	public static final int KEY_IME_GO = 9203;
	public static final int KEY_IME_NEXT = 9204;
	public static final int KEY_IME_NONE = 9205;
	public static final int KEY_IME_SEARCH = 9206;
	public static final int KEY_IME_SEND = 9207;
	public static final int KEY_IME_UNSPECIFIED = 9208;
	/**
	 * KEY_ENTER_END has the same value as KEY_IME_UNSPECIFIED, so KEY_ENTER through KEY_ENTER_END
	 * covers every enter-type code from 9200 to 9208.
	 */
	public static final int KEY_ENTER_END = 9208;

	public static final int KEY_MODE = 9800;
	public static final int KEY_MODE_KO = 9810;
	public static final int KEY_MODE_KO2 = 9811;
	public static final int KEY_MODE_EN = 9820;
	public static final int KEY_MODE_EN2 = 9821;
	public static final int KEY_MODE_NUM = 9840;
	public static final int KEY_MODE_SYM = 9850;
	public static final int KEY_MODE_GLOBAL = 9830;

	/**
	 * The four KEY_ADDS codes mark keys that are shown only in additional mode and drawn pressed
	 * while the finger moves over them.
	 */
	public static final int KEY_ADDS_00 = 9860;
	public static final int KEY_ADDS_01 = 9861;
	public static final int KEY_ADDS_02 = 9862;
	public static final int KEY_ADDS_03 = 9863;

	public static final int KEY_SPECIAL_END = 9900;

	/**
	 * The static drawables are shared by every Keypad instance and are built lazily by
	 * loadBasicKeyDrawable only while they are still null.
	 */
	protected static KeyDrawable mDefCharKeyDrawable;
	protected static KeyDrawable mDefCharKeyDrawableOct;

	protected static KeyDrawable mBrightCharKeyDrawable;
	protected static KeyDrawable mBrightCharKeyDrawableOct;

	protected static KeyDrawable mDarkCharKeyDrawable;
	protected static KeyDrawable mDarkCharKeyDrawableOct;

	protected static KeyDrawable mMenuLeftDrawable;
	protected static KeyDrawable mMenuCenterDrawable;
	protected static KeyDrawable mMenuRightDrawable;

	protected static KeyDrawable mMenu_00, mMenu_01, mMenu_10, mMenu_20,
			mMenu_30;
	protected static KeyDrawable mMenu_30_commit, mMenu_30_done, mMenu_30_go,
			mMenu_30_next, mMenu_30_search, mMenu_30_send;

	protected static KeyDrawable mDefCharKeyDrawable_lands;
	protected static KeyDrawable mKeyDraw2;
	protected static KeyDrawable mKeyDraw3;
	protected static KeyDrawable mKeyDraw4;
	protected static KeyDrawable mKeyDraw5;
	protected static KeyDrawable mKeyDraw6;
	protected static KeyDrawable mKeyDrawShiftOn;
	protected static KeyDrawable mKeyDrawShiftOff;
	protected static KeyDrawable mKeyLandsShiftOff;
	protected static KeyDrawable mKeyLandsShiftOn;
	protected static KeyDrawable mKeyLandsShiftOn2;
	protected static KeyDrawable mKeyLandsMode123;
	protected static KeyDrawable mKeyLandsModeGlobal;
	protected static KeyDrawable mKeyLandsModeKo, mKeyLandsModeKo2;
	protected static KeyDrawable mKeyLandsModeEn, mKeyLandsModeEn2;
	protected static KeyDrawable mKeyLandsDel;
	protected static KeyDrawable mKeyLandsSpace;
	protected static KeyDrawable mKeyLandsEnter;
	protected static KeyDrawable mKeyLandsCommit;
	protected static KeyDrawable mKeyLandsDone;
	protected static KeyDrawable mKeyLandsGo;
	protected static KeyDrawable mKeyLandsNext;
	protected static KeyDrawable mKeyLandsSearch;
	protected static KeyDrawable mKeyLandsSend;

	/**
	 * Preview icon sets, each built from ten image names, used when showing previews for the
	 * menu-row keys; a null pair in the numeric home set leaves that slot without an image.
	 */
	protected static PreviewAssistorIcon mPreviewAssistorHomeKo,
			mPreviewAssistorHomeEn, mPreviewAssistorHomeNum;
	protected static PreviewAssistorIcon mPreviewAssistorDel,
			mPreviewAssistorSpace, mPreviewAssistorEnter;
	protected static PreviewAssistorIcon mPreviewAssistorCommit,
			mPreviewAssistorDone, mPreviewAssistorGo, mPreviewAssistorNext,
			mPreviewAssistorSearch, mPreviewAssistorSend;
	protected static PreviewAssistorIcon mPreviewAssistorMode_Ko1,
			mPreviewAssistorMode_Ko2, mPreviewAssistorMode_Sym1;
	protected static PreviewAssistorIcon mPreviewAssistorMode_Sym2,
			mPreviewAssistorMode_En1, mPreviewAssistorMode_En2;
	protected static PreviewAssistorIcon mPreviewAssistorMode_Num;

	/**
	 * Message code handled by mHandler; it both starts a long press and drives the repeat of
	 * delete and space.
	 */
	protected static final int MSG_LONGPRESS = 2;
	protected static final int REPEAT_START = 300;

	protected static final float KEY_RATIO = 10.25f;
	/**
	 * Delay in milliseconds between repeated delete or space actions while the key stays held.
	 */
	protected static final int DELAY_INTERVAL = 50;

	protected static final int TEXT_ARGB_IMG_PORT = 0xffffffff;
	protected static final int TEXT_ARGB_IMG_LANDS = 0xff101020;
	protected static final int TEXT_SIZE_IME_PORT = 20;
	protected static final int TEXT_SIZE_IME_LANDS = 20;

	protected Resources mRes;
	protected KeypadView mKeypadView;

	protected int mHeight;
	protected int mWidth;
	protected int mMode;
	protected int mAction;
	/**
	 * Takes the values 0, 1 and 2 as changeShiftKeyStatus steps through the shift cycle.
	 */
	protected int mShiftStatus;

	/**
	 * Starts as KEY_ENTER and is replaced in resolveImeOptionKey by the code that matches the
	 * editor's IME action; changeEnterKey shows the key that has this code.
	 */
	protected int mImeOptionKey = KEY_ENTER;

	protected boolean mComposing;
	protected boolean mShifted;
	protected boolean mKeyComposeMode;

	protected String mStrCompose;
	protected String mStrPreview;
	protected String mStrAddsPreview;
	protected boolean mIsAdditionalMode;
	protected boolean mIsKeyExtendedMode;

	/**
	 * Either shift key may be null, so every use in changeShiftKeyStatus checks it first.
	 */
	protected Key mKeyShiftOn;
	protected Key mKeyShiftOn2;

	/**
	 * The key currently held down; drawing shows it pressed, and long-press handling does nothing
	 * while it is null.
	 */
	protected Key mKeyDown;
	protected Key mKeyMove;
	protected Key mPrevKeyDown;
	protected String mPrevLabel;

	protected TouchCharacter mTmpTouchCh;
	protected int mCurTouchAction;

	/**
	 * Defaults that match the size-1 values returned by getOffsetX, getOffsetY, getKeyWidth and
	 * getKeyHeight.
	 */
	protected int OFFSET_X = 15;
	protected int OFFSET_Y = 10;
	protected int KEY_WIDTH = 82;
	protected int KEY_HEIGHT = 80;

	/**
	 * Two parallel key lists; getCurKeyList picks the shifted one only while shifted and
	 * non-empty.
	 */
	protected LinkedList<Key> mKeyList;
	protected LinkedList<Key> mKeyListShifted;

	protected TouchCharacter mTouchCharacter;
	protected TouchCharacter mTouchCharacterPrev;

	protected Point mPtTouchDown = new Point();
	protected long mPrevKeyUpTime;

	protected float mLastRepeat;

	/**
	 * Window in milliseconds for a double click, judged against mPrevKeyUpTime.
	 */
	protected static final long INTERVAL_DCLICK = 800;

	protected boolean mNewKeyDown;
	protected boolean mKeyLongpressed;
	protected String mStrPreviewLongpress;
	protected int mEnterMode;
	protected boolean mTouchMoved;

	/**
	 * Slots for the four menu-row keys; reload moves the delete, space, enter and mode keys among
	 * mRectMenu01 to mRectMenu04 and does nothing while any of the four is null.
	 */
	protected Rect mRectMenu00;
	protected Rect mRectMenu01, mRectMenu02, mRectMenu03, mRectMenu04;

	/**
	 * The Handler is built with no Looper argument, so it runs on the thread that creates the
	 * Keypad, and the long-press work touches the view on that thread; only MSG_LONGPRESS is
	 * handled.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LONGPRESS:
				dispatchLongPress(msg);
				break;
			}
		}
	};

	/**
	 * Order matters: the lists must exist before the loaders fill them, the images must load
	 * before the keys that use them, and resolveImeOptionKey comes last because changeEnterKey
	 * walks the filled lists.
	 */
	public Keypad(Resources res, int mode) {
		mRes = res;
		mMode = mode;
		mKeyList = new LinkedList<Key>();
		mKeyListShifted = new LinkedList<Key>();
		loadBasicKeyDrawable();
		loadKeyDrawable();

		// The base createTouchCharacter returns null, so these stay null unless a subclass
		// overrides it.
		mTouchCharacter = createTouchCharacter();
		mTouchCharacterPrev = createTouchCharacter();

		loadKeyDrawable();
		loadKey();
		loadKeyShifted();
		resolveImeOptionKey();
	}

	/**
	 * Runs when MSG_LONGPRESS fires; a touch-up removes the pending message, and a cleared
	 * mKeyDown makes this return at once, so the repeat chain stops either way.
	 */
	protected void dispatchLongPress(Message msg) {
		if (mKeyDown == null)
			return;

		// Only the first code of the held key decides which long-press action runs.
		int KEY_CODE = mKeyDown.getCode()[0];
		if (KEY_CODE == KEY_DEL) {
			// While a syllable is being composed, delete trims the composition; otherwise it
			// deletes in the editor and clears the compose string, and the result goes to
			// updateComposing in both cases.
			if (mTouchCharacter.isComposing()) {
				mStrCompose = mTouchCharacter.delChar();
			} else {
				SoftKeyboard.gSoftKeyboard.delChar();
				mStrCompose = "";
			}
			SoftKeyboard.gSoftKeyboard.updateComposing(mStrCompose);
			// Posting the same message again every 50 ms gives auto-repeat: a delete key held for
			// one second after the long press starts deletes about 20 more times.
			sendMessageDelayed(MSG_LONGPRESS, DELAY_INTERVAL);
		} else if (KEY_CODE == KEY_SPACE) {
			commitCompose();
			SoftKeyboard.gSoftKeyboard.commitText(" ");
			sendMessageDelayed(MSG_LONGPRESS, DELAY_INTERVAL);
		} else {
			// Other keys get one long-press action from their Longpress data and do not repeat.
			processLongpress(mKeyDown);
		}
	}

	/**
	 * Longpress 적용
	 * 
	 * @param key
	 */
	private void processLongpress(Key key) {
		// Keys with no Longpress data do nothing on a long press.
		Key.Longpress longpress = key.getLongpress();
		if (longpress == null || key == null) {
			return;
		}
		switch (longpress.getType()) {
		case Key.Longpress.LCODE_TEXT: // show text
			// Setting mKeyLongpressed with the text makes getPreviewStr return the long-press text
			// in place of the normal preview.
			mKeyLongpressed = true;
			mStrPreviewLongpress = longpress.getText();

			mKeypadView.refreshUi(key.mArea);
			mKeypadView.runVibratorSound();
			mKeypadView.updatePreview();
			break;
		case Key.Longpress.LCODE_SETTING: // setting
			_popupSetting();
			break;
		case Key.Longpress.LCODE_SPEECH: // speech
			// mKeyDown is cleared before the screen is refreshed, so the key is redrawn unpressed
			// behind the popup or menu that opens next.
			mKeyDown = null;
			mKeypadView.refreshUi();
			_popupSpeech();
			break;
		case Key.Longpress.LCODE_HOME: // home menu
			mKeyDown = null;
			mKeypadView.refreshUi();
			showHomeMenu(true);
			break;
		case Key.Longpress.LCODE_URL: // home page
			mKeyDown = null;
			mKeypadView.refreshUi();
			showTAHomePage();
			break;
		}

	}

	/**
	 * Removing any pending message of the same code first keeps at most one such message queued,
	 * so the repeat interval cannot shrink from stacked posts.
	 */
	protected void sendMessageDelayed(int what, int delay) {
		mHandler.removeMessages(what);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(what), delay);
	}

	/**
	 * Maps the editor's IME action, read from SoftKeyboard.mImeOptions, to the enter-type key code
	 * to show; go, next, search and send each get their own key.
	 */
	public void resolveImeOptionKey() {
		switch (SoftKeyboard.mImeOptions) {
		case EditorInfo.IME_ACTION_GO:
			mImeOptionKey = KEY_IME_GO;
			break;
		case EditorInfo.IME_ACTION_NEXT:
			mImeOptionKey = KEY_IME_NEXT;
			break;
		case EditorInfo.IME_ACTION_SEARCH:
			mImeOptionKey = KEY_IME_SEARCH;
			break;
		case EditorInfo.IME_ACTION_SEND:
			mImeOptionKey = KEY_IME_SEND;
			break;
		// Every other action, done included, falls back to the plain enter key.
		default:
			mImeOptionKey = KEY_ENTER;
			break;
		}

		// Passing false shows the action key rather than the commit key; resolving the code alone
		// would not change which key is visible.
		changeEnterKey(false);
	}

	/**
	 * Subclasses override this to supply their input engine; many methods here check for null
	 * because the base returns none.
	 */
	protected TouchCharacter createTouchCharacter() {
		return null;
	}

	protected abstract void loadKeyDrawable();

	protected abstract void loadKeyShifted();

	protected abstract void loadKey();

	/**
	 * The area is copied before mKeyDown is cleared, so the refresh still covers where the
	 * released key was drawn.
	 */
	protected void releaseKeyDown() {
		if (mKeyDown != null) {
			Rect rect = new Rect(mKeyDown.getArea());
			mKeyDown = null;
			mKeypadView.refreshUi(rect);
		}
	}

	/**
	 * Returns the first key in list order whose area contains the point, so an earlier key wins
	 * where areas overlap, and null when none does.
	 */
	protected Key getKeyByPos(int x, int y) {
		Key key = null;
		LinkedList<Key> klist = getCurKeyList();
		for (int i = 0; i < klist.size(); i++) {
			key = klist.get(i);
			if (key.isInside(x, y))
				return key;
		}
		key = null;
		return key;
	}

	/**
	 * The touch character is reset and the text committed when SoftKeyboard.mUseCJI is set or a
	 * composition is in progress; in both cases the compose string and flag end up cleared.
	 */
	protected void commitCompose() {
		mStrCompose = "";
		if (SoftKeyboard.mUseCJI || mTouchCharacter.isComposing()) {
			mTouchCharacter.resetCodeIndex();
			mTouchCharacter.resetCount();
			mTouchCharacter.resetCompose();
			SoftKeyboard.gSoftKeyboard.commitText();
		}
		mComposing = false;
	}

	/**
	 * Each new touch clears the previous long-press text and any pending long-press message, so a
	 * long press from an earlier touch cannot fire during this one.
	 */
	public void onTouchDown(KeypadView.TouchMessage motion) {
		mKeyLongpressed = false;
		mStrPreviewLongpress = null;
		// Sets the repeat mark to 300 ms after the touch-down time.
		mLastRepeat = motion.getEventTime() + 300L;
		mHandler.removeMessages(MSG_LONGPRESS);
	}

	/**
	 * Same reset as the TouchMessage overload, for raw MotionEvents.
	 */
	public void onTouchDown(MotionEvent motion) {
		mKeyLongpressed = false;
		mStrPreviewLongpress = null;
		mLastRepeat = motion.getEventTime() + 300L;
		mHandler.removeMessages(MSG_LONGPRESS);
	}

	/**
	 * Feeds every historical sample, oldest first, and then the current point to
	 * onTouchMoveHistory, so a subclass sees the whole path even when several moves arrive in one
	 * event.
	 */
	public void onTouchMove(KeypadView.TouchMessage motion) {
		int N, i;
		N = motion.getHistorySize();
		for (i = 0; i < N; i++) {
			KeypadView.TouchMessage old = motion.getHistoricalTouchMessage(i);
			int touchX = Math.round(old.getX());
			int touchY = Math.round(old.getY());
			float time = old.getEventTime();
			onTouchMoveHistory(touchX, touchY, time);
		}

		int touchX = Math.round(motion.getX());
		int touchY = Math.round(motion.getY());
		float time = motion.getEventTime();
		onTouchMoveHistory(touchX, touchY, time);
	}

	/**
	 * Same walk as the TouchMessage overload, reading the samples through MotionEvent's historical
	 * getters.
	 */
	public void onTouchMove(MotionEvent motion) {
		int N, i;
		N = motion.getHistorySize();
		for (i = 0; i < N; i++) {
			int touchX = Math.round(motion.getHistoricalX(i));
			int touchY = Math.round(motion.getHistoricalY(i));
			float time = motion.getHistoricalEventTime(i);
			onTouchMoveHistory(touchX, touchY, time);
		}
		int touchX = Math.round(motion.getX());
		int touchY = Math.round(motion.getY());
		float time = motion.getEventTime();
		onTouchMoveHistory(touchX, touchY, time);
	}

	/**
	 * No-op hook; subclasses track the finger here, one call per sample.
	 */
	public void onTouchMoveHistory(int touchX, int touchY, float time) {
	}

	/**
	 * Lifting the finger cancels any pending long press or repeat.
	 */
	public void onTouchUp(KeypadView.TouchMessage motion) {
		mHandler.removeMessages(MSG_LONGPRESS);
	}

	public void onTouchUp(MotionEvent motion) {
		mHandler.removeMessages(MSG_LONGPRESS);
	}

	/**
	 * Clears the listed shared drawables so the next Keypad constructor rebuilds them, for example
	 * with a new skin prefix; statics not listed here keep the images from their first load.
	 */
	public static void resetStaticKey() {
		mDefCharKeyDrawable = null;
		mDefCharKeyDrawableOct = null;

		mBrightCharKeyDrawable = null;
		mBrightCharKeyDrawableOct = null;

		mDarkCharKeyDrawable = null;

		mMenuLeftDrawable = null;
		mMenuCenterDrawable = null;
		mMenuRightDrawable = null;

		mDefCharKeyDrawable_lands = null;
		mKeyDraw2 = null;
		mKeyDraw3 = null;
		mKeyDraw4 = null;
		mKeyDraw5 = null;
		mKeyDraw6 = null;

		mKeyDrawShiftOn = null;
		mKeyDrawShiftOff = null;
	}

	/**
	 * Builds each shared drawable only while it is null, so the first Keypad to load decides the
	 * images for every later instance until resetStaticKey runs.
	 */
	private void loadBasicKeyDrawable() {
		String prefix = "";
		// Theme 0 uses the plain resource names; theme n adds the prefix "theme(n+1)_", so theme 1
		// reads "theme2_btn_normal".
		int SKIN_THEME = SoftKeyboard.getSkinTheme();
		if (SKIN_THEME == 0) {
			// Default
			prefix = "";
		} else {
			prefix = String.format("theme%d_", (SKIN_THEME + 1));
		}

		// The Oct variants take four more corner images (top-left, top-right, bottom-left,
		// bottom-right) beyond the four edge images of the plain variants.
		if (mDefCharKeyDrawable == null) {
			mDefCharKeyDrawable = new KeyDrawable(mRes, prefix + "btn_normal",
					prefix + "btn_normal_on", 1,
					prefix + "btn_normal_on_left",
					prefix + "btn_normal_on_top",
					prefix + "btn_normal_on_right",
					prefix + "btn_normal_on_bottom");
		}

		if (mDefCharKeyDrawableOct == null) {
			mDefCharKeyDrawableOct = new KeyDrawableOct(mRes, prefix
					+ "btn_normal", prefix + "btn_normal_on",
					1, prefix
							+ "btn_normal_on_left", prefix
							+ "btn_normal_on_top", prefix
							+ "btn_normal_on_right", prefix
							+ "btn_normal_on_bottom", prefix
							+ "btn_normal_on_top_left", prefix
							+ "btn_normal_on_top_right", prefix
							+ "btn_normal_on_bottom_left", prefix
							+ "btn_normal_on_bottom_right");
		}

		if (mBrightCharKeyDrawable == null) {

			mBrightCharKeyDrawable = new KeyDrawable(mRes, prefix
					+ "btn_bright", prefix + "btn_bright_on",
					1, prefix
							+ "btn_bright_on_left", prefix
							+ "btn_bright_on_top", prefix
							+ "btn_bright_on_right", prefix
							+ "btn_bright_on_bottom");
		}

		if (mBrightCharKeyDrawableOct == null) {
			mBrightCharKeyDrawableOct = new KeyDrawableOct(mRes, prefix
					+ "btn_bright", prefix + "btn_bright_on",
					1, prefix
							+ "btn_bright_on_left", prefix
							+ "btn_bright_on_top", prefix
							+ "btn_bright_on_right", prefix
							+ "btn_bright_on_bottom", prefix
							+ "btn_bright_on_top_left", prefix
							+ "btn_bright_on_top_right", prefix
							+ "btn_bright_on_bottom_left", prefix
							+ "btn_bright_on_bottom_right");
		}

		if (mDarkCharKeyDrawable == null) {
			mDarkCharKeyDrawable = new KeyDrawable(mRes, prefix + "btn_dark",
					prefix + "btn_dark_on", 1,
					prefix + "btn_dark_on_left", prefix + "btn_dark_on_top",
					prefix + "btn_dark_on_right", prefix + "btn_dark_on_bottom");
		}

		if (mMenuLeftDrawable == null) {
			mMenuLeftDrawable = new KeyDrawable(mRes, prefix + "menu_bar_1",
					prefix + "menu_bar_1on", 1);
		}
		if (mMenuCenterDrawable == null) {
			mMenuCenterDrawable = new KeyDrawable(mRes, prefix + "menu_bar_2",
					prefix + "menu_bar_2on", 1);
		}
		if (mMenuRightDrawable == null) {
			mMenuRightDrawable = new KeyDrawable(mRes, prefix + "menu_bar_3",
					prefix + "menu_bar_3on", 1);
		}

		// The menu and landscape icon drawables use fixed names without the theme prefix and are
		// built in DM_ORG mode, so they look the same in every theme.
		if (mMenu_00 == null) {
			mMenu_00 = new KeyDrawable(mRes, "menu_00", "menu_00on",
					KeyDrawable.DM_ORG);
		}

		if (mMenu_01 == null) {
			mMenu_01 = new KeyDrawable(mRes, "button82_69", "button82_69",
					KeyDrawable.DM_ORG);
		}

		if (mMenu_10 == null) {
			mMenu_10 = new KeyDrawable(mRes, "menu_10", "menu_10on",
					KeyDrawable.DM_ORG);
		}

		if (mMenu_20 == null) {
			mMenu_20 = new KeyDrawable(mRes, "menu_20", "menu_20on_big",
					KeyDrawable.DM_ORG, "menu_20on_left_big",
					"menu_20on_top_big", "menu_20on_right_big",
					"menu_20on_bottom_big");
		}

		if (mMenu_30 == null) {
			mMenu_30 = new KeyDrawable(mRes, "menu_30", "menu_30on",
					KeyDrawable.DM_ORG);
		}
		if (mMenu_30_commit == null) {
			mMenu_30_commit = new KeyDrawable(mRes, "menu_30_commit",
					"menu_30_commit", KeyDrawable.DM_ORG);
		}
		if (mMenu_30_done == null) {
			mMenu_30_done = new KeyDrawable(mRes, "menu_30_done",
					"menu_30_done_on", KeyDrawable.DM_ORG);
		}
		if (mMenu_30_go == null) {
			mMenu_30_go = new KeyDrawable(mRes, "menu_30_go", "menu_30_go_on",
					KeyDrawable.DM_ORG);
		}
		if (mMenu_30_next == null) {
			mMenu_30_next = new KeyDrawable(mRes, "menu_30_next",
					"menu_30_next_on", KeyDrawable.DM_ORG);
		}
		if (mMenu_30_search == null) {
			mMenu_30_search = new KeyDrawable(mRes, "menu_30_search",
					"menu_30_search_on", KeyDrawable.DM_ORG);
		}
		if (mMenu_30_send == null) {
			mMenu_30_send = new KeyDrawable(mRes, "menu_30_send",
					"menu_30_send_on", KeyDrawable.DM_ORG);
		}

		if (mDefCharKeyDrawable_lands == null) {
			mDefCharKeyDrawable_lands = new KeyDrawable(mRes, prefix
					+ "lands_btn_normal", prefix + "lands_btn_normal_on",
					1);
		}

		if (mKeyDraw2 == null) {
			mKeyDraw2 = new KeyDrawable(mRes, prefix + "lands_btn_normal1",
					prefix + "lands_btn_normal1_on",
					1);
		}

		if (mKeyDraw3 == null) {
			mKeyDraw3 = new KeyDrawable(mRes, prefix + "lands_btn_dark2",
					prefix + "lands_btn_dark2_on",
					1);
		}

		if (mKeyDraw4 == null) {
			mKeyDraw4 = new KeyDrawable(mRes, prefix + "lands_btn_normal2",
					prefix + "lands_btn_normal2_on",
					1);
		}

		if (mKeyDraw5 == null) {
			mKeyDraw5 = new KeyDrawable(mRes, prefix + "lands_btn_normal1",
					prefix + "lands_btn_normal1_on",
					1);
		}

		if (mKeyDraw6 == null) {
			mKeyDraw6 = new KeyDrawable(mRes, prefix + "lands_btn_dark",
					prefix + "lands_btn_dark_on",
					1);
		}

		if (mKeyDrawShiftOn == null) {
			mKeyDrawShiftOn = new KeyDrawable(mRes, prefix + "lands_btn_dark1",
					prefix + "lands_btn_dark1_on",
					1);
		}

		if (mKeyDrawShiftOff == null) {
			mKeyDrawShiftOff = new KeyDrawable(mRes, prefix + "lands_btn_dark1",
					prefix + "lands_btn_dark1_on",
					1);
		}

		if (mKeyLandsShiftOff == null) {
			mKeyLandsShiftOff = new KeyDrawable(mRes, "lands_o_shift",
					"lands_o_shift_on", KeyDrawable.DM_ORG);
		}

		if (mKeyLandsShiftOn == null) {
			mKeyLandsShiftOn = new KeyDrawable(mRes, "lands_o_shift_on",
					"lands_o_shift_on", KeyDrawable.DM_ORG);
		}

		if (mKeyLandsShiftOn2 == null) {
			mKeyLandsShiftOn2 = new KeyDrawable(mRes, "lands_o_shift_on2",
					"lands_o_shift_on2", KeyDrawable.DM_ORG);
		}

		if (mKeyLandsMode123 == null) {
			mKeyLandsMode123 = new KeyDrawable(mRes, "lands_o_123",
					"lands_o_123_on", KeyDrawable.DM_ORG);
		}

		if (mKeyLandsModeGlobal == null) {
			mKeyLandsModeGlobal = new KeyDrawable(mRes, "lands_o_trans",
					"lands_o_trans_on", KeyDrawable.DM_ORG);
		}

		if (mKeyLandsModeKo == null) {
			mKeyLandsModeKo = new KeyDrawable(mRes, "lands_o_123_1",
					"lands_o_123_1on", KeyDrawable.DM_ORG);
		}

		if (mKeyLandsModeKo2 == null) {
			mKeyLandsModeKo2 = new KeyDrawable(mRes, "lands_o_123_1_1",
					"lands_o_123_1_1on", KeyDrawable.DM_ORG);
		}

		if (mKeyLandsModeEn == null) {
			mKeyLandsModeEn = new KeyDrawable(mRes, "lands_o_123_2",
					"lands_o_123_2on", KeyDrawable.DM_ORG);
		}

		if (mKeyLandsModeEn2 == null) {
			mKeyLandsModeEn2 = new KeyDrawable(mRes, "lands_o_123_2_1",
					"lands_o_123_2_1on", KeyDrawable.DM_ORG);
		}

		if (mKeyLandsDel == null) {
			mKeyLandsDel = new KeyDrawable(mRes, "lands_o_del",
					"lands_o_del_on", KeyDrawable.DM_ORG);
		}

		if (mKeyLandsSpace == null) {
			mKeyLandsSpace = new KeyDrawable(mRes, "lands_o_space",
					"lands_o_space_on", KeyDrawable.DM_ORG,
					"lands_o_trans_on_left_big", "lands_o_trans_on_top_big",
					"lands_o_trans_on_right_big", "lands_o_trans_on_bottom_big");
		}

		if (mKeyLandsEnter == null) {
			mKeyLandsEnter = new KeyDrawable(mRes, "lands_o_enter",
					"lands_o_enter_on", KeyDrawable.DM_ORG);
		}

		if (mKeyLandsCommit == null) {
			mKeyLandsCommit = new KeyDrawable(mRes, "lands_o_commit",
					"lands_o_commit_on", KeyDrawable.DM_ORG);
		}

		if (mKeyLandsDone == null) {
			mKeyLandsDone = new KeyDrawable(mRes, "lands_o_done",
					"lands_o_done_on", KeyDrawable.DM_ORG);
		}

		if (mKeyLandsGo == null) {
			mKeyLandsGo = new KeyDrawable(mRes, "lands_o_go", "lands_o_go_on",
					KeyDrawable.DM_ORG);
		}

		if (mKeyLandsNext == null) {
			mKeyLandsNext = new KeyDrawable(mRes, "lands_o_next",
					"lands_o_next_on", KeyDrawable.DM_ORG);
		}

		if (mKeyLandsSearch == null) {
			mKeyLandsSearch = new KeyDrawable(mRes, "lands_o_search",
					"lands_o_search_on", KeyDrawable.DM_ORG);
		}

		if (mKeyLandsSend == null) {
			mKeyLandsSend = new KeyDrawable(mRes, "lands_o_send",
					"lands_o_send_on", KeyDrawable.DM_ORG);
		}

		// Each preview icon set takes five pairs of image names, one pair per slot.
		if (mPreviewAssistorHomeKo == null) {
			mPreviewAssistorHomeKo = new PreviewAssistorIcon("menu_00",
					"menu_00", "menu_00_speech", "menu_00_speech",
					"menu_00_symbol_w", "menu_00_symbol_w", "menu_00_hidden_w",
					"menu_00_hidden_w", "menu_00_history_w", "menu_00_history_w");
		}

		if (mPreviewAssistorHomeEn == null) {
			mPreviewAssistorHomeEn = new PreviewAssistorIcon("menu_00",
					"menu_00", "menu_00_speech", "menu_00_speech",
					"menu_00_www_w", "menu_00_www_w", "menu_00_hidden_w",
					"menu_00_hidden_w", "menu_00_history_w", "menu_00_history_w");
		}

		if (mPreviewAssistorHomeNum == null) {
			mPreviewAssistorHomeNum = new PreviewAssistorIcon("menu_00",
					"menu_00", "menu_00_speech", "menu_00_speech", null, null,
					"menu_00_hidden_w", "menu_00_hidden_w", "menu_00_history_w",
					"menu_00_history_w");
		}

		if (mPreviewAssistorDel == null) {
			mPreviewAssistorDel = new PreviewAssistorIcon("menu_10", "menu_10",
					"menu_10_top", "menu_10_top", "menu_10_right",
					"menu_10_right", "menu_10_bottom", "menu_10_bottom",
					"menu_10", "menu_10");
		}

		if (mPreviewAssistorSpace == null) {
			mPreviewAssistorSpace = new PreviewAssistorIcon("menu_20",
					"menu_20", "menu_20_top_big", "menu_20_top_big",
					"menu_20_right_big", "menu_20_right_big",
					"menu_20_bottom_big", "menu_20_bottom_big",
					"menu_20_left_big", "menu_20_left_big");
		}

		if (mPreviewAssistorEnter == null) {
			mPreviewAssistorEnter = new PreviewAssistorIcon("menu_30",
					"menu_30", "menu_20", "menu_20", "menu_10_right",
					"menu_10_right", "menu_30", "menu_30", "menu_10", "menu_10");
		}

		if (mPreviewAssistorCommit == null) {
			mPreviewAssistorCommit = new PreviewAssistorIcon("menu_30_commit_1w",
					"menu_30_commit_1w", "menu_20", "menu_20", "menu_10_right",
					"menu_10_right", "menu_30", "menu_30", "menu_10", "menu_10");
		}

		if (mPreviewAssistorDone == null) {
			mPreviewAssistorDone = new PreviewAssistorIcon("menu_30_done_w",
					"menu_30_done_w", "menu_20", "menu_20", "menu_10_right",
					"menu_10_right", "menu_30", "menu_30", "menu_10", "menu_10");
		}

		if (mPreviewAssistorGo == null) {
			mPreviewAssistorGo = new PreviewAssistorIcon("menu_30_go_w",
					"menu_30_go_w", "menu_20", "menu_20", "menu_10_right",
					"menu_10_right", "menu_30", "menu_30", "menu_10", "menu_10");
		}

		if (mPreviewAssistorNext == null) {
			mPreviewAssistorNext = new PreviewAssistorIcon("menu_30_next_w",
					"menu_30_next_w", "menu_20", "menu_20", "menu_10_right",
					"menu_10_right", "menu_30", "menu_30", "menu_10", "menu_10");
		}

		if (mPreviewAssistorSearch == null) {
			mPreviewAssistorSearch = new PreviewAssistorIcon(
					"menu_30_search_w", "menu_30_search_w", "menu_20",
					"menu_20", "menu_10_right", "menu_10_right", "menu_30",
					"menu_30", "menu_10", "menu_10");
		}

		if (mPreviewAssistorSend == null) {
			mPreviewAssistorSend = new PreviewAssistorIcon("menu_30_send_w",
					"menu_30_send_w", "menu_20", "menu_20", "menu_10_right",
					"menu_10_right", "menu_30", "menu_30", "menu_10", "menu_10");
		}

		if (mPreviewAssistorMode_Ko1 == null) {
			mPreviewAssistorMode_Ko1 = new PreviewAssistorIcon(
					"menu_40on_bottom_big0_w", "menu_40on_bottom_big0_w",
					"menu_40on_top_big0_w", "menu_40on_top_big0_w",
					"menu_40on_right_big3_w", "menu_40on_right_big3_w",
					"menu_40on_bottom_big0_w", "menu_40on_bottom_big0_w",
					"menu_40on_left_big0_w", "menu_40on_left_big0_w");
		}

		if (mPreviewAssistorMode_Ko2 == null) {
			mPreviewAssistorMode_Ko2 = new PreviewAssistorIcon(
					"menu_40on_bottom_big0_w", "menu_40on_bottom_big0_w",
					"menu_40on_top_big0_w", "menu_40on_top_big0_w",
					"menu_40on_right_big2_w", "menu_40on_right_big2_w",
					"menu_40on_bottom_big0_w", "menu_40on_bottom_big0_w",
					"menu_40on_left_big0_w", "menu_40on_left_big0_w");
		}

		if (mPreviewAssistorMode_Sym1 == null) {
			mPreviewAssistorMode_Sym1 = new PreviewAssistorIcon(
					"menu_40on_left_big0_w", "menu_40on_left_big0_w",
					"menu_40on_top_big0_w", "menu_40on_top_big0_w",
					"menu_40on_right_big0_w", "menu_40on_right_big0_w",
					"menu_40on_bottom_big2_w", "menu_40on_bottom_big2_w",
					"menu_40on_left_big0_w", "menu_40on_left_big0_w");
		}

		if (mPreviewAssistorMode_Sym2 == null) {
			mPreviewAssistorMode_Sym2 = new PreviewAssistorIcon(
					"menu_40on_left_big0_w", "menu_40on_left_big0_w",
					"menu_40on_top_big0_w", "menu_40on_top_big0_w",
					"menu_40on_right_big0_w", "menu_40on_right_big0_w",
					"menu_40on_bottom_big_w", "menu_40on_bottom_big_w",
					"menu_40on_left_big0_w", "menu_40on_left_big0_w");
		}

		if (mPreviewAssistorMode_En1 == null) {
			mPreviewAssistorMode_En1 = new PreviewAssistorIcon(
					"menu_40on_top_big0_w", "menu_40on_top_big0_w",
					"menu_40on_top_big0_w", "menu_40on_top_big0_w",
					"menu_40on_right_big0_w", "menu_40on_right_big0_w",
					"menu_40on_bottom_big0_w", "menu_40on_bottom_big0_w",
					"menu_40on_left_big_w", "menu_40on_left_big_w");
		}

		if (mPreviewAssistorMode_En2 == null) {
			mPreviewAssistorMode_En2 = new PreviewAssistorIcon(
					"menu_40on_top_big0_w", "menu_40on_top_big0_w",
					"menu_40on_top_big0_w", "menu_40on_top_big0_w",
					"menu_40on_right_big0_w", "menu_40on_right_big0_w",
					"menu_40on_bottom_big0_w", "menu_40on_bottom_big0_w",
					"menu_40on_left_big2_w", "menu_40on_left_big2_w");
		}

		if (mPreviewAssistorMode_Num == null) {
			mPreviewAssistorMode_Num = new PreviewAssistorIcon(
					"menu_40on_right_big0_w", "menu_40on_right_big0_w",
					"menu_40on_top_big0_w", "menu_40on_top_big0_w",
					"menu_40on_right_big0_w", "menu_40on_right_big0_w",
					"menu_40on_bottom_big0_w", "menu_40on_bottom_big0_w",
					"menu_40on_left_big0_w", "menu_40on_left_big0_w");
		}

	}

	public int getMode() {
		return mMode;
	}

	/**
	 * Clears the press and the composition but keeps the shift state, unlike reset.
	 */
	public void resetKeyDown() {
		mStrCompose = "";
		mStrPreview = "";
		if (mTouchCharacter != null)
			mTouchCharacter.reset();

		mAction = TouchManager.MOTION_NONE;
		mKeyDown = null;
	}

	/**
	 * A full reset: also drops shift, turns the advert view on and refreshes the home key, and
	 * redraws the whole keypad only when a key was still held.
	 */
	public void reset() {
		mStrCompose = "";
		mStrPreview = "";
		resetShift();
		if (mTouchCharacter != null)
			mTouchCharacter.reset();

		mAction = TouchManager.MOTION_NONE;
		SoftKeyboard.mAdvertView = true;
		// mAdvertView must be set before this call, because refreshHomeKey reads it to choose the
		// home key image.
		refreshHomeKey(getCurKeyList());

		if (mKeyDown != null) {
			mKeyDown = null;
			mKeypadView.refreshUi();
		}
	}

	public void resetShift() {
		mShifted = false;
		if (mTouchCharacter != null) {
			mTouchCharacter.setShifted(mShifted);
		}
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setKeypadView(KeypadView keypadView) {
		mKeypadView = keypadView;
	}

	/**
	 * Falls back to the normal list when the shifted list is null or empty, so a keypad without
	 * shifted keys still works while mShifted is true.
	 */
	public LinkedList<Key> getCurKeyList() {
		return (mShifted && mKeyListShifted != null && mKeyListShifted.size() > 0) ? mKeyListShifted
				: mKeyList;
	}

	/**
	 * Redraws only the keys whose area overlaps the dirty rectangle.
	 */
	@SuppressLint("WrongCall")
	public void onDraw(Canvas canvas, Rect rectDirtied) {
		LinkedList<Key> klist = getCurKeyList();

		Key key = null;
		int D_LEFT = rectDirtied.left;
		int D_TOP = rectDirtied.top;
		int D_RIGHT = rectDirtied.right;
		int D_BOTTOM = rectDirtied.bottom;

		for (int i = 0; i < klist.size(); i++) {
			// Each key is drawn inside its own try block, so an exception from one key is printed
			// and the rest are still drawn.
			try {
				key = klist.get(i);
				if (key != null && key.mVisible) {
					Rect rectKey = key.getArea();

					// skip keys outside the dirty area
					if (rectKey.right < D_LEFT || rectKey.left > D_RIGHT
							|| rectKey.top > D_BOTTOM
							|| rectKey.bottom < D_TOP) {
						continue;
					}

					// The held key always draws pressed; keys that move or keep a move state also
					// get mAction so they can show the direction of the gesture.
					if (mKeyDown == key) {
						if (key.isMovingKey() || key.isMoveStateKey()) {
							key.onDraw(canvas, Key.KEY_STATUS.KS_DOWN, mAction);
						} else {
							key.onDraw(canvas, Key.KEY_STATUS.KS_DOWN);
						}
					} else {
						// In additional mode, a KEY_ADDS key under the moving finger (mKeyMove)
						// also draws pressed; any other key draws normal.
						if (mIsAdditionalMode) {
							if (mKeyMove == key) {
								switch (key.getCode()[0]) {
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
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Full redraw with the same per-key state rules as the dirty-rectangle version, but without
	 * the overlap test or the per-key exception guard.
	 */
	@SuppressLint("WrongCall")
	public void onDraw(Canvas canvas) {
		LinkedList<Key> klist = getCurKeyList();

		Key key = null;
		for (int i = 0; i < klist.size(); i++) {
			key = klist.get(i);
			if (key != null && key.mVisible) {
				if (mKeyDown == key) {
					if (key.isMovingKey() || key.isMoveStateKey()) {
						key.onDraw(canvas, Key.KEY_STATUS.KS_DOWN, mAction);
					} else {
						key.onDraw(canvas, Key.KEY_STATUS.KS_DOWN);
					}
				} else {
					if (mIsAdditionalMode) {
						if (mKeyMove == key) {
							switch (key.getCode()[0]) {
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
			}
		}
	}

	/**
	 * Both KO codes map to "KO" and both EN codes to "EN"; KEY_MODE_GLOBAL and any other code
	 * change nothing.
	 */
	public void modeChangeByDirect(int mode) {
		switch (mode) {
		case KEY_MODE_KO:
		case KEY_MODE_KO2:
			SoftKeyboard.gSoftKeyboard.modeChange("KO");
			break;
		case KEY_MODE_EN:
		case KEY_MODE_EN2:
			SoftKeyboard.gSoftKeyboard.modeChange("EN");
			break;
		case KEY_MODE_NUM:
			SoftKeyboard.gSoftKeyboard.modeChange("NUM");
			break;
		case KEY_MODE_SYM:
			SoftKeyboard.gSoftKeyboard.modeChange("SYM");
			break;
		default:
			break;
		}
	}

	/**
	 * A swipe on the mode key picks the mode: in landscape up gives NUM and down gives SYM, while
	 * in portrait up and down both give NUM, with the second argument false for up and true for
	 * down; left gives EN, right gives KO and center calls the no-argument modeChange.
	 */
	public void modeChangeByAction(int action) {
		if (SoftKeyboard.getOrientMode() == Configuration.ORIENTATION_LANDSCAPE) {
			// 가로
			if (action == TouchManager.MOTION_CENTER) {
				SoftKeyboard.gSoftKeyboard.modeChange(); // 키보드 변경 처리
			} else if (action == TouchManager.MOTION_UP) {
				SoftKeyboard.gSoftKeyboard.modeChange("NUM");
			} else if (action == TouchManager.MOTION_DOWN) {
				SoftKeyboard.gSoftKeyboard.modeChange("SYM");
			} else if (action == TouchManager.MOTION_LEFT) {
				SoftKeyboard.gSoftKeyboard.modeChange("EN");
			} else if (action == TouchManager.MOTION_RIGHT) {
				SoftKeyboard.gSoftKeyboard.modeChange("KO");
			}
		} else {
			if (action == TouchManager.MOTION_CENTER) {
				SoftKeyboard.gSoftKeyboard.modeChange(); // 키보드 변경 처리
			} else if (action == TouchManager.MOTION_UP) {
				SoftKeyboard.gSoftKeyboard.modeChange("NUM", false);
			} else if (action == TouchManager.MOTION_DOWN) {
				SoftKeyboard.gSoftKeyboard.modeChange("NUM", true);
			} else if (action == TouchManager.MOTION_LEFT) {
				SoftKeyboard.gSoftKeyboard.modeChange("EN");
			} else if (action == TouchManager.MOTION_RIGHT) {
				SoftKeyboard.gSoftKeyboard.modeChange("KO");
			}
		}
	}

	public Key getKeyDown() {
		return mKeyDown;
	}

	/**
	 * The long-press text takes precedence only while a long press is active and its text is set;
	 * otherwise the normal preview string is returned.
	 */
	public final String getPreviewStr() {
		return (mKeyLongpressed && mStrPreviewLongpress != null) ? mStrPreviewLongpress
				: mStrPreview;
	}

	/**
	 * The touch character gets the same shift state so its output matches the list being drawn.
	 */
	public void setShifted(boolean bShifted) {
		mShifted = bShifted;
		if (mTouchCharacter != null)
			mTouchCharacter.setShifted(mShifted);
	}

	public void setPrevMode(int mode) {
	}

	public void _popupSetting() {
		if (SoftKeyboard.gSoftKeyboard != null)
			SoftKeyboard.gSoftKeyboard.popupSetting();
	}

	public void _popupSpeech() {
		if (SoftKeyboard.gSoftKeyboard != null) {
			SoftKeyboard.gSoftKeyboard.popupSpeech();
		}
	}

	public void showHomeMenu(boolean bShow) {
		if (SoftKeyboard.gSoftKeyboard != null) {
			SoftKeyboard.gSoftKeyboard.showHomeMenu(bShow);
		}
	}

	public void showTAHomePage() {
		if (SoftKeyboard.gSoftKeyboard != null) {
			SoftKeyboard.gSoftKeyboard.showTouchAirHomepage();
		}
	}

	/**
	 * Invalidates the area of every visible enter-type key; KEY_IME_NONE and KEY_IME_UNSPECIFIED
	 * are not in the set.
	 */
	protected void refreshEnterKey(LinkedList<Key> klist) {
		Key key = null;
		for (int i = 0; i < klist.size(); i++) {
			key = klist.get(i);
			switch (key.getCode()[0]) {
			case KEY_ENTER:
			case KEY_COMMIT:
			case KEY_IME_DONE:
			case KEY_IME_GO:
			case KEY_IME_NEXT:
			case KEY_IME_SEARCH:
			case KEY_IME_SEND:
				if (key.isVisible()) {
					mKeypadView.refreshUi(key.getAreaRefresh());
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Two passes: the first hides every enter-type key, and the second shows just one of them.
	 * Example: with mImeOptionKey set to KEY_IME_GO, not composing and not in additional mode,
	 * only the Go key ends up visible; while composing, only Commit shows.
	 */
	protected void changeEnterKey(LinkedList<Key> klist, boolean bComposing) {
		Key key = null;
		for (int i = 0; i < klist.size(); i++) {
			key = klist.get(i);
			switch (key.getCode()[0]) {
			case KEY_ENTER:
			case KEY_COMMIT:
			case KEY_IME_DONE:
			case KEY_IME_GO:
			case KEY_IME_NEXT:
			case KEY_IME_SEARCH:
			case KEY_IME_SEND:
				key.setVisible(false);
				break;
			default:
				break;
			}
		}

		for (int i = 0; i < klist.size(); i++) {
			key = klist.get(i);
			// This test comes first, so a key whose code equals mImeOptionKey is handled here even
			// when that code is also KEY_ENTER.
			if (key.getCode()[0] == mImeOptionKey) {
				key.setVisible(!mIsAdditionalMode && !bComposing);
			} else if (key.getCode()[0] == KEY_COMMIT) {
				key.setVisible(!mIsAdditionalMode && bComposing);
			} else if (key.getCode()[0] == KEY_SPACE) {
				// Space, delete and mode disappear in additional mode, leaving their places to the
				// KEY_ADDS keys.
				key.setVisible(!mIsAdditionalMode);
			} else if (key.getCode()[0] == KEY_DEL) {
				key.setVisible(!mIsAdditionalMode);
			} else if (key.getCode()[0] == KEY_MODE) {
				key.setVisible(!mIsAdditionalMode);
			}
		}
	}

	/**
	 * Both lists are updated so the enter key stays consistent when shift switches lists;
	 * mEnterMode records which of enter or commit is now meant.
	 */
	protected void changeEnterKey(boolean bComposing) {
		mEnterMode = bComposing ? KEY_COMMIT : KEY_ENTER;
		changeEnterKey(mKeyList, bComposing);
		changeEnterKey(mKeyListShifted, bComposing);
	}

	public int getEnterMode() {
		return mEnterMode;
	}

	/**
	 * Inclusive range check: 9100 and 9900 both count, while KEY_DIRECT (8000) does not.
	 */
	public boolean isSpecialKey(int keyCode) {
		return (KEY_SPECIAL_START <= keyCode && keyCode <= KEY_SPECIAL_END) ? true
				: false;
	}

	/**
	 * Covers KEY_ENTER through KEY_IME_UNSPECIFIED, so KEY_COMMIT and the plain enter key also
	 * count as IME keys.
	 */
	public boolean isImeKey(int keyCode) {
		return (KEY_ENTER <= keyCode && keyCode <= KEY_IME_UNSPECIFIED) ? true
				: false;
	}

	/**
	 * Returns early when the mode does not change, so visibility is not rebuilt without need.
	 */
	public void setAdditionalMode(boolean bAddsMode) {
		if (mIsAdditionalMode == bAddsMode)
			return;

		mIsAdditionalMode = bAddsMode;

		// Only the list in use is changed here, while the later changeEnterKey call updates both
		// lists.
		LinkedList<Key> klist = getCurKeyList();
		Key key = null;
		int CODE = 0;
		for (int i = 0; i < klist.size(); i++) {
			key = klist.get(i);
			CODE = key.getCode()[0];

			// Entering or leaving additional mode always shows the home key and hides the advert
			// home key; the KEY_ADDS keys follow the mode.
			switch (CODE) {
			case KEY_HOME:
				key.setVisible(true);
				break;
			case KEY_HOME_ADVERT:
				key.setVisible(false);
				break;
			case KEY_ADDS_00:
			case KEY_ADDS_01:
			case KEY_ADDS_02:
			case KEY_ADDS_03:
				key.setVisible(bAddsMode);
				break;
			}
		}
		// Passing false means the commit key stays hidden after this call even if a composition is
		// in progress.
		changeEnterKey(false);
	}

	/**
	 * true shows the home key and hides the advert home key; false does the reverse.
	 */
	public void setHomeAdvertMode(boolean bAddsMode) {
		LinkedList<Key> klist = getCurKeyList();
		Key key = null;
		int CODE = 0;
		for (int i = 0; i < klist.size(); i++) {
			key = klist.get(i);
			CODE = key.getCode()[0];

			switch (CODE) {
			case KEY_HOME:
				key.setVisible(bAddsMode);
				break;
			case KEY_HOME_ADVERT:
				key.setVisible(!bAddsMode);
				break;
			}
		}
		changeEnterKey(false);
	}

	public boolean isAdditionalMode() {
		return mIsAdditionalMode;
	}

	public boolean isExtendedMode() {
		return mIsKeyExtendedMode;
	}

	/**
	 * Size 0 and any unknown size use a fixed 15. Size 1 gives 35 plus 20 per position step and
	 * size 2 gives 55 plus 40; for example size 2 at position 1 gives 95. The cast truncates any
	 * fraction.
	 */
	public int getOffsetX() {
		int offset_x;
		switch (SoftKeyboard.mKeypadSize) {
		case 1:
			offset_x = (int) (35 + SoftKeyboard.mKeypadPosition * 20f);
			break;
		case 2:
			offset_x = (int) (55 + SoftKeyboard.mKeypadPosition * 40f);
			break;
		default:
			offset_x = 15;
			break;
		}
		return offset_x;
	}

	public int getOffsetY() {
		return 10;
	}

	/**
	 * Larger size values give narrower keys: 90 for the default, 82 for size 1 and 74 for size 2.
	 */
	public int getKeyWidth() {
		int key_width;
		switch (SoftKeyboard.mKeypadSize) {
		case 1:
			key_width = 82;
			break;
		case 2:
			key_width = 74;
			break;
		default:
			key_width = 90;
			break;
		}
		return key_width;
	}

	/**
	 * The same three sizes, with narrower keys when SoftKeyboard.IsKoTypeChunJiIn() is true, for
	 * example 70 in place of 82 at size 1.
	 */
	public int getKeyWidthForChunJiIn() {
		int key_width;
		switch (SoftKeyboard.mKeypadSize) {
		case 1:
			key_width = SoftKeyboard.IsKoTypeChunJiIn() ? 70 : 82;
			break;
		case 2:
			key_width = SoftKeyboard.IsKoTypeChunJiIn() ? 64 : 74;
			break;
		default:
			key_width = SoftKeyboard.IsKoTypeChunJiIn() ? 76 : 90;
			break;
		}
		return key_width;
	}

	/**
	 * Key height falls from 88 to 80 to 72 as the size setting goes from the default to 2.
	 */
	public int getKeyHeight() {
		int key_height;
		switch (SoftKeyboard.mKeypadSize) {
		case 1:
			key_height = 80;
			break;
		case 2:
			key_height = 72;
			break;
		default:
			key_height = 88;
			break;
		}
		return key_height;
	}

	/**
	 * Scales SoftKeyboard.mScreenRate by the size setting; for example a screen rate of 1.5 at
	 * size 1 gives 1.35.
	 */
	public static float getRate() {
		float rate;
		switch (SoftKeyboard.mKeypadSize) {
		case 1:
			rate = 0.9f * SoftKeyboard.mScreenRate;
			break;
		case 2:
			rate = 0.8f * SoftKeyboard.mScreenRate;
			break;
		default:
			rate = 1.0f * SoftKeyboard.mScreenRate;
			break;
		}
		return rate;
	}

	public int getTouchAction() {
		return mCurTouchAction;
	}

	/**
	 * 메뉴층 키인지 판단 보조메뉴로 사용되는 키에 대한 판별
	 */
	public static boolean isMenuKey(Key key) {
		// A null key is not a menu key. KEY_DEL_F, KEY_IME_NONE and KEY_IME_UNSPECIFIED are also
		// not in the set.
		if (null != key) {
			switch (key.getCode()[0]) {
			case KEY_DEL:
			case KEY_ENTER:
			case KEY_COMMIT:
			case KEY_IME_DONE:
			case KEY_IME_GO:
			case KEY_IME_NEXT:
			case KEY_IME_SEND:
			case KEY_IME_SEARCH:
			case KEY_SPACE:
			case KEY_HOME:
			case KEY_MODE:
			case KEY_ADDS_00:
			case KEY_ADDS_01:
			case KEY_ADDS_02:
			case KEY_ADDS_03:
				return true;
			default:
				return false;
			}
		} else {
			return false;
		}
	}

	// 키 목록을 처음부터 다시 읽는다.
	public void fullReload() {
		// Both lists are emptied before the subclass loaders run, so keys are not added twice.
		mKeyList.clear();
		mKeyListShifted.clear();

		loadKey();
		loadKeyShifted();
	}

	/**
	 * Drops shift, optionally rebuilds the key lists, then moves the menu-row keys to the layout
	 * chosen by SoftKeyboard.mPortraitMenuLayout and sets the enter key again.
	 */
	public void reload(boolean bFullReload) {
		resetShift();
		if (mTouchCharacter != null)
			mTouchCharacter.setShifted(false);

		if (bFullReload)
			fullReload();

		// Without all four menu slots, the rest of the method is skipped, resolveImeOptionKey
		// included.
		if (mRectMenu01 == null || mRectMenu02 == null || mRectMenu03 == null
				|| mRectMenu04 == null) {
			return;
		}

		// rearrange the menu keys according to the portrait menu layout
		Rect rectMode = mRectMenu01;
		// Layout 0 and any unknown value use mode, space, enter, delete in slots 01 to 04. Layout
		// 1 swaps mode and delete, layout 2 swaps enter and delete, and layout 3 puts enter first
		// and delete last.
		Rect rectSpace = mRectMenu02;
		Rect rectEnter = mRectMenu03;
		Rect rectDel = mRectMenu04;
		if (SoftKeyboard.mPortraitMenuLayout == 1) {
			rectDel = mRectMenu01;
			rectSpace = mRectMenu02;
			rectEnter = mRectMenu03;
			rectMode = mRectMenu04;
		} else if (SoftKeyboard.mPortraitMenuLayout == 2) {
			rectMode = mRectMenu01;
			rectSpace = mRectMenu02;
			rectDel = mRectMenu03;
			rectEnter = mRectMenu04;
		} else if (SoftKeyboard.mPortraitMenuLayout == 3) {
			rectEnter = mRectMenu01;
			rectSpace = mRectMenu02;
			rectMode = mRectMenu03;
			rectDel = mRectMenu04;
		}

		// Every enter-type variant takes the same slot, since only one of them is visible at a
		// time.
		Key key = null;
		if (mKeyList != null) {
			for (int i = 0; i < mKeyList.size(); i++) {
				key = mKeyList.get(i);
				if (key != null) {
					if (key.getCode()[0] == KEY_DEL) {
						key.setArea(rectDel);
					} else if (key.getCode()[0] == KEY_SPACE) {
						key.setArea(rectSpace);
					} else if (key.getCode()[0] == KEY_ENTER
							|| key.getCode()[0] == KEY_COMMIT
							|| key.getCode()[0] == KEY_IME_DONE
							|| key.getCode()[0] == KEY_IME_GO
							|| key.getCode()[0] == KEY_IME_NEXT
							|| key.getCode()[0] == KEY_IME_SEARCH
							|| key.getCode()[0] == KEY_IME_SEND) {
						key.setArea(rectEnter);
					} else if (key.getCode()[0] == KEY_MODE) {
						key.setArea(rectMode);
					}
				}
			}
		}

		// The shifted list gets the same placement, so the menu row stays put when shift switches
		// lists.
		if (mKeyListShifted != null) {
			for (int i = 0; i < mKeyListShifted.size(); i++) {
				key = mKeyListShifted.get(i);
				if (key != null) {
					if (key.getCode()[0] == KEY_DEL) {
						key.setArea(rectDel);
					} else if (key.getCode()[0] == KEY_SPACE) {
						key.setArea(rectSpace);
					} else if (key.getCode()[0] == KEY_ENTER
							|| key.getCode()[0] == KEY_COMMIT
							|| key.getCode()[0] == KEY_IME_DONE
							|| key.getCode()[0] == KEY_IME_GO
							|| key.getCode()[0] == KEY_IME_NEXT
							|| key.getCode()[0] == KEY_IME_SEARCH
							|| key.getCode()[0] == KEY_IME_SEND) {
						key.setArea(rectEnter);
					} else if (key.getCode()[0] == KEY_MODE) {
						key.setArea(rectMode);
					}
				}
			}
		}
		// Runs after the keys are moved so the visible enter key matches the editor's current IME
		// action.
		resolveImeOptionKey();
	}

	/**
	 * Each code steps the shift cycle: OFF gives status 1 with the first shift-on key shown, ON
	 * gives status 2 with the second shown, and ON2 returns to status 0. Other codes change
	 * nothing.
	 */
	protected void changeShiftKeyStatus(int nCode) {
		switch (nCode) {
		case Keypad.KEY_SHIFT_OFF:
			if (mKeyShiftOn != null) {
				mKeyShiftOn.setVisible(true);
			}
			if (mKeyShiftOn2 != null) {
				mKeyShiftOn2.setVisible(false);
			}
			mShiftStatus = 1;
			break;
		case Keypad.KEY_SHIFT_ON:
			if (mKeyShiftOn != null) {
				mKeyShiftOn.setVisible(false);
			}
			if (mKeyShiftOn2 != null) {
				mKeyShiftOn2.setVisible(true);
			}
			mShiftStatus = 2;
			break;
		case Keypad.KEY_SHIFT_ON2:
			if (mKeyShiftOn != null) {
				mKeyShiftOn.setVisible(true);
			}
			if (mKeyShiftOn2 != null) {
				mKeyShiftOn2.setVisible(false);
			}
			mShiftStatus = 0;
			break;
		}
	}

	/**
	 * commitCompose runs before hideWindow, so the touch character's composition is reset and
	 * committed while the editor is still attached.
	 */
	public void hideKeypad() {
		commitCompose();
		mStrCompose = "";
		SoftKeyboard.gSoftKeyboard.hideWindow();
	}

	/**
	 * The home key must be a KeyIcon, because it is cast without a check. Its foreground becomes
	 * mMenu_01 while SoftKeyboard.mAdvertView is set and mMenu_00 otherwise, and only visible home
	 * keys are changed and redrawn.
	 */
	protected void refreshHomeKey(LinkedList<Key> klist) {
		Key key = null;
		for (int i = 0; i < klist.size(); i++) {
			key = klist.get(i);
			switch (key.getCode()[0]) {
			case KEY_HOME:
				if (key.isVisible()) {
					KeyIcon kicon = (KeyIcon) key;
					if (SoftKeyboard.mAdvertView) {
						kicon.setKeyDrawableFore(mMenu_01, null);
					} else {
						kicon.setKeyDrawableFore(mMenu_00, null);
					}
					mKeypadView.refreshUi(key.getAreaRefresh());
				}
				break;
			default:
				break;
			}
		}
	}
}
