/*
 * Builds a symbol keypad as a grid of fifteen keys, five per row over three rows, then appends
 * menu keys through the inherited addMenuKeys. loadKey reads offsets and key size from the
 * inherited getters and scales them with SoftKeyboard.transSize. It then moves one rectangle
 * across each row and down to the next, adding one KeyIcon per cell to the inherited mKeyList.
 * Each key carries three direct-input characters, which appear both in its label and in a
 * PreviewAssistorEn. setAdditionalMode is overridden to do nothing.
 */
package com.daltara.milgeegle;

import android.content.res.Resources;
import android.graphics.Rect;

import java.util.LinkedList;

/**
 * Symbol keypad variant whose only changes from KeypadSym are its key layout and an
 * additional-mode switch that has no effect.
 */
public class KeypadSym2 extends KeypadSym {

	/**
	 * Passes the resources to KeypadSym, whose fields such as mRes are then used by loadKey to
	 * build the key drawables.
	 */
	public KeypadSym2(Resources res) {
		super(res);
	}

	/**
	 * Fills mKeyList with the fifteen symbol keys in row order, left to right, and then calls
	 * addMenuKeys, so the menu keys follow the symbol keys in the list.
	 */
	@Override
	protected void loadKey()

	{
		OFFSET_X = getOffsetX();
		OFFSET_Y = getOffsetY();
		KEY_WIDTH = getKeyWidth();
		KEY_HEIGHT = getKeyHeight();

		float rate = getRate();

		// Caps the scale at 1.0, so a larger keypad never scales the drawables up; smaller rates
		// pass through unchanged.
		if (rate>1.0f) {
			rate = 1.0f ;
		}

		// With rate 1.0, including any capped rate such as 1.3, keyChangeRate is 0. With a rate
		// such as 0.8 it is 2.
		int keyChangeRate = (rate==1) ? 0 : 2 ;



		int keyWidth = SoftKeyboard.transSize(KEY_WIDTH) ;
		int keyHeight = SoftKeyboard.transSize(KEY_HEIGHT) ;
		// The menu key width and height come from fixed design sizes rather than the getters, and
		// the small width is deliberately the same as the large one.
		int keyWidthLarge = SoftKeyboard.transSize(96) ;

		int keyWidthSmall = keyWidthLarge ;

		int keyHeightSmall = SoftKeyboard.transSize((69))  ;

		// Takes the overall keypad size from SoftKeyboard statics, not from the key grid, so it
		// does not depend on how many keys are laid out here.
		mWidth = SoftKeyboard.mKeypadW ;
		mHeight = SoftKeyboard.mKeypadH ;

		int offsetX = SoftKeyboard.transSize(OFFSET_X) ;
		int offsetY = SoftKeyboard.transSize(OFFSET_Y) ;

		int baseX = offsetX ;
		int baseY = offsetY ;


		// x1/y1 and x2/y2 are the current cell's corners. Each KeyIcon rect is inset by 1 on every
		// side, which leaves a 2-pixel gap between neighbours. With offsetX 10 and keyWidth 100,
		// the first two keys span x 11–109 and 111–209.
		int x1 = baseX ;
		int y1 = baseY ;
		int x2 = x1 + keyWidth ;
		int y2 = y1 + keyHeight ;


		// Each key sends three direct characters with all three flags false. Its label is a
		// three-character string, and the preview assistor fills only its middle three slots with
		// those same characters in the same order.
		mKeyList.add(new KeyIcon(new int[]{KEY_DIRECT,KEY_DIRECT,KEY_DIRECT},new boolean[]{false,false,false},
				mDefCharKeyDrawable,new Rect(x1+1, y1+1, x2-1, y2-1), new KeyDrawable(
						mRes,"i_41","i_41on",keyChangeRate,rate)
						,true,"\u2196\u2191\u2197")
		.setPreviewAssistor(new PreviewAssistorEn(null,null,null,"\u2196","\u2191","\u2197",null,null,null))
				);

		x1 += keyWidth ;
		x2 += keyWidth ;
		mKeyList.add(new KeyIcon(new int[]{KEY_DIRECT,KEY_DIRECT,KEY_DIRECT},new boolean[]{false,false,false},
				mDefCharKeyDrawable,new Rect(x1+1, y1+1, x2-1, y2-1),
				new KeyDrawable(mRes,"i_42","i_42on", keyChangeRate,rate)
				,true,"\u2190\u327f\u2192")
				.setPreviewAssistor(new PreviewAssistorEn(null,null,null,"\u2190","\u327f","\u2192",null,null,null))
				);

		x1 += keyWidth ;
		x2 += keyWidth ;
		mKeyList.add(new KeyIcon(new int[]{KEY_DIRECT,KEY_DIRECT,KEY_DIRECT},new boolean[]{false,false,false},
				mDefCharKeyDrawable,new Rect(x1+1, y1+1, x2-1, y2-1),
				new KeyDrawable(mRes,"i_43","i_43on", keyChangeRate,rate)
				,true,"\u2199\u2193\u2198")
		.setPreviewAssistor(new PreviewAssistorEn(null,null,null,"\u2199","\u2193","\u2198",null,null,null))
				);

		x1 += keyWidth ;
		x2 += keyWidth ;
		mKeyList.add(new KeyIcon(new int[]{KEY_DIRECT,KEY_DIRECT,KEY_DIRECT},new boolean[]{false,false,false},
				mDefCharKeyDrawable,new Rect(x1+1, y1+1, x2-1, y2-1),
				new KeyDrawable(mRes,"i_44","i_44on", keyChangeRate,rate)
				,true,"\u300c\u2234\u300d")
		.setPreviewAssistor(new PreviewAssistorEn(null,null,null,"\u300c","\u2234","\u300d",null,null,null))
				);

		x1 += keyWidth ;
		x2 += keyWidth ;
		mKeyList.add(new KeyIcon(new int[]{KEY_DIRECT,KEY_DIRECT,KEY_DIRECT},new boolean[]{false,false,false},
				mDefCharKeyDrawable,new Rect(x1+1, y1+1, x2-1, y2-1),
				new KeyDrawable(mRes,"i_45","i_45on", keyChangeRate,rate)
				,true,"\u33c7\u321c\u2116")
		.setPreviewAssistor(new PreviewAssistorEn(null,null,null,"\u33c7","\u321c","\u2116",null,null,null))
				);

		// Starts the second row by returning x to the left offset and moving both y edges down one
		// key height. This keeps the cell height equal to keyHeight.
		x1 = baseX ;
		y1 += keyHeight ;
		x2 = x1 + keyWidth ;
		y2 += keyHeight ;

		mKeyList.add(new KeyIcon(new int[]{KEY_DIRECT,KEY_DIRECT,KEY_DIRECT},new boolean[]{false,false,false},
				mDefCharKeyDrawable,new Rect(x1+1, y1+1, x2-1, y2-1),
				new KeyDrawable(mRes,"i_51","i_51on", keyChangeRate,rate)
				,true,"\u2660\u2662\u2664")
		.setPreviewAssistor(new PreviewAssistorEn(null,null,null,"\u2660","\u2662","\u2664",null,null,null))
				);

		x1 += keyWidth ;
		x2 += keyWidth ;
		mKeyList.add(new KeyIcon(new int[]{KEY_DIRECT,KEY_DIRECT,KEY_DIRECT},new boolean[]{false,false,false},
				mDefCharKeyDrawable,new Rect(x1+1, y1+1, x2-1, y2-1),
				new KeyDrawable(mRes,"i_52","i_52on", keyChangeRate,rate)
				,true,"\u2663\u2666\u2667")
		.setPreviewAssistor(new PreviewAssistorEn(null,null,null,"\u2663","\u2666","\u2667",null,null,null))
				);

		x1 += keyWidth ;
		x2 += keyWidth ;
		mKeyList.add(new KeyIcon(new int[]{KEY_DIRECT,KEY_DIRECT,KEY_DIRECT},new boolean[]{false,false,false},
				mDefCharKeyDrawable,new Rect(x1+1, y1+1, x2-1, y2-1),
				new KeyDrawable(mRes,"i_53","i_53on", keyChangeRate,rate)
				,true,"\u300e\u25cf\u300f")
		.setPreviewAssistor(new PreviewAssistorEn(null,null,null,"\u300e","\u25cf","\u300f",null,null,null))
				);

		x1 += keyWidth ;
		x2 += keyWidth ;
		mKeyList.add(new KeyIcon(new int[]{KEY_DIRECT,KEY_DIRECT,KEY_DIRECT},new boolean[]{false,false,false},
				mDefCharKeyDrawable,new Rect(x1+1, y1+1, x2-1, y2-1),
				new KeyDrawable(mRes,"i_54","i_54on", keyChangeRate,rate)
				,true,"\u25c0\u25a0\u25b6")
		.setPreviewAssistor(new PreviewAssistorEn(null,null,null,"\u25c0","\u25a0","\u25b6",null,null,null))
				);

		x1 += keyWidth ;
		x2 += keyWidth ;
		mKeyList.add(new KeyIcon(new int[]{KEY_DIRECT,KEY_DIRECT,KEY_DIRECT},new boolean[]{false,false,false},
				mDefCharKeyDrawable,new Rect(x1+1, y1+1, x2-1, y2-1),
				new KeyDrawable(mRes,"i_55","i_55on", keyChangeRate,rate)
				,true,"\u2299\u25c8\u25a3")
		.setPreviewAssistor(new PreviewAssistorEn(null,null,null,"\u2299","\u25c8","\u25a3",null,null,null))
				);


		// Starts the third row the same way, two key heights below the first row.
		x1 = baseX ;
		y1 += keyHeight ;
		x2 = x1 + keyWidth ;
		y2 += keyHeight ;
		mKeyList.add(new KeyIcon(new int[]{KEY_DIRECT,KEY_DIRECT,KEY_DIRECT},new boolean[]{false,false,false},
				mDefCharKeyDrawable,new Rect(x1+1, y1+1, x2-1, y2-1),

				new KeyDrawable(mRes,"i_61","i_61on", keyChangeRate,rate)
				,true,"\u261c\u2668\u261e")
		.setPreviewAssistor(new PreviewAssistorEn(null,null,null,"\u261c","\u2668","\u261e",null,null,null))
				);

		x1 += keyWidth ;
		x2 += keyWidth ;
		mKeyList.add(new KeyIcon(new int[]{KEY_DIRECT,KEY_DIRECT,KEY_DIRECT},new boolean[]{false,false,false},
				mDefCharKeyDrawable,new Rect(x1+1, y1+1, x2-1, y2-1),
				new KeyDrawable(mRes,"i_62","i_62on", keyChangeRate,rate)
				,true,"\u2640`\u2642")
		.setPreviewAssistor(new PreviewAssistorEn(null,null,null,"\u2640","`","\u2642",null,null,null))
				);

		x1 += keyWidth ;
		x2 += keyWidth ;
		mKeyList.add(new KeyIcon(new int[]{KEY_DIRECT,KEY_DIRECT,KEY_DIRECT},new boolean[]{false,false,false},
				mDefCharKeyDrawable,new Rect(x1+1, y1+1, x2-1, y2-1),
				new KeyDrawable(mRes,"i_63","i_63on", keyChangeRate,rate)
				,true,"\u25d0\u25ce\u25d1")
		.setPreviewAssistor(new PreviewAssistorEn(null,null,null,"\u25d0","\u25ce","\u25d1",null,null,null))
				);

		x1 += keyWidth ;
		x2 += keyWidth ;
		mKeyList.add(new KeyIcon(new int[]{KEY_DIRECT,KEY_DIRECT,KEY_DIRECT},new boolean[]{false,false,false},
				mDefCharKeyDrawable,new Rect(x1+1, y1+1, x2-1, y2-1),
				new KeyDrawable(mRes,"i_64","i_64on", keyChangeRate,rate)
				,true,"\u33c2\u2121\u33d8")
		.setPreviewAssistor(new PreviewAssistorEn(null,null,null,"\u33c2","\u2121","\u33d8",null,null,null))
				);

		x1 += keyWidth ;
		x2 += keyWidth ;
		// The fifth key of the third row uses the "i_31" drawable pair, unlike the row-and-column
		// pattern of the other keys.
		mKeyList.add(new KeyIcon(new int[]{KEY_DIRECT,KEY_DIRECT,KEY_DIRECT},new boolean[]{false,false,false},
				mDefCharKeyDrawable,new Rect(x1+1, y1+1, x2-1, y2-1),

				new KeyDrawable(mRes,"i_31","i_31on", keyChangeRate,rate)
				,true,"\u201c\u201e\u201d")
		.setPreviewAssistor(new PreviewAssistorEn(null,null,null,"\u201c","\u201e","\u201d",null,null,null))
				);




		// Adds the menu keys after the fifteen symbol keys, using the fixed menu sizes, a 0
		// argument and this keypad's Sym2 preview mode.
		addMenuKeys(mKeyList, keyHeightSmall, keyWidthLarge, keyWidthSmall, 0,  mPreviewAssistorMode_Sym2);

	}




	/**
	 * Empty override, so this keypad ignores the additional-mode flag and stays in its layout
	 * regardless of the value passed.
	 */
	@Override
	public void setAdditionalMode(boolean bAddsMode) {
	}

}
