/*
 * Loads the option lists for the three-level car picker and keeps the view's labels and ids
 * consistent with them. Each load first disables and empties its own level and every lower one and
 * nulls their ids. It then sends a request through DataHelper, passing the view as the first
 * argument, and a usable reply enables the level and appends its entries. Brand, series and model
 * lists all come from the same endpoint and are told apart by the id and type parameters. Series
 * and model replies are matched against mListRequest, so a late reply for an earlier choice cannot
 * fill the list.
 */
package com.selvovel.newcar2b.yxt.ui.pickcar;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.bean.PickCarBean;
import com.selvovel.newcar2b.yxt.model.bean.PickCarListBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

import java.util.ArrayList;
import java.util.List;

public class PickCarPresenter implements PickCarContract.Presenter {
    private Context mContext;
    private PickCarContract.View mView;

    /**
     * Created lazily and never replaced, only cleared and refilled, so the list the activity hands
     * to a picker is the same object the presenter later updates.
     */
    private List<PickCarBean> mPickerList1;
    private List<PickCarBean> mPickerList2;
    private List<PickCarBean> mPickerList3;
    // Counts series and model requests; a reply whose number is no longer current is dropped.
    private int mListRequest;

    public PickCarPresenter(Context context, PickCarContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public List<PickCarBean> getPickerList1() {
        if (mPickerList1 == null) {
            mPickerList1 = new ArrayList<>();
        }
        return mPickerList1;
    }


    @Override
    public List<PickCarBean> getPickerList2() {
        if (mPickerList2 == null) {
            mPickerList2 = new ArrayList<>();
        }
        return mPickerList2;
    }


    @Override
    public List<PickCarBean> getPickerList3() {
        if (mPickerList3 == null) {
            mPickerList3 = new ArrayList<>();
        }
        return mPickerList3;
    }

    /**
     * Goes back to the state after the brand list loaded. The brand list is kept and its level
     * enabled when it holds entries, the lower levels are emptied and disabled, and all three ids are null.
     */
    @Override
    public void clearSelected() {
        // 启用第一级
        mView.enablePick1(!getPickerList1().isEmpty());
        mView.enablePick2(false);
        mView.enablePick3(false);
        mListRequest++;
        // 清空数据
        getPickerList2().clear();
        getPickerList3().clear();
        mView.setSelectedBrandId(null);
        mView.setSelectedSeriesId(null);
        mView.setSelectedModelId(null);
    }

    @Override
    public void initData() {
        // 禁用所有
        mView.enablePick1(false);
        mView.enablePick2(false);
        mView.enablePick3(false);
        // 清空数据
        getPickerList1().clear();
        getPickerList2().clear();
        getPickerList3().clear();
        // Bumping the counter here makes any series or model reply still in flight stale, so that
        // reply is dropped when it arrives.
        mListRequest++;
        mView.setSelectedBrandId(null);
        mView.setSelectedSeriesId(null);
        mView.setSelectedModelId(null);

        // The brand request carries no id or type. If the response, its data or its list is null,
        // the brand level stays disabled and empty.
        DataHelper.getInstance().api().apipull_car_getSeriesModeList(mView, new ArrayMap<String, Object>(0), new JsonCallback<PickCarListBean>() {
            @Override
            public void onSuccess(JsonBean<PickCarListBean> response, String message) {
                if (response == null || response.getData() == null || response.getData().getList() == null) {
                    return;
                }
                List<PickCarBean> pickCarBeen = response.getData().getList();

                mView.enablePick1(true);
                // 设置数据
                getPickerList1().addAll(pickCarBeen);
            }
        });
    }


    @Override
    public void initData2() {
        // 禁用后两级
        mView.enablePick2(false);
        mView.enablePick3(false);
        // 清空数据
        getPickerList2().clear();
        getPickerList3().clear();
        mView.setSelectedSeriesId(null);
        mView.setSelectedModelId(null);
        ArrayMap<String, Object> params = new ArrayMap<>();
        // Series are requested by brand id with type brand; the activity stored the id just before
        // calling.
        params.put("id", mView.getSelectedBrandId());
        params.put("type", "brand");
        // Example: picking brand A takes number 5, and picking brand B before A's reply takes 6;
        // A's reply then sees 5 != 6 and is ignored, so only B's series appear.
        final int request = ++mListRequest;
        DataHelper.getInstance().api().apipull_car_getSeriesModeList(mView, params, new JsonCallback<PickCarListBean>() {

            @Override
            public void onSuccess(JsonBean<PickCarListBean> response, String message) {
                if (request != mListRequest) {
                    return;
                }
                if (response == null || response.getData() == null || response.getData().getList() == null) {
                    return;
                }
                List<PickCarBean> pickCarBeen = response.getData().getList();
                // The stale and null checks come first, so the level is enabled only when a
                // current reply with a list arrives.
                mView.enablePick2(true);
                // 设置数据
                getPickerList2().addAll(pickCarBeen);
            }
        });
    }

    @Override
    public void initData3() {
        // 禁用第三级
        mView.enablePick3(false);
        // 清空数据
        getPickerList3().clear();
        mView.setSelectedModelId(null);

        ArrayMap<String, Object> params = new ArrayMap<>();
        // Models are requested by series id with type series; the activity stored the id right
        // before calling.
        params.put("id", mView.getSelectedSeriesId());
        params.put("type", "series");
        final int request = ++mListRequest;
        DataHelper.getInstance().api().apipull_car_getSeriesModeList(mView, params, new JsonCallback<PickCarListBean>() {

            @Override
            public void onSuccess(JsonBean<PickCarListBean> response, String message) {
                if (request != mListRequest) {
                    return;
                }
                if (response == null || response.getData() == null || response.getData().getList() == null) {
                    return;
                }
                List<PickCarBean> pickCarBeen = response.getData().getList();
                mView.enablePick3(true);
                // 设置数据
                getPickerList3().addAll(pickCarBeen);
            }
        });
    }
}
