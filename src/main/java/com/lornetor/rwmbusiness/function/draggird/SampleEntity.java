package com.lornetor.rwmbusiness.function.draggird;

/**
 * One cell of a drag grid: its text and whether it may be picked up or dropped onto.
 */
public class SampleEntity {

    private String text;
    private boolean dragEnable;
    private boolean dropEnable;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isDragEnable() {
        return dragEnable;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public boolean isDropEnable() {
        return dropEnable;
    }

    public void setDropEnable(boolean dropEnable) {
        this.dropEnable = dropEnable;
    }
}
