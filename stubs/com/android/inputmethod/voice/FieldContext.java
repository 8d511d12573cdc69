/*
 * Stand-in for the voice-input library's FieldContext, which no registry serves: it carries the
 * field being typed into and the language to recognise, with only what SoftKeyboard uses.
 */
package com.android.inputmethod.voice;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class FieldContext {
	final InputConnection mInputConnection;
	final EditorInfo mEditorInfo;
	final String mSelectedLanguage;
	final String[] mEnabledLanguages;

	public FieldContext(InputConnection conn, EditorInfo info, String selectedLanguage, String[] enabledLanguages) {
		mInputConnection = conn;
		mEditorInfo = info;
		mSelectedLanguage = selectedLanguage;
		mEnabledLanguages = enabledLanguages;
	}
}
