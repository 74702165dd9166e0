package com.lornetor.rwmbusiness.function.draggird;

/**
 * One cell of a drag grid as EditCityFragment.getData builds it: its text and drag/drop flags.
 * The grid itself holds CitysBean items (see SampleAdapter), so nothing reads these back.
 */
public class SampleEntity {

    /**
     * These fields are only written; no getter reads them back.
     */
    private String text;
    private boolean dragEnable;
    private boolean dropEnable;

    public void setText(String text) {
        this.text = text;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public void setDropEnable(boolean dropEnable) {
        this.dropEnable = dropEnable;
    }
}
