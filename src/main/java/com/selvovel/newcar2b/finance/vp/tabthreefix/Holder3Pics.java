/*
 * Binds one titled photo grid of the step three form. Each list item keeps its own AddImgAdatper2,
 * created on the first bind with the item's limit and callback, so the grid's pictures survive
 * view recycling. The server's picture lists are copied into that adapter only once, chosen by the
 * row position.
 */
package com.selvovel.newcar2b.finance.vp.tabthreefix;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.finance.model.bean.PicBean;
import com.selvovel.newcar2b.finance.model.bean.VisaBean3;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;
import com.selvovel.newcar2b.commom.utils.StringUtils;
import com.selvovel.newcar2b.finance.widget.MyGridView;

import java.util.List;

class Holder3Pics extends RecyclerView.ViewHolder {
    private Context mContext;


    private TextView tv_title;
    private TextView tv_title_sub;
    private MyGridView gv_pic;


    /**
     * Applied only when an item's adapter is first created.
     */
    private boolean mEditAble;
    private List<PicBean> mockData;

    Holder3Pics(Context mContext, View view, boolean mEditAble) {
        super(view);
        this.mContext = mContext;

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title_sub = (TextView) view.findViewById(R.id.tv_title_sub);
        gv_pic = (MyGridView) view.findViewById(R.id.gv_pic);

        this.mEditAble = mEditAble;
    }


    /**
     * ONBIND 方法
     *
     * @param pos  postion
     */
    void onBindView(int pos, VisaBean3 pics, Visainfo3FixBean.ItemBean item) {

        tv_title.setText(StringUtils.getString(item.getTitle_main()));
        tv_title_sub.setText(StringUtils.getString(item.getTitle_sub()));

        AddImgAdatper2 adapter = item.getAdatper();
        MyLog.e("IMgadpter","postion:" + pos + "adapter" + adapter);
        // Reusing the item's adapter keeps the pictures the user already added when this holder is
        // rebound to the same item.
        if (adapter == null){
            adapter = new AddImgAdatper2(mContext);
            item.setAdatper(adapter);
            adapter.initEditMode(mEditAble).setLimitLength(item.getmMaxLen());
            AddImgAdatper2.OnCallback callBack = item.getCallBack();
            if (callBack != null){
                adapter.setCallBack(callBack);
            }
        }

        initImgAdapterData(adapter,pos,pics);

        gv_pic.setAdapter(adapter);
    }


    /**
     * 按位置把服务端返回的图片填入adapter，只填一次
     */
    private void initImgAdapterData(AddImgAdatper2 adapter, int position, VisaBean3 pics) {

        // isSetServerData is marked before the picture bean is read, so a reply without pics still
        // counts as done. A null VisaBean3 does not mark it, so a later bind with data can still
        // fill the grid.
        if (adapter.isSetServerData)return;
        if (pics==null)return;

        adapter.isSetServerData = true;
        VisaBean3.PicsBean picsBean = pics.getPics();
        if (picsBean == null)return;

        List<PicBean> datalist = null;

        // Rows 1 to 4 take pic301 to pic304 and row 5 takes pic300; any other position leaves the
        // grid as it is.
        switch (position) {
            case 1:
                datalist = picsBean.getPic301();
                break;
            case 2:
                datalist = picsBean.getPic302();
                break;
            case 3:
                datalist = picsBean.getPic303();
                break;
            case 4:
                datalist = picsBean.getPic304();
                break;
            case 5:
                datalist = picsBean.getPic300();
                break;
        }

        if (datalist!=null){
            adapter.setDataList(datalist);
        }
    }
}
