/*
 * Turns each log entry of the inherited list into one row of eight text views. Rows are inflated
 * from the list-item layout, and each row's views are looked up once in the holder. Binding copies
 * each entry's getter values into those views, with "-" passed to StringUtils.getString as the
 * fallback text.
 */
package com.selvovel.newcar2b.yxt.ui.cluehandlehistory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseRVAdapter;
import com.selvovel.newcar2b.commom.utils.StringUtils;
import com.selvovel.newcar2b.yxt.model.bean.ClueHandleLogBean;

class ClueHandleHistoryAdapter extends BaseRVAdapter<ClueHandleLogBean.ClueOpLogBean, ClueHandleHistoryAdapter.MyViewHolder> {
    private ClueHandleHistoryPresenter mPresenter;

    ClueHandleHistoryAdapter(Context context, ClueHandleHistoryPresenter presenter) {
        super(context);
        mPresenter = presenter;
    }

    @Override
    public int getItemCount() {
        // Counts the inherited mList directly, so the row count follows whatever the presenter's
        // setDataList and clearList calls leave in it.
        return mList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false lets the inflated row take the parent's
        // layout params, while the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.yxt_clue_handle_history_listitem, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position indexes mList directly; it stays in range because getItemCount reports
        // mList.size().
        ClueHandleLogBean.ClueOpLogBean bean = mList.get(position);
        holder.tv_name.setText(StringUtils.getString(bean.getUsername(), "-"));
        holder.tv_date.setText(StringUtils.getString(bean.getDate(), "-"));
        holder.tv_tel.setText(StringUtils.getString(bean.getTel(), "-"));
        holder.tv_status.setText(StringUtils.getString(bean.getStatus(), "-"));
        holder.tv_mode.setText(StringUtils.getString(bean.getLike_mode(), "-"));
        holder.tv_cost.setText(StringUtils.getString(bean.getMode_price(), "-"));
        holder.tv_book.setText(StringUtils.getString(bean.getBuy_time(), "-"));
        holder.tv_note.setText(StringUtils.getString(bean.getRemark(), "-"));
    }

    /**
     * Finds the eight TextViews once per inflated row, so binding a reused row needs no further
     * findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_date, tv_tel, tv_status, tv_mode, tv_cost, tv_book, tv_note;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_tel = (TextView) itemView.findViewById(R.id.tv_tel);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_mode = (TextView) itemView.findViewById(R.id.tv_mode);
            tv_cost = (TextView) itemView.findViewById(R.id.tv_cost);
            tv_book = (TextView) itemView.findViewById(R.id.tv_book);
            tv_note = (TextView) itemView.findViewById(R.id.tv_note);
        }
    }
}
