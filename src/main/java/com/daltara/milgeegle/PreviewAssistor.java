/*
 * Abstract base for drawing a 3x3 grid of assist buttons. The constructor builds the paints and
 * nine empty rectangles, then calls loadIcon to fill static background drawables that every
 * instance shares. setSize lays out the rectangles and sizes those icons. setTextSize derives text
 * anchors from the rectangles, so it only gives sensible positions after setSize has run.
 * Subclasses supply the step handling and drawing that read these rectangles and anchors.
 */
package com.daltara.milgeegle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class PreviewAssistor {
	public static final int IDX_NONE		= 0;
	/**
	 * IDX_NONE and IDX_CENTER share 0, so the middle cell doubles as the "no direction" index.
	 */
	public static final int IDX_CENTER		= 0;
	public static final int IDX_TOP			= 1;
	public static final int IDX_RIGHT		= 2;
	public static final int IDX_BOTTOM		= 3;
	public static final int IDX_LEFT		= 4;
	public static final int IDX_TOP_LEFT	= 5;
	public static final int IDX_TOP_RIGHT	= 6;
	public static final int IDX_BOTTOM_LEFT	= 7;
	public static final int IDX_BOTTOM_RIGHT= 8;

	public static final int IDX_COUNT		= 9;

	/**
	 * Index into each two-element icon array: normal background versus selected background.
	 */
	protected static final int BT_NORM=0,BT_SEL=1;

	/**
	 * Static, so once loaded these drawables are shared by every instance; bounds set by
	 * settingIcon on one instance apply to all.
	 */
	protected static Drawable[] mIconCenter = null;
	protected static Drawable[] mIconOutskirt = null;
	public static final float ADJUST_RATE = 0.90f;
	public static final float ADJUST_RATE_OUTSKIRT = 1.00f;

	protected int mWidth, mHeight;
	protected Rect[] mRectAssists;

	protected int mTextSize;
	protected Paint mPaintText, mPaintTextFoc, mPaintBack;
	protected int[] mAssistTextCenterX, mAssistTextCenterY;

	public PreviewAssistor() {
		mPaintText = new Paint();
		mPaintText.setColor(Color.BLACK);
		mPaintText.setTextAlign(Align.CENTER);
		mPaintText.setAntiAlias(true);
		mPaintText.setDither(true);

		mPaintTextFoc = new Paint();
		mPaintTextFoc.setColor(Color.WHITE);
		mPaintTextFoc.setTextAlign(Align.CENTER);
		mPaintTextFoc.setAntiAlias(true);
		mPaintTextFoc.setDither(true);

		mPaintBack = new Paint();
		mPaintBack.setARGB(255, 0, 100, 200);
		mPaintBack.setAntiAlias(true);
		mPaintBack.setDither(true);

		mRectAssists = new Rect[IDX_COUNT];
		for (int idx = 0; idx < IDX_COUNT; idx++) {
			mRectAssists[idx] = new Rect();
		}

		mAssistTextCenterX = new int[IDX_COUNT];
		mAssistTextCenterY = new int[IDX_COUNT];

		// loadIcon is dispatched dynamically, so a subclass override runs here before the subclass
		// constructor body.
		loadIcon();
	}

	protected void loadIcon() {
		if( mIconCenter == null )
			mIconCenter = new Drawable[2];
		if( mIconOutskirt == null )
			mIconOutskirt = new Drawable[2];

		// Each slot is filled only while null, so later instances reuse drawables already loaded.
		if( mIconCenter[BT_NORM] == null )
			mIconCenter[BT_NORM] = KeyDrawable.loadIcon("preview_btn_big_w");
		if( mIconCenter[BT_SEL] == null )
			mIconCenter[BT_SEL] = KeyDrawable.loadIcon("preview_btn_big");

		if( mIconOutskirt[BT_NORM] == null )
			mIconOutskirt[BT_NORM] = KeyDrawable.loadIcon("preview_btn_big_w");
		if( mIconOutskirt[BT_SEL] == null )
			mIconOutskirt[BT_SEL] = KeyDrawable.loadIcon("preview_btn_big_w");
	}

	protected void settingIcon() {
		// Every cell gets the same W_BLOCK_ASSIST by H_BLOCK_ASSIST size in setSize, so the top
		// cell's size fits any cell.
		final int W_BOUNDS = (int) (mRectAssists[IDX_TOP].width()*ADJUST_RATE_OUTSKIRT);
		final int H_BOUNDS = (int) (mRectAssists[IDX_TOP].height()*ADJUST_RATE_OUTSKIRT);

		for( int i=0; i<2; i++ ) {
			if( mIconCenter[i] != null ) {
				mIconCenter[i].setAlpha(192);
				mIconCenter[i].setBounds(0, 0, W_BOUNDS, H_BOUNDS);
			}
			if( mIconOutskirt[i] != null ) {
				mIconOutskirt[i].setAlpha(192);
				mIconOutskirt[i].setBounds(0, 0, W_BOUNDS, H_BOUNDS);
			}
		}
	}

	public void setSize(int nWidth, int nHeight) {
		// The layout is recomputed only when the size changes, but settingIcon runs on every call.
		if( nWidth != mWidth || nHeight != mHeight ) {
			mWidth = nWidth;
			mHeight = nHeight;
			
			// The area is split into a 3x3 grid of assist rectangles
			final int W_BLOCK = nWidth / 3;
			// Example for 300x240: W_BLOCK 100, H_BLOCK 80, margin 8, assist cells 90x72.
			final int H_BLOCK = nHeight / 3;

			final int W_MARGINE = (int) (W_BLOCK * 0.08);

			final int W_BLOCK_ASSIST = (int) (W_BLOCK * ADJUST_RATE);
			final int H_BLOCK_ASSIST = (int) (H_BLOCK * ADJUST_RATE);

			// With the numbers above, L1=2, L2=105, L3=208. The outer columns are pushed 8 pixels
			// away from the centred middle column, leaving gaps of 13 pixels.
			final int L1 = W_BLOCK - W_MARGINE - W_BLOCK_ASSIST;
			final int L2 = W_BLOCK + ((W_BLOCK - W_BLOCK_ASSIST) >> 1);
			final int L3 = W_BLOCK + W_BLOCK + W_MARGINE;

			// Rows are T1=8, T2=84, T3=160. The top row ends at H_BLOCK and the bottom row starts
			// at 2*H_BLOCK, so there is no vertical margin.
			final int T1 = 0 + H_BLOCK - H_BLOCK_ASSIST;
			final int T2 = H_BLOCK + ((H_BLOCK - H_BLOCK_ASSIST) >> 1);
			final int T3 = 0 + H_BLOCK + H_BLOCK;

			mRectAssists[IDX_TOP_LEFT].set(L1, T1, L1 + W_BLOCK_ASSIST, T1 + H_BLOCK_ASSIST);
			mRectAssists[IDX_TOP].set(L2, T1, L2 + W_BLOCK_ASSIST, T1 + H_BLOCK_ASSIST);
			mRectAssists[IDX_TOP_RIGHT].set(L3, T1, L3 + W_BLOCK_ASSIST, T1 + H_BLOCK_ASSIST);

			mRectAssists[IDX_LEFT].set(L1, T2, L1 + W_BLOCK_ASSIST, T2 + H_BLOCK_ASSIST);
			mRectAssists[IDX_NONE].set(L2, T2, L2 + W_BLOCK_ASSIST, T2 + H_BLOCK_ASSIST);
			mRectAssists[IDX_RIGHT].set(L3, T2, L3 + W_BLOCK_ASSIST, T2 + H_BLOCK_ASSIST);

			mRectAssists[IDX_BOTTOM_LEFT].set(L1, T3, L1 + W_BLOCK_ASSIST, T3 + H_BLOCK_ASSIST);
			mRectAssists[IDX_BOTTOM].set(L2, T3, L2 + W_BLOCK_ASSIST, T3 + H_BLOCK_ASSIST);
			mRectAssists[IDX_BOTTOM_RIGHT].set(L3, T3, L3 + W_BLOCK_ASSIST, T3 + H_BLOCK_ASSIST);
		}

		settingIcon();
	}

	protected void setTextSize(int nTextSize) {
		mTextSize = nTextSize;
		mPaintText.setTextSize(nTextSize);
		mPaintTextFoc.setTextSize(nTextSize);

		final int I_NONE = IDX_NONE;
		// The offsets nudge each text anchor left by 2% of the cell width and up by 5% of the cell
		// height from the cell centre.
		final int OFFSET_X = (int) (mRectAssists[IDX_TOP].width() * 0.02);
		final int OFFSET_Y = (int) (mRectAssists[IDX_TOP].height() * 0.05);

		mAssistTextCenterX[I_NONE] = mRectAssists[I_NONE].left + (mRectAssists[I_NONE].width() >> 1) - (int) (mRectAssists[I_NONE].width() * 0.02);
		// Adding (textSize - descent)/2 to the centre y moves the baseline down so the glyph sits
		// roughly centred. For a 90x72 cell at (105,84), x = 105+45-1 = 149.
		mAssistTextCenterY[I_NONE] = mRectAssists[I_NONE].top + (mRectAssists[I_NONE].height() >> 1) + (int) (mPaintText.getTextSize() - mPaintText.descent()) / 2 - (int) (mRectAssists[I_NONE].height() * 0.05);

		// The remaining cells use the same formula with the top cell's offsets, which equal the
		// centre cell's because all cells share one size.
		for (int idx = I_NONE + 1; idx < IDX_COUNT; idx++) {
			mAssistTextCenterX[idx] = mRectAssists[idx].left + (mRectAssists[idx].width() >> 1) - OFFSET_X;
			mAssistTextCenterY[idx] = mRectAssists[idx].top + (mRectAssists[idx].height() >> 1) + (int) (mPaintText.getTextSize() - mPaintText.descent()) / 2 - OFFSET_Y;
		}
	}

	public abstract void jumpOffset(int nOffset);

	public abstract void reset();

	public abstract void moveStep(int nDir);

	public abstract void resetStep();

	public abstract void drawAssists(Canvas c, int nTextSize, int nIdxNow);

	public abstract boolean isNullContents();
}
