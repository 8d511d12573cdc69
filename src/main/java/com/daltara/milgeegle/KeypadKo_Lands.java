/*
 * Builds the two key layouts of a landscape keypad, plain and shifted, and turns touches on them
 * into composing text for SoftKeyboard.gSoftKeyboard. loadKey and loadKeyShifted place keys on a
 * grid scaled from SoftKeyboard.mKeypadW; each letter key carries codes, an image pair, a Unicode
 * label and a long-press text. A touch-down hit-tests getCurKeyList, records the key and point,
 * and queues delayed message 2; moves measure a direction from that point and can refresh a drag
 * preview. A release resolves the final direction and dispatches on the key code. Letter keys feed
 * mTouchCharacter, whose multi-tap state lasts across gestures through mPrevKeyDown,
 * mPrevKeyUpTime and the previous action.
 */
package com.daltara.milgeegle;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

import java.util.LinkedList;

public class KeypadKo_Lands extends Keypad {
	protected static final int KEY_ROWS = 4;
	protected static final int KEY_COLS = 10;
	protected static final int KEY_WIDTH = 76;
	protected static final int KEY_HEIGHT = 68;
	/**
	 * Inset applied to every side of every key rect, so two neighbouring keys end up 2*GAP = 2
	 * pixels apart.
	 */
	protected static final int GAP = 1;
	/**
	 * Static, so one offset is shared by every instance; loadKey sets both from
	 * SoftKeyboard.transSize(10) each time it runs.
	 */
	protected static int OFFSET_X = 0;
	protected static int OFFSET_Y = 0;
	protected final int DM_KEY_CHAR_MODE = 0;
	/**
	 * Per-gesture flags: onTouchDown clears all three at every touch-down and sets mChoComp to
	 * true only once a key is hit.
	 */
	protected boolean mChoComp, mJoongComp, mJongReady;
	protected Key mKeyLastJong;
	/**
	 * Cleared to false, with mKeyLastJong set to null, at the start of every touch-down.
	 */
	protected boolean mResetReady;
	
	/**
	 * Defaults the input mode to KEY_MODE_KO. Both constructors also create a
	 * TouchCharacterKo_Lands for mTmpTouchCh, apart from the instance that createTouchCharacter
	 * supplies.
	 */
	public KeypadKo_Lands(Resources res) {
		super(res, KEY_MODE_KO);
		mTmpTouchCh = new TouchCharacterKo_Lands();
	}

	public KeypadKo_Lands(Resources res, int inputMode) {
		super(res, inputMode);
		mTmpTouchCh = new TouchCharacterKo_Lands();
	}

