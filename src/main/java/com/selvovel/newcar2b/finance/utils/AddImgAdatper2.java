/*
 * Backs a list of PicBean picture cells, optionally followed by one add cell. initEditMode turns
 * on the add cell and the delete buttons, and setLimitLength hides the add cell once the picture
 * count equals the limit. Tapping the add cell hands this adapter to the registered OnCallback so
 * the host can add pictures. Tapping a picture opens BigImageDialogFragment over the whole list,
 * and its delete button asks for confirmation before removing the item and refreshing. Without a
 * registered callback, adding, viewing and removing all do nothing.
 */
package com.selvovel.newcar2b.finance.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.function.bigimage.BigImageDialogFragment;
import com.selvovel.newcar2b.commom.function.dialog.ConfirmDialogFragment;
import com.selvovel.newcar2b.finance.base.BaseListAdapter;
import com.selvovel.newcar2b.finance.model.bean.PicBean;

public class AddImgAdatper2 extends BaseListAdapter<PicBean> {

    /**
     * Number of cells appended after the pictures: 1 in edit mode for the add cell, 0 otherwise.
     */
    private int extraSize = 0;

    private boolean editable = false;
    public boolean isSetServerData;
    private boolean isLimited = false;
    /**
     * Only honoured while isLimited is true.
     */
    private int limitLen = 4;
    private GlideBuilder glideBuilder;

    public AddImgAdatper2(Context mContext) {
        super(mContext, null);
    }

    /**
     * A length of zero or less turns the limit off, so the add cell then shows whenever edit mode
     * is on.
     */
    public void setLimitLength(int len) {
        if (len > 0) {
            isLimited = true;
            limitLen = len;
        } else {
            isLimited = false;
            limitLen = len;
        }
    }

    /**
     * Returns this for chaining with setCallBack; the new extraSize takes effect on the next
     * getCount, so call notifyDataSetChanged if the list is already shown.
     */
    public AddImgAdatper2 initEditMode(boolean featureMode) {
        if (featureMode) {
            editable = true;
            extraSize = 1;
        } else {
            editable = false;
            extraSize = 0;
        }
        return this;
    }

    /**
     * Counts pictures only, so with zero pictures it is true even while the add cell is showing.
     */
    @Override
    public boolean isEmpty() {
        return mList.isEmpty();
    }

    /**
     * With limit 4 in edit mode, 3 pictures give 4 cells (3 plus add) and 4 pictures give 4 cells
     * with no add cell; outside edit mode the count is just the picture count.
     */
    @Override
    public int getCount() {
        if (isLimited && mList.size() == limitLen) {
            return mList.size();
        }
        return mList.size() + extraSize;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        convertView = inflater.inflate(R.layout.finance_item_new_car_in_status, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        // The first position past the pictures is the add cell, which exists only when extraSize
        // is 1 and the limit has not been reached.
        if (position == mList.size()) {
            holder.tv_delete.setVisibility(View.GONE);
            holder.iv_item.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.finance_item_visa_bg));
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toAddPic();
                }
            });
        } else {
            holder.iv_add.setVisibility(View.GONE);
            // Delete buttons appear only in edit mode, while tapping a picture works either way.
            holder.tv_delete.setVisibility(editable ? View.VISIBLE : View.GONE);
            PicBean picBean = mList.get(position);
            // Loads a 168x107 centre-cropped image, showing a tenth-size thumbnail first and the
            // add-cell background as placeholder.
            Glide.with(mContext)
                    .load(picBean.getImgPath())
                    .centerCrop()
                    .thumbnail(0.1f)
                    .override(168, 107)
                    .placeholder(R.drawable.finance_item_visa_bg)
                    .into(holder.iv_item);

            // position is captured at bind time; after a removal notifyDataSetChanged rebinds
            // every cell, so the listeners get fresh indexes.
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toShowPic(position);
                }
            });

            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(position);
                }


            });
        }
        return convertView;
    }


    private GlideBuilder getBuilder() {
        if (glideBuilder == null) {
            this.glideBuilder = new GlideBuilder(mContext).setDecodeFormat(DecodeFormat.PREFER_RGB_565);
        }
        return glideBuilder;
    }

    /**
     * Needs mContext to be a FragmentActivity for its fragment manager; the left button only
     * dismisses, while the right one dismisses and then removes the picture at position.
     */
    private void showDeleteDialog(final int position) {
        final ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        dialogFragment.setCancelable(true, false);
        dialogFragment.setTitle("移除照片").setLeftText("取消").setRightText("确定")
                .setMessage("确认移除该照片？")
                .setEventListener(new ConfirmDialogFragment.EventListener() {
                    @Override
                    public void onLeftClick() {
                        dialogFragment.dismissSafe();
                    }

                    @Override
                    public void OnRightClick() {
                        dialogFragment.dismissSafe();
                        toRemovePic(position);
                    }
                })
                .showSafe(((FragmentActivity) mContext).getSupportFragmentManager(), "confirm");

    }

    private OnCallback mCallBack;


    private void toAddPic() {
        if (mCallBack == null)
            return;
        mCallBack.onAddClick(this);
    }

    /**
     * The callback check only gates the viewer, and the callback is not called here; mContext must
     * be a BaseActivity.
     */
    private void toShowPic(int currentItem) {
        if (mCallBack == null)
            return;
        BigImageDialogFragment dialogFragment = new BigImageDialogFragment();
        dialogFragment.setMaskable(false);
        dialogFragment.setWithdMode(2);
        dialogFragment.setPictures(mList, currentItem);
        dialogFragment.showSafe(((BaseActivity) mContext).getSupportFragmentManager(), "bigimg");
    }

    /**
     * Removes from the adapter's own list and redraws; no callback method is invoked for the
     * removal.
     */
    private void toRemovePic(int position) {
        if (mCallBack == null)
            return;
        mList.remove(position);
        notifyDataSetChanged();
    }

    public AddImgAdatper2 setCallBack(OnCallback mCallBack) {
        this.mCallBack = mCallBack;
        return this;
    }

    /**
     * onAddClick receives this adapter so the handler can add pictures to it.
     */
    public interface OnCallback {
        void onAddClick(AddImgAdatper2 mAdpater2);
    }


    /**
     * Built fresh in each getView call and holds the four views of finance_item_new_car_in_status.
     */
    static class ViewHolder {
        RelativeLayout ll_item;
        ImageView iv_item;
        ImageView iv_add;
        TextView tv_delete;

        public ViewHolder(View itemView) {
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            iv_item = (ImageView) itemView.findViewById(R.id.iv_item);
            iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }

}
