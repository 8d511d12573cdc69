package com.daltara.milgeegle;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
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
	private final InputConnection connection;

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
		connection = new InputConnectionWrapper(edit.onCreateInputConnection(editorInfo), false) {
			@Override
			public boolean sendKeyEvent(KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN)
					sentKeys.add(event.getKeyCode());
				return edit.dispatchKeyEvent(event);
			}
		};
		keyboard = Robolectric.setupService(SoftKeyboard.class);
		startInput(false);
		try {
			// The system gives the keyboard's window its token before showing it.
			Method token = keyboard.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
			token.setAccessible(true);
			token.invoke(keyboard.getWindow(), new Binder());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		keyboard.showWindow(true);
		findViews();
	}

	KeyboardHarness() {
		this(android.text.InputType.TYPE_CLASS_TEXT, 0);
	}

	/** Starts the keyboard after setting the preferences. */
	static KeyboardHarness withPrefs(String... keyValues) {
		prefs(keyValues);
		return new KeyboardHarness();
	}

	/** Replaces the preferences: "key", "value" pairs; true/false go in as booleans. */
	static void prefs(String... keyValues) {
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
	}

	private void startInput(boolean restarting) {
		try {
			Method start = InputMethodService.class.getDeclaredMethod("doStartInput", InputConnection.class,
					EditorInfo.class, boolean.class);
			start.setAccessible(true);
			start.invoke(keyboard, connection, editorInfo, restarting);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Hides the keyboard and starts it again in the field, as the host does when the field is focused anew. */
	void nextInput() {
		keyboard.hideWindow();
		startInput(false);
		keyboard.showWindow(true);
		findViews();
	}

	/** Starts input again with the keyboard shown, as the host does when the field restarts its input. */
	void restartInput() {
		startInput(true);
		findViews();
	}

	/** Applies the current configuration, as the host does on a rotation, and shows the keyboard again. */
	void restart() {
		keyboard.onConfigurationChanged(org.robolectric.RuntimeEnvironment.getApplication().getResources().getConfiguration());
		keyboard.showWindow(true);
		findViews();
	}

	private void findViews() {
		idle(10);
		panel = findPanel(keyboard.getWindow().getWindow().getDecorView());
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

	/** The current keypad's key with this label. */
	Key key(String label) {
		for (Key k : keypad().getCurKeyList())
			if (label.equals(k.getLabel()))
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
