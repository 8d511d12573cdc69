/*
 * Holds the icons for a key's normal and pressed states and for four swipe directions, loading
 * each from a drawable resource name, and paints the chosen one into the key's rectangle.
 * Constructors chain so that the names become Drawables through loadIcon, and a missing name
 * leaves a null field. The swipe-aware onDraw starts from the status icon, lets a direction icon
 * replace it, and for a moving key shifts the rectangle MOVE_ACT px. Both draw methods then size
 * the icon by mDrawMode: stretch to the area, centre at intrinsic size, or centre scaled by mRate,
 * shrinking to two pixels less than the key when too big.
 */
package com.daltara.milgeegle;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class KeyDrawable {
	/**
	 * Scale used only by DM_RATE; it stays 1.0 unless a constructor taking fRate sets it.
	 */
	protected float       	mRate= 1.0f;
	/**
	 * Static, so each constructor overwrites one value shared by all instances.
	 */
	protected static Resources   	mRes;
	/**
	 * One of DM_ORG, DM_AREA or DM_RATE; any other value makes both onDraw methods draw nothing.
	 */
	protected int 			mDrawMode;
	protected Drawable 		mIconNor;
	protected Drawable		mIconDown;
	/**
	 * Swipe-direction icons stay null unless a constructor taking action names loads them; a null
	 * one leaves the status icon in place.
	 */
	protected Drawable 		mIconActionUp;
	protected Drawable 		mIconActionDown;
	protected Drawable 		mIconActionLeft;
	protected Drawable 		mIconActionRight;
	
	public static final int KEY_ALPHA = 255 ;
	public static final int MOVE_ACT_HALF = 2 ;
	/**
	 * Pixels a moving key's rectangle shifts toward the swipe direction.
	 */
	public static final int MOVE_ACT = 4 ;
	// Draw Mode
	public static final int DM_ORG = 0 ;
	public static final int DM_AREA = 1 ;
	public static final int DM_RATE = 2 ;

	// Icon  Resource name
	private static final String STR_DOMAIN = "com.daltara.milgeegle";
	private static final String STR_DRAWABLE = "drawable";
	
	// Same icon for normal and down state
	public KeyDrawable ( Resources res,
			String strIconNor,  int drawMode ) {
		  
		mDrawMode = drawMode ;
		mRes = res ;
		
		// Both states share one Drawable object, so the pressed key looks the same as the normal
		// one.
		mIconDown = mIconNor = loadIcon(strIconNor) ;
	}
	
	public KeyDrawable ( Resources res,
			String strIconNor, String strIconDown, int drawMode, float fRate ) {
		  
		mDrawMode = drawMode ;
		mRes = res ;
		
		mIconNor  = loadIcon(strIconNor) ;
		mIconDown = loadIcon(strIconDown) ;	
		
		mRate = fRate ;
	}
	
	// Always Stretch to the key area
	public KeyDrawable ( Resources res,
			String strIconNor ) {
		this( res, strIconNor, DM_AREA);
	}
	
	
	// Always Stretch to the key area
	public KeyDrawable ( Resources res,
			String strIconNor, String strIconDown  ) {
		this( res, strIconNor, strIconDown, DM_AREA, 1.0f);
	}
	
	public KeyDrawable ( Resources res,
			String strIconNor, String strIconDown, int drawMode ) {
		this( res, strIconNor, strIconDown, drawMode, 1.0f);	  
	}
	// Custom Size
	public KeyDrawable ( Resources res,
			String strIconNor, String strIconDown, int drawMode, float fRate, 
			String strActionLeft,  
			String strActionUp,  
			String strActionRight, 
			String strActionDown ) {
		// The chained constructors end in one that sets mRate to 1.0, so fRate has to be assigned
		// after the call.
		this( res, strIconNor, strIconDown, drawMode,
				strActionLeft,  
				strActionUp,  
				strActionRight, 
				strActionDown 
				);  
				
		mRate = fRate ;
	}

	
	public KeyDrawable ( Resources res,
			String strIconNor, String strIconDown, int drawMode, 
			String strActionLeft,  
			String strActionUp,  
			String strActionRight, 
			String strActionDown ) {
		
		// Loads the normal and pressed icons through the chain first, then the four swipe icons.
		this( res,  strIconNor,  strIconDown,  drawMode );
		
		mIconActionUp    = loadIcon(strActionUp) ;
		mIconActionDown  = loadIcon(strActionDown) ;
		mIconActionLeft  = loadIcon(strActionLeft) ;
		mIconActionRight = loadIcon(strActionRight) ;
	}
	
	// The names of icons follow R.Drawable.xxx
	public static Drawable loadIcon ( String strDrawableName ) {
		
		Drawable icon = null ; 

		// Returns null without any lookup when there is no name or SoftKeyboard.mResources is not
		// yet set.
		if(strDrawableName == null  || SoftKeyboard.mResources == null || strDrawableName == "" ) 
			return icon ;

		// getIdentifier searches the drawable resources of the given package and returns 0 when
		// nothing matches, which leaves the result null.
		int drawableId = SoftKeyboard.mResources.getIdentifier(strDrawableName, STR_DRAWABLE, STR_DOMAIN) ;
		if( drawableId != 0 ) // if identifier is found
			icon = SoftKeyboard.mResources.getDrawable(drawableId);
		
		return icon ;
	}

	/**
	 * Statuses other than KS_NORMAL and KS_DOWN have no icon and give null.
	 */
	public Drawable getDrawable (Key.KEY_STATUS status) {
		if( status == Key.KEY_STATUS.KS_NORMAL )
			return mIconNor ;
		else if( status == Key.KEY_STATUS.KS_DOWN )
			return mIconDown ;
		else
			return null ;
	}
	
	/**
	 * Picks the status icon, then lets the swipe direction replace it if that direction has an
	 * icon. For a moving key, the target is a shifted new Rect, so rectKey itself is never
	 * changed.
	 */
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

        	// With no default case, any other action value draws the status icon unshifted.
        	switch ( action ) {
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
        	}
        	
	        	if ( icon != null ) {
		        	icon.setAlpha(KEY_ALPHA);
		
       		        if (mDrawMode == DM_AREA ) {
	                	// Draws in coordinates local to the rectangle and translates back
	                	// afterwards, so the caller's canvas is left as it was found.
	                	canvas.translate(rectMove.left,  rectMove.top	);
		                icon.setBounds(0, 0, rectMove.width(),  rectMove.height());
		                icon.draw(canvas);
			        canvas.translate( -rectMove.left,  -rectMove.top );
			} else if ( mDrawMode == DM_ORG ) {
				// Centres the icon at its intrinsic size, and an axis that does not fit shrinks to
				// the rectangle minus 2. For example, a 32x48 icon in a 60x40 rectangle gives
				// xOffset 14, a height of 38 and yOffset 1, so the bounds are (14,1,46,39).
				int bitMapWidth = icon.getIntrinsicWidth();
				int bitMapHeight =  icon.getIntrinsicHeight();
				int xOffset = (rectMove.width()-bitMapWidth)>>1;
				int yOffset = (rectMove.height()-bitMapHeight)>>1;

				if( bitMapWidth >=  rectMove.width() ) {
					bitMapWidth = rectMove.width()-2;
					xOffset = (rectMove.width()-bitMapWidth)>>1;
				}

				if( bitMapHeight >=  rectMove.height() ) {
					bitMapHeight = rectMove.height()-2;
					yOffset = (rectMove.height()-bitMapHeight)>>1;
				}

				canvas.translate(rectMove.left,  rectMove.top	);
				icon.setBounds(xOffset,yOffset,xOffset +bitMapWidth,yOffset +bitMapHeight);
				icon.draw(canvas);
				canvas.translate( -rectMove.left,  -rectMove.top );
        	    	} else if ( mDrawMode == DM_RATE ) {
        	    		// Each axis falls back on its own, first to the intrinsic size and then to
        	    		// the rectangle minus 2. For example, at rate 1.5, a 32x32 icon in 60x40
        	    		// keeps a width of 48 (xOffset 6), but its height of 48 falls back to 32
        	    		// (yOffset 4).
        	    		int bitMapWidth = (int)(icon.getIntrinsicWidth() * mRate);
        	    		int bitMapHeight =  (int) (icon.getIntrinsicHeight()*mRate);
				int xOffset = (rectMove.width()-bitMapWidth)>>1;
				int yOffset = (rectMove.height()-bitMapHeight)>>1;

				// Fall back to the original size, then to the key area, if the scaled icon does not fit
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
	
	/**
	 * Status-only draw with no swipe handling; it returns before touching the canvas when the
	 * status has no icon.
	 */
	public void onDraw(Canvas canvas, Rect rectKey, Key.KEY_STATUS status) {
		Drawable icon = null ;

		if (status == Key.KEY_STATUS.KS_NORMAL) {
			if( mIconNor != null )
				icon = mIconNor ;
			else
				return ;
		} else if ( status ==  Key.KEY_STATUS.KS_DOWN ) {
			if( mIconDown != null )
				icon = mIconDown ;
			else
				return ;
		} else // Not normal or down
			return ;

		icon.setAlpha(KEY_ALPHA);

        	if (mDrawMode == DM_AREA ) {
                	canvas.translate(rectKey.left,  rectKey.top	);
	                icon.setBounds(0, 0, rectKey.width(),  rectKey.height());
	                icon.draw(canvas);
		        canvas.translate( -rectKey.left,  -rectKey.top );
		} else if ( mDrawMode == DM_ORG ) {
			int bitMapWidth = icon.getIntrinsicWidth();
			int bitMapHeight =  icon.getIntrinsicHeight();
			int xOffset = (rectKey.width()-bitMapWidth)>>1;
			int yOffset = (rectKey.height()-bitMapHeight)>>1;

			if( bitMapWidth >=  rectKey.width() ) {
				bitMapWidth = rectKey.width()-2;
				xOffset = (rectKey.width()-bitMapWidth)>>1;
			}

			if( bitMapHeight >=  rectKey.height() ) {
				bitMapHeight = rectKey.height()-2;
				yOffset = (rectKey.height()-bitMapHeight)>>1;
			}

			canvas.translate( rectKey.left,  rectKey.top	);
			icon.setBounds(xOffset,yOffset,xOffset +bitMapWidth,yOffset +bitMapHeight);
			icon.draw(canvas);
			canvas.translate( -rectKey.left,  -rectKey.top );
        	    } else if ( mDrawMode == DM_RATE ) {
        	    		int bitMapWidth = (int)(icon.getIntrinsicWidth() * mRate);
        	    		int bitMapHeight =  (int) (icon.getIntrinsicHeight()*mRate);
				int xOffset = (rectKey.width()-bitMapWidth)>>1;
				int yOffset = (rectKey.height()-bitMapHeight)>>1;

				if( bitMapWidth >=  rectKey.width() ) {
					bitMapWidth = icon.getIntrinsicWidth();
					if( bitMapWidth >=  rectKey.width() )
						bitMapWidth = rectKey.width()-2;

					xOffset = (rectKey.width()-bitMapWidth)>>1;
				}

				if( bitMapHeight >=  rectKey.height() ) {
					bitMapHeight = icon.getIntrinsicHeight();
					if( bitMapHeight >=  rectKey.height() )
					bitMapHeight = rectKey.height()-2;
					yOffset = (rectKey.height()-bitMapHeight)>>1;
				}

				canvas.translate( rectKey.left,  rectKey.top	);
				icon.setBounds(xOffset,yOffset,xOffset +bitMapWidth,yOffset +bitMapHeight);
				icon.draw(canvas);
				canvas.translate( -rectKey.left,  -rectKey.top );
        	    } 
	}
}
