/*
 * Robolectric tests that drive the keyboard through KeyboardHarness and raw touch events to check
 * the home menu, voice input, the tips strip, key previews, key sounds and vibration, and settings
 * that take effect at the next input start. Native graphics mode gives real bitmap pixels for the
 * skin checks. The tips test switches to legacy mode so the shadow canvas records drawn text.
 * Private fields are read by reflection where the views expose no getter.
 */
package com.daltara.milgeegle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSpeechRecognizer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeaturesTest {
	/**
	 * Drag distance in pixels for directional gestures on a key.
	 */
	private static final float W = 40;

	/**
	 * Reads only fields declared on the object's own class, not inherited ones, and turns any
	 * reflection failure into a test failure.
	 */
	private static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static ShadowApplication app() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	private static void touch(View v, int action, float x, float y) {
		// Down time and event time are both 0 and meta state is 0; the event is recycled after
		// dispatch.
		MotionEvent ev = MotionEvent.obtain(0, 0, action, x, y, 0);
		v.dispatchTouchEvent(ev);
		ev.recycle();
	}

	private static void click(View v, Rect r) {
		touch(v, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY());
		touch(v, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY());
	}

	private static HomeMenu homeMenu(KeyboardHarness kb) {
		// Returns the first HomeMenu child of the panel, or null if there is none.
		for (int i = 0; i < kb.panel.getChildCount(); i++)
			if (kb.panel.getChildAt(i) instanceof HomeMenu)
				return (HomeMenu) kb.panel.getChildAt(i);
		return null;
	}

	@Test
	public void homeMenuOpensGuideVideoSettingsHomepageAndCloses() {
		KeyboardHarness kb = new KeyboardHarness();
		// The home key shows the menu and hides the keypad view.
		kb.tap(kb.keyByCode(Keypad.KEY_HOME));
		HomeMenu menu = homeMenu(kb);
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(View.INVISIBLE, kb.keypadView.getVisibility());

		@SuppressWarnings("unchecked")
		LinkedList<CustomButton> buttons = (LinkedList<CustomButton>) field(menu, "mListButton");
		String[] expected = {"UserGuide", "https://youtu.be/hKIPKj1bE7w", "SettingPanel"};
		for (int i = 0; i < 3; i++) {
			click(menu, buttons.get(i).getArea());
			Intent intent = app().getNextStartedActivity();
			// Activity intents give a short class name with a leading dot, which substring(1)
			// strips; the video button's intent has no component, so its data URL is compared
			// instead.
			String target = intent.getComponent() != null ? intent.getComponent().getShortClassName().substring(1)
					: intent.getDataString();
			assertEquals(expected[i], target);
		}
		// The homepage area is a private Rect, not a button, and clicking it starts a view intent.
		click(menu, (Rect) field(menu, "mRectHomepage"));
		assertEquals(Intent.ACTION_VIEW, app().getNextStartedActivity().getAction());
		click(menu, buttons.get(3).getArea());
		assertEquals(View.VISIBLE, kb.keypadView.getVisibility());
		assertEquals(View.INVISIBLE, menu.getVisibility());
		assertEquals("1.8.3", field(menu, "STR_VERSION"));

		// Dragging the home key left opens the update history, and dragging it down hides the
		// keyboard.
		kb.drag(kb.keyByCode(Keypad.KEY_HOME), -W, 0);
		assertEquals(UpdateHistoryActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
		kb.drag(kb.keyByCode(Keypad.KEY_HOME), 0, W);
		assertFalse(kb.keyboard.isVisible());
	}

	@Test
	public void voiceInputCommitsTheFirstResultOrRestoresTheKeypad() {
		KeyboardHarness kb = new KeyboardHarness();
		// Dragging the home key up starts speech recognition with ko_KR as the language.
		kb.drag(kb.keyByCode(Keypad.KEY_HOME), 0, -W);
		SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		assertEquals("ko_KR", shadowOf(recognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		View inputArea = kb.keyboard.getWindow().findViewById(android.R.id.inputArea);
		// While listening, the keyboard panel is gone from the input area.
		assertNull(KeyboardHarness.findPanel(inputArea));

		Bundle results = new Bundle();
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("안녕하세요", "안녕")));
		// Only the first of the two results is committed. Idling runs the posted work that puts
		// the panel back.
		shadowOf(recognizer).triggerOnResults(results);
		KeyboardHarness.idle(10);
		assertEquals("안녕하세요", kb.text());
		assertSame(kb.panel, KeyboardHarness.findPanel(inputArea));

		kb.keyboard.popupSpeech();
		KeyboardHarness.idle(10);
		assertNull(KeyboardHarness.findPanel(inputArea));
		// A recognition error restores the panel and commits nothing, so the text stays as before.
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		KeyboardHarness.idle(10);
		assertSame(kb.panel, KeyboardHarness.findPanel(inputArea));
		assertEquals("안녕하세요", kb.text());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY)
	public void tipsStripRotatesTipsAndOpensHomepage() {
		// With show_tips on, the tips strip is laid out directly below the keypad view.
		KeyboardHarness kb = KeyboardHarness.withPrefs("show_tips", "true");
		AddsView tips = null;
		for (int i = 0; i < kb.panel.getChildCount(); i++)
			if (kb.panel.getChildAt(i) instanceof AddsView)
				tips = (AddsView) kb.panel.getChildAt(i);
		assertNotNull(tips);
		assertEquals(kb.keypadView.getBottom(), tips.getTop());
		assertTrue(drawnTip(tips).startsWith("1. "));

		// A click in the rightmost 20 px advances to the next tip.
		click(tips, new Rect(tips.getWidth() - 20, 0, tips.getWidth(), tips.getHeight()));
		assertTrue(drawnTip(tips).startsWith("2. "));
		kb.keyboard.onWindowShown();
		// onWindowShown starts the rotation; idling just over 15 s advances exactly one tip.
		KeyboardHarness.idle(15100);
		assertTrue(drawnTip(tips).startsWith("3. "));

		click(tips, new Rect(40, 12, 120, 52));
		assertEquals(Intent.ACTION_VIEW, app().getNextStartedActivity().getAction());
	}

	private static String drawnTip(View v) {
		// The text is taken from the first text draw on a fresh canvas, so the tip must be the
		// first text the strip draws.
		Canvas canvas = new Canvas();
		v.draw(canvas);
		return shadowOf(canvas).getDrawnTextEvent(0).text;
	}

	@Test
	public void keyPreviewFollowsPreviewType() {
		// The width for each preview type; index 0 stays unused because type 0 shows no popup.
		int[] widths = new int[3];
		for (int type = 0; type < 3; type++) {
			KeyboardHarness kb = KeyboardHarness.withPrefs("preview_type", String.valueOf(type), "portrait_ko_type", "1");
			Rect r = kb.key("ㄱ").getArea();
			kb.send(MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY());
			// A 30 px move to the right turns the held ㄱ into the 가 preview.
			kb.send(MotionEvent.ACTION_MOVE, r.exactCenterX() + 30, r.exactCenterY());
			KeyboardHarness.idle(20);
			PopupWindow popup = app().getLatestPopupWindow();
			if (type == 0) {
				// Type 0 shows no popup, whether or not one was created.
				assertTrue(popup == null || !popup.isShowing());
				kb.send(MotionEvent.ACTION_UP, r.exactCenterX() + 30, r.exactCenterY());
				continue;
			}
			assertTrue(popup.isShowing());
			assertEquals("가", field(popup.getContentView(), "mText"));
			widths[type] = popup.getContentView().getWidth();
			kb.send(MotionEvent.ACTION_UP, r.exactCenterX() + 30, r.exactCenterY());
			// Lifting the finger hides the popup.
			assertFalse(popup.isShowing());
		}
		// The guide spreads over three keys each way.
		assertEquals(widths[1] * 3, widths[2]);
	}

	@Test
	public void keySoundsAndVibrationFollowTheSettings() {
		// key_sound 2 selects the type_02 sounds, with 20 ms vibration and 0.7 volume.
		KeyboardHarness kb = KeyboardHarness.withPrefs("portrait_ko_type", "1", "key_sound", "2", "key_vibrator", "20", "key_volume", "0.7");
		kb.tap("ㄴ");
		kb.drag(kb.key("ㄴ"), W, 0);
		// The tap and the drag each play the type sound once, so there are 2 playbacks; the drag
		// also plays a wheek sound.
		assertEquals(2, shadowOf(kb.keyboard.getSoundPool()).getResourcePlaybacks(R.raw.type_02).size());
		assertEquals(0.7f, shadowOf(kb.keyboard.getSoundPool()).getResourcePlaybacks(R.raw.type_02).get(0).leftVolume, 0.001f);
		assertTrue(shadowOf(kb.keyboard.getSoundPool()).wasResourcePlayed(R.raw.wheek_02_1));
		Vibrator vibrator = (Vibrator) kb.keyboard.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(20, shadowOf(vibrator).getMilliseconds());

		// Type sounds, wheek sounds and vibration are all turned off for the second keyboard.
		kb = KeyboardHarness.withPrefs("portrait_ko_type", "1", "key_sound_type", "false", "key_sound_wheek", "false", "key_vibrator", "0");
		kb.tap("ㄴ");
		kb.drag(kb.key("ㄴ"), W, 0);
		// Still the first keyboard's 20 ms: with vibration off, nothing vibrated.
		assertEquals(20, shadowOf(vibrator).getMilliseconds());
		assertFalse(shadowOf(kb.keyboard.getSoundPool()).wasResourcePlayed(R.raw.type_01));
		assertFalse(shadowOf(kb.keyboard.getSoundPool()).wasResourcePlayed(R.raw.wheek_01_1));
	}

	@Test
	public void skinsAndLayoutSettingsApplyAtTheNextInputStart() {
		java.util.Set<Integer> keyColors = new java.util.HashSet<Integer>();
		KeyboardHarness kb = new KeyboardHarness();
		for (int theme = 0; theme < 3; theme++) {
			// Preferences take effect only at the next input start, so each one is followed by
			// nextInput.
			KeyboardHarness.prefs("theme", String.valueOf(theme));
			kb.nextInput();
			Bitmap bitmap = Bitmap.createBitmap(kb.keypadView.getWidth(), kb.keypadView.getHeight(), Bitmap.Config.ARGB_8888);
			kb.keypadView.draw(new Canvas(bitmap));
			Rect key = kb.key("ㄱ").getArea();
			// A pixel 2 px inside the key's top-left corner samples the key's colour.
			keyColors.add(bitmap.getPixel(key.left + 2, key.top + 2));
			// Each skin draws its Korean background.
			assertEquals(0xFF, bitmap.getPixel(0, 0) >>> 24);
		}
		// Three distinct colours show that each theme draws its keys differently.
		assertEquals(3, keyColors.size());

		KeyboardHarness.prefs("theme", "0", "portrait_ko_type", "1");
		kb.nextInput();
		int fullHeight = kb.keypadView.getHeight();
		Rect del = new Rect(kb.keyByCode(Keypad.KEY_DEL).getArea());
		KeyboardHarness.prefs("theme", "0", "portrait_ko_type", "1", "portrait_menu_layout", "1");
		kb.nextInput();
		// Menu layout 1 moves the delete key further left.
		assertTrue(kb.keyByCode(Keypad.KEY_DEL).getArea().left < del.left);
		KeyboardHarness.prefs("theme", "0", "portrait_ko_type", "1", "keypad_size", "2", "keypad_position", "1", "key_senstive", "5");
		kb.nextInput();
		// keypad_size 2 makes the keypad view shorter than the full size.
		assertTrue(kb.keypadView.getHeight() < fullHeight);
		Rect right = new Rect(kb.key("ㄱ").getArea());
		KeyboardHarness.prefs("theme", "0", "portrait_ko_type", "1", "keypad_size", "2", "keypad_position", "-1", "key_senstive", "5");
		kb.nextInput();
		// Position -1 places the keys further left than position 1.
		assertTrue(kb.key("ㄱ").getArea().left < right.left);

		// The tap radius: an 8 px drag is a drag at sensitivity 5 and a tap at 15.
		kb.drag(kb.key("ㄱ"), 8, 0);
		KeyboardHarness.prefs("theme", "0", "portrait_ko_type", "1", "key_senstive", "15");
		kb.nextInput();
		kb.drag(kb.key("ㄱ"), 8, 0);
		// The text carries over across nextInput: 가 from the first drag, then ㄱ from the second.
		assertEquals("가ㄱ", kb.text());
	}
}
