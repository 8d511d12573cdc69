/*
 * Builds the landscape QWERTY English keypad as two key lists: lowercase keys go into mKeyList
 * through loadKey and uppercase keys into mKeyListShifted through loadKeyShifted. Both loaders
 * size keys from SoftKeyboard.mKeypadW and a scaled fixed height. They move a cursor rectangle
 * left to right across four rows, appending one KeyIcon per step. Only loadKey assigns OFFSET_X
 * and OFFSET_Y, and loadKeyShifted reads them, so the two layouts line up only when loadKey has
 * run first. Both loaders share the drawables, key-code constants and mImeOptionKey inherited from
 * KeypadEn_Lands.
 */
package com.daltara.milgeegle;

import android.content.res.Resources;
import android.graphics.Rect;

/**
 * Declares no fields of its own. It only overrides the two key loaders, so geometry and key
 * definitions live entirely in those methods, while drawables, lists and constants come from the
 * parent.
 */
public class KeypadEn_qwerty extends KeypadEn_Lands
{
	/**
	 * Forwards the resources to the parent constructor unchanged. This class does no setup of its
	 * own here.
	 */
	public KeypadEn_qwerty(Resources res){
		super(res);
	}
	/**
	 * Forwards both resources and mode unchanged. The mode value is never read in this class.
	 */
	public KeypadEn_qwerty(Resources res, int mode){
		super(res, mode);
	}

