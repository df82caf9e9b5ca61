/*
 * Wraps a RecyclerView inside a TwinklingRefreshLayout by inflating a shared wrapper layout into
 * this FrameLayout. List setup calls go to the inner RecyclerView, and gesture settings go to the
 * refresh layout. Construction turns off both pull-to-refresh and load-more, then installs a
 * SinaRefreshView header, so callers must enable each gesture themselves. When a gesture fires,
 * the matching indicator is finished first, and only then does the listener's callback run.
 */
package com.selvovel.newcar2b.commom.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.selvovel.newcar2b.R;

public class RecyclerViewImpl extends FrameLayout implements IRecyclerView {

    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerview;

    public RecyclerViewImpl(Context context) {
        this(context, null);
    }

    public RecyclerViewImpl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. The steps must run in this order because defaultSetting
     * and init dereference refreshLayout, which is set only after inflation and the lookup.
     */
    public RecyclerViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * This method is public and the constructor runs it once. Each further call installs another
     * new header instance.
     */
    @Override
    public void init() {
        refreshLayout.setHeaderView(new SinaRefreshView(getContext()));
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerview;
    }

    /**
     * Unlike the pass-through methods, this method and setLoadingMoreEnabled have no null check.
     * They need the wrapper layout to contain a view with the refreshLayout id.
     */
    @Override
    public void setPullRefreshEnabled(boolean enabled) {
        refreshLayout.setEnableRefresh(enabled);
    }

    @Override
    public void setLoadingMoreEnabled(boolean enabled) {
        refreshLayout.setEnableLoadmore(enabled);
    }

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
                        refreshComplete();
                        listener.onRefresh();
                    }
                }

                @Override
                public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                    if (listener != null) {
                        loadMoreComplete();
                        listener.onLoadMore();
                    }
                }
            });
        }
    }
}
