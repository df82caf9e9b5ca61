/*
 * Pairs the screen's view and presenter interfaces. The view exposes form values and checks for
 * the presenter to call: info params, the opinion check, editability, rejection advice and the
 * image-source dialog. The presenter supplies one AddImgAdatper2 per image grid, reads edit mode
 * from the launching intent, and receives finished image paths through addPicCompelete.
 */
package com.selvovel.newcar2b.finance.vp.tabtwo;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;
import com.selvovel.newcar2b.finance.model.bean.VisaBean2;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;

public interface Visainfo2Contract {
    
        interface View extends BaseView<Presenter> {
    
            void findViews();
    
            void initFirstUI();
    
            void showOperatoraAdvice(boolean visibility, String mgs);
    
            /**
             * The activity treats true as enabling its controls.
             */
            void setEditAble(boolean cannotEdit);
    
            void updateInfos(VisaBean2.InfosBean infos);
    
            boolean checkSummitAllowed_infos();

            /**
             * In the activity the map holds keys info200 and info201.
             */
            ArrayMap<String, Object> getInfosParams();
    
            boolean checkSummitAllowed_area_opinion();

            void showSelectDialog();
        }
    
        interface Presenter extends BasePresenter {
    
            boolean isSpecialCity();
    
            void firstRefreshData();
    
            void summit();

            boolean checkSummitAllowed();

            void setEditMode(Intent intent);

            boolean getEditMode();

            int getCar_source();

            /**
             * One adapter per image grid; there is no getAdapter4.
             */
            AddImgAdatper2 getAdapter1();

            AddImgAdatper2 getAdapter2();

            AddImgAdatper2 getAdapter3();

            AddImgAdatper2 getAdapter5();

            AddImgAdatper2 getAdapter6();

            AddImgAdatper2 getAdapter7();

            AddImgAdatper2 getAdapter8();

            AddImgAdatper2 getAdapter9();

            AddImgAdatper2 getAdapter10();

            AddImgAdatper2 getAdapter11();

            AddImgAdatper2 getAdapter12();

            AddImgAdatper2 getAdapter13();

            AddImgAdatper2 getAdapter14();

            AddImgAdatper2 getAdapter15();

            AddImgAdatper2 getAdapter16();

            AddImgAdatper2 getAdapter17();

            AddImgAdatper2 getAdapter18();

            AddImgAdatper2 getAdapter0();

            boolean          isOverLimit();

            /**
             * Receives the path from the camera or the gallery; a gallery path can be null when
             * the URI cannot be resolved.
             */
            void addPicCompelete(String filePath);


            void uploadVisaInfo();

            void updataUIbyData(VisaBean2 dataObj);


        }
    
}
