package com.daltara.milgeegle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * A View that is never measured on its own here: HomeMenu draws it through onDraw(Canvas, boolean)
 * and hit-tests it through isInside().
 */
public class CustomButton extends View
{
	private static final int		DEF_TEXT_SIZE			= 24;
	
	private static final int		mOffsetX = 0;
	private static final int		mOffsetY = 0;

	private int						mId;
	private String					mText;
	private Rect					mArea;
	private RectF					mAreaF;

	private KeyDrawable				mIconFore;
	private KeyDrawable				mIconBack;
	private Paint					mPaintText;			// the text Paint
	private Paint					mPaintBack;			// the background Paint
	private Paint					mPaintBackPressed;		// the background Paint for pressed status


	public CustomButton(Context context, int id, String strText, Rect rectArea, KeyDrawable drawBack, KeyDrawable drawFore)
	{
		this(context, id, strText, rectArea);
		mIconFore = drawFore;
		mIconBack = drawBack;
	}

	public CustomButton(Context context, int id, String strText, Rect rectArea)
	{
		super(context);

		mId = id;
		mText = strText;
		mArea = rectArea;
		// The RectF is built once from mArea. Later changes to the Rect returned by getArea() move
		// the hit area and the icons, but not the rounded background.
		mAreaF = new RectF(mArea);

		mPaintText = new Paint();
		mPaintText.setTextSize(DEF_TEXT_SIZE);
		mPaintText.setAntiAlias(true);
		mPaintText.setDither(true);
		mPaintText.setTextAlign(Paint.Align.CENTER);
		mPaintText.setColor(Color.WHITE);

		mPaintBack = new Paint();
		mPaintBack.setColor(0xFFF08F8F);
		mPaintBackPressed = new Paint();
		mPaintBackPressed.setColor(0xFF8FF08F);
	}
	

	/**
	 * #function	public int getBtnId()
	 * #desc		get button id
	 */	
	public int getBtnId()
	{
		return mId;
	}


	/**
	 * #function	public Rect getArea()
	 * #desc		get button area
	 */	
	public Rect getArea()
	{
		return mArea;
	}


	/**
	 * #function	public void onDraw(Canvas canvas, boolean bPressed)
	 * #desc		draw module
	 */
	public void onDraw(Canvas canvas, boolean bPressed)
	{
		Rect r = mArea;
		// A background icon replaces the rounded rectangle. The foreground icon and the text are
		// always drawn over whichever background is used.
		if (mIconBack != null)
			mIconBack.onDraw(canvas, r, bPressed ? Key.KEY_STATUS.KS_DOWN : Key.KEY_STATUS.KS_NORMAL);
		else
			canvas.drawRoundRect(mAreaF, 5, 5, bPressed ? mPaintBackPressed : mPaintBack);

		if (mIconFore != null)
		{
			mIconFore.onDraw(canvas, r, bPressed ? Key.KEY_STATUS.KS_DOWN : Key.KEY_STATUS.KS_NORMAL);
		}

		// The baseline is the vertical centre plus (textSize - descent) / 2. With top 0, height
		// 60, size 24 and a descent of 6, it is 30 + 9 = 39.
		if (mText != null && mText.length() > 0)
			canvas.drawText(mText,
				r.left + (r.width() >> 1) + mOffsetX, 
				r.top + (r.height() >> 1) + (mPaintText.getTextSize() - mPaintText.descent()) / 2.0f + mOffsetY,
				mPaintText
				);

	}


	/**
	 * #function	public boolean isInside(int x, int y)
	 * #desc		check whether x, y is in mArea
	 */	
	public boolean isInside(int x, int y)
	{
		// A button without an area is never hit.
		return mArea == null ? false : mArea.contains(x, y);
	}

}
