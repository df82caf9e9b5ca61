/*
 * Loads sale-news pages through the DataHelper API and feeds the adapter it creates lazily.
 * pullData clears the adapter and fills it with the first result, while pullMoreData works out the
 * next page number from the current item count and appends the result. Both read filter parameters
 * from the view on every call and pass each non-null result to updateUIByData. When the returned
 * list is empty, they show the server message instead of touching the adapter.
 */
package com.selvovel.newcar2b.yxt.ui.newssale;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

import java.util.List;

public class NewsSalePresenter implements NewsSaleContract.Presenter {

    private Context mContext;
    private NewsSaleContract.View mView;
    private NewsSaleAdapter mAdapter;

    public NewsSalePresenter(Context context,NewsSaleContract.View view) {
        mContext = context;
        mView = view;

    }

    @Override
    public NewsSaleAdapter getAdapter() {
        // The same adapter instance is shared with the fragment's RecyclerView.
        if (mAdapter == null) {
            mAdapter = new NewsSaleAdapter(mContext, this);
        }
        return mAdapter;
    }

    /**
     * Builds an entry with fixed sample values and an empty shareurl, so a row made from it hits
     * the missing-URL toast on both clicks.
     */
    private NewsSaleBean.NewslistBean newDataBean() {
        NewsSaleBean.NewslistBean bean = new NewsSaleBean.NewslistBean();
        bean.setStatus(3);
        bean.setStatus_text("已结束");
        bean.setTitle("测试用的标题测试用的标题测试用的标题测试用的标题测试用的标题测试用的标题测试用的标题测试用的标题测试用的标题");
        bean.setSeriesname("奥迪A5");
        bean.setSeriesPic("https://img.example/che/20161223/1057/sample.jpg.webp");
        bean.setIfcanshare(1);
        bean.setSharedescribe("我是分享描述");
        bean.setShareurl("");

        return bean;
    }

    @Override
    public void pullData() {
        // The list is cleared before the request, so it stays empty if the request returns nothing
        // usable.
        getAdapter().clearList();
        ArrayMap<String, Object> params = mView.getParams();

        DataHelper.getInstance().api().apipull_news_manage_sale(mView, params, new JsonCallback<NewsSaleBean>() {

            @Override
            public void onSuccess(JsonBean<NewsSaleBean> JsonBean, String cookies) {
                // A null response or null data is dropped without a message.
                if (JsonBean == null || JsonBean.getData() == null) return;

                mView.updateUIByData(JsonBean.getData());
                List<NewsSaleBean.NewslistBean> listViewBean = JsonBean.getData().getNewslist();

                // An empty page shows the server message, if there is one, and leaves the adapter
                // untouched.
                if (listViewBean == null || listViewBean.size() == 0) {
                    String strMsg = JsonBean.getRealMessage();
                    if (!TextUtils.isEmpty(strMsg)) {
                        Prompt.showToast(String.valueOf(strMsg));
                    }
                    return;
                }

                getAdapter().setDataList(listViewBean);

            }
        });
    }

    @Override
    public void pullMoreData() {
        // next page number, assuming 20 items per page
        double pageD = Math.ceil(getAdapter().getData().size() / 20.0f) + 1;
        // Example: 40 items gives ceil(2.0) + 1 = 3, and an empty list gives page 1.
        int page = (int) pageD;
        ArrayMap<String, Object> params = mView.getParams();
        // Only this path sends a page number; pullData sends none.
        params.put("page", page);

        DataHelper.getInstance().api().apipull_news_manage_sale(mView, params, new JsonCallback<NewsSaleBean>() {

            @Override

            public void onSuccess(JsonBean<NewsSaleBean> JsonBean, String cookies) {
                if (JsonBean == null || JsonBean.getData() == null) return;

                mView.updateUIByData(JsonBean.getData());
                List<NewsSaleBean.NewslistBean> listViewBean = JsonBean.getData().getNewslist();

                if (listViewBean == null || listViewBean.size() == 0) {
                    String strMsg = JsonBean.getRealMessage();
                    if (!TextUtils.isEmpty(strMsg)) {
                        Prompt.showToast(String.valueOf(strMsg));
                    }
                    return;
                }

                // Appends to the current data rather than replacing it.
                getAdapter().addData(listViewBean);

            }
        });
    }

}
