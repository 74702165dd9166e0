package com.base.gaom.baselib.view;

import android.view.View;

/**
 * position is the index of the clicked tag within parent.
 */
public interface OnTagClickListener {

    void onItemClick(FlowTagLayout parent, View view, int position);

}
