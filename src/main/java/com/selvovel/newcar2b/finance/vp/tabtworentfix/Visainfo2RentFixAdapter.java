/*
 * Feeds the form list, choosing a holder for each position and passing the shared Visa2RentBean
 * model to the submit and picture holders. updateUIByDate swaps the model and rebinds every row.
 * The edit flag and advice text are fixed at construction and passed to each holder as it is made.
 */
package com.selvovel.newcar2b.finance.vp.tabtworentfix;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseRVAdapter;
import com.selvovel.newcar2b.finance.model.bean.Visa2RentBean;

class Visainfo2RentFixAdapter extends BaseRVAdapter<Visainfo2FixBean.ItemBean, RecyclerView.ViewHolder> {

    private boolean mEditAble;
    private Visa2RentBean mUIModel;
    private boolean mIsShowAdviceStr;
    private String mAdvicestr;

    Visainfo2RentFixAdapter(Context context, boolean mIsShowAdvice, String mAdvicestr, boolean mEditAble) {
        super(context);
        this.mIsShowAdviceStr = mIsShowAdvice;
        this.mAdvicestr = mAdvicestr;
        this.mEditAble = mEditAble;
    }

    private static final int type_area_infos = 0;
    private static final int type_area_pics = 1;
    private static final int type_area_submit = 2;

    @Override
    public int getItemViewType(int position) {
        //infos
        if (position == 0) return type_area_infos;
        // Position 0 matches Visa2Index.INDEX_INFOS and position 16 matches INDEX_SUBMIT; any
        // other position, including one past 16, gets a picture row.
        if (position == 16) return type_area_submit;

        return type_area_pics;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == type_area_infos) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.finance_layout_visainfo2_item_infos, parent, false);
            Holder2Info holder = new Holder2Info(mContext, view, mEditAble, mIsShowAdviceStr, mAdvicestr);
            return holder;
        }
        if (viewType == type_area_submit) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.finance_layout_visainfo2_rent_item_submit, parent, false);
            Holder2Submit holder2Submit = new Holder2Submit(mContext, view, mEditAble);
            return holder2Submit;
        }

        //pics
        View view = LayoutInflater.from(mContext).inflate(R.layout.finance_layout_visainfo2_rent_item_pics, parent, false);
        Holder2Pics holder = new Holder2Pics(mContext, view, mEditAble);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The submit row binds only when it is also the last item, so the item list must end at
        // position 16. Its holder is recorded on the row bean on each bind.
        if (position == mList.size() - 1 && holder instanceof Holder2Submit) {
            mList.get(position).setViewHolder(holder);
            ((Holder2Submit) holder).onBindView(holder, position, mUIModel);
        } else {
            // The info row at position 0 is never rebound, so it shows only the advice given when
            // its holder was created.
            if (position > 0 && holder instanceof Holder2Pics)
                ((Holder2Pics) holder).onBindView(position, mUIModel, mList.get(position));
        }
    }

    void updateUIByDate(Visa2RentBean mModel) {
        this.mUIModel = mModel;
        notifyDataSetChanged();
    }
}
