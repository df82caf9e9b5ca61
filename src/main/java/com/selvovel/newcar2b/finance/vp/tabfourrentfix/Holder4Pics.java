/*
 * Binds one photo section of the list: it sets the two titles and attaches an image grid adapter
 * that is cached on the row's ItemBean, so the same adapter and its pictures survive when the row
 * is rebound. The first time an adapter is bound, it may be filled from the server picture lists,
 * with the list picked by row position. After that, the adapter's contents change only through the
 * adapter itself.
 */
package com.selvovel.newcar2b.finance.vp.tabfourrentfix;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.finance.model.bean.PicBean;
import com.selvovel.newcar2b.finance.model.bean.Visa4RentBean;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;
import com.selvovel.newcar2b.commom.utils.StringUtils;
import com.selvovel.newcar2b.finance.widget.MyGridView;

import java.util.List;

class Holder4Pics extends RecyclerView.ViewHolder {

    private Context mContext;

    private TextView tv_title;
    private TextView tv_title_sub;
    private MyGridView gv_pic;

    /**
     * Read only when an adapter is first created for an item; adapters already cached on an
     * ItemBean keep the edit mode they were created with.
     */
    private boolean mEditAble;

    private List<PicBean> mockData;

    Holder4Pics(Context context, View holder, boolean isEidtable) {
        super(holder);
        mContext = context;
        tv_title = (TextView) holder.findViewById(R.id.tv_title);
        tv_title_sub = (TextView) holder.findViewById(R.id.tv_title_sub);
        gv_pic = (MyGridView) holder.findViewById(R.id.gv_pic);
        mEditAble = isEidtable;
    }

    /**
     * The cached adapter lives on itemBean, so the same ItemBean must be passed for the same
     * position on every bind, or a second adapter is created.
     */
    void onBindView(int position, Visa4RentBean infosBean, Visainfo4FixBean.ItemBean itemBean) {

        tv_title.setText(StringUtils.getString(itemBean.getTitle_main()));
        tv_title_sub.setText(StringUtils.getString(itemBean.getTitle_sub()));

        AddImgAdatper2 adapter = itemBean.getAdatper();
        MyLog.e("IMgadpter", "postion:" + position + "adapter" + adapter);
        // Created once per ItemBean. Edit mode and the item's callback are applied only here; a
        // null callback leaves none set.
        if (adapter == null) {
            adapter = new AddImgAdatper2(mContext);
            itemBean.setAdatper(adapter);
            adapter.initEditMode(mEditAble);
            AddImgAdatper2.OnCallback callBack = itemBean.getCallBack();
            if (null != callBack) {
                adapter.setCallBack(callBack);
            }
        }

        // Runs on every bind, but the adapter's isSetServerData flag limits the server load to the
        // first bind.
        initImgAdapterData(adapter, position, infosBean);
        gv_pic.setAdapter(adapter);

    }

    //适配器才有数据来源的标志，防止重复添加数据,但是有可能情况就是没有数据，所以这里当做没有数据的情况来一起做
    private void initImgAdapterData(AddImgAdatper2 adapter, int position, Visa4RentBean information) {
        if (adapter.isSetServerData || information == null) {
            return;
        }
        adapter.isSetServerData = true;
        Visa4RentBean.PicsBean picList = information.getPics();
        if (picList == null) {
            return;
        }
        List<PicBean> pics = null;
        // Maps the row position to a server list: positions 1 to 11 pick getPic601 to getPic611,
        // and position 12 picks getPic600, as defined in Visa4Index.
        switch (position) {
            case Visa4Index.INDEX_PIC600:
                pics = picList.getPic600();
                break;
            case Visa4Index.INDEX_PIC601:
                pics = picList.getPic601();
                break;
            case Visa4Index.INDEX_PIC602:
                pics = picList.getPic602();
                break;
            case Visa4Index.INDEX_PIC603:
                pics = picList.getPic603();
                break;
            case Visa4Index.INDEX_PIC604:
                pics = picList.getPic604();
                break;
            case Visa4Index.INDEX_PIC605:
                pics = picList.getPic605();
                break;
            case Visa4Index.INDEX_PIC606:
                pics = picList.getPic606();
                break;
            case Visa4Index.INDEX_PIC607:
                pics = picList.getPic607();
                break;
            case Visa4Index.INDEX_PIC608:
                pics = picList.getPic608();
                break;
            case Visa4Index.INDEX_PIC609:
                pics = picList.getPic609();
                break;
            case Visa4Index.INDEX_PIC610:
                pics = picList.getPic610();
                break;
            case Visa4Index.INDEX_PIC611:
                pics = picList.getPic611();
                break;
            // Any other position, such as 0 or 13, loads nothing, although the flag above stays
            // set.
            default:
                break;
        }
        // A null list leaves the adapter's existing data unchanged.
        if (null != pics) {
            adapter.setDataList(pics);
        }
    }


}
