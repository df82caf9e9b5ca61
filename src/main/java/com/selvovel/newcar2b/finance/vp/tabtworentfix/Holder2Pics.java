/*
 * Binds one picture-group row, showing its main and sub titles above a grid of images driven by an
 * AddImgAdatper2. The adapter is kept on the row's ItemBean rather than on the holder. A recycled
 * holder that rebinds another row therefore picks up that row's own adapter and its images. The
 * server pictures for the row are chosen by list position and loaded into the adapter only on its
 * first bind that has a model.
 */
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

    /**
     * position is the adapter position, which also selects the pics list, and data is the row bean
     * at that position. mUIModel may be null before data arrives; then only the titles are set and
     * no server pictures are loaded.
     */
    void onBindView(int position, Visa2RentBean mUIModel, Visainfo2FixBean.ItemBean data) {
        tv_title.setText(StringUtils.getString(data.getTitle_main()));
        tv_title_sub.setText(StringUtils.getString(data.getTitle_sub()));

        AddImgAdatper2 adatper = data.getAdatper();
        // Edit mode and the callback are applied only when the adapter is first created, so a
        // later change to either does not reach an adapter that already exists.
        if (adatper == null) {
            adatper = new AddImgAdatper2(mContext);
            data.setAdatper(adatper);
            adatper.initEditMode(mEditAble);
            AddImgAdatper2.OnCallback callBack = data.getCallBack();
            if (callBack != null) adatper.setCallBack(callBack);


        }
        initImgAdapterData(adatper, position, mUIModel);

        // The adapter is set on every bind because the grid view is reused across rows.
        gv_pic.setAdapter(adatper);
    }

    private void initImgAdapterData(AddImgAdatper2 adatper, int position, Visa2RentBean mUIModel) {
        //为每个addAdatper 设置数据
        if (!adatper.isSetServerData && mUIModel != null) {
            // The flag is raised before the pics check, so a model without pics still counts as
            // loaded and later binds do not call setDataList again. What the adapter holds is not
            // replaced by server data on rebind.
            adatper.isSetServerData = true;

            Visa2RentBean.PicsBean pics = mUIModel.getPics();
            if (pics == null) return;
            List<PicBean> datalist = null;
            // Position maps straight to one pics list through Visa2Index. Index 15 maps to pic500.
            // An unmatched position leaves datalist null.
            switch (position) {
                case Visa2Index.INDEX_PIC501:
                    datalist = pics.getPic501();
                    break;
                case Visa2Index.INDEX_PIC502:
                    datalist = pics.getPic502();
                    break;
                case Visa2Index.INDEX_PIC503:
                    datalist = pics.getPic503();
                    break;
                case Visa2Index.INDEX_PIC504:
                    datalist = pics.getPic504();
                    break;
                case Visa2Index.INDEX_PIC505:
                    datalist = pics.getPic505();
                    break;
                case Visa2Index.INDEX_PIC506:
                    datalist = pics.getPic506();
                    break;
                case Visa2Index.INDEX_PIC507:
                    datalist = pics.getPic507();
                    break;
                case Visa2Index.INDEX_PIC508:
                    datalist = pics.getPic508();
                    break;
                case Visa2Index.INDEX_PIC509:
                    datalist = pics.getPic509();
                    break;
                case Visa2Index.INDEX_PIC510:
                    datalist = pics.getPic510();
                    break;
                case Visa2Index.INDEX_PIC511:
                    datalist = pics.getPic511();
                    break;
                case Visa2Index.INDEX_PIC512:
                    datalist = pics.getPic512();
                    break;
                case Visa2Index.INDEX_PIC513:
                    datalist = pics.getPic513();
                    break;
                case Visa2Index.INDEX_PIC514:
                    datalist = pics.getPic514();
                    break;
                case Visa2Index.INDEX_PIC500:
                    datalist = pics.getPic500();
                    break;
            }

            // A null list leaves whatever the adapter already holds.
            if (datalist != null) adatper.setDataList(datalist);


        }
    }
}
