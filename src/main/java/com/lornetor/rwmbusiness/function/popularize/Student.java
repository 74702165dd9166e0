package com.lornetor.rwmbusiness.function.popularize;

/**
 * One hour cell of DemoActivity's week grid. Cells start selected; type is the cell's place in a
 * run of selected cells (0 alone, 1 first, 2 middle, 3 last).
 */
public class Student {
    private String name;
    /**
     * Starts true, so a new grid shows every hour selected until a cell is cleared.
     */
    private boolean selected = true;
    private int type;

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(int type) {
        this.type = type;
    }
}
