/*
 * Supplies the option lists for a four-column filter picker and loads the first two of them from
 * the server. Lists 3 and 4 are built once, on first access, from fixed id and label pairs. The
 * isSale flag given to the constructor chooses which set list 3 gets. Lists 1 and 2 start empty
 * and are cleared and refilled by initData and initData2. Each of these asks the view to open the
 * matching picker only after its data has arrived. initData2 sends the brand id that the view
 * reports at call time.
 */
package com.selvovel.newcar2b.yxt.ui.newsfilte;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.bean.PickCarBean;
import com.selvovel.newcar2b.yxt.model.bean.PickCarListBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

import java.util.ArrayList;
import java.util.List;

public class FilteNewsPresenter implements FilteNewsContract.Presenter {
    private Context mContext;
    private FilteNewsContract.View mView;
    /**
     * Each list is created by its getter on first use and then kept, so callers holding a
     * reference see later refills of the same instance.
     */
    private List<PickCarBean> mPickerList1, mPickerList2, mPickerList3, mPickerList4;
    /**
     * Set once in the constructor; it decides which option set getPickerList3 builds.
     */
    private boolean mIsSaleFilte;

    //todo 销售来的
    public FilteNewsPresenter(Context context, FilteNewsContract.View view, boolean isSale) {
        mContext = context;
        mView = view;
        mIsSaleFilte = isSale;
    }

    @Override
    public List<PickCarBean> getPickerList1() {
        // The list is created empty here; initData clears and refills this same instance rather
        // than replacing it.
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
            // Because the list is cached after the first call, only the flag's value at that call
            // matters. In both branches id "0" is the all entry.
            if (mIsSaleFilte) {
                //$state='1' 未开始 $state='2' 促销中 $state='3' 已结束
                mPickerList3.add(new PickCarBean("0", "全部"));
                mPickerList3.add(new PickCarBean("1", "未开始"));
                mPickerList3.add(new PickCarBean("2", "促销中"));
                mPickerList3.add(new PickCarBean("3", "已结束"));
            } else {
                mPickerList3.add(new PickCarBean("0", "全部"));
                mPickerList3.add(new PickCarBean("1", "企业新闻"));
                mPickerList3.add(new PickCarBean("2", "优惠促销"));
                mPickerList3.add(new PickCarBean("3", "车友活动"));
                mPickerList3.add(new PickCarBean("4", "新车到店"));
                mPickerList3.add(new PickCarBean("5", "维修保养"));
                mPickerList3.add(new PickCarBean("6", "置换信息"));
                mPickerList3.add(new PickCarBean("7", "团购"));
                mPickerList3.add(new PickCarBean("8", "其他"));
            }
        }
        return mPickerList3;
    }

    @Override
    public List<PickCarBean> getPickerList4() {
        if (mPickerList4 == null) {
            // Id "0" is the catch-all entry, and ids 1 to 3 follow the promotion types listed in
            // the comment above.
            mPickerList4 = new ArrayList<>();
            //$newssale 促销状态类型 //1降价促销，2加价促销 3置换促销
            mPickerList4.add(new PickCarBean("0", "全部"));
            mPickerList4.add(new PickCarBean("1", "降价促销"));
            mPickerList4.add(new PickCarBean("2", "加价促销"));
            mPickerList4.add(new PickCarBean("3", "置换促销"));
        }
        return mPickerList4;
    }

    @Override
    public void initData() {
        // The list is cleared before the request. If the response is missing or fails, the list
        // stays empty and picker 1 is not opened.
        getPickerList1().clear();
        // The first request sends an empty map, with no id or type, unlike initData2.
        ArrayMap<String, Object> params = new ArrayMap<>(0);
        DataHelper.getInstance().api().apipull_car_getSeriesModeList(mView, params, new JsonCallback<PickCarListBean>() {
            @Override
            public void onSuccess(JsonBean<PickCarListBean> data, String message) {
                // A missing level anywhere in the response ends the callback without a message.
                if (data == null || data.getData() == null || data.getData().getList() == null) {
                    return;
                }

                List<PickCarBean> list = data.getData().getList();
                getPickerList1().addAll(list);
                mView.openPicker1();
            }
        });
    }

    @Override
    public void initData2() {
        // The list is cleared first, so a stale series list from an earlier brand never shows if
        // the new request brings nothing back.
        getPickerList2().clear();
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The view's selected brand id, sent with type "brand", asks for the list that belongs to
        // that brand.
        params.put("id", mView.getSelectedBrandId());
        params.put("type", "brand");
        DataHelper.getInstance().api().apipull_car_getSeriesModeList(mView, params, new JsonCallback<PickCarListBean>() {
            @Override
            public void onSuccess(JsonBean<PickCarListBean> data, String message) {
                if (data == null || data.getData() == null || data.getData().getList() == null) {
                    return;
                }

                List<PickCarBean> list = data.getData().getList();
                getPickerList2().addAll(list);
                mView.openPicker2();
            }
        });


    }


}
