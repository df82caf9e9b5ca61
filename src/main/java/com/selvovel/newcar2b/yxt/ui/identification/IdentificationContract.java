/*
 * Defines the two sides of the identification screen. The presenter owns the four picture slot
 * beans and fetches data, submits it and uploads pictures. The view redraws one slot or applies a
 * whole server result.
 */
package com.selvovel.newcar2b.yxt.ui.identification;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;
import com.selvovel.newcar2b.yxt.model.bean.IdentificationResultBean;

/**
 * Description:证件认证
 */

public interface IdentificationContract {
    interface Presenter extends BasePresenter {
        PicHolderBean getPicBean(int i);
        void pullData();
        /*点击提交后的数据要发送*/
        void pushData();

        /*上传图片*/
        void uploadPic(int picPosition, String local_path);

        void setBeanImgPath(int position, String filePath);
    }


    interface View extends BaseView<Presenter> {

        /*在视图上更新指定位置的证件图片状态*/
        void updateItemUI(int position);

        /*更新UI*/
        void updataUI(IdentificationResultBean bean);
    }
}
