/*
 * Declares four no-argument callbacks, one each for left, right, top and bottom.
 */
package com.base.gaom.baselib.view;

public interface OnOverScrollListener {

    void onLeftOverScroll();

    void onRightOverScroll();

    void onTopOverScroll();

    void onBottomOverScroll();

}
