/*
 * Extends the key icon set with four diagonal swipe icons, giving eight swipe directions.
 * Constructors reuse the parent chain for the normal, pressed and four straight icons, then load
 * the diagonal ones through loadIcon. The swipe-aware onDraw is replaced so that diagonal actions
 * choose their own icon and, for a moving key, shift the rectangle on both axes. The status-only
 * onDraw, loadIcon and getDrawable are inherited unchanged.
 */
package com.daltara.milgeegle;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

// Eight-direction style
public class KeyDrawableOct extends KeyDrawable {
	/**
	 * Diagonal icons, null when built without diagonal names or when a name has no matching
	 * drawable.
	 */
	private Drawable 		mIconActionUpLeft;
	private Drawable 		mIconActionUpRight;
	private Drawable 		mIconActionDownLeft;
	private Drawable 		mIconActionDownRight;
	
	public KeyDrawableOct ( Resources res,
			String strIconNor, String strIconDown, int drawMode ) {
		// Constructors without action names leave all eight swipe icons null, so only the status
		// icons ever draw.
		super(res, strIconNor, strIconDown, drawMode);
	}
	
	public KeyDrawableOct ( Resources res,
			String strIconNor, String strIconDown, int drawMode, float fRate ) {
		super(res, strIconNor, strIconDown, drawMode,fRate);
	}
	
	public KeyDrawableOct ( Resources res,
			String strIconNor, String strIconDown, int drawMode, String strActionLeft,  
										String strActionUp,  
										String strActionRight, 
										String strActionDown,
				String strActionUpLeft, String strActionUpRight, String strActionDownLeft, String strActionDownRight) {
		// The parent call loads the normal, pressed and four straight icons before the diagonals
		// are filled in.
		super(res, strIconNor, strIconDown, drawMode, strActionLeft, strActionUp,strActionRight,strActionDown);

		mIconActionUpLeft = loadIcon(strActionUpLeft) ;
		mIconActionUpRight = loadIcon(strActionUpRight) ;
		mIconActionDownLeft = loadIcon(strActionDownLeft) ;
		mIconActionDownRight = loadIcon(strActionDownRight) ;
	}
	
