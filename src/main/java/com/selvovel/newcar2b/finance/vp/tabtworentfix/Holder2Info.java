/*
 * Row holder for the opinion block at the top of the list: it finds the block and its text once,
 * then shows the given advice text or hides the whole block.
 */
package com.selvovel.newcar2b.finance.vp.tabtworentfix;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovel.newcar2b.R;

class Holder2Info extends RecyclerView.ViewHolder {
    private Context mContext;
    private LinearLayout ll_reject_detail;
    private TextView tv_reject_detail;

    Holder2Info(Context mContext, View itemView, boolean mEditAble, boolean mIsShowAdviceStr, String mAdvicestr) {
        super(itemView);
        this.mContext = mContext;
        ll_reject_detail = (LinearLayout) itemView.findViewById(R.id.ll_reject_detail);
        tv_reject_detail = (TextView) itemView.findViewById(R.id.tv_reject_detail);
        showOperatoraAdvice(mIsShowAdviceStr, mAdvicestr);
    }

    /**
     * GONE rather than INVISIBLE means a hidden block takes no space, and the text is left as it
     * was. The constructor is the only caller here, so the row shows the flags it was created
     * with.
     */
    public void showOperatoraAdvice(boolean mIsShowAdviceStr, String mAdvicestr) {
        if (mIsShowAdviceStr) {
            ll_reject_detail.setVisibility(View.VISIBLE);
            tv_reject_detail.setText(mAdvicestr);
        } else {
            ll_reject_detail.setVisibility(View.GONE);
        }
    }
}
