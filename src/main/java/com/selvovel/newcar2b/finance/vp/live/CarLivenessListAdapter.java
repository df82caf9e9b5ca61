/*
 * Turns a list of CarLivenessBean into RecyclerView rows. A row shows the car picture, customer
 * details, the price and a formatted interest-start time, plus a status area picked by the bean's
 * status code. Binding first hides every status view, then shows only the ones that code needs.
 * Taps take two paths: the button shown for status 100 notifies the optional listener and then
 * starts the loading helper screen with the bean; a tap on a status 3 row opens the wait screen.
 * Both paths cast mContext to LivenessListActivity, so the adapter has to be built with that
 * activity as its context.
 */
package com.selvovel.newcar2b.finance.vp.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseRVAdapter;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.finance.vp.livehelp.LoadingHelperActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CarLivenessListAdapter extends BaseRVAdapter<CarLivenessBean, CarLivenessListAdapter.MyViewHolder> {

    /**
     * Created on first use by getSimpleDateFormat and then reused for every bind.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * May be null. The button handler checks it before calling.
     */
    private OnRecongnizeClickedListener mOnRecongnizeClickedListener;

    /**
     * The context and list go to the base adapter, and the bind code reads them as mContext and
     * mList. The context must be a LivenessListActivity, because the click handlers cast it to
     * that.
     */
    public CarLivenessListAdapter(Context context, List<CarLivenessBean> list, OnRecongnizeClickedListener listener) {
        super(context, list);
        this.mOnRecongnizeClickedListener = listener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.finance_item_list_liveness, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Declared final so that the anonymous click listeners below can capture this bean and the
        // bound position.
        final CarLivenessBean item = mList.get(position);

        // The picture key is appended to a fixed base URL. The placeholder drawable shows until
        // the image arrives.
        Glide.with(mContext)
                .load("http://img.cdn.example/" + item.getCar_pic())
                .placeholder(R.drawable.finance_item_visa_car_holder)
                .into(holder.carPic);
        // Appending "" turns each value into a String for setText.
        holder.tv_item_title.setText(item.getCar_name() + "");
        holder.tv_item_price.setText("结算价：" + item.getPrice_settlement() + "元");
        holder.tv_item_custome_name.setText(item.getFullname() + "");
        holder.tv_item_order_num.setText(item.getInputted_id() + "");
        holder.tv_item_custome_phone.setText(item.getMobile() + "");

        MyLog.e("date", "datestamp:" + item.getInterest_start());
        // The multiplication is done in long, because interest_start is a long, so seconds become
        // milliseconds without int overflow.
        Date date = new Date(item.getInterest_start() * 1000);
        // Formats as "yyyy-MM-dd HH:mm", using the device's default locale and time zone.
        String time = getSimpleDateFormat().format(date);
        MyLog.e("date", "time:" + time);

        holder.tv_swiping_card_fist_time.setText(time + "");

        // Rows are recycled, so all three status views are hidden first. Without this, a label or
        // button shown for an earlier item would stay visible.
        holder.tv_liveness_status.setVisibility(View.GONE);
        holder.iv_liveness_recognition.setVisibility(View.GONE);
        holder.btn_liveness.setVisibility(View.GONE);

        // Case 0 shows green pass text. Cases 1, 3 and 4 show red texts, and case 3 also shows the
        // in-progress image. Case 100 shows only the button. No other code matches a case, so
        // those rows show no status.
        switch (item.getStatus()) {
            case 0:
                holder.tv_liveness_status.setVisibility(View.VISIBLE);
                holder.tv_liveness_status.setText("识别通过");
                holder.tv_liveness_status.setTextColor(Color.parseColor("#32b16c"));
                break;
            case 1:
                holder.tv_liveness_status.setVisibility(View.VISIBLE);
                holder.tv_liveness_status.setText("识别不通过");
                holder.tv_liveness_status.setTextColor(Color.parseColor("#e93345"));
                break;
            case 3:
                holder.tv_liveness_status.setVisibility(View.VISIBLE);
                holder.tv_liveness_status.setText("识别中，请稍候");
                holder.tv_liveness_status.setTextColor(Color.parseColor("#e93345"));
                holder.iv_liveness_recognition.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.tv_liveness_status.setVisibility(View.VISIBLE);
                holder.tv_liveness_status.setText("优信通过");
                holder.tv_liveness_status.setTextColor(Color.parseColor("#e93345"));
                break;
            case 100:
                holder.btn_liveness.setVisibility(View.VISIBLE);
                break;
        }

        // A new listener is set on every bind, replacing the previous one. The button is visible
        // only for status 100, so only those rows can trigger it.
        holder.btn_liveness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnRecongnizeClickedListener != null) {
                    mOnRecongnizeClickedListener.onRecongnizedClicked(position);
                }

                Intent intent = new Intent(mContext, LoadingHelperActivity.class);
                // The bean goes along as a Serializable extra under "itembean". The result comes
                // back to the list activity under REQUESTCODE_LIVENESS.
                intent.putExtra("itembean", item);
                ((LivenessListActivity) mContext).startActivityForResult(intent, LivenessListActivity.REQUESTCODE_LIVENESS);
            }
        });

        // Only rows with status 3 react to a tap. Taps on all other statuses do nothing.
        holder.ll_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item != null) {
                    if (item.getStatus() == 3) { // 识别中
                        // The wait screen gets the apply id, channel and mobile, and its result
                        // comes back under request code 2.
                        Intent intent = new Intent(mContext, LivenessWaitActivity.class);
                        intent.putExtra("applyId", item.getApplyid());
                        intent.putExtra("channel", item.getChannel());
                        intent.putExtra("mobile", item.getMobile());
                        ((LivenessListActivity) mContext).startActivityForResult(intent, 2);
                    }
                }
            }
        });
    }

    /**
     * Looks up each child view once per inflated row, so binding a recycled row does not repeat
     * findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_holder;
        ImageView carPic; // 车辆图片
        TextView tv_item_title; // 标题
        TextView tv_item_price; // 结算价
        TextView tv_item_custome_name; // 用户姓名
        TextView tv_item_order_num; // 申请单号
        TextView tv_item_custome_phone; // 手机号
        TextView tv_swiping_card_fist_time; // 刷卡时间

        TextView tv_liveness_status; // 是否被识别过
        ImageView iv_liveness_recognition; // 正在识别中
        Button btn_liveness; // 去识别

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_holder = (LinearLayout) itemView.findViewById(R.id.ll_holder);
            carPic = (ImageView) itemView.findViewById(R.id.iv_item_img);
            tv_item_title = (TextView) itemView.findViewById(R.id.tv_item_title);
            tv_item_price = (TextView) itemView.findViewById(R.id.tv_item_price);
            tv_item_custome_name = (TextView) itemView.findViewById(R.id.tv_item_custome_name);
            tv_item_order_num = (TextView) itemView.findViewById(R.id.tv_item_order_num);
            tv_item_custome_phone = (TextView) itemView.findViewById(R.id.tv_item_custome_phone);
            tv_swiping_card_fist_time = (TextView) itemView.findViewById(R.id.tv_swiping_card_fist_time);
            tv_liveness_status = (TextView) itemView.findViewById(R.id.tv_liveness_status);
            iv_liveness_recognition = (ImageView) itemView.findViewById(R.id.iv_liveness_recognition);
            btn_liveness = (Button) itemView.findViewById(R.id.btn_liveness);
        }
    }

    private SimpleDateFormat getSimpleDateFormat() {
        // Created lazily on the first bind and then kept for the adapter's lifetime.
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        }
        return simpleDateFormat;
    }

    /**
     * Called with the bound position of the row whose button was tapped, before the loading screen
     * is started.
     */
    public interface OnRecongnizeClickedListener {
        void onRecongnizedClicked(int position);
    }
}
