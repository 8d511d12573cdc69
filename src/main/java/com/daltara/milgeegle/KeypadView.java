/*
 * A custom view that paints the current keypad over a background picked by mode, turns each touch
 * event into a TouchMessage snapshot for the keypad, and keeps a preview popup above the held key.
 * Until setKeypad has run, onTouchEvent returns false and nothing reaches a keypad. Down and move
 * refresh the preview only after the keypad has handled the touch, because the keypad decides
 * which key is held and what text to show; up and cancel hide it. The feedback methods read
 * SoftKeyboard's static settings on each call, and the constructor requires the context to be a
 * SoftKeyboard.
 */
package com.daltara.milgeegle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;

/**
 * The view of the current keypad: draws the mode's background and the keypad's keys, hands the
 * touches to the keypad, shows the key preview and plays the key feedback.
 */
public class KeypadView extends View {

	/** One pointer's position and time, with the batched samples before it, oldest first. */
	public static class TouchMessage {
		private final float mX, mY;
		private final long mEventTime;
		private final TouchMessage[] mHistory;

		/**
		 * Used for the history entries, which get a null history, so getHistorySize reports 0 for
		 * them.
		 */
		private TouchMessage(float x, float y, long eventTime, TouchMessage[] history) {
			mX = x;
			mY = y;
			mEventTime = eventTime;
			mHistory = history;
		}

		public TouchMessage(MotionEvent me) {
			// The array is sized by the event's batched sample count and then filled index by
			// index; the nested entries carry no history of their own.
			this(me.getX(), me.getY(), me.getEventTime(), new TouchMessage[me.getHistorySize()]);
			for (int i = 0; i < mHistory.length; i++)
				mHistory[i] = new TouchMessage(me.getHistoricalX(i), me.getHistoricalY(i), me.getHistoricalEventTime(i), null);
		}

		public float getX() {
			return mX;
		}

		public float getY() {
			return mY;
		}

		public long getEventTime() {
			return mEventTime;
		}

		public int getHistorySize() {
			return mHistory == null ? 0 : mHistory.length;
		}

		/**
		 * There is no bounds check, so i must lie in 0 to getHistorySize() - 1.
		 */
		public TouchMessage getHistoricalTouchMessage(int i) {
			return mHistory[i];
		}
	}

	private SoftKeyboard mSoftKeyboard;
	private Keypad mKeypad;
	private String mBgKo, mBgEn, mBgNum;
	private Drawable mBg;
	private KeypadPanel mKeypadPanel;
	private PreviewPopup mPreviewPopup;
	/** The position last handed to the popup, before the popup shifts it. */
	private int mPreviewX, mPreviewY;
	/**
	 * Cleared by hidePreview and resetCalcPreviewPos, so the next updatePreview dismisses and
	 * reopens the popup instead of only updating its text.
	 */
	private boolean mPreviewPosValid;

	public KeypadView(Context context, String bgKo, String bgEn, String bgNum) {
		super(context);
		// The cast throws ClassCastException for any context that is not a SoftKeyboard.
		mSoftKeyboard = (SoftKeyboard) context;
		mBgKo = bgKo;
		mBgEn = bgEn;
		mBgNum = bgNum;
	}

	public void setKeypad(Keypad keypad, String mode) {
		// The preview is hidden before the keypad is swapped, so a popup for the old keypad's key
		// does not stay on screen.
		hidePreview();
		mKeypad = keypad;
		keypad.setKeypadView(this);
		// Any mode other than "KO" or "EN", including null or "SYM", gets the number background.
		String bg = "KO".equals(mode) ? mBgKo : "EN".equals(mode) ? mBgEn : mBgNum;
		mBg = KeyDrawable.loadIcon(bg);
		refreshUi();
	}

	public void setKeypadBase(KeypadPanel keypadPanel) {
		// This only detaches the view from the previous panel; it does not add it to the new one.
		if (mKeypadPanel != null)
			mKeypadPanel.removeView(this);
		mKeypadPanel = keypadPanel;
	}

	public int getKeypadWidth() {
		return mKeypad.getWidth();
	}

