/*
 * Robolectric tests drive the keyboard through KeyboardHarness to check long-press extended
 * keypads and the phrase editor they lead to. A 1000 ms hold on a key opens its extended keypad,
 * where a tap types a whole phrase. With auto recover on, the normal keypad comes back after each
 * phrase; with it off, the extended keypad stays. A longer hold on a phrase key hides the keyboard
 * and opens UserEditorActivity, whose save changes what the extended keypad shows after the next
 * input start, while cancel leaves it unchanged.
 */
package com.daltara.milgeegle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExtendedTest {

	/**
	 * Tells the keypads apart: the normal keypad starts with ㄱ and the ㅁ extended keypad starts
	 * with 안녕.
	 */
	private static String firstLabel(KeyboardHarness kb) {
		return kb.keypad().getCurKeyList().get(0).getLabel();
	}

	@Test
	public void longPressesOpenExtendedKeypadsThatType() {
		KeyboardHarness kb = KeyboardHarness.withPrefs("portrait_ko_type", "1");
		List<String> typed = new ArrayList<String>();
		for (String key : new String[] {"ㄱ", "ㅁ", "ㅂ", "ㅈ", "ㅊ"}) {
			kb.hold(kb.key(key), 1000);
			Key first = kb.keypad().getCurKeyList().get(0);
			// When the extended keypad starts with the shift-off key, the phrase key is the second
			// key.
			if (first.getCode()[0] == Keypad.KEY_PORT_SHIFT_OFF)
				first = kb.keypad().getCurKeyList().get(1);
			// Only the suffix that the tap adds counts as typed.
			int before = kb.text().length();
			kb.tap(first);
			typed.add(kb.text().substring(before));
			// use_auto_recover brings the normal keypad back after a key.
			assertEquals("ㄱ", firstLabel(kb));
		}
		// The phrases match the held keys in order: ㄱ, ㅁ, ㅂ, ㅈ, ㅊ.
		assertEquals(Arrays.asList("^^", "안녕하세요?", "ㅠㅠ", "-", "♥"), typed);

		kb.hold(kb.key("ㅁ"), 1000);
		assertEquals("안녕", firstLabel(kb));
		// The shift-off key leaves the extended keypad without typing anything.
		kb.tap(kb.keyByCode(Keypad.KEY_PORT_SHIFT_OFF));
		assertEquals("ㄱ", firstLabel(kb));

		// With auto recover off, both taps stay on the extended keypad, so the two phrases are
		// typed one after the other.
		kb = KeyboardHarness.withPrefs("portrait_ko_type", "1", "use_auto_recover", "false");
		kb.hold(kb.key("ㅁ"), 1000);
		kb.tap("안녕");
		kb.tap("미팅");
		assertEquals("안녕하세요?지금은 미팅중입니다.", kb.text());
		assertEquals("안녕", firstLabel(kb));
	}

	@Test
	public void phraseEditorEditsPastesAndSavesTheLongPressedPhrase() {
		KeyboardHarness kb = KeyboardHarness.withPrefs("portrait_ko_type", "1");
		kb.hold(kb.key("ㅁ"), 1000);
		// A 1500 ms hold on a phrase key opens the editor instead of typing the phrase.
		kb.hold(kb.key("안녕"), 1500);
		assertFalse(kb.keyboard.isVisible());
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UserEditorActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("user0_00", intent.getStringExtra("section"));

		// The editor is built from the very intent the keyboard started.
		UserEditorActivity editor = Robolectric.buildActivity(UserEditorActivity.class, intent).setup().get();
		EditText key = editor.findViewById(R.id.editKey);
		EditText value = editor.findViewById(R.id.editValue);
		EditText code = editor.findViewById(R.id.editUnicode);
		TextView label = editor.findViewById(R.id.labelUnicode);
		Button paste = editor.findViewById(R.id.btn_unicode_paste);
		assertEquals("안녕", key.getText().toString());
		assertEquals("안녕하세요?", value.getText().toString());
		// The label shows the character of the stored default code, and paste is enabled while
		// that code is valid.
		assertEquals("∞", label.getText().toString());
		assertTrue(paste.isEnabled());

		code.setText("");
		// With the code field empty, a delete key event clears the label and disables paste.
		code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		assertEquals("", label.getText().toString());
		assertFalse(paste.isEnabled());
		// Decimal code point 9829 is ♥.
		code.setText("9829");
		assertEquals("♥", label.getText().toString());
		assertTrue(paste.isEnabled());

		key.setText("인사");
		value.setText("반갑습니다");
		value.requestFocus();
		value.setSelection(0);
		// The character is inserted at the cursor, position 0, so it is placed before the existing
		// text.
		paste.performClick();
		assertEquals("♥반갑습니다", value.getText().toString());
		// The pasted code is kept as default_unicode_key in the user_map preferences.
		assertEquals("9829", RuntimeEnvironment.getApplication().getSharedPreferences("user_map", Context.MODE_PRIVATE)
				.getString("default_unicode_key", null));

		// Saving finishes the editor; nextInput reloads the keypads so the new phrase appears.
		editor.findViewById(R.id.button_save).performClick();
		assertTrue(editor.isFinishing());
		kb.nextInput();
		kb.hold(kb.key("ㅁ"), 1000);
		assertEquals("인사", firstLabel(kb));
		kb.tap("인사");
		assertEquals("♥반갑습니다", kb.text());

		// Cancel keeps the saved phrase.
		UserEditorActivity again = Robolectric.buildActivity(UserEditorActivity.class, intent).setup().get();
		((EditText) again.findViewById(R.id.editKey)).setText("바뀜");
		// The edit to 바뀜 is dropped, so the keypad still shows 인사.
		again.findViewById(R.id.button_cancel).performClick();
		assertTrue(again.isFinishing());
		kb.hold(kb.key("ㅁ"), 1000);
		assertEquals("인사", firstLabel(kb));
	}
}
