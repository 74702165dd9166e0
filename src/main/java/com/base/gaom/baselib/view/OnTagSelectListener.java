package com.base.gaom.baselib.view;

import java.util.List;

/**
 * selectedList holds the positions of the tags that are selected now.
 */
public interface OnTagSelectListener {

    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);

}
