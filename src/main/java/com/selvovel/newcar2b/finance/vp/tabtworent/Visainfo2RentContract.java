/*
 * Pairs the presenter and view for the rental disbursement documents screen. The presenter holds
 * edit mode, the first data load, upload, submit checks and the received picture paths, and it
 * supplies one image adapter per photo grid. The view exposes hooks that show reject advice, lock
 * the form, fill and read the opinion and mode fields, check them and open the picture source
 * chooser.
 */
package com.selvovel.newcar2b.finance.vp.tabtworent;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;
import com.selvovel.newcar2b.finance.model.bean.Visa2RentBean;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;

public interface Visainfo2RentContract {
    interface Presenter extends BasePresenter {
        public boolean getEditMode();

        public void firstRefreshData();

        public void updataUIbyData(Visa2RentBean visaBean);

        public void uploadVisaInfo();

        boolean checkSummitAllowed();

        void summit();

        /**
         * Takes the file path of a photo from the camera dialog or the gallery. The activity may
         * pass null when the gallery path cannot be found.
         */
        public void addPicCompelete(String fileName);

        public int getCar_source();

        public boolean isNeedCarSource();

        public boolean isSpecialCity();

        public boolean isOverLimit();

        /**
         * Takes the intent that started the activity; the activity calls it before attaching the
         * adapters.
         */
        public void setEditMode(Intent intent);

        /**
         * getAdapter0 to getAdapter14 back the activity's grids rv_0 to rv_14, in the same order.
         */
        public AddImgAdatper2 getAdapter0();

        public AddImgAdatper2 getAdapter1();

        public AddImgAdatper2 getAdapter2();

        public AddImgAdatper2 getAdapter3();

        public AddImgAdatper2 getAdapter4();

        public AddImgAdatper2 getAdapter5();

        public AddImgAdatper2 getAdapter6();

        public AddImgAdatper2 getAdapter7();

        public AddImgAdatper2 getAdapter8();

        public AddImgAdatper2 getAdapter9();

        public AddImgAdatper2 getAdapter10();

        public AddImgAdatper2 getAdapter11();

        public AddImgAdatper2 getAdapter12();

        public AddImgAdatper2 getAdapter13();

        public AddImgAdatper2 getAdapter14();

    }

    interface View extends BaseView<Presenter> {

        void showOperatoraAdvice(boolean show, String advice);

        void setEditAble(boolean enable);

        void findViews();

        void initFirstUI();

        void updateInfos(Visa2RentBean.InfosBean infos);


        ArrayMap<String, Object> getInfosParams();

        boolean checkSummitAllowed_area_opinion();

        boolean checkSummitAllowed_infos();

        public void showSelectDialog();


    }


}
