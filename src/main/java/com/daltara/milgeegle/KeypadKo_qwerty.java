/*
 * Builds a landscape Korean QWERTY keypad. Each load method derives a key width from the shared
 * keypad width, lays out four rows of keys from left to right, and appends one KeyIcon per key to
 * an inherited list. loadKey fills mKeyList with the plain two-set Hangul arrangement.
 * loadKeyShifted fills mKeyListShifted with the same geometry, but puts tense consonants and the
 * vowels ㅒ and ㅖ on the top row. Both read SoftKeyboard.mKeypadW and mKeypadH and overwrite the
 * inherited mWidth, mHeight, OFFSET_X and OFFSET_Y, so those static sizes must hold their final
 * values before either method runs.
 */
package com.daltara.milgeegle;

import android.content.res.Resources;
import android.graphics.Rect;

/**
 * Defines only the key layout for this keypad; drawables, key codes and everything done with the
 * lists afterwards come from KeypadKo_Lands and its ancestors.
 */
public class KeypadKo_qwerty extends KeypadKo_Lands {

	/**
	 * Uses KEY_MODE_KO as the mode, so new KeypadKo_qwerty(res) acts like the two-argument form
	 * called with that constant.
	 */
	public KeypadKo_qwerty(Resources res) {
		super(res, KEY_MODE_KO);
	}

	/**
	 * Passes a caller-chosen mode to the parent unchanged, so this same layout can be built under
	 * a mode other than KEY_MODE_KO.
	 */
	public KeypadKo_qwerty(Resources res, int mode) {
		super(res, mode);
	}

