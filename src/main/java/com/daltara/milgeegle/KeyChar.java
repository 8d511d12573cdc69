/*
 * Draws a key whose face is a text label laid over the background drawn by the parent Key's
 * onDraw. Every constructor chains into the eight-argument one, which scales the text size, builds
 * a dark, anti-aliased, centre-aligned Paint and stores the moving and visible flags in fields
 * inherited from Key. The colour constructor then replaces the Paint colour. Three draw paths
 * place the label in mArea: a plain centred one, one nudged toward a swipe direction, and a status
 * one that wraps a label too wide for the key onto two lines.
 */
package com.daltara.milgeegle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class KeyChar extends Key {
	protected Paint 			mPaintText; // Paint for the label
	/**
	 * Pixel offsets added to the label's x and y in every draw path; they start at zero and are
	 * protected, so a subclass may shift the label.
	 */
	protected int				mOffsetX =  0 ;
	protected int				mOffsetY = 0;
	/**
	 * Text size after scaling by Keypad.getRate(), truncated to int; for example, 26 at a rate of
	 * 1.5 gives 39.
	 */
	protected int				mTextSize; // size of the text

	public static final int 	DEF_TEXT_SIZE = 26 ;// SIZE of the text
	
	// Simple Text key
	public KeyChar (int[] arrayKeyCode ,
					boolean[] arrayShiftFlag ,
					KeyDrawable keyDrawableBack ,
	        			Rect keyPos ,
	        			String strText ) {
		// Each shorter constructor fills in DEF_TEXT_SIZE, a non-moving flag or a visible flag as
		// needed and chains to the eight-argument constructor, which is the only one that builds
		// the Paint.
		this(arrayKeyCode,  arrayShiftFlag,  keyDrawableBack ,
    			keyPos ,
    			strText ,
    			DEF_TEXT_SIZE, 
    			false,
    			true);
	}
	
	// Simple Text key
	public KeyChar (int[] arrayKeyCode ,
					boolean[] arrayShiftFlag ,
					KeyDrawable keyDrawableBack ,
	        			Rect keyPos ,
	        			String strText ,
	        			boolean bMovingKey) {
		this(arrayKeyCode,  arrayShiftFlag,  keyDrawableBack ,
    			keyPos ,
    			strText ,
    			DEF_TEXT_SIZE, 
    			bMovingKey,
    			true);
	}
	
	// Simple Text key
	public KeyChar (int[] arrayKeyCode ,
					boolean[] arrayShiftFlag ,
					KeyDrawable keyDrawableBack ,
	        			Rect keyPos ,
	        			String strText ,
					boolean bMovingKey,
					boolean bVisible) {
		this(arrayKeyCode,  arrayShiftFlag,  keyDrawableBack ,
    			keyPos ,
    			strText ,
    			DEF_TEXT_SIZE, 
    			bMovingKey,
    			bVisible);
	}
	
	// Text key with Custom text size 
	public KeyChar (int[] arrayKeyCode ,
		boolean[] arrayShiftFlag ,
		KeyDrawable keyDrawableBack ,
    			Rect keyPos ,
    			String strText ,
    			int textSize) {
		this(arrayKeyCode,  arrayShiftFlag,  keyDrawableBack ,
    			keyPos ,
    			strText ,
    			textSize, 
    			false,
    			true);
	}
	
	// Text key with Custome text size 
	public KeyChar (int[] arrayKeyCode ,
		boolean[] arrayShiftFlag ,
		KeyDrawable keyDrawableBack ,
    			Rect keyPos ,
    			String strText ,
    			int textSize,
    			boolean bMovingKey,
    			boolean bVisible  ) {

		super(arrayKeyCode, arrayShiftFlag, keyDrawableBack , keyPos );

		mLabel		= strText;

		mTextSize   = (int) (textSize * Keypad.getRate() ); // Adjust for the resolution etc
		
	    	mPaintText = new Paint() ;
	    	mPaintText.setARGB(255, 16, 16, 32);
	    	mPaintText.setAntiAlias(true);
		// CENTER alignment makes the x passed to drawText the middle of the text, so every path
		// passes the key's horizontal centre.
		mPaintText.setTextAlign(Paint.Align.CENTER);
	    	mPaintText.setTextSize(mTextSize);
	    	
		mMovingKey = bMovingKey;
		mVisible = bVisible;
	}
	
	// Text key with Custom text size & color
	public KeyChar (int[] arrayKeyCode ,
		boolean[] arrayShiftFlag ,
		KeyDrawable keyDrawableBack ,
    			Rect keyPos ,
    			String strText,
    			int textSize,
    			boolean bMovingKey,
    			boolean bVisible, 
    			int argbText) {
		// Builds the Paint with the default colour first, then replaces it with the packed ARGB
		// value split into its four 8-bit channels.
		this(arrayKeyCode, arrayShiftFlag, keyDrawableBack ,keyPos ,strText, textSize, bMovingKey, bVisible );
		
    	mPaintText.setARGB((argbText & 0xFF000000)>>24, 
    	        				(argbText & 0x00FF0000)>>16, 
    	        				(argbText & 0x0000FF00)>>8, 
    	        				(argbText & 0x000000FF));
      mPaintText.setTextSize(mTextSize);
	}
	
	@Override
	public void onDraw(Canvas canvas, KeyDrawable keyDrawable) {

		// The background is drawn first so the label lands on top of it.
		super.onDraw(canvas, keyDrawable);

        if( mVisible ) {
			float left = (float)(mArea.left + (mArea.width()>>1)+mOffsetX);
			// The baseline sits below the vertical centre by half of (text size minus descent);
			// for example, top 0, height 60, size 26 and descent 6 give 30 + 10 = 40.
			float top = mArea.top + (mArea.height()>>1) + (mPaintText.getTextSize() - mPaintText.descent()) / 2f+mOffsetY;
			
			canvas.drawText(mLabel, left, top, mPaintText);
        }
  }
		
	@Override
	public void onDraw(Canvas canvas, KEY_STATUS status, int action) {
		super.onDraw(canvas, status, action);

        	if( mVisible ) {
			float left = (float)(mArea.left + (mArea.width()>>1)+mOffsetX);
			float top = mArea.top + (mArea.height()>>1) + (mPaintText.getTextSize() - mPaintText.descent()) / 2f+mOffsetY;
			
	        // A swipe nudges the label 4 px toward its direction; any other action value leaves it
	        // centred.
	        switch ( action ) {
	        		case TouchManager.MOTION_UP: // up
	        			top -= 4.0f;
	        				break;
	        				
	        		case TouchManager.MOTION_RIGHT: // right
	        			left += 4.0f;
					break;
					
	        		case TouchManager.MOTION_DOWN: // down
	        			top += 4.0f;
					break;
					
	        		case TouchManager.MOTION_LEFT: // left
	        			left -= 4.0f;
					break;
	        }
			
			canvas.drawText(mLabel, left, top, mPaintText);
        	}
    }

	@Override
	public void onDraw(Canvas canvas, KEY_STATUS status) {
		super.onDraw(canvas, status);

        if( mVisible ) {
			int left = 0 ;
			int top = 0 ;
			int adjusty = 0;
				
			// Any status other than KS_NORMAL moves the label 1 px right and, through adjusty, 1
			// px down, so a pressed key looks different.
			if (status == KEY_STATUS.KS_NORMAL) {
				left = mArea.left + (mArea.width()>>1)+mOffsetX ;
			} else {
				left = mArea.left + (mArea.width()>>1)+mOffsetX  + 1 ;  // Slightly different for each state so that states can be differentiated
				adjusty = 1; 
			}
			
			Rect textbound = new Rect();
	        int start = 0 ;
	        int end = mLabel.length();
	        // The width of the whole label decides between the one-line path and the two-line
	        // wrap.
	        mPaintText.getTextBounds(mLabel, start, end, textbound);

	        // Wrap that text onto two lines
	        if( textbound.width() > mArea.width() ) {
	        		// Grows the prefix one character at a time until it is at least as wide as the
	        		// key; stepping back one keeps the longest prefix that is narrower. For
	        		// example, with "ABCDEF", if "ABCD" first reaches the width, the first line is
	        		// "ABC".
	        		int midpoint = 1;
	        		while (midpoint <= mLabel.length()) {
	        			String test = mLabel.substring(start, midpoint);
					mPaintText.getTextBounds(test, 0, test.length(), textbound);
					if (textbound.width() >= mArea.width()) {
						break;
					}
	        			midpoint++;
	        		}
				midpoint--;
				
	        		if (midpoint <= mLabel.length() ) {
					// The first line's baseline is at 30% of the key height and the second's at
					// 70%, both using the same half-size offset as the single-line case.
					top = (int)(mArea.top + (mArea.height() * 0.3) + (mPaintText.getTextSize() - mPaintText.descent()) / 2f+ mOffsetY+adjusty);
					canvas.drawText(mLabel.substring(start, midpoint), left, top, mPaintText);
	        		} else {
	        			// out of bounds
	        			return;
	        		}

				// The second line starts where the first ended and grows the same way. If the rest
				// fits, the loop runs past the end and stepping back keeps the whole remainder;
				// otherwise, characters beyond what fits are not drawn.
				start = midpoint;
				midpoint++;
	        		while (midpoint <= mLabel.length()) {
	        			String test = mLabel.substring(start, midpoint);
					mPaintText.getTextBounds(test, 0, test.length(), textbound);
					if (textbound.width() >= mArea.width()) {
						break;
					}
	        			midpoint++;
	        		}
				midpoint--;

	        		if (midpoint <= mLabel.length() ) {
					top = (int)(mArea.top + (mArea.height() * 0.7) + (mPaintText.getTextSize() - mPaintText.descent()) / 2f+ mOffsetY+adjusty);
					canvas.drawText(mLabel.substring(start, midpoint), left, top, mPaintText);
	        		} else {
	        			// out of bounds
					return;
	        		}
	        } else {
				// fits
				if (status == KEY_STATUS.KS_NORMAL) {
					// The one-line case applies the pressed 1 px shift to top directly instead of
					// through adjusty.
					left = mArea.left + (mArea.width()>>1)+mOffsetX ;
					top = (int)(mArea.top + (mArea.height()>>1) + (mPaintText.getTextSize() - mPaintText.descent()) / 2f+ mOffsetY);
				} else {
					left = mArea.left + (mArea.width()>>1)+mOffsetX  + 1 ;  // Slightly different for each state so that
					top = (int)(mArea.top + (mArea.height()>>1) + (mPaintText.getTextSize() - mPaintText.descent()) / 2f+ mOffsetY +1); // states can be differentiated
				}
				canvas.drawText(mLabel, left, top, mPaintText);
        	}
        }
	}
} // KeyChar