	public int getKeypadHeight() {
		return mKeypad.getHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBg != null) {
			// The background is stretched to the view's current size on every draw, and the keys
			// are painted after it so they sit on top.
			mBg.setBounds(0, 0, getWidth(), getHeight());
			mBg.draw(canvas);
		}
		if (mKeypad != null)
			mKeypad.onDraw(canvas);
	}

	public void refreshUi() {
		invalidate();
	}

	public void refreshUi(Rect rect) {
		invalidate(rect);
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		if (mKeypad == null)
			return false;
		switch (me.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mKeypad.onTouchDown(new TouchMessage(me));
			updatePreview();
			break;
		case MotionEvent.ACTION_MOVE:
			mKeypad.onTouchMove(new TouchMessage(me));
			updatePreview();
			break;
		case MotionEvent.ACTION_UP:
			mKeypad.onTouchUp(new TouchMessage(me));
			hidePreview();
			break;
		case MotionEvent.ACTION_CANCEL:
			// Cancel carries no final position, so the keypad only drops the held key instead of
			// handling a touch up.
			mKeypad.releaseKeyDown();
			hidePreview();
			break;
		}
		return true;
	}

	@Override
	public void setVisibility(int visibility) {
		// The popup is a separate window, so it is hidden first to avoid leaving it over a hidden
		// keypad.
		if (visibility != VISIBLE)
			hidePreview();
		super.setVisibility(visibility);
	}

	public void reset() {
		if (mKeypad != null)
			mKeypad.reset();
		hidePreview();
		refreshUi();
	}

	/** Shows the held key's preview text, or its guide, above the key. */
	public void updatePreview() {
		Key key = mKeypad == null ? null : mKeypad.getKeyDown();
		String text = mKeypad == null ? null : mKeypad.getPreviewStr();
		PreviewAssistor assistor = key == null ? null : key.getPreviewAssistor();
		// The preview is skipped when previews are off, no key is held, the view has no window
		// token for the popup to attach to, or there is neither text nor guide content.
		if (SoftKeyboard.mPreviewType == SoftKeyboard.PREVIEW_NONE || key == null || getWindowToken() == null
				|| ((text == null || text.length() == 0) && (assistor == null || assistor.isNullContents()))) {
			hidePreview();
			return;
		}
		if (mPreviewPopup == null)
			mPreviewPopup = new PreviewPopup(getContext(), this);

		int size = SoftKeyboard.getKeyRealWidth();
		int[] loc = new int[2];
		getLocationOnScreen(loc);
		Rect area = key.getArea();
		// The popup is a square one key wide, centred on the key and ending at its top. For
		// example, a view at (0, 500) with a key centred at x 100, top 40 and size 80 gives x 60
		// and y 460.
		int x = loc[0] + area.centerX() - size / 2;
		int y = loc[1] + area.top - size;
		// The popup counts y from the bottom edge in landscape (see PreviewPopup.showPreview).
		if (SoftKeyboard.getOrientMode() == SoftKeyboard.ORIENT_LANDSCAPE)
			y = getResources().getDisplayMetrics().heightPixels - (loc[1] + area.top);

		// At an unchanged position only the text is replaced, which avoids dismissing and
		// reshowing the popup on every move.
		if (mPreviewPosValid && mPreviewPopup.isShowing() && x == mPreviewX && y == mPreviewY) {
			mPreviewPopup.setPreviewText(text, mKeypad.getTouchAction());
			return;
		}
		if (mPreviewPopup.isShowing())
			mPreviewPopup.dismiss();
		// The position is stored before showing, so the next call can compare against it.
		mPreviewX = x;
		mPreviewY = y;
		mPreviewPosValid = true;
		mPreviewPopup.showPreview(this, 0, text, x, y, size, size, assistor, mKeypad.getTouchAction());
	}

	public void hidePreview() {
		mPreviewPosValid = false;
		if (mPreviewPopup != null && mPreviewPopup.isShowing())
			mPreviewPopup.dismiss();
	}

	public void resetCalcPreviewPos() {
		mPreviewPosValid = false;
	}

	public void runVibrator() {
		// mKeyVibrate is used as the vibration length in milliseconds; 0 or less turns vibration
		// off.
		if (SoftKeyboard.mKeyVibrate > 0)
			mSoftKeyboard.getVibrator().vibrate(SoftKeyboard.mKeyVibrate);
	}

	public void runSoundType() {
		// Sound plays only in normal ringer mode, with equal left and right volume, priority 1, no
		// loop and normal rate.
		if (SoftKeyboard.mKeySoundTypeOn && mSoftKeyboard.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
			mSoftKeyboard.getSoundPool().play(mSoftKeyboard.getSoundTypeId(), SoftKeyboard.mKeyVolume, SoftKeyboard.mKeyVolume, 1, 0, 1f);
	}

	/** Plays the drag sound of direction index 0-3 (up, right, down, left). */
	public void runSoundWheek(int index) {
		if (SoftKeyboard.mKeySoundWheekOn && mSoftKeyboard.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			SoundPool pool = mSoftKeyboard.getSoundPool();
			int[] ids = mSoftKeyboard.getSoundWheekId();
			// An index outside the loaded sound ids plays nothing.
			if (index >= 0 && index < ids.length)
				pool.play(ids[index], SoftKeyboard.mKeyVolume, SoftKeyboard.mKeyVolume, 1, 0, 1f);
		}
	}

	public void runVibratorSound() {
		runVibrator();
		runSoundType();
	}
}
