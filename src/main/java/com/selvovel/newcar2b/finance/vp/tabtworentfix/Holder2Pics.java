package com.selvovel.newcar2b.finance.vp.tabtworentfix;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.finance.model.bean.PicBean;
import com.selvovel.newcar2b.finance.model.bean.Visa2RentBean;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;
import com.selvovel.newcar2b.commom.utils.StringUtils;
import com.selvovel.newcar2b.finance.widget.MyGridView;

import java.util.List;

/**
 * Holder for each picture row, positions 1 to 15. Each row keeps its image adapter on its
 * ItemBean, so picked images survive view recycling.
 */
class Holder2Pics extends RecyclerView.ViewHolder {
    private TextView tv_title, tv_title_sub;
    private MyGridView gv_pic;
    private boolean mEditAble;
    private Context mContext;
    private List<PicBean> mockData;

    Holder2Pics(Context mContext, View itemView, boolean mEditAble) {
        super(itemView);
        this.mContext = mContext;
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_title_sub = (TextView) itemView.findViewById(R.id.tv_title_sub);
        gv_pic = (MyGridView) itemView.findViewById(R.id.gv_pic);
        this.mEditAble = mEditAble;
    }

    void onBindView(int position, Visa2RentBean mUIModel, Visainfo2FixBean.ItemBean data) {
        tv_title.setText(StringUtils.getString(data.getTitle_main()));
        tv_title_sub.setText(StringUtils.getString(data.getTitle_sub()));

        // The adapter is created once per ItemBean and reused on later binds. Edit mode and the
        // callback are applied only when it is created, so later changes need the stored adapter
        // cleared.
        AddImgAdatper2 adatper = data.getAdatper();
        if (adatper == null) {
            adatper = new AddImgAdatper2(mContext);
            data.setAdatper(adatper);
            adatper.initEditMode(mEditAble);
            AddImgAdatper2.OnCallback callBack = data.getCallBack();
            if (callBack != null) adatper.setCallBack(callBack);


        }
        // Server pictures go into the adapter at most once, guarded by the adapter's
        // isSetServerData flag.
        initImgAdapterData(adatper, position, mUIModel);

        gv_pic.setAdapter(adatper);
    }

    private void initImgAdapterData(AddImgAdatper2 adatper, int position, Visa2RentBean mUIModel) {
        //为每个addAdatper 设置数据
        if (!adatper.isSetServerData && mUIModel != null) {
            // The flag is set before the pics null check. A model without pics still marks this
            // adapter as done, so a later model will not fill it.
            adatper.isSetServerData = true;

            Visa2RentBean.PicsBean pics = mUIModel.getPics();
            if (pics == null) return;
            List<PicBean> lll = null;
            // Position maps straight to one pics list through Visa2Index. Index 15 maps to pic500.
            // An unmatched position leaves lll null.
            switch (position) {
                case Visa2Index.INDEX_PIC501:
                    lll = pics.getPic501();
                    break;
                case Visa2Index.INDEX_PIC502:
                    lll = pics.getPic502();
                    break;
                case Visa2Index.INDEX_PIC503:
                    lll = pics.getPic503();
                    break;
                case Visa2Index.INDEX_PIC504:
                    lll = pics.getPic504();
                    break;
                case Visa2Index.INDEX_PIC505:
                    lll = pics.getPic505();
                    break;
                case Visa2Index.INDEX_PIC506:
                    lll = pics.getPic506();
                    break;
                case Visa2Index.INDEX_PIC507:
                    lll = pics.getPic507();
                    break;
                case Visa2Index.INDEX_PIC508:
                    lll = pics.getPic508();
                    break;
                case Visa2Index.INDEX_PIC509:
                    lll = pics.getPic509();
                    break;
                case Visa2Index.INDEX_PIC510:
                    lll = pics.getPic510();
                    break;
                case Visa2Index.INDEX_PIC511:
                    lll = pics.getPic511();
                    break;
                case Visa2Index.INDEX_PIC512:
                    lll = pics.getPic512();
                    break;
                case Visa2Index.INDEX_PIC513:
                    lll = pics.getPic513();
                    break;
                case Visa2Index.INDEX_PIC514:
                    lll = pics.getPic514();
                    break;
                case Visa2Index.INDEX_PIC500:
                    lll = pics.getPic500();
                    break;
            }

            // A null list leaves the adapter's current images untouched.
            if (lll != null) adatper.setDataList(lll);


        }
    }
}
