/*
 * Requests the identification status from the remote API and turns the answer into exactly one
 * view call: one of three dialogs or navigation to the tapped entry.
 */
package com.selvovel.newcar2b.yxt.ui.newhome3;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.IdentificationStatusBean;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

class NewHome3Presenter implements NewHome3Contract.Presenter {

  private NewHome3Contract.View mView;
  private Context mContext;

  NewHome3Presenter (Context context, NewHome3Contract.View view) {
    mContext = context;
    mView = view;

  }

  /**
   * Sends an empty parameter map and carries position through the callback unchanged. A response
   * whose data is null returns early with no view call, so the tap gives no visible result.
   */
  @Override
  public void checkAuthStatus(final int position) {
    DataHelper.getInstance().api().apipull_identification_status(mView, new ArrayMap<String, Object>(0),
      new JsonCallback<IdentificationStatusBean>() {
        @Override
        public void onSuccess(JsonBean<IdentificationStatusBean> bean, String msg) {
          if (bean.getData() == null) {
            return;
          }
          //0 未认证；1 已认证待审批；2已认证审批通过；3已认证审批拒绝
          handleAuthStatus(position,bean.getData().getStatus());
        }
      });
  }
  /**
   * 处理认证状态
   */
  private void handleAuthStatus(int position,int status) {
    // Statuses outside 0 to 3 match no branch and produce no call. For example, status 2 with
    // position 126 reaches toPageTarget, which opens NewCarInActivity.
    if (status==0){
      //0 未认证，弹框提示
      mView.showConfirmDialogtoAuth();
    }else if (status==1){
      //1 已认证待审批；提示
      mView.showTipsDialog();
    }else if (status==2){
      //2已认证审批通过；进去
      mView.toPageTarget(position);
    }else if (status==3){
      //3已认证审批拒绝。弹框提示
      mView.showConfirmDialogtoReAuth();
    }

  }

}
