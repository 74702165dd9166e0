/*
 * Callback receiving a FlowTagLayout, the clicked child view and its int position.
 */
package com.base.gaom.baselib.view;

import android.view.View;

import com.lornetor.rwmbusiness.function.tag.FlowTagLayout;

public interface OnTagClickListener {

    void onItemClick(FlowTagLayout parent, View view, int position);

}
