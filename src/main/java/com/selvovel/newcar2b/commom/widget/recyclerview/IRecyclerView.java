/*
 * Declares the contract for a list widget: setup calls pass through to the inner RecyclerView,
 * pull-to-refresh and load-more are switched on separately, and the complete methods end each
 * gesture.
 */
package com.selvovel.newcar2b.commom.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

public interface IRecyclerView {
    void init();

    void setAdapter(RecyclerView.Adapter adapter);

    void setLayoutManager(RecyclerView.LayoutManager manager);

    void addItemDecoration(RecyclerView.ItemDecoration decor);

    void setItemAnimator(RecyclerView.ItemAnimator animator);

    RecyclerView getRecyclerView();

    void setPullRefreshEnabled(boolean enabled);

    void setLoadingMoreEnabled(boolean enabled);

    void refreshComplete();

    void loadMoreComplete();

    void setEventListener(EventListener listener);

    /**
     * Callbacks that the pull-to-refresh and load-more gestures fire.
     */
    public interface EventListener {
        void onRefresh();

        void onLoadMore();
    }
}
