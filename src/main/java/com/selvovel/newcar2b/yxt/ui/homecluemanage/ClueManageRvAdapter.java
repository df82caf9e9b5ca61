/*
 * Adapter that shows one clue per row: name, area and date as text, plus a clue label and a status
 * label coloured by the row's type and status strings. Rows come from the list held by the base
 * adapter. A tap is forwarded as the row position to its item click listener when one is set.
 */
package com.selvovel.newcar2b.yxt.ui.homecluemanage;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseRVAdapter;
import com.selvovel.newcar2b.yxt.model.bean.ClueListBean;

public class ClueManageRvAdapter extends BaseRVAdapter<ClueListBean, ClueManageRvAdapter.MyViewHolder> {

    private int mTabStatus;

    void setTabStatus(int status) {
        mTabStatus = status;
    }


    public ClueManageRvAdapter(Context context) {
        super(context);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home2_rv_item_cl, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        ClueListBean bean = mList.get(position);

        holder.tv_1.setText(String.valueOf(bean.getName()));
        holder.tv_2.setText(String.valueOf(bean.getArea()));
        holder.tv_3.setText(String.valueOf(bean.getDate()));

        String clueName = bean.getClueName();
        // The label colour defaults to grey #808080 and changes only for the exact type strings
        // tel and order, the same codes the filter screen uses.
        String dot_color = "#808080";

        String type = bean.getType();
        if ("tel".equals(type)) {
            dot_color = "#32b16c";
        } else if ("order".equals(type)) {
            dot_color = "#0092cf";
        }

        // The status colour is chosen by exact match on the status text. An unknown status keeps
        // the grey default, while its text is still shown as is.
        String status_color = "#808080";
        String status = bean.getStatus();
        if ("未处理".equals(status)) {
            status_color = "#b3b3b3";
        } else if ("已预约".equals(status)) {
            status_color = "#ff642e";
        } else if ("已处理".equals(status)) {
            status_color = "#808080";
        } else if ("无意向".equals(status)) {
            status_color = "#adb1b3";
        }

        // A null or empty clue name is shown as empty text.
        holder.tv_tag.setText(TextUtils.isEmpty(clueName) ? "" : clueName);
        holder.tv_tag.setTextColor(Color.parseColor(dot_color));

        holder.tv_tag_status.setText(status);
        holder.tv_tag_status.setTextColor(Color.parseColor(status_color));

        // The listener captures the position given at bind time, so the callback receives the
        // index this row had when it was last bound.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position);
                }
            }
        });
    }


    /**
     * Looks up the row's views once when the holder is created, so binding only sets text and
     * colours.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout rl_item;
        private TextView tv_1;
        private TextView tv_tag;
        private TextView tv_tag_status;
        private TextView tv_2;
        private TextView tv_3;

        public MyViewHolder(View itemView) {
            super(itemView);

            rl_item = (ConstraintLayout) itemView.findViewById(R.id.rl_item);
            tv_1 = (TextView) itemView.findViewById(R.id.tv_1);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            tv_tag_status = (TextView) itemView.findViewById(R.id.tv_tag_status);
            tv_2 = (TextView) itemView.findViewById(R.id.tv_2);
            tv_3 = (TextView) itemView.findViewById(R.id.tv_3);
        }
    }


}
