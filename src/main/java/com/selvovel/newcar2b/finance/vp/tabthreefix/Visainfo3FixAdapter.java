/*
 * Builds the screen's rows from an inherited item list and one shared VisaBean3 model. Position 0
 * is an info form, position INDEX_SUBMIT is a submit row, and every other position is a picture
 * row. Each holder gets the edit flag when it is created, and every bind passes the current model,
 * so updateUIByDate redraws all rows from a new model.
 */
package com.selvovel.newcar2b.finance.vp.tabthreefix;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseRVAdapter;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.finance.model.bean.VisaBean3;

class Visainfo3FixAdapter extends BaseRVAdapter<Visainfo3FixBean.ItemBean, RecyclerView.ViewHolder> {

    /**
     * View-type codes 0, 1 and 2; onCreateViewHolder treats any code other than infos or submit as
     * a picture row.
     */
    private static final int type_area_infos = 0;
    private static final int type_area_pics = type_area_infos + 1;
    private static final int type_area_submit = type_area_pics + 1;

    private VisaBean3 mUIModel;

    private boolean mIsShowAdviceStr;
    private String mAdvicestr;

    private boolean mEditAble;

    /**
     * The edit flag and advice settings are fixed for the adapter's life; only the info holder
     * receives the advice values.
     */
    Visainfo3FixAdapter(Context context, boolean isShowAdviceStr, String adviceStr, boolean editable) {
        super(context);
        mIsShowAdviceStr = isShowAdviceStr;
        mAdvicestr = adviceStr;
        mEditAble = editable;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        if (viewType == type_area_infos) {
            view = LayoutInflater.from(mContext).inflate(R.layout.finance_layout_visainfo3_item_infos, parent, false);
            return new Holder3Info(mContext, view, mEditAble, mIsShowAdviceStr, mAdvicestr);
        } else if (viewType == type_area_submit) {
            view = LayoutInflater.from(mContext).inflate(R.layout.finance_layout_visainfo4_item_submit, parent, false);
            return new Holder3Submit(mContext, view, mEditAble);
        }

        view = LayoutInflater.from(mContext).inflate(R.layout.finance_layout_visainfo4_item_pics, parent, false);

        return new Holder3Pics(mContext, view, mEditAble);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Info and submit holders are saved on their item beans so code holding the bean can reach
        // the bound row later; picture holders get the bean passed in instead.
        if (position == Visa3Index.INDEX_INFOS && holder instanceof Holder3Info) {
            MyLog.e("recyle", "Visainfo4RentFixAdapter onBindViewHolder1");
            mList.get(position).setViewHolder(holder);
            ((Holder3Info) holder).onBindView(holder, position, mUIModel);
        } else if (position == mList.size() - 1 && holder instanceof Holder3Submit) {
            MyLog.e("recyle", "Visainfo4RentFixAdapter onBindViewHolder2");
            mList.get(position).setViewHolder(holder);
            ((Holder3Submit) holder).onBindView(holder, position, mUIModel);
        } else if (holder instanceof Holder3Pics) {
            ((Holder3Pics) holder).onBindView(position, mUIModel, mList.get(position));
        }
    }


    /**
     * Until the first call, mUIModel is null and rows bind with a null model.
     */
    void updateUIByDate(VisaBean3 uiModel3) {
        mUIModel = uiModel3;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case Visa3Index.INDEX_INFOS:
                return type_area_infos;
            case Visa3Index.INDEX_SUBMIT:
                return type_area_submit;
            default:
                return type_area_pics;
        }
    }

}
