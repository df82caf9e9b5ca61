/*
 * Loads the current assignment mode and the seat list from the server, then sends mode changes and
 * the chosen seat back. pullData fills mHostList and selectId through the get callback. dataPush
 * and syncSpecialHost send net_host_order_set requests, and their success callback updates the
 * view. mHostList is shared with the activity's picker, and selectId links a loaded seat to a
 * later mode-2 save.
 */
package com.selvovel.newcar2b.yxt.ui.hostorder;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.HostSetBean;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 定向主担设置
 */

public class HostOrder1Presenter implements HostOrder1Contract.Presenter {

    private HostOrder1Contract.View mView;

    private Context mContext;

    //选择器, 数据源, 候选项数据数组
    private List<HostSetBean.SpecialListBean> mHostList;

    /**
     * Seat id used for a mode-2 save, taken from the loaded response. It is cleared by pullData
     * and after every successful save, so choosing mode 2 afterwards opens the picker for a new
     * pick.
     */
    private String selectId;

    public HostOrder1Presenter(Context _context, HostOrder1Contract.View _view) {
        mContext = _context;
        mView = _view;
    }

    /**
     * Creates the list lazily and always returns the same instance, so the picker and handleResult
     * work on one list.
     */
    @Override
    public List<HostSetBean.SpecialListBean> getPickerList1() {
        if (mHostList == null) {
            mHostList = new ArrayList<>();
        }

        return mHostList;
    }

    @Override
    public void pullData() {
        // Reset first so an id from an earlier load does not survive a response that has no chosen
        // seat.
        selectId=null;
        ArrayMap<String, Object> map = new ArrayMap<>(0);
        DataHelper.getInstance().api().net_host_order(mView, map, getCallBack_get());

    }

    /**
     * Positions 1 and 3 are saved directly. For 2, a known selectId is saved with it; without one
     * the picker opens, and the save happens later in syncSpecialHost. Any other value sends
     * nothing.
     */
    @Override
    public void dataPush(int position) {
        if(position==1||position==3){
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("telAssignSet", position);
            DataHelper.getInstance().api().net_host_order_set(mView, map, getCallBack_put(position,null));

        }
        if(position==2&&!TextUtils.isEmpty(selectId)){
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("telAssignSet", 2);
            map.put("dealerUserId", selectId);
            DataHelper.getInstance().api().net_host_order_set(mView, map, getCallBack_put(position,null));

        } else if(position==2&&TextUtils.isEmpty(selectId)){
            mView.openPicker();
        }
    }

    @Override
    public void syncSpecialHost(int nowPick) {
        // nowPick comes from the picker, so 0 picks the first seat. The name is handed to the put
        // callback so the view can show it once the save succeeds.
        String id=getPickerList1().get(nowPick).getId();
        String connect_name =getPickerList1().get(nowPick).getConnect_name();
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("telAssignSet",2);
        map.put("dealerUserId", id);
        DataHelper.getInstance().api().net_host_order_set(mView, map, getCallBack_put(2,connect_name));
    }

    private JsonCallback<HostSetBean> getCallBack_get(){
        return new JsonCallback<HostSetBean>() {
            @Override
            public void onSuccess(JsonBean<HostSetBean> response, String msg) {
                HostSetBean data = response.getData();
                if (data == null) {
                    return;
                }
                // An empty or missing seat list shows the add-seat dialog instead of filling the
                // page, so handleResult only runs with at least one seat.
                List<HostSetBean.SpecialListBean> specialList = response.getData().getSpecialList();
                if(specialList!=null&&specialList.size()>0){
                    handleResult(1,data);
                }else{
                    showDialogAddHostFirst();
                }
            }
        };
    }

    private JsonCallback<Object> getCallBack_put(final int position,final String connect_name){
        return new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> response, String msg) {
                // Order matters: setChecked clears the name when the mode is not 2, then a
                // non-empty connect_name, passed only by syncSpecialHost, is shown.
                mView.setChecked(position);
                selectId=null;
                if(!TextUtils.isEmpty(connect_name)) {
                    mView.setSpecialHostName(connect_name);
                }
            }
        };
    }

    /**
     * 首次拉取数据,填充页面数据, 修改选中项
     *
     * @param failedAssignMode
     * @param data
     */
    private void handleResult(int failedAssignMode, HostSetBean data) {
        // Refilled in place rather than replaced, so the instance returned by getPickerList1
        // carries the new entries.
        getPickerList1().clear();
        if (data.getSpecialList() != null) {
            getPickerList1().addAll(data.getSpecialList());
        }
        int assignMode = data.getTelSetSelected(); // 当前分配模式
        // Stays empty when no seat is chosen, so the name field shows nothing after updateUI.
        String connect_name = "";
        if (data.getSpecialMan() != null) {
            connect_name = data.getSpecialMan().getConnect_name();//定向主担的名字
            selectId= data.getSpecialMan().getId();//赋值定向主担Id
        }
        mView.updateUI(failedAssignMode, assignMode, connect_name);
    }

    /**
     *  用户还没有添加主担, 弹窗提示用户先添加主担
     */
    private void showDialogAddHostFirst() {
        // The negative button closes the page and the positive one opens seat management; both
        // dismiss the dialog first.
        final NoHostDialog2 noHostDialog = new NoHostDialog2();
        noHostDialog.setCancelable(false, false);
        noHostDialog.setEventListener(new NoHostDialog2.EventListener() {
            @Override
            public void onNegativeClick() {
                noHostDialog.dismiss();
                mView.finishPage();
            }

            @Override
            public void onPositiveClick() {

                noHostDialog.dismiss();
                mView.toPageAddHost();
            }
        });
        noHostDialog.showSafe(mView.getPageFragmentManager(), "dialog_nohost");
    }

}
