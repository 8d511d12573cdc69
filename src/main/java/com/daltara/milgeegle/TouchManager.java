package com.daltara.milgeegle;

public class TouchManager {
    // for Touch status
    public static final int MOTION_NONE = -1;    
    public static final int MOTION_CENTER = 0;
    public static final int MOTION_UP = 1;
    public static final int MOTION_RIGHT = 2;
    public static final int MOTION_DOWN = 3;
    public static final int MOTION_LEFT = 4;
    
    // for off-keyboard detection (off-keyboard is not used)
	protected static final int H_AREA = 0;
	protected static final int W_AREA = 0;
	protected static final int H_AREA_HALF = 0;
	protected static final int W_AREA_HALF = 0;
	
	// To recognize drag motion
	protected static final double LIMIT_TAN = Math.tan(Math.toRadians(20.0));
	// tan(110) ~ -2.75
	protected static final double LIMIT_TAN2 = Math.tan(Math.toRadians(110.0));
	// for limit drag distance
	protected static int LIMIT_MOTION_DISTANCE = 156*156;
	protected static int LIMIT_MOTION_DISTANCE2 = 156*156;
	// Limit center distance
	protected static int mLimitCenterDistance = 12*12;
	protected static int mLimitCenterDistance2 = 12*12;
	// Center limit
	protected static final int LIMIT_CENTER = 12;
    // Motion limit
	protected static final int LIMIT_MOTION = 13*12;
    // Motion limit ratio
	protected static final float LIMIT_RATIO = 2.0f;
    
    /**
     * Sets the tap radius, stored squared so distances compare without square roots.
     * mLimitCenterDistance uses the transSize result; mLimitCenterDistance2 keeps the raw argument
     * squared.
     */
    static public void setSenstive(final int fLimitDistance) {
		int INT_LIMIT_DISTANCE = SoftKeyboard.transSize(fLimitDistance);
		
		mLimitCenterDistance = INT_LIMIT_DISTANCE * INT_LIMIT_DISTANCE;
		mLimitCenterDistance2 = fLimitDistance * fLimitDistance;
    }
        
	/**
	 * Classifies a gesture into center or one of four directions. All distances are squared. A
	 * finger ending more than 156 px (squared 24336) from the key center, or a movement too
	 * diagonal, gives MOTION_NONE.
	 */
	public static int resolveMotion(Key keyDown, int startX, int startY, int endX, int endY)
	{
		int motion = MOTION_NONE;
		
		// Motion distance
		int deltaX = startX - endX;
		// Deltas are start minus end. A positive deltaX means the finger moved left; a positive
		// deltaY means up, since screen y grows downward.
		int deltaY = startY - endY;
		
		// Touch absolute distance
		int DISTANCE = (deltaX * deltaX) + (deltaY * deltaY);
		
		if (DISTANCE < mLimitCenterDistance) {
			motion = MOTION_CENTER;
		} else {
			int deltaX_center;
			int deltaY_center;
			int DISTANCE_CENTER;
			if (keyDown != null) { // Drag에서는 클릭에서 시작하여 버튼의 센터 사이거리를 구한다..
				deltaX_center = keyDown.mCenterX - endX;
				deltaY_center = keyDown.mCenterY - endY;
				DISTANCE_CENTER = (deltaX_center * deltaX_center)
						+ (deltaY_center * deltaY_center);
				if (DISTANCE_CENTER > LIMIT_MOTION_DISTANCE) {
					return motion;
				}
			} else { // for long time press
				// Without a key, the limit is measured from the start point instead.
				if (DISTANCE > LIMIT_MOTION_DISTANCE) {
					return motion;
				}
			}
		    // One axis must exceed twice the other. For example, dx=30, dy=10 is horizontal, while
		    // dx=30, dy=20 stays MOTION_NONE.
		    if (Math.abs(deltaX) > Math.abs(deltaY)) { // Horizontal
		        // Must be clearly horizontal
		    	if(Math.abs(deltaY)*LIMIT_RATIO < Math.abs(deltaX)) {
		    		if(deltaX > 0)
		    			motion = MOTION_LEFT;
		    		else
		    			motion = MOTION_RIGHT;
		    	}
		    		
		    		
		    } else { // Vertical
		    	// Must be clearly vertical
		    	if(Math.abs(deltaX)*LIMIT_RATIO < Math.abs(deltaY)) {
		    		if(deltaY > 0)
		    			motion = MOTION_UP;
		    		else
		    			motion = MOTION_DOWN;
		    	}
		    }
		}
		return motion;
	}
}
