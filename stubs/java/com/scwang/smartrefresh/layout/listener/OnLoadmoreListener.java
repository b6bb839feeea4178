/*
 * Stand-in for SmartRefreshLayout 1.0's com.scwang.smartrefresh.layout.listener.OnLoadmoreListener:
 * told when the user has pulled up at the end to load more.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {

    void onLoadmore(RefreshLayout refreshlayout);
}
