/*
 * Renders each sale-news entry as one list row: the series picture is loaded through Glide, the
 * series name is shown, and the title is prefixed with coloured status and type tags drawn as
 * spans. The row and its share button get click handlers that build absolute URLs from
 * RxRetrofitSender's base URL plus the entry's relative paths. A row click opens
 * WebViewNewsDetailActivity, and a share click goes to the hosting NewsManagerActivity. The list
 * (mList) and context (mContext) come from BaseRVAdapter, and NewsSalePresenter fills the list
 * through clearList, setDataList and addData.
 */
package com.selvovel.newcar2b.yxt.ui.newssale;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseRVAdapter;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.yxt.model.remote.rxretrofit.RxRetrofitSender;
import com.selvovel.newcar2b.yxt.ui.newsmanager.NewsManagerActivity;
import com.selvovel.newcar2b.yxt.ui.newsmanager.WebViewNewsDetailActivity;
import com.selvovel.newcar2b.yxt.widget.textview.IconTextSpan;

import java.util.ArrayList;
import java.util.List;

public class NewsSaleAdapter extends BaseRVAdapter<NewsSaleBean.NewslistBean, NewsSaleAdapter.MyViewHolder> {

    /**
     * Presenter that created this adapter through its lazy getAdapter.
     */
    private NewsSalePresenter mPresenter;

    public NewsSaleAdapter(Context context, NewsSalePresenter presenter) {
        super(context);

        mPresenter = presenter;
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the base-class list, so this adapter adds no rows of its
        // own.
        return mList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the row takes layout params from the RecyclerView,
        // which attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.yxt_news_manage_sale_listitem, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listeners below can capture this entry.
        final NewsSaleBean.NewslistBean bean = mList.get(position);

        Glide.with(mContext)
                .load(bean.getSeriesPic())
                .placeholder(R.drawable.car_loading)
                .into(holder.iv_1);


        String str_car_mode = "车系：" + bean.getSeriesname();
        holder.tv_car_mode.setText(str_car_mode);

        // Listeners are set again on every bind because holders are recycled, and each bind
        // replaces the listener so a click always acts on the entry currently shown.
        holder.cl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPageNewsDetail(bean);
            }
        });

        // The share button shows only when ifcanshare is 1; INVISIBLE keeps its space so the row
        // layout does not shift. Its listener is still attached when it is hidden.
        boolean bShareBtnVisible = (bean.getIfcanshare() == 1);

        holder.tv_share.setVisibility(bShareBtnVisible ? View.VISIBLE : View.INVISIBLE);
        holder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareNews(bean);
            }
        });

        String strNewsType = bean.getNews_type_text();
        String strNewsStatus = bean.getStatus_text();
        // A null or empty title becomes "" so the builder never appends the text "null".
        String strNewsTitle = TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle();
        // sb gets one placeholder space per tag and then the title, and listSpan gets the tags in
        // the same order, so the nth span matches the nth space.
        StringBuilder sb = new StringBuilder();

        List<IconTextSpan> listSpan = new ArrayList<>();

        // Status 2 gets #ff642e; every other status, including 1, 3 and unlisted values, keeps
        // #b3b3b3. No tag is added when the status text is empty.
        if (!TextUtils.isEmpty(strNewsStatus)) {
            String backEndColor = "#b3b3b3";
            switch (bean.getStatus()) {
                case 1:
                    backEndColor = "#b3b3b3";
                    break;
                case 2:
                    backEndColor = "#ff642e";
                    break;
                case 3:
                    backEndColor = "#b3b3b3";
                    break;
            }
            sb.append(" ");
            // Both tags use size 8, white text and the same float arguments, so they differ only
            // in text and background colour.
            listSpan.add(new IconTextSpan(mContext, strNewsStatus, 8, Color.WHITE, Color.parseColor(backEndColor), 1.5f, 1.5f, 1.0f, 2.0f));
        }

        // Types 1, 2 and 3 each get their own background; any other type keeps the grey default.
        if (!TextUtils.isEmpty(strNewsType)) {
            String backEndColor = "#b3b3b3";
            switch (bean.getNewsType()) {
                case 1:
                    backEndColor = "#32B16C";
                    break;
                case 2:
                    backEndColor = "#E93345";
                    break;
                case 3:
                    backEndColor = "#00AEF1";
                    break;
            }
            sb.append(" ");
            listSpan.add(new IconTextSpan(mContext, strNewsType, 8, Color.WHITE, Color.parseColor(backEndColor), 1.5f, 1.5f, 1.0f, 2.0f));
        }

        sb.append(strNewsTitle);

        // Example: with status text and type text both present and title "T", the string is two
        // spaces plus "T", and the spans cover [0,1) and [1,2). With only a type tag, the string
        // is one space plus "T", and the single span covers [0,1).
        SpannableString str = new SpannableString(sb.toString());

        // each tag span replaces one of the leading placeholder spaces
        for (int i = 0; i < listSpan.size(); ++i) {
            IconTextSpan span = listSpan.get(i);
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its edges.
            str.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        holder.tv_title_with_tag.setText(str);
    }

    /**
     * Both relative URLs are prefixed with the same base URL. ifcanshare also decides the boolean
     * handed to the detail page.
     */
    private void toPageNewsDetail(NewsSaleBean.NewslistBean bean) {
        // Opening the detail page is refused when shareurl or viewurl is empty.
        if (TextUtils.isEmpty(bean.getShareurl()) || TextUtils.isEmpty(bean.getViewurl())) {
            Prompt.showToast("网页不见啦，去试试其他的吧！");
            return;
        }

        String viewUrl = RxRetrofitSender.getInstance().getBaseUrl() + bean.getViewurl();
        String shareUrl = RxRetrofitSender.getInstance().getBaseUrl() + bean.getShareurl();
        boolean bFavo = bean.getIfcanshare() == 1;

        WebViewNewsDetailActivity.toWebViewNewsDetailActivity(
                mContext,
                1,
                viewUrl,
                bFavo,
                shareUrl,
                null,
                bean.getTitle(),
                bean.getSharedescribe());

    }

    /**
     * Only shareurl is needed here. mContext is cast to NewsManagerActivity, so this adapter must
     * be built with that activity as its context; any other context throws ClassCastException.
     */
    private void toShareNews(NewsSaleBean.NewslistBean bean) {
        if (TextUtils.isEmpty(bean.getShareurl())) {
            Prompt.showToast("网页不见啦，去试试其他的吧！");
            return;
        }
        String url = RxRetrofitSender.getInstance().getBaseUrl() + bean.getShareurl();

        ((NewsManagerActivity) mContext).shareThis(1,
                url,
                bean.getTitle(),
                bean.getSharedescribe());
    }

    /**
     * Looks up the row's child views once per inflated row so binding does no view searches.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout cl_content;
        private ImageView iv_1;
        private TextView tv_title_with_tag;
        private TextView tv_car_mode;
        private TextView tv_watch_count;
        private TextView tv_share;

        public MyViewHolder(View itemView) {
            super(itemView);
            cl_content = (ConstraintLayout) itemView.findViewById(R.id.cl_content);
            iv_1 = (ImageView) itemView.findViewById(R.id.iv_1);
            tv_title_with_tag = (TextView) itemView.findViewById(R.id.tv_title_with_tag);
            tv_car_mode = (TextView) itemView.findViewById(R.id.tv_car_mode);
            tv_watch_count = (TextView) itemView.findViewById(R.id.tv_watch_count);
            tv_share = (TextView) itemView.findViewById(R.id.tv_share);

        }

    }


}