	public KeyDrawableOct ( Resources res,
										String strIconNor, String strIconDown, int drawMode, float fRate, 
										String strActionLeft,  
										String strActionUp,
										String strActionRight, 
										String strActionDown,
										String strActionUpLeft, String strActionUpRight, 
										String strActionDownLeft, String strActionDownRight) {
		// The parent chain sets mRate to 1.0, so fRate is assigned last.
		super(res, strIconNor, strIconDown, drawMode, strActionLeft, strActionUp,strActionRight,strActionDown );
		
		mIconActionUpLeft = loadIcon(strActionUpLeft) ;
		mIconActionUpRight = loadIcon(strActionUpRight) ;
		mIconActionDownLeft = loadIcon(strActionDownLeft) ;
		mIconActionDownRight = loadIcon(strActionDownRight) ;
		
		mRate = fRate ;
	}
				
	
	/**
	 * Follows the same flow as the parent's swipe draw: take the status icon, let the action's
	 * icon replace it if present, shift a moving key's rectangle, then size the icon by draw mode.
	 */
	@Override
	public void onDraw(Canvas canvas, Rect rectKey, Key.KEY_STATUS status, int action, boolean bMovingKey) {
		Rect rectMove = rectKey;
		Drawable icon = null ;

		if (status == Key.KEY_STATUS.KS_NORMAL) {
			if( mIconNor != null )
				icon = mIconNor ;
		} else if ( status ==  Key.KEY_STATUS.KS_DOWN) {
			if( mIconDown != null )
				icon = mIconDown ;
		}

        	// Diagonal case labels come from TouchManagerOct and straight ones from TouchManager;
        	// all eight must be distinct constants for the switch to compile. Any other action
        	// keeps the status icon at its original place.
        	switch ( action ) {
		
		    case TouchManagerOct.MOTION_DOWN_LEFT: // down-left
				if( bMovingKey ) {
        					// A diagonal shift moves both axes by MOVE_ACT; for example, down-left
        					// turns (10,10,70,50) into (6,14,66,54).
        					rectMove = new Rect(  rectKey.left - MOVE_ACT,
        								rectKey.top + MOVE_ACT,
        								rectKey.right - MOVE_ACT,
        								rectKey.bottom + MOVE_ACT );
				}
				if( mIconActionDownLeft != null )
						icon = mIconActionDownLeft ;
				break;

		    case TouchManagerOct.MOTION_DOWN_RIGHT: // down-right
				if( bMovingKey ) {
        					rectMove = new Rect(  rectKey.left + MOVE_ACT,
        								rectKey.top + MOVE_ACT,
        								rectKey.right + MOVE_ACT,
        								rectKey.bottom + MOVE_ACT );
				}
				if( mIconActionDownRight != null )
						icon = mIconActionDownRight ;
				break;

		    case TouchManagerOct.MOTION_UP_LEFT: // up-left
				if( bMovingKey ) {
        					rectMove = new Rect(  rectKey.left - MOVE_ACT,
        								rectKey.top - MOVE_ACT,
        								rectKey.right - MOVE_ACT,
        								rectKey.bottom - MOVE_ACT );
				}
				if( mIconActionUpLeft != null )
						icon = mIconActionUpLeft ;
				break;

		    case TouchManagerOct.MOTION_UP_RIGHT: // up-right
				if( bMovingKey ) {
        					rectMove = new Rect(  rectKey.left + MOVE_ACT,
        								rectKey.top - MOVE_ACT,
        								rectKey.right + MOVE_ACT,
        								rectKey.bottom - MOVE_ACT );
				}
				if( mIconActionUpRight != null )
						icon = mIconActionUpRight ;
				break;

        		case TouchManager.MOTION_UP: // up
				if( bMovingKey ) {
        					rectMove = new Rect(  rectKey.left ,
        								rectKey.top - MOVE_ACT,
        								rectKey.right,
        								rectKey.bottom - MOVE_ACT );
				}
				if( mIconActionUp != null )
						icon = mIconActionUp ;
				break;
        				
        		case TouchManager.MOTION_RIGHT: // right
				if( bMovingKey ) {
        					rectMove = new Rect(  rectKey.left + MOVE_ACT,
        								rectKey.top  ,
        								rectKey.right + MOVE_ACT,
        								rectKey.bottom );
				}
				if( mIconActionRight != null )
						icon = mIconActionRight ;
				break;
        		case TouchManager.MOTION_LEFT: // left
				if( bMovingKey ) {
        					rectMove = new Rect(  rectKey.left - MOVE_ACT,
        								rectKey.top  ,
        								rectKey.right -MOVE_ACT,
        								rectKey.bottom );
				}
				if( mIconActionLeft != null )
						icon = mIconActionLeft ;
				break;
				
			case TouchManager.MOTION_DOWN: // down
				if( bMovingKey ) {
        					rectMove = new Rect(  rectKey.left ,
        								rectKey.top + MOVE_ACT,
        								rectKey.right,
        								rectKey.bottom + MOVE_ACT );
				}
				if( mIconActionDown != null )
						icon = mIconActionDown ;
				break;
        	}

	        	if ( icon != null ) {
       		        // Stretches the icon over the possibly shifted rectangle, then translates the
       		        // canvas back.
       		        if (mDrawMode == DM_AREA ) {
	                	canvas.translate(rectMove.left,  rectMove.top	);
		                icon.setBounds(0, 0, rectMove.width(),  rectMove.height());
		                icon.draw(canvas);
			        canvas.translate( -rectMove.left,  -rectMove.top );
			} else if ( mDrawMode == DM_ORG ) {
				// For example, a 32x48 icon in a 60x40 rectangle keeps a width of 32 (xOffset 14),
				// while its height becomes 40 - 2 = 38 with yOffset 1.
				int bitMapWidth = icon.getIntrinsicWidth();
				int bitMapHeight =  icon.getIntrinsicHeight();
				int xOffset = (rectMove.width()-bitMapWidth)>>1;
				int yOffset = (rectMove.height()-bitMapHeight)>>1;

				if( bitMapWidth >=  rectMove.width() ) {
					bitMapWidth = icon.getIntrinsicWidth();
					if( bitMapWidth >=  rectMove.width() )
						bitMapWidth = rectMove.width()-2;
					xOffset = (rectMove.width()-bitMapWidth)>>1;
				}

				if( bitMapHeight >=  rectMove.height() ) {
					bitMapHeight = rectMove.height() ;
					if( bitMapHeight >=  rectMove.height() )
						bitMapHeight = rectMove.height()-2;
					yOffset = (rectMove.height()-bitMapHeight)>>1;
				}

				canvas.translate(rectMove.left,  rectMove.top	);
				icon.setBounds(xOffset,yOffset,xOffset +bitMapWidth,yOffset +bitMapHeight);
				icon.draw(canvas);
				canvas.translate( -rectMove.left,  -rectMove.top );
        			    	} else if ( mDrawMode == DM_RATE ) {
        	    		// Each axis falls back on its own; for example, at rate 2, a 20x30 icon in
        	    		// 60x40 keeps a width of 40 (xOffset 10), but a height of 60 falls back to
        	    		// 30 (yOffset 5).
        	    		int bitMapWidth = (int)(icon.getIntrinsicWidth() * mRate);
        	    		int bitMapHeight =  (int) (icon.getIntrinsicHeight()*mRate);
				int xOffset = (rectMove.width()-bitMapWidth)>>1;
				int yOffset = (rectMove.height()-bitMapHeight)>>1;

				if( bitMapWidth >=  rectMove.width() ) {
					bitMapWidth = icon.getIntrinsicWidth();
					if( bitMapWidth >=  rectMove.width() )
						bitMapWidth = rectMove.width()-2;

					xOffset = (rectMove.width()-bitMapWidth)>>1;
				}

				if( bitMapHeight >=  rectMove.height() ) {
					bitMapHeight = icon.getIntrinsicHeight();
					if( bitMapHeight >=  rectMove.height() )
						bitMapHeight = rectMove.height()-2;
					yOffset = (rectMove.height()-bitMapHeight)>>1;
				}

				canvas.translate( rectMove.left,  rectMove.top	);
				icon.setBounds(xOffset,yOffset,xOffset +bitMapWidth,yOffset +bitMapHeight);
				icon.draw(canvas);
				canvas.translate( -rectMove.left,  -rectMove.top );
        	    } 
        	} 
	}
}
