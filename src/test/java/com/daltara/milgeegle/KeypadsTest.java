/*
 * Drives each keypad layout through the harness, using taps, drags, holds and slides, and checks
 * the text that reaches the field or which keypad class is showing. Layouts are picked with
 * withPrefs, which clears every stored preference first, so each harness starts from only the
 * pairs given. Mode changes go straight through SoftKeyboard.modeChange. Drag direction is a
 * signed offset of W pixels along one axis, or both axes for a diagonal.
 */
package com.daltara.milgeegle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class KeypadsTest {
	/**
	 * Drag distance in pixels. The tests rely on it being long enough to count as a drag rather
	 * than a tap.
	 */
	private static final float W = 40;

	@Test
	public void chunjiinStrokesBuildVowels() {
		KeyboardHarness kb = KeyboardHarness.withPrefs("portrait_ko_type", "0");
		// ㄱ, then ㅣ followed by the ㆍ stroke, gives 가. In the next call, ㄴ followed by ㆍ then ㅣ
		// gives 너, so stroke order decides the vowel.
		kb.tap("ㄱ", "ㅣ", ".");
		assertEquals("가", kb.text());
		kb.tap("ㄴ", ".", "ㅣ");
		assertEquals("가너", kb.text());
		kb.tap("ㄷ", "ㅡ");
		assertEquals("가너드", kb.text());
	}

	@Test
	public void swipeLayoutsAddVowelsByDrag() {
		KeyboardHarness kb = KeyboardHarness.withPrefs("portrait_ko_type", "1");
		// An up drag on ㄱ gives 고, and a right drag then adds ㅏ, turning it into 과.
		kb.drag(kb.key("ㄱ"), 0, -W);
		kb.drag(kb.key("ㄱ"), W, 0);
		assertEquals("과", kb.text());
		// The commit key ends the syllable. Without it, the next ㄱ would try to join 과 instead of
		// starting 깡.
		kb.tap(kb.keyByCode(Keypad.KEY_COMMIT));
		kb.tap("ㄱ", "ㄱ");
		kb.drag(kb.key("ㄱ"), W, 0);
		kb.tap("ㅇ");
		assertEquals("과깡", kb.text());
		kb.tap(kb.keyByCode(Keypad.KEY_COMMIT));
		// The next-syllable key lets the same syllable follow itself.
		kb.drag(kb.key("ㄱ"), W, 0);
		kb.tap(kb.keyByCode(Keypad.KEY_COMMIT));
		kb.drag(kb.key("ㄱ"), W, 0);
		assertEquals("과깡가가", kb.text());

		kb = KeyboardHarness.withPrefs("portrait_ko_type", "2");
		// Layout 2 puts ㅂ first in its key list, and on this layout a left drag gives 버.
		assertEquals("ㅂ", kb.keypad().getCurKeyList().get(0).getLabel());
		kb.drag(kb.key("ㅂ"), -W, 0);
		assertEquals("버", kb.text());
	}

	@Test
	public void koreanQwertyTypesShiftsByDragAndNumbersByHold() {
		KeyboardHarness kb = KeyboardHarness.withPrefs("portrait_ko_type", "3");
		assertSame(KeypadKo_qwerty.class, kb.keypad().getClass());
		kb.tap("ㄱ", "ㅏ", "ㄴ");
		// An up drag types the shifted consonant, so ㄷ then ㅏ gives 따. Holding ㄱ for 1000 ms lets
		// the long-press timer type the key's number, 4.
		kb.drag(kb.key("ㄷ"), 0, -W);
		kb.tap("ㅏ");
		kb.hold(kb.key("ㄱ"), 1000);
		assertEquals("간따4", kb.text());

		kb = KeyboardHarness.withPrefs("portrait_ko_type", "3", "use_qwerty_drag", "false");
		// With use_qwerty_drag off, the same up drag types only the plain ㄷ.
		kb.drag(kb.key("ㄷ"), 0, -W);
		assertEquals("ㄷ", kb.text());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void koreanOptionsTakeEffect() {
		KeyboardHarness kb = KeyboardHarness.withPrefs("portrait_ko_type", "1");
		// With use_diagonal off, a diagonal drag types nothing. With it on, the down-right drag
		// gives 기.
		kb.drag(kb.key("ㄱ"), W, W);
		assertEquals("", kb.text());
		kb = KeyboardHarness.withPrefs("portrait_ko_type", "1", "use_diagonal", "true");
		kb.drag(kb.key("ㄱ"), W, W);
		assertEquals("기", kb.text());

		// A consonant dragged on to the vowel key adds ㅣ, unless key_jongsung is off.
		kb = KeyboardHarness.withPrefs("portrait_ko_type", "1");
		// The slide moves 30 px right from ㄱ and then ends on the ㅣ key. With key_jongsung on this
		// gives 개, and with it off only the 가 of the right drag.
		kb.slide(kb.key("ㄱ"), 30, 0, kb.key("ㅣ"));
		assertEquals("개", kb.text());
		kb = KeyboardHarness.withPrefs("portrait_ko_type", "1", "key_jongsung", "false");
		kb.slide(kb.key("ㄱ"), 30, 0, kb.key("ㅣ"));
		assertEquals("가", kb.text());

		// With use_cji the vowel key turns 고 into 교; without it, it adds ㅣ.
		kb = KeyboardHarness.withPrefs("portrait_ko_type", "1", "use_cji", "true");
		kb.drag(kb.key("ㄱ"), 0, -W);
		kb.tap("ㅣ");
		assertEquals("교", kb.text());
		// There a tap adds ㆍ and an up drag ㅣ, and the key's face tells them apart.
		KeyDrawable face = ((KeyIcon) kb.key("ㅣ")).mKeyDrawableFore;
		// The key's normal icon and its up-action icon must differ pixel for pixel. This is why
		// the test runs in NATIVE graphics mode.
		assertFalse(((BitmapDrawable) face.mIconNor).getBitmap().sameAs(((BitmapDrawable) face.mIconActionUp).getBitmap()));
		kb = KeyboardHarness.withPrefs("portrait_ko_type", "1");
		kb.drag(kb.key("ㄱ"), 0, -W);
		kb.tap("ㅣ");
		assertEquals("괴", kb.text());
	}

	@Test
	public void englishAbcKeypadsPickByDirectionAndSwitchCase() {
		KeyboardHarness kb = KeyboardHarness.withPrefs("portrait_en_type", "0");
		kb.keyboard.modeChange("EN");
		assertSame(KeypadEnMobile.class, kb.keypad().getClass());
		Key abc = kb.keyByCode('a');
		// On this keypad, the key whose first code is 'a' types b when tapped, a when dragged left
		// and B when dragged up, giving "baB".
		kb.tap(abc);
		kb.drag(abc, -W, 0);
		kb.drag(abc, 0, -W);
		assertEquals("baB", kb.text());
		// The mode key's own mode switches to the other case.
		kb.keyboard.modeChange("EN");
		assertSame(KeypadEnMobileCap.class, kb.keypad().getClass());
		kb.tap(kb.keyByCode('a'));
		assertEquals("baBB", kb.text());
	}

	@Test
	public void englishQwertyShiftsOnceOrLocks() {
		KeyboardHarness kb = KeyboardHarness.withPrefs("portrait_en_type", "1");
		kb.keyboard.modeChange("EN");
		assertSame(KeypadEn_qwerty.class, kb.keypad().getClass());
		kb.tap("h");
		kb.tap(kb.keyByCode(Keypad.KEY_SHIFT_OFF));
		kb.tap("I", "j");
		// Tapping shift-off and then the shift-on key that replaces it locks capitals, so K and L
		// are both upper case.
		kb.tap(kb.keyByCode(Keypad.KEY_SHIFT_OFF));
		kb.tap(kb.keyByCode(Keypad.KEY_SHIFT_ON));
		kb.tap("K", "L");
		assertEquals("hIjKL", kb.text());
	}

	@Test
	public void numberAndSymbolKeypads() {
		KeyboardHarness kb = KeyboardHarness.withPrefs("portrait_num_type", "0");
		kb.keyboard.modeChange("NUM");
		assertSame(KeypadNum.class, kb.keypad().getClass());
		kb.tap("1", "#");
		kb.keyboard.modeChange("SYM");
		assertSame(KeypadSym.class, kb.keypad().getClass());
		// A tap on this key types "," and a right drag types "~". Selecting SYM again then moves
		// on to the second symbol page, where the key types ↑.
		kb.tap(".,~");
		kb.drag(kb.key(".,~"), W, 0);
		kb.keyboard.modeChange("SYM");
		assertSame(KeypadSym2.class, kb.keypad().getClass());
		kb.tap("↖↑↗");
		assertEquals("1#,~↑", kb.text());

		kb = KeyboardHarness.withPrefs("portrait_num_type", "1");
		kb.keyboard.modeChange("NUM");
		assertSame(KeypadNum_qwerty.class, kb.keypad().getClass());
		kb.tap("9", "@");
		assertEquals("9@", kb.text());
	}

	@Test
	public void landscapeKeypadsAndOrientationKeepsTheMode() {
		RuntimeEnvironment.setQualifiers("+land");
		KeyboardHarness kb = KeyboardHarness.withPrefs("theme", "0");
		assertSame(KeypadKo_Lands.class, kb.keypad().getClass());
		kb.tap("ㄱ", "ㅏ");
		kb.keyboard.modeChange("EN");
		assertSame(KeypadEn_Lands.class, kb.keypad().getClass());
		kb.tap("a");
		kb.keyboard.modeChange("NUM");
		Keypad num = kb.keypad();
		assertSame(KeypadNum_Lands.class, num.getClass());
		kb.tap("1");
		kb.keyboard.modeChange("SYM");
		// In landscape, SYM keeps the same number keypad object, so one landscape keypad serves
		// both modes.
		assertSame(num, kb.keypad());
		assertEquals("가a1", kb.text());

		kb.keyboard.modeChange("EN");
		RuntimeEnvironment.setQualifiers("+port");
		// restart applies the new orientation. English comes back as the portrait qwerty, and
		// returning to landscape in NUM brings back the very same keypad instance as before.
		kb.restart();
		assertSame(KeypadEn_qwerty.class, kb.keypad().getClass());
		kb.keyboard.modeChange("NUM");
		RuntimeEnvironment.setQualifiers("+land");
		kb.restart();
		assertSame(num, kb.keypad());
	}

	@Test
	public void modeKeyAndFieldTypePickTheKeypad() {
		List<String> seen = new ArrayList<String>();
		// The mode key is tapped and then dragged up, down, left and right. The expected list
		// pairs each gesture with the keypad it opens.
		for (float[] d : new float[][] {{0, 0}, {0, -W}, {0, W}, {-W, 0}, {W, 0}}) {
			KeyboardHarness kb = new KeyboardHarness();
			kb.drag(kb.keyByCode(Keypad.KEY_MODE), d[0], d[1]);
			seen.add(kb.keypad().getClass().getSimpleName());
		}
		assertEquals(Arrays.asList("KeypadEn_qwerty", "KeypadNum", "KeypadSym", "KeypadEn_qwerty", "KeypadKo"), seen);
		// With no stored preferences, a restarted input keeps the mode the user chose.
		KeyboardHarness kb = new KeyboardHarness();
		kb.keyboard.modeChange("EN");
		kb.restartInput();
		assertSame(KeypadEn_qwerty.class, kb.keypad().getClass());

		// The field's input type picks the starting keypad: numbers give KeypadNum, a password
		// gives English qwerty, and plain text gives Korean.
		int[] fields = {InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
				InputType.TYPE_CLASS_TEXT};
		seen.clear();
		for (int f : fields)
			seen.add(new KeyboardHarness(f, 0).keypad().getClass().getSimpleName());
		assertEquals(Arrays.asList("KeypadNum", "KeypadEn_qwerty", "KeypadKo"), seen);
	}

	@Test
	public void deleteKeyAndItsDrags() {
		KeyboardHarness kb = new KeyboardHarness();
		kb.keyboard.commitText("abc def ghi");
		// One tap deletes the "i". Inside a syllable, delete removes its last jamo, so 기 goes back
		// to ㄱ.
		kb.tap(kb.keyByCode(Keypad.KEY_DEL));
		kb.tap("ㄱ", "ㅣ");
		kb.tap(kb.keyByCode(Keypad.KEY_DEL));
		assertEquals("abc def ghㄱ", kb.text());
		kb.tap(kb.keyByCode(Keypad.KEY_COMMIT));
		// The cursor sits after "abc d". The up drag then removes the " d" before it, the right
		// drag removes the "e" after it, and the down drag removes the "f " after that.
		kb.keyboard.moveCursorToPos(5);
		kb.drag(kb.keyByCode(Keypad.KEY_DEL), 0, -W);
		assertEquals("abcef ghㄱ", kb.text());
		kb.drag(kb.keyByCode(Keypad.KEY_DEL), W, 0);
		assertEquals("abcf ghㄱ", kb.text());
		kb.drag(kb.keyByCode(Keypad.KEY_DEL), 0, W);
		assertEquals("abcghㄱ", kb.text());
		// Held, delete repeats.
		kb.hold(kb.keyByCode(Keypad.KEY_DEL), 1500);
		assertEquals("ghㄱ", kb.text());
	}

	@Test
	public void spaceEnterImeActionCommitAndHide() {
		// The field is multi-line, so the enter key inserts a newline instead of firing an editor
		// action.
		KeyboardHarness kb = new KeyboardHarness(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, 0);
		kb.tap("ㄱ", "ㅣ");
		kb.tap(kb.keyByCode(Keypad.KEY_SPACE));
		kb.tap("ㄱ", "ㅣ");
		// The commit key finishes the syllable, so the next one starts anew.
		kb.tap(kb.keyByCode(Keypad.KEY_COMMIT));
		kb.tap("ㄱ", "ㅣ");
		kb.tap(kb.keyByCode(Keypad.KEY_COMMIT));
		kb.tap(kb.keyByCode(Keypad.KEY_ENTER));
		assertEquals("기 기기\n", kb.text());
		// A 600 ms hold repeats the space, so at least three spaces follow.
		kb.hold(kb.keyByCode(Keypad.KEY_SPACE), 600);
		assertTrue(kb.text().matches("기 기기\n {3,}"));
		// The list is cleared so that only the arrow events from the four space drags below
		// remain. Left, right, up and down drags map in order to the DPAD keys.
		kb.sentKeys.clear();
		kb.drag(kb.keyByCode(Keypad.KEY_SPACE), -W, 0);
		kb.drag(kb.keyByCode(Keypad.KEY_SPACE), W, 0);
		kb.drag(kb.keyByCode(Keypad.KEY_SPACE), 0, -W);
		kb.drag(kb.keyByCode(Keypad.KEY_SPACE), 0, W);
		assertEquals(Arrays.asList(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP,
				KeyEvent.KEYCODE_DPAD_DOWN), kb.sentKeys);

		kb.drag(kb.keyByCode(Keypad.KEY_HOME), 0, W);
		assertFalse(kb.keyboard.isVisible());

		for (int action : new int[] {EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_SEARCH,
				EditorInfo.IME_ACTION_SEND}) {
			// Each field's imeOptions makes the keypad show the matching action key. Tapping that
			// key must call the field's editor-action listener with that same action.
			KeyboardHarness field = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, action);
			int[] performed = {-1};
			field.edit.setOnEditorActionListener((v, a, e) -> { performed[0] = a; return true; });
			int key = action == EditorInfo.IME_ACTION_GO ? Keypad.KEY_IME_GO : action == EditorInfo.IME_ACTION_NEXT
					? Keypad.KEY_IME_NEXT : action == EditorInfo.IME_ACTION_SEARCH ? Keypad.KEY_IME_SEARCH : Keypad.KEY_IME_SEND;
			field.tap(field.keyByCode(key));
			assertEquals(action, performed[0]);
		}
	}
}
