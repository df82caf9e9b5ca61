/*
 * Shows car series rows (brand and series name) in a RecyclerView and changes each row's controls
 * based on a tab status and an edit mode, both read when a row is bound. On tab 0 in edit mode, a
 * check image shows the item's checked flag, and tapping the image or the row flips that flag. On
 * tab 0 outside edit mode, and on tab 1, tapping the row opens CarModelPriceActivity for the
 * series. Tab 1 also shows a menu icon that asks the presenter to show a series price-change
 * dialog.
 */
package com.selvovel.newcar2b.yxt.ui.homepricemanage;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseRVAdapter;
import com.selvovel.newcar2b.yxt.model.bean.CarSeriesListBean;
import com.selvovel.newcar2b.yxt.ui.carmodelprice.CarModelPriceActivity;

public class PriceOfferAdapter extends BaseRVAdapter<CarSeriesListBean.SeriesListBean, PriceOfferAdapter.MyViewHolder> {
    /**
     * Only 0 and 1 match a branch in onBindViewHolder; for any other value the bind sets the texts
     * but leaves visibility and listeners as the recycled row had them.
     */
    private int mTabStatus;
    private boolean mEditmode;
    private HomePriceManagePresenter mPresenter;

    public PriceOfferAdapter(Context context, HomePriceManagePresenter presenter) {
        super(context);
        this.mPresenter = presenter;
    }

    /**
     * With refresh false, only the flag is stored and rows on screen keep their look until they
     * are rebound. With refresh true, entering edit mode first clears every checked flag, so a
     * selection starts empty; leaving edit mode keeps the flags.
     */
    public void setEditMode(boolean editMode, boolean refresh) {
        this.mEditmode = editMode;
        if (!refresh) return;
        if (editMode) {
            resetAllDateCheckState();
        }
        notifyDataSetChanged();
    }

    public void setTabStatus(int tabStatus) {
        this.mTabStatus = tabStatus;
    }

    /**
     * Walks the adapter's whole list; an empty list leaves nothing to reset.
     */
    private void resetAllDateCheckState() {
        for (CarSeriesListBean.SeriesListBean seriesListBean : mList) {
            seriesListBean.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home3_rv_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The item and position are captured by the listeners below, so a click acts on the item
        // bound here and rebinds this same position.
        final CarSeriesListBean.SeriesListBean priceOfferBean = getData().get(position);
        String brandName = priceOfferBean.getBrandName();
        String seriesName = priceOfferBean.getSeriesName();
        holder.tv_1.setText(brandName);
        holder.tv_2.setText(seriesName);
        if (mTabStatus == 0 && mEditmode) {
            holder.iv_menu.setVisibility(View.GONE);
            holder.cb_choose.setVisibility(View.VISIBLE);
            // Level 1 when checked and 0 when not; the image's drawable picks its look from this
            // level.
            holder.cb_choose.setImageLevel(priceOfferBean.isChecked() ? 1 : 0);
            holder.cb_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean checked = priceOfferBean.isChecked();
                    priceOfferBean.setChecked(!checked);
                    // Rebinding this row reruns setImageLevel, so the image follows the flipped
                    // flag.
                    notifyItemChanged(position);
                }
            });
            // The row toggles the same flag as the image, so tapping anywhere on the row selects
            // it while editing.
            holder.rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean checked = priceOfferBean.isChecked();
                    priceOfferBean.setChecked(!checked);
                    notifyItemChanged(position);
                }
            });
        }
        // Only the row listener is replaced here; a listener left on cb_choose from an earlier
        // edit-mode bind stays attached, but the image is hidden.
        if (mTabStatus == 0 && !mEditmode) {
            holder.iv_menu.setVisibility(View.GONE);
            holder.cb_choose.setVisibility(View.GONE);
            holder.rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转无机价页
                    toPageCarModel(priceOfferBean);
                }
            });
        }
        if (mTabStatus == 1) {
            holder.iv_menu.setVisibility(View.VISIBLE);
            holder.cb_choose.setVisibility(View.GONE);
            holder.rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toPageCarModel(priceOfferBean);
                }
            });
            // The menu icon is only visible on tab 1, so the price-change dialog can only be
            // reached from this tab.
            holder.iv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击更多调整车系价格
                    mPresenter.showDialogSeriesPriceChange(priceOfferBean);
                }
            });
        }
    }

    /**
     * Sends "has" when the tab is 1 and "not" otherwise, together with the series id and name, and
     * starts the page from the adapter's context.
     */
    private void toPageCarModel(CarSeriesListBean.SeriesListBean bean) {
        Intent intent = new Intent(mContext, CarModelPriceActivity.class);
        intent.putExtra("status", mTabStatus == 1 ? "has" : "not");
        intent.putExtra("seriesid", bean.getSeriesid());
        intent.putExtra("seriesname", bean.getSeriesName());
        mContext.startActivity(intent);
    }

    /**
     * Looks up the five row views once per inflated row so that binding only sets text, visibility
     * and listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_1;
        private TextView tv_2;
        private ImageView iv_menu;
        private ImageView cb_choose;
        private RelativeLayout rl_content;

        public MyViewHolder(View view) {
            super(view);
            cb_choose = ((ImageView) view.findViewById(R.id.cb_choose));
            rl_content = ((RelativeLayout) view.findViewById(R.id.rl_content));
            tv_1 = ((TextView) view.findViewById(R.id.tv_1));
            tv_2 = ((TextView) view.findViewById(R.id.tv_2));
            iv_menu = (ImageView) view.findViewById(R.id.iv_menu);
        }
    }

}
