/*
 * Callback that answers, for a given position, whether it counts as selected.
 */
package com.lornetor.rwmbusiness.function.tag;

public interface OnInitSelectedPosition {

    boolean isSelectedPosition(int position);
}
