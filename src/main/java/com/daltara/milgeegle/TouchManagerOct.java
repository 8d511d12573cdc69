/*
 * Sorts a touch from its start point to its end point into one of nine motions, adding four
 * diagonals to TouchManager's center and four axes. A short move counts as center. A move that
 * ends too far from the pressed key's center gives none, and so does a move that is too long when
 * no key is given. Every other move is sorted by the slope deltaY/deltaX, with negative deltaY
 * taken as up.
 */
package com.daltara.milgeegle;

public class TouchManagerOct extends TouchManager {
    public static final int MOTION_UP_LEFT = 5;
    public static final int MOTION_UP_RIGHT = 6;
    public static final int MOTION_DOWN_LEFT = 7;
    public static final int MOTION_DOWN_RIGHT = 8;

    /**
     * Slope bands: a magnitude of at most 1/2.25 (about 0.44) is horizontal, at least 2.25 is
     * vertical, and anything between is diagonal.
     */
    private static final float MOVE_VERT = (float)2.25;
    private static final float MOVE_HORI = (float)(1/2.25);

	public static int resolveMotion(Key keyDown, int startX, int startY, int endX,
			int endY) {
		// Unlike TouchManager, the deltas here are end minus start.
		int deltaX = endX - startX;
		int deltaY = endY - startY;
		int motion = MOTION_NONE;
		
		// Touch absolute distance
		int DISTANCE = (deltaX * deltaX) + (deltaY * deltaY);
		
		// Both sides are squared distances, so no square root is needed; setSenstive sets the
		// threshold.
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
					return MOTION_NONE;
				}
			} else { // for long time press
				if (DISTANCE > LIMIT_MOTION_DISTANCE) {
					return MOTION_NONE;
				}
			}
			
			// A zero deltaX is treated as a huge slope, so a purely vertical move lands in the
			// vertical band.
			final float TAN = deltaX == 0 ? (float)9999999.0
					: (deltaY == 0 ? (float)0.0 : (float)((double)deltaY / deltaX));

			float abstan = Math.abs(TAN);

			if (-MOVE_HORI <= TAN && TAN <= MOVE_HORI) { // Horizontal
				if (deltaX > 0)
					motion = MOTION_RIGHT;
				else
					motion = MOTION_LEFT;
			} else if (MOVE_VERT <= TAN || TAN <= -MOVE_VERT) { // Vertical
				if (deltaY < 0)
					motion = MOTION_UP;
				else
					motion = MOTION_DOWN;
			} else if (MOVE_HORI < TAN && TAN < MOVE_VERT) {
				// A positive slope: deltaX 10 and deltaY 10 give slope 1, which is down-right,
				// while both deltas at -10 give up-left.
				if (deltaX > 0)
					motion = MOTION_DOWN_RIGHT;
				else
					motion = MOTION_UP_LEFT;
			} else if (0 > TAN && TAN > -MOVE_VERT) {
				if (deltaX > 0)
					motion = MOTION_UP_RIGHT;
				else
					motion = MOTION_DOWN_LEFT;
			} else
				motion = MOTION_NONE;
		}
		return motion;
	}
}
