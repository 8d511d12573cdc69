/*
 * Hosts a PreviewView in a popup window over the keypad. The public showPreview first stores the
 * assistor and touch action on the view, because the sizing below checks the assistor. The private
 * overload then positions, sizes and shows the popup and sets its text. A spread preview (preview
 * type 2, or an icon or English assistor) is three cells wide and three cells tall, and is moved
 * away from the touch point to make room for its grid.
 */
package com.daltara.milgeegle;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class PreviewPopup extends PopupWindow {

	private KeypadView	mParent = null;
	private Bitmap		mBuffer = null;
	private PreviewView	mView = null;
	private int			mPreviewW,mPreviewX,mPreviewY;
	private PreviewAssistor	mPreviewAssistor;

	public PreviewPopup(Context context, KeypadView parent) {
		super(context,null,0);

		mParent = parent;

		mView = new PreviewView(context,null,0);

		setContentView(mView);
	}

	public void setPreviewText(String strText,int nTouchAction) {
		if( mView != null )
			mView.Refresh(strText,nTouchAction);
	}

	public void setPreviewText(String strText) {
		if( mView != null )
			mView.Refresh(strText);
	}

	public void setSize( int nWidth, int nHeight)
	{
		if( mView == null )	return;
		// Spread previews cover a 3x3 grid of key-sized cells
		if( mPreviewAssistor != null &&
			(SoftKeyboard.mPreviewType == 2 ||
			 mPreviewAssistor.getClass() == PreviewAssistorIcon.class||
			 mPreviewAssistor.getClass() == PreviewAssistorEn.class)) {
			nWidth *= 3;
			nHeight *= 3;
		}
		mView.setSize(nWidth,nHeight);
	}
	public void showPreview(View anchor,int gravity,String strText,int x,int y,int nPopupWidth,int nPopupHeight,PreviewAssistor previewAssistor,int nTouchAction)
	{
		if( previewAssistor != null )
			previewAssistor.reset();
		mPreviewAssistor = previewAssistor;
		mView.setPreviewAssistor(mPreviewAssistor);
		mView.setTouchAction(nTouchAction);
		showPreview(anchor,gravity,strText,x, y, nPopupWidth,nPopupHeight);
	}


	private void showPreview(View anchor,int gravity,String strText,int x,int y,int nPopupWidth,int nPopupHeight) {
		if( anchor != null ) {

			mPreviewX = x;
			mPreviewY = y;
			if( mPreviewAssistor != null &&
				(SoftKeyboard.mPreviewType == 2 ||
				 mPreviewAssistor.getClass() == PreviewAssistorIcon.class||
				 mPreviewAssistor.getClass() == PreviewAssistorEn.class)) {
				// Moves the origin left by one popup width and up by one and a half popup heights;
				// for example x=100, y=500, width 80, height 120 gives 20 and 500-(60+120)=320.
				mPreviewX -= (nPopupWidth);
				mPreviewY -= ((nPopupHeight>>1)+nPopupHeight);
			}

			int nWidth = nPopupWidth;
			int nHeight = nPopupHeight;
			setSize( nWidth, nHeight );

			// If the popup is showing and its width has changed, it is dismissed so that
			// showAtLocation below shows it again; mPreviewW holds the width before any tripling.
			if( mPreviewW != nWidth && isShowing() ) {
				dismiss();
			}
			mPreviewW = nWidth;
			// In portrait the popup uses LEFT|BOTTOM gravity, so y is measured up from the bottom
			// of the window; landscape uses no gravity.
			if( SoftKeyboard.getOrientMode() == Configuration.ORIENTATION_LANDSCAPE ) {
				showAtLocation(anchor,Gravity.NO_GRAVITY, mPreviewX, mPreviewY);
			}
			else
				showAtLocation(anchor,Gravity.LEFT | Gravity.BOTTOM, mPreviewX, mPreviewY);

			setPreviewText(strText);
		}
	}

	/**
	 * Compares against the stored position, which already includes the spread shift.
	 */
	public boolean isMatchPopupPos(int x,int y) { return mPreviewX == x && mPreviewY == y; }
}
