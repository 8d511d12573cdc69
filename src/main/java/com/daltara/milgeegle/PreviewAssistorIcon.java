/*
 * Shows up to five image pairs, for the centre and the four sides, each drawn over a shared
 * background and centred in its grid cell. Each pair holds a normal and a selected drawable.
 * loadIcon is overridden to do nothing, so the base constructor loads no backgrounds here. The
 * static mIconCenter and mIconOutskirt arrays must already have been created by another
 * PreviewAssistor, because setSize reads them through settingIcon. The step methods do nothing, so
 * drawing depends only on the loaded images and the index passed in.
 */
package com.daltara.milgeegle;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class PreviewAssistorIcon extends PreviewAssistor {
	private Drawable[][] mPreviewIcon;

	public PreviewAssistorIcon(String strIcon, String strIcon_s, String strIconTop, String strIconTop_s, String strIconRight, String strIconRight_s, String strIconBottom, String strIconBottom_s, String strIconLeft, String strIconLeft_s) {
		super();

		// Rows are BT_NORM and BT_SEL; columns 0 to 4 match IDX_CENTER through IDX_LEFT, so corner
		// cells can never hold an image.
		mPreviewIcon = new Drawable[2][5];
		// A null name leaves its slot null, and drawAssists and isNullContents skip that slot.
		if( strIconTop != null )		mPreviewIcon[BT_NORM][1] = KeyDrawable.loadIcon(strIconTop);
		if( strIconTop_s != null )		mPreviewIcon[BT_SEL][1] = KeyDrawable.loadIcon(strIconTop_s);
		if( strIconRight != null )		mPreviewIcon[BT_NORM][2] = KeyDrawable.loadIcon(strIconRight);
		if( strIconRight_s != null )	mPreviewIcon[BT_SEL][2] = KeyDrawable.loadIcon(strIconRight_s);
		if( strIconBottom != null )		mPreviewIcon[BT_NORM][3] = KeyDrawable.loadIcon(strIconBottom);
		if( strIconBottom_s != null )	mPreviewIcon[BT_SEL][3] = KeyDrawable.loadIcon(strIconBottom_s);
		if( strIconLeft != null )		mPreviewIcon[BT_NORM][4] = KeyDrawable.loadIcon(strIconLeft);
		if( strIconLeft_s != null )		mPreviewIcon[BT_SEL][4] = KeyDrawable.loadIcon(strIconLeft_s);
		if( strIcon != null )			mPreviewIcon[BT_NORM][0] = KeyDrawable.loadIcon(strIcon);
		if( strIcon_s != null )			mPreviewIcon[BT_SEL][0] = KeyDrawable.loadIcon(strIcon_s);
	}

	@Override
	protected void loadIcon() {}

	@Override
	public void setSize(int nWidth, int nHeight) {
		super.setSize(nWidth, nHeight);
	}

	@Override
	public void jumpOffset(int nOffset) {}


	@Override
	public void reset() {}

	@Override
	public void moveStep(int nDir) {}

	@Override
	public void resetStep() {}

	@Override
	public void drawAssists(Canvas c, int nTextSize, int nIdxNow) {
		if( nIdxNow == -1 )
			return;

		final int I_NONE = IDX_NONE;
		Drawable ICON;

		for( int i=I_NONE; i<=IDX_LEFT; i++ ) {
			// The drawable for the cell's current state is looked up, so a cell with a normal
			// image but no selected one disappears while selected.
			ICON = mPreviewIcon[(i == nIdxNow)?BT_SEL:BT_NORM][i];
			if( ICON == null )
				continue;

			Drawable W_ICON = mIconCenter[(i == nIdxNow)?BT_SEL:BT_NORM];
			if( W_ICON != null ) {
				c.translate(mRectAssists[i].left, mRectAssists[i].top);
				W_ICON.draw(c);
				c.translate(-mRectAssists[i].left, -mRectAssists[i].top);
			}

			final int WIDTH_ICON = ICON.getIntrinsicWidth();
			final int HEIGHT_ICON = ICON.getIntrinsicHeight();

			// The image is centred at its intrinsic size, then shifted 2 pixels right and up. For
			// example, a 48-pixel image in a 90x72 cell at (105,84) is drawn at (128,94).
			final int LEFT_ICON = mRectAssists[i].left + ((mRectAssists[i].width() - WIDTH_ICON) >> 1) + 2;
			final int TOP_ICON = mRectAssists[i].top + ((mRectAssists[i].height() - HEIGHT_ICON) >> 1) - 2;

			// Bounds are reset on each draw because the placement comes from the canvas
			// translation.
			ICON.setBounds(0, 0, WIDTH_ICON, HEIGHT_ICON);
			c.translate(LEFT_ICON, TOP_ICON);
			ICON.draw(c);

			c.translate(-LEFT_ICON, -TOP_ICON);
		}
	}

	@Override
	public boolean isNullContents() {
		// Only the normal row is checked, so images given only in their selected state still count
		// as empty.
		for( int i=0; i<mPreviewIcon[BT_NORM].length; i++ ) {
			if( mPreviewIcon[BT_NORM][i] != null )
				return( false );
		}
		return( true );
	}
}
