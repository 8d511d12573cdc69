/*
 * Draws a full-panel menu view for the keypad and turns touches on it into calls on the owning
 * KeypadPanel. The view shows a background image, a version string at the bottom right, an
 * underlined link text at the bottom left, and five image buttons. init must run before the view
 * is measured or drawn, because it sets the panel, paints, background and button list that
 * onMeasure, onDraw and the touch handlers use. onTouchEvent reduces multi-pointer input to a
 * single down/move/up stream. The touch handlers track the pressed button and the link's pressed
 * flag, and request redraws through refreshUi, which onDraw paints from that shared state.
 */
package com.daltara.milgeegle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedList;

@SuppressLint("WrongCall")
public class HomeMenu extends View
{
	private static final	int				ID_BTN_MANUAL		= 1;
	private static final	int				ID_BTN_VIDEO		= 2;
	private static final	int				ID_BTN_SETTING		= 3;
	private static final	int				ID_BTN_TOUCHAIR		= 4;
	
	private static final String				STR_HOMEPAGE		= "http://www.homepage.example";
	private static final String				STR_TOUCHAIR		= "http://www.homepage.example"; 
	/**
	 * Static, so it is shared by all instances; every constructor overwrites it with the package's
	 * version name, and it keeps its previous value (null at first) if the lookup throws.
	 */
	private static String					STR_VERSION			= null; 
	private static final	int				ID_BTN_CLOSE		= 99;

	private KeypadPanel						mKeypadPanel;
	private LinkedList<CustomButton>		mListButton;
	private TextView						mTextLink;
	private Drawable						mBg;

	private boolean							mDirtied;
	/**
	 * Union of the regions requested for redraw since the last draw; onBufferDraw empties it after
	 * painting.
	 */
	private Rect							mDirtyRect			= new Rect();

	private Paint							mPaintVersion;
	private Paint							mPaintHomepage;
	/**
	 * Bounds of the link text, used as its hit area by the touch handlers.
	 */
	private Rect							mRectHomepage		= new Rect();
	private boolean							mDownHomepage		= false;
	/**
	 * Last single-pointer position, used to place the synthetic up event when a second pointer
	 * joins.
	 */
	private float							mOldPointerX;
	private float							mOldPointerY;
	/**
	 * Pointer count of the previous event; onTouchEvent compares it with the new count to detect
	 * fingers being added or lifted.
	 */
	private int								mOldPointerCount;

	/**
	 * Button currently shown pressed, or null; onBufferDraw draws the button equal to it in the
	 * pressed state.
	 */
	private CustomButton					mDownButton;


	public HomeMenu(Context context)
	{
		super(context);
		// A failed version lookup is swallowed so the view can still be constructed.
		try
		{
			PackageInfo pinfo;
			pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			STR_VERSION = pinfo.versionName;
		}
		catch (Exception e)
		{
		}
	}


	public HomeMenu(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		try
		{
			PackageInfo pinfo;
			pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			STR_VERSION = pinfo.versionName;
		}
		catch (Exception e)
		{
		}
	}


	public HomeMenu(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		try
		{
			PackageInfo pinfo;
			pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			STR_VERSION = pinfo.versionName;
		}
		catch (Exception e)
		{
		}
	}


