/*
 * Supplies the screen's list rows, choosing the layout by position: position 0 is the info area,
 * position 13 is the submit area, and every other position is a picture row. Each holder receives
 * the edit flag, and the info holder also receives the advice flag and text. The Visa4RentBean set
 * through updateUIByDate is passed to every bound holder. The info and submit holders are also
 * stored on their list items.
 */
package com.selvovel.newcar2b.finance.vp.tabfourrentfix;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseRVAdapter;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.finance.model.bean.Visa4RentBean;

class Visainfo4RentFixAdapter extends BaseRVAdapter<Visainfo4FixBean.ItemBean, RecyclerView.ViewHolder> {


    private static final int type_area_infos = 0;
    private static final int type_area_pics = 1;
    private static final int type_area_submit = 2;

    /**
     * Null until updateUIByDate is first called, so holders bound earlier receive null.
     */
    private Visa4RentBean mUIModel;
    private boolean mIsShowAdviceStr;
    private String mAdvicestr;
    private boolean mEditAble;

    Visainfo4RentFixAdapter(Context context, boolean isShowAdviceStr, String advicestr, boolean editAble) {
        super(context);
        mIsShowAdviceStr = isShowAdviceStr;
        mAdvicestr = advicestr;
        mEditAble = editAble;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        // Any view type other than info or submit falls through to the picture layout.
        if (viewType == type_area_infos) {
            view = LayoutInflater.from(mContext).inflate(R.layout.finance_layout_visainfo4_item_infos, viewGroup, false);
            holder = new Holder4Info(mContext,view,mEditAble,mIsShowAdviceStr,mAdvicestr);
        } else if (viewType == type_area_submit) {
            view = LayoutInflater.from(mContext).inflate(R.layout.finance_layout_visainfo4_item_submit, viewGroup, false);
            holder = new Holder4Submit(mContext,view,mEditAble);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.finance_layout_visainfo4_item_pics, viewGroup, false);
            holder = new Holder4Pics(mContext,view,mEditAble);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Binding needs both the right position and the matching holder type. Info and submit rows
        // store their holder on the list item before binding.
        if (position == 0 && viewHolder instanceof Holder4Info) {
            MyLog.e("recyle","Visainfo4RentFixAdapter onBindViewHolder1");
            mList.get(position).setViewHolder(viewHolder);
            ((Holder4Info) viewHolder).onBindView(viewHolder,position, mUIModel);
        } else if (position == mList.size() - 1 && viewHolder instanceof Holder4Submit) {
            MyLog.e("recyle","Visainfo4RentFixAdapter onBindViewHolder2");
            mList.get(position).setViewHolder(viewHolder);
            ((Holder4Submit) viewHolder).onBindView(viewHolder,position, mUIModel);
        } else if (viewHolder instanceof Holder4Pics) {
            ((Holder4Pics) viewHolder).onBindView(position,mUIModel, mList.get(position));
        }
    }

    /**
     * Replaces the shared model and rebinds all rows through notifyDataSetChanged.
     */
    void updateUIByDate(Visa4RentBean uiModel) {
        mUIModel = uiModel;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return type_area_infos;
        } else if (position == (13)) {
            return type_area_submit;
        }
        return type_area_pics;
    }

}
