package com.daltara.milgeegle;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Rect;

import java.util.LinkedList;

@SuppressLint("WrongCall")
public class KeypadKo extends Keypad {
    private LinkedList<Key> mListKeyIcon0;
    protected int		OFFSET_X			= 15;
    protected int		OFFSET_Y			= 10;
    protected int 		KEY_WIDTH			= 82;
    protected int 		KEY_HEIGHT			= 80;
    
    /**
     * Rebuilds the extended key set in place: a five-column, three-row grid of an icon key and
     * fourteen editable text keys, followed by the menu keys. Because the list is cleared first,
     * calling it again never adds duplicates.
     */
    protected void loadKeyExtended0() {
        LinkedList<Key> listKey = mListKeyIcon0;
        // mListKeyIcon0 has no initializer here, so it must be assigned before this runs or
        // clear() throws NullPointerException.
        listKey.clear();
        
        // These fields are overwritten with scaled sizes on every call, so their initial values
        // are not used by this method.
        OFFSET_X	= SoftKeyboard.transSize(getOffsetX());
        OFFSET_Y	= SoftKeyboard.transSize(getOffsetY());
        KEY_WIDTH	= SoftKeyboard.transSize(getKeyWidth());
        KEY_HEIGHT	= SoftKeyboard.transSize(getKeyHeight());
        
        float DRAW_RATE	= getRate();
        // Rates above 1.0 are clamped, so DRAW_MODE is 0 for any rate of 1.0 or more and 2 for
        // anything lower.
        if (DRAW_RATE > 1.0f) DRAW_RATE = 1.0f;
        int DRAW_MODE	= 2;
        if (DRAW_RATE == 1.0f) DRAW_MODE	= 0;

        int x, y, ox, oy;
        
        // The context must be set before the getKey/getValue calls below.
        // SoftKeyboard.gSoftKeyboard must already be non-null.
        PreferenceHelper.setContext(SoftKeyboard.gSoftKeyboard.getApplicationContext()); 
        
        int width = KEY_WIDTH, height = KEY_HEIGHT;
        
        SoftKeyboard.transSize(width * 5 >> 2);
        int width_menu_large	= SoftKeyboard.transSize(96);
        // Both menu widths share one value, so large and small menu keys are drawn the same width.
        int width_menu_small	= width_menu_large;
        int height_menu		= SoftKeyboard.transSize(69);
        
        ox = OFFSET_X;
        oy = OFFSET_Y;

        {
            x = ox;
            y = oy;
            
            // Each Rect is inset by one pixel per side, which leaves a two-pixel gap between
            // neighbours. For example, with x=15 and width=82 the key spans 16 to 96 and the next
            // key starts at 98.
            listKey.add(new KeyIcon(new int[] { 9116 }, new boolean[] { false }, mBrightCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1),
                    new KeyDrawable(mRes, "hs_35", "hs_35on", 0), false, ""));
            x += width;
            
            // Each category is "user1_" plus a row digit and a column digit. Row 0 starts at "01"
            // because column 0 holds the icon key.
            final String section = "user_map", category1 = "user1_";
			String category = null;
			String text = null;

            category = category1 + "01";
            // The label (getKey) and the reference text (getValue) are read with the same default.
            // An unset slot therefore shows the default and also uses it as its reference text.
            text = PreferenceHelper.getKey(section, category, "^^");
            // The long-press carries the category, so it is tied to the same preference entry as
            // this key.
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "^^")))
                            .setLongpress(new Key.Longpress(1010, category)));
            x += width;
            
            category = category1 + "02";
            text = PreferenceHelper.getKey(section, category, "^.^");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "^.^")))
                            .setLongpress(new Key.Longpress(1010, category)));
            x += width;
            
            category = category1 + "03";
            text = PreferenceHelper.getKey(section, category, "^_^");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "^_^")))
                            .setLongpress(new Key.Longpress(1010, category)));
			x += width;
			
            category = category1 + "04";
            text = PreferenceHelper.getKey(section, category, "^___^");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "^___^")))
                            .setLongpress(new Key.Longpress(1010, category)));
			// Starting a new row resets x to the left offset and moves down one key height. Row 1
			// uses categories 10 to 14.
			x = ox;
			y += height;

            category = category1 + "10";
            text = PreferenceHelper.getKey(section, category, "*^^*");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "*^^*")))
                            .setLongpress(new Key.Longpress(1010, category)));
            x += width;
            
            category = category1 + "11";
            text = PreferenceHelper.getKey(section, category, "*^_^*");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "*^_^*")))
                            .setLongpress(new Key.Longpress(1010, category)));
			x += width;
			
            category = category1 + "12";
            text = PreferenceHelper.getKey(section, category, "*^o^*");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "*^o^*")))
                            .setLongpress(new Key.Longpress(1010, category)));
			x += width;
			
            category = category1 + "13";
            text = PreferenceHelper.getKey(section, category, "^\u3147^v");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "^\u3147^v")))
                            .setLongpress(new Key.Longpress(1010, category)));
			x += width;				
			
            category = category1 + "14";
            text = PreferenceHelper.getKey(section, category, "\u314b\u314b\u314b");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "\u314b\u314b\u314b")))
                            .setLongpress(new Key.Longpress(1010, category)));
			// Row 2 uses categories 20 to 24, giving fourteen text keys plus the icon key in
			// row-major order.
			x = ox;
			y += height;

            category = category1 + "20";
            text = PreferenceHelper.getKey(section, category, "^^;;");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "^^;;")))
                            .setLongpress(new Key.Longpress(1010, category)));
            x += width;
            
            category = category1 + "21";
            text = PreferenceHelper.getKey(section, category, "^.~");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "^.~")))
                            .setLongpress(new Key.Longpress(1010, category)));
            x += width;
            
            category = category1 + "22";
            text = PreferenceHelper.getKey(section, category, ": )");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, ": )")))
                            .setLongpress(new Key.Longpress(1010, category)));
			x += width;
			
            category = category1 + "23";
            text = PreferenceHelper.getKey(section, category, "~_~\";");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "~_~\";")))
                            .setLongpress(new Key.Longpress(1010, category)));
			x += width;
			
            category = category1 + "24";
            text = PreferenceHelper.getKey(section, category, "=^_^=");
            listKey.add(new KeyChar(new int[] { 0x1f3f }, new boolean[] { false }, mDefCharKeyDrawable,
                    new Rect(x + 1, y + 1, x + width - 1, y + height - 1), text, 0x1a, false, true, -1)
                            .setReference(new Key.RefText(PreferenceHelper.getValue(section, category, "=^_^=")))
                            .setLongpress(new Key.Longpress(1010, category)));
        }

        // Menu keys are appended after the grid, so the grid keys always occupy the first fifteen
        // list positions.
        addMenuKeys(listKey, DRAW_MODE, height_menu, width_menu_large, width_menu_small, 0, mPreviewAssistorMode_Ko2);
    }
}
