/*
 * Abstract per-key composing state for touch input. It holds the key being composed, an index into
 * that key's codes, a count, a lock flag, the previous touch action and a motion sequence.
 * Subclasses supply the composing itself through composeString, delChar, isComposing and
 * resetCompose. increaseCode, isLastCodeIndex and getCodeLength read the base key's code array, so
 * setBase must be called before them.
 */
package com.daltara.milgeegle;

public abstract class TouchCharacter {

	protected Key mBase;
	protected int mCount;
	protected boolean mLock;
	protected int mPrevAction;
	protected boolean mShifted=false;
	protected int mCodeIndex;
	protected int[] mMotionSeq;
	protected final int MAX_SEQ=3;

	public TouchCharacter() {
		reset();
	}

	/**
	 * Builds a new Key and a new int array from the original's, so later changes to this object's
	 * sequence do not reach tOrg's array.
	 */
	public void copy(TouchCharacter tOrg) {
		mBase = null;
		if( tOrg.mBase != null )
			mBase = new Key(tOrg.mBase);
		mCount = tOrg.mCount;
		mLock = tOrg.mLock;
		mPrevAction = tOrg.mPrevAction;
		mCodeIndex = tOrg.mCodeIndex;
		mMotionSeq = null;
		if( tOrg.mMotionSeq != null ) {
			int COUNT = tOrg.mMotionSeq.length;
			mMotionSeq = new int[COUNT];
			for( int i = 0; i < COUNT; i++ )
				mMotionSeq[i] = tOrg.mMotionSeq[i];
		}
	}

	/**
	 * reset sets the previous action to MOTION_CENTER, whereas resetPrevAction sets it to
	 * MOTION_NONE; neither one allocates mMotionSeq.
	 */
	public void reset(){mCount=0;mLock=false;mPrevAction=TouchManager.MOTION_CENTER; mCodeIndex = 0;}
	public void setBase(Key base)	{mBase = base;}
	public void resetCodeIndex()	{mCodeIndex = 0;}
	public int getCodeLength()		{return mBase.getCode().length;}
	public boolean isLastCodeIndex() {return mCodeIndex==mBase.getCode().length-1;}
	public int getCodeIndex()		{return mCodeIndex;}
	public void decreaseCode() {
		// Both counters stop at zero, so extra calls leave them at zero.
		mCodeIndex--;if(mCodeIndex<0)mCodeIndex=0;
		mCount--; if( mCount < 0 ) mCount = 0;
	}
	// Advances to the next code; wraps to 0 and returns false past the last one
	public boolean increaseCode(){
		boolean bRet = false;
		mCodeIndex++;
		// For example, with three codes at index 2, the index becomes 3, wraps to 0 and the method
		// returns false.
		if( mCodeIndex >= mBase.getCode().length )	mCodeIndex = 0;
		else	bRet = true;

		return bRet;
	}

	public void resetCount()		{mCount=0;				}
	public int getPrevAction()		{return mPrevAction;	}
	public void setPrevAction(int prevAction){mPrevAction = prevAction;	}
	public void resetPrevAction()	{mPrevAction = TouchManager.MOTION_NONE;		}
	public void lock()			{mLock = true;			}
	public void unlock()		{mLock = false;			}
	public boolean isLocked()		{return mLock;			}

	public abstract String composeString(int code,boolean bShift);
	public abstract String delChar();
	public abstract boolean isComposing();
	public abstract void resetCompose();


	public String getBaseString() {
		return mBase != null && mBase.getLabel() != null? mBase.getLabel() : null;
	}
	public String getComposeStr() { return null;	}
	public boolean isContinueCompose()	{return false;}

	public void setShifted(boolean bShift)	{mShifted = bShift;}
	/**
	 * Only records the action. mMotionSeq must already be allocated with nSeqIndex in range, and
	 * the key argument is not used here.
	 */
	public void setKeyAndMotion(Key key, int nTouchAction, int nSeqIndex)
	{
		mMotionSeq[nSeqIndex] = nTouchAction;
	}
	public String reComposeStr(){return null;}
}
