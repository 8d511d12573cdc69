/*
 * Shows a fixed 3x3 set of symbol labels around a key, with the focused cell highlighted. The
 * constructor stores the nine labels by grid position. drawAssists paints each non-null label over
 * its cell's icon, using the cell rectangles and text positions kept by PreviewAssistor. The step
 * and reset methods do nothing because the contents never change.
 */
package com.daltara.milgeegle;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class PreviewAssistorSym extends PreviewAssistor{

	public PreviewAssistorSym(String strTL,String strTC,String strTR,
						  String strCL,String strCC,String strCR,
						  String strBL,String strBC,String strBR) {
		// Slot order is center 0, top 1, right 2, bottom 3, left 4, then the corners 5 to 8
		// (top-left, top-right, bottom-left, bottom-right); nCurDirect in drawAssists is compared
		// against the same numbering.
		mText[5] = strTL;
		mText[1] = strTC;
		mText[6] = strTR;
		mText[4] = strCL;
		mText[ 0] = strCC;
		mText[ 2] = strCR;
		mText[7] = strBL;
		mText[3] = strBC;
		mText[8] = strBR;
	}

	@Override
	public void drawAssists(Canvas canvas,int nTextSize,int nCurDirect) {
		if( mTextSize != nTextSize ) {
			setTextSize(nTextSize);
		}

		Drawable ICON;
		String strAssist;
		if( nCurDirect == -1 )		return;
		if( mText == null )		return;

		for(int n=0;n<=8;n++) {
			strAssist = mText[n];
			if( strAssist != null )		{
				if( n == nCurDirect )
					ICON = mIconCenter[1];
				else
					ICON = mIconCenter[0];
				if( ICON != null ) {
					// The canvas is shifted to the cell's top-left so the icon lands there, then
					// shifted back so later cells and drawText use unshifted coordinates.
					canvas.translate(mRectAssists[n].left, mRectAssists[n].top);
					ICON.draw(canvas);
					canvas.translate(-mRectAssists[n].left, -mRectAssists[n].top);
				}
				canvas.drawText(strAssist,mAssistTextCenterX[n],mAssistTextCenterY[n], n==nCurDirect? mPaintTextFoc:mPaintText);
			}
		}
	}

	@Override
	public boolean isNullContents() {
		return false;
	}
	@Override
	public void jumpOffset(int nOffset) {}
	@Override
	public void moveStep(int nDir) {}
	@Override
	public void resetStep() {}
	@Override
	public void reset() {}


	protected String[]	mText = new String[9];

}
