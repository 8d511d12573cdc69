/*
 * Hosts a keypad view, a home menu of the same size over it and, in orientation mode 2, an adds
 * view below the keypad, placing each child itself from rectangles it computes. Within this class
 * only the constructor and resizePanel lay children out, since onLayout does nothing. onMeasure
 * reports the combined size kept in mRectArea. The home menu and adds view are static, so all
 * panels share them, and the remaining methods forward actions to SoftKeyboard or the keypad view.
 */
package com.daltara.milgeegle;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

public class KeypadPanel extends ViewGroup {
	
	private SoftKeyboard mSoftKeyboard;
	private KeypadView mKeypadView;	
	private Rect mRectKeypadArea = new Rect();
	private Rect mRectAddsArea = new Rect();
	private Rect mRectArea = new Rect();
	private static AddsView mAddsView;
	/**
	 * Created only by the first panel; each later panel reuses it and calls init with itself.
	 */
	private static HomeMenu mHomeMenu;

	public KeypadPanel(Context context, KeypadView keypadView, AddsView addsView) {
		super(context);

		this.setBackgroundColor(0xFF000000);
		
		// The context passed in must be a SoftKeyboard, or this cast throws ClassCastException.
		mSoftKeyboard = (SoftKeyboard)context;		
		
		mKeypadView = keypadView; mKeypadView.setKeypadBase(this);
		if (mHomeMenu == null) mHomeMenu = new HomeMenu(context);
		
		mRectKeypadArea.set(0, 0, mKeypadView.getKeypadWidth(), mKeypadView.getKeypadHeight());
		mKeypadView.layout(mRectKeypadArea.left, mRectKeypadArea.top, mRectKeypadArea.right, mRectKeypadArea.bottom);
		mHomeMenu.layout(mRectKeypadArea.left, mRectKeypadArea.top, mRectKeypadArea.right, mRectKeypadArea.bottom);
		mHomeMenu.setVisibility(INVISIBLE);
		mHomeMenu.init(this);
		addView(keypadView);
		addView(mHomeMenu);
		
		// Outside mode 2 the adds rectangle stays empty, so the total height equals the keypad
		// height. In mode 2, a 300-high keypad with a default adds height of 50 gives a panel 350
		// high.
		if (SoftKeyboard.getOrientMode() == 2) 
			mRectAddsArea.set(0, mRectKeypadArea.bottom, mRectKeypadArea.right, mRectKeypadArea.bottom+AddsView.getDefHeight());
		
		// Cleared on every construction, so a panel built outside mode 2 or with a null addsView
		// drops the one kept by an earlier panel.
		mAddsView = null;
        if (SoftKeyboard.getOrientMode() == 2 && addsView != null) {
        	mAddsView = addsView;
        	if (mAddsView != null) mAddsView.init(this);
        	mAddsView.layout(mRectAddsArea.left, mRectAddsArea.top, mRectAddsArea.right, mRectAddsArea.bottom);
        	addView(addsView);
		}
        
        mRectArea.set(0, 0, mRectKeypadArea.right, mRectKeypadArea.height() + mRectAddsArea.height());
        
	}

	public void resizePanel(int keypadHeight) {
		mRectKeypadArea.set(0, 0, mKeypadView.getKeypadWidth(), keypadHeight);
		mKeypadView.layout(mRectKeypadArea.left, mRectKeypadArea.top, mRectKeypadArea.right, mRectKeypadArea.bottom);
		mHomeMenu.layout(mRectKeypadArea.left, mRectKeypadArea.top, mRectKeypadArea.right, mRectKeypadArea.bottom);
    	
		if (SoftKeyboard.getOrientMode() == 2) 
			mRectAddsArea.set(0, mRectKeypadArea.bottom, mRectKeypadArea.right, mRectKeypadArea.bottom+AddsView.getDefHeight());
		
        // The adds view is laid out again only when tips are shown, yet in mode 2 the total height
        // below still includes the adds strip.
        if (SoftKeyboard.getOrientMode() == 2 && SoftKeyboard.mShowTips && mAddsView != null) {
        	mAddsView.layout(mRectAddsArea.left, mRectAddsArea.top, mRectAddsArea.right, mRectAddsArea.bottom);
		}
		mRectArea.set(0, 0, mRectKeypadArea.right, mRectKeypadArea.height() + mRectAddsArea.height());		
		measure(mRectArea.width(), mRectArea.height());
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored; the size comes only from mRectArea.
		if (mKeypadView == null) {
		      setMeasuredDimension(getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom());
		} else {
			setMeasuredDimension(mRectArea.width(), mRectArea.height());
		}
	}

	public Rect getKeypadArea() {
		return mRectKeypadArea;
	}
	
    public void showVideo() {
    	mSoftKeyboard.showVideo();
    }

    public void showManual() {
    	mSoftKeyboard.showManual();
    }
	/**
	 * Keypad and home menu share one rectangle, and these two methods show one while hiding the
	 * other; INVISIBLE keeps the hidden view's layout.
	 */
	public void showKeypad() {
    	mKeypadView.setVisibility(VISIBLE);
    	mHomeMenu.setVisibility(INVISIBLE);
	}	
	
	public void showHomeMenu() {
    	mKeypadView.setVisibility(INVISIBLE);
    	mHomeMenu.setVisibility(VISIBLE);
	}

    public void popupSetting() {
    	mSoftKeyboard.popupSetting();
    }
    
    public void popupHomepage() {
    	mSoftKeyboard.popupHomepage();
    }
    
    public void runSoundType() {
    	mKeypadView.runSoundType();
    }
    
    public void runSoundWheek(int wheek) {
    	mKeypadView.runSoundWheek(wheek);
    }
    
    public void runVibrator() {
    	mKeypadView.runVibrator();
    }

	public void popupTouchAirHomepage() {
		mSoftKeyboard.showTouchAirHomepage();
	}
}