	/**
	 * Supplies a TouchCharacterKo_Lands to the base Keypad. onTouchMoveHistory builds its own
	 * instance of the same class for previews.
	 */
	@Override
	protected TouchCharacter createTouchCharacter() {
		return new TouchCharacterKo_Lands();
	}
	/**
	 * Left empty because both layout methods pass each key's normal and pressed images straight to
	 * its KeyIcon.
	 */
	@Override
	protected void loadKeyDrawable() {
	}
	/**
	 * Fills mKeyList row by row. l, t, r and b act as a cursor: each key moves l and r right by
	 * KEY_W, and each new row resets l and moves t down by KEY_H. With KEY_W at 78, the rows are
	 * ten keys; nine keys indented 39; a 117-wide shift, seven keys and a 117-wide delete; then
	 * bottom-row widths of 1, 1, 1, 4, 1 and 2 keys. Rows three and four each span 780 pixels,
	 * which is ten key widths.
	 */
	@Override
	protected void loadKey() {
		// calculate key area
		final int KEY_W = (int)(SoftKeyboard.mKeypadW/(KEY_COLS+0.25f));
		// Row height is KEY_HEIGHT scaled by transSize, independent of the width computed above.
		final int KEY_H = SoftKeyboard.transSize(KEY_HEIGHT);
		if(KEY_W != 78) {
			Log.e("dev_user", "Invalid Qwerty size!!!");
		}
		mWidth = SoftKeyboard.mKeypadW;
		mHeight = SoftKeyboard.mKeypadH;
		// These statics are set here before any rect is built. loadKeyShifted reads them without
		// setting them, so loadKey must run first for both layouts to line up.
		OFFSET_X = SoftKeyboard.transSize(10);
		OFFSET_Y = SoftKeyboard.transSize(10);

		int l, t, r, b;
		
		l = OFFSET_X;
		t = OFFSET_Y;
		r = l+KEY_W;
		b = t+KEY_H;

		// The code array and boolean array have the same length. The boolean before the label is
		// true for the first five keys of this row and false for the last five. The long press
		// carries a digit.
		mKeyList.add(new KeyIcon(new int[]{ 'q' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_10", "lands_h_10on", KeyDrawable.DM_ORG), true, "\u3142").setLongpress(new Key.Longpress(900, "1")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 'w' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_11", "lands_h_11on", KeyDrawable.DM_ORG), true, "\u3148").setLongpress(new Key.Longpress(900, "2")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 'e' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_12", "lands_h_12on", KeyDrawable.DM_ORG), true, "\u3137").setLongpress(new Key.Longpress(900, "3")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 'r' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_13", "lands_h_13on", KeyDrawable.DM_ORG), true, "\u3131").setLongpress(new Key.Longpress(900, "4")));
		l+=KEY_W;	
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 't' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_14", "lands_h_14on", KeyDrawable.DM_ORG), true, "\u3145").setLongpress(new Key.Longpress(900, "5")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 'y' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_15", "lands_h_15on", KeyDrawable.DM_ORG), false, "\u315b").setLongpress(new Key.Longpress(900, "6")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 'u' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_16", "lands_h_16on", KeyDrawable.DM_ORG), false, "\u3155").setLongpress(new Key.Longpress(900, "7")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 'i' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_17", "lands_h_17on", KeyDrawable.DM_ORG), false, "\u3151").setLongpress(new Key.Longpress(900, "8")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 'o' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_18", "lands_h_18on", KeyDrawable.DM_ORG), false, "\u3150").setLongpress(new Key.Longpress(900, "9")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 'p' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_19", "lands_h_19on", KeyDrawable.DM_ORG), false, "\u3154").setLongpress(new Key.Longpress(900, "0")));

		// The second row starts half a key in (KEY_W>>1, which is 39 for a 78-pixel key) and holds
		// nine keys, ending 39 short of the top row.
		l = OFFSET_X+(KEY_W>>1);
		t += KEY_H;
		r = l+KEY_W;
		b = t+KEY_H;
		
		mKeyList.add(new KeyIcon(new int[]{ 'a' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_20", "lands_h_20on", KeyDrawable.DM_ORG), true, "\u3141").setLongpress(new Key.Longpress(900, "-")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 's' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_21", "lands_h_21on", KeyDrawable.DM_ORG), true, "\u3134").setLongpress(new Key.Longpress(900, "/")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 'd' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_22", "lands_h_22on", KeyDrawable.DM_ORG), true, "\u3147").setLongpress(new Key.Longpress(900, ":")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 'f' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_23", "lands_h_23on", KeyDrawable.DM_ORG), true, "\u3139").setLongpress(new Key.Longpress(900, ";")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 'g' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_24", "lands_h_24on", KeyDrawable.DM_ORG), true, "\u314e").setLongpress(new Key.Longpress(900, "(")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 'h' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_25", "lands_h_25on", KeyDrawable.DM_ORG), false, "\u3157").setLongpress(new Key.Longpress(900, ")")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 'j' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_26", "lands_h_26on", KeyDrawable.DM_ORG), false, "\u3153").setLongpress(new Key.Longpress(900, "&")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 'k' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_27", "lands_h_27on", KeyDrawable.DM_ORG), false, "\u314f").setLongpress(new Key.Longpress(900, "@")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 'l' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_28", "lands_h_28on", KeyDrawable.DM_ORG), false, "\u3163").setLongpress(new Key.Longpress(900, "\"")));
		
		l = OFFSET_X;
		t += KEY_H;
		// The shift key is one and a half keys wide: 78 + 39 = 117.
		r = l+KEY_W+(KEY_W>>1);
		b = t+KEY_H;
		
		mKeyList.add(new KeyIcon(new int[]{ KEY_SHIFT_OFF }, new boolean[]{false}, mKeyDrawShiftOff, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsShiftOff));
		// z starts where the 1.5-wide shift key ends, at OFFSET_X plus one and a half keys.
		l=OFFSET_X+(KEY_W>>1)+KEY_W;
		r = l+KEY_W;

		mKeyList.add(new KeyIcon(new int[]{ 'z' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_30", "lands_h_30on", KeyDrawable.DM_ORG), true, "\u314b").setLongpress(new Key.Longpress(900, "?")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 'x' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_31", "lands_h_31on", KeyDrawable.DM_ORG), true, "\u314c").setLongpress(new Key.Longpress(900, "!")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 'c' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_32", "lands_h_32on", KeyDrawable.DM_ORG), true, "\u314a").setLongpress(new Key.Longpress(900, "~")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 'v' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_33", "lands_h_33on", KeyDrawable.DM_ORG), true, "\u314d").setLongpress(new Key.Longpress(900, "#")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 'b' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_34", "lands_h_34on", KeyDrawable.DM_ORG), false, "\u3160").setLongpress(new Key.Longpress(900, "^")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ 'n' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_35", "lands_h_35on", KeyDrawable.DM_ORG), false, "\u315c").setLongpress(new Key.Longpress(900, "*")));
		l+=KEY_W;
		r+=KEY_W;
		// This key alone carries two codes, 'm' twice, with flags false then true; the shifted
		// layout gives it a single code.
		mKeyList.add(new KeyIcon(new int[]{ 'm', 'm' }, new boolean[]{false, true}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_36", "lands_h_36on", KeyDrawable.DM_ORG), false, "\u3161").setLongpress(new Key.Longpress(900, "'")));

		l+=KEY_W;
		// Delete is also one and a half keys wide, truncated: (int)(78*1.5) = 117.
		r=l+(int)(KEY_W*1.5);

		mKeyList.add(new KeyIcon(new int[]{ KEY_DEL }, new boolean[]{false}, mKeyDrawShiftOn, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsDel));

		// last line
		l = OFFSET_X;
		t += KEY_H;
		r = l+KEY_W;
		b = t+KEY_H;

		// The mode and English keys get a Longpress with null text, unlike the letter keys.
		mKeyList.add(new KeyIcon(new int[]{ KEY_MODE }, new boolean[]{false}, mKeyDraw6, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsMode123).setLongpress(new Key.Longpress(2000, null)));
		l+=KEY_W;
		r+=KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ KEY_MODE_EN }, new boolean[]{false}, mKeyDraw6, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsModeEn2).setLongpress(new Key.Longpress(2001, null)));
		l+=KEY_W;
		r+=KEY_W;
		// KEY_DIRECT keys commit their own label on a centre release in onTouchUp, so the label
		// "." is exactly the text typed.
		mKeyList.add(new KeyIcon(new int[]{ KEY_DIRECT }, new boolean[]{false}, mKeyDraw6, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_n_40", "lands_n_40on", KeyDrawable.DM_ORG), false, "."));
		l+=KEY_W;
		// Space spans four key widths; each later key starts at the previous r.
		r=l+KEY_W*4;
		mKeyList.add(new KeyIcon(new int[]{ KEY_SPACE }, new boolean[]{false}, mKeyDraw4, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsSpace, true));
		l=r;
		r=l+KEY_W;
		mKeyList.add(new KeyIcon(new int[]{ KEY_DIRECT }, new boolean[]{false}, mKeyDraw6, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_n_41", "lands_n_41on", KeyDrawable.DM_ORG), false, ","));
		l=r;
		// The IME action area is two keys wide.
		r=l+KEY_W*2;
		// IME action keys share one area; only the one matching mImeOptionKey is shown
		mKeyList.add(new KeyIcon(new int[]{ KEY_ENTER }, new boolean[]{false}, mKeyDraw3, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsEnter, false, (mImeOptionKey == KEY_ENTER)));
		mKeyList.add(new KeyIcon(new int[]{ KEY_IME_DONE }, new boolean[]{false}, mKeyDraw3, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsDone, false, (mImeOptionKey == KEY_IME_DONE)));
		mKeyList.add(new KeyIcon(new int[]{ KEY_IME_GO }, new boolean[]{false}, mKeyDraw3, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsGo, false, (mImeOptionKey == KEY_IME_GO)));
		mKeyList.add(new KeyIcon(new int[]{ KEY_IME_NEXT }, new boolean[]{false}, mKeyDraw3, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsNext, false, (mImeOptionKey == KEY_IME_NEXT)));
		mKeyList.add(new KeyIcon(new int[]{ KEY_IME_SEARCH }, new boolean[]{false}, mKeyDraw3, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsSearch, false, (mImeOptionKey == KEY_IME_SEARCH)));
		mKeyList.add(new KeyIcon(new int[]{ KEY_IME_SEND }, new boolean[]{false}, mKeyDraw3, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsSend, false, (mImeOptionKey == KEY_IME_SEND)));

	}

	/**
	 * Builds mKeyListShifted with the same geometry as loadKey, but uses OFFSET_X and OFFSET_Y as
	 * loadKey last left them. Only q, w, e, r, t, o and p differ from the plain layout: they have
	 * a true flag, _1 images and different labels. The shift slot holds two keys here, and the m
	 * key has a single code.
	 */
	@Override
	protected void loadKeyShifted() {
		// calculate key area
		final int KEY_W = (int)(SoftKeyboard.mKeypadW/(KEY_COLS+0.25f));
		final int KEY_H = SoftKeyboard.transSize(KEY_HEIGHT);

		mWidth = SoftKeyboard.mKeypadW;
		mHeight = SoftKeyboard.mKeypadH;

		int l, t, r, b;
		
		l = OFFSET_X;
		t = OFFSET_Y;
		r = l+KEY_W;
		b = t+KEY_H;

		mKeyListShifted.add(new KeyIcon(new int[]{ 'q' }, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_10_1", "lands_h_10_1on", KeyDrawable.DM_ORG), true, "\u3143").setLongpress(new Key.Longpress(900, "1")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 'w' }, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_11_1", "lands_h_11_1on", KeyDrawable.DM_ORG), true, "\u3149").setLongpress(new Key.Longpress(900, "2")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 'e' }, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_12_1", "lands_h_12_1on", KeyDrawable.DM_ORG), true, "\u3138").setLongpress(new Key.Longpress(900, "3")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 'r' }, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_13_1", "lands_h_13_1on", KeyDrawable.DM_ORG), true, "\u3132").setLongpress(new Key.Longpress(900, "4")));
		l+=KEY_W;	
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 't' }, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_14_1", "lands_h_14_1on", KeyDrawable.DM_ORG), true, "\u3146").setLongpress(new Key.Longpress(900, "5")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 'y' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_15", "lands_h_15on", KeyDrawable.DM_ORG), false, "\u315b").setLongpress(new Key.Longpress(900, "6")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 'u' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_16", "lands_h_16on", KeyDrawable.DM_ORG), false, "\u3155").setLongpress(new Key.Longpress(900, "7")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 'i' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_17", "lands_h_17on", KeyDrawable.DM_ORG), false, "\u3151").setLongpress(new Key.Longpress(900, "8")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 'o' }, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_18_1", "lands_h_18_1on", KeyDrawable.DM_ORG), false, "\u3152").setLongpress(new Key.Longpress(900, "9")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 'p' }, new boolean[]{true}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_19_1", "lands_h_19_1on", KeyDrawable.DM_ORG), false, "\u3156").setLongpress(new Key.Longpress(900, "0")));

		l = OFFSET_X+(KEY_W>>1);
		t += KEY_H;
		r = l+KEY_W;
		b = t+KEY_H;
		
		mKeyListShifted.add(new KeyIcon(new int[]{ 'a' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_20", "lands_h_20on", KeyDrawable.DM_ORG), true, "\u3141").setLongpress(new Key.Longpress(900, "-")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 's' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_21", "lands_h_21on", KeyDrawable.DM_ORG), true, "\u3134").setLongpress(new Key.Longpress(900, "/")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 'd' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_22", "lands_h_22on", KeyDrawable.DM_ORG), true, "\u3147").setLongpress(new Key.Longpress(900, ":")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 'f' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_23", "lands_h_23on", KeyDrawable.DM_ORG), true, "\u3139").setLongpress(new Key.Longpress(900, ";")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 'g' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_24", "lands_h_24on", KeyDrawable.DM_ORG), true, "\u314e").setLongpress(new Key.Longpress(900, "(")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 'h' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_25", "lands_h_25on", KeyDrawable.DM_ORG), false, "\u3157").setLongpress(new Key.Longpress(900, ")")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 'j' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_26", "lands_h_26on", KeyDrawable.DM_ORG), false, "\u3153").setLongpress(new Key.Longpress(900, "&")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 'k' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_27", "lands_h_27on", KeyDrawable.DM_ORG), false, "\u314f").setLongpress(new Key.Longpress(900, "@")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 'l' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_28", "lands_h_28on", KeyDrawable.DM_ORG), false, "\u3163").setLongpress(new Key.Longpress(900, "\"")));
		
		l = OFFSET_X;
		t += KEY_H;
		r = l+KEY_W+(KEY_W>>1);
		b = t+KEY_H;
		
		// Two shift keys share one rect and are kept in mKeyShiftOn and mKeyShiftOn2. onTouchUp
		// sets mShifted true for KEY_SHIFT_ON and false for KEY_SHIFT_ON2.
		mKeyListShifted.add(mKeyShiftOn = new KeyIcon(new int[]{ KEY_SHIFT_ON }, new boolean[]{false}, mKeyDrawShiftOn, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsShiftOn));
		mKeyListShifted.add(mKeyShiftOn2 = new KeyIcon(new int[]{ KEY_SHIFT_ON2 }, new boolean[]{false}, mKeyDrawShiftOn, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsShiftOn2, false, false));
		l=OFFSET_X+(KEY_W>>1)+KEY_W;
		r = l+KEY_W;

		mKeyListShifted.add(new KeyIcon(new int[]{ 'z' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_30", "lands_h_30on", KeyDrawable.DM_ORG), true, "\u314b").setLongpress(new Key.Longpress(900, "?")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 'x' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_31", "lands_h_31on", KeyDrawable.DM_ORG), true, "\u314c").setLongpress(new Key.Longpress(900, "!")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 'c' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_32", "lands_h_32on", KeyDrawable.DM_ORG), true, "\u314a").setLongpress(new Key.Longpress(900, "~")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 'v' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_33", "lands_h_33on", KeyDrawable.DM_ORG), true, "\u314d").setLongpress(new Key.Longpress(900, "#")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 'b' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_34", "lands_h_34on", KeyDrawable.DM_ORG), false, "\u3160").setLongpress(new Key.Longpress(900, "^")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 'n' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_35", "lands_h_35on", KeyDrawable.DM_ORG), false, "\u315c").setLongpress(new Key.Longpress(900, "*")));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ 'm' }, new boolean[]{false}, mDefCharKeyDrawable_lands, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_h_36", "lands_h_36on", KeyDrawable.DM_ORG), false, "\u3161").setLongpress(new Key.Longpress(900, "'")));

		l+=KEY_W;
		r=l+(int)(KEY_W*1.5);

		mKeyListShifted.add(new KeyIcon(new int[]{ KEY_DEL }, new boolean[]{false}, mKeyDrawShiftOn, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsDel));

		// last line
		l = OFFSET_X;
		t += KEY_H;
		r = l+KEY_W;
		b = t+KEY_H;

		mKeyListShifted.add(new KeyIcon(new int[]{ KEY_MODE }, new boolean[]{false}, mKeyDraw6, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsMode123).setLongpress(new Key.Longpress(2000, null)));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ KEY_MODE_EN }, new boolean[]{false}, mKeyDraw6, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsModeEn2).setLongpress(new Key.Longpress(2001, null)));
		l+=KEY_W;
		r+=KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ KEY_DIRECT }, new boolean[]{false}, mKeyDraw6, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_n_40", "lands_n_40on", KeyDrawable.DM_ORG), false, "."));
		l+=KEY_W;
		r=l+KEY_W*4;
		mKeyListShifted.add(new KeyIcon(new int[]{ KEY_SPACE }, new boolean[]{false}, mKeyDraw4, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsSpace, true));
		l=r;
		r=l+KEY_W;
		mKeyListShifted.add(new KeyIcon(new int[]{ KEY_DIRECT }, new boolean[]{false}, mKeyDraw6, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), new KeyDrawable(mRes, "lands_n_41", "lands_n_41on", KeyDrawable.DM_ORG), false, ","));
		l=r;
		r=l+KEY_W*2;
		// IME action keys share one area; only the one matching mImeOptionKey is shown
		mKeyListShifted.add(new KeyIcon(new int[]{ KEY_ENTER }, new boolean[]{false}, mKeyDraw3, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsEnter, false, (mImeOptionKey == KEY_ENTER)));
		mKeyListShifted.add(new KeyIcon(new int[]{ KEY_IME_DONE }, new boolean[]{false}, mKeyDraw3, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsDone, false, (mImeOptionKey == KEY_IME_DONE)));
		mKeyListShifted.add(new KeyIcon(new int[]{ KEY_IME_GO }, new boolean[]{false}, mKeyDraw3, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsGo, false, (mImeOptionKey == KEY_IME_GO)));
		mKeyListShifted.add(new KeyIcon(new int[]{ KEY_IME_NEXT }, new boolean[]{false}, mKeyDraw3, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsNext, false, (mImeOptionKey == KEY_IME_NEXT)));
		mKeyListShifted.add(new KeyIcon(new int[]{ KEY_IME_SEARCH }, new boolean[]{false}, mKeyDraw3, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsSearch, false, (mImeOptionKey == KEY_IME_SEARCH)));
		mKeyListShifted.add(new KeyIcon(new int[]{ KEY_IME_SEND }, new boolean[]{false}, mKeyDraw3, new Rect(l + GAP, t + GAP, r - GAP, b - GAP), mKeyLandsSend, false, (mImeOptionKey == KEY_IME_SEND)));
	}

	/**
	 * Base handling runs first. The coordinates are then truncated to int and the gesture starts
	 * in onTouchDown(int, int); the MotionEvent overload below does the same.
	 */
	@Override
	public void onTouchDown(KeypadView.TouchMessage motion) {
		super.onTouchDown(motion);
		int posX = (int) motion.getX();
		int posY = (int) motion.getY();

		onTouchDown(posX, posY);
	}

	@Override
	public void onTouchDown(MotionEvent motion) {
		super.onTouchDown(motion);
		int posX = (int) motion.getX();
		int posY = (int) motion.getY();

		onTouchDown(posX, posY);
	}
	
	/**
	 * Called as the finger moves. It only cancels the long press and refreshes a drag preview; no
	 * composing text changes until the release.
	 */
	@Override
	public void onTouchMoveHistory(int posX, int posY, float eventTime) {
		int curAction;

		// The direction is measured from mPtTouchDown, the point stored at touch-down, not from
		// the previous move.
		curAction = TouchManager.resolveMotion(mKeyDown, mPtTouchDown.x, mPtTouchDown.y, posX, posY);
		// Any move off the centre removes message 2, queued in onTouchDown, and clears the
		// long-press flag and preview. A drag therefore cannot finish through the long-press
		// branch of onTouchUp.
		if(curAction != TouchManager.MOTION_CENTER) {
			mKeyLongpressed = false;
			mStrPreviewLongpress = null;
			mHandler.removeMessages(2);
		}

		if(SoftKeyboard.mUseQwertyDrag) {
			if(curAction != TouchManager.MOTION_NONE) {
				// A fresh instance based on the down key builds the preview, so previewing does
				// not advance the code index or counts held in mTouchCharacter.
				TouchCharacter touchCh = new TouchCharacterKo_Lands();
				touchCh.setBase(mKeyDown);
				mStrPreview = touchCh.composeString(curAction, mNewKeyDown);
				mKeypadView.updatePreview();
			}
		}
	}

	/**
	 * super.onTouchUp runs before the null checks, so it sees every release. The rest is skipped
	 * when there is no event, no key down or no touch character.
	 */
	@Override
	public void onTouchUp(KeypadView.TouchMessage motion) {
		super.onTouchUp(motion);
		if(motion==null || mKeyDown==null || mTouchCharacter==null) {
			return;
		}

		int ptX = (int)motion.getX();
		int ptY = (int)motion.getY();
		long eventTime = motion.getEventTime();
		onTouchUp(ptX, ptY, eventTime);

	}

	@Override
	public void onTouchUp(MotionEvent motion) {
		super.onTouchUp(motion);
		if(motion==null || mKeyDown==null || mTouchCharacter==null) {
			return;
		}

		int ptX = (int)motion.getX();
		int ptY = (int)motion.getY();	
		long eventTime = motion.getEventTime();
		onTouchUp(ptX, ptY, eventTime);

	}
	
	/**
	 * Starts a gesture. It clears the per-gesture flags, mKeyDown and the preview, hit-tests the
	 * current list, then records the down point, primes mTouchCharacter, refreshes the view and
	 * queues message 2.
	 */
	public void onTouchDown(int posX, int posY) {
		mKeyComposeMode = false;
		mChoComp = false;
		mJoongComp = false;
		mJongReady = false;
		mKeyLastJong = null;
		mNewKeyDown = false;
		
		mKeyDown = null;
		mStrPreview = "";
		mResetReady = false;

		LinkedList<Key> list = getCurKeyList();
		// The first key whose isInside matches wins, so list order decides between keys that share
		// a rect, such as the IME action keys.
		for(int i = 0; i < list.size(); i++) {
			Key key = list.get(i);

			if(key.isInside(posX, posY)) {
				// mPrevKeyDown lasts between gestures, so tapping the same key twice leaves
				// mNewKeyDown false; onTouchUp relies on this to continue a multi-tap.
				if(mPrevKeyDown!=key) mNewKeyDown = true;
				// a new consonant key (not delete) restarts the multi-tap cycle
				if(!TouchCharacterKo_Lands.isMoeum(key.getCode()[0]) && key.getCode()[0] != KEY_DEL && mPrevKeyDown!=key) {
					mTouchCharacter.resetCount();
					mTouchCharacter.resetCodeIndex();
				}
				mKeyDown = key;
				break;
			}
		}
		
		// -999 marks that no key was touched down
		mPtTouchDown.x = -999;
		mPtTouchDown.y = -999;

		if(mKeyDown != null) {
			mAction = TouchManager.MOTION_CENTER;
			mPtTouchDown.x = posX;
			mPtTouchDown.y = posY;
			mChoComp = true;

			// Rebasing on the hit key and unlocking comes before any composing in onTouchUp, which
			// reads mTouchCharacter for this key.
			mTouchCharacter.setBase(mKeyDown);
			mTouchCharacter.unlock();
			mPrevLabel = mKeyDown.getLabel();
			mStrPreview = "";
			// The label is previewed only when SoftKeyboard.mPreviewType is non-zero and the code
			// is at most KEY_DIRECT. This branch also overwrites mStrCompose with the label.
			if(SoftKeyboard.mPreviewType != 0 && mKeyDown.getCode()[0] <= KEY_DIRECT) {
				mStrCompose = mStrPreview = mKeyDown.getLabel();
			}

			mKeypadView.runVibratorSound();
		}

		// A hit redraws only that key's area; a miss redraws the whole keypad.
		if(mKeypadView != null) {
			if(mKeyDown != null) {
				mKeypadView.refreshUi(mKeyDown.getArea());
			} else {
				mKeypadView.refreshUi();
			}
		}
		
		// Message 2 is queued for every key that is hit: after the key's Longpress interval, or
		// after 300 when the key has none.
		if(mKeyDown != null) {
			Key.Longpress lp = mKeyDown.getLongpress();
			if(lp != null) {
				sendMessageDelayed(2, lp.getInterval());
			} else {
				sendMessageDelayed(2, 300);
			}
		}
	}
	

	/**
	 * Ends a gesture. A completed long press is handled first. Otherwise the direction is resolved
	 * from the down point and the key code selects the action. The method then updates the
	 * multi-tap memory, redraws, and pushes mStrCompose to the editor.
	 */
	public void onTouchUp(int posX, int posY, long eventTime) {
		Key key;

		// mKeyLongpressed is cleared by onTouchMoveHistory once the finger leaves the centre, so
		// this branch needs a hold that stayed centred.
		if(mKeyLongpressed && mKeyDown!=null) {
			int action = TouchManager.resolveMotion(mKeyDown, mPtTouchDown.x, mPtTouchDown.y, posX, posY);
			if(action == TouchManager.MOTION_CENTER) {
				Key longpressedKey = mKeyDown;
				Key.Longpress lp = longpressedKey.getLongpress();
				// A key without a Longpress falls through to normal tap handling even after a long
				// hold.
				if(lp != null) {
					resetKeyDown();
					SoftKeyboard.gSoftKeyboard.commitText(lp.getText());
					mKeypadView.refreshUi(longpressedKey.mArea);
					mKeypadView.hidePreview();
					// Returning here commits only the long-press text, never the key's own letter,
					// and leaves mPrevKeyDown and mPrevKeyUpTime unchanged.
					return;
				}
			}
		}

		boolean bDoubleClicked = false;
		boolean bUpdatePrevKey = true;
		boolean bUpdateCompose = true;
		boolean bShiftChanged = false;
		// MOTION_NONE skips both the previous-key update and the composing update below.
		int curAction = TouchManager.resolveMotion(mKeyDown, mPtTouchDown.x, mPtTouchDown.y, posX, posY);
		
		if(curAction == TouchManager.MOTION_NONE) {
			bUpdatePrevKey = false;
			bUpdateCompose = false;
		} else {
			final int DOWN_KEY_CODE = mKeyDown.getCode()[0];
			if (DOWN_KEY_CODE == KEY_SHIFT_ON || DOWN_KEY_CODE == KEY_SHIFT_ON2 || DOWN_KEY_CODE == KEY_SHIFT_OFF) {
				key = getKeyByPos(posX, posY);
				// Shift toggles only when the finger is released over the same key it went down
				// on.
				if(key == mKeyDown) {
					// A composing string longer than one character keeps only its last character,
					// e.g. two characters become one, before the layout switches.
					if(mStrCompose != null && mStrCompose.length() > 1) {
						mStrCompose = mStrCompose.substring(mStrCompose.length()-1, mStrCompose.length());
					}

					// bShiftChanged stops the automatic unshift at the end of this method from
					// undoing the change in the same release.
					mShifted = DOWN_KEY_CODE != KEY_SHIFT_ON2;
					bShiftChanged = true;
					changeShiftKeyStatus(DOWN_KEY_CODE);
					mKeypadView.refreshUi();
				}
			} else if (DOWN_KEY_CODE == KEY_DEL) {
				if(curAction == TouchManager.MOTION_CENTER) {
					// A centre tap first removes from the composition held by mTouchCharacter. It
					// reaches text already in the editor only when nothing is being composed.
					if(mTouchCharacter.isComposing()) {
						mStrCompose = mTouchCharacter.delChar();
					} else {
						SoftKeyboard.gSoftKeyboard.delChar();
						mStrCompose = "";
					}
				} else if(curAction != TouchManager.MOTION_NONE){
					// Swipes commit and reset before editing text around the cursor: right calls
					// rdelChar, up calls delToHome, down calls delToEnd, and left only commits.
					commitCompose();

					mTouchCharacter.reset();
					if(curAction == TouchManager.MOTION_RIGHT) {
						SoftKeyboard.gSoftKeyboard.rdelChar();
					} else if(curAction == TouchManager.MOTION_UP) {
						SoftKeyboard.gSoftKeyboard.delToHome();
					} else if(curAction == TouchManager.MOTION_DOWN) {
						SoftKeyboard.gSoftKeyboard.delToEnd();
					}

					mStrCompose = "";
				}
				bUpdatePrevKey = false;
			} else if (DOWN_KEY_CODE == KEY_MODE) {
				if(curAction == TouchManager.MOTION_DOWN) {
					hideKeypad();
				} else if(curAction != TouchManager.MOTION_NONE) {
					commitCompose();
					modeChangeByAction(curAction);
				}
			} else if (DOWN_KEY_CODE == KEY_MODE_GLOBAL) {
				if(curAction == TouchManager.MOTION_DOWN) {
					hideKeypad();
				} else if(curAction != TouchManager.MOTION_NONE) {
					commitCompose();
					modeChangeByDirect(KEY_MODE_EN);
				}
			} else if (DOWN_KEY_CODE == KEY_MODE_NUM) {
				if(curAction == TouchManager.MOTION_DOWN) {
					hideKeypad();
				} else if(curAction != TouchManager.MOTION_NONE) {
					commitCompose();
					modeChangeByDirect(KEY_MODE_NUM);
				}
			} else if (DOWN_KEY_CODE == KEY_MODE_EN) {
				if(curAction == TouchManager.MOTION_DOWN) {
					hideKeypad();
				} else if(curAction != TouchManager.MOTION_NONE) {
					commitCompose();
					modeChangeByDirect(KEY_MODE_EN);
				}
			} else if (DOWN_KEY_CODE == KEY_SPACE) {
				if(curAction != TouchManager.MOTION_NONE) {
					commitCompose();
					if(curAction == TouchManager.MOTION_CENTER) {
						SoftKeyboard.gSoftKeyboard.commitText(" ");
					} else {
						// Swiping on space moves the cursor in the swipe direction instead of
						// typing.
						SoftKeyboard.gSoftKeyboard.moveCursor4Way(curAction);
					}
				}
			} else if (isImeKey(DOWN_KEY_CODE)) {
				if(curAction == TouchManager.MOTION_CENTER) {
					// KEY_COMMIT only finishes composing and sends nothing else; ENTER and the
					// other IME keys commit first, then act.
					if(DOWN_KEY_CODE == KEY_COMMIT) {
						bDoubleClicked = true;
						if(mTouchCharacter.isComposing()) {
							commitCompose();
						}
					} else if(DOWN_KEY_CODE == KEY_ENTER) {
						bDoubleClicked = true;
						commitCompose();
						SoftKeyboard.gSoftKeyboard.enterChar();
					} else {
						bDoubleClicked = true;
						commitCompose();
						SoftKeyboard.gSoftKeyboard.actionIme();
					}
				}
			} else if (DOWN_KEY_CODE == KEY_HOME) {
				if(curAction == TouchManager.MOTION_CENTER) {
					commitCompose();
					mStrCompose = "";
				}
			} else if (DOWN_KEY_CODE == KEY_DIRECT) {
				if(curAction == TouchManager.MOTION_CENTER) {
					commitCompose();
					mStrCompose = "";
					// The label becomes the committed text, e.g. "." or "," for the two bottom-row
					// keys.
					SoftKeyboard.gSoftKeyboard.commitText(mKeyDown.getLabel());
				}
			} else if (curAction != TouchManager.MOTION_CENTER && curAction != TouchManager.MOTION_UP) {
				if(SoftKeyboard.mUseQwertyDrag) {
					if(curAction == TouchManager.MOTION_DOWN) {
						Key.Longpress lp = mKeyDown.getLongpress();
						if(lp != null && lp.getType() == Key.Longpress.LCODE_TEXT) {
							SoftKeyboard.gSoftKeyboard.commitText(lp.getText());
							mTouchCharacter.reset();
						}
					}
				}
				bUpdatePrevKey = false;
				bUpdateCompose = false;
			} 
			else {
				// A repeat needs the same direction, the same key and a quick release. E.g. a
				// previous release at 1000 and this one at 1600 gives 600 < 800, a repeat; at 1900
				// the gap is 900, so this is a fresh tap.
				if(curAction == mTouchCharacter.getPrevAction() && !mNewKeyDown && (eventTime - mPrevKeyUpTime) < 800) {
					
					// case 1. single character is in an key.
					if(mTouchCharacter.getCodeLength() == 1){
						mStrCompose = mTouchCharacter.composeString(curAction, mNewKeyDown);
					} else if(mTouchCharacter.isLastCodeIndex()) {
						mStrCompose = mTouchCharacter.composeString(curAction, mNewKeyDown);
						bDoubleClicked = true;
					} else {
						// Advancing to the next code on the key is how repeated taps step through
						// a key's characters.
						mTouchCharacter.increaseCode();

						// Read after the code advances and before composing, so the check applies
						// to the new code.
						boolean bContinue = mTouchCharacter.isContinueCompose();
						mStrCompose = mTouchCharacter.composeString(curAction, mNewKeyDown);
						int LEN_STR = mStrCompose.length();
						// When composing cannot continue, only the newest character is kept; a
						// two-character result keeps its last character.
						if(!bContinue) {
							mStrCompose = mStrCompose.substring(LEN_STR-1,LEN_STR);
						}
						

						if(mTouchCharacter.isLastCodeIndex()) {
							bDoubleClicked = true;
						}
					}
				} else {
					// A fresh tap after a finished cycle starts again from the key's first code.
					if(mTouchCharacter.isLastCodeIndex()) {
						mTouchCharacter.resetCodeIndex();
					}
					mTouchCharacter.setPrevAction(curAction);
					
					// isMoeum keys compose at once. Other keys first commit and reset, unless
					// isContinueCompose allows them to join the current composition.
					if(TouchCharacterKo_Lands.isMoeum(DOWN_KEY_CODE)) {
						mStrCompose = mTouchCharacter.composeString(curAction, mNewKeyDown);
					} else {
						if(mTouchCharacter.isContinueCompose()) {
							mStrCompose = mTouchCharacter.composeString(curAction, mNewKeyDown);
						} else {
							commitCompose();	
							mTouchCharacter.reset();
							mStrCompose = mTouchCharacter.composeString(curAction, mNewKeyDown);
						}
					}
				}
						
				// Every centre or up tap on a non-isMoeum key resets the count afterwards.
				if(!TouchCharacterKo_Lands.isMoeum(DOWN_KEY_CODE)) {
					mTouchCharacter.resetCount();
				}
			} 
		}

		
		if(bUpdatePrevKey) mPrevKeyDown = mKeyDown;
		// Zeroing the time defeats the 800 window in the repeat test (unless eventTime itself is
		// under 800), so a finished cycle or an IME action never chains into the next tap.
		if(bDoubleClicked) {
			mPrevKeyUpTime = 0;
		} else {
			mPrevKeyUpTime = eventTime;
		}
		
		// Clearing mKeyDown ends the gesture; later moves have no key to measure from until the
		// next touch-down.
		mKeyDown = null;
		
		mTouchCharacter.unlock();
		mAction = TouchManager.MOTION_NONE;
		boolean bRefresh = false;
		// Only the key that just became mPrevKeyDown is redrawn; otherwise the whole keypad is.
		// bRefresh records a full redraw so the shift release below does not repeat it.
		if(mKeypadView != null) {
			if(bUpdatePrevKey && mPrevKeyDown != null) {
				mKeypadView.refreshUi(mPrevKeyDown.getArea());
			} else {
				mKeypadView.refreshUi();
				bRefresh = true;
			}
		}
		
		// Every release except MOTION_NONE and letter-key side swipes pushes mStrCompose to the
		// editor, even when it is unchanged.
		if(bUpdateCompose) {
			SoftKeyboard.gSoftKeyboard.updateComposing(mStrCompose);
			// A shift at mShiftStatus 1 lasts for one release. The next release that updates
			// composing clears it, except the release that changed shift itself.
			if( mShiftStatus == 1 && mShifted && !bShiftChanged) {
				mShifted = false;
				mShiftStatus = 0;
				if(!bRefresh && mKeypadView != null) {
					mKeypadView.refreshUi();
				}
			}
		}
	}
}
