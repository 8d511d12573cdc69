package com.daltara.milgeegle;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import java.lang.reflect.Method;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Starts SoftKeyboard in an EditText as the host does, and touches its keys. */
class KeyboardHarness {
	final Activity activity;
	final EditText edit;
	final EditorInfo editorInfo = new EditorInfo();
	final SoftKeyboard keyboard;
	/** Key codes the keyboard sent to the field, in order. */
	final java.util.List<Integer> sentKeys = new java.util.ArrayList<Integer>();
	KeypadPanel panel;
	KeypadView keypadView;
	private long mDownTime;

	KeyboardHarness(int inputType, int imeOptions) {
		activity = Robolectric.setupActivity(Activity.class);
		edit = new EditText(activity);
		edit.setInputType(inputType);
		edit.setImeOptions(imeOptions);
		activity.setContentView(edit);
		edit.requestFocus();
		idle(10);
		// The host's window delivers the IME's key events to the focused view; here they go straight
		// to the field.
		InputConnection ic = new InputConnectionWrapper(edit.onCreateInputConnection(editorInfo), false) {
			@Override
			public boolean sendKeyEvent(KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN)
					sentKeys.add(event.getKeyCode());
				return edit.dispatchKeyEvent(event);
			}
		};
		keyboard = Robolectric.setupService(SoftKeyboard.class);
		try {
			Method start = InputMethodService.class.getDeclaredMethod("doStartInput", InputConnection.class,
					EditorInfo.class, boolean.class);
			start.setAccessible(true);
			start.invoke(keyboard, ic, editorInfo, false);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		startInputView();
	}

	KeyboardHarness() {
		this(android.text.InputType.TYPE_CLASS_TEXT, 0);
	}

	/** Starts the keyboard after setting preferences: "key", "value" pairs; true/false go in as booleans. */
	static KeyboardHarness withPrefs(String... keyValues) {
		android.content.SharedPreferences.Editor e = android.preference.PreferenceManager
				.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit().clear();
		for (int i = 0; i < keyValues.length; i += 2) {
			String v = keyValues[i + 1];
			if (v.equals("true") || v.equals("false"))
				e.putBoolean(keyValues[i], Boolean.parseBoolean(v));
			else
				e.putString(keyValues[i], v);
		}
		e.commit();
		return new KeyboardHarness();
	}

	/** Builds the input view and starts it, as the host does on showing the keyboard. */
	void startInputView() {
		panel = (KeypadPanel) keyboard.onCreateInputView();
		keyboard.setInputView(panel);
		keyboard.onStartInputView(editorInfo, false);
		View current = keyboard.getWindow().findViewById(android.R.id.inputArea);
		panel = findPanel(current != null ? current : panel);
		keypadView = findKeypadView(panel);
	}

	static KeypadPanel findPanel(View v) {
		if (v instanceof KeypadPanel)
			return (KeypadPanel) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				KeypadPanel p = findPanel(((ViewGroup) v).getChildAt(i));
				if (p != null)
					return p;
			}
		return null;
	}

	static KeypadView findKeypadView(ViewGroup panel) {
		for (int i = 0; i < panel.getChildCount(); i++)
			if (panel.getChildAt(i) instanceof KeypadView)
				return (KeypadView) panel.getChildAt(i);
		return null;
	}

	Keypad keypad() {
		Keypad k = null;
		try {
			java.lang.reflect.Field f = KeypadView.class.getDeclaredField("mKeypad");
			f.setAccessible(true);
			k = (Keypad) f.get(keypadView);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return k;
	}

	/** The current keypad's key whose label (or first code) matches. */
	Key key(String label) {
		for (Key k : keypad().getCurKeyList())
			if (label.equals(k.getLabel()) || (k.getCode() != null && k.getCode().length > 0 && label.length() == 1 && k.getCode()[0] == label.charAt(0) && k.getLabel() == null))
				return k;
		throw new AssertionError("no key " + label + " in " + keypad().getClass().getSimpleName());
	}

	Key keyByCode(int code) {
		for (Key k : keypad().getCurKeyList())
			if (k.isVisible() && k.getCode() != null && k.getCode().length > 0 && k.getCode()[0] == code)
				return k;
		throw new AssertionError("no key code " + code + " in " + keypad().getClass().getSimpleName());
	}

	void send(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			mDownTime = now;
		MotionEvent ev = MotionEvent.obtain(mDownTime, now, action, x, y, 0);
		keypadView.dispatchTouchEvent(ev);
		ev.recycle();
	}

	/** Taps the key at its centre. */
	void tap(Key key) {
		Rect r = key.getArea();
		send(MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY());
		idle(30);
		send(MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY());
		idle(30);
	}

	void tap(String... labels) {
		for (String l : labels)
			tap(key(l));
	}

	/** Drags from the key's centre by (dx, dy) in steps, then releases. */
	void drag(Key key, float dx, float dy) {
		Rect r = key.getArea();
		float x = r.exactCenterX(), y = r.exactCenterY();
		send(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 4; i++) {
			idle(20);
			send(MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4);
		}
		idle(20);
		send(MotionEvent.ACTION_UP, x + dx, y + dy);
		idle(30);
	}

	/** Drags from the key by (dx, dy), then on to the other key, and releases there. */
	void slide(Key from, float dx, float dy, Key to) {
		Rect r = from.getArea(), t = to.getArea();
		send(MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY());
		for (int i = 1; i <= 2; i++) {
			idle(20);
			send(MotionEvent.ACTION_MOVE, r.exactCenterX() + dx * i / 2, r.exactCenterY() + dy * i / 2);
		}
		idle(20);
		send(MotionEvent.ACTION_MOVE, t.exactCenterX(), t.exactCenterY());
		idle(20);
		send(MotionEvent.ACTION_UP, t.exactCenterX(), t.exactCenterY());
		idle(30);
	}

	/** Holds the key down for ms, letting the keypad's timers run, then releases. */
	void hold(Key key, long ms) {
		Rect r = key.getArea();
		send(MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY());
		idle(ms);
		send(MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY());
		idle(30);
	}

	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	String text() {
		return edit.getText().toString();
	}
}
