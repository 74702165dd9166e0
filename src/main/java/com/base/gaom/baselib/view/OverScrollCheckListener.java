/*
 * Declares four boolean directional scroll checks and one int content scroll direction.
 */
package com.base.gaom.baselib.view;

public interface OverScrollCheckListener {
	
	boolean canScrollRight();
	boolean canScrollLeft();
	boolean canScrollUp();
	boolean canScrollDown();
	int getContentViewScrollDirection();
}
