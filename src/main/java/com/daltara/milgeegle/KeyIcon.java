/*
 * A key that draws a foreground drawable over the background that Key draws. Every constructor
 * chains down to the five-argument one, which passes code, shift flags, background and position to
 * Key and stores the foreground. Each wider constructor then sets one more field: moving, visible,
 * move-state or label. Each onDraw overload first lets the superclass paint, then paints the
 * foreground on top only while mVisible is set.
 */
package com.daltara.milgeegle;

import android.graphics.Canvas;
import android.graphics.Rect;

//Key Icon Class
public class KeyIcon extends Key
{
	/**
	 * Painted after the background, so it always sits on top; setKeyDrawableFore replaces it after
	 * construction.
	 */
	protected KeyDrawable	mKeyDrawableFore;

	public KeyIcon(int[] code, boolean[] shifted, KeyDrawable keyDrawableBack, Rect keyPos, KeyDrawable keyDrawableFore, boolean bMovingKey)
	{
		this(code, shifted, keyDrawableBack, keyPos, keyDrawableFore);
		// Assigned after this(...) returns, so it overrides whatever default the chained
		// constructors left in mMovingKey.
		mMovingKey = bMovingKey;
	}

	public KeyIcon(int[] code, boolean[] shifted, KeyDrawable keyDrawableBack, Rect keyPos, KeyDrawable keyDrawableFore, boolean bMovingKey, boolean bVisible)
	{
		this(code, shifted, keyDrawableBack, keyPos, keyDrawableFore, bMovingKey);
		mVisible = bVisible;
	}

	public KeyIcon(int[] code, boolean[] shifted, KeyDrawable keyDrawableBack, Rect keyPos, KeyDrawable keyDrawableFore, boolean bMovingKey, boolean bVisible,
			boolean bMoveStateKey)
	{
		this(code, shifted, keyDrawableBack, keyPos, keyDrawableFore, bMovingKey, bVisible);
		mMoveStateKey = bMoveStateKey;
	}

	public KeyIcon(int[] code, boolean[] shifted, KeyDrawable keyDrawableBack, Rect keyPos, KeyDrawable keyDrawableFore, boolean bMovingKey, String label)
	{
		this(code, shifted, keyDrawableBack, keyPos, keyDrawableFore, bMovingKey);
		mLabel = label;
	}

	public KeyIcon(int[] code, boolean[] shifted, KeyDrawable keyDrawableBack, Rect keyPos, KeyDrawable keyDrawableFore, boolean bMovingKey, String label, boolean bVisible)
	{
		this(code, shifted, keyDrawableBack, keyPos, keyDrawableFore, bMovingKey, label);
		mVisible = bVisible;
	}
	public KeyIcon(int[] code, boolean[] shifted, KeyDrawable keyDrawableBack, Rect keyPos, KeyDrawable keyDrawableFore)
	{
		super(code, shifted, keyDrawableBack, keyPos);
		mKeyDrawableFore = keyDrawableFore;
	}

	public void onDraw(Canvas canvas,KeyDrawable backIcon)
	{
		// Unlike the other overloads, this one ignores key state: the foreground is always drawn
		// into mArea with KS_NORMAL.
		super.onDraw(canvas, backIcon);
		if(mVisible)
		{
			mKeyDrawableFore.onDraw(canvas, mArea, KEY_STATUS.KS_NORMAL);
		}
	}
	
	public void onDraw(Canvas canvas, KEY_STATUS keyStatus, int action)
	{
		super.onDraw(canvas, keyStatus, action);

		if(mVisible)
		{
			// Only KS_NORMAL uses mArea; every other state draws into mAreaDown, matching the
			// rectangle choice in the two-argument overload below.
			if (keyStatus == KEY_STATUS.KS_NORMAL)
				mKeyDrawableFore.onDraw(canvas, mArea, keyStatus, action, mMovingKey);
			else
				mKeyDrawableFore.onDraw(canvas, mAreaDown, keyStatus, action, mMovingKey);
		}
	}

	public void onDraw(Canvas canvas, KEY_STATUS keyStatus)
	{
		super.onDraw(canvas, keyStatus);
		if (mVisible)
		{
			if (keyStatus == KEY_STATUS.KS_NORMAL)
				mKeyDrawableFore.onDraw(canvas, mArea, keyStatus);
			else
				mKeyDrawableFore.onDraw(canvas, mAreaDown, keyStatus);
		}
	}

	public void setKeyDrawableFore(KeyDrawable keyFore, String label)
	{
		// Foreground and label are swapped together so a caller cannot change one without the
		// other; nothing is redrawn here.
		mKeyDrawableFore = keyFore;
		mLabel = label;
	}
}
