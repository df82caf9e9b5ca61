/*
 * Wraps a RecyclerView in a TwinklingRefreshLayout in the same way as RecyclerViewImpl, inflating
 * the shared layout and forwarding list and gesture calls. It differs in two ways: init adds no
 * header, and gesture callbacks go straight to the listener without finishing the indicator. The
 * listener therefore must end each gesture by calling refreshComplete or loadMoreComplete once its
 * work is done. The constructor starts both gestures disabled.
 */
package com.selvovel.newcar2b.commom.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.selvovel.newcar2b.R;

public class RecyclerViewImpl0 extends FrameLayout implements IRecyclerView {

    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerview;

    public RecyclerViewImpl0(Context context) {
        this(context, null);
    }

    public RecyclerViewImpl0(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here: inflation and the two lookups must come before defaultSetting, which
     * dereferences refreshLayout directly.
     */
    public RecyclerViewImpl0(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_wrapper, this);

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        defaultSetting();

        init();
    }

    private void defaultSetting() {
        setPullRefreshEnabled(false);
        setLoadingMoreEnabled(false);
    }


    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerview != null) {
            recyclerview.setAdapter(adapter);
        }
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        if (recyclerview != null) {
            recyclerview.setLayoutManager(manager);
        }
    }


    @Override
    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        if (recyclerview != null) {
            recyclerview.addItemDecoration(decor);
        }
    }

    @Override
    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        if (recyclerview != null) {
            recyclerview.setItemAnimator(animator);
        }
    }

    /**
     * Left empty, so no header view is set here. The header is whatever the inflated layout or the
     * refresh library supplies.
     */
    @Override
    public void init() {
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerview;
    }

    /**
     * There is no null check here, so the inflated layout must contain the refreshLayout id before
     * this runs, as the constructor arranges.
     */
    @Override
    public void setPullRefreshEnabled(boolean enabled) {
        refreshLayout.setEnableRefresh(enabled);
    }

    @Override
    public void setLoadingMoreEnabled(boolean enabled) {
        refreshLayout.setEnableLoadmore(enabled);
    }

    /**
     * Unlike the enable setters, this method has a null check. Listeners call it to close a
     * pull-to-refresh gesture.
     */
    @Override
    public void refreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
        }
    }

    @Override
    public void loadMoreComplete() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void setEventListener(final IRecyclerView.EventListener listener) {
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }

                @Override
                public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                    // As with refresh, the listener must call loadMoreComplete to end this
                    // gesture.
                    if (listener != null) {
                        listener.onLoadMore();
                    }
                }
            });
        }
    }
}
