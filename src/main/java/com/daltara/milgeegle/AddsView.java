/*
 * Shows a strip of numbered two-line usage tips that advance on a tap or after a 15-second timer
 * posted through mHandler. A tap in a fixed area instead calls popupHomepage on the shared
 * SoftKeyboard. changeTip moves mCurIndex forward, wraps it, redraws, and re-arms the timer.
 * startTip and stopTip arm or cancel that timer from outside. onSizeChanged computes the text
 * positions and text rectangle that onDraw and onTouchEvent later rely on, and a separate Runnable
 * slides two rectangles upward in steps.
 */
package com.daltara.milgeegle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class AddsView extends View {


    /**
     * Message code for the auto-advance timer; changeTip removes any pending copy before posting a
     * new one, so at most one timer message from these methods is queued.
     */
    private static final int MSG_AUTO_CHANGE_TIP = 1000;
    /**
     * Delay in milliseconds between automatic tip changes, i.e. 15 seconds.
     */
    private static final int INTVAL_AUTO_CHANGE_TIP = 15000;

    /**
     * Each row holds two display lines: the first is drawn with a 1-based "n. " prefix at mTop[0],
     * the second at mTop[1] and slightly indented.
     */
    private static final String mText[][] = {                                                   
	    {"글쓰듯이 \"고\"에서 [ㄱ] 자판을 우로 밀면", "\"과\"가 되고 이어 아래로 밀면 \"괘\"가 되요."},
        {"\"구\"에서 [ㄱ] 자판을 위로 밀면", "\"귀\"가 되요."},
        {"[ㄱ] 자판을 연속해서 두 번 터치하면", "\"ㄲ\"이 되요."},
        {"\"가\"에서 [ㅇ] 자판까지 밀면", "\"강\"이 되요."},
        {"\"가\"에서 대각선으로 밀면", "\"그\"나 \"기\"가 되요."},
        {"[ㅣㅡ] 모음 버튼을 위나 아래로 밀면", "\"ㅣ\"가 되요."},
        {"[ㅣㅡ] 모음 버튼을 왼쪽이나 오른쪽으로", "밀면 \"ㅡ\"가 되요."},
        {"[ㅣㅡ] 모음 버튼을 한번 터치는 \"ㅣ\",", "두번 터치는\"ㅡ\", 세번 터치는 \"ㅢ\"가 되요."},
        {"[ㅣㅡ] 모음 버튼을 대각선으로 밀어도", "\"ㅢ\"가 한번에 입력되요."},
        {"자음을 밀어 모음과 결합한 후", "[ㅣㅡ] 모음 버튼까지 가면 \"ㅣ\"가 추가 되요."},
        {"천지인 기능이 설정되어 있으면", "[ㅣㅡ] 모음 버튼만으로 모든 모음이 되요."},
        {"천지인 기능이 설정되어 있으면 \"고\"에서", " [ㅣㅡ] 모음 버튼을 누르면 \"교\"가 되요."},
        {"[M]을 클릭하면 사용법, 동영상,", "설정 메뉴가 나와요."},
        {"[M]을 아래로 밀면 자판을", "숨길 수 있어요."},
        {"[M]을 위로 밀면 음성인식 기능을", "사용할 수 있어요."},
        {"[M]을 왼쪽으로 밀면",                                
         "수정내역을 볼 수 있어요."},
         {"설정에서 스킨을 클래식, 다크, 퍼플 등", "다양하게 선택할 수 있어요."},
         {"설정에서 세로 모드 자판을 다양하게","선택할 수 있어요."},
         {"세로 모드 자판에서 한글을","가나다/ㅂㅈㄷ/쿼티 중 선택할 수 있어요."},
         {"세로 모드 자판에서 영어를","ABC/쿼티 중 선택할 수 있어요."},
         {"세로 모드 자판에서 숫자를","123/쿼티 중 선택할 수 있어요."},
         {"세로 모드 자판에서 한손으로만 쓸 때는","자판 사이즈를 작게 변경해 보세요."},
         {"세로 모드 자판에서 오른손, 왼손에 맞게","자판 위치를 변경해 보세요."},
         {"세로 모드 자판에서 삭제/공백/엔터.. 등","하단 메뉴 배치 순서를 변경할 수 있어요."},
		{"진동을 바꾸고 싶으세요?","설정에서 조절해서 쓰세요."},
     	{"버튼음을 바꾸고 싶으세요?","설정에서 선택할 수 있어요."},
     	{"버튼음을 키우거나 줄이고 싶으세요?","설정에서 선택할 수 있어요."},
        {"버튼을 밀 때 오타가 나나요?","설정에서 민감도를 조절해 보세요."},
        {"한글에서 [M]을 오른쪽으로 밀면",                                
         ".,?! 를 입력할 수 있어요."},
     	{"ABC 영어에서 [M]을 오른쪽으로 밀면",                                
         "www., .com, co.kr 등을 입력할 수 있어요."},
        {"ㅠㅠ 같이 모음만 필요하세요?",                                 
         " [자판변경] 버튼을 우로 한번더 미세요."},
		{"ABC 영어 대/소문자 자판 전환은",                                
		 "[자판변경] 버튼을 좌로 한번더 미세요."}, 
		{"기호1/기호2 자판 전환은",                                
		 "[자판변경] 버튼을 아래로 한번더 미세요."}, 
		{"ABC영어 자판을 위로 밀면",                                
		 "대문자와 소문자가 바뀌어요."}, 
		{"ABC영어 자판에서도 숫자를",                                
		 "입력할 수 있어요."}, 
		{"ABC영어에서 [/] 자판을  밀면",                                
		 "0과 다른 기호가 입력되요."}, 
		{"가가, 호호 같은 낱말을 쓸 때는",                                
		 "[다음글입력] 버튼을 이용하세요."}, 
		{"[다음글입력], [next] 등의 버튼을",                                
		 "아래로 밀면 엔터키가 되요."}, 
		{"[스페이스바]에 방향키 기능도 있어요.",                                
		 "상하좌우로 밀어서 사용해 보세요."}, 
		{"[Del]키를 누르면 왼쪽 글자가,",                                
		 "오른쪽으로 밀면 오른쪽 글자가 삭제되요."}, 
		{"[Del]키를 위로 밀면 앞 단어가",                                
		 "아래로 밀면 뒷 단어가 삭제되요."}, 
		{"엔터키에서도 [스페이스바]나 [Del]키를",                                
		 "쓸 수 있어요."}, 
		{"한글에서 숫자 있는 버튼을 길게 누르면",                                
		 "자판 전환없이 숫자를 쓸 수 있어요."}, 
		{"한글에서 ^^, ㅠㅠ 등 버튼을 길게 누르면",                                
		 "각종 이모티콘을 쓸 수 있어요."}, 
		{"한글에서 ~ 버튼을 길게 누르면",                                
		 "각종 기호를 쓸 수 있어요."}, 
		{"한글에서 사용자 버튼을 길게 누르면",                                
		 "각종 상용구를 쓸 수 있어요."}, 
		{"특정 상용구버튼을 길게 누르면",                                
		 "사용자 임의로 문장을 편집할 수 있어요."}, 
		{"쿼티자판을 길게 누르거나 위아래로 밀면",                                
		 "영어 대문자, 쌍자음, 숫자 등이 입력되요."}, 
		{"영어 쿼티자판의 shift키를 두번 터치시",                                
		 "영어 대문자만 계속 쓸 수 있어요."}, 
		{"쿼티자판에서 지구를 길게 누르면",                                
		 "음성인식 기능을 사용할 수 있어요."}, 
		{"쿼티자판에서 [숫자키] 버튼을 길게 누르면",                                
		 "설정으로 들어가요."}, 
        {"이 Tip의 설명이 충분하다면",                   
		 "설정에서 숨길 수 있어요."}, 

    };                                                  

    private KeypadPanel mKeypadPanel;

    private int mCurIndex;
    private Paint mPaintText;
    private Paint mPaintTextBack;
    private Rect mRectClickArea;
    private Rect mRectText; 
 
    private Drawable mAd[];

    private Rect mRectAd[];        // icon rect.
    private Rect mRectActive;


    private int mDownX;
    private int mDownY;

	/**
	 * Selects which of the two mRectAd slots is the leading one; doAnimation flips it between 0
	 * and 1 after each slide.
	 */
	private int mForeIconIdx = 0;
    /**
     * Index 0 positions the first tip line, index 1 the second; both are filled in onSizeChanged.
     */
    private int mLeft[]= new int[2];
    private int mTop[]= new int[2];

    Thread mThreadAnim;

    public AddsView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.adview);

    	// Click area in raw pixels, x 40 to 120 and y 12 to 52, not scaled through transSize like
    	// the text size.
    	mRectClickArea = new Rect(40, 0x0c, 120, 0x34);
    	mRectText = new Rect();


        mPaintText = new Paint();
        mPaintText.setARGB(0xff, 0xff, 0xff, 0xff);     // pure white color
        mPaintText.setAntiAlias(true);
        mPaintText.setDither(true);
        mPaintText.setTextSize(SoftKeyboard.transSize(16));
        mPaintText.setTextAlign(Paint.Align.LEFT);

        mPaintTextBack = new Paint();
        mPaintTextBack.setARGB(0xff, 0x33, 0x36, 0x38);     // dark gray color

        // Starts at -1 so the increment in changeTip lands on tip 0.
        mCurIndex = -1;
        changeTip();
    }

    public void init(KeypadPanel kp) {
        // Detaches this view from any previous panel before the new one is stored.
        if( mKeypadPanel != null ) {
            mKeypadPanel.removeView(this);
        }
        mKeypadPanel = kp;
    }

    static public int getDefHeight() {
        // Height is 12 scaled units when tips are off and 64 when on; doAnimation also uses it as
        // its step count.
        return !SoftKeyboard.mShowTips ? SoftKeyboard.transSize(12) : SoftKeyboard.transSize(64) ;
    }

    public void start() {
        if( mThreadAnim != null)
        	mThreadAnim.start();
    }
    public void stop() {
        if( mThreadAnim != null )
        	mThreadAnim.stop();
    }

    public boolean onTouchEvent(MotionEvent me) {
        int x = (int)me.getX();
    	int y = (int)me.getY();
    	Log.d("tipuser01", "ADDS : " + x + ", " + y);
    	if( me.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = x;
            mDownY = y;
        } else if( me.getAction() == MotionEvent.ACTION_UP) {
            // A tap counts only when both the down and up points fall in the same rectangle, so a
            // drag that starts elsewhere does nothing. The click area is tested first and so wins
            // any overlap.
            if( mRectClickArea.contains(x, y) && mRectClickArea.contains(mDownX, mDownY)) {
                SoftKeyboard.gSoftKeyboard.popupHomepage();
            }else if( mRectText.contains(x, y) && mRectText.contains(mDownX, mDownY)) {
                changeTip();
            }
        }
        // Consuming every event is what lets ACTION_UP arrive after ACTION_DOWN.
        return true;
    }

    public void onSizeChanged (int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);

        // Example for w=480, h=64: mLeft[0]=168, mLeft[1]=182 (480*0.03=14.4 truncates to 14),
        // mTop[0]=22, mTop[1]=44.
        mLeft[0] = (int) (w * 0.35);
        mLeft[1] = mLeft[0] + (int) (w * 0.03);
        mTop[0] = (int)(h * 0.35);
        mTop[1] = (int)(h * 0.7); 
        
        // Spans from the first text column to the right edge at full height; it is both the dark
        // text background and the tap target for changeTip.
        mRectText.set(mLeft[0], 0, w, h);
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if( SoftKeyboard.mShowTips && mText != null ) {
            // Out-of-range indexes are reset to 0 before mText is indexed.
            if( mCurIndex < 0 || mCurIndex >=  mText.length) {
                mCurIndex = 0;
            }

			canvas.drawRect(mRectText, mPaintTextBack);

    	    // draw desc
    	    int yOff = (int)((mPaintText.getTextSize() - mPaintText.descent()) / 2);
            // yOff is half of textSize minus descent, and it pushes the baseline down so each line
            // sits roughly centered on its mTop value; with size 16 and descent 4 it is 6.
            canvas.drawText( (mCurIndex+1) +". " + mText[mCurIndex][0], mLeft[0], mTop[0]+ yOff, mPaintText);
            canvas.drawText(mText[mCurIndex][1], mLeft[1], mTop[1]+ yOff, mPaintText);
        } else {
            // With tips turned off the strip is filled solid black.
            canvas.drawARGB(0xff, 0, 0, 0);
        }
    }

    /**
     * Each cycle places the leading rectangle at y 0–64 and the other at 64–128, then moves both
     * up one pixel per step for getDefHeight() steps, posting a message and sleeping 50 ms per
     * step. It then swaps the leading index and pauses 3 seconds, looping forever.
     */
    private Runnable doAnimation = new Runnable(){
    	
    	public void run() {
    		
    		while(true) {
    			mRectAd[mForeIconIdx] = new Rect(0, 0, 480, 0+ 64);
        		mRectAd[(mForeIconIdx+1)%2] = new Rect(0, 64, 480, 64 + 64);
    			
    			Rect rectCur = mRectAd[mForeIconIdx];
    			Rect rectNext = mRectAd[(mForeIconIdx +1)%2];

    			// animation forward 
    			for(int i=0; i< AddsView.getDefHeight(); i++) {
    				rectCur.top--;
    				rectCur.bottom--;
    				rectNext.top--;
    				rectNext.bottom--;
    				mHandler.sendMessage( Message.obtain());	        				
    				safeSleep( 50 );
    			}
    			// Toggles between 0 and 1, so the rectangle that slid in leads the next cycle.
    			mForeIconIdx = (++mForeIconIdx) % 2;
    			safeSleep(3000);
    		}
        }
        // An interrupted sleep is only logged, and the loop carries on.
        public void safeSleep(int msec) {
            try {
                Thread.sleep(msec);
                
            } catch (Exception e) {
                Log.e("AddsView",e.toString());
            }				        				    				            	
        }
    };

    public void changeTip() {
        // remove message 
        mHandler.removeMessages(MSG_AUTO_CHANGE_TIP);
        // check
        mCurIndex ++;
        // Wraps back to the first tip after the last one.
        if( mText.length <= mCurIndex ) {
            mCurIndex = 0;  
        }
        // draw
        invalidate();
        // next message
        if( SoftKeyboard.mShowTips && SoftKeyboard.mWindowShown )
        {
        	// Re-arms only while tips are shown and the keyboard window is up, so once either is
        	// false the cycle ends and startTip has to restart it.
        	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_AUTO_CHANGE_TIP),INTVAL_AUTO_CHANGE_TIP);
        }
    }
    public void startTip() {
        // Cancelling first keeps repeated startTip calls from stacking timer messages.
        stopTip();
        if( SoftKeyboard.mShowTips ) 
        {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_AUTO_CHANGE_TIP),INTVAL_AUTO_CHANGE_TIP);
        }
    }
    public void stopTip() {
        mHandler.removeMessages(MSG_AUTO_CHANGE_TIP);
    }


    // message handler.
    public Handler mHandler = new Handler(){                            
        // The no-argument Handler binds to the Looper of the thread that builds this view, so
        // changeTip and its invalidate run on that thread.
        public void handleMessage(Message msg) {                        
            if( msg.what == MSG_AUTO_CHANGE_TIP ) {
                changeTip();
            }
        }                                                               
    };   
 
}
