/*
 * Holds one keypad key: its codes with per-code shifted flags, its screen rectangle and the
 * rectangles derived from it, its visibility, and optional long-press, reference-text and preview
 * helpers. setArea and the copy constructor derive a pressed-offset rectangle, the center point, a
 * widened touch rectangle and a larger refresh rectangle from the main area. Drawing is delegated
 * to a KeyDrawable with a KEY_STATUS, and hit tests combine visibility with the touch rectangle.
 */
package com.daltara.milgeegle;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Class for describing the position and characteristics of a single key in the
 * keyboard.
 */
public class Key
{

	protected static final int				OFFSET_DOWN_BTN_X					= 1;
	protected static final int				OFFSET_DOWN_BTN_Y					= 1;
	/**
	 * Padding unit for the derived rectangles; at 2, the touch area extends 4 px below the key and
	 * the refresh area 4 px on every side.
	 */
	private static int						INC_JONG							= 2;

	public static class RefText
	{
		private String						mText;

		public RefText(String strText)
		{
			mText = strText;
		}

		public final String getText()
		{
			return mText;
		}
	}

	public static class Longpress
	{
		/**
		 * Named values for the type passed to the Longpress constructor, which accepts any int.
		 */
		public static final int				LCODE_EX0							= 1000;
		public static final int				LCODE_EX1							= 1001;
		public static final int				LCODE_EX2							= 1002;
		public static final int				LCODE_EX3							= 1003;
		public static final int				LCODE_EX4							= 1004;
		public static final int				LCODE_TEXT							= 900;
		public static final int				LCODE_EDIT							= 1010;

		public static final int				LCODE_SETTING						= 2000;
		public static final int				LCODE_SPEECH						= 2001;
		public static final int				LCODE_HOME							= 2002;
		public static final int				LCODE_URL							= 2003;

		private int							mType;
		private String						mText;
		private int							mInterval;

		public Longpress(final int type, final String text)
		{
			mType = type;
			mText = text;
			// Default interval, which setInterval can override.
			mInterval = 600;
		}

		public void setInterval(int interval)
		{
			mInterval = interval;
		}

		public int getInterval()
		{
			return mInterval;
		}

		public int getType()
		{
			return mType;
		}

		public final String getText()
		{
			return mText;
		}
	}

	public int								mCenterX;
	public int								mCenterY;

	public boolean							mVisible							= true;

	protected boolean						mMovingKey							= false;
	protected boolean						mMoveStateKey						= false;

	protected String						mLabel;
	protected int[]							mCode;
	/**
	 * Final, so the array itself is fixed at construction; isShifted returns this same array.
	 */
	protected final boolean[]				mShifted;

	/**
	 * The main area offset by (1,1).
	 */
	protected Rect							mAreaDown;
	protected Rect							mArea;

	protected Rect							mJongArea;
	protected Rect							mTouchArea;
	protected Rect							mAreaRefresh;

	protected KeyDrawable					mKeyDrawableBack;
	private PreviewAssistor					mPreviewAssistor					= null;
	private Longpress						mLongpress;
	private RefText							mRefText;

	enum KEY_STATUS
	{
		KS_NORMAL,
		KS_DOWN;
	}

	/**
	 * Create a copy of the given key.
	 */
	public Key(final Key key)
	{
		// Codes and shift flags are copied element by element, so the copy owns its arrays; the
		// area, drawable and preview helper are shared with the source key.
		mCode = new int[key.mCode.length];
		for (int i = 0; i < key.mCode.length; i++)
			mCode[i] = key.mCode[i];
		mShifted = new boolean[key.mShifted.length];
		for (int i = 0; i < key.mShifted.length; i++)
			mShifted[i] = key.mShifted[i];

		if (key.mLabel != null)
			mLabel = new String(key.mLabel);
		mKeyDrawableBack = key.mKeyDrawableBack;

		mArea = key.mArea;
		mAreaDown = new Rect(mArea);
		mAreaDown.offset(OFFSET_DOWN_BTN_X, OFFSET_DOWN_BTN_Y);
		mCenterX = mArea.left + (mArea.width() >> 1);
		mCenterY = mArea.top + (mArea.height() >> 1);
		mVisible = key.mVisible;
		mTouchArea = new Rect(mArea.left - 2, mArea.top, mArea.right + 2, mArea.bottom + (2 * INC_JONG));
		mAreaRefresh = new Rect(mArea.left - (2 * INC_JONG), mArea.top - (2 * INC_JONG), mArea.right + (2 * INC_JONG),
				mArea.bottom + (2 * INC_JONG));
		mJongArea = mArea;
		mPreviewAssistor = key.mPreviewAssistor;
	}

