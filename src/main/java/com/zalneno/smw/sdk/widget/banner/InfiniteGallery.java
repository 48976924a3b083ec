/*
 * Gallery whose fling moves exactly one item, done as a key step, and which jumps away from
 * position 0 to give an endless loop.
 */
package com.zalneno.smw.sdk.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class InfiniteGallery extends Gallery {
	
	public InfiniteGallery(Context context) {
        super(context);
    }

    public InfiniteGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfiniteGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Turns a fling into one key step: a rightward finger move selects the previous item, a
        // leftward one the next; returning true skips Gallery's own fling scrolling.
        if (isScrollingLeft(e1, e2)) {
        	onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {
        	onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
        // On reaching position 0 with more than one item, the selection jumps to galleryCount,
        // e.g. with 5 items it goes from 0 to 5; any exception from setSelection is printed and
        // ignored.
        if(getSelectedItemPosition() == 0 && galleryCount > 1) {
        	try {
        		setSelection(galleryCount);
        	} catch ( Exception e) {
        		e.printStackTrace();
        	}
        }
        return true;
    }

    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
    	boolean scroll = false;
    	// True when the finger ended to the right of where it started.
    	if(e2.getX() > e1.getX()) {
    		scroll = true;
    	}
        return scroll;
    }
    
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	/**
	 * Set by the owner; a value of 0 or 1 turns off the jump from position 0.
	 */
	private int galleryCount;
	
	public int getGalleryCount() {
		return galleryCount;
	}
	
	public void setGalleryCount(int galleryCount) {
		this.galleryCount = galleryCount;
	}
}
