/*
 * Runs the on-screen keyboard service: it builds a keypad panel for the current orientation,
 * reloads it when stored preferences change, and turns keypad actions into editor edits through
 * the current InputConnection, such as composing text, commits, word deletes and cursor moves. It
 * also composes Hangul from a hardware keyboard, plays key sounds from a SoundPool and can swap
 * the panel for a voice-input view. Settings and screen metrics sit in static fields that other
 * classes read through gSoftKeyboard and the static getters. The order of calls matters:
 * onCreateInputView sizes and builds the keypads, onStartInput records the editor's input type and
 * clears state, and onStartInputView then rereads preferences, rebuilds if needed and picks the
 * starting mode from that input type.
 */
package com.daltara.milgeegle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import com.android.inputmethod.voice.FieldContext;
import com.android.inputmethod.voice.VoiceInput;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SoftKeyboard extends InputMethodService implements VoiceInput.UiListener {
	
	static private final boolean DEBUG = false;
	/**
	 * Mode name captured just before a keypad rebuild swaps mModeSelector, so onStartInputView can
	 * restore it after an orientation change.
	 */
	private String mStrOldMode;
	/**
	 * True only when the last createKeypadPortrait or createKeypadLandscape call built a new
	 * ModeSelector; onStartInputView uses it to choose how to reload the selector.
	 */
	private boolean mFirstCreateKeypad;
	
	
	/**
	 * Local copy of the text currently set as composing in the editor; every commit, finish or
	 * reset path empties it.
	 */
	private StringBuilder mComposing = new StringBuilder();
	
	public static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
	
	private Vibrator mVibrator = null;
	
	public static final int  PREVIEW_NONE  = 0;
	public static final int  PREVIEW_ONLY  = 1;
	public static final int  PREVIEW_GUIDE = 2;

	/**
	 * Read from "preview_type" on each onStartInputView; the default string "2" equals
	 * PREVIEW_GUIDE.
	 */
	public static int mPreviewType = PREVIEW_GUIDE;
	
	public static int mKeyVibrate = 0;
	
	public static boolean mKeySoundTypeOn = false;
	public static boolean mKeySoundWheekOn = false;
	/**
	 * Holds the raw float parsed from "key_volume"; loadVolume passes it to setStreamVolume
	 * through an int cast, so 0.5 becomes 0.
	 */
	public static float mKeyVolume = 0.5f;
	
	public static boolean mKeyJongsung = false;
	
	public static boolean mShowTips = false;
	
	public static boolean mUseQwertyDrag = true;
	
	public static boolean mUseCJI = false;
	public static boolean mUseKoDiagonal = false;
	public static boolean mUseAutoRecover = true;
	
	public static String mSoundThemeIndex = "1"; 					// 1, 2, 3 
	
	/**
	 * Portrait height choice: 1 gives 322, 2 gives 298 and any other value gives 348, all before
	 * scaling by mScreenRate.
	 */
	public static int mKeypadSize = 0;
	public static float mKeypadPosition = 0;
	
	public static int mPortraitMenuLayout = 0;
	
	/**
	 * Set when the portrait selector and view must be rebuilt on the next create;
	 * createKeypadPortrait clears it once it has run.
	 */
	private boolean mSkinInvalidatedPort = true;
	private boolean mSkinInvalidatedLands = true;
	/**
	 * Theme 0 means resource names carry no prefix; any other theme n uses the prefix
	 * "theme(n+1)_".
	 */
	private static int mSkinTheme = 1;								// skin theme
 
	public final static int ORIENT_LANDSCAPE = 1;
	public final static int ORIENT_PORTRAIT = 2; 

	/**
	 * Static so that it outlives a single input view; onCreateInputView compares the new
	 * orientation with it to set mOrientModeChanged.
	 */
	public static int mOrientMode = ORIENT_PORTRAIT; 

	
	public static int mPortraitKoType = 0;
	public static int mPortraitEnType = 0;
	public static int mPortraitNumType = 0;
	/**
	 * Points at the live service and is set in onCreate, onInitializeInterface and
	 * onCreateInputView; static helpers such as getSkinTheme need it as their Context.
	 */
	public static SoftKeyboard gSoftKeyboard = null;
	
	/**
	 * Set by onStartInputView when any layout preference changed; it forces both createKeypad
	 * methods to rebuild their cached selector and view.
	 */
	private boolean mFlagFullReload = false;
	
	private boolean mOrientModeChanged = false;

	private KeypadPanel mKeypadPanel;
	private KeypadView mKeypadView;
	
	private ModeSelector mModeSelector;
	
	/**
	 * The per-orientation selectors and views are static caches, reused across onCreateInputView
	 * calls so the current mode survives unless a rebuild condition holds.
	 */
	private static ModeSelector mModeSelector_port;
	private static ModeSelector mModeSelector_lands;
	
	private static KeypadView mKeypadView_port;
	private static KeypadView mKeypadView_lands;
	
	/**
	 * Assigned only when the portrait Korean keypad is the non-qwerty KeypadKo; reloadUserKey
	 * works only through this reference.
	 */
	private KeypadKo mKeypadKo;

	/**
	 * After onCreateInputView swaps them, width is the short side in portrait and the long side in
	 * landscape.
	 */
	public static int mScreenOrgW = 0, mScreenOrgH = 0;
	public static int mKeypadW = 0, mKeypadH = 0;

	private int mPortraitNormalKeypadHeight;
	/**
	 * Each portrait onCreateInputView sets this equal to the normal height, so after that both
	 * resize branches in the mode changers pass the same value.
	 */
	private static int mPortraitQwertyKeypadHeight = 290;
	
	/**
	 * Screen width divided by 480 in portrait or 800 in landscape; a 720-pixel-wide portrait
	 * screen gives 1.5.
	 */
	public static float mScreenRate = 1.0f;
	public static float mDisplayDensity = 1.0f;
	
	/**
	 * Only the IME action bits of the editor's imeOptions; actionIme hands them to
	 * performEditorAction.
	 */
	public static int mImeOptions = 0;
	public static int mInputType = InputType.TYPE_CLASS_TEXT;
	
	public static boolean mVisible = false;
	
	public static Resources mResources;
		
	public static boolean mWindowShown;
	
	/**
	 * Ringer mode seen by loadVolume; restoreVolume changes the stream volume back only if the
	 * ringer mode still equals it.
	 */
	private static int mOrgRingerType;
	private static int mOrgVolume;
	
	// Sound Effects
	private SoundPool mSoundPool;
	private int mSoundTypeId;
	private int[] mSoundWheekId;
	private AudioManager mAudioManager;
	
	/**
	 * Stream type passed both to the SoundPool constructor and to every AudioManager volume call
	 * in this class.
	 */
	public static int gSoundPoolType = 8;
	
	/**
	 * Number of sounds getSoundPool loads at consecutive resource ids, starting from the theme's
	 * base sound.
	 */
	public static final int COUNT_SOUND_WHEEK = 4;

	// Ads View
	private static AddsView mAddsView; 
	public static boolean mAdvertView = false;
	
	private static Toast mToast;
	
	/**
	 * Boundary characters for the word scans in delToHome and delToEnd.
	 */
	public static char[] CHARS_WHITE_SPACE = new char[] { ' ', ',', '.', '!', '?' };

	public static boolean mUseNewCJI = true;
	
	@Override
	public void onCreate() {
		// Published before super.onCreate so that static helpers can reach this service as a
		// Context while creation is still running.
		gSoftKeyboard = this; 
		super.onCreate();
	}
	
	@Override
	public void onInitializeInterface() {
		gSoftKeyboard = this;
	}
	
	/**
	 * Reads the theme afresh from preferences rather than the cached mSkinTheme; it throws
	 * NumberFormatException if the stored value is not an integer and needs gSoftKeyboard to be
	 * set.
	 */
	public static int getSkinTheme()
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(gSoftKeyboard);
        return Integer.parseInt(pref.getString("theme", "1"));
	}
	
    @Override 
	public View onCreateInputView() {	
		int nOrientMode;
		Display display;
        gSoftKeyboard = this;		
		mResources = getResources();
		
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			nOrientMode = ORIENT_LANDSCAPE;
		} else {
			nOrientMode = ORIENT_PORTRAIT;
		}	
				
		// Raw display size, which does not follow the orientation; the branches below swap width
		// and height so they match nOrientMode.
		display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();		
		mScreenOrgW = display.getWidth();
		mScreenOrgH = display.getHeight();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		mDisplayDensity = metrics.density;
				
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		// Flags an orientation flip since the previous call; onStartInputView reads it to restore
		// mStrOldMode instead of picking a mode from the field type.
		mOrientModeChanged = false;
		if (nOrientMode != mOrientMode) {
			mOrientModeChanged = true;
		}	
		mOrientMode = nOrientMode;

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        mSkinTheme  = Integer.parseInt(pref.getString("theme", "1"));
		
		if (mOrientMode == ORIENT_PORTRAIT) {
			if( mScreenOrgW > mScreenOrgH)
			{
				int temp = mScreenOrgW;
				mScreenOrgW = mScreenOrgH;
				mScreenOrgH = temp;
			}
			// Scales portrait sizes from a 480-pixel-wide base: on a 720-pixel-wide screen the
			// rate is 1.5 and the default height 348 becomes 522.
			mScreenRate = (float)(mScreenOrgW/480.0);
			mKeypadW = (int)(mScreenOrgW/1.0);
			
			switch (mKeypadSize) {
				case 1:
					mKeypadH = 322;
					break;
				case 2:
					mKeypadH = 298;
					break;
				default: 
					mKeypadH = 348 ;				
			}
			mKeypadH =  (int)(mKeypadH*mScreenRate);
			
			mPortraitNormalKeypadHeight = mKeypadH;
			// Both portrait heights start equal here; the mode changers choose between them when
			// the panel is resized.
			mPortraitQwertyKeypadHeight = mPortraitNormalKeypadHeight;
						
			createKeypadPortrait(); // general keypad			
		}
		else {
			if( mScreenOrgW < mScreenOrgH)
			{
	    		int temp = mScreenOrgW;
	    		mScreenOrgW = mScreenOrgH;
	    		mScreenOrgH = temp;
			}
			// Landscape scales from an 800-pixel-wide base: a 1280-pixel-wide screen gives 1.6, so
			// the height of 285 becomes 456.
			mScreenRate = (float)(mScreenOrgW/800.0);
    		mKeypadW = (int)(mScreenOrgW/1.0);
    		mKeypadH = 285;
 	        mKeypadH =  (int)(mKeypadH*mScreenRate);
    		createKeypadLandscape();
		}

		// The tips view is created at most once and kept in a static field, so a view made earlier
		// in portrait is still passed to the panel after a rotation.
		if( mOrientMode == ORIENT_PORTRAIT && mShowTips )
		{
			if( mAddsView == null) {
				mAddsView = new AddsView(this);
			}
		}

		// A new panel wraps whichever cached keypad view the create step just selected, and it is
		// returned as the input view.
		mKeypadPanel = new KeypadPanel(this, mKeypadView, mAddsView);
		mKeypadView.refreshUi();
		
        return mKeypadPanel;
    } 

	/**
	 * Reuses the static portrait selector and view unless a full reload, a first use or an
	 * invalidated skin requires a rebuild. The Korean keypad is qwerty for type 3 and KeypadKo
	 * otherwise; English and number keypads are qwerty for type 1; otherwise English gets two
	 * keypads, and symbols always get two.
	 */
	private void createKeypadPortrait(){
		// The old mode must be read before mModeSelector is replaced below, or the mode in use
		// before the rebuild would be lost.
		if(mModeSelector != null)
			mStrOldMode = mModeSelector.getCurMode();
		
		mFirstCreateKeypad = false;
		if(mFlagFullReload || mModeSelector_port == null || mSkinInvalidatedPort)
		{
			mFirstCreateKeypad = true;
			mModeSelector_port = new ModeSelector(); 
			if( mPortraitKoType == 3 ){
				mModeSelector_port.addKeypad("KO", new KeypadKo_qwerty(getResources()));
			}else{
				mModeSelector_port.addKeypad("KO", mKeypadKo = new KeypadKo(getResources()));
			}
			
			if( mPortraitEnType == 1 ){
				mModeSelector_port.addKeypad("EN", new KeypadEn_qwerty(getResources()));
			}else{
				mModeSelector_port.addKeypad("EN", new KeypadEnMobile(getResources()));
				mModeSelector_port.addKeypad("EN", new KeypadEnMobileCap(getResources()));
			}
			
			if( mPortraitNumType == 1 ){
				mModeSelector_port.addKeypad("NUM", new KeypadNum_qwerty(getResources()));
			}else{
				mModeSelector_port.addKeypad("NUM", new KeypadNum(getResources()));
			}

			mModeSelector_port.addKeypad("SYM", new KeypadSym(getResources()));
			mModeSelector_port.addKeypad("SYM", new KeypadSym2(getResources()));
		}
		
		mModeSelector = mModeSelector_port;

		String s;
		// Builds the resource prefix for the backgrounds; theme 1 gives names such as
		// "theme2_bg_eng", while theme 0 gives plain "bg_eng".
		if( mSkinTheme == 0) s = "";
		else s = String.format("theme%d_", mSkinTheme + 1);
		
		if( mFlagFullReload || mKeypadView_port == null || mSkinInvalidatedPort )
		{
			mKeypadView_port = new KeypadView(this,
					s+"bg_han_3", 		// Korean
					s+"bg_eng", 		// English
					s+"bg_num" 			// Number
					);		
		}
		
		mKeypadView = mKeypadView_port;
		// Binds whatever keypad the selector currently points at, so a reused selector keeps its
		// mode.
		mKeypadView.setKeypad(mModeSelector.getCurKeypad(), mModeSelector.getCurMode());
		mSkinInvalidatedPort = false;
	}
	
	/**
	 * Same caching rules as the portrait builder, but there is one keypad per mode and NUM and SYM
	 * share a single KeypadNum_Lands instance.
	 */
	private void createKeypadLandscape(){
		if(mModeSelector != null)
			mStrOldMode = mModeSelector.getCurMode();
		
		mFirstCreateKeypad = false;
		if(mFlagFullReload || mModeSelector_lands == null || mSkinInvalidatedLands)
		{
			mFirstCreateKeypad = true;
			mModeSelector_lands = new ModeSelector(); 

			mModeSelector_lands.addKeypad("KO", new KeypadKo_Lands(getResources()));
			mModeSelector_lands.addKeypad("EN", new KeypadEn_Lands(getResources()));
			Keypad keypadNum = new KeypadNum_Lands(getResources());
			mModeSelector_lands.addKeypad("NUM", keypadNum);
			mModeSelector_lands.addKeypad("SYM", keypadNum);			
		}
		
		mModeSelector = mModeSelector_lands;

		String s;
		if( mSkinTheme == 0) s = "";
		else s = String.format("theme%d_", mSkinTheme + 1);
		
		if( mFlagFullReload || mKeypadView_lands == null || mSkinInvalidatedLands )
		{
			// All three backgrounds use the same landscape resource name.
			mKeypadView_lands = new KeypadView(this,
					s+"lands_bg", 		// Korean
					s+"lands_bg", 		// English
					s+"lands_bg" 		// Number
					);		
		}
		
		mKeypadView = mKeypadView_lands;
		mKeypadView.setKeypad(mModeSelector.getCurKeypad(), mModeSelector.getCurMode());
		mSkinInvalidatedLands = false;
		
	}

	
	/**
	 * Stores the ringer mode for restoreVolume and sets the key-sound stream volume only when key
	 * sounds are on and the ringer is normal. It also writes haptic_feedback_enabled as the
	 * inverse of dtmf_tone, then returns the stream's current volume.
	 */
	private int loadVolume(){
		AudioManager AudioMan = (AudioManager)gSoftKeyboard.getSystemService(Context.AUDIO_SERVICE);
		mOrgRingerType = AudioMan.getRingerMode();
		if(mKeySoundTypeOn && mOrgRingerType == AudioManager.RINGER_MODE_NORMAL) {
			AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			audio.setStreamVolume(gSoundPoolType, (int)mKeyVolume, 0);
		}
		
		try {
			// If dtmf_tone is missing, SettingNotFoundException skips the haptic write, and the
			// method still returns the volume.
			int nHapticFeedback = Settings.System.getInt(getContentResolver(), "dtmf_tone");

			boolean soundHaptic = nHapticFeedback != 0;
			
			// A dtmf_tone value of 1 writes 0 here, and a value of 0 writes 1.
			Settings.System.putInt(getContentResolver(), "haptic_feedback_enabled", 
					soundHaptic ? 0 : 1);
			
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		
		return AudioMan.getStreamVolume(gSoundPoolType); 
	}
	/**
	 * Sets the volume back only when key sounds are on and the ringer is normal and unchanged
	 * since loadVolume.
	 */
	private void restoreVolume(int vol)
	{
		AudioManager AudioMan = (AudioManager)gSoftKeyboard.getSystemService(Context.AUDIO_SERVICE);
		
		if(mKeySoundTypeOn && mOrgRingerType == AudioMan.getRingerMode() && mOrgRingerType == AudioManager.RINGER_MODE_NORMAL) {
			AudioManager audio = AudioMan;
			audio.setStreamVolume(gSoundPoolType, vol, 0);
		}
	}

	@Override
    public View onCreateCandidatesView() {		
        // Returning null means no candidates strip is shown.
        return null;
    }

	@Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
		// Runs each time the keypad is shown: it rereads every preference, rebuilds the keypads
		// when any layout-related value changed, reloads the sound pool on a sound-theme change
		// and then picks the starting mode.
		super.onStartInputView(attribute, restarting);

		resetForHardQwerty();

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		mPreviewType = Integer.parseInt(pref.getString("preview_type", "2"));
		mUseQwertyDrag = pref.getBoolean("use_qwerty_drag", true);
		
		boolean bUseCJI = pref.getBoolean("use_cji", false);
		boolean bUseKoDiagonal = pref.getBoolean("use_diagonal", false);
		
		// Each Integer.parseInt here throws if the stored string is not a number; the defaults
		// used when a key is absent are all numeric.
		mKeyVibrate = Integer.parseInt(pref.getString("key_vibrator", "40"));
		int nPortraitMenuLayout =  Integer.parseInt(pref.getString("portrait_menu_layout", "0"));
		mKeySoundTypeOn =  pref.getBoolean("key_sound_type",true);
		mKeySoundWheekOn =  pref.getBoolean("key_sound_wheek",true);

		mKeyJongsung =  pref.getBoolean("key_jongsung", true);
		
		mUseAutoRecover =  pref.getBoolean("use_auto_recover", true);
		
		boolean bShowTips = pref.getBoolean("show_tips", false);
		
		String strSoundThemeIndex = pref.getString("key_sound", "1");
		TouchManager.setSenstive(Integer.parseInt(pref.getString("key_senstive", "9")));

		int nPortraitKoType = Integer.parseInt(pref.getString("portrait_ko_type", "0"));
		int nPortraitEnType = Integer.parseInt(pref.getString("portrait_en_type", "1"));
		int nPortraitNumType = Integer.parseInt(pref.getString("portrait_num_type", "0"));
		
		int nKeypadSize = Integer.parseInt(pref.getString("keypad_size", "0"));
		float fKeypadPosition = Float.parseFloat(pref.getString("keypad_position", "0"));
		int nSkinTheme  = Integer.parseInt(pref.getString("theme", "1"));
		
		
		float volumeRate = Float.parseFloat(pref.getString("key_volume", "0.5"));
		
		AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		int vol = audioManager.getStreamMaxVolume(gSoundPoolType);
		// Only the parsed rate is kept; the stream's maximum volume read above is not applied to
		// it.
		mKeyVolume = volumeRate;
		
		// A theme counts as new when the stored theme differs or the cached objects for the
		// current orientation are already invalidated.
		boolean bIsNewTheme = (mSkinTheme != nSkinTheme || 
				(mOrientMode == ORIENT_PORTRAIT && mSkinInvalidatedPort) ||
				(mOrientMode == ORIENT_LANDSCAPE && mSkinInvalidatedLands)
								);		
		
		mFlagFullReload = false;
		// The mUseCJI test mirrors the assignment below: Korean type 0 always means CJI, so with
		// type 0 the "use_cji" preference has no effect.
		if (nKeypadSize != mKeypadSize || fKeypadPosition != mKeypadPosition || 
			mShowTips != bShowTips || mPortraitKoType != nPortraitKoType || mPortraitEnType != nPortraitEnType || mPortraitNumType != nPortraitNumType ||
			mUseCJI != (nPortraitKoType == 0 || bUseCJI) || mUseKoDiagonal != bUseKoDiagonal ||
			mPortraitMenuLayout != nPortraitMenuLayout ||
			bIsNewTheme
			) {
			// Static key state is reset and both orientations are invalidated only when the theme
			// number itself changed.
			if(mSkinTheme != nSkinTheme) {
				Keypad.resetStaticKey();
				mSkinInvalidatedPort = true;
				mSkinInvalidatedLands = true;
			}
			mKeypadSize = nKeypadSize;
			mPortraitMenuLayout = nPortraitMenuLayout;
			mKeypadPosition = fKeypadPosition;
			mShowTips = bShowTips;
			mPortraitKoType = nPortraitKoType;
			mPortraitEnType = nPortraitEnType;
			mPortraitNumType = nPortraitNumType;
			if( mPortraitKoType == 0)	mUseCJI = true;
			else						mUseCJI = bUseCJI;
			mUseKoDiagonal = bUseKoDiagonal;
			
			mSkinTheme  = nSkinTheme;
			// The full-reload flag makes onCreateInputView rebuild the cached objects, and
			// setInputView installs the new panel in place of the old one.
			mFlagFullReload = true;
			onCreateInputView();
			setInputView(mKeypadPanel);
		}
		
		// When the sound theme setting changes, the pool is released and getSoundPool loads the
		// new theme's resources at once.
		if( mSoundThemeIndex != strSoundThemeIndex) {
			mSoundThemeIndex = strSoundThemeIndex;
			resetSoundResources();
			getSoundPool();
		}
		
		mVisible = true;
		
        String strMode = mModeSelector.getCurMode();
        
		if ( mModeSelector != null)
		{
			// The class comes from mInputType, which onStartInput stored, while the variation
			// comes from the attribute passed here. A number, date or phone field opens NUM; a
			// password, email or URI field opens EN; any other field opens KO.
			int TYPE_CLASS = mInputType & InputType.TYPE_MASK_CLASS;
			switch (TYPE_CLASS) {
				case InputType.TYPE_CLASS_NUMBER:
				case InputType.TYPE_CLASS_DATETIME:
				case InputType.TYPE_CLASS_PHONE:
					strMode = "NUM";
					break;
				case InputType.TYPE_CLASS_TEXT:
				default:
					int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
					if ((variation == InputType.TYPE_TEXT_VARIATION_PASSWORD)
							|| (variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
							|| (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
							|| (variation == InputType.TYPE_TEXT_VARIATION_URI))
						strMode = "EN";
					else
						strMode = "KO";
					break;
			}
		}

		// reload(true) runs only after a full reload that did not build a new selector; otherwise
		// reload(false).
		if(!mFirstCreateKeypad && mFlagFullReload)
			mModeSelector.reload(true);
		else
			mModeSelector.reload(false);
		
		if( mKeypadView != null) {
			mKeypadView.reset();
		}
		
		// After a rotation the mode in use before it is restored; otherwise the field-type mode is
		// applied on a full reload or a fresh, non-restarting input. A restarted input keeps its
		// current mode.
		if(mOrientModeChanged) { // keypad type modify
			modeChangeForce(mStrOldMode);
		} else if(mFlagFullReload || !mRestartingStartInput) {
			modeChangeForce(strMode);
		}
		
		showHomeMenu(false);
		if( mKeypadView != null ) mKeypadView.refreshUi();
    }

  
	@Override
	public void onStartInput(EditorInfo attribute, boolean restarting) {
		// Any leftover composition is committed before the new field's options replace the stored
		// ones.
		super.onStartInput(attribute, restarting);

		resetForHardQwerty();
		
		// Remembered so that onStartInputView can keep the current mode when the same field
		// restarts input.
		mRestartingStartInput = restarting;
		mOrientModeChanged = false;
		
		commitText();
		mComposing.setLength(0);
		// Masking keeps only the action, for example IME_ACTION_SEARCH or IME_ACTION_DONE,
		// dropping flag bits.
		mImeOptions = attribute.imeOptions & EditorInfo.IME_MASK_ACTION;
		mInputType  = attribute.inputType;
		
		if( mKeypadView != null) {
			mKeypadView.reset();
		}
		
		if( mKeypadView != null) {
			showHomeMenu(false);
		}
	}
	
	@Override
	public void onFinishInput()
	{
        // The composition is finished into the editor, not discarded, before the keypad state is
        // cleared.
        super.onFinishInput();
        mVisible = false;
		commitText();
		mComposing.setLength(0);
		if( mKeypadView != null) {
			mKeypadView.reset();
		}
	}
	
	@Override
	public void hideWindow()
	{
		// Clears the composition and keypad state before the window hides, so the next show starts
		// without a half-built syllable.
		mVisible = false;
        commitText();
		mComposing.setLength(0);
		if( mKeypadView != null) {
			mKeypadView.reset();
		}
 		
		super.hideWindow();
	}
	
	@Override
	public void onWindowShown() {
		// The tips view rotates its content only while the window is visible.
		mWindowShown = true;
		if( mAddsView != null)
			mAddsView.startTip();
		super.onWindowShown();
	}
	
	@Override
	public void onWindowHidden() {
		mWindowShown = false;
		if( mAddsView != null)
			mAddsView.stopTip();
		super.onWindowHidden();
	}
	
	
	/////////////////////
	// hardware
	public Vibrator getVibrator() {
		// Fetched lazily on first use and cached after that.
		if(mVibrator == null) {
			mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		}
		return mVibrator;
	}
	
	public SoundPool getSoundPool() {		
		// Built lazily with one simultaneous stream. The type sound comes from the theme's
		// resource, and the others are loaded at ids n to n+3, so those consecutive ids must be
		// that theme's four sounds. Themes "2" and "3" pick their sets and any other value uses
		// the first.
		if (mSoundPool == null) {
			mSoundPool = new SoundPool(1, 
					gSoundPoolType, 0);
			
			int n = R.raw.type_01;			
			if (mSoundThemeIndex.equals("2")) {
				n = R.raw.type_02;
			}
			else if (mSoundThemeIndex.equals("3")) {
				n = R.raw.type_03;
			}
			mSoundTypeId = mSoundPool.load(this, n, 1);
			
			n = R.raw.wheek_01_0;			
			if (mSoundThemeIndex.equals("2")) {
				n = R.raw.wheek_02_0;
			}
			if (mSoundThemeIndex.equals("3")) {
				n = R.raw.wheek_03_0;
			}
			
			mSoundWheekId = new int[COUNT_SOUND_WHEEK];
			for (int i = 0; i < COUNT_SOUND_WHEEK; i++) {
				mSoundWheekId[i] = mSoundPool.load(this, n + i, 1);	
			}			
		}		
		return mSoundPool;
	}

	/**
	 * Returns 0 after resetSoundResources until getSoundPool loads sounds again.
	 */
	public int getSoundTypeId() {
		return mSoundTypeId;
	}
	public int[] getSoundWheekId() {
		return mSoundWheekId;
	}
	
	public static float getWRatio() {
		return mScreenRate;
	}
	public static int transSize( int value ) {
		// Scales a base size by the screen rate and truncates: 76 at rate 1.5 gives (76.5 * 1.5) =
		// 114.75, so the result is 114.
		return (int) ( ( value + 0.5 ) * getWRatio() );
	}

	@Override
	public void onDestroy() {
		resetSoundResources();
		super.onDestroy();
	}

	/**
	 * Releases the pool and clears the ids so that the next getSoundPool call builds a fresh pool.
	 */
	private void resetSoundResources() {
		if (mSoundPool != null) {
			mSoundPool.release();
		}
		mSoundPool = null;
		mSoundTypeId = 0;
		mSoundWheekId = null;		
	}
	
	/*
	 *  Composing function
	 */
	//////////////////////////////////////	
	public void updateComposing(String str) {
		// An empty or null string clears the composition. With CJI on and a trailing "·", the span
		// from one character before the first "·" becomes composing text; otherwise every
		// character except the last is committed and the last is left composing.
		InputConnection ic = getCurrentInputConnection();
		if (ic == null)
			return;
		
		if (null == str || str.length() == 0) {
			mComposing.setLength(0);
			// Committing an empty string replaces the current composing region with nothing.
			ic.commitText("", 1);
		} 
		else {
			int LEN = str.length();
			// For example "ㄱ·" has the dot at index 1, so substring(0) makes all of "ㄱ·"
			// composing; a dot at index 0 keeps the whole string composing.
			if (mUseCJI && str.substring(LEN - 1, LEN).equals("·") == true) {
				int START = str.indexOf("·");
				ic.beginBatchEdit();
				mComposing.setLength(0);
				if (LEN > START && START > 0)
					mComposing.append(str.substring(START - 1, LEN));
				else
					mComposing.append(str);
				ic.setComposingText(mComposing, 1);
				ic.endBatchEdit();
			} 
			else {
				ic.beginBatchEdit();
				// For "가나" the loop commits "가" and leaves "나" as the new composing text, all
				// inside one batch edit.
				for (int i = 0; i < LEN - 1; i++) {
					ic.commitText(str.substring( i, i + 1 ), 1);
				}
				mComposing.setLength(0);
				mComposing.append(str.substring(LEN - 1, LEN));
				ic.setComposingText(mComposing, 1);
				ic.endBatchEdit();
			}
		}
	}

	
	/**
	 * Commits the label with newCursorPosition set to its length rather than 1, so the cursor
	 * lands beyond the end of the inserted text instead of just after it.
	 */
	private void inputStringToEditor(CharSequence label) {
		if (label == null || label.length() < 1)
			return;
		try {
			EditorInfo ei = getCurrentInputEditorInfo();
			InputConnection ic = getCurrentInputConnection();
			if (ic != null && ei != null) {
				ic.commitText(label, label.length());
			}
		}catch (Exception ex){ex.printStackTrace();}
	}

	public void commitText(String str) {
		try {
			// An open composition is finished first so that the new text is placed after it.
			if (mComposing.length() > 0) commitText();
			
			if (str == null || str.length() <= 0) return;
			
			InputConnection ic = getCurrentInputConnection();
			if(ic != null){
				ic.commitText(str, 1);
			}
		}catch (Exception ex){ex.printStackTrace();}
	}
    
    /**
     * finishComposingText keeps the composing text in the editor; the local buffer is cleared only
     * when a connection exists.
     */
    public void commitText() {
    	try {
			InputConnection ic = getCurrentInputConnection();
			if(ic != null){
				ic.finishComposingText();
				mComposing.setLength(0);
			}
    	}catch (Exception ex){ex.printStackTrace();}
	} 
     
    public void delChar() {
    	keyDownUp(KeyEvent.KEYCODE_DEL);
	}
    
    public void rdelChar() {
		// With an open composition only the local buffer is cleared and the editor text is left as
		// it is; otherwise the character after the cursor is deleted.
		if (mComposing.length() > 0) mComposing.setLength(0);
		else {
			InputConnection ic = getCurrentInputConnection();
			if(ic != null) ic.deleteSurroundingText(0, 1);
		}
	}
    
	/**
	 * Returns the start of the selection from the extracted text, or 0 when no connection or text
	 * is available.
	 */
	private int getCurCursor() {
		int nCur = 0;
		InputConnection ic = getCurrentInputConnection();
		if (ic != null) {
			ExtractedText et = ic.getExtractedText(new ExtractedTextRequest(), 0);
			if (et != null && et.text != null) {
				nCur = et.selectionStart;
			}
		}
		return nCur;
	}
	
	/**
	 * Backward, it scans from the character before the cursor down to index 1, so index 0 is never
	 * examined. A newline returns the index after it, unless it sits just before the cursor. A
	 * boundary returns its index once a non-boundary character was passed, or for a non-adjacent
	 * space once a non-space was seen. Forward, it scans to the end and returns the text length if
	 * no boundary is found.
	 */
	private int getNextCursor(boolean bBackward, char[] strWhiteSpace) {
		if (strWhiteSpace == null || strWhiteSpace.length == 0) {
			return 0;
		}
		
		InputConnection ic = getCurrentInputConnection();
		if (ic != null) {
			ExtractedText et = ic.getExtractedText(new ExtractedTextRequest(), 0);
			if (et != null && et.text != null) {
				int nCur = getCurCursor();
				
				boolean bFoundNotWhiteSpace = false;
				boolean bNotFoundSpace = false;
				
				// In "ab cd" with the cursor at 5, "d" and "c" are passed first, so the space at
				// index 2 is returned.
				if (bBackward) {
					for (int i = nCur - 1; i > 0; i--) {
						boolean bFoundWhiteSpace = false;
						for (int j = 0; j < strWhiteSpace.length; j++) {
							if (et.text.charAt(i) != ' ') {
								bNotFoundSpace = true;
							}
							if ('\n' == et.text.charAt(i)) {
								if (i != nCur - 1)
									i++;
								return i;
							}
							if (strWhiteSpace[j] == et.text.charAt(i)) {
								bFoundWhiteSpace = true;
								if (bFoundNotWhiteSpace == true || (bNotFoundSpace == true && (strWhiteSpace[j] == ' ' && i != nCur - 1))) {
									return i;
								}
							}
						}
						if (bFoundWhiteSpace == false) {
							bFoundNotWhiteSpace = true;
						}
					}
					return 0;
				} 
				else {
					int nLen = getInputStrLen();
					for (int i = nCur; i < nLen; i++) {
						boolean bFoundWhiteSpace = false;
						for (int j = 0; j < strWhiteSpace.length; j++) {							
							if (et.text.charAt(i) != ' ') {
								bNotFoundSpace = true;
							}
							if (strWhiteSpace[j] == et.text.charAt(i)) {
								bFoundWhiteSpace = true;
								if (bFoundNotWhiteSpace == true || (bNotFoundSpace == true && (strWhiteSpace[j] == ' ' && i != nCur - 1))) {
									return i;
								}
							}
						}
						if (bFoundWhiteSpace == false) {
							bFoundNotWhiteSpace = true;
						}
					}
					return nLen;
				}
			}
		}
		return 0;
	}
	
	/**
	 * With the example "ab cd" and the cursor at 5, the scan returns 2 and " cd" (three
	 * characters) is deleted; when nothing lies before the boundary, one backspace is sent
	 * instead.
	 */
	public void delToHome() {
		InputConnection ic = getCurrentInputConnection();
		if (ic != null) {
			int nCur = getCurCursor();
			int nPrevCur = getNextCursor(true, CHARS_WHITE_SPACE);
			
			if (nCur > nPrevCur)
				ic.deleteSurroundingText(nCur - nPrevCur, 0);
			else
				delChar();					
		}
	}

	/**
	 * The count includes the boundary itself: in "ab cd" with the cursor at 0 the scan returns 2,
	 * so three characters, "ab ", are removed; if there is no distance, it falls back to rdelChar.
	 */
	public void delToEnd() {
		InputConnection ic = getCurrentInputConnection();
		if (ic != null) {
			int nCur = getCurCursor();
			int nNextCur = getNextCursor(false, CHARS_WHITE_SPACE);
			
			if (nCur < nNextCur)
				ic.deleteSurroundingText(0, nNextCur - nCur + 1);
			else
				rdelChar();					
		}
	}
	
	/**
	 * Clamps the target to the range 0 to the text length before collapsing the selection there.
	 */
	private void setCurCursor(int nCur) {
		InputConnection ic = getCurrentInputConnection();
		if (ic != null) {
			ExtractedText et = ic.getExtractedText(new ExtractedTextRequest(), 0);
			if (et != null && et.text != null) {
				int nLen = getInputStrLen();
				int _nCur = nCur;
				if (nLen < _nCur)
					_nCur = nLen;
				
				if (_nCur < 0)
					_nCur = 0;
				
				ic.setSelection(_nCur, _nCur);
				
			}
		}
	}
    
    public void enterChar() {
    	keyDownUp(KeyEvent.KEYCODE_ENTER);
	}
    
    /*
     * direction : 1 - up, 2 - right, 3 - down, 4 - left
     */
    public void moveCursor4Way(int direction) {
		// Sends matching D-pad key events; any other direction value is ignored.
		switch (direction) {
			case TouchManager.MOTION_UP:
				keyDownUp(KeyEvent.KEYCODE_DPAD_UP);
				break;
			case TouchManager.MOTION_RIGHT:
				keyDownUp(KeyEvent.KEYCODE_DPAD_RIGHT);
				break;
			case TouchManager.MOTION_DOWN:
				keyDownUp(KeyEvent.KEYCODE_DPAD_DOWN);
				break;
			case TouchManager.MOTION_LEFT:
				keyDownUp(KeyEvent.KEYCODE_DPAD_LEFT);
				break;
		}
    }
    
    /**
     * Sends the down and up events inside one batch edit so the editor handles them as a single
     * change.
     */
    private void keyDownUp(int keyEventCode) {
		InputConnection ic = getCurrentInputConnection();
		if (ic != null) {
			ic.beginBatchEdit();
			ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
			ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
			ic.endBatchEdit();
		}
	}

    /*
     * Mode Changer
     */
    public Keypad modeChange(String mode) {
    	// Asking for the current mode again cycles to the next keypad within it, for example the
    	// mobile English keypad to its second keypad; any other mode switches directly. The new
    	// keypad records the previous mode and loses shift. In portrait with qwerty types the
    	// panel is resized, and then the panel is reinstalled.
    	String nCurMode = mModeSelector.getCurMode();
    	Keypad keypadNext;
    	Keypad keypadOld = mModeSelector.getCurKeypad();
    	if(nCurMode == mode)
    		keypadNext = mModeSelector.getNextKeypad();
    	else
    		keypadNext = mModeSelector.getKeypad(mode);    			
    	
    	keypadNext.setPrevMode(keypadOld.getMode());
    	keypadNext.resetShift();
    	
    	mKeypadView.setKeypad(keypadNext, mModeSelector.getCurMode());
    	if(mOrientMode == ORIENT_PORTRAIT && (mPortraitEnType == 1 || mPortraitNumType == 1))
    	{
    		if((mPortraitEnType == 1 && mModeSelector.getCurMode() == "EN") || 
    				(mPortraitNumType == 1 && mModeSelector.getCurMode() == "NUM"))
    			mKeypadPanel.resizePanel(mPortraitQwertyKeypadHeight);
    		else
    			mKeypadPanel.resizePanel(mPortraitNormalKeypadHeight);
    	}
    	
    	setInputView(mKeypadPanel);
    	return keypadNext;
    }
    
    /**
     * Unlike modeChange it never cycles within a mode, and it does nothing when the selector has
     * no keypad for the mode. mKeypadPanel is checked because onStartInputView can call this
     * before a panel exists.
     */
    private void modeChangeForce(String mode) {
    	Keypad keypadOld = mModeSelector.getCurKeypad();
    	Keypad keypadNext = null;
    	keypadNext = mModeSelector.getKeypad(mode);
    	if(keypadNext != null)
    	{
	    	keypadNext.setPrevMode(keypadOld.getMode());
	    	keypadNext.resetShift();
			mKeypadView.setKeypad(keypadNext, mModeSelector.getCurMode());
			if(mOrientMode == ORIENT_PORTRAIT && (mPortraitEnType == 1 || mPortraitNumType == 1) && mKeypadPanel != null)
			{
				if((mPortraitEnType == 1 && mModeSelector.getCurMode() == "EN") || 
						(mPortraitNumType == 1 && mModeSelector.getCurMode() == "NUM"))
					mKeypadPanel.resizePanel(mPortraitQwertyKeypadHeight);
				else
					mKeypadPanel.resizePanel(mPortraitNormalKeypadHeight);
			}			
			
			setInputView(mKeypadPanel);
			
    	}
    }
    
    public void modeChange(String mode, boolean bShifted) {
    	Keypad keypadNext = null;
    	// Applies the shift state after the switch, since modeChange itself resets shift.
    	keypadNext = modeChange(mode);
    	if(keypadNext != null)
    		keypadNext.setShifted(bShifted);
    }
    
    /**
     * Cycles within the current mode without recording the previous mode, clearing shift or
     * resizing the panel.
     */
    public void modeChangeSub() {
    	mKeypadView.setKeypad(mModeSelector.getNextKeypad(), mModeSelector.getCurMode());
    }
    
    /**
     * Advances to the next mode's keypad; the same resize rules as modeChange apply.
     */
    public void modeChange() {
    	Keypad keypadNext;
    	Keypad keypadOld = mModeSelector.getCurKeypad();
    	keypadNext = mModeSelector.getNextModeKeypad();
    	
    	keypadNext.resetShift();
    	keypadNext.setPrevMode(keypadOld.getMode());
    	
    	mKeypadView.setKeypad(keypadNext, mModeSelector.getCurMode());
    	if(mOrientMode == ORIENT_PORTRAIT && (mPortraitEnType == 1 || mPortraitNumType == 1))
    	{
    		if((mPortraitEnType == 1 && mModeSelector.getCurMode() == "EN") || 
    				(mPortraitNumType == 1 && mModeSelector.getCurMode() == "NUM"))
    			mKeypadPanel.resizePanel(mPortraitQwertyKeypadHeight);
    		else
    			mKeypadPanel.resizePanel(mPortraitNormalKeypadHeight);
    	}
    	setInputView(mKeypadPanel);
    }

    
    public static int getOrientMode() {
    	return mOrientMode;
    }
	
	/**
	 * Length of the extracted text, or 0 when no connection or text is available; the cursor
	 * helpers clamp against it.
	 */
	private int getInputStrLen() {
		int nLen = 0;
		InputConnection ic = getCurrentInputConnection();
		if (ic != null) {
			ExtractedText et = ic.getExtractedText(new ExtractedTextRequest(), 0);
			if (et != null && et.text != null) {
				nLen = et.text.length();
			}
		}
		return nLen;		
	}
	
	/**
	 * Moves relative to the selection start and clamps, so an offset of -5 from position 3 lands
	 * at 0.
	 */
	public void moveCursor(int nOffset) {
		InputConnection ic = getCurrentInputConnection();
		if (ic != null) {
			ExtractedText et = ic.getExtractedText(new ExtractedTextRequest(), 0);
			if (et != null && et.text != null) {
				int nLen = getInputStrLen();
				int nCur = et.selectionStart + nOffset;
				if (nLen < nCur)
					nCur = nLen;
				if (nCur < 0)
					nCur = 0;
				ic.setSelection(nCur, nCur);
			}
		}		
	}
	
	public void moveCursorToPos( int nPos )
	{
		InputConnection ic = getCurrentInputConnection();
		if (ic != null) {
			ExtractedText et = ic.getExtractedText(new ExtractedTextRequest(), 0);
			if (et != null && et.text != null) {
				int nLen = getInputStrLen();
				int nCur = nPos;
				if (nLen < nCur)
					nCur = nLen;
				if (nCur < 0)
					nCur = 0;
				ic.setSelection(nCur, nCur);
			}
		}		
	}

	@Override
	public void onUpdateCursor(Rect newCursor) {
		super.onUpdateCursor(newCursor);
	}
    
	@Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,	int candidatesStart, int candidatesEnd) {
		// Two cases reset input. With the cursor at 0 and either no candidates span or a previous
		// cursor also at 0, the composition and keypad are cleared. With both selections collapsed
		// and either a candidates span ending elsewhere or a jump of more than two places (5 to 9
		// counts, 5 to 6 or 3 does not), composing is finished unless the cursor is at the end
		// with the span ending elsewhere.
		super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
		
		/*
		 *  new, candidate start,end : (0,0,-1,-1)
		 *  삼성노트(자판 없음)
		 *  
		 *  old : (0,0) new : (0,2) candidate start,end : (-1,-1)
		 *  한글자씩 입력될 때
		 *  Cursor 위치 변경 : old와 new가 달라지면
		 */
		
		if( newSelStart == 0 && newSelEnd == 0 && 
				(
				( candidatesStart == -1 && candidatesEnd == -1 ) ||
				( oldSelStart == 0 && oldSelEnd == 0 )
				) )
		{
			mComposing.setLength(0);
			if (mKeypadView != null) {
				mKeypadView.reset();
			}					
		}
		
		else if( oldSelStart == oldSelEnd && newSelStart == newSelEnd && 
				(
				( oldSelStart != oldSelEnd || (candidatesEnd != -1 && newSelEnd != candidatesEnd) ) ||
				( oldSelStart != newSelStart && oldSelStart+1 != newSelStart && oldSelStart-2 != newSelStart && oldSelStart-1 != newSelStart && oldSelStart+2 != newSelStart )
				) )
		{
			int LEN = getInputStrLen();
			if( newSelEnd != LEN || (oldSelStart == oldSelEnd && newSelStart == newSelEnd && oldSelStart == candidatesEnd) )
			{
				try{
					// The keypad is reset only when there was local composing text, so a jump with
					// nothing pending leaves the keypad state as it is.
					if( mComposing != null && mComposing.length() > 0 ) {
						InputConnection ic = getCurrentInputConnection();
						if(ic != null) ic.finishComposingText();
						mComposing.setLength(0);
						
						if( mKeypadView != null) {
							mKeypadView.reset();
						}
					} else {		
						InputConnection ic = getCurrentInputConnection();
						if(ic != null) ic.finishComposingText();
					}
				}catch (Exception ex){ex.printStackTrace();}
			}
		}
	}
	
	@Override
	public void onDisplayCompletions(CompletionInfo[] completions)
	{
	}

	public void onText(CharSequence text)
	{
	}
	
	// hard qwerty key code
	
	private boolean mReserveAltReset = false;
	
	// hard qwerty list
	private boolean mHardkeyKo = true;
	private HangulManager mHangulForHardkey = new HangulManager();
	/**
	 * Cycles 0, 1, 2 and back to 0 on each left-shift press; state 1 is cleared after the next
	 * key, while state 2 stays until shift is pressed again.
	 */
	private int mShiftState = 0;
	private int mAltState = 0; 

	/**
	 * Called at each input start so that meta states and half-built Hangul from the previous field
	 * do not carry over.
	 */
	private void resetForHardQwerty() {
		mReserveAltReset = false;
		resetShiftState();
		resetAltState();
		mHangulForHardkey.clearHangul();
	}
	
	private void resetShiftState() {
		mShiftState = 0;
		InputConnection ic = getCurrentInputConnection();
		if (ic != null) {
			ic.clearMetaKeyStates(KeyEvent.META_SHIFT_ON);			
		}
	}

	private void resetAltState() {
		mAltState = 0;
		InputConnection ic = getCurrentInputConnection();
		if (ic != null) {
			ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);			
		}
	}
	
	private void toggleShift() {
		mShiftState++;
		if (mShiftState < 0)	mShiftState = 0;
		if (mShiftState > 2)	mShiftState = 0;		
	}
	
	private void toggleAlt() {
		mAltState++;
		if (mAltState < 0)	mAltState = 0;
		if (mAltState > 2)	mAltState = 0;		
	}
	
	/**
	 * Shift in state 1 clears at once, but alt in state 1 is only marked for reset, so the alt key
	 * press itself and the key after it both see alt.
	 */
	private void transShiftAltState() {
		if (mShiftState == 1)	resetShiftState();		
		if (mAltState == 1)		mReserveAltReset = true;		
	}
	
	public void resetKeypad()
	{
		if (mKeypadView != null) {
			mKeypadView.reset();
		}		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// This applies the reset reserved by the previous key before this key is examined, so
		// one-shot alt covers exactly one key.
		if (mReserveAltReset) {
			resetAltState();
			mReserveAltReset = false;
		}
		
		boolean bHandled = true;		
		
		// Short key code List
		// KeyCode
		//  62 : KEYCODE_SPACE, 		59 : KEYCODE_SHIFT_LEFT,	63 : KEYCODE_SYM
		//  19 : KEYCODE_DPAD_UP, 		20 : KEYCODE_DPAD_DOWN,		21 : KEYCODE_DPAD_LEFT,		22 : KEYCODE_DPAD_RIGHT
		//  92 : KEYCODE_PAGE_UP, 		93 : KEYCODE_PAGE_DOWN,		123 : KEYCODE_MOVE_END,		122 : KEYCODE_MOVE_HOME
		if ( !(keyCode == KeyEvent.KEYCODE_PAGE_UP || (keyCode == KeyEvent.KEYCODE_SPACE && event.isShiftPressed())) ) {
			if (mHardkeyKo && mAltState == 0) {
				// Unicode values from 97 ("a") upward are treated as letters for the composer; the
				// committed part and the still-open syllable are joined, and updateComposing
				// commits all but the last character.
				if (event.getUnicodeChar() >= 97) {
					String strComposeCur = mHangulForHardkey.handleHangul(event.getUnicodeChar(), null, mShiftState != 0);
					String strComposePrev = mHangulForHardkey.getComposePrevStr();
					String strCompose = null;
					
					if (strComposePrev != null) {
						if (strComposeCur != null) {
							strCompose = strComposePrev + strComposeCur;
						}
						else {
							strCompose = strComposePrev;
						}
					}
					else {
						if (strComposeCur != null) {
							strCompose = strComposeCur;
						}						
					}
					
					updateComposing(strCompose);
					transShiftAltState();
					return bHandled;
				}
				else if(keyCode == KeyEvent.KEYCODE_DEL) {
					// -2 : backspace for the hangul composer
					mHangulForHardkey.hangulSendKey(-2, 0);
					String strComposeCur = mHangulForHardkey.getComposeStr();
					if (strComposeCur != null && strComposeCur.length() > 0) {
						updateComposing(strComposeCur);
						return bHandled;
					}
				}
				else if (keyCode!= KeyEvent.KEYCODE_SHIFT_LEFT)
				{
					// Any other key except left shift closes the composition before it is passed
					// on.
					mHangulForHardkey.clearHangul();
					commitText();
				}				
			}
			
			if (mHardkeyKo) {
				if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT) {
					toggleShift();		
				}
				else if (keyCode == KeyEvent.KEYCODE_ALT_LEFT) {
					toggleAlt();
				}
				else if (keyCode != KeyEvent.KEYCODE_BACK) {
					// Returning false when alt is off lets the key event continue to the editor as
					// a normal key.
					boolean bRet = super.onKeyDown(keyCode, event);
					transShiftAltState();
					return mAltState == 0 ? false: bRet;
				}
			}
			
			bHandled = super.onKeyDown(keyCode, event);
		}
		else {
			// Finishes any composition before switching Hangul mode, then clears both meta states.
			mHangulForHardkey.clearHangul();
			commitText();
			mHardkeyKo = !mHardkeyKo;
			
			super.onKeyDown(keyCode, event);
			
			resetShiftState();
			resetAltState();
		}
		
		return bHandled;
	}
	
	public void onKey(int primaryCode, int[] keyCodes) {}
		
	public void showHomeMenu(boolean bShow) {
		if( mKeypadPanel != null ) {
			// Sleeps 100 ms on the calling thread before showing the home menu; hiding it is
			// immediate.
			if( bShow ) try { Thread.sleep( 100, 0 );} catch( Exception e ) {}
			if( bShow ) mKeypadPanel.showHomeMenu();
			else		mKeypadPanel.showKeypad();
		}
	}
	
	public void showManual() {
		Context context = getApplicationContext();
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
		// context rather than an activity.
		Intent i = new Intent(context, UserGuide.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	public void popupSetting()
	{
		Context context = getApplicationContext();
		Intent i = new Intent(context, SettingPanel.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
	public void showVideo() {
		Context context = getApplicationContext();
		String url = "https://youtu.be/hKIPKj1bE7w";
		Uri uri=Uri.parse(url);

		Intent intent=new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);		
	}
	public void popupHomepage() {
		Context context = getApplicationContext();
		String url = "http://m.keyboard-app.example";
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);		
	}
	public void popupUpdateHistory() {
		Context context = getApplicationContext();
		Intent intent = new Intent(context, UpdateHistoryActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	public void actionIme() {
		InputConnection ic = getCurrentInputConnection();
		if (ic != null) {
			// Sends the action stored in onStartInput, for example search or done.
			ic.performEditorAction(mImeOptions);
		}
	}
	
	public int getRingerMode() {
		// Falls back to the normal ringer mode until onCreateInputView has fetched mAudioManager.
		return mAudioManager != null ? mAudioManager.getRingerMode() : AudioManager.RINGER_MODE_NORMAL;
	}
	
	public boolean isVisible() {
		return mVisible;
	}
	
	public void reloadUserKey()
	{
		// Only the non-qwerty Korean keypad holds extended user keys; with the qwerty type this
		// does nothing.
		if( mKeypadKo != null )
		{
			mKeypadKo.loadKeyExtended0();
			mKeypadKo.loadKeyExtended1();
			mKeypadKo.loadKeyExtended2();
			mKeypadKo.loadKeyExtended3();
			mKeypadKo.loadKeyExtended4();
		}
	}
	
	/**
	 * Holder that onVoiceResults fills and handleVoiceResults reads on the handler's thread.
	 */
	private class VoiceResults {
		List<String> candidates;
		Map<String, List<CharSequence>> alternatives;
	}
	
	/**
	 * Set by switchToRecognitionStatusView; onVoiceResults drops results while it is false.
	 */
	private boolean mRecognizing;
	private boolean mRestartingStartInput;
	private boolean mAfterVoiceInput;
	
	private static final int MSG_VOICE_RESULTS = 3;
	private VoiceInput mVoiceInput;
	private VoiceResults mVoiceResults = new VoiceResults();
	/**
	 * Created on the constructing thread's looper, so posting to it moves voice results and view
	 * switches onto that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_VOICE_RESULTS:
				handleVoiceResults();
				break;
			}
		}
	};

	@Override
	public void onVoiceResults(List<String> candidates,
			Map<String, List<CharSequence>> alternatives) {
		if (!mRecognizing) {
			return;
		}

		// Results are stored and then handled through a message, not processed on the calling
		// thread.
		mVoiceResults.candidates = candidates;
		mVoiceResults.alternatives = alternatives;
		mHandler.sendMessage(mHandler.obtainMessage(MSG_VOICE_RESULTS));
	}

	@Override
	public void onCancelVoice() {
		if (mRecognizing) {
		}
		// Puts the keypad panel back in place of the voice view.
		setInputView(mKeypadPanel);
	}

	public void popupSpeech()
	{
		// Voice input runs only on API level 8 or later; older systems get a toast instead. The
		// VoiceInput object is created once and reused, and it listens for Korean.
		if(Build.VERSION.SDK_INT >= 8) {

			if (mVoiceInput == null) {
				mVoiceInput = new VoiceInput(this, this);
			}
			View v = mVoiceInput.getView();
			setInputView(v);
			
			FieldContext context = new FieldContext(
					getCurrentInputConnection(), getCurrentInputEditorInfo(),
					"ko_KR", new String[]{"ko_KR"});
			mVoiceInput.startListening(context, false);

			switchToRecognitionStatusView();
		}
		else
		{
			if( mToast != null ){
				mToast.cancel();
			}
			mToast = Toast.makeText(getApplicationContext(), "?\ufffd\uc131 ?\ufffd\uc2dd \uae30\ub2a5?\ufffd Android sdk 8(Froyo) ?\ufffd\uc0c1???\ufffd\uc694?\ufffd\ub2c8??", Toast.LENGTH_SHORT);
			mToast.show();
		}
	}

	private void switchToRecognitionStatusView() {
		// Posted to the handler. The voice view is detached from any parent first, because a View
		// can belong to only one parent before setInputView adds it again.
		mHandler.post(new Runnable() {
			public void run() {
				setCandidatesViewShown(false);
				mRecognizing = true;
				View v = mVoiceInput.getView();
				ViewParent p = v.getParent();
				if (p != null && p instanceof ViewGroup) {
					((ViewGroup)v.getParent()).removeView(v);
				}
				setInputView(v);
				updateInputViewShown();
				mVoiceInput.onConfigurationChanged();
			}
		});
	}
	
	private void handleVoiceResults() {
		mAfterVoiceInput = true;

		InputConnection ic = getCurrentInputConnection();
		// Outside fullscreen mode the extracted-text request is sent with the monitor flag, asking
		// the editor to keep sending updates.
		if (!isFullscreenMode() && ic != null) {
			ExtractedTextRequest req = new ExtractedTextRequest();
			ic.getExtractedText(req, InputConnection.GET_EXTRACTED_TEXT_MONITOR);
		}

		setInputView(mKeypadPanel);

		List<CharSequence> nBest = new ArrayList<CharSequence>();
		for (String c : mVoiceResults.candidates) {
			nBest.add(c);
		}

		// With no candidates the keypad is restored and nothing is inserted; otherwise the first
		// candidate is committed after any composition is finished.
		if (nBest.size() == 0) {
			return;
		}

		String bestResult = nBest.get(0).toString();
		mVoiceInput.logVoiceInputDelivered(bestResult.length());
		commitText();
		commitText(nBest.get(0).toString());
	}
	
	public void showTouchAirHomepage() {
		Context context = getApplicationContext();
		String url = "http://www.keyboard-maker.example";
		Uri uri=Uri.parse(url);

		Intent intent=new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);		
	}
	
	/**
	 * Key width for the current size setting, scaled by transSize; CJI uses narrower keys. With
	 * size 0 and a rate of 1.5, CJI gives transSize(76) = 114 and other types give transSize(90) =
	 * 135.
	 */
	public static int getKeyRealWidth()
	{
		int keyWidth;
		switch (mKeypadSize) {
			case 1:
				keyWidth = IsKoTypeChunJiIn() ? transSize(64+6) : transSize(76+6);
				break;			
			case 2:
				keyWidth = IsKoTypeChunJiIn() ? transSize(58+6) : transSize(68+6);
				break;
			default:
				keyWidth = IsKoTypeChunJiIn() ? transSize(70+6) : transSize(84+6);
				break;			
		}
		return keyWidth;
	}
	/**
	 * With Korean type 0 this also sets mUseCJI to true as a side effect before returning true.
	 */
	public static boolean IsKoTypeChunJiIn()
	{
		if( mPortraitKoType == 0 ) {
			mUseCJI = true;
			return true;
		}
		return false;
	}
}
