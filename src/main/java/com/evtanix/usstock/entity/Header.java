package com.evtanix.usstock.entity;

/**
 * A list column in the column editor: its data id, its title and whether the quote list shows it.
 */
public class Header implements DraggableData {
    private final int id;
    private final String name;
    private boolean selected;

    public Header(int id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
