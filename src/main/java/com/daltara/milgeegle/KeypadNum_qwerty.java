/*
 * Builds the landscape number-and-symbol keypad as two key lists. loadKey fills mKeyList with
 * digits, punctuation and control keys. loadKeyShifted fills mKeyListShifted with a second symbol
 * set on the same grid. Both walk a cell of left, top, right and bottom coordinates across four
 * rows, size keys from the keypad width and height held in SoftKeyboard, and add each key as a
 * KeyIcon with a code, background, bounds, face drawable and text. The fourth row puts two pairs
 * of mode keys on shared bounds, and setPrevMode later flips which key of each pair is visible in
 * both lists. loadKeyShifted reads OFFSET_X and OFFSET_Y, which this class assigns only in
 * loadKey, so the shifted grid starts at the intended origin only after loadKey has run.
 */
package com.daltara.milgeegle;

import android.content.res.Resources;
import android.graphics.Rect;

import java.util.LinkedList;

/**
 * The fields used below, such as mKeyList, mKeyListShifted, mRes, the key drawables and
 * mImeOptionKey, are not declared here and come from KeypadNum_Lands or what it extends or
 * implements.
 */
public class KeypadNum_qwerty extends KeypadNum_Lands {

	/**
	 * Only forwards res to the superclass; no keys are built here.
	 */
	public KeypadNum_qwerty(Resources res) {
		super(res);
	}

