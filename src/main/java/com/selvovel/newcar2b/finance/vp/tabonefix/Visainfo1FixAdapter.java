/*
 * Renders the form as a list in which position 0 is the info section and every other position uses
 * the submit section layout. Each bind stores the holder on the matching ItemBean, so the
 * presenter can later read and validate that holder's inputs. updateUIByDate pushes a downloaded
 * model into both sections by rebinding everything.
 */
package com.selvovel.newcar2b.finance.vp.tabonefix;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseRVAdapter;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.finance.model.bean.VisaBean1;

class Visainfo1FixAdapter extends BaseRVAdapter<Visainfo1FixBean.ItemBean, RecyclerView.ViewHolder> {


    private static final int type_area_infos = 0;
    private static final int type_area_pics = 1;
    private static final int type_area_submit = 2;


    private String mAdvicestr;
    private boolean mIsShowAdviceStr;
    private boolean mEditAble;

    private VisaBean1 mUIModel;

    /**
     * The three flags are copied once here and passed to each holder created later, so changing
     * them afterwards in the presenter does not reach this adapter.
     */
    Visainfo1FixAdapter(@NonNull Context context, boolean isShowAdvicestr,String advicestr,boolean editAble) {
        super(context);
        mIsShowAdviceStr = isShowAdvicestr;
        mAdvicestr = advicestr;
        mEditAble = editAble;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == type_area_infos) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.finance_layout_visainfo1_item_infos, parent, false);
            return new Holder1Info(mContext, view, mEditAble,mIsShowAdviceStr,mAdvicestr);
        } else {//viewType==type_area_submit
            View view = LayoutInflater.from(mContext).inflate(R.layout.finance_layout_visainfo1_item_submit, parent, false);
            return new Holder1Submit(mContext, view,mEditAble);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Compares the position with the type constant 0, so only the first row binds as info. The
        // submit row binds only when it is the last item, which is position 1 with the two rows
        // the presenter adds.
        if ((position == type_area_infos) && (holder instanceof Holder1Info)) {// 从详细位置开始
            //=====赋值数据开始===================
			MyLog.e("recyle", "Visainfo4RentFixAdapter onBindViewHolder1");
            getData().get(position).setViewHolder(holder);
            ((Holder1Info) holder).onBindView(holder, position,mUIModel);
            //=====赋值数据结束===================
        } else if ((position == getData().size()-1) && (holder instanceof Holder1Submit)) {
            //=====赋值数据开始===================
			MyLog.e("recyle", "Visainfo4RentFixAdapter onBindViewHolder2");
            getData().get(position).setViewHolder(holder);
            ((Holder1Submit) holder).onBindView(holder, position,mUIModel);
            //=====赋值数据结束===================
        }
    }

    void updateUIByDate( VisaBean1 uiModel) {
        // Null until the first download succeeds, so holders bound before then receive a null
        // model.
        mUIModel = uiModel;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return type_area_infos;
        } else {
            return type_area_submit;
        }
    }
}
