/*
 * Binds each loaded application to a row showing the car image, name, settlement price, customer,
 * order number and status. A rejection-reason row is shown only when warn_mode is 1. Row taps go
 * back to the presenter with the bound position, which the presenter uses to index the same list.
 */
package com.selvovel.newcar2b.finance.vp.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseRVAdapter;
import com.selvovel.newcar2b.finance.model.bean.InterviewBean;

import java.text.DecimalFormat;

public class NewCarRvAdatper extends BaseRVAdapter<InterviewBean, NewCarRvAdatper.MyViewHolder> {

    /**
     * Concrete presenter type, not the contract interface, because onItemClick is declared only on
     * NewCarInPresenter.
     */
    private NewCarInPresenter mPresenter;

    public NewCarRvAdatper(Context mContext, NewCarInPresenter mPresenter) {
        super(mContext);
        this.mPresenter = mPresenter;
    }

    @Override
    public int getItemCount() {
        // mList comes from BaseRVAdapter and holds the rows that setDataList and addData fill.
        return mList.size();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.finance_item_new_car_in, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder vh, final int position) {
        InterviewBean interviewBean = mList.get(position);
        // The listener is set again on each bind, so a recycled holder always reports the position
        // it was most recently bound to.
        vh.ll_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onItemClick(position);
            }
        });
        // Shows the placeholder drawable while the image loads.
        Glide.with(mContext)
                .load(interviewBean.getCar_img())
                .placeholder(R.drawable.finance_item_visa_car_holder)
                .into(vh.iv_item_img);
        vh.tv_item_title.setText(interviewBean.getCar_name());
        // The settlement price is converted by toPrice to yuan with two decimals; for example,
        // 123456 is shown as 1234.56.
        vh.tv_item_price.setText("结算价：" + toPrice(interviewBean.getCar_price_settlement()) + " 元");
        vh.tv_item_custome_name.setText(interviewBean.getUser_name());
        // Concatenating with "" turns the mobile value into a String whatever its declared type.
        vh.tv_item_custome_phone.setText("" + interviewBean.getUser_mobile());
        vh.tv_item_order_num.setText(interviewBean.getOrder_num());
        vh.tv_item_order_status.setText(interviewBean.getStatus_msg());
        // warn_mode 1 shows the reason row and enables the status text; any other value hides the
        // row and disables it.
        if (interviewBean.getWarn_mode() == 1) {
            //有失败原因
            vh.tv_item_order_status.setEnabled(true);
            vh.ll_unpass_reason.setVisibility(View.VISIBLE);
        } else {
            //没有失败原因
            vh.ll_unpass_reason.setVisibility(View.GONE);
            vh.tv_item_order_status.setEnabled(false);
        }
        // The reason text is set for every row, even when its container is hidden.
        vh.tv_item_unpass_reason.setText(interviewBean.getOperator_advice());

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_item_img;
        TextView tv_item_title;
        TextView tv_item_price;
        TextView tv_item_custome_name;
        TextView tv_item_custome_phone;
        TextView tv_item_order_num;
        TextView tv_item_order_status;
        LinearLayout ll_unpass_reason;
        TextView tv_item_unpass_reason;
        /**
         * Root row view that receives the tap listener.
         */
        private LinearLayout ll_holder;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_holder = (LinearLayout) itemView.findViewById(R.id.ll_holder);
            iv_item_img = (ImageView) itemView.findViewById(R.id.iv_item_img);
            tv_item_title = (TextView) itemView.findViewById(R.id.tv_item_title);
            tv_item_price = (TextView) itemView.findViewById(R.id.tv_item_price);
            tv_item_custome_name = (TextView) itemView.findViewById(R.id.tv_item_custome_name);
            tv_item_custome_phone = (TextView) itemView.findViewById(R.id.tv_item_custome_phone);
            tv_item_order_num = (TextView) itemView.findViewById(R.id.tv_item_order_num);
            tv_item_order_status = (TextView) itemView.findViewById(R.id.tv_item_order_status);
            ll_unpass_reason = (LinearLayout) itemView.findViewById(R.id.ll_unpass_reason);
            tv_item_unpass_reason = (TextView) itemView.findViewById(R.id.tv_item_unpass_reason);

        }
    }

    /**
     * 价格除以100，保留两位小数
     */
    private String toPrice(int price) {
        // Division is done in double, which is precise enough to keep every int price correct to
        // the cent.
        double priceYuan = (double) price / 100;
        // The "0.00" pattern always prints two decimals and at least one integer digit. For
        // example, a price of 5 gives 0.05 and 12300 gives 123.00.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(priceYuan);
    }


}
