/*
 * Pairs a tab name with a selected flag; both fields are private with getters only, so instances
 * never change.
 */
package com.solvafen.novel.event;

//Tab的选中事件
public class StackTabSelectEvent {
    private String tabName;
    private boolean selected;

    public StackTabSelectEvent(String tabName, boolean selected) {
        this.tabName = tabName;
        this.selected = selected;
    }

    public String getTabName() {
        return tabName;
    }

    public boolean isSelected() {
        return selected;
    }
}
