/*
 * Draws the key preview bubble: a translucent background, the key's text and, for spread previews,
 * the assistor's surrounding labels. PreviewPopup gives it a size through setSize, an assistor, a
 * touch action, and text through Refresh, which triggers a redraw. onMeasure reports the size set
 * by setSize. onDraw paints the background, then the text scaled and wrapped to fit, then the
 * assistor cells. The spread test (preview type 2, or an icon or English assistor) is repeated in
 * setSize and onBufferDraw and must agree with PreviewPopup's, because the popup triples the size
 * under the same test.
 */
package com.daltara.milgeegle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PreviewView extends View {

	private String	mText;
	private Paint	mPaintText,mPaintBack;
	private Drawable mBack;
	private int mWidthBlock, mHeightBlock;
	private int		mTextCenterX,mTextCenterY;
	private Rect	mRectDstSrc;
	/**
	 * Size reported by onMeasure; the 82 defaults apply only until setSize supplies different
	 * values.
	 */
	private int mWidth = 82, mHeight = 82;
	/**
	 * Offset at which the background drawable is drawn.
	 */
	private int mBoundsX, mBoundsY;
	private Rect	mRectCenterSrc;
	private int 	mTouchAction;
	private int DEF_TEXT_SIZE;
	private int TEXT_SIZE_NORMAL;
	private int TEXT_SIZE_SMALL;
	private int TEXT_SIZE_SMALLEST;
	private int TEXT_SIZE_ASSIST;

	private int 	MIN_TEXT_SIZE = 15;
	private PreviewAssistor mPreviewAssistor;

	public final static int	PREVIEW_TEXTFOC_COLOR = 0xFFFFFFFF;
	public final static int	PREVIEW_TEXT_COLOR = 0xFF000000;

	public final static int PREVIEW_BACK_ALPHA = 0xC0;

	public PreviewView(Context context) {
		this(context, null);
	}

	public PreviewView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PreviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,0);
		this.setLayoutParams(lp);

		mBack = KeyDrawable.loadIcon("preview_btn_big");
		mBack.setAlpha(PREVIEW_BACK_ALPHA);

		mRectCenterSrc = new Rect(0, 0, mBack.getIntrinsicWidth(), mBack.getIntrinsicHeight());

		mPaintBack = new Paint();
		mPaintBack.setAntiAlias(true);
		mPaintBack.setTextAlign(Paint.Align.CENTER);
		mPaintBack.setColor(0xb0404040);

		mPaintText = new Paint();
		mPaintText.setAntiAlias(true);
		mPaintText.setTextSize(DEF_TEXT_SIZE * SoftKeyboard.getWRatio());
		mPaintText.setTextAlign(Paint.Align.CENTER);
		mPaintText.setColor(PREVIEW_TEXTFOC_COLOR);

		// Text sizes come from a scaled 61. The *= truncates the result to int, and the sizes
		// below are 80%, 40% and 65% of it; the 65% size is passed to the assistor for its labels.
		DEF_TEXT_SIZE = SoftKeyboard.transSize(61);
		DEF_TEXT_SIZE *= 0.9;
		TEXT_SIZE_NORMAL = DEF_TEXT_SIZE;
		TEXT_SIZE_SMALL = (int)(TEXT_SIZE_NORMAL*0.8);
		TEXT_SIZE_SMALLEST = (int)(TEXT_SIZE_NORMAL*0.4);
		TEXT_SIZE_ASSIST = (int)(TEXT_SIZE_NORMAL*0.65);

	}

	public void setSize( int nWidth, int nHeight )
	{
		// The assistor receives the full, already tripled size on every call, even when the view's
		// own size is unchanged.
		if( mPreviewAssistor != null &&
			(SoftKeyboard.mPreviewType == 2 ||
				mPreviewAssistor.getClass() == PreviewAssistorIcon.class||
				mPreviewAssistor.getClass() == PreviewAssistorEn.class)) {
			mPreviewAssistor.setSize(nWidth,nHeight);
		}

		if( nWidth != mWidth ||
			nHeight != mHeight )
		{
			ViewGroup.LayoutParams lay = getLayoutParams();
			lay.width = nWidth;
			lay.height = nHeight;

			setLayoutParams(lay);

			mWidth = nWidth;
			mWidthBlock = nWidth;
			mBoundsX = nWidth;
			mHeight = nHeight;
			mHeightBlock = nHeight;
			mBoundsY = nHeight;

			// Spread previews place the key background in the center cell of a 3x3 grid
			if( mPreviewAssistor != null &&
				(SoftKeyboard.mPreviewType == 2 ||
				mPreviewAssistor.getClass() == PreviewAssistorIcon.class||
				mPreviewAssistor.getClass() == PreviewAssistorEn.class)) {
				// Compound division truncates back to int, leaving the size of one grid cell: 240
				// becomes 80.
				mWidthBlock /= 3.0;
				mHeightBlock /= 3.0;
				float scale = 0.90f;

				// The background sits in the center cell with a 5% margin on each side: a block of
				// 80 gives 80 + ((80-72)>>1) = 84.
				mBoundsX = mWidthBlock+((int)(mWidthBlock-mWidthBlock*scale)>>1);
				mBoundsY = mHeightBlock+((int)(mHeightBlock-mHeightBlock*scale)>>1);
			}
			else
			{
				float scale = 0.90f;

				// Without a grid, the background keeps the same 5% margin from the view's corner:
				// a block of 80 gives 4.
				mBoundsX = (int)(mWidthBlock*(1.0f-scale))>>1;
				mBoundsY = (int)(mHeightBlock*(1.0f-scale))>>1;
			}
			if( mBack != null )
			{
				// The background covers 90% of one cell, which fits the margins above: 4 + 72 + 4
				// = 80 for an 80-pixel cell.
				mBack.setBounds(0, 0, (int)(mWidthBlock*0.9f), (int)(mHeightBlock*0.9f));
			}
		}
	}

	@Override
	public void onMeasure(int wSpecs, int hSpecs) {
		// Ignores the parent's measure specs and uses the size last set by setSize.
		setMeasuredDimension(mWidth, mHeight);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		onBufferDraw(canvas);
	}

	private void onBufferDraw(Canvas canvas) {
		Paint paintText = mPaintText;

		// Nothing is drawn when there is no text and no assistor content.
		if( (mText == null || mText.length() == 0) &&
			(mPreviewAssistor == null || mPreviewAssistor.isNullContents()) )
			return;

		// An icon assistor draws nothing until a touch action other than MOTION_NONE has been set.
		if( mPreviewAssistor != null && mPreviewAssistor.getClass() == PreviewAssistorIcon.class && mTouchAction == TouchManager.MOTION_NONE )
			return;

		// An English assistor skips the background and the main text; only its cells are drawn
		// below.
		if( mPreviewAssistor == null || mPreviewAssistor.getClass() != PreviewAssistorEn.class )
		{
			canvas.translate(mBoundsX, mBoundsY);
			mBack.draw(canvas);
			canvas.translate(-mBoundsX, -mBoundsY);

			if (mText != null) {
				// Text of two or more characters uses the 40% size, except the two-dot stroke
				// label, which stays full size like a single character.
				if( mText.length() >= 2)
				{
					if( mText.equals("··") )
						paintText.setTextSize(TEXT_SIZE_NORMAL);
					else
						paintText.setTextSize(TEXT_SIZE_SMALLEST);
				}
				else
				{
					paintText.setTextSize(TEXT_SIZE_NORMAL);
				}

				Rect textBounds = new Rect();
				int pos1 = 0;
				int len = mText.length();

				paintText.getTextBounds(mText,pos1,len,textBounds);

				mTextCenterX = mWidth>>1;
				// Text may use the view width minus 6 pixels.
				int W_AREA = mWidth-6;

				// Text too wide for one line: split it over two lines
				if(textBounds.width()> W_AREA )
				{
					// Grows a prefix one character at a time until it reaches the limit. The j--
					// then backs off to the last prefix that did not reach it, or to the full
					// length if none did.
					int j;
					for( j=pos1+1;j<=mText.length();j++)
					{
						String strText1 = mText.substring(pos1, j);

						paintText.getTextBounds(strText1, 0 ,strText1.length(), textBounds);
						if( textBounds.width() >=  W_AREA )
						{
							break;
						}
					}

					j--;

					if( j <= mText.length() )
					{
						// The first line's baseline sits at 30% of the height and the second's at
						// 70%. Each adds half of the text size minus the descent and is lifted by
						// a scaled 3 to center the glyphs.
						mTextCenterY = (int)(mHeight*0.3+((int)(mPaintText.getTextSize()-mPaintText.descent())>>1)-SoftKeyboard.transSize(3));
						canvas.drawText(mText.substring(pos1,j), mTextCenterX,mTextCenterY,mPaintText);
						// The second line starts where the first ended and is cut with the same
						// prefix search.
						pos1 = j;
						for( j=pos1+1;j<=mText.length();j++)
						{
							String str = mText.substring(pos1, j);
							paintText.getTextBounds(str, 0 ,str.length(), textBounds);
							if( textBounds.width() >= W_AREA )
							{
								break;
							}
						}
						j--;
						if( j <= mText.length() ) {
							mTextCenterY = (int) (mHeight * 0.7 + ((int) (mPaintText.getTextSize() - mPaintText.descent()) >> 1) - SoftKeyboard.transSize(3));
							canvas.drawText(mText.substring(pos1, j), mTextCenterX, mTextCenterY, paintText);
						}
					}
				}
				else
				{
					// A single line has its baseline at half the height plus half of (text size
					// minus descent); for example height 82, size 55 and descent 13 give 41 + 21 -
					// transSize(3).
					mTextCenterY = (mHeight>>1)+ ((int) (mPaintText.getTextSize() - mPaintText.descent()) >> 1)-SoftKeyboard.transSize(3);
					canvas.drawText(mText, mTextCenterX,mTextCenterY, paintText);
				}
			}
		}
		// Assistor cells use the 65% text size, with the current touch action as the focused
		// direction.
		if(mPreviewAssistor != null &&
			(SoftKeyboard.mPreviewType == 2 ||
			 mPreviewAssistor.getClass() == PreviewAssistorIcon.class||
			 mPreviewAssistor.getClass() == PreviewAssistorEn.class)) {
			mPreviewAssistor.drawAssists(canvas, TEXT_SIZE_ASSIST,mTouchAction);
		}
	}

	public void setPreviewAssistor(PreviewAssistor previewAssistor) {
		mPreviewAssistor = previewAssistor;
	}

	/**
	 * Sets the touch action before Refresh so that the invalidated draw uses it.
	 */
	public void Refresh(String str,int nTouchAction) {
		mTouchAction = nTouchAction;
		Refresh(str);
	}
	public void Refresh(String str) {
		mText = str;
		invalidate();
	}

	public void setTouchAction(int nTouchAction)	{mTouchAction = nTouchAction;}
}