	/**
	 * #function	public void init(KeypadPanel keypadPanel)
	 * #desc		attach to the keypad panel and build the menu buttons
	 */
	public void init(KeypadPanel keypadPanel)
	{
		// Scales design sizes; e.g. at rate 1.5 the text size becomes 30 and each button 357 by
		// 109, since 73*1.5 = 109.5 is truncated.
		float RATE = Keypad.getRate();
		final int SKIN_THEME = SoftKeyboard.getSkinTheme();
		// Theme 0 gives an empty prefix, and theme n otherwise gives "theme(n+1)_"; e.g. theme 1
		// gives "theme2_".
		final String ICON_PREFIX = SKIN_THEME == 0 ? "" : String.format("theme%d_", SKIN_THEME + 1);

		mBg = KeyDrawable.loadIcon("k_b33");

		mPaintVersion = new Paint();
		mPaintVersion.setTextSize((int) (20 * RATE));
		mPaintVersion.setTextAlign(Paint.Align.RIGHT);
		mPaintVersion.setAntiAlias(true);
		mPaintVersion.setDither(true);
		mPaintVersion.setARGB(0xFF, 0xC0, 0xC0, 0xC0);

		mPaintHomepage = new Paint();
		mPaintHomepage.setTextSize((int) (20 * RATE));
		mPaintHomepage.setTextAlign(Paint.Align.LEFT);
		mPaintHomepage.setTypeface(Typeface.create((String) null, Typeface.ITALIC));
		mPaintHomepage.setUnderlineText(true);
		mPaintHomepage.setAntiAlias(true);
		mPaintHomepage.setDither(true);
		mPaintHomepage.setARGB(0xFF, 0x00, 0x00, 0x00);
		// Measures the link text, then moves its rectangle to 5 px from the left and 5 px above
		// the bottom edge, using the height getHeight reports at this call.
		mPaintHomepage.getTextBounds(STR_HOMEPAGE, 0, STR_HOMEPAGE.length(), mRectHomepage);
		mRectHomepage.offsetTo(5, this.getHeight() - (mRectHomepage.height() + 5));

		Resources res = getContext().getResources();
		KeyDrawable iconKeyBack = new KeyDrawable(res, "menu_btn_bg", "menu_btn_bg_on", KeyDrawable.DM_ORG);

		// If init ran earlier with a panel, this view is detached from it before the new panel is
		// stored.
		if (mKeypadPanel != null)
			mKeypadPanel.removeView(this);
		mKeypadPanel = keypadPanel;

		this.setBackgroundColor(0xFF8F8FFF);

		final Rect rectArea = mKeypadPanel.getKeypadArea();
		final int BTN_W = (int) (238 * RATE);
		final int BTN_H = (int) (73 * RATE);
		// The horizontal margin is one sixteenth of the width left beside one button, and the
		// vertical margin is half the height left under four stacked buttons; e.g. a 800x400 area
		// at rate 1 gives (800-238)>>4 = 35 and (400-292)>>1 = 54.
		final int MARGINE_H = ((rectArea.width() - BTN_W) >> 4);
		final int MARGINE_V = ((rectArea.height() - (BTN_H * 4)) >> 1);
		int nLeft, nTop, nRight, nBottom;

		mListButton = new LinkedList<CustomButton>();

		// left column: manual, video, setting, close
		nLeft = MARGINE_H;
		// The left column starts half a vertical margin down, and each rect is inset 3 px on every
		// side so adjacent buttons show a gap.
		nRight = nLeft + BTN_W;
		nTop = (MARGINE_V / 2);
		nBottom = nTop + BTN_H;
		mListButton.add(new CustomButton(this.getContext(), ID_BTN_MANUAL, "", new Rect(nLeft+3, nTop+3, nRight-3, nBottom-3), iconKeyBack, new KeyDrawable(res, "menu_btn01", "menu_btn01", KeyDrawable.DM_ORG)));
		// Steps one button height down for the next button in the column.
		nTop += BTN_H; nBottom += BTN_H;
		mListButton.add(new CustomButton(this.getContext(), ID_BTN_VIDEO, "", new Rect(nLeft+3, nTop+3, nRight-3, nBottom-3), iconKeyBack, new KeyDrawable(res, "menu_btn02", "menu_btn02", KeyDrawable.DM_ORG)));
		nTop += BTN_H; nBottom += BTN_H;
		mListButton.add(new CustomButton(this.getContext(), ID_BTN_SETTING, "", new Rect(nLeft+3, nTop+3, nRight-3, nBottom-3), iconKeyBack, new KeyDrawable(res, "menu_btn03", "menu_btn03", KeyDrawable.DM_ORG)));
		nTop += BTN_H; nBottom += BTN_H;
		mListButton.add(new CustomButton(this.getContext(), ID_BTN_CLOSE, "", new Rect(nLeft+3, nTop+3, nRight-3, nBottom-3), iconKeyBack, new KeyDrawable(res, "menu_btn04", "menu_btn04", KeyDrawable.DM_ORG)));

		// right column: one tall button
		nLeft = MARGINE_H + BTN_W + MARGINE_H;
		// The tall button sits one margin right of the left column and spans four button heights,
		// starting a quarter button below the vertical margin; with the numbers above, top = 54 +
		// 18 = 72 and bottom = 72 + 292 = 364.
		nRight = nLeft + BTN_W;
		nTop = MARGINE_V + (BTN_H / 4);
		nBottom = nTop + (BTN_H << 2);
		mListButton.add(new CustomButton(this.getContext(), ID_BTN_TOUCHAIR, "", new Rect(nLeft+3, nTop+3, nRight-3, nBottom-3), 
			new KeyDrawable(res, "k_b31", "k_b31", KeyDrawable.DM_ORG), 
			new KeyDrawable(res, "k_b31", "k_b31", KeyDrawable.DM_ORG))
			);
	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The view takes the size of the panel's keypad area instead of honouring the measure
		// specs.
		final Rect rectArea = mKeypadPanel.getKeypadArea();
		if (rectArea != null)
			setMeasuredDimension(rectArea.width(), rectArea.height());
	}


