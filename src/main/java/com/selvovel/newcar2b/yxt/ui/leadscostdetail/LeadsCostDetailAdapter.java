/*
 * Binds each lead cost record from the list held by the base adapter into one row of five text
 * fields: customer number, clue type, creation date, creation time and fee. The presenter creates
 * the adapter and fills or extends its list, and the fragment attaches it to the list view.
 */
package com.selvovel.newcar2b.yxt.ui.leadscostdetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseRVAdapter;

public class LeadsCostDetailAdapter extends BaseRVAdapter<LeadsCostDetaillBean.ListBean, LeadsCostDetailAdapter.MyViewHolder> {

    private LeadsCostDetailPresenter mPresenter;

    public LeadsCostDetailAdapter(Context context, LeadsCostDetailPresenter presenter) {
        super(context);
        this.mPresenter = presenter;
    }

    @Override
    public int getItemCount() {
        // Counts rows straight from the base adapter's list, so replacing or appending to that
        // list changes how many rows the view asks for.
        return mList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(mContext).inflate(R.layout.yxt_leads_cost_detail_listitem, parent, false);
        return new MyViewHolder(item);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LeadsCostDetaillBean.ListBean data = mList.get(position);

        holder.tv_tel.setText(data.getCustomer_number());
        holder.tv_kind.setText(data.getClue_type());
        holder.tv_date.setText(data.getCreate_date());
        holder.tv_time.setText(data.getCreate_time());
        // A null or empty fee shows as "0", so the cost column is never blank.
        String showCost = TextUtils.isEmpty(data.getFee_amount()) ? "0" : data.getFee_amount();
        holder.tv_cost.setText(showCost);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_tel;
        private TextView tv_kind;
        private TextView tv_date;
        private TextView tv_time;
        private TextView tv_cost;

        /**
         * Looks up the five text views once per row view, so binding only has to set text.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_tel = (TextView) itemView.findViewById(R.id.tv_tel);
            tv_kind = (TextView) itemView.findViewById(R.id.tv_kind);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_cost = (TextView) itemView.findViewById(R.id.tv_cost);
        }
    }
}
