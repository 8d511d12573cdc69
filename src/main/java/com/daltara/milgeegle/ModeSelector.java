package com.daltara.milgeegle;

import java.util.ArrayList;

/**
 * Keeps the keypads of each mode (KO, EN, NUM, SYM) in the order they were added, and which mode
 * and which of its keypads is current. One keypad may serve two modes, so the current mode is
 * tracked on its own and never derived from the keypad.
 */
public class ModeSelector {

	private ArrayList<String> mModes = new ArrayList<String>();
	private ArrayList<ArrayList<Keypad>> mKeypads = new ArrayList<ArrayList<Keypad>>();
	/** The keypad last used in each mode. */
	private ArrayList<Integer> mIndexes = new ArrayList<Integer>();
	private int mCurMode = 0;

	public ModeSelector() {
	}

	public void addKeypad(String mode, Keypad keypad) {
		int i = mModes.indexOf(mode);
		if (i < 0) {
			mModes.add(mode);
			mKeypads.add(new ArrayList<Keypad>());
			mIndexes.add(0);
			i = mModes.size() - 1;
		}
		mKeypads.get(i).add(keypad);
	}

	/** The very String the mode was added with, so callers may compare it with ==. */
	public String getCurMode() {
		return mModes.isEmpty() ? null : mModes.get(mCurMode);
	}

	public Keypad getCurKeypad() {
		if (mModes.isEmpty())
			return null;
		return mKeypads.get(mCurMode).get(mIndexes.get(mCurMode));
	}

	/** Makes the mode current and returns its keypad; an unknown mode gives null and changes nothing. */
	public Keypad getKeypad(String mode) {
		int i = mModes.indexOf(mode);
		if (i < 0)
			return null;
		mCurMode = i;
		return getCurKeypad();
	}

	/** The next keypad of the current mode, wrapping around. */
	public Keypad getNextKeypad() {
		int next = (mIndexes.get(mCurMode) + 1) % mKeypads.get(mCurMode).size();
		mIndexes.set(mCurMode, next);
		return getCurKeypad();
	}

	/** The keypad of the next mode, wrapping around. */
	public Keypad getNextModeKeypad() {
		mCurMode = (mCurMode + 1) % mModes.size();
		return getCurKeypad();
	}

	public void reload(boolean bFullReload) {
		ArrayList<Keypad> done = new ArrayList<Keypad>();
		for (ArrayList<Keypad> list : mKeypads) {
			for (Keypad keypad : list) {
				if (!done.contains(keypad)) {
					keypad.reload(bFullReload);
					done.add(keypad);
				}
			}
		}
	}
}
