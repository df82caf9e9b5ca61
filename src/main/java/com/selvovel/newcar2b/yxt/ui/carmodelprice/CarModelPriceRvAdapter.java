/*
 * Binds a list of car model beans, held by the base adapter, to rows that show the model name. How
 * a row reacts to taps depends on two settings: a tab status (0 or 1) and an edit mode. Selection
 * is stored on each bean through setChecked, so it survives row recycling and scrolling. Most taps
 * are handed to the presenter, which opens the matching dialog. In tab 0 with edit mode on, taps
 * instead toggle the bean's check and redraw that row.
 */
package com.selvovel.newcar2b.yxt.ui.carmodelprice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseRVAdapter;
import com.selvovel.newcar2b.yxt.model.bean.CarModelListBean;

import java.util.List;

public class CarModelPriceRvAdapter extends BaseRVAdapter<CarModelListBean.ModeListBean, CarModelPriceRvAdapter.MyViewHolder> {

    /**
     * Only takes effect together with tab 0; in tab 1 rows look and behave the same whatever this
     * holds.
     */
    private boolean mEditmode;
    private int mTabStatus;
    private CarModelPricePresenter mPresenter;

    public CarModelPriceRvAdapter(Context context, CarModelPricePresenter presenter) {
        super(context);
        mPresenter = presenter;
    }

    /**
     * The flag is always stored, but when updateChecked is false nothing is redrawn, so bound rows
     * keep their old look until they are next rebound. Turning edit mode on with updateChecked
     * true clears every bean's check first, so a new selection starts empty. Turning it off keeps
     * the checks and only redraws.
     */
    public void setEditMode(boolean show, boolean updateChecked) {
        this.mEditmode = show;
        //是否重置数据
        if (!updateChecked) return;

        if (show) {
            resetAllDateCheckState();
        }
        notifyDataSetChanged();
    }

    //将所有的数据的状态 修改为默认状态
    private void resetAllDateCheckState() {
        // Clears the flag on the beans themselves, so the cleared state also reaches rows that are
        // bound later while scrolling.
        for (CarModelListBean.ModeListBean bean : getCurrentList()) {
            bean.setChecked(false);
        }
    }

    /**
     * Stores the tab without redrawing, so the caller must refresh the list before bound rows pick
     * up the new behaviour.
     */
    public void setTabStatus(int position) {
        this.mTabStatus = position;
    }

    @Override
    public int getItemCount() {
        return getCurrentList().size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.home3_rv_item, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CarModelPriceRvAdapter.MyViewHolder holder, final int position) {

        final CarModelListBean.ModeListBean easyBean = getCurrentList().get(position);
        String seriesName = easyBean.getSeriesName();
        String carName = easyBean.getModeName();

        holder.tv_2.setText(carName);

        // Tab 0 asks the presenter for the out-of-sale dialog and tab 1 for the to-sale dialog;
        // any other value makes the menu do nothing.
        holder.iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTabStatus == 0) {
                    mPresenter.showDialogOutSale(easyBean);
                }
                if (mTabStatus == 1) {
                    mPresenter.showDialogtoSale(easyBean);
                }
            }
        });

        // Each branch below sets both visibilities and replaces the row listener because holders
        // are reused; leaving one unset would carry over the state of whichever row the holder
        // showed before.
        if (mTabStatus == 0 && mEditmode == true) {
            holder.iv_menu.setVisibility(View.GONE);
            holder.cb_choose.setVisibility(View.VISIBLE);
            // Level 1 selects the checked look of the image and level 0 the unchecked one.
            holder.cb_choose.setImageLevel(easyBean.isChecked() ? 1 : 0);
            holder.cb_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = easyBean.isChecked();
                    easyBean.setChecked(!isChecked);
                    // Only this row is rebound, which re-reads isChecked and updates its image
                    // level.
                    notifyItemChanged(position);
                }
            });
            // Tapping anywhere on the row toggles the same bean as tapping the check image.
            holder.rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = easyBean.isChecked();
                    easyBean.setChecked(!isChecked);
                    notifyItemChanged(position);
                }
            });
        }

        if (mTabStatus == 0 && mEditmode == false) {
            holder.iv_menu.setVisibility(View.VISIBLE);
            holder.cb_choose.setVisibility(View.GONE);
            holder.rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside edit mode a row tap in tab 0 opens the price dialog for this model
                    // instead of selecting it.
                    mPresenter.showDialogModelPrice(easyBean);
                }
            });
        }

        // The empty listener overwrites any toggle or price listener left on a recycled holder, so
        // row taps do nothing in tab 1.
        if (mTabStatus == 1) {
            holder.iv_menu.setVisibility(View.VISIBLE);
            holder.cb_choose.setVisibility(View.GONE);
            holder.rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    private List<CarModelListBean.ModeListBean> getCurrentList() {
        return mList;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView cb_choose;
        private RelativeLayout rl_content;
        private TextView tv_1;
        private TextView tv_2;
        private ImageView iv_menu;

        public MyViewHolder(View view) {
            super(view);
            cb_choose = (ImageView) view.findViewById(R.id.cb_choose);
            rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
            tv_1 = (TextView) view.findViewById(R.id.tv_1);
            tv_2 = (TextView) view.findViewById(R.id.tv_2);
            iv_menu = (ImageView) view.findViewById(R.id.iv_menu);
        }
    }
}
