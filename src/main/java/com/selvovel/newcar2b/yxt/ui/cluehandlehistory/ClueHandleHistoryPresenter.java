/*
 * Loads a clue's handling log and feeds it into an adapter that is created lazily. initMemembers
 * must run first to copy cid and type from the intent, because pullData sends both as request
 * parameters. Each pullData call empties the list and requests the log through the shared
 * DataHelper API. A response that carries data replaces the adapter's list with its entries.
 */
package com.selvovel.newcar2b.yxt.ui.cluehandlehistory;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.ClueHandleLogBean;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

class ClueHandleHistoryPresenter implements ClueHandleHistoryContract.Presenter {
    private ClueHandleHistoryAdapter mAdapter;

    private String type;
    private String cid;
    private Context mContext;
    private ClueHandleHistoryContract.View mView;

    ClueHandleHistoryPresenter(Context context, ClueHandleHistoryContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void initMemembers(Intent intent) {
        cid = intent.getStringExtra("cid");
        type = intent.getStringExtra("type");
    }

    @Override
    public void pullData() {
        // The list is emptied before the request, so a refresh shows no rows until data arrives; a
        // null response or null data leaves it empty.
        getAdapter().clearList();
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("cid", cid);
        params.put("type", type);
        DataHelper.getInstance().api().apipull_clue_handle_log(mView, params, new JsonCallback<ClueHandleLogBean>() {
            @Override
            public void onSuccess(JsonBean<ClueHandleLogBean> jsonBean, String msg) {
                if (jsonBean == null || jsonBean.getData() == null) {
                    return;
                }
                ClueHandleLogBean logBean = jsonBean.getData();
                getAdapter().setDataList(logBean.getClue_op_log());
            }
        });
    }

    @Override
    public ClueHandleHistoryAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new ClueHandleHistoryAdapter(mContext, this);
        }
        return mAdapter;
    }

}
