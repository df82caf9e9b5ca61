/*
 * Drives the clue list screen: it owns one lazily built list adapter, fills it from the remote
 * clue-list API and opens a detail screen when a row is tapped. pullData clears the adapter and
 * replaces its rows with the first result, while pullMoreData works out the next page number from
 * how many rows the adapter already holds and appends the reply. Each request is built from the
 * view's current tab, filter word and search word. changeTab sets the adapter's tab status before
 * reloading, so rows arrive into an adapter already switched to the new tab.
 */
package com.selvovel.newcar2b.yxt.ui.homecluemanage;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.selvovel.newcar2b.commom.base.BaseRVAdapter;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.ClueListBean;
import com.selvovel.newcar2b.yxt.model.bean.ClueListDataBean;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

import java.util.List;

public class HomeClueManagePresenter implements HomeClueManageContract.Presenter {
    private Context mContext;
    private HomeClueManageContract.View mView;
    /**
     * The only store of loaded rows; its row count is what pullMoreData turns into a page number,
     * so it must reflect exactly what was fetched.
     */
    private ClueManageRvAdapter mAdapter;
    /**
     * Cached so the adapter is always given the same listener instance.
     */
    private BaseRVAdapter.OnItemClickListener mItemClickListener;

    public HomeClueManagePresenter(Context context, HomeClueManageContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public ClueManageRvAdapter getAdapter() {
        // Built on first use, so every method reaches the adapter through getAdapter rather than
        // the field, which is null until then.
        if (mAdapter == null) {
            mAdapter = new ClueManageRvAdapter(mContext);
            mAdapter.setmItemClickListener(getOnItemClickListener());
        }
        return mAdapter;
    }

    /**
     * Returns the cached listener, which turns a tapped row position into a detail-screen launch.
     */
    private BaseRVAdapter.OnItemClickListener getOnItemClickListener() {
        if (mItemClickListener == null) {
            mItemClickListener = new BaseRVAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    toPageClueDetail(position);
                }
            };
        }
        return mItemClickListener;
    }

    private void toPageClueDetail(int position) {
        List<ClueListBean> list = getAdapter().getData();
        // The position can point past the current rows, for example when pullData has cleared the
        // list and the reply has not arrived yet; such taps show a toast instead of reading out of
        // range.
        if (list != null && list.size() > position) {
            ClueListBean beanData = list.get(position);
            Intent intent = new Intent(mContext, ClueDetailActivity.class);
            // The detail screen receives the row's type and cid under the extra keys "type" and
            // "cid".
            intent.putExtra("type", beanData.getType());
            intent.putExtra("cid", beanData.getCid());
            mContext.startActivity(intent);
        } else {
            Prompt.showToast("请重新刷新数据");
        }
    }

    @Override
    public void pullData() {
        // Clearing first restarts paging: while the request is in flight the row count is 0, so a
        // load-more at that moment would ask for page 1.
        getAdapter().clearList();
        String searchWord = mView.getSearchWord();
        int checkedTab = mView.getCheckedTab();
        String filteWord = mView.getFilteWord();
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("type", checkedTab);
        // clueType is always sent, as an empty string when no filter is set.
        arrayMap.put("clueType", TextUtils.isEmpty(filteWord) ? "" : filteWord);
        // Here an empty search word is still sent as k; only null is left out, whereas
        // pullMoreData leaves out empty words too.
        if (searchWord != null) {
            arrayMap.put("k", searchWord);
        }
        // No page key is sent, unlike pullMoreData.
        DataHelper.getInstance().api().apipull_cule_list(mView, arrayMap, new JsonCallback<ClueListDataBean>() {
            @Override
            public void onSuccess(JsonBean<ClueListDataBean> bean, String msg) {
                // A reply with no bean, data or list ends here without touching the total or the
                // rows.
                if (bean == null || bean.getData() == null || bean.getData().getList() == null) {
                    return;
                }
                // The total is pushed before the empty check, so an empty page still updates the
                // count shown.
                ClueListDataBean.TotalBean total = bean.getData().getTotal();
                mView.setTotalCount(total);
                List<ClueListBean> dataArray = bean.getData().getList();
                // An empty list leaves the rows as they are and shows the server's message when it
                // has one.
                if (dataArray == null || dataArray.size() == 0) {
                    String message = bean.getRealMessage();
                    if (!TextUtils.isEmpty(message)) {
                        Prompt.showToast(String.valueOf(message));
                    }
                    return;
                }
                // Replaces the rows; the list was already cleared at the start of pullData.
                getAdapter().setDataList(dataArray);
            }

            @Override
            public void onEmpty(String msg) {
                super.onEmpty(msg);
                // An empty reply clears the view's total by passing null.
                mView.setTotalCount(null);
            }

            @Override
            public void onEnd() {
                // Tells the view the pull-to-refresh has finished.
                mView.refreshComplete();
            }
        });
    }

    @Override
    public void pullMoreData() {
        String searchWord = mView.getSearchWord();
        int checkedTab = mView.getCheckedTab();
        int size = getAdapter().getData().size();
        // The page size is taken as 20: 0 rows gives ceil(0)+1 = page 1, 40 rows gives ceil(2.0)+1
        // = 3, and 45 rows gives ceil(2.25)+1 = 4. The division is done in float so that a partial
        // page rounds up.
        int page = (int) (Math.ceil(size / 20.0F) + 1.0);
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        String filteWord = mView.getFilteWord();
        arrayMap.put("type", checkedTab);
        arrayMap.put("clueType", TextUtils.isEmpty(filteWord) ? "" : filteWord);
        if (!TextUtils.isEmpty(searchWord)) {
            arrayMap.put("k", searchWord);
        }
        arrayMap.put("page", page);
        DataHelper.getInstance().api().apipull_cule_list(mView, arrayMap, new JsonCallback<ClueListDataBean>() {
            @Override
            public void onSuccess(JsonBean<ClueListDataBean> bean, String msg) {
                if (bean == null || bean.getData() == null || bean.getData().getList() == null) {
                    return;
                }
                ClueListDataBean.TotalBean total = bean.getData().getTotal();
                mView.setTotalCount(total);
                List<ClueListBean> dataArray = bean.getData().getList();
                // An empty page leaves the existing rows untouched and only shows the server's
                // message.
                if (dataArray == null || dataArray.size() == 0) {
                    String message = bean.getRealMessage();
                    if (!TextUtils.isEmpty(message)) {
                        Prompt.showToast(String.valueOf(message));
                    }
                    return;
                }
                // Appends, so the row count grows and the next call computes a higher page.
                getAdapter().addData(dataArray);
            }

            @Override
            public void onEnd() {
                // Tells the view the load-more has finished.
                mView.loadMoreComplete();
            }
        });
    }

    @Override
    public void changeTab(int type) {
        // Only tab values 0 and 1 are acted on; any other value is ignored and nothing reloads.
        if (type == 0) {
            getAdapter().clearList();
            getAdapter().setTabStatus(0);
            pullData();
        } else if (type == 1) {
            getAdapter().clearList();
            getAdapter().setTabStatus(1);
            pullData();
        }
    }
}
