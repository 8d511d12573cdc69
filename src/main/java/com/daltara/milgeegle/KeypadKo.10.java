package com.daltara.milgeegle;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.LinkedList;

@SuppressLint("WrongCall")
public class KeypadKo extends Keypad {
	/**
	 * Static, so every KeypadKo instance and every consonant key here share one preview step
	 * state.
	 */
	private static PreviewAssistor mPreviewAssistorKo = new PreviewAssistorKo();
	
	protected int OFFSET_X = 15;
	protected int OFFSET_Y = 10;
	protected int KEY_WIDTH = 82;
	protected int KEY_HEIGHT = 80;
	protected boolean mJongReady;
	private Paint mPaintNextEnter = new Paint();
	private KeyDrawable[] mKeyMoeum;
	private LinkedList<Key> mListKeyIcon0;
	private LinkedList<Key> mListKeyIcon1;
	private LinkedList<Key> mListKeyIcon2;
	private LinkedList<Key> mListKeyIcon3;
	private LinkedList<Key> mListKeyIcon4;
	
	@Override
	public void onDraw(Canvas canvas, Rect rectDirtied) {
		super.onDraw(canvas, rectDirtied);
		
		// The outline is drawn after super.onDraw so it lies on top, inset 1 pixel inside
		// mRectMenu03.
		if(mJongReady) {
			int LEFT	= mRectMenu03.left + 1;
			int TOP		= mRectMenu03.top + 1;
			int RIGHT	= mRectMenu03.right - 1;
			int BOTTOM	= mRectMenu03.bottom - 1;
			
			canvas.drawLine(LEFT,	TOP,	RIGHT,	TOP,	mPaintNextEnter);
			canvas.drawLine(RIGHT,	TOP,	RIGHT,	BOTTOM, mPaintNextEnter);
			canvas.drawLine(RIGHT,	BOTTOM, LEFT,	BOTTOM, mPaintNextEnter);
			canvas.drawLine(LEFT,	BOTTOM, LEFT,	TOP,	mPaintNextEnter);
		}
	}

	@Override
	public void resetShift() {
		// Extended mode is cleared before delegating, so the base reset runs with it already off.
		mIsKeyExtendedMode = false;
		super.resetShift();
	}

	@Override
	public void resetKeyDown() {
		// Only preview type 2 uses the shared step state, so other types leave it untouched.
		if (SoftKeyboard.mPreviewType == 2)
			mPreviewAssistorKo.resetStep();
		super.resetKeyDown();
	}

	@Override
	protected void changeEnterKey(boolean bComposing) {
		// 9201 marks the composing state and 9200 the idle one. All seven lists are updated so
		// each layer shows the same Enter key.
		mEnterMode = bComposing? 9201 : 9200;
		changeEnterKey(mKeyList, bComposing);
		changeEnterKey(mKeyListShifted, bComposing);
		changeEnterKey(mListKeyIcon0, bComposing);
		changeEnterKey(mListKeyIcon1, bComposing);
		changeEnterKey(mListKeyIcon2, bComposing);
		changeEnterKey(mListKeyIcon3, bComposing);
		changeEnterKey(mListKeyIcon4, bComposing);
	}

	protected void refreshEnterKey() {
		refreshEnterKey(mKeyList);
	}
	
	public void refreshHomeKey() {
		refreshHomeKey(mKeyList);
	}
	
