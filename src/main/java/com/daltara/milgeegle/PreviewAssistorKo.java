/*
 * Guides entry of Hangul vowels. mCurStep is a small state machine whose value picks a row of
 * PREIVEW_KO, listing the vowel shown in each side cell after the strokes made so far. moveStep
 * changes the step for a stroke direction, jumpOffset cycles steps 13 to 15, and resetStep returns
 * to step 0. drawAssists shows the current row until a non-centre index arrives. That index sets
 * mCommitted, which suppresses drawing until reset clears it.
 */
package com.daltara.milgeegle;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

@SuppressWarnings("WeakerAccess")
public class PreviewAssistorKo extends PreviewAssistor {
	/**
	 * Steps run from 0 to 15, one per row of PREIVEW_KO.
	 */
	protected static final int STEP_BEGIN	= 0x00;
	protected static final int STEP_END		= 0x0F;

	protected static final int STEP_0 = 0;
	protected static final int STEP_1 = 1;
	protected static final int STEP_2 = 2;
	protected static final int STEP_3 = 3;
	protected static final int STEP_4 = 4;
	protected static final int STEP_5 = 5;
	protected static final int STEP_6 = 6;
	protected static final int STEP_7 = 7;
	protected static final int STEP_8 = 8;
	protected static final int STEP_9 = 9;
	protected static final int STEP_10 = 10;
	protected static final int STEP_11 = 11;
	protected static final int STEP_12 = 12;

	/**
	 * The offset that jumpOffset reacts to, equal to the first of steps 13 to 15.
	 */
	protected static final int STEP_BEGIN_J = 0xD;
	protected static final int STEP_13 = 0xD;
	protected static final int STEP_14 = 0xE;
	protected static final int STEP_15 = 0xF;

	/**
	 * Row index into PREIVEW_KO; every transition in this class keeps it within 0 to 15.
	 */
	protected int mCurStep	= 0 ;
	/**
	 * Set by drawAssists once a non-centre cell is reported; only reset clears it.
	 */
	protected boolean mCommitted;

	/**
	 * Sixteen rows of nine columns indexed by the IDX constants. Only columns 1 to 4 (the side
	 * cells) hold text, and row 14 is empty.
	 */
	private static final String[][] PREIVEW_KO = {
			{ null,"ㅗ" ,"ㅏ","ㅜ","ㅓ",null,null,null,null },
			{ null,"ㅛ","ㅘ","ㅚ",null,null,null,null,null },
			{ null,null,"ㅑ","ㅐ",null,null,null,null,null },
			{ null,"ㅟ",null,"ㅠ","ㅝ",null,null,null,null },
			{ null,null,null,"ㅔ","ㅕ",null,null,null,null },
			{ null,null,null,"ㅙ",null,null,null,null,null },
			{ null,null,"ㅏ","ㅒ",null,null,null,null,null },
			{ null,null,null,"ㅞ",null,null,null,null,null },
			{ null,null,null,"ㅖ","ㅓ",null,null,null,null },
			{ null,"ㅗ",null,null,null,null,null,null,null },
			{ null,null,"ㅏ",null,null,null,null,null,null },
			{ null,null,null,"ㅜ",null,null,null,null,null },
			{ null,null,null,null,"ㅓ",null,null,null,null },
			{ null, "ㅣ", "ㅡ", "ㅣ", "ㅡ",null,null,null,null },
			{ null,null,null,null,null,null,null,null,null },
			{ null, "ㅢ",null,"ㅢ",null,null,null,null,null },

	};

	protected void loadIcon() {
		super.loadIcon();
	}

	public String[] getPreviewStr() {
		// Returns the table row itself rather than a copy.
		return PREIVEW_KO[mCurStep];
	}
	
	@Override
	public void resetStep() {
		mCurStep = STEP_BEGIN;
	}
	
	@Override
	public void reset() {
		mCommitted = false;
	}
	
	@Override
	public void jumpOffset(int nOffset) {
		// Any other offset is ignored. Step 13 goes to 14, 14 goes to 15, and every other step,
		// including 15, goes to 13.
		if( nOffset == STEP_BEGIN_J ) {
			switch( mCurStep ) {
				case STEP_13:
					mCurStep = STEP_14;
					break;
				case STEP_14:
					mCurStep = STEP_15;
					break;
				default:
					mCurStep = STEP_13;
					break;
			}
		}
	}

