/*
 * Shows each consumption entry of the leads summary as one list row with its name, total price,
 * item number and count. Rows come from one layout, and each holder looks up its four text views
 * once so that binding only sets text. The entries live in the inherited list, which the presenter
 * replaces or extends.
 */
package com.selvovel.newcar2b.yxt.ui.leadstotal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseRVAdapter;

/**
 * 消耗汇总
 */

public class LeadsTotalAdapter extends BaseRVAdapter<LeadsTotalBean.DealerLeadsConsumeBean,LeadsTotalAdapter.MyViewHolder> {

    private LeadsTotalPresenter mPresenter;

    public LeadsTotalAdapter(Context context, LeadsTotalPresenter presenter) {
        super(context);
        mPresenter = presenter;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the inherited list, so that list must exist before the
        // RecyclerView first asks for it.
        return mList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only so the row gets its layout params; the RecyclerView attaches
        // the row itself, which is why attachToRoot is false.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.yxt_leads_total_listitem, parent, false);
        MyViewHolder holder = new MyViewHolder(convertView);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LeadsTotalBean.DealerLeadsConsumeBean item = mList.get(position);
        holder.tv_name.setText(item.getName());
        // The values are joined as they are, with no formatting; for example, a total price of
        // 120, number 5 and count 3 show as "120元", "(5条)" and "X 3".
        holder.tv_cost.setText(item.getTotal_price()+"元");
        holder.tv_num.setText("("+item.getNumber()+"条)");
        holder.tv_count.setText("X "+item.getCount());

    }

    /**
     * Holding the four views here spares onBindViewHolder a findViewById call for every row it
     * binds.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_cost;
        private TextView tv_num;
        private TextView tv_count;

        public MyViewHolder(View view) {
            super(view);

            tv_name = view.findViewById(R.id.tv_name);
            tv_cost = view.findViewById(R.id.tv_cost);
            tv_num = view.findViewById(R.id.tv_num);
            tv_count = view.findViewById(R.id.tv_count);
        }
    }
}