	public Key(final int[] code, final boolean[] shifted, final KeyDrawable keyDrawable, final Rect areaBorder)
	{
		mCode = new int[code.length];
		for (int i = 0; i < code.length; i++)
			mCode[i] = code[i];
		mShifted = new boolean[shifted.length];
		for (int i = 0; i < shifted.length; i++)
			mShifted[i] = shifted[i];
		mKeyDrawableBack = keyDrawable;
		// setArea computes the center and all derived rectangles from the given border.
		setArea(areaBorder);
	}

	public final Longpress getLongpress()
	{
		return mLongpress;
	}

	public Key setLongpress(final Longpress longpress)
	{
		mLongpress = longpress;
		return this;
	}

	public Key setReference(final RefText refText)
	{
		mRefText = refText;
		return this;
	}

	public String getRefText()
	{
		// Returns an empty string when no reference has been set.
		return mRefText != null ? mRefText.getText() : "";
	}

	public Key(final int[] code, boolean[] shifted, final KeyDrawable keyDrawable, final Rect areaBorder, final boolean bMovingKey,
		final boolean bVisible)
	{
		// Chains through the five-argument form, which sets the moving flag after the base
		// constructor; visibility is applied last.
		this(code, shifted, keyDrawable, areaBorder, bMovingKey);
		mVisible = bVisible;
	}

	public Key(final int[] code, boolean[] shifted, final KeyDrawable keyDrawable, final Rect areaBorder, final boolean bMovingKey)
	{
		this(code, shifted, keyDrawable, areaBorder);
		mMovingKey = bMovingKey;
	}

	public void setArea(final Rect area)
	{
		mArea = area;
		mAreaDown = new Rect(mArea);
		mAreaDown.offset(OFFSET_DOWN_BTN_X, OFFSET_DOWN_BTN_Y);
		// Halving uses a shift; e.g. left 10 and width 51 give center x 10 + 25 = 35.
		mCenterX = mArea.left + (mArea.width() >> 1);
		mCenterY = mArea.top + (mArea.height() >> 1);
		// e.g. area (10,20,60,80) gives a touch area of (8,20,62,84) and a refresh area of
		// (6,16,64,84); mArea itself is stored by reference, not copied.
		mTouchArea = new Rect(mArea.left - 2, mArea.top, mArea.right + 2, mArea.bottom + (2 * INC_JONG));
		mAreaRefresh = new Rect(mArea.left - (2 * INC_JONG), mArea.top - (2 * INC_JONG), mArea.right + (2 * INC_JONG), mArea.bottom
			+ (2 * INC_JONG));
		mJongArea = mArea;
	}

	public Key setPreviewAssistor(final PreviewAssistor previewAssistor)
	{
		mPreviewAssistor = previewAssistor;
		return this;
	}

	public PreviewAssistor getPreviewAssistor()
	{
		return mPreviewAssistor;
	}

	public boolean isMovingKey()
	{
		return mMovingKey;
	}

	public boolean isMoveStateKey()
	{
		return mMoveStateKey;
	}

	/**
	 * Returns the key codes.
	 */
	public int[] getCode()
	{
		return mCode;
	}

	/**
	 * Returns the label of the key.
	 */
	public String getLabel()
	{
		return mLabel;
	}

	/**
	 * Returns the shifted flags of the key codes.
	 */
	public final boolean[] isShifted()
	{
		return mShifted;
	}

	public void onDraw(Canvas canvas, final KEY_STATUS keyStatus, final int shiftState)
	{
		// Invisible keys draw nothing; this form also passes the shift state and the moving flag
		// to the drawable.
		if (mVisible)
			mKeyDrawableBack.onDraw(canvas, mArea, keyStatus, shiftState, mMovingKey);
	}

	public void onDraw(Canvas canvas, final KEY_STATUS keyStatus)
	{
		if (mVisible)
			mKeyDrawableBack.onDraw(canvas, mArea, keyStatus);
	}
	
	public void onDraw(Canvas canvas, final KeyDrawable backIcon)
	{
		// Draws the given icon over mJongArea, always in the normal state.
		if (mVisible)
			backIcon.onDraw(canvas, mJongArea, KEY_STATUS.KS_NORMAL);
	}

	/**
	 * Detects if a point falls inside the touch area of this visible key.
	 * 
	 * @param x
	 *            the x-coordinate of the point
	 * @param y
	 *            the y-coordinate of the point
	 * @return whether or not the point falls inside the key.
	 */
	public boolean isInside(final int x, final int y)
	{
		// Evaluated as (mVisible && mTouchArea != null) ? contains : false, so a hidden key never
		// registers a touch.
		return mVisible && mTouchArea != null ? mTouchArea.contains(x, y) : false;
	}

	public Rect getArea()
	{
		return mArea;
	}

	public Rect getAreaRefresh()
	{
		return mAreaRefresh;
	}

	public void setVisible(boolean bVisible)
	{
		mVisible = bVisible;
	}

	public boolean isVisible()
	{
		return mVisible;
	}

}
