package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's refresh layout interface.
 */
public interface RefreshLayout {
    void setNoMoreData(boolean noMoreData);
}
