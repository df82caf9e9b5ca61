/*
 * Loads the data for the clue screen and sends its result. It keeps the cid and type from the
 * intent, the brand, series and model lists filled from one list request with different id and
 * type, and a fixed budget list. Each load clears its own list and the ones below it, adds the
 * response and asks the view to open the picker, while a response without data returns silently.
 * Submit has the view validate and build parameters, adds cid and type, and closes the page when
 * the request succeeds.
 */
package com.selvovel.newcar2b.yxt.ui.cluehandle;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.ClueHandleBean;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.bean.PickCarBean;
import com.selvovel.newcar2b.yxt.model.bean.PickCarListBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

import java.util.ArrayList;
import java.util.List;

class ClueHandlePresenter implements ClueHandleContract.Presenter {

    private Context mContext;
    private ClueHandleContract.View mView;
    /**
     * Read from the intent in initMemembers and sent with both pullData and submit; null if the
     * extra is missing.
     */
    private String type;
    private String cid;
    /**
     * Brand, series, model and budget rows; each getter creates its list on first use, so callers
     * never get null.
     */
    private List<PickCarBean> mList1;
    private List<PickCarBean> mList2;
    private List<PickCarBean> mList3;
    private List<PickCarBean> mList4;

    ClueHandlePresenter(Context context, ClueHandleContract.View view) {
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
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("cid", cid);
        params.put("type", type);
        DataHelper.getInstance().api().apipull_clue_handle(mView, params, new JsonCallback<ClueHandleBean>() {
            @Override
            public void onSuccess(JsonBean<ClueHandleBean> jsonBean, String message) {
                // A response without data leaves the form unchanged.
                if (jsonBean == null || jsonBean.getData() == null) {
                    return;
                }
                mView.updateUIByData(jsonBean.getData());
            }
        });
    }

    @Override
    public void clearSelected() {
        // The brand list is kept, so reopening the brand picker needs no request.
        getPickerList2().clear();
        getPickerList3().clear();
        mView.clearOtherSelecte();
    }

    @Override
    public List<PickCarBean> getPickerList1() {
        if (mList1 == null) {
            mList1 = new ArrayList<>();
        }
        return mList1;
    }

    @Override
    public List<PickCarBean> getPickerList2() {
        if (mList2 == null) {
            mList2 = new ArrayList<>();
        }
        return mList2;
    }

    @Override
    public List<PickCarBean> getPickerList3() {
        if (mList3 == null) {
            mList3 = new ArrayList<>();
        }
        return mList3;
    }

    @Override
    public List<PickCarBean> getPickerList4() {
        // Built once with fixed ids "1" to "9"; the id, not the label, is what the view sends as
        // budget.
        if (mList4 == null) {
            mList4 = new ArrayList<>();
            mList4.add(new PickCarBean("1", "0-5万"));
            mList4.add(new PickCarBean("2", "5-10万"));
            mList4.add(new PickCarBean("3", "10-15万"));
            mList4.add(new PickCarBean("4", "15-20万"));
            mList4.add(new PickCarBean("5", "20-30万"));
            mList4.add(new PickCarBean("6", "30-50万"));
            mList4.add(new PickCarBean("7", "50万以上"));
            mList4.add(new PickCarBean("8", "不确定"));
            mList4.add(new PickCarBean("9", "未告知"));
        }
        return mList4;
    }

    @Override
    public void initData() {
        // Lists 2 and 3 are cleared as well, so series and model cannot keep rows tied to an older
        // brand.
        getPickerList1().clear();
        getPickerList2().clear();
        getPickerList3().clear();
        ArrayMap<String, Object> params = new ArrayMap<>();
        // id "-1" with type "make" is the request used for the brand list itself.
        params.put("id", "-1");
        params.put("type", "make");
        DataHelper.getInstance().api().apipull_car_getSeriesModeList(mView, params, new JsonCallback<PickCarListBean>() {
            @Override
            public void onSuccess(JsonBean<PickCarListBean> jsonBean, String message) {
                if (jsonBean == null || jsonBean.getData() == null || jsonBean.getData().getList() == null) {
                    return;
                }
                List<PickCarBean> list = jsonBean.getData().getList();
                // Filled before openPicker1, because that picker reads this very list.
                getPickerList1().addAll(list);
                mView.openPicker1();
            }
        });
    }

    @Override
    public void initData2() {
        getPickerList2().clear();
        getPickerList3().clear();
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The chosen brand id goes with type "make" to fetch the rows shown as series.
        params.put("id", mView.getSelectedBrandId());
        params.put("type", "make");
        DataHelper.getInstance().api().apipull_car_getSeriesModeList(mView, params, new JsonCallback<PickCarListBean>() {
            @Override
            public void onSuccess(JsonBean<PickCarListBean> jsonBean, String message) {
                if (jsonBean == null || jsonBean.getData() == null || jsonBean.getData().getList() == null) {
                    return;
                }
                List<PickCarBean> list = jsonBean.getData().getList();
                getPickerList2().addAll(list);
                mView.openPicker2();
            }
        });
    }

    @Override
    public void initData3() {
        // Only the model list is cleared; brand and series lists stay.
        getPickerList3().clear();
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The chosen series id is sent with type "series" to fetch the model rows.
        params.put("id", mView.getSelectedSeriesId());
        params.put("type", "series");
        DataHelper.getInstance().api().apipull_car_getSeriesModeList(mView, params, new JsonCallback<PickCarListBean>() {
            @Override
            public void onSuccess(JsonBean<PickCarListBean> jsonBean, String message) {
                if (jsonBean == null || jsonBean.getData() == null || jsonBean.getData().getList() == null) {
                    return;
                }
                List<PickCarBean> list = jsonBean.getData().getList();
                getPickerList3().addAll(list);
                mView.openPicker3();
            }
        });
    }

    @Override
    public void submit() {
        // An invalid form stops here; the view has already shown the reason as a toast.
        if(!mView.checkSubmit()){
            return;
        }
        // Null makes the view build a new map; cid and type are put after it returns, so they
        // replace any keys of the same name.
        ArrayMap<String, Object> params = mView.getParams(null);
        params.put("cid", cid);
        params.put("type", type);
        DataHelper.getInstance().api().apipush_clue_saveopclue(mView, params, new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> jsonBean, String message) {
                // The server message is shown only when present, and on success the page closes
                // either way.
                if (jsonBean != null && jsonBean.getRealMessage() != null) {
                    Prompt.showToast(jsonBean.getRealMessage());
                }
                mView.finishPage();
            }
        });
    }
}
