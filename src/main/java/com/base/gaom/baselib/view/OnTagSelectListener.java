/*
 * Callback receiving a FlowTagLayout together with a List of Integer values named selectedList.
 */
package com.base.gaom.baselib.view;

import com.lornetor.rwmbusiness.function.tag.FlowTagLayout;

import java.util.List;

public interface OnTagSelectListener {

    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);

}
