/*
 * Callback told which child view, at which position of a FlowTagLayout, was clicked.
 */
package com.lornetor.rwmbusiness.function.tag;

import android.view.View;

public interface OnTagClickListener {

    void onItemClick(FlowTagLayout parent, View view, int position);
}