	/**
	 * Lays out four rows: ten digit keys; ten symbol keys; shift, four symbol keys, an apostrophe
	 * key and delete; then two mode slots, period, space, comma and an enter slot. Rows one, two
	 * and four each span ten WIDTH_4_10 columns from OFFSET_X, while row three runs to mWidth
	 * minus OFFSET_X.
	 */
	@Override
	protected void loadKey() {
		// 각 키 고정 사이즈

		final int WIDTH_4_10 = (int) ((SoftKeyboard.mKeypadW) / 10.25F);
		// Every row in both layouts is HEIGHT_9_10 tall.
		final int HEIGHT_9_10 = SoftKeyboard.transSize(68);
		final int HEIGHT_10_10 = (int) (SoftKeyboard.transSize(76) * 1.4);

		final int WIDTH_10_10_STANDARD = SoftKeyboard.transSize(WIDTH_4_10 * 10 >> 2);
		// Width of the four symbol keys between shift and the apostrophe key in row three; it
		// comes from transSize of a fixed number rather than from mKeypadW, so it does not scale
		// with the column width.
		final int WIDTH_10_7_STANDARD = SoftKeyboard.transSize(70);
		final int WIDTH_10_6_STANDARD = SoftKeyboard.transSize(67);
		final int WIDTH_10_5_STANDARD = SoftKeyboard.transSize(62);
		final int WIDTH_10_3_STANDARD = SoftKeyboard.transSize(41);

		// 키보드 사이즈 조정
		mWidth = SoftKeyboard.mKeypadW;
		// mWidth and mHeight are re-read from SoftKeyboard on every load; mHeight drives VERT_GAP
		// below and mWidth fixes the right edge of row three.
		mHeight = SoftKeyboard.mKeypadH;

		// 간격 조정
		final int VERT_GAP = (int) ((mHeight - (HEIGHT_9_10 * 4)) / 4.0);

		// 아이콘 데이터 로드

		OFFSET_X = SoftKeyboard.transSize(10);
		// OFFSET_X and OFFSET_Y are the left and top margins of the grid; loadKeyShifted reads
		// them without assigning them, so its rows line up with these only after this method has
		// run.
		OFFSET_Y = SoftKeyboard.transSize(10);

		// x1,y1 to x2,y2 is the current cell. VERT_GAP splits the height left after four rows into
		// four equal gaps: with mHeight 400 and HEIGHT_9_10 68, (400 - 272) / 4 = 32, so row tops
		// sit at OFFSET_Y, OFFSET_Y + 100, OFFSET_Y + 200 and OFFSET_Y + 300.
		int x1 = OFFSET_X;
		int y1 = OFFSET_Y;
		int x2 = x1 + WIDTH_4_10;
		int y2 = y1 + HEIGHT_9_10;

		// Each key's bounds are its cell shrunk by one pixel on every side, leaving a two-pixel
		// seam between neighbours: a cell from 10 to 110 yields a Rect from 11 to 109. The last
		// argument is the key's text, the digit 1 here.
		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mDefCharKeyDrawable_lands,
						new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), new KeyDrawable(
								mRes, "lands_n_10", "lands_n_10on", KeyDrawable.DM_ORG), false, "1"));

		// Both edges move by one column, so keys stay exactly WIDTH_4_10 apart; the same step
		// repeats for the rest of the row.
		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mDefCharKeyDrawable_lands,
						new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), new KeyDrawable(
								mRes, "lands_n_11", "lands_n_11on", KeyDrawable.DM_ORG), false, "2"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mDefCharKeyDrawable_lands,
						new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), new KeyDrawable(
								mRes, "lands_n_12", "lands_n_12on", KeyDrawable.DM_ORG), false, "3"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mDefCharKeyDrawable_lands,
						new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), new KeyDrawable(
								mRes, "lands_n_13", "lands_n_13on", KeyDrawable.DM_ORG), false, "4"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;

		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mDefCharKeyDrawable_lands,
						new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), new KeyDrawable(
								mRes, "lands_n_14", "lands_n_14on", KeyDrawable.DM_ORG), false, "5"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;

		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1,
								y2 - 1), new KeyDrawable(mRes, "lands_n_15",
								"lands_n_15on", KeyDrawable.DM_ORG), false, "6"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;

		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1,
								y2 - 1), new KeyDrawable(mRes, "lands_n_16",
								"lands_n_16on", KeyDrawable.DM_ORG), false, "7"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1,
								y2 - 1), new KeyDrawable(mRes, "lands_n_17",
								"lands_n_17on", KeyDrawable.DM_ORG), false, "8"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;

		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1,
								y2 - 1), new KeyDrawable(mRes, "lands_n_18",
								"lands_n_18on", KeyDrawable.DM_ORG), false, "9"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		// The tenth key ends at OFFSET_X + 10 * WIDTH_4_10, the right edge shared by rows one, two
		// and four.
		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1,
								y2 - 1), new KeyDrawable(mRes, "lands_n_19",
								"lands_n_19on", KeyDrawable.DM_ORG), false, "0"));



		// Row two: x returns to the margin and y drops by one row height plus VERT_GAP; the ten
		// symbol keys reuse the digit columns.
		x1 = OFFSET_X;
		y1 += HEIGHT_9_10 + VERT_GAP;
		x2 = x1 + WIDTH_4_10;
		y2 = y1 + HEIGHT_9_10;

		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mDefCharKeyDrawable_lands,
						new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), new KeyDrawable(
								mRes, "lands_n_20", "lands_n_20on", KeyDrawable.DM_ORG), false, "-"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;

		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mDefCharKeyDrawable_lands,
						new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), new KeyDrawable(
								mRes, "lands_n_21", "lands_n_21on", KeyDrawable.DM_ORG), false, "/"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mDefCharKeyDrawable_lands,
						new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), new KeyDrawable(
								mRes, "lands_n_22", "lands_n_22on", KeyDrawable.DM_ORG), false, ":"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mDefCharKeyDrawable_lands,
						new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), new KeyDrawable(
								mRes, "lands_n_23", "lands_n_23on", KeyDrawable.DM_ORG), false, ";"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mDefCharKeyDrawable_lands,
						new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), new KeyDrawable(
								mRes, "lands_n_24", "lands_n_24on", KeyDrawable.DM_ORG), false, "("));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mDefCharKeyDrawable_lands,
						new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), new KeyDrawable(
								mRes, "lands_n_25", "lands_n_25on", KeyDrawable.DM_ORG), false, ")"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1,
								y2 - 1), new KeyDrawable(mRes, "lands_n_26",
								"lands_n_26on", KeyDrawable.DM_ORG), false, "￦"));
		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mDefCharKeyDrawable_lands,
						new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), new KeyDrawable(
								mRes, "lands_n_27", "lands_n_27on", KeyDrawable.DM_ORG), false, "&"));
		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mDefCharKeyDrawable_lands,
						new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), new KeyDrawable(
								mRes, "lands_n_28", "lands_n_28on", KeyDrawable.DM_ORG), false, "@"));
		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mDefCharKeyDrawable_lands,
						new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), new KeyDrawable(
								mRes, "lands_n_29", "lands_n_29on", KeyDrawable.DM_ORG), false, "\""));

		// Row three opens with a shift key one and a half columns wide; WIDTH_4_10 >> 1 is half a
		// column, so a 100-pixel column gives 150.
		x1 = OFFSET_X;
		y1 += HEIGHT_9_10 + VERT_GAP;
		x2 = x1 + WIDTH_4_10 + (WIDTH_4_10 >> 1);
		y2 = y1 + HEIGHT_9_10;

		// This list holds the shift-off key, and loadKeyShifted places a shift-on key in the same
		// cell, so each list carries the shift key for its own state.
		mKeyList
				.add(new KeyIcon(new int[] { KEY_SHIFT_OFF },
						new boolean[] { false }, mKeyDrawShiftOff, new Rect(
								x1 + 1, y1 + 1, x2 - 1, y2 - 1), mKeyLandsShiftOff));
		x1 = x2;
		// Each following key starts where the previous one ended, stepping by WIDTH_10_7_STANDARD
		// rather than by columns, so these cells do not line up with rows one and two.
		x2 = x1 + WIDTH_10_7_STANDARD;

		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mKeyDraw5, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
						new KeyDrawable(mRes, "lands_n_30", "lands_n_30on", KeyDrawable.DM_ORG), false,
						"♡"));
		x1 += WIDTH_10_7_STANDARD;
		x2 += WIDTH_10_7_STANDARD;

		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mKeyDraw5, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
						new KeyDrawable(mRes, "lands_n_31", "lands_n_31on", KeyDrawable.DM_ORG), false,
						"☆"));
		x1 += WIDTH_10_7_STANDARD;
		x2 += WIDTH_10_7_STANDARD;

		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mKeyDraw5, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
						new KeyDrawable(mRes, "lands_n_32", "lands_n_32on", KeyDrawable.DM_ORG), false, "?"));
		x1 += WIDTH_10_7_STANDARD;
		x2 += WIDTH_10_7_STANDARD;
		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mKeyDraw5, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
						new KeyDrawable(mRes, "lands_n_33", "lands_n_33on", KeyDrawable.DM_ORG), false, "!"));

		x1 += WIDTH_10_7_STANDARD;
		// The apostrophe key stretches from the end of the four symbol keys to a point that leaves
		// room for delete. With mWidth 1025, OFFSET_X 10 and WIDTH_4_10 100, its right edge is
		// 1025 - 10 - 6 - 150 = 859. The four symbol keys must end left of this edge, or the
		// Rect's left would exceed its right.
		x2 = mWidth - OFFSET_X - 6 - (int) (WIDTH_4_10 * 1.5);
		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT }, new boolean[] { false },
						mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1,
								y2 - 1), new KeyDrawable(mRes, "lands_n_34",
								"lands_n_34on", KeyDrawable.DM_ORG), false, "'"));

		x1 = x2;
		// Delete takes the rest of the row up to mWidth - OFFSET_X, 156 pixels in the example
		// above, so this row's right edge follows the keypad width rather than the ten-column
		// grid.
		x2 = mWidth - OFFSET_X;
		mKeyList.add(new KeyIcon(new int[] { KEY_DEL },
				new boolean[] { false }, mKeyDrawShiftOn, new Rect(x1 + 1, y1 + 1,
						x2 - 1, y2 - 1), mKeyLandsDel));

		// Row four goes back to one-column cells.
		x1 = OFFSET_X;
		y1 += HEIGHT_9_10 + VERT_GAP;

		x2 = x1 + WIDTH_4_10;
		y2 = y1 + HEIGHT_9_10;

		// KEY_MODE_KO and KEY_MODE_EN are added with identical bounds, as are KEY_MODE_KO2 and
		// KEY_MODE_EN2 in the next column. setPrevMode makes one key of each pair visible, so each
		// pair acts as a single slot. Both keys of this first pair get a long-press built with
		// 2002, and the second pair uses 2001.
		mKeyList.add(new KeyIcon(new int[] { KEY_MODE_KO },
				new boolean[] { false }, mKeyDraw6, new Rect(x1 + 1, y1 + 1, x2 - 1,
						y2 - 1), new KeyDrawable(mRes, "lands_o_123_1_1s",
						"lands_o_123_1_1s_on", KeyDrawable.DM_ORG), false,
				true).setLongpress(
				new Key.Longpress(2002, null)));
		mKeyList
				.add(new KeyIcon(
						new int[] { KEY_MODE_EN },
						new boolean[] { false }, mKeyDraw6, new Rect(x1 + 1, y1 + 1,
								x2 - 1, y2 - 1), new KeyDrawable(mRes,
								"lands_o_123_2s", "lands_o_123_2s_on", KeyDrawable.DM_ORG),
						false, true)
						.setLongpress(new Key.Longpress(
								2002, null)));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyList.add(new KeyIcon(new int[] { KEY_MODE_KO2 },
				new boolean[] { false }, mKeyDraw6, new Rect(x1 + 1, y1 + 1, x2 - 1,
						y2 - 1), new KeyDrawable(mRes, "lands_o_123_1s",
						"lands_o_123_1s_on", KeyDrawable.DM_ORG), false,
				true).setLongpress(
				new Key.Longpress(2001, null)));

		mKeyList
				.add(new KeyIcon(
						new int[] { KEY_MODE_EN2 },
						new boolean[] { false }, mKeyDraw6, new Rect(x1 + 1, y1 + 1,
								x2 - 1, y2 - 1), new KeyDrawable(mRes,
								"lands_o_123_2_1s", "lands_o_123_2_1s_on", KeyDrawable.DM_ORG),
						false, true)
						.setLongpress(new Key.Longpress(
								2001, null)));

		// The period key sits in the third column, and the space bar starts right after it.
		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT },
						new boolean[] { false }, mKeyDraw6, new Rect(x1 + 1, y1 + 1,
								x2 - 1, y2 - 1), new KeyDrawable(mRes,
								"lands_n_40", "lands_n_40on", KeyDrawable.DM_ORG), false, "."));

		x1 += WIDTH_4_10;
		// Space spans four columns, from OFFSET_X + 3 * WIDTH_4_10 to OFFSET_X + 7 * WIDTH_4_10.
		x2 = x1 + WIDTH_4_10 * 4;
		mKeyList.add(new KeyIcon(new int[] { KEY_SPACE },
				new boolean[] { false }, mKeyDraw4, new Rect(x1 + 1, y1 + 1, x2 - 1,
						y2 - 1), mKeyLandsSpace, true));

		// The comma fills the eighth column and the enter slot the last two, so row four ends at
		// OFFSET_X + 10 * WIDTH_4_10 like rows one and two.
		x1 = x2;
		x2 = x1 + WIDTH_4_10;
		mKeyList
				.add(new KeyIcon(new int[] { KEY_DIRECT },
						new boolean[] { false }, mKeyDraw6, new Rect(x1 + 1, y1 + 1,
								x2 - 1, y2 - 1), new KeyDrawable(mRes,
								"lands_n_41", "lands_n_41on", KeyDrawable.DM_ORG), false, ","));

		x1 = x2;
		x2 = x1 + WIDTH_4_10 * 2;

		// Enter and the five IME action keys share one cell. Each passes, as its final argument,
		// whether its own code equals mImeOptionKey, so that comparison picks which of the
		// overlapping keys is flagged. The comparison uses the value mImeOptionKey holds when this
		// method runs.
		mKeyList.add(new KeyIcon(new int[] { KEY_ENTER },
				new boolean[] { false }, mKeyDraw3, new Rect(x1 + 1, y1 + 1, x2 - 1,
						y2 - 1), mKeyLandsEnter, false,
				mImeOptionKey == KEY_ENTER));
		mKeyList.add(new KeyIcon(new int[] { KEY_IME_DONE },
				new boolean[] { false }, mKeyDraw3, new Rect(x1 + 1, y1 + 1, x2 - 1,
						y2 - 1), mKeyLandsDone, false, mImeOptionKey == KEY_IME_DONE));
		mKeyList.add(new KeyIcon(new int[] { KEY_IME_GO },
				new boolean[] { false }, mKeyDraw3,
				new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), mKeyLandsGo, false, mImeOptionKey == KEY_IME_GO));
		mKeyList.add(new KeyIcon(new int[] { KEY_IME_NEXT },
				new boolean[] { false }, mKeyDraw3, new Rect(x1 + 1, y1 + 1, x2 - 1,
						y2 - 1), mKeyLandsNext, false, mImeOptionKey == KEY_IME_NEXT));
		mKeyList.add(new KeyIcon(new int[] { KEY_IME_SEARCH },
				new boolean[] { false }, mKeyDraw3, new Rect(x1 + 1, y1 + 1, x2 - 1,
						y2 - 1), mKeyLandsSearch, false, mImeOptionKey == KEY_IME_SEARCH));
		mKeyList.add(new KeyIcon(new int[] { KEY_IME_SEND },
				new boolean[] { false }, mKeyDraw3, new Rect(x1 + 1, y1 + 1, x2 - 1,
						y2 - 1), mKeyLandsSend, false, mImeOptionKey == KEY_IME_SEND));

	}

	/**
	 * Builds mKeyListShifted on the same four-row grid as loadKey. Rows one and two carry a second
	 * set of symbols, and row three keeps loadKey's symbol keys but puts a shift-on key first. Row
	 * four is the same as in loadKey.
	 */
	@Override
	protected void loadKeyShifted() {// 각 키 고정 사이즈

		// Sizes are recomputed from SoftKeyboard rather than kept from loadKey, so if mKeypadW or
		// mKeypadH changed between the two calls, the two lists would differ in size.
		final int WIDTH_4_10 = (int) ((SoftKeyboard.mKeypadW) / 10.25F);
		final int HEIGHT_9_10 = SoftKeyboard.transSize(68);
		final int HEIGHT_10_10 = (int) (SoftKeyboard.transSize(76) * 1.4);

		final int WIDTH_10_10_STANDARD = SoftKeyboard.transSize(WIDTH_4_10 * 10 >> 2);
		final int WIDTH_10_7_STANDARD = SoftKeyboard.transSize(70);
		final int WIDTH_10_6_STANDARD = SoftKeyboard.transSize(67);
		final int WIDTH_10_5_STANDARD = SoftKeyboard.transSize(62);
		final int WIDTH_10_3_STANDARD = SoftKeyboard.transSize(41);

		// 키보드 사이즈 조정
		mWidth = SoftKeyboard.mKeypadW;
		mHeight = SoftKeyboard.mKeypadH;

		// 간격 조정
		final int VERT_GAP = (int) ((mHeight - (HEIGHT_9_10 * 4)) / 4.0);


		// 아이콘 데이터 로드

		int x1 = OFFSET_X;
		// Starts from OFFSET_X and OFFSET_Y as they were last set, since this method does not
		// assign them.
		int y1 = OFFSET_Y;
		int x2 = x1 + WIDTH_4_10;
		int y2 = y1 + HEIGHT_9_10;

		// Every Rect below matches the one at the same position in loadKey, so each key here
		// covers the same spot as its unshifted counterpart and only the face drawable and text
		// change.
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_i_10", "lands_i_10on", KeyDrawable.DM_ORG), false, "["));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_i_11", "lands_i_11on", KeyDrawable.DM_ORG), false, "]"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_i_12", "lands_i_12on", KeyDrawable.DM_ORG), false, "{"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_i_13", "lands_i_13on", KeyDrawable.DM_ORG), false, "}"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;

		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_i_14", "lands_i_14on", KeyDrawable.DM_ORG), false, "#"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;

		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_i_15", "lands_i_15on", KeyDrawable.DM_ORG), false, "%"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;

		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_i_16", "lands_i_16on", KeyDrawable.DM_ORG), false, "^"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_i_17", "lands_i_17on", KeyDrawable.DM_ORG), false, "*"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;

		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_i_18", "lands_i_18on", KeyDrawable.DM_ORG), false, "+"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_i_19", "lands_i_19on", KeyDrawable.DM_ORG), false, "="));



		// Row two of the shifted set uses the same column steps as row one.
		x1 = OFFSET_X;
		y1 += HEIGHT_9_10 + VERT_GAP;
		x2 = x1 + WIDTH_4_10;
		y2 = y1 + HEIGHT_9_10;

		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_i_20", "lands_i_20on", KeyDrawable.DM_ORG), false, "_"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;

		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_i_21", "lands_i_21on", KeyDrawable.DM_ORG), false, "\\"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_i_22", "lands_i_22on", KeyDrawable.DM_ORG), false, "|"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_i_23", "lands_i_23on", KeyDrawable.DM_ORG), false, "~"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_i_24", "lands_i_24on", KeyDrawable.DM_ORG), false, "<"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_i_25", "lands_i_25on", KeyDrawable.DM_ORG), false, ">"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_i_26", "lands_i_26on", KeyDrawable.DM_ORG), false, "$"));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_i_27", "lands_i_27on", KeyDrawable.DM_ORG), false, "￡"));
		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_i_28", "lands_i_28on", KeyDrawable.DM_ORG), false, "￥"));
		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_i_29", "lands_i_29on", KeyDrawable.DM_ORG), false, "●"));

		// Row three geometry repeats loadKey exactly, including the apostrophe key's right edge at
		// mWidth - OFFSET_X - 6 - 1.5 columns.
		x1 = OFFSET_X;
		y1 += HEIGHT_9_10 + VERT_GAP;
		x2 = x1 + WIDTH_4_10 + (WIDTH_4_10 >> 1);
		y2 = y1 + HEIGHT_9_10;

		// KEY_SHIFT_ON with mKeyLandsShiftOn2 takes the place of the shift-off key; its background
		// is mKeyDrawShiftOn, which the delete key also uses in both lists.
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_SHIFT_ON},
				new boolean[] {false}, mKeyDrawShiftOn,
				new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), mKeyLandsShiftOn2));
		x1 = x2;
		x2 = x1 + WIDTH_10_7_STANDARD;

		// The heart, star, question mark, exclamation and apostrophe keys reuse the unshifted
		// drawables and text, so shift leaves them unchanged.
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mKeyDraw5, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), new KeyDrawable(
				mRes, "lands_n_30", "lands_n_30on", KeyDrawable.DM_ORG), false, "♡"));
		x1 += WIDTH_10_7_STANDARD;
		x2 += WIDTH_10_7_STANDARD;

		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mKeyDraw5, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), new KeyDrawable(
				mRes, "lands_n_31", "lands_n_31on", KeyDrawable.DM_ORG), false, "☆"));
		x1 += WIDTH_10_7_STANDARD;
		x2 += WIDTH_10_7_STANDARD;

		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mKeyDraw5, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), new KeyDrawable(
				mRes, "lands_n_32", "lands_n_32on", KeyDrawable.DM_ORG), false, "?"));
		x1 += WIDTH_10_7_STANDARD;
		x2 += WIDTH_10_7_STANDARD;
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mKeyDraw5, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), new KeyDrawable(
				mRes, "lands_n_33", "lands_n_33on", KeyDrawable.DM_ORG), false, "!"));

		x1 += WIDTH_10_7_STANDARD;
		x2 = mWidth - OFFSET_X - 6 - (int) (WIDTH_4_10 * 1.5);
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT}, new boolean[] {false},
				mDefCharKeyDrawable_lands, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_n_34", "lands_n_34on", KeyDrawable.DM_ORG), false, "'"));

		x1 = x2;
		x2 = mWidth - OFFSET_X;
		// Delete again fills from the apostrophe edge to mWidth - OFFSET_X, as in loadKey.
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DEL},
				new boolean[] {false}, mKeyDrawShiftOn,
				new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), mKeyLandsDel));

		x1 = OFFSET_X;
		y1 += HEIGHT_9_10 + VERT_GAP;

		x2 = x1 + WIDTH_4_10;
		y2 = y1 + HEIGHT_9_10;

		// Both mode-key pairs are rebuilt with the same bounds and long-press values as in
		// loadKey, so setPrevMode can treat both lists the same way.
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_MODE_KO},
				new boolean[] {false}, mKeyDraw6, new Rect(x1 + 1, y1 + 1, x2 - 1,
				y2 - 1), new KeyDrawable(mRes, "lands_o_123_1_1s",
				"lands_o_123_1_1s_on", KeyDrawable.DM_ORG), false, true)
				.setLongpress(
						new Key.Longpress(2002,
								null)));
		mKeyListShifted.add(new KeyIcon(
				new int[] {KEY_MODE_EN},
				new boolean[] {false}, mKeyDraw6, new Rect(x1 + 1, y1 + 1, x2 - 1,
				y2 - 1), new KeyDrawable(mRes, "lands_o_123_2s",
				"lands_o_123_2s_on", KeyDrawable.DM_ORG), false, true)
				.setLongpress(
						new Key.Longpress(2002,
								null)));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_MODE_KO2},
				new boolean[] {false}, mKeyDraw6, new Rect(x1 + 1, y1 + 1, x2 - 1,
				y2 - 1), new KeyDrawable(mRes, "lands_o_123_1s",
				"lands_o_123_1s_on", KeyDrawable.DM_ORG), false, true)
				.setLongpress(
						new Key.Longpress(2001, null)));

		mKeyListShifted.add(new KeyIcon(
				new int[] {KEY_MODE_EN2},
				new boolean[] {false}, mKeyDraw6, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1),
				new KeyDrawable(mRes, "lands_o_123_2_1s",
						"lands_o_123_2_1s_on", KeyDrawable.DM_ORG), false, true)
				.setLongpress(
						new Key.Longpress(2001, null)));

		x1 += WIDTH_4_10;
		x2 += WIDTH_4_10;
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT},
				new boolean[] {false}, mKeyDraw6,
				new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), new KeyDrawable(mRes,
				"lands_n_40", "lands_n_40on", KeyDrawable.DM_ORG), false, "."));

		x1 += WIDTH_4_10;
		x2 = x1 + WIDTH_4_10 * 4;
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_SPACE},
				new boolean[] {false}, mKeyDraw4,
				new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), mKeyLandsSpace, true));

		x1 = x2;
		x2 = x1 + WIDTH_4_10;
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_DIRECT},
				new boolean[] {false}, mKeyDraw6,
				new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), new KeyDrawable(mRes,
				"lands_n_41", "lands_n_41on", KeyDrawable.DM_ORG), false, ","));

		// The enter slot takes the last two columns and ends where row one ends.
		x1 = x2;
		x2 = x1 + WIDTH_4_10 * 2;

		// These action-key flags also compare against mImeOptionKey as it stands when this method
		// runs.
		mKeyListShifted.add(new KeyIcon(
				new int[] {KEY_ENTER},
				new boolean[] {false}, mKeyDraw3, new Rect(x1 + 1, y1 + 1,
				x2 - 1, y2 - 1), mKeyLandsEnter, false,
				mImeOptionKey == KEY_ENTER));
		mKeyListShifted.add(new KeyIcon(
				new int[] {KEY_IME_DONE}, new boolean[] {false},
				mKeyDraw3, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), mKeyLandsDone,
				false, mImeOptionKey == KEY_IME_DONE));
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_IME_GO},
				new boolean[] {false}, mKeyDraw3, new Rect(x1 + 1, y1 + 1, x2 - 1,
				y2 - 1), mKeyLandsGo, false, mImeOptionKey == KEY_IME_GO));
		mKeyListShifted.add(new KeyIcon(
				new int[] {KEY_IME_NEXT}, new boolean[] {false},
				mKeyDraw3, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), mKeyLandsNext,
				false, mImeOptionKey == KEY_IME_NEXT));
		mKeyListShifted
				.add(new KeyIcon(new int[] {KEY_IME_SEARCH},
						new boolean[] {false}, mKeyDraw3, new Rect(x1 + 1, y1 + 1, x2 - 1, y2 - 1), mKeyLandsSearch,
						false, mImeOptionKey == KEY_IME_SEARCH));
		mKeyListShifted.add(new KeyIcon(new int[] {KEY_IME_SEND},
				new boolean[] {false}, mKeyDraw3, new Rect(x1 + 1, y1 + 1, x2 - 1,
				y2 - 1), mKeyLandsSend, false, mImeOptionKey == KEY_IME_SEND));


	}

	/**
	 * Chooses which mode key of each shared slot is visible, based on the previous mode. A
	 * prevMode of KEY_MODE_EN shows KEY_MODE_EN and KEY_MODE_KO2; any other value shows
	 * KEY_MODE_KO and KEY_MODE_EN2. Either way, one key per slot is visible in both the unshifted
	 * and the shifted lists.
	 */
	@Override
	public void setPrevMode(int prevMode) {
		// bShow1 drives the KO codes and bShow2 the EN codes; they always hold opposite values,
		// which keeps exactly one key of each overlapping pair visible.
		boolean bShow1 = true, bShow2 = false;
		if (prevMode == KEY_MODE_EN) {
			bShow1 = false;
			bShow2 = true;
		}

		LinkedList<Key> list = mKeyList;

		// Only the first code of each key is compared; every key built in this class has a
		// one-element code array, and keys with other codes are left untouched.
		for (int i = 0; i < list.size(); i++) {
			Key key = list.get(i);

			if (key.getCode()[0] == KEY_MODE_KO) {
				key.setVisible(bShow1);
			} else if (key.getCode()[0] == KEY_MODE_EN) {
				key.setVisible(bShow2);
			} else if (key.getCode()[0] == KEY_MODE_KO2) {
				key.setVisible(!bShow1);
			} else if (key.getCode()[0] == KEY_MODE_EN2) {
				key.setVisible(!bShow2);
			}
		}

		// The shifted list gets the same treatment, so switching between the lists does not change
		// which mode keys show.
		list = mKeyListShifted;
		for (int i = 0; i < list.size(); i++) {
			Key key = list.get(i);

			if (key.getCode()[0] == KEY_MODE_KO) {
				key.setVisible(bShow1);
			} else if (key.getCode()[0] == KEY_MODE_EN) {
				key.setVisible(bShow2);
			} else if (key.getCode()[0] == KEY_MODE_KO2) {
				key.setVisible(!bShow1);
			} else if (key.getCode()[0] == KEY_MODE_EN2) {
				key.setVisible(!bShow2);
			}
		}
	}


}