	/**
	 * Appends the unshifted layout to mKeyList. The list is only added to and never cleared here,
	 * so any keys already in it stay ahead of these. Rows hold 10, 9, 10 and 10 key widths: the
	 * third row has two 1.5-wide keys, and the fourth has a 4-wide space and a 2-wide action key.
	 */
	@Override
	protected void loadKey()
	{
		// Dividing by 10.25 rather than 10 keeps the widest row, which is exactly ten key widths,
		// narrower than the keypad. For example, mKeypadW 1025 gives keyW 100, and a full row
		// spans 1000 pixels plus OFFSET_X. The cast truncates, so any remainder pixels end up as
		// extra right margin.
		int keyW = (int)(SoftKeyboard.mKeypadW/10.25f), keyH = SoftKeyboard.transSize(68);
		mWidth = SoftKeyboard.mKeypadW;
		mHeight = SoftKeyboard.mKeypadH;
		// The space left after four key heights is split into four equal gaps, but only three fall
		// between rows. For example, mHeight 400 and keyH 68 give (400 - 272) / 4 = 32, so the row
		// pitch is 100. If mHeight were below four key heights, the gap would turn negative and
		// rows would overlap.
		final int VERT_GAP = (int)((mHeight - keyH*4)/4D);
		// These offsets are assigned only in this method. loadKeyShifted reuses them as they
		// stand, which is why this method must run before it for both layouts to match.
		OFFSET_X = SoftKeyboard.transSize(10);
		OFFSET_Y = SoftKeyboard.transSize(10);

		// Cursor invariant for every step below: keyE_X - keyX is the current key's width, and
		// keyE_Y - keyY is keyH. Each row restarts keyX from OFFSET_X and moves keyY down by one
		// pitch.
		int keyX = OFFSET_X, keyY = OFFSET_Y, keyE_X = keyX+keyW, keyE_Y = keyY+keyH;
		{
			// The code 113 is the character value of 'q', matching the label, with one flag per
			// code in the parallel boolean array. The rectangle is shrunk by one pixel on every
			// side, so two adjacent keys show a two-pixel seam. The resource pair is numbered row
			// then position, here 10 for row one, key zero.
			mKeyList.add(new KeyIcon(new int[] { 113, }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_10", "lands_es_10on", KeyDrawable.DM_ORG), false, "q").setLongpress(new Key.Longpress(900, "1")));
		}
		// This advance moves both edges together and keeps the width at keyW; it repeats between
		// each pair of neighbouring keys in a row.
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 119 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_11", "lands_es_11on", KeyDrawable.DM_ORG), false, "w").setLongpress(new Key.Longpress(900, "2")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 101 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_12", "lands_es_12on", KeyDrawable.DM_ORG), false, "e").setLongpress(new Key.Longpress(900, "3")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 114 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_13", "lands_es_13on", KeyDrawable.DM_ORG), false, "r").setLongpress(new Key.Longpress(900, "4")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 116 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_14", "lands_es_14on", KeyDrawable.DM_ORG), false, "t").setLongpress(new Key.Longpress(900, "5")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 121 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_15", "lands_es_15on", KeyDrawable.DM_ORG), false, "y").setLongpress(new Key.Longpress(900, "6")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 117 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_16", "lands_es_16on", KeyDrawable.DM_ORG), false, "u").setLongpress(new Key.Longpress(900, "7")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 105 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_17", "lands_es_17on", KeyDrawable.DM_ORG), false, "i").setLongpress(new Key.Longpress(900, "8")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 111 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_18", "lands_es_18on", KeyDrawable.DM_ORG), false, "o").setLongpress(new Key.Longpress(900, "9")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			// The ten top-row keys long-press to the digits 1 through 9 and then 0, each with the
			// same long-press code 900.
			mKeyList.add(new KeyIcon(new int[] { 112 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_19", "lands_es_19on", KeyDrawable.DM_ORG), false, "p").setLongpress(new Key.Longpress(900, "0")));
		}
		// The second row starts half a key in, so its nine keys sit centered under the ten above.
		// With keyW 100 it runs from OFFSET_X + 50 to OFFSET_X + 950.
		keyX = OFFSET_X + (keyW >> 1);
		// keyY moves down by one pitch of keyH + VERT_GAP, and keyE_X and keyE_Y are rebuilt from
		// the new origin to restore the cursor invariant.
		keyY += keyH + VERT_GAP;keyE_X = keyX+keyW;keyE_Y = keyY+keyH;
		//====第二排字母键
		{
			// Second-row keys long-press to punctuation rather than digits; the resource numbers
			// continue at 20 for this row.
			mKeyList.add(new KeyIcon(new int[] { 97 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_20", "lands_es_20on", KeyDrawable.DM_ORG), false, "a").setLongpress(new Key.Longpress(900, "-")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 115 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_21", "lands_es_21on", KeyDrawable.DM_ORG), false, "s").setLongpress(new Key.Longpress(900, "/")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 100 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_22", "lands_es_22on", KeyDrawable.DM_ORG), false, "d").setLongpress(new Key.Longpress(900, ":")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 102 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_23", "lands_es_23on", KeyDrawable.DM_ORG), false, "f").setLongpress(new Key.Longpress(900, ";")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 103 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_24", "lands_es_24on", KeyDrawable.DM_ORG), false, "g").setLongpress(new Key.Longpress(900, "(")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 104 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_25", "lands_es_25on", KeyDrawable.DM_ORG), false, "h").setLongpress(new Key.Longpress(900, ")")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 106 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_26", "lands_es_26on", KeyDrawable.DM_ORG), false, "j").setLongpress(new Key.Longpress(900, "&")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 107 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_27", "lands_es_27on", KeyDrawable.DM_ORG), false, "k").setLongpress(new Key.Longpress(900, "@")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 108 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_28", "lands_es_28on", KeyDrawable.DM_ORG), false, "l").setLongpress(new Key.Longpress(900, "\"")));
		}
		//=====第三排字母键=====
		keyX = OFFSET_X;
		// The shift key is a key and a half wide: keyW >> 1 halves keyW with truncation, so keyW
		// 101 gives 50 and a width of 151.
		keyY += keyH + VERT_GAP;keyE_X = keyX + keyW + (keyW>>1);keyE_Y = keyY+keyH;
		{
			// Unlike the letter keys, this uses the shorter constructor with no label text and no
			// long-press action.
			mKeyList.add(new KeyIcon(new int[] { KEY_SHIFT_OFF }, new boolean[] { false }, mKeyDrawShiftOff, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), mKeyLandsShiftOff));
		}
		// keyX is set absolutely to the shift key's right edge instead of being advanced, so z
		// starts flush after the 1.5-wide shift key, at OFFSET_X + 150 when keyW is 100.
		keyX = OFFSET_X + keyW + (keyW>>1);keyE_X = keyX + keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 122 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_30", "lands_es_30on", KeyDrawable.DM_ORG), false, "z").setLongpress(new Key.Longpress(900, "?")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 120 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_31", "lands_es_31on", KeyDrawable.DM_ORG), false, "x").setLongpress(new Key.Longpress(900, "!")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 99 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_32", "lands_es_32on", KeyDrawable.DM_ORG), false, "c").setLongpress(new Key.Longpress(900, "~")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 118 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_33", "lands_es_33on", KeyDrawable.DM_ORG), false, "v").setLongpress(new Key.Longpress(900, "#")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 98 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_34", "lands_es_34on", KeyDrawable.DM_ORG), false, "b").setLongpress(new Key.Longpress(900, "^")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 110 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_35", "lands_es_35on", KeyDrawable.DM_ORG), false, "n").setLongpress(new Key.Longpress(900, "*")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { 109 }, new boolean[] { false }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_es_36", "lands_es_36on", KeyDrawable.DM_ORG), false, "m").setLongpress(new Key.Longpress(900, "'")));
		}
		// Delete is also 1.5 keys wide, so this row totals 1.5 + 7 + 1.5 = 10 key widths. Here
		// (int)(keyW*1.5) can differ from the shift key's keyW + (keyW >> 1) by rounding, but only
		// by a pixel.
		keyX += keyW;keyE_X = keyX + (int)(keyW*1.5);
		{
			mKeyList.add(new KeyIcon(new int[] { KEY_DEL }, new boolean[] { false }, mKeyDrawShiftOn, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), mKeyLandsDel));
		}
		//=======第四排===============
		keyX = OFFSET_X;
		// The fourth row starts back at OFFSET_X one more pitch down. Its last row ends at
		// OFFSET_Y + 3 pitches + keyH, which is OFFSET_Y + 368 in the example above.
		keyY += keyH + VERT_GAP;keyE_X = keyX+keyW;keyE_Y = keyY+keyH;
		{
			// The two mode keys carry long-press codes 2002 and 2001 with null text, unlike letter
			// keys, whose long-press is code 900 with a character string.
			mKeyList.add(new KeyIcon(new int[] { KEY_MODE_NUM }, new boolean[] { false }, mKeyDraw6, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_o_123s", "lands_o_123s_on", KeyDrawable.DM_ORG)).setLongpress(new Key.Longpress(2002, null)));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { KEY_MODE_KO }, new boolean[] { false }, mKeyDraw6, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_o_123_1s", "lands_o_123_1s_on", KeyDrawable.DM_ORG)).setLongpress(new Key.Longpress(2001, null)));
		}
		keyX += keyW;keyE_X += keyW;
		{
			// Period and comma both use KEY_DIRECT, so the label text passed last is all that
			// distinguishes them.
			mKeyList.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false }, mKeyDraw6, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_n_40", "lands_n_40on", KeyDrawable.DM_ORG), false, "."));
		}
		// Space spans four key widths, so this row totals 1 + 1 + 1 + 4 + 1 + 2 = 10. It is the
		// only key here built with a trailing true argument.
		keyX += keyW;keyE_X = keyX + keyW*4;
		{
			mKeyList.add(new KeyIcon(new int[] { KEY_SPACE }, new boolean[] { false }, mKeyDraw4, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), mKeyLandsSpace, true));
		}
		// Starting the next key at the previous right edge keeps the keys contiguous with no
		// rounding drift.
		keyX = keyE_X;keyE_X += keyW;
		{
			mKeyList.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false }, mKeyDraw6, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_n_41", "lands_n_41on", KeyDrawable.DM_ORG), false, ","));
		}
		// The action key is two key widths wide, and all six action variants below are placed on
		// this same rectangle.
		keyX = keyE_X;keyE_X += (keyW<<1);
		{
			// Six KeyIcons overlap on one rectangle, and each gets a last argument of
			// mImeOptionKey compared with its own code. At most one of them gets true, and none
			// does when mImeOptionKey matches no code. mImeOptionKey is read at load time, so a
			// later change needs the keys rebuilt.
			mKeyList.add(new KeyIcon(new int[] { KEY_ENTER }, new boolean[] { false }, mKeyDraw3, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), mKeyLandsEnter, false, mImeOptionKey==KEY_ENTER)); 
		}{
			mKeyList.add(new KeyIcon(new int[] { KEY_IME_DONE }, new boolean[] { false }, mKeyDraw3, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), mKeyLandsDone, false, mImeOptionKey==KEY_IME_DONE));
		}{
			mKeyList.add(new KeyIcon(new int[] { KEY_IME_GO }, new boolean[] { false }, mKeyDraw3, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), mKeyLandsGo, false, mImeOptionKey==KEY_IME_GO));
		}{
			mKeyList.add(new KeyIcon(new int[] { KEY_IME_NEXT }, new boolean[] { false }, mKeyDraw3, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), mKeyLandsNext, false, mImeOptionKey==KEY_IME_NEXT));
		}{
			mKeyList.add(new KeyIcon(new int[] { KEY_IME_SEARCH }, new boolean[] { false }, mKeyDraw3, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), mKeyLandsSearch, false, mImeOptionKey==KEY_IME_SEARCH));
		}{
			mKeyList.add(new KeyIcon(new int[] { KEY_IME_SEND }, new boolean[] { false }, mKeyDraw3, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), mKeyLandsSend, false, mImeOptionKey==KEY_IME_SEND));
		}
 
	}

	/**
	 * Appends the shifted layout to mKeyListShifted using the same grid arithmetic as loadKey. It
	 * does not set OFFSET_X or OFFSET_Y, so it relies on the values loadKey left behind.
	 */
	@Override
	protected void loadKeyShifted()
	{
		//===第一排
		int keyW = (int)(SoftKeyboard.mKeypadW/10.25f), keyH = SoftKeyboard.transSize(68);
		// Width and height are reassigned from the same static sizes, so both loaders compute
		// identical keyW, keyH and VERT_GAP as long as those statics are unchanged between calls.
		mWidth = SoftKeyboard.mKeypadW;
		mHeight = SoftKeyboard.mKeypadH;
		final int VERT_GAP = (int)((mHeight - keyH*4)/4D);

		// OFFSET_X and OFFSET_Y come from loadKey. If this method ran first, it would use whatever
		// the fields held then, and the shifted keys could sit away from the unshifted ones.
		int keyX = OFFSET_X, keyY = OFFSET_Y, keyE_X = keyX+keyW, keyE_Y = keyY+keyH;
		{
			// The code stays the lowercase value 113, while the flag becomes true and the label
			// becomes uppercase. Resources switch from the lands_es_ prefix to lands_e_. The
			// long-press stays identical, so holding a key gives the same digit whether or not
			// shift is active.
			mKeyListShifted.add(new KeyIcon(new int[] { 113 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_10", "lands_e_10on", KeyDrawable.DM_ORG), false, "Q").setLongpress(new Key.Longpress(900, "1")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 119 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_11", "lands_e_11on", KeyDrawable.DM_ORG), false, "W").setLongpress(new Key.Longpress(900, "2")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 101 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_12", "lands_e_12on", KeyDrawable.DM_ORG), false, "E").setLongpress(new Key.Longpress(900, "3")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 114 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_13", "lands_e_13on", KeyDrawable.DM_ORG), false, "R").setLongpress(new Key.Longpress(900, "4")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 116 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_14", "lands_e_14on", KeyDrawable.DM_ORG), false, "T").setLongpress(new Key.Longpress(900, "5")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 121 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_15", "lands_e_15on", KeyDrawable.DM_ORG), false, "Y").setLongpress(new Key.Longpress(900, "6")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 117 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_16", "lands_e_16on", KeyDrawable.DM_ORG), false, "U").setLongpress(new Key.Longpress(900, "7")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 105 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_17", "lands_e_17on", KeyDrawable.DM_ORG), false, "I").setLongpress(new Key.Longpress(900, "8")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 111 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_18", "lands_e_18on", KeyDrawable.DM_ORG), false, "O").setLongpress(new Key.Longpress(900, "9")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 112 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_19", "lands_e_19on", KeyDrawable.DM_ORG), false, "P").setLongpress(new Key.Longpress(900, "0")));
		}
		//===第二排
		keyX = OFFSET_X + (keyW >> 1);
		// Same half-key indent and row pitch as in loadKey, so shifted and unshifted keys occupy
		// the same rectangles.
		keyY += keyH + VERT_GAP;keyE_X = keyX+keyW;keyE_Y = keyY+keyH;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 97 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_20", "lands_e_20on", KeyDrawable.DM_ORG), false, "A").setLongpress(new Key.Longpress(900, "-")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 115 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_21", "lands_e_21on", KeyDrawable.DM_ORG), false, "S").setLongpress(new Key.Longpress(900, "/")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 100 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_22", "lands_e_22on", KeyDrawable.DM_ORG), false, "D").setLongpress(new Key.Longpress(900, ":")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 102 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_23", "lands_e_23on", KeyDrawable.DM_ORG), false, "F").setLongpress(new Key.Longpress(900, ";")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 103 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_24", "lands_e_24on", KeyDrawable.DM_ORG), false, "G").setLongpress(new Key.Longpress(900, "(")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 104 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_25", "lands_e_25on", KeyDrawable.DM_ORG), false, "H").setLongpress(new Key.Longpress(900, ")")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 106 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_26", "lands_e_26on", KeyDrawable.DM_ORG), false, "J").setLongpress(new Key.Longpress(900, "&")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 107 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_27", "lands_e_27on", KeyDrawable.DM_ORG), false, "K").setLongpress(new Key.Longpress(900, "@")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 108 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_28", "lands_e_28on", KeyDrawable.DM_ORG), false, "L").setLongpress(new Key.Longpress(900, "\"")));
		}
		//第三排===========
		keyX = OFFSET_X;
		// The shift area is again 1.5 keys wide; both shift variants below share this one
		// rectangle.
		keyY += keyH + VERT_GAP;keyE_X = keyX+keyW + (keyW>>1);keyE_Y = keyY+keyH;
		{
			// The key is also kept in mKeyShiftOn, so code outside this method can reach this key
			// directly after loading.
			mKeyListShifted.add(mKeyShiftOn = new KeyIcon(new int[] { KEY_SHIFT_ON }, new boolean[] { false }, mKeyDrawShiftOn, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), mKeyLandsShiftOn));
		}
		{
			// A second shift key with code KEY_SHIFT_ON2 is stacked on the same rectangle and kept
			// in mKeyShiftOn2. It passes two extra false arguments that the first shift key does
			// not.
			mKeyListShifted.add(mKeyShiftOn2 = new KeyIcon(new int[] { KEY_SHIFT_ON2 }, new boolean[] { false }, mKeyDrawShiftOn, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), mKeyLandsShiftOn2, false, false));
		}
		// Gives the same value as the unshifted layout's z start, OFFSET_X + keyW + keyW/2,
		// written with the terms reordered.
		keyX = OFFSET_X + (keyW >> 1) + keyW;keyE_X = keyX + keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 122 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_30", "lands_e_30on", KeyDrawable.DM_ORG), false, "Z").setLongpress(new Key.Longpress(900, "?")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 120 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_31", "lands_e_31on", KeyDrawable.DM_ORG), false, "X").setLongpress(new Key.Longpress(900, "!")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 99 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_32", "lands_e_32on", KeyDrawable.DM_ORG), false, "C").setLongpress(new Key.Longpress(900, "~")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 118 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_33", "lands_e_33on", KeyDrawable.DM_ORG), false, "V").setLongpress(new Key.Longpress(900, "#")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 98 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_34", "lands_e_34on", KeyDrawable.DM_ORG), false, "B").setLongpress(new Key.Longpress(900, "^")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 110 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_35", "lands_e_35on", KeyDrawable.DM_ORG), false, "N").setLongpress(new Key.Longpress(900, "*")));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { 109 }, new boolean[] { true }, mDefCharKeyDrawable_lands, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_e_36", "lands_e_36on", KeyDrawable.DM_ORG), false, "M").setLongpress(new Key.Longpress(900, "'")));
		}
		// Delete repeats the unshifted definition exactly, since shift does not change its code,
		// drawables or width.
		keyX += keyW;keyE_X = keyX + (int)(keyW*1.5);
		{
			mKeyListShifted.add(new KeyIcon(new int[] { KEY_DEL }, new boolean[] { false }, mKeyDrawShiftOn, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), mKeyLandsDel));
		}
		//第四排===============
		keyX = OFFSET_X;
		// The fourth row is built identically to the unshifted one: mode keys, period, space,
		// comma and the six stacked action keys.
		keyY += keyH + VERT_GAP;keyE_X = keyX+keyW;keyE_Y = keyY+keyH;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { KEY_MODE_NUM }, new boolean[] { false }, mKeyDraw6, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_o_123s", "lands_o_123s_on", KeyDrawable.DM_ORG)).setLongpress(new Key.Longpress(2002, null)));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { KEY_MODE_KO }, new boolean[] { false }, mKeyDraw6, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_o_123_1s", "lands_o_123_1s_on", KeyDrawable.DM_ORG)).setLongpress(new Key.Longpress(2001, null)));
		}
		keyX += keyW;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false }, mKeyDraw6, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_n_40", "lands_n_40on", KeyDrawable.DM_ORG), false, "."));
		}
		keyX += keyW;keyE_X = keyX + keyW*4;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { KEY_SPACE }, new boolean[] { false }, mKeyDraw4, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), mKeyLandsSpace, true));
		}
		keyX = keyE_X;keyE_X += keyW;
		{
			mKeyListShifted.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false }, mKeyDraw6, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), new KeyDrawable(mRes, "lands_n_41", "lands_n_41on", KeyDrawable.DM_ORG), false, ","));
		}
		keyX = keyE_X;keyE_X += (keyW<<1);
		{
			// As in loadKey, only the action key whose code equals mImeOptionKey gets true as its
			// last argument, evaluated when this method runs.
			mKeyListShifted.add(new KeyIcon(new int[] { KEY_ENTER }, new boolean[] { false }, mKeyDraw3, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), mKeyLandsEnter, false,mImeOptionKey==KEY_ENTER)); 
		}{
			mKeyListShifted.add(new KeyIcon(new int[] { KEY_IME_DONE }, new boolean[] { false }, mKeyDraw3, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), mKeyLandsDone,false,mImeOptionKey==KEY_IME_DONE));
		}{
			mKeyListShifted.add(new KeyIcon(new int[] { KEY_IME_GO }, new boolean[] { false }, mKeyDraw3, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), mKeyLandsGo,false,mImeOptionKey==KEY_IME_GO));
		}{
			mKeyListShifted.add(new KeyIcon(new int[] { KEY_IME_NEXT }, new boolean[] { false }, mKeyDraw3, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), mKeyLandsNext,false,mImeOptionKey==KEY_IME_NEXT));
		}{
			mKeyListShifted.add(new KeyIcon(new int[] { KEY_IME_SEARCH }, new boolean[] { false }, mKeyDraw3, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), mKeyLandsSearch,false,mImeOptionKey==KEY_IME_SEARCH));
		}{
			mKeyListShifted.add(new KeyIcon(new int[] { KEY_IME_SEND }, new boolean[] { false }, mKeyDraw3, new Rect(keyX + 1, keyY + 1, keyE_X - 1, keyE_Y - 1), mKeyLandsSend,false,mImeOptionKey==KEY_IME_SEND));
		}
	}

}
