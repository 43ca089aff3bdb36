/*
 * One row of a selectable list (WifiChannelDialog's channels): an id, the text shown and whether
 * the row is the selected one.
 */
package com.sj.baselibrary.model;

public class CustomKeyModel {

    private final int id;
    private final String title;
    private boolean selected;

    public CustomKeyModel(int id, String title, boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
