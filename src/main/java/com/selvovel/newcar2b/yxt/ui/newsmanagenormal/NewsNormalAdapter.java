/*
 * Binds news items into list rows that show the category, a share button and a title with a
 * colored status tag in front. Tapping a row opens the news detail web page. Tapping share hands
 * the link to the hosting activity. Both build absolute links by putting the Retrofit sender's
 * base URL in front of the item's relative paths. The item list and context are inherited from
 * BaseRVAdapter, and the presenter fills the list through setDataList and addData.
 */
package com.selvovel.newcar2b.yxt.ui.newsmanagenormal;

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
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseRVAdapter;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.yxt.model.remote.rxretrofit.RxRetrofitSender;
import com.selvovel.newcar2b.yxt.ui.newsmanager.NewsManagerActivity;
import com.selvovel.newcar2b.yxt.ui.newsmanager.WebViewNewsDetailActivity;
import com.selvovel.newcar2b.yxt.widget.textview.IconTextSpan;

public class NewsNormalAdapter extends BaseRVAdapter<NewsNormalBean.NewslistBean, NewsNormalAdapter.MyViewHolder> {
    private NewsNormalPresenter mPresenter;

    public NewsNormalAdapter(Context context, NewsNormalPresenter presenter) {
        super(context);
        mPresenter = presenter;
    }

    @Override
    public int getItemCount() {
        // The count follows the inherited list, which the presenter clears, replaces or appends
        // to.
        return mList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.yxt_news_manage_normal_listitem, parent, false);
        MyViewHolder holder = new MyViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The item is declared final so that the click listeners below can capture it. The
        // listeners are set again on every bind, so a recycled row always acts on its current
        // item.
        final NewsNormalBean.NewslistBean bean = mList.get(position);

        //类型
        String strNewsKind = bean.getNews_type();
        // An empty or null type clears the text, so a recycled row does not keep showing the
        // previous item's category.
        if (!TextUtils.isEmpty(strNewsKind)) {
            holder.tv_news_kind.setText(String.valueOf("类别：" + strNewsKind));
        } else {
            holder.tv_news_kind.setText("");
        }

        holder.cl_content.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                     toPageNewsDetail(bean);
                                                 }
                                             }
        );

        //分享按钮状态
        // 1，允许分享
        boolean visible;
        // Only the value 1 allows sharing. Any other value hides the button with INVISIBLE, which
        // keeps its layout space; an invisible view receives no taps, even though its listener is
        // still set.
        if (bean.getIfcanshare() == 1) {
            visible = true;
        } else {
            visible = false;
        }
        holder.tv_share.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        holder.tv_share.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   toShareNews(bean);
                                               }
                                           }
        );

        //状态
        String strReason = bean.getReason();
        String strTitle = TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle();

        // With no reason text the title is shown plain; otherwise the reason is drawn as a tag in
        // front of the title.
        if (TextUtils.isEmpty(strReason)) {
            holder.tv_title_with_tag.setText(strTitle);
        } else {
            //图标，按审核状态选择标签颜色
            String strColor = "#b3b3b3";
            if (bean.getStatus() == 1) {
                strColor = "#32b16c";
            } else if (bean.getStatus() == 2) {
                strColor = "#ff642e";
            } else if (bean.getStatus() == -3) {
                strColor = "#b3b3b3";
            }
            IconTextSpan span = new IconTextSpan(mContext, strReason, 8, Color.WHITE, Color.parseColor(strColor), 1.5f, 1.5f, 1, 2);
            // A leading space is added, and the span covers only that first character (0 to 1), so
            // the title after it stays plain.
            SpannableString sp = new SpannableString(" " + strTitle);
            sp.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_title_with_tag.setText(sp);
        }


    }


    private void toPageNewsDetail(NewsNormalBean.NewslistBean bean) {
        // Both links are required, because the detail page gets the view link and also the share
        // link. If either is empty, a toast is shown and nothing opens.
        if (TextUtils.isEmpty(bean.getShareurl()) || TextUtils.isEmpty(bean.getViewurl())) {
            Prompt.showToast("网页不见啦，去试试其他的吧！");
            return;
        }
        // The base URL and the relative path are joined with no separator added, so the path's
        // form must fit the base URL's trailing slash.
        String viewUrl = RxRetrofitSender.getInstance().getBaseUrl() + bean.getViewurl();
        String shareUrl = RxRetrofitSender.getInstance().getBaseUrl() + bean.getShareurl();
        // The shareable flag comes from the same ifcanshare == 1 test that sets the row's share
        // button, so the detail page matches the row.
        WebViewNewsDetailActivity.toWebViewNewsDetailActivity(
                mContext, 2
                , viewUrl
                , bean.getIfcanshare() == 1 ? true : false
                , shareUrl
                , null
                , bean.getTitle()
                , bean.getSharedescribe());
    }

    /**
     * Only the share link is checked here, since no detail page is opened.
     */
    private void toShareNews(NewsNormalBean.NewslistBean bean) {
        if (TextUtils.isEmpty(bean.getShareurl())) {
            Prompt.showToast("网页不见啦，去试试其他的吧！");
            return;
        }
        String shareUrl = RxRetrofitSender.getInstance().getBaseUrl() + bean.getShareurl();
        ((NewsManagerActivity) mContext).shareThis(2, shareUrl, bean.getTitle(), bean.getSharedescribe());
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding does not search the
     * view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout cl_content;
        private TextView tv_title_with_tag;
        private TextView tv_news_kind, tv_watch_count, tv_share;


        public MyViewHolder(View itemView) {
            super(itemView);
            cl_content = itemView.findViewById(R.id.cl_content);
            tv_title_with_tag = itemView.findViewById(R.id.tv_title_with_tag);
            tv_news_kind = itemView.findViewById(R.id.tv_news_kind);
            tv_watch_count = itemView.findViewById(R.id.tv_watch_count);
            tv_share = itemView.findViewById(R.id.tv_share);
        }
    }

}
