/*
 * Draws one text label per grid cell over the shared centre background. The cell at nIdxNow is
 * shown with the selected icon and white text, and the other cells with the normal icon and black
 * text. The step methods do nothing, so each frame depends only on the labels and the index passed
 * in.
 */
package com.daltara.milgeegle;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class PreviewAssistorEn extends PreviewAssistor {
	protected String[] mText;

	public PreviewAssistorEn(String sTopLeft, String sTop, String sTopRight, String sLeft, String sCenter, String sRight, String sBottomLeft, String sBottom,String sBottomRight) {
		super();

		// Indexed by the IDX constants; a null entry leaves that cell blank.
		mText = new String[IDX_COUNT];

		mText[IDX_TOP_LEFT]		= sTopLeft;
		mText[IDX_TOP]			= sTop;
		mText[IDX_TOP_RIGHT]	= sTopRight;

		mText[IDX_LEFT]			= sLeft;
		mText[IDX_NONE]			= sCenter;
		mText[IDX_RIGHT]		= sRight;

		mText[IDX_BOTTOM_LEFT]	= sBottomLeft;
		mText[IDX_BOTTOM]		= sBottom;
		mText[IDX_BOTTOM_RIGHT]	= sBottomRight;
	}

	@Override
	public void resetStep() {
	}
	
	@Override
	public void jumpOffset(int nOffset) {}

	@Override
	public void reset() {}

	@Override
	public void moveStep(int nDir) { }

	@Override
	public void drawAssists(Canvas c, int nTextSize, int nIdxNow) {
		// Anchors are rebuilt only when the text size changes, and they rely on rectangles already
		// set by setSize.
		if (mTextSize != nTextSize)
			setTextSize(nTextSize);

		// -1 means nothing is drawn at all, not even the unselected labels.
		if (nIdxNow == -1 || mText == null)
			return;


		String strAssist;
		Drawable ICON;
		for (int idx = 0; idx <= IDX_COUNT-1; idx++) {
			strAssist = mText[idx];
			if(strAssist!=null){
				ICON = idx == nIdxNow?mIconCenter[BT_SEL]:mIconCenter[BT_NORM];
				if(ICON!=null){
					// Icon bounds start at the origin, so the canvas is shifted to the cell and
					// shifted back.
					c.translate(mRectAssists[idx].left, mRectAssists[idx].top);
					ICON.draw(c);
					c.translate(-mRectAssists[idx].left, -mRectAssists[idx].top);
				}
				c.drawText(strAssist, mAssistTextCenterX[idx], mAssistTextCenterY[idx],idx == nIdxNow?mPaintTextFoc: mPaintText);
			}
		}
	}

	@Override
	public boolean isNullContents() {
		// Returns false even when every label is null.
		return false;
	}
}
