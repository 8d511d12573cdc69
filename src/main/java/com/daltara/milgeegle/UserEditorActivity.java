/*
 * Screen for editing one user key mapping, a key and value pair stored under a section of the
 * user_map preferences. The section, key and value arrive as intent extras. Saving writes the pair
 * back through PreferenceHelper, asks the running keyboard to reload user keys, and closes the
 * screen. A numeric field holds a character code, and the character it stands for is shown in a
 * label. The paste button stores that code as the default, copies the character to the clipboard
 * and inserts it at the cursor of mEditTarget, the key or value field last clicked or focused.
 */
package com.daltara.milgeegle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class UserEditorActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {
	
	/**
	 * Preference file name used for both the mappings and the remembered default code.
	 */
	public final static String STR_XML = "user_map";

	/**
	 * Intent extra names; a missing extra leaves mSection or the matching field null.
	 */
	public static final String KEY_SECTION = "section";
	public static final String KEY_KEY = "key";
	public static final String KEY_VALUE = "value";

	private EditText mEditKey;
	private EditText mEditValue;
	private EditText mEditUnicode;
	/**
	 * Field that receives pasted characters; it starts as the key field and follows clicks and
	 * focus.
	 */
	private EditText mEditTarget;
	private TextView mLabelUnicode;
	private Button mBtnPaste;
	
	private String mSection;

	/**
	 * Any edit to the code field refreshes the shown character; an empty field is not handled
	 * here, onKey clears it instead.
	 */
	TextWatcher textWatcherInput = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String strUnicode = mEditUnicode.getText().toString();
			if(strUnicode != null) {
				if(mEditUnicode.length() > 0) {
					updateUnicodeStr();
				}				
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
	};

	private Context mContext;
	
	@Override
	public void onClick(View v) {
		// A click on any other view leaves the target unchanged.
		switch(v.getId()) {
		case R.id.editKey:
			mEditTarget = mEditKey;
			break;
		case R.id.editValue:
			mEditTarget = mEditValue;
			break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// An empty code field blanks the label and disables paste; returning false lets the key
		// event still reach the field.
		if(v.getId() == R.id.editUnicode) {
			String strUnicode = mEditUnicode.getText().toString();
			if(strUnicode == null || strUnicode.length() == 0) {
				mLabelUnicode.setText("");
				mBtnPaste.setEnabled(false);
			}
		}
		return false;
	}

	private void updateUnicodeStr() {
		String strUnicode = mEditUnicode.getText().toString();
		if(strUnicode != null) {
			if(mEditUnicode.length() > 0) {
				char cUnicodeChar;
				try {
					// The text is parsed as decimal and cut down to a char, so 65601 becomes 65
					// (65601 - 65536); text that is not a number gives char 0.
					cUnicodeChar = (char)Integer.parseInt(strUnicode);
				} catch (Exception e) {
					e.printStackTrace();
					cUnicodeChar = 0;
				}
				String strUnicodeChar = String.valueOf(cUnicodeChar);
				if(strUnicodeChar != null) {
					if(strUnicodeChar.length() > 0) {
						mLabelUnicode.setText(strUnicodeChar);
						mBtnPaste.setEnabled(true);
					}
					else {
						mLabelUnicode.setText("");
						mBtnPaste.setEnabled(false);
					}
				}
			}
		}
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus moves the target, so losing focus keeps the last field.
		if(hasFocus) {
			switch(v.getId()) {
			case R.id.editKey:
				mEditTarget = mEditKey;
				break;
			case R.id.editValue:
				mEditTarget = mEditValue;
				break;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_editor);

		// Kept for the toasts in the save handler.
		mContext = getBaseContext();

		mEditKey = (EditText)findViewById(R.id.editKey);
		// The key field is the paste target until the value field is clicked or focused.
		mEditTarget = mEditKey;
		mEditValue = (EditText)findViewById(R.id.editValue);
		mEditUnicode = (EditText)findViewById(R.id.editUnicode);
		mLabelUnicode = (TextView)findViewById(R.id.labelUnicode);
		mBtnPaste = (Button)findViewById(R.id.btn_unicode_paste);
		
		mEditKey.setOnClickListener(this);
		mEditKey.setOnFocusChangeListener(this);
		mEditValue.setOnClickListener(this);
		mEditValue.setOnFocusChangeListener(this);
		// Unicode init
    	PreferenceHelper.setContext(SoftKeyboard.gSoftKeyboard.getApplicationContext());
    	// The default code is read from user_map under default_unicode, with 8734 when nothing is
    	// stored.
    	String strDefUnicode = PreferenceHelper.getKey(STR_XML, "default_unicode", "8734");
		// The listeners are attached before the text is set, so the setText below fires the
		// watcher, which fills the label and enables paste.
		mEditUnicode.setOnKeyListener(this);
		mEditUnicode.addTextChangedListener(textWatcherInput);
		if(strDefUnicode != null) {
			if(strDefUnicode.length() > 0) {
				try {
					int iValue = Integer.parseInt(strDefUnicode);
					// A negative stored value, like text that is not a number, falls back to 8734.
					if(iValue >= 0)
						mEditUnicode.setText(strDefUnicode);
					else 
						mEditUnicode.setText("8734");
				} catch (Exception e) {
					e.printStackTrace();
					mEditUnicode.setText("8734");
				}
			}
			else {
				mEditUnicode.setText("8734");
			}
		}
		else {
			mEditUnicode.setText("8734");
		}

		
		// Paste Unicode
		mBtnPaste.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    // Perform action on click
				String strUnicodeChar = mEditUnicode.getText().toString();
				if(strUnicodeChar != null) {
					if(strUnicodeChar.length() > 0) {
				    	PreferenceHelper.setKey(STR_XML, "default_unicode", strUnicodeChar);
					}
				}
				// Uses the android.text ClipboardManager, which holds plain text.
				ClipboardManager clip = (ClipboardManager)getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
			    clip.setText(mLabelUnicode.getText());
			    
				// Pending keyboard input is committed and the keypad reset before the paste is
				// inserted.
				SoftKeyboard.gSoftKeyboard.commitText();
				
			    // internal reset keypad 
				SoftKeyboard.gSoftKeyboard.resetKeypad();
				
				// Insert the clipboard text at the cursor of the target field
				CharSequence paste = clip.getText();
				EditText curEdit = mEditTarget;
				// The text just copied from the label is inserted at the target field's selection
				// start.
				int where = Selection.getSelectionStart(curEdit.getText());
				Editable editable = curEdit.getEditableText();
				editable.insert(where, paste);
			}
		});
		Button button_cancel = (Button) findViewById(R.id.button_cancel);
		button_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		Button button_save = (Button) findViewById(R.id.button_save);
		button_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String strKey = mEditKey.getText().toString();
				String strValue = mEditValue.getText().toString();
				// Key and value are written separately to the same section, and both must succeed
				// to show Success; a duration of 1 matches Toast.LENGTH_LONG.
				boolean bSucKey = PreferenceHelper.setKey(STR_XML, mSection, strKey);
				boolean bSucValue = PreferenceHelper.setValue(STR_XML, mSection, strValue);
				Log.d("dev_user", "bSucKey : " + bSucKey + ", bSucValue : " + bSucValue);
				if(bSucKey && bSucValue)
					Toast.makeText(mContext, "Success", 1).show();
				else
					Toast.makeText(mContext, "Fail", 1).show();
				
				// Reload preference
				SoftKeyboard.gSoftKeyboard.reloadUserKey();
				
				// User keys are reloaded and the screen closes whatever the save result was.
				finish();
			}
		});
		
		Intent intent = getIntent();
		// The extras are read last; setting the key and value fields does not touch the code-field
		// watcher.
		mSection = intent.getStringExtra(KEY_SECTION);
		String key = intent.getStringExtra(KEY_KEY);
		String value = intent.getStringExtra(KEY_VALUE);
		
		mEditKey.setText(key);
		mEditValue.setText(value);
	}
}