	@Override
	public void moveStep( int nDir ) {
		// Kept to detect a stroke that matched no transition.
		final int OLD_STEP = mCurStep;

		switch ( nDir ) {
			case IDX_LEFT:
				switch( mCurStep ) {
					case STEP_0:
					case STEP_8:
						mCurStep = STEP_4;
						break;
					case STEP_3:
						mCurStep = STEP_7;
						break;
					case STEP_4:
						mCurStep = STEP_8;
						break;
					case STEP_13:
						mCurStep = STEP_14;
						break;
				}
				break;
			case IDX_TOP:
				switch( mCurStep ) {
					case STEP_0:
						mCurStep = STEP_1;
						break;
					case STEP_1:
						mCurStep = STEP_9;
						break;
					case STEP_3:
						mCurStep = STEP_0;
						break;
				}
				break;
			case IDX_RIGHT:
				switch( mCurStep ) {
					case STEP_0:
					case STEP_6:
						mCurStep = STEP_2;
						break;
					case STEP_1:
						mCurStep = STEP_5;
						break;
					case STEP_2:
						mCurStep = STEP_6;
						break;
					case STEP_13:
						mCurStep = STEP_14;
						break;

				}
				break;
			// A downward stroke from steps 1, 2 or 4 to 7 returns to step 0; from step 0 it goes
			// to 3, and from 3 to 11.
			case IDX_BOTTOM:
				switch( mCurStep ) {
					case STEP_0:
						mCurStep = STEP_3;
						break;
					case STEP_1:
					case STEP_2:
					case STEP_4:
					case STEP_5:
					case STEP_6:
					case STEP_7:
						mCurStep = STEP_0;
						break;
					case STEP_3:
						mCurStep = STEP_11;
						break;
				}
				break;
			default:
				break;
		}

		// No transition from the current step: restart from the beginning
		if ( mCurStep != STEP_0 && OLD_STEP == mCurStep ) {
			// Example: at step 9 an upward stroke matches nothing, so the step drops to 0 and the
			// retry gives step 1. Recursion stops after one level, because from step 0 the step
			// either changes or stays 0.
			mCurStep = STEP_0;
			moveStep( nDir );
		}
	}

	@Override
	public void drawAssists(Canvas c, int nTextSize, int nIdxNow) {
		if (mTextSize != nTextSize)
			setTextSize(nTextSize);

		// Once committed, nothing is drawn until reset.
		if( mCommitted == true )
			return;
		// The first non-centre index commits and skips drawing; -1 and the centre index still draw
		// the guide.
		if( nIdxNow != -1 && nIdxNow != IDX_CENTER ) {
			mCommitted = true;
			return;
		}

		final String[] strAssists = getPreviewStr();
		if( strAssists == null )
			return;

		String strAssist;
		// Starting at IDX_TOP skips the centre column, which is null in every row.
		for( int idx=IDX_TOP; idx<=IDX_COUNT-1; idx++ ) {
			strAssist = strAssists[idx];
			if( strAssist == null )
				continue;

			// Every cell uses the normal outskirt background; no cell is highlighted.
			Drawable ICON = mIconOutskirt[BT_NORM];
			if(ICON != null) {
				c.translate(mRectAssists[idx].left, mRectAssists[idx].top);
				ICON.draw(c);
				c.translate(-mRectAssists[idx].left, -mRectAssists[idx].top);
			}

			c.drawText( strAssist, mAssistTextCenterX[idx], mAssistTextCenterY[idx], mPaintText );
		}
	}

	/**
	 * Same drawing as the three-argument version but without the mCommitted check, so it always
	 * draws the current row.
	 */
	public void drawAssists(Canvas c, int nTextSize) {
		if (mTextSize != nTextSize)
			setTextSize(nTextSize);

		final String[] strAssists = getPreviewStr();
		if( strAssists == null )
			return;

		String strAssist;
		for( int idx=IDX_TOP; idx<=IDX_COUNT-1; idx++ ) {
			strAssist = strAssists[idx];
			if( strAssist == null )
				continue;

			Drawable ICON = mIconOutskirt[BT_NORM];
			if(ICON != null) {
				c.translate(mRectAssists[idx].left, mRectAssists[idx].top);
				ICON.draw(c);
				c.translate(-mRectAssists[idx].left, -mRectAssists[idx].top);
			}

			c.drawText( strAssist, mAssistTextCenterX[idx], mAssistTextCenterY[idx], mPaintText );
		}
	}
	@Override
	public boolean isNullContents() {
		return( false );
	}
}
