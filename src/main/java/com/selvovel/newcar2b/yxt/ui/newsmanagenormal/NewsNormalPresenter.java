/*
 * Loads the news list page by page into the adapter it owns. pullData clears the adapter and
 * replaces its content with the first response. pullMoreData works out the next page number from
 * how many items are already held, and appends the result. Both read the filters from the view at
 * call time. When a page comes back empty, they show the server's message as a toast and leave the
 * list as it is.
 */
package com.selvovel.newcar2b.yxt.ui.newsmanagenormal;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

import java.util.List;

public class NewsNormalPresenter implements NewsNormalContract.Presenter {
    private NewsNormalContract.View mView;
    private Context mContext;
    private NewsNormalAdapter mAdapter;

    public NewsNormalPresenter(Context context, NewsNormalContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * The adapter is created once and then shared by the fragment's RecyclerView and by the
     * callbacks below.
     */
    @Override
    public NewsNormalAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new NewsNormalAdapter(mContext, this);
        }
        return mAdapter;
    }

    private NewsNormalBean.NewslistBean newDataBean() {
        NewsNormalBean.NewslistBean bean = new NewsNormalBean.NewslistBean();
        bean.setTitle("\u6d4b\u8bd5\u540d\u6d4b\u8bd5\u540d\u6d4b\u8bd5\u540d\u6d4b\u8bd5\u540d\u6d4b\u8bd5\u540d\u6d4b\u8bd5\u540d\u6d4b\u8bd5\u540d\u6d4b\u8bd5\u540d\u6d4b\u8bd5\u540d\u6d4b\u8bd5\u540d\u6d4b\u8bd5\u540d\u6d4b\u8bd5\u540d\u6d4b\u8bd5\u540d\u6d4b\u8bd5\u540d");
        bean.setReason("已通过");
        bean.setStatus(1);
        bean.setNews_type("团购");
        bean.setIfcanshare(1);
        return bean;
    }

    @Override
    public void pullData() {
        // The list is cleared before the request, so a failed or empty refresh leaves it empty.
        getAdapter().clearList();
        ArrayMap<String, Object> params = mView.getParams();
        DataHelper.getInstance().api().apipull_news_manage_normal(mView, params, new JsonCallback<NewsNormalBean>() {
            @Override
            public void onSuccess(JsonBean<NewsNormalBean> data, String message) {
                if (data == null || data.getData() == null) {
                    return;
                }
                List<NewsNormalBean.NewslistBean> newslist = data.getData().getNewslist();
                // An empty or null page leaves the adapter as it is and shows the server's
                // message, if there is one.
                if (newslist != null && newslist.size() != 0) {
                    getAdapter().setDataList(newslist);
                } else {
                    String realMessage = data.getRealMessage();
                    if (!TextUtils.isEmpty(realMessage)) {
                        Prompt.showToast(String.valueOf(realMessage));
                    }
                }
            }
        });
    }

    @Override
    public void pullMoreData() {
        // The page number is the item count divided by 20, rounded up, plus 1. For example, 40
        // items give ceil 2.0 and page 3; 45 items give ceil 2.25, that is 3, and page 4; 0 items
        // give page 2.
        double ceil = Math.ceil(getAdapter().getData().size() / 20f);
        int page = (int) (ceil + 1);
        ArrayMap<String, Object> params = mView.getParams();
        // The page number goes into the fresh map from getParams; pullData sends no page key at
        // all.
        params.put("page", page);
        DataHelper.getInstance().api().apipull_news_manage_normal(mView, params, new JsonCallback<NewsNormalBean>() {
            @Override
            public void onSuccess(JsonBean<NewsNormalBean> data, String message) {
                if (data == null || data.getData() == null) {
                    return;
                }
                List<NewsNormalBean.NewslistBean> newslist = data.getData().getNewslist();
                if (newslist != null && newslist.size() != 0) {
                    // New items are appended after the ones already shown, rather than replacing
                    // them as pullData does.
                    getAdapter().addData(newslist);
                } else {
                    String realMessage = data.getRealMessage();
                    if (!TextUtils.isEmpty(realMessage)) {
                        Prompt.showToast(String.valueOf(realMessage));
                    }
                }
            }
        });

    }
}