	/* (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		onBufferDraw(canvas);
	}


	private void onBufferDraw(Canvas canvas)
	{
		// The background is stretched over the whole view on every draw.
		mBg.setBounds(0, 0, this.getWidth(), this.getHeight());
		mBg.draw(canvas);

		// Right-aligned 5 px from the right edge, with the baseline raised by half of (text size -
		// descent); the cast happens before the division, so size 20 with descent 5 gives 15/2 = 7
		// px.
		canvas.drawText(STR_VERSION, this.getWidth() - 5,
			this.getHeight() - (int) (mPaintVersion.getTextSize() - mPaintVersion.descent()) / 2,
			mPaintVersion
			);

		// The link is blue while mDownHomepage is set and grey otherwise.
		if (mDownHomepage)
			mPaintHomepage.setARGB(0xFF, 0x00, 0x00, 0xFF);
		else
			mPaintHomepage.setARGB(0xFF, 0x80, 0x80, 0x80);
		canvas.drawText(STR_HOMEPAGE, 5.0f,
			this.getHeight() - (int) (mPaintHomepage.getTextSize() - mPaintHomepage.descent()) / 2,
			mPaintHomepage
			);

		for (int i=0; i < mListButton.size(); i++)
		{
			CustomButton btn = mListButton.get(i);
			if (btn != null)
				btn.onDraw(canvas, btn == mDownButton);
		}

		// The pending region is cleared only after everything has been painted.
		mDirtyRect.setEmpty();
	}


	public void refreshUi(Rect rectDirty)
	{
		// Grows the pending region instead of replacing it, so several requests before one draw
		// merge; invalidate then schedules onDraw.
		mDirtyRect.union(rectDirty.left, rectDirty.top, rectDirty.right, rectDirty.bottom);
		mDirtied = true;
		this.invalidate();
	}


	public void refreshUi()
	{
		mDirtyRect.union(0, 0, this.getWidth(), this.getHeight());
		mDirtied = true;
		this.invalidate();
	}


	@Override
	public boolean onTouchEvent(MotionEvent me)
	{
		boolean bRet = false;
		int newPointerCount = me.getPointerCount();
		int action = me.getAction();
		long eventTime = me.getEventTime();
		// When the pointer count changes to one, a down is synthesized at the current point, and
		// if this event is itself an up it is also delivered as the release. Any other new count
		// sends an up at the last single-pointer position, ending the press there.
		if (newPointerCount != mOldPointerCount)
		{
			if (newPointerCount == 1)
			{
				MotionEvent ev = MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_DOWN, me.getX(), me.getY(), me.getMetaState());
				bRet = onModifiedTouchEvent(ev, false);
				ev.recycle();
				if (action == MotionEvent.ACTION_UP)
					bRet = onModifiedTouchEvent(me, true);
			}
			else
			{
				// cancel
				MotionEvent ev = MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_UP, mOldPointerX, mOldPointerY, me.getMetaState());
				bRet = onModifiedTouchEvent(ev, true);
				ev.recycle();
			}
		}
		else if (newPointerCount == 1)
		{
			// With one steady pointer the event passes straight through, and its position is
			// remembered for a later synthetic up.
			bRet = onModifiedTouchEvent(me, false);
			mOldPointerX = me.getX();
			mOldPointerY = me.getY();
		}
		else
		{
			// Events from a steady count of several pointers are consumed without any action.
			bRet = true;
		}
		mOldPointerCount = newPointerCount;
		return bRet;
	}


		/**
		 * Linear search in list order; the first button whose area contains the point wins, and
		 * null means no hit.
		 */
		protected CustomButton getButtonByPos(int x, int y)
	{
		for (int i=0; i < mListButton.size(); i++)
		{
			CustomButton btn = mListButton.get(i);
			if (btn.isInside(x, y))
				return btn;
		}
		return null;
	}


