/*
 * Callback that receives a FlowTagLayout and the list of its selected positions.
 */
package com.lornetor.rwmbusiness.function.tag;

import java.util.List;

public interface OnTagSelectListener {

    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