	private void loadKey_chunjiin() { // KOR
        OFFSET_X = SoftKeyboard.transSize(getOffsetX());
        OFFSET_Y = SoftKeyboard.transSize(getOffsetY());
        KEY_WIDTH = SoftKeyboard.transSize(getKeyWidthForChunJiIn());
        KEY_HEIGHT = SoftKeyboard.transSize(getKeyHeight());

        float DRAW_RATE = getRate();
        // The rate is capped at 1. Mode 0 is used only at full rate, and any smaller rate uses
        // mode 2.
        if(DRAW_RATE > 1.0f) DRAW_RATE = 1.0f;
        int DRAW_MODE = (DRAW_RATE == 1.0f)? 0 : 2;
        
        // These are step sizes (one key width and height), not coordinates. They are added to
        // left/right and top/bottom to advance one cell.
        final int LEFT	= KEY_WIDTH;
        final int TOP	= KEY_HEIGHT;
        
        // 5/4 of a key width, because shifting right by 2 divides by 4. For example, 82 * 5 = 410
        // and 410 >> 2 = 102, before transSize scales it again.
        final int WIDTH_BACKSPACE = SoftKeyboard.transSize(LEFT * 5 >> 2);
        final int WIDTH_SHIFT = SoftKeyboard.transSize(96);
        final int WIDTH_MODE = WIDTH_SHIFT; 
		final int HEIGHT_MEMU = SoftKeyboard.transSize(69);
    	
		mWidth		= SoftKeyboard.mKeypadW;
		mHeight		= SoftKeyboard.mKeypadH;
    	
		// center six keys horizontally
		int left	= OFFSET_X = (SoftKeyboard.mScreenOrgW - (LEFT + 1) * 6) / 2;
		// OFFSET_X was just overwritten with the centred start, so each row resets to it. For
		// example, a screen width of 720 and LEFT of 82 give (720 - 83 * 6) / 2 = 111. OFFSET_Y
		// keeps its scaled value.
		int top		= OFFSET_Y;
		int right	= left + LEFT;
		int bottom	= top + TOP;
		int key_code[];
		boolean key_flag[];
		KeyDrawable DEFAULT_DRAWABLE = SoftKeyboard.mUseKoDiagonal ? mDefCharKeyDrawableOct : KeypadKo.mDefCharKeyDrawable;
        
		// key_code and key_flag are parallel arrays and must have the same length. This key has
		// two codes, the second flagged true.
		key_code = new int[] {114, 114};
		key_flag = new boolean[] {false, true};
		// Each Rect is inset 1 pixel on every side, leaving a 2-pixel gap between neighbouring
		// keys.
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect(left + 1, top + 1, right - 1, bottom - 1),
				new KeyDrawableOct(mRes, "h_11", "h_11on", DRAW_MODE, DRAW_RATE), 
				true, "ㄱ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(1000, null)));
		
		key_code = new int[] {115};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "h_12", "h_12on", DRAW_MODE, DRAW_RATE), 
				true, "ㄴ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "1")));
		