	/**
	 * Appends the unshifted layout to mKeyList: ten letters in row one; nine in row two, starting
	 * half a key in; shift, seven letters and delete in row three; and the control row in row
	 * four. Rows one, three and four each span exactly ten key widths, while row two spans nine
	 * and a half. Every key's Rect is inset by one pixel on each side, which leaves a two-pixel
	 * seam between neighbours.
	 */
	@Override
	protected void loadKey()
	{
		// Divides by 10.25 so that ten keys fit with a quarter key left over for margins; e.g.
		// mKeypadW 1025 gives W 100, and the cast truncates, so a width of 1030 still gives W 100
		// (1030 / 10.25 is about 100.49).
		int W = (int)(SoftKeyboard.mKeypadW / (10 + 0.25f));
		// Key height is a fixed 68 passed through transSize and does not depend on mKeypadH; only
		// the gaps between rows stretch with the keypad height.
		int H = SoftKeyboard.transSize(68);

	    mWidth = SoftKeyboard.mKeypadW;
	    mHeight = SoftKeyboard.mKeypadH;

	    // Splits the height left over by four rows into four equal gaps, one added after each row;
	    // e.g. mHeight 400 and H 80 give VERT_GAP 20, so rows start at OFFSET_Y, +100, +200 and
	    // +300. If four rows are taller than the keypad, the gap goes negative and the rows
	    // overlap.
	    final int VERT_GAP = (int)((mHeight - H * 4) / 4.0);

	    // The inherited offsets are rewritten on every load, and offX keeps a local copy that each
	    // row's x restarts from.
	    OFFSET_X = SoftKeyboard.transSize(10);
	    OFFSET_Y = SoftKeyboard.transSize(10);
	    final int offX = OFFSET_X;

	    int x, x2, y, y2;

	    // In row one, x and x2 bracket the current key and step right together, while y and y2
	    // stay fixed for the whole row.
	    x = OFFSET_X; x2 = x + W;
	    y = OFFSET_Y; y2 = y + H;
	    // Each character key passes its Latin letter as the code paired with false, the shared
	    // character background, a KeyDrawable from a named normal and pressed resource pair, a
	    // boolean, the Hangul label, and a 900 long press carrying a digit or symbol; here q shows
	    // ㅂ and long-presses to "1".
	    mKeyList.add( new KeyIcon(new int[]{'q'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_10", "lands_h_10on", KeyDrawable.DM_ORG ),
							true, "ㅂ").setLongpress(new Key.Longpress(900, "1")));

	    // Both edges step by the same integer W, so key widths never drift; the only loss is the
	    // one truncation of W itself.
	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{'w'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_11", "lands_h_11on", KeyDrawable.DM_ORG ),
								true, "ㅈ").setLongpress(new Key.Longpress(900, "2")));

	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{'e'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_12", "lands_h_12on", KeyDrawable.DM_ORG ),
								true, "ㄷ").setLongpress(new Key.Longpress(900, "3")));

	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{'r'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_13", "lands_h_13on", KeyDrawable.DM_ORG ),
							true, "ㄱ").setLongpress(new Key.Longpress(900, "4")));

	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{'t'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_14", "lands_h_14on", KeyDrawable.DM_ORG ),
							true, "ㅅ").setLongpress(new Key.Longpress(900, "5")));

	    x += W; x2 += W;
	    // From y onward the boolean before the label turns false: in both layouts it is true on
	    // every key labelled with a consonant jamo and false on every vowel key.
	    mKeyList.add( new KeyIcon(new int[]{'y'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_15", "lands_h_15on", KeyDrawable.DM_ORG ),
							false, "ㅛ").setLongpress(new Key.Longpress(900, "6")));

	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{'u'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_16", "lands_h_16on", KeyDrawable.DM_ORG ),
							false, "ㅕ").setLongpress(new Key.Longpress(900, "7")));

	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{'i'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_17", "lands_h_17on", KeyDrawable.DM_ORG ),
							false, "ㅑ").setLongpress(new Key.Longpress(900, "8")));

	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{'o'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_18", "lands_h_18on", KeyDrawable.DM_ORG ),
							false, "ㅐ").setLongpress(new Key.Longpress(900, "9")));

	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{'p'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_19", "lands_h_19on", KeyDrawable.DM_ORG ),
							false,  "ㅔ").setLongpress(new Key.Longpress(900, "0")));

	    // Row two starts half a key in (W >> 1, which is 50 when W is 100) and moves down by one
	    // key height plus VERT_GAP; its nine keys end at offX + 9.5W.
	    x = offX + (W >> 1); x2 = x + W;
	    y += H + VERT_GAP; y2 = y + H;
	    mKeyList.add( new KeyIcon(new int[]{'a'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_20", "lands_h_20on", KeyDrawable.DM_ORG ),
							true, "ㅁ").setLongpress(new Key.Longpress(900, "-")));

	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{'s'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_21", "lands_h_21on", KeyDrawable.DM_ORG ),
							true, "ㄴ").setLongpress(new Key.Longpress(900, "/")));

	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{'d'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_22", "lands_h_22on", KeyDrawable.DM_ORG ),
							true, "ㅇ").setLongpress(new Key.Longpress(900, ":")));

	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{'f'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_23", "lands_h_23on", KeyDrawable.DM_ORG ),
								true, "ㄹ").setLongpress(new Key.Longpress(900, ";")));

	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{'g'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_24", "lands_h_24on", KeyDrawable.DM_ORG ),
							true, "ㅎ").setLongpress(new Key.Longpress(900, "(")));

	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{'h'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_25", "lands_h_25on", KeyDrawable.DM_ORG ),
							false, "ㅗ").setLongpress(new Key.Longpress(900, ")")));

	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{'j'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_26", "lands_h_26on", KeyDrawable.DM_ORG ),
							false, "ㅓ").setLongpress(new Key.Longpress(900, "&")));

	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{'k'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_27", "lands_h_27on", KeyDrawable.DM_ORG ),
							false, "ㅏ").setLongpress(new Key.Longpress(900, "@")));

	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{'l'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_28", "lands_h_28on", KeyDrawable.DM_ORG ),
							false, "ㅣ").setLongpress(new Key.Longpress(900, "\"")));

	    // The shift key is one and a half keys wide: x2 ends at offX + W + W/2, e.g. offX + 150
	    // when W is 100. In this layout it sends KEY_SHIFT_OFF with the shift-off drawables.
	    x = offX; x2 = x+ W; x2 += W >> 1;
	    y += H + VERT_GAP; y2 = y + H;
	    mKeyList.add( new KeyIcon(new int[]{KEY_SHIFT_OFF}, new boolean[]{false}, mKeyDrawShiftOff, new Rect(x+1, y+1, x2-1, y2-1), mKeyLandsShiftOff));

	    // x is reset rather than stepped because the shift key was wider than W; z starts exactly
	    // where shift ends, at offX + 1.5W.
	    x = offX + (W >> 1) + W; x2 = x + W;
	    mKeyList.add( new KeyIcon(new int[]{'z'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_30", "lands_h_30on", KeyDrawable.DM_ORG ),
							true, "ㅋ").setLongpress(new Key.Longpress(900, "?")));

	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{'x'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_31", "lands_h_31on", KeyDrawable.DM_ORG ),
								true, "ㅌ").setLongpress(new Key.Longpress(900, "!")));

	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{'c'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_32", "lands_h_32on", KeyDrawable.DM_ORG ),
							true, "ㅊ").setLongpress(new Key.Longpress(900, "~")));

	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{'v'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_33", "lands_h_33on", KeyDrawable.DM_ORG ),
							true, "ㅍ").setLongpress(new Key.Longpress(900, "#")));

	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{'b'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_34", "lands_h_34on", KeyDrawable.DM_ORG ),
							false, "ㅠ").setLongpress(new Key.Longpress(900, "^")));

	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{'n'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_35", "lands_h_35on", KeyDrawable.DM_ORG ),
							false, "ㅜ").setLongpress(new Key.Longpress(900, "*")));

	    x += W; x2 += W;
	    // Unlike every other key in this layout, m carries two codes, 'm' with false and 'm' with
	    // true; the shifted layout's m carries only 'm' with false.
	    mKeyList.add( new KeyIcon(new int[]{'m', 'm'}, new boolean[]{false, true}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_36", "lands_h_36on", KeyDrawable.DM_ORG ),
							false, "ㅡ").setLongpress(new Key.Longpress(900, "'")));

	    // Delete takes one and a half widths: after m, x is offX + 8.5W and x2 is offX + 10W (offX
	    // + 850 to offX + 1000 for W 100). This mirrors the shift key, so row three totals ten
	    // widths.
	    x += W; x2 = x + (int) (W * 1.5);
	    mKeyList.add( new KeyIcon(new int[]{KEY_DEL}, new boolean[]{false}, mKeyDrawShiftOn, new Rect(x+1, y+1, x2-1, y2-1), mKeyLandsDel));

	    // Row four restarts at offX and holds two mode keys, period, space, comma and the action
	    // slot, which are 1, 1, 1, 4, 1 and 2 widths wide.
	    x = offX; x2 = x + W;
	    y += H + VERT_GAP; y2 = y + H;
	    // The two mode keys carry no long-press text; their Longpress uses 2002 or 2001 with null,
	    // instead of 900 with a character.
	    mKeyList.add( new KeyIcon(new int[]{KEY_MODE_NUM}, new boolean[]{false}, mKeyDraw6, new Rect(x+1, y+1, x2-1, y2-1),
	    		new KeyDrawable( mRes, "lands_o_123s", "lands_o_123s_on", KeyDrawable.DM_ORG ) ).setLongpress(new Key.Longpress(2002, null)));

	    x += W; x2 += W;
	    mKeyList.add( new KeyIcon(new int[]{KEY_MODE_EN}, new boolean[]{false}, mKeyDraw6, new Rect(x+1, y+1, x2-1, y2-1),
	    		new KeyDrawable( mRes, "lands_o_123_2_1s", "lands_o_123_2_1s_on", KeyDrawable.DM_ORG ), false, true).setLongpress(new Key.Longpress(2001, null)));

	    x += W; x2 += W;
	    // Period and comma share the code KEY_DIRECT and differ only in their drawables and their
	    // label strings "." and ",".
	    mKeyList.add( new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mKeyDraw6, new Rect(x+1, y+1, x2-1, y2-1),
	    		new KeyDrawable( mRes, "lands_n_40", "lands_n_40on", KeyDrawable.DM_ORG ), false, ".") );

	    // Space spans four widths, from offX + 3W to offX + 7W.
	    x += W; x2 = x+ W*4;
	    mKeyList.add( new KeyIcon(new int[]{KEY_SPACE}, new boolean[]{false}, mKeyDraw4, new Rect(x+1, y+1, x2-1, y2-1), mKeyLandsSpace, true));

	    // x jumps to the previous x2 instead of adding W, because the space key was four steps
	    // wide.
	    x = x2; x2 = x+ W;
	    mKeyList.add( new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mKeyDraw6, new Rect(x+1, y+1, x2-1, y2-1),
	    		new KeyDrawable( mRes, "lands_n_41", "lands_n_41on", KeyDrawable.DM_ORG ), false, ","));

	    // The action slot is two widths wide and ends at offX + 10W, e.g. offX + 1000 when W is
	    // 100.
	    x = x2; x2 = x+ W*2;

	    // Six action keys are added with the same Rect. The last argument is true only for the one
	    // whose code equals mImeOptionKey, and it is false for all six if mImeOptionKey matches
	    // none of them.
	    mKeyList.add( new KeyIcon(new int[]{KEY_ENTER}, new boolean[]{false}, mKeyDraw3, new Rect(x+1, y+1, x2-1, y2-1), mKeyLandsEnter, false, mImeOptionKey == KEY_ENTER));
	    mKeyList.add( new KeyIcon(new int[]{KEY_IME_DONE}, new boolean[]{false}, mKeyDraw3, new Rect(x+1, y+1, x2-1, y2-1), mKeyLandsDone, false, mImeOptionKey == KEY_IME_DONE));
	    mKeyList.add( new KeyIcon(new int[]{KEY_IME_GO}, new boolean[]{false}, mKeyDraw3, new Rect(x+1, y+1, x2-1, y2-1), mKeyLandsGo, false, mImeOptionKey == KEY_IME_GO));
	    mKeyList.add( new KeyIcon(new int[]{KEY_IME_NEXT}, new boolean[]{false}, mKeyDraw3, new Rect(x+1, y+1, x2-1, y2-1), mKeyLandsNext, false, mImeOptionKey == KEY_IME_NEXT));
	    mKeyList.add( new KeyIcon(new int[]{KEY_IME_SEARCH}, new boolean[]{false}, mKeyDraw3, new Rect(x+1, y+1, x2-1, y2-1), mKeyLandsSearch, false, mImeOptionKey == KEY_IME_SEARCH));
	    mKeyList.add( new KeyIcon(new int[]{KEY_IME_SEND}, new boolean[]{false}, mKeyDraw3, new Rect(x+1, y+1, x2-1, y2-1), mKeyLandsSend, false, mImeOptionKey == KEY_IME_SEND));
	}

	/**
	 * Appends the shifted layout to mKeyListShifted using the same geometry as loadKey, so every
	 * position holds a key at the same Rect in both lists. The top-row keys q, w, e, r, t, o and p
	 * switch to the "_1" resources, true flags and the labels ㅃ ㅉ ㄸ ㄲ ㅆ ㅒ ㅖ, and the shift slot
	 * holds two keys instead of one.
	 */
	@Override
	protected void loadKeyShifted()
	{
		// The sizing and offset steps repeat loadKey's exactly, so the two lists agree on geometry
		// whichever of them is built first.
		int W = (int)(SoftKeyboard.mKeypadW / (10 + 0.25f));
		int H = SoftKeyboard.transSize(68);

		mWidth = SoftKeyboard.mKeypadW;
	    mHeight = SoftKeyboard.mKeypadH;

	    final int VERT_GAP = (int)((mHeight - H * 4) / 4.0);

	    OFFSET_X = SoftKeyboard.transSize(10);
	    OFFSET_Y = SoftKeyboard.transSize(10);
	    final int offX = OFFSET_X;

	    int x, x2, y, y2;

	    x = OFFSET_X; x2 = x + W;
	    y = OFFSET_Y; y2 = y + H;
	    // Shifted top-row letters pair their code with true instead of false and load the "_1"
	    // drawable pair; q here shows ㅃ in place of ㅂ but keeps the "1" long press.
	    mKeyListShifted.add( new KeyIcon(new int[]{'q'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_10_1", "lands_h_10_1on", KeyDrawable.DM_ORG ),
							true, "ㅃ").setLongpress(new Key.Longpress(900, "1")));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{'w'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_11_1", "lands_h_11_1on", KeyDrawable.DM_ORG ),
								true, "ㅉ").setLongpress(new Key.Longpress(900, "2")));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{'e'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_12_1", "lands_h_12_1on", KeyDrawable.DM_ORG ),
								true, "ㄸ").setLongpress(new Key.Longpress(900, "3")));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{'r'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_13_1", "lands_h_13_1on", KeyDrawable.DM_ORG ),
								true, "ㄲ").setLongpress(new Key.Longpress(900, "4")));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{'t'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_14_1", "lands_h_14_1on", KeyDrawable.DM_ORG ),
								true, "ㅆ").setLongpress(new Key.Longpress(900, "5")));

	    x += W; x2 += W;
	    // The y, u and i entries are identical to their unshifted ones: same drawables, false flag
	    // and labels.
	    mKeyListShifted.add( new KeyIcon(new int[]{'y'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_15", "lands_h_15on", KeyDrawable.DM_ORG ),
								false, "ㅛ").setLongpress(new Key.Longpress(900, "6")));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{'u'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_16", "lands_h_16on", KeyDrawable.DM_ORG ),
								false, "ㅕ").setLongpress(new Key.Longpress(900, "7")));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{'i'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_17", "lands_h_17on", KeyDrawable.DM_ORG ),
								false, "ㅑ").setLongpress(new Key.Longpress(900, "8")));

	    x += W; x2 += W;
	    // o and p switch to ㅒ and ㅖ with true code flags, while the boolean before the label stays
	    // false because both labels are vowels.
	    mKeyListShifted.add( new KeyIcon(new int[]{'o'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_18_1", "lands_h_18_1on", KeyDrawable.DM_ORG ),
								false, "ㅒ").setLongpress(new Key.Longpress(900, "9")));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{'p'}, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_19_1", "lands_h_19_1on", KeyDrawable.DM_ORG ),
								false,  "ㅖ").setLongpress(new Key.Longpress(900, "0")));

	    x = offX + (W >> 1); x2 = x + W;
	    y += H + VERT_GAP; y2 = y + H;
	    // From here every letter pairs its code with false and keeps its unshifted drawables and
	    // label.
	    mKeyListShifted.add( new KeyIcon(new int[]{'a'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_20", "lands_h_20on", KeyDrawable.DM_ORG ),
								true, "ㅁ").setLongpress(new Key.Longpress(900, "-")));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{'s'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_21", "lands_h_21on", KeyDrawable.DM_ORG ),
									true, "ㄴ").setLongpress(new Key.Longpress(900, "/")));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{'d'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_22", "lands_h_22on", KeyDrawable.DM_ORG ),
								true, "ㅇ").setLongpress(new Key.Longpress(900, ":")));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{'f'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_23", "lands_h_23on", KeyDrawable.DM_ORG ),
								true, "ㄹ").setLongpress(new Key.Longpress(900, ";")));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{'g'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_24", "lands_h_24on", KeyDrawable.DM_ORG ),
								true, "ㅎ").setLongpress(new Key.Longpress(900, "(")));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{'h'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_25", "lands_h_25on", KeyDrawable.DM_ORG ),
								false, "ㅗ").setLongpress(new Key.Longpress(900, ")")));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{'j'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_26", "lands_h_26on", KeyDrawable.DM_ORG ),
								false, "ㅓ").setLongpress(new Key.Longpress(900, "&")));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{'k'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_27", "lands_h_27on", KeyDrawable.DM_ORG ),
								false, "ㅏ").setLongpress(new Key.Longpress(900, "@")));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{'l'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_28", "lands_h_28on", KeyDrawable.DM_ORG ),
								false, "ㅣ").setLongpress(new Key.Longpress(900, "~")));

	    // This is the same one-and-a-half-width shift slot as in loadKey.
	    x = offX; x2 = x+ W; x2 += W >> 1;
	    y += H + VERT_GAP; y2 = y + H;
	    // Two shift keys, KEY_SHIFT_ON and KEY_SHIFT_ON2, share this Rect. Each is also stored in
	    // an inherited field so that other code can reach that exact object, and the second is
	    // built with two extra false arguments.
	    mKeyListShifted.add( mKeyShiftOn = new KeyIcon(new int[]{KEY_SHIFT_ON}, new boolean[]{false}, mKeyDrawShiftOn, new Rect(x+1, y+1, x2-1, y2-1), mKeyLandsShiftOn));
	    mKeyListShifted.add( mKeyShiftOn2 = new KeyIcon(new int[]{KEY_SHIFT_ON2}, new boolean[]{false}, mKeyDrawShiftOn, new Rect(x+1, y+1, x2-1, y2-1), mKeyLandsShiftOn2, false, false));

	    x = offX + (W >> 1) + W; x2 = x + W;
	    mKeyListShifted.add( new KeyIcon(new int[]{'z'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_30", "lands_h_30on", KeyDrawable.DM_ORG ),
							true, "ㅋ").setLongpress(new Key.Longpress(900, "?")));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{'x'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_31", "lands_h_31on", KeyDrawable.DM_ORG ),
							true, "ㅌ").setLongpress(new Key.Longpress(900, "!")));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{'c'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_32", "lands_h_32on", KeyDrawable.DM_ORG ),
							true, "ㅊ").setLongpress(new Key.Longpress(900, "~")));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{'v'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_33", "lands_h_33on", KeyDrawable.DM_ORG ),
							true, "ㅍ").setLongpress(new Key.Longpress(900, "#")));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{'b'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_34", "lands_h_34on", KeyDrawable.DM_ORG ),
							false, "ㅠ").setLongpress(new Key.Longpress(900, "^")));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{'n'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_35", "lands_h_35on", KeyDrawable.DM_ORG ),
							false, "ㅜ").setLongpress(new Key.Longpress(900, "*")));

	    x += W; x2 += W;
	    // Here m carries the single code 'm' with false, whereas the unshifted m carries two
	    // codes.
	    mKeyListShifted.add( new KeyIcon(new int[]{'m'}, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(x+1, y+1, x2-1, y2-1), new KeyDrawable( mRes, "lands_h_36", "lands_h_36on", KeyDrawable.DM_ORG ),
							false, "ㅡ").setLongpress(new Key.Longpress(900, "'")));

	    // Delete spans the same 1.5W as in loadKey and ends at offX + 10W.
	    x += W; x2 = x + (int) (W * 1.5);
	    mKeyListShifted.add( new KeyIcon(new int[]{KEY_DEL}, new boolean[]{false}, mKeyDrawShiftOn, new Rect(x+1, y+1, x2-1, y2-1), mKeyLandsDel));

	    x = offX; x2 = x + W;
	    y += H + VERT_GAP; y2 = y + H;
	    // The control row is rebuilt with new KeyIcon objects that match loadKey's in code and
	    // geometry; they are not the objects held in mKeyList.
	    mKeyListShifted.add( new KeyIcon(new int[]{KEY_MODE_NUM}, new boolean[]{false}, mKeyDraw6, new Rect(x+1, y+1, x2-1, y2-1),
	    		new KeyDrawable( mRes, "lands_o_123s", "lands_o_123s_on", KeyDrawable.DM_ORG ) ).setLongpress(new Key.Longpress(2002, null)));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{KEY_MODE_EN}, new boolean[]{false}, mKeyDraw6, new Rect(x+1, y+1, x2-1, y2-1),
	    		new KeyDrawable( mRes, "lands_o_123_2_1s", "lands_o_123_2_1s_on", KeyDrawable.DM_ORG ), false, true).setLongpress(new Key.Longpress(2001, null)));

	    x += W; x2 += W;
	    mKeyListShifted.add( new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mKeyDraw6, new Rect(x+1, y+1, x2-1, y2-1),
	    		new KeyDrawable( mRes, "lands_n_40", "lands_n_40on", KeyDrawable.DM_ORG ), false, ".") );

	    x += W; x2 = x+ W*4;
	    mKeyListShifted.add( new KeyIcon(new int[]{KEY_SPACE}, new boolean[]{false}, mKeyDraw4, new Rect(x+1, y+1, x2-1, y2-1), mKeyLandsSpace, true));

	    x = x2; x2 = x+ W;
	    mKeyListShifted.add( new KeyIcon(new int[]{KEY_DIRECT}, new boolean[]{false}, mKeyDraw6, new Rect(x+1, y+1, x2-1, y2-1),
	    		new KeyDrawable( mRes, "lands_n_41", "lands_n_41on", KeyDrawable.DM_ORG ), false, ","));

	    x = x2; x2 = x+ W*2;

	    // As in loadKey, the six action keys overlap, and their last argument is computed from
	    // mImeOptionKey's value at the time this method runs.
	    mKeyListShifted.add( new KeyIcon(new int[]{KEY_ENTER}, new boolean[]{false}, mKeyDraw3, new Rect(x+1, y+1, x2-1, y2-1), mKeyLandsEnter, false, mImeOptionKey == KEY_ENTER));
	    mKeyListShifted.add( new KeyIcon(new int[]{KEY_IME_DONE}, new boolean[]{false}, mKeyDraw3, new Rect(x+1, y+1, x2-1, y2-1), mKeyLandsDone, false, mImeOptionKey == KEY_IME_DONE));
	    mKeyListShifted.add( new KeyIcon(new int[]{KEY_IME_GO}, new boolean[]{false}, mKeyDraw3, new Rect(x+1, y+1, x2-1, y2-1), mKeyLandsGo, false, mImeOptionKey == KEY_IME_GO));
	    mKeyListShifted.add( new KeyIcon(new int[]{KEY_IME_NEXT}, new boolean[]{false}, mKeyDraw3, new Rect(x+1, y+1, x2-1, y2-1), mKeyLandsNext, false, mImeOptionKey == KEY_IME_NEXT));
	    mKeyListShifted.add( new KeyIcon(new int[]{KEY_IME_SEARCH}, new boolean[]{false}, mKeyDraw3, new Rect(x+1, y+1, x2-1, y2-1), mKeyLandsSearch, false, mImeOptionKey == KEY_IME_SEARCH));
	    mKeyListShifted.add( new KeyIcon(new int[]{KEY_IME_SEND}, new boolean[]{false}, mKeyDraw3, new Rect(x+1, y+1, x2-1, y2-1), mKeyLandsSend, false, mImeOptionKey == KEY_IME_SEND));
	}
}