	/**
	 * Actions other than down, move and up, such as cancel, are ignored; the event is reported as
	 * handled in every case, so the view keeps receiving the gesture.
	 */
	private boolean onModifiedTouchEvent(MotionEvent motion, boolean bPoly)
	{
		switch (motion.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				onTouchDown(motion);
				break;

			case MotionEvent.ACTION_MOVE:
				onTouchMove(motion);
				break;

			case MotionEvent.ACTION_UP:
				onTouchUp(motion);
				break;
		}

		return true;
	}

	private void onTouchDown(MotionEvent motion)
	{
		int centerX = (int) motion.getX();
		int centerY = (int) motion.getY();
		// A down presses the button under the finger, or else the link, with vibration and sound
		// feedback and a redraw of just that area; a touch elsewhere redraws the whole view.
		mDownHomepage = false;
		mDownButton = getButtonByPos(centerX, centerY);
		if (mDownButton != null)
		{
			mKeypadPanel.runVibrator();
			mKeypadPanel.runSoundType();
			refreshUi(mDownButton.getArea());
		}
		else if (mRectHomepage.contains(centerX, centerY))
		{
			if (!mDownHomepage)
			{
				mDownHomepage = true;
				mKeypadPanel.runVibrator();
				mKeypadPanel.runSoundType();
				refreshUi(mRectHomepage);
			}
		}
		else
			refreshUi();
	}

	private void onTouchMove(MotionEvent motion)
	{
		int centerX = (int) motion.getX();
		int centerY = (int) motion.getY();

		// Sliding onto a different button vibrates and redraws that button; sliding onto the link
		// presses it; anywhere else releases the link. The button under the finger, or null,
		// becomes the pressed one in every branch.
		CustomButton btn = getButtonByPos(centerX, centerY);
		if (btn != null && mDownButton != btn)
		{
			mDownHomepage = false;
			mKeypadPanel.runVibrator();
			refreshUi(btn.getArea());
		}
		else if (mRectHomepage.contains(centerX, centerY))
		{
			if (!mDownHomepage)
			{
				mDownHomepage = true;
				mKeypadPanel.runVibrator();
				refreshUi(mRectHomepage);
			}
			else
				refreshUi();
		}
		else
		{
			mDownHomepage = false;
			refreshUi();
		}

		mDownButton = btn;
	}

	private void onTouchUp(MotionEvent motion)
	{
		int centerX = (int) motion.getX();
		int centerY = (int) motion.getY();
		CustomButton btn = getButtonByPos(centerX, centerY);
		mDownHomepage = false;
		// A click needs the release over the same button that was pressed, so sliding off a button
		// and releasing elsewhere triggers nothing.
		if (btn != null && btn == mDownButton)
		{
			onCustomButtonClicked(btn.getBtnId());
		}
		mDownButton = null;

		// Releasing over the link opens it regardless of where the press began.
		if (mRectHomepage.contains(centerX, centerY))
		{
			mKeypadPanel.popupHomepage();
			refreshUi(mRectHomepage);
		}

		if (btn != null)
			refreshUi(btn.getArea());
		else
			refreshUi();
	}


	/**
	 * Maps the button ids assigned in init to panel actions; any other id does nothing.
	 */
	private void onCustomButtonClicked(int id)
	{
		switch (id)
		{
			case ID_BTN_MANUAL:
				mKeypadPanel.showManual();
				break;

			case ID_BTN_VIDEO:
				mKeypadPanel.showVideo();
				break;

			case ID_BTN_SETTING:
				mKeypadPanel.popupSetting();
				break;

			case ID_BTN_TOUCHAIR:
				mKeypadPanel.popupTouchAirHomepage();
				break;

			case ID_BTN_CLOSE:
				mKeypadPanel.showKeypad();
				break;
		}
	}
}
