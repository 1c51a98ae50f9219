package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's item with a row type.
 */
public interface MultiItemEntity {
    int getItemType();
}
