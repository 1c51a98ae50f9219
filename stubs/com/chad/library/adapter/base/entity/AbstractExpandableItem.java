package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's expandable item: it holds the sub items that the
 * adapter shows after it while it is expanded.
 */
public abstract class AbstractExpandableItem<T> {
    private boolean expanded = false;
    private List<T> subItems = new ArrayList<>();

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<T> getSubItems() {
        return subItems;
    }

    public T getSubItem(int position) {
        return subItems.get(position);
    }

    public void addSubItem(T subItem) {
        subItems.add(subItem);
    }

    public boolean removeSubItem(T subItem) {
        return subItems.remove(subItem);
    }
}
