package com.daltara.milgeegle;

import android.annotation.SuppressLint;
import android.graphics.Rect;

import java.util.LinkedList;

@SuppressLint("WrongCall")
public class KeypadKo extends Keypad {
	
	private LinkedList<Key> mListKeyIcon1;
	
	protected int OFFSET_X = 15;  // Keypad's most top_left_x
    protected int OFFSET_Y = 10; // Keypad's most top_left_y
    protected int KEY_WIDTH = 82;  // Key's width
    protected int KEY_HEIGHT = 80; // Key's height
    
	/**
	 * Rebuilds the extended key list in place with three rows of phrase keys and a menu row. Each
	 * phrase key shows a stored label, inserts a stored text, and passes its slot id on long
	 * press.
	 */
	protected void loadKeyExtended1() {
		
        LinkedList<Key> listKey = mListKeyIcon1;
        // Cleared first so that calling this again replaces the keys instead of appending
        // duplicates. The list must already exist, because this method never creates it.
        listKey.clear();

        // The fields are overwritten with scaled sizes on every call, so all the geometry below
        // uses the scaled values, not the initial ones.
        OFFSET_X = SoftKeyboard.transSize(getOffsetX());
        OFFSET_Y = SoftKeyboard.transSize(getOffsetY());
        KEY_WIDTH = SoftKeyboard.transSize(getKeyWidth());
        KEY_HEIGHT = SoftKeyboard.transSize(getKeyHeight());
        
        float rate = getRate();
        // The rate is capped at 1.0, so drawMode is 0 only when the rate is at least 1 and 2
        // otherwise.
        if(rate > 1.0f) rate = 1.0f;
        
        int drawMode = (rate == 1.0f ? 0 : 2);

        SoftKeyboard.transSize(KEY_WIDTH*5>>2);
        
        int MENU_WIDTH_LARGE = SoftKeyboard.transSize(96);
        int MENU_WIDTH_SMALL = MENU_WIDTH_LARGE;
        int MENU_HEIGHT = SoftKeyboard.transSize(69);
        
		// The context must be set before the first getKey/getValue call below.
		PreferenceHelper.setContext(SoftKeyboard.gSoftKeyboard.getApplicationContext());

		int scX = 0;
		int tmpX, tmpY;
		int x1, x2, y1, y2;
				
		// 1st Line
		int iDelta = KEY_WIDTH;
		int iBreak = KEY_HEIGHT;
		scX = 0;
		tmpX = OFFSET_X + scX;
		tmpY = OFFSET_Y;
		x1 = tmpX;
		y1 = tmpY;
		x2 = tmpX + iDelta;
		y2 = tmpY + iBreak;		
		
		String scName;
		String scValue;
				
		scName = "user0_00";
		// The label and text are looked up under the same slot id that the long press passes on.
		// Keep all three ids identical, or the key will show or send data from a different slot.
		scName = PreferenceHelper.getKey("user_map", scName, "안녕");
		scValue = PreferenceHelper.getValue("user_map", "user0_00", "안녕하세요?");
		// The Rect is inset by 1 on every side, which leaves a 2-pixel gap between neighbouring
		// keys.
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_00")));
		
		// Each step moves one key width to the right. With the unscaled defaults, the fifth key
		// spans x 343..425 (15 + 4*82).
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_01";
		scName = PreferenceHelper.getKey("user_map", scName, "미팅");
		scValue = PreferenceHelper.getValue("user_map", "user0_01", "지금은 미팅중입니다.");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_01")));
		
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_02";
		scName = PreferenceHelper.getKey("user_map", scName, "운전");
		scValue = PreferenceHelper.getValue("user_map", "user0_02", "지금은 운전중입니다.");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_02")));
		
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_03";
		scName = PreferenceHelper.getKey("user_map", scName, "연락");
		scValue = PreferenceHelper.getValue("user_map", "user0_03", "나중에 연락드리겠습니다.");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_03")));
		
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "hs_35";
		// The fifth slot of the first row holds an icon key rather than a phrase key, so this row
		// has only four user slots.
		listKey.add(new KeyIcon(new int[]{'\u239C'}, new boolean[]{false}, mBrightCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), new KeyDrawable(mRes, scName, scName+"on", 0), false, ""));
		
