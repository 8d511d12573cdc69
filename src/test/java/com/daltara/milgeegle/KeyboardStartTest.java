/*
 * Tests that the keyboard starts as a host would start it and then takes input. Each test builds a
 * fresh KeyboardHarness, which creates the field and the service and shows the keypad. One test
 * draws the view. The other two type into the field, one by touching keys and one by sending
 * hardware key events.
 */
package com.daltara.milgeegle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardStartTest {

	@Test
	public void startsWithKoreanKeypadAndHomeMenuDrawn() {
		// Theme "0" is stored before the harness starts, because the skin is read when the
		// keyboard first shows. The harness constructor does not clear preferences the way
		// withPrefs does, so this value stays in place.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("theme", "0").commit();
		KeyboardHarness kb = new KeyboardHarness();
		assertNotNull(kb.panel);
		assertNotNull(kb.keypadView);
		assertSame(KeypadKo.class, kb.keypad().getClass());
		boolean homeMenu = false;
		for (int i = 0; i < kb.panel.getChildCount(); i++)
			homeMenu |= kb.panel.getChildAt(i) instanceof HomeMenu;
		assertTrue(homeMenu);
		assertEquals(View.VISIBLE, kb.keypadView.getVisibility());

		// The bitmap takes the keypad view's laid-out size, so the view must already be measured
		// when it is shown. NATIVE graphics mode makes draw produce real pixels that can be
		// compared.
		Bitmap bitmap = Bitmap.createBitmap(kb.keypadView.getWidth(), kb.keypadView.getHeight(), Bitmap.Config.ARGB_8888);
		kb.keypadView.draw(new Canvas(bitmap));
		// The skin's background fills the corner; key faces are drawn over the keys.
		android.graphics.Rect key = kb.key("ㄱ").getArea();
		// If the key face were not drawn, the key's centre would match the background colour at
		// the corner and this check would fail.
		assertTrue(bitmap.getPixel(key.centerX(), key.centerY()) != bitmap.getPixel(0, 0));
	}

	@Test
	public void touchesComposeASyllableInTheField() {
		KeyboardHarness kb = new KeyboardHarness();
		kb.tap("ㄱ", "ㅣ");
		assertEquals("기", kb.text());
	}

	@Test
	public void hardwareKeysComposeHangulAndShiftSpaceSwitchesToEnglish() {
		KeyboardHarness kb = new KeyboardHarness();
		// These six key codes, typed one after another through the keyboard's hardware-key path,
		// must compose the two syllables asserted below.
		for (int code : new int[] {KeyEvent.KEYCODE_G, KeyEvent.KEYCODE_K, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_R,
				KeyEvent.KEYCODE_M, KeyEvent.KEYCODE_F})
			press(kb, code, 0);
		assertEquals("한글", kb.text());
		// Space with the shift meta flags switches the keyboard to English, so the next letters
		// arrive as plain a and b.
		press(kb, KeyEvent.KEYCODE_SPACE, KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON);
		press(kb, KeyEvent.KEYCODE_A, 0);
		press(kb, KeyEvent.KEYCODE_B, 0);
		assertEquals("한글ab", kb.text());
	}

	/**
	 * Each event goes first to the keyboard. An event it does not consume (onKeyDown or onKeyUp
	 * returns false) is passed on to the field, as the host's window would do, so unhandled keys
	 * still reach the text.
	 */
	private static void press(KeyboardHarness kb, int code, int meta) {
		KeyEvent down = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0, meta);
		if (!kb.keyboard.onKeyDown(code, down))
			kb.edit.dispatchKeyEvent(down);
		KeyEvent up = new KeyEvent(0, 0, KeyEvent.ACTION_UP, code, 0, meta);
		if (!kb.keyboard.onKeyUp(code, up))
			kb.edit.dispatchKeyEvent(up);
	}
}