		key_code = new int[] {101, 101};
		key_flag = new boolean[] {false, true};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "h_13", "h_13on", DRAW_MODE, DRAW_RATE), 
				true, "ㄷ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "2")));
		
		key_code = new int[] {102};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "h_14", "h_14on", DRAW_MODE, DRAW_RATE), 
				true, "ㄹ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "3")));
		
		key_code = new int[] {97};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "h_15", "h_15on", DRAW_MODE, DRAW_RATE), 
				true, "ㅁ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(1001, null)));
		
		// Three drawables for one key, with the image set chosen by mUseCJI.
		mKeyMoeum = new KeyDrawable[3];
		if (SoftKeyboard.mUseCJI) {
			mKeyMoeum[0] = new KeyDrawableOct(mRes, "h_cji_23_1", "h_cji_23_1", DRAW_MODE, DRAW_RATE, 
					"h_cji_23_2", "h_cji_23_1", "h_cji_23_2", "h_cji_23_1", 
					"h_cji_23_3", "h_cji_23_3", "h_cji_23_3", "h_cji_23_3");
			mKeyMoeum[1] = new KeyDrawableOct(mRes, "h_cji_23_3", "h_cji_23_3", DRAW_MODE, DRAW_RATE, 
					"h_cji_23_2", "h_cji_23_1", "h_cji_23_2", "h_cji_23_1", 
					"h_cji_23_3", "h_cji_23_3", "h_cji_23_3", "h_cji_23_3");
			mKeyMoeum[2] = new KeyDrawableOct(mRes, "h_cji_23_2", "h_cji_23_2", DRAW_MODE, DRAW_RATE, 
					"h_cji_23_1", "h_cji_23_2", "h_cji_23_1", "h_cji_23_2", 
					"h_cji_23_3", "h_cji_23_3", "h_cji_23_3", "h_cji_23_3");
		} else {
			mKeyMoeum[0] = new KeyDrawableOct(mRes, "h_23_1", "h_23_1", DRAW_MODE, DRAW_RATE, 
					"h_23_2", "h_23_1", "h_23_2", "h_23_1", 
					"h_23_3", "h_23_3", "h_23_3", "h_23_3");
			mKeyMoeum[1] = new KeyDrawableOct(mRes, "h_23_2", "h_23_2", DRAW_MODE, DRAW_RATE, 
					"h_23_2", "h_23_1", "h_23_2", "h_23_1", 
					"h_23_3", "h_23_3", "h_23_3", "h_23_3");
			mKeyMoeum[2] = new KeyDrawableOct(mRes, "h_23_2", "h_23_2", DRAW_MODE, DRAW_RATE, 
					"h_23_2", "h_23_2", "h_23_2", "h_23_2", 
					"h_23_2", "h_23_2", "h_23_2", "h_23_2");
		} 
		
		// This key always uses mDefCharKeyDrawable, even when the diagonal option is on. It has no
		// preview assistor and no longpress.
		key_code = new int[] {109};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, KeypadKo.mDefCharKeyDrawable, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawable(mRes, "hs_15", "hs_15on", 2), 
				false, "ㅣ"));

        // Wrap to the next row: go back to the centred start column and move down one key height.
        left = OFFSET_X;
        top += TOP;
        right = left + LEFT;
        bottom += TOP;
        
		key_code = new int[] {113, 113};
		key_flag = new boolean[] {false, true};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect(left + 1, top + 1, right - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "h_21", "h_21on", DRAW_MODE, DRAW_RATE), 
				true, "ㅂ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(1002, null)));
		
		key_code = new int[] {116, 116};
		key_flag = new boolean[] {false, true};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "h_22", "h_22on", DRAW_MODE, DRAW_RATE), 
				true, "ㅅ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "4")));
		
		key_code = new int[] {100};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "h2_23", "h2_23on", DRAW_MODE, DRAW_RATE), 
				true, "ㅇ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "5")));
		
        // Advancing before the Rect is built, instead of inline, still puts this key in the fourth
        // column like the rest of the row.
        left += LEFT;
        right += LEFT;
		key_code = new int[] {119, 119};
		key_flag = new boolean[] {false, true};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect(left + 1, top + 1, right - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "k_h_25", "k_h_25on", DRAW_MODE, DRAW_RATE),
				true, "ㅈ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "6")));
		
		key_code = new int[] {99};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE,
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "kw_h_31", "kw_h_31on", DRAW_MODE, DRAW_RATE),
				true, "ㅊ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(1003, null)));
		
		key_code = new int[] {217};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, KeypadKo.mDefCharKeyDrawable, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawable(mRes, "e_15", "e_15on", 2), 
				false, "."));

        left = OFFSET_X;
        top += TOP;
        right = left + LEFT;
        bottom += TOP;
        
		key_code = new int[] {122};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE,
				new Rect(left + 1, top + 1, right - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "h2_31", "h2_31on", DRAW_MODE, DRAW_RATE),
				true, "ㅋ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(1004, null)));
		
		key_code = new int[] {120};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "h2_32", "h2_32on", DRAW_MODE, DRAW_RATE), 
				true, "ㅌ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "7")));
		
		key_code = new int[] {118};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "k_h_34", "k_h_34on", DRAW_MODE, DRAW_RATE), 
				true, "ㅍ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "8")));
		
		key_code = new int[] {103};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "k_h_35", "k_h_35on", DRAW_MODE, DRAW_RATE), 
				true, "ㅎ").setPreviewAssistor(mPreviewAssistorKo).setLongpress(new Key.Longpress(900, "9")));
        
		// The nine assistor slots map to the symbols shown, and null slots produce nothing. Its
		// longpress gives "0", which completes the digits 1 to 9 from the consonant keys.
		key_code = new int[] {8100};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, DEFAULT_DRAWABLE, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawableOct(mRes, "symbol_k", "symbol_k", DRAW_MODE, DRAW_RATE), 
				false, ".,?!").setPreviewAssistor(new PreviewAssistorSym(null, "!", null, ",", ".", "?", null, null, null))
				.setLongpress(new Key.Longpress(900, "0")));

		key_code = new int[] {108};
		key_flag = new boolean[] {false};
		mKeyList.add(new KeyIcon(key_code, key_flag, KeypadKo.mDefCharKeyDrawable, 
				new Rect((left += LEFT) + 1, top + 1, (right += LEFT) - 1, bottom - 1), 
				new KeyDrawable(mRes, "hs_25", "hs_25on", 2), 
				false, "ㅡ"));

		// Menu keys are appended after the 18 letter keys, so mKeyList holds them last.
		addMenuKeys(mKeyList, DRAW_MODE, HEIGHT_MEMU, WIDTH_SHIFT, WIDTH_MODE, 0, 
				mPreviewAssistorMode_Ko1);   
	}
}