		// 2nd Line 
		scX = 0;
		tmpX = OFFSET_X + scX;
		// The second row sits one key height lower. With the unscaled defaults it spans y 90..170.
		tmpY = OFFSET_Y + iBreak;
		x1 = tmpX;
		y1 = tmpY;
		x2 = tmpX + iDelta;
		y2 = tmpY + iBreak;		
		   
		scName = "user0_10";
		scName = PreferenceHelper.getKey("user_map", scName, "메일");
		scValue = PreferenceHelper.getValue("user_map", "user0_10", "메일 보내드렸으니 확인 바랍니다.");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_10")));
		
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_11";
		scName = PreferenceHelper.getKey("user_map", scName, "약속");
		scValue = PreferenceHelper.getValue("user_map", "user0_11", "약속시간보다 조금 늦을 것 같습니다.");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_11")));
		
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_12";
		scName = PreferenceHelper.getKey("user_map", scName, "전화");
		scValue = PreferenceHelper.getValue("user_map", "user0_12", "전화 부탁드립니다.");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_12")));
		
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_13";
		scName = PreferenceHelper.getKey("user_map", scName, "수고");
		scValue = PreferenceHelper.getValue("user_map", "user0_13", "수고하세요.");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_13")));
		
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_14";
		scName = PreferenceHelper.getKey("user_map", scName, "감사");
		scValue = PreferenceHelper.getValue("user_map", "user0_14", "감사합니다.");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_14")));
		// 3rd Line  : user0_20 ~ 
		scX = 0;
		tmpX = OFFSET_X + scX;
		tmpY = OFFSET_Y + iBreak;
		x1 = tmpX;
		// tmpY already includes one key height, so adding another puts this row at OFFSET_Y +
		// 2*KEY_HEIGHT. With the unscaled defaults that is y 170..250.
		y1 = tmpY + iBreak;
		x2 = tmpX + iDelta;
		y2 = tmpY + iBreak + iBreak;
		
		// 주소
		scName = "user0_20";
		scName = PreferenceHelper.getKey("user_map", scName, "주소");
		scValue = PreferenceHelper.getValue("user_map", "user0_20", "!!! 버튼을 길게 누르면 편집 가능합니다. !!!");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_20")));
		// email
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_21";
		scName = PreferenceHelper.getKey("user_map", scName, "Email");
		scValue = PreferenceHelper.getValue("user_map", "user0_21", "!!! 버튼을 길게 누르면 편집 가능합니다. !!!");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_21")));
		// ID
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_22";
		scName = PreferenceHelper.getKey("user_map", scName, "ID");
		scValue = PreferenceHelper.getValue("user_map", "user0_22", "!!! 버튼을 길게 누르면 편집 가능합니다. !!!");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_22")));
		// Bank
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_23";
		scName = PreferenceHelper.getKey("user_map", scName, "Bank");
		scValue = PreferenceHelper.getValue("user_map", "user0_23", "!!! 버튼을 길게 누르면 편집 가능합니다. !!!");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_23")));
		
		// URL
		scX += iDelta; x1 = OFFSET_X + scX; x2 = x1 + iDelta;			
		scName = "user0_24";
		scName = PreferenceHelper.getKey("user_map", scName, "URL");
		scValue = PreferenceHelper.getValue("user_map", "user0_24", "http://m.keypad.example");
		listKey.add(new KeyChar(new int[]{'\u1F3F'}, new boolean[]{false}, mDefCharKeyDrawable, new Rect(x1+1, y1+1, x2-1, y2-1), scName, 26, false, true, -1)
						.setReference(new Key.RefText(scValue))
						.setLongpress(new Key.Longpress(1010, "user0_24")));

		// 4th Line -- Menu key
		int MENU_GAP = 0;
		// The menu row is appended last, after all the phrase keys, with no gap between menu keys.
		addMenuKeys(listKey, drawMode, MENU_HEIGHT, MENU_WIDTH_LARGE, MENU_WIDTH_SMALL, MENU_GAP, mPreviewAssistorMode_Ko2);
	}
	
}
