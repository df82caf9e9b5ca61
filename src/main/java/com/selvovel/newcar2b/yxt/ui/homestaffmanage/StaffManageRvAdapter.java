/*
 * Renders staff rows and runs each row's actions. Edit opens StaffUpdateActivity with the staff
 * id. The second button changes account state through the user-list-set API. Delete asks for
 * confirmation, then calls the same API and removes the row. A row's expanded state is kept in its
 * StaffListBean's checked flag, so it survives rebinding. The View given to init is passed to
 * every API call, and mContext must be a HomeStaffManageActivity for the delete dialog.
 */
package com.selvovel.newcar2b.yxt.ui.homestaffmanage;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseRVAdapter;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.commom.utils.ResUtils;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.bean.StaffListBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;
import com.selvovel.newcar2b.yxt.ui.staffadd.StaffUpdateActivity;
import com.selvovel.newcar2b.yxt.widget.dialog.ConfirmDialog2;

public class StaffManageRvAdapter extends BaseRVAdapter<StaffListBean, StaffManageRvAdapter.MyViewHolder> {

    /**
     * Set by init and passed to each API call; it stays null until init runs.
     */
    private HomeStaffManageContract.View mView;

    public StaffManageRvAdapter(Context context) {
        super(context);
    }

    /**
     * Returns this so the presenter can chain it straight after the constructor.
     */
    public StaffManageRvAdapter init(HomeStaffManageContract.View view) {
        mView = view;
        return this;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home5_rv_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final StaffListBean itembean = mList.get(position);
        // A null entry returns early, leaving the holder showing whatever it was last bound to.
        if (itembean == null)
            return;

        holder.tv_name.setText(itembean.getName());
        holder.tv_phone.setText(itembean.getPhone());
        // Only the first position's name is shown; a null or empty position list shows empty text.
        if (itembean.getPosition() != null && itembean.getPosition().size() > 0) {
            holder.tv_title.setText(itembean.getPosition().get(0).getPname());
        } else {
            holder.tv_title.setText("");
        }

        // Icon level and second-button text come from isCreate and status. isCreate 0 gives level
        // 2 and immediately_open. Otherwise, status 1 gives level 1 and the disabled string, and
        // any other status gives level 0 and the enabled string.
        if (itembean.getIsCreate() == 0) {
            holder.iv_icon.getDrawable().setLevel(2);
            holder.tv_btn2.setText(ResUtils.getString(R.string.immediately_open));
        } else {
            holder.iv_icon.getDrawable().setLevel(itembean.getStatus() == 1 ? 1 : 0);
            holder.tv_btn2.setText(ResUtils.getString(itembean.getStatus() == 1 ? R.string.disabled : R.string.enabled));
        }
        holder.tv_btn3.setText(ResUtils.getString(R.string.delete));

        // The operations panel and the arrow's level follow the bean's checked flag. The expand
        // control is visible only for rows with getIsEdit() == 1.
        holder.vg_operate.setVisibility(itembean.isChecked() ? View.VISIBLE : View.GONE);
        holder.cb_expand_detail.setImageLevel(itembean.isChecked() ? 1 : 0);
        holder.cb_expand_detail.setVisibility(itembean.getIsEdit() == 1 ? View.VISIBLE : View.GONE);
        holder.cb_expand_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the bean itself and rebinds only this row, which shows or
                // hides its panel.
                boolean checked = itembean.isChecked();
                itembean.setChecked(!checked);
                notifyItemChanged(position);
            }
        });

        // The three action listeners are attached only for editable rows.
        if (itembean.getIsEdit() == 1) {
            holder.tv_btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEditDialog(position, itembean);
                }
            });
            holder.tv_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchStaffEnble(position, itembean);
                }
            });
            holder.tv_btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(position, itembean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private void showEditDialog(int position, StaffListBean bean) {
        Intent intent = new Intent(mContext, StaffUpdateActivity.class);
        intent.putExtra("id", bean.getId());
        mContext.startActivity(intent);
    }

    /**
     * Picks opcode "11" when getIsCreate() is 0. Otherwise it picks "-2" when status is 1, and "1"
     * for any other status. Example: a created row with status 1 sends "-2".
     */
    private void switchStaffEnble(final int position, final StaffListBean item) {
        final String id = item.getId();
        final boolean isCreated = item.getIsCreate() == 0;
        final boolean toEnabled = item.getStatus() == 1;
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        if (isCreated) {
            params.put("opcode", "11");
        } else {
            params.put("opcode", toEnabled ? "-2" : "1");
        }

        DataHelper.getInstance().api().apipush_user_list_set(mView, params, new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> response, String resultStatus) {
                if (response != null && !TextUtils.isEmpty(response.getRealMessage())) {
                    Prompt.showToast("" + response.getRealMessage());
                }
                // Local state is updated only in onSuccess and recomputed from the item's current
                // fields. isCreate 0 becomes isCreate 1 with status 1. Otherwise status 1 becomes
                // -1, and any other status becomes 1; the row is then rebound at the position
                // captured when it was bound.
                final boolean isCreated = item.getIsCreate() == 0;
                final boolean toEnabled = item.getStatus() == 1;
                if (isCreated) {
                    item.setIsCreate(1);
                    item.setStatus(1);
                } else {
                    item.setStatus(toEnabled ? -1 : 1);
                }
                notifyItemChanged(position);
            }
        });
    }

    /**
     * The left button of the confirmation dialog deletes and the right button only closes it.
     */
    private void showDeleteDialog(final int position, final StaffListBean item) {
        final ConfirmDialog2 dialog = new ConfirmDialog2();
        dialog.setContentText("是否删除？");
        dialog.setEventListener(new ConfirmDialog2.EventListener() {
            @Override
            public void onLeftClick() {
                String id = item.getId();
                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("id", id);
                params.put("opcode", "-1");
                // Deletion uses the same API as the state switch, with opcode "-1" and the row's
                // id.
                DataHelper.getInstance().api().apipush_user_list_set(mView, params, new JsonCallback<Object>() {
                    @Override
                    public void onSuccess(JsonBean<Object> response, String resultStatus) {
                        if (response != null && !TextUtils.isEmpty(response.getRealMessage())) {
                            Prompt.showToast("" + response.getRealMessage());
                        }
                        // The dialog is dismissed and the bean removed only inside onSuccess. The
                        // whole list is refreshed because every later position shifts.
                        dialog.dismissSafe();
                        mList.remove(item);
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onRightClick() {
                dialog.dismissSafe();
            }
        });
        // Requires mContext to be a HomeStaffManageActivity; any other context makes this cast
        // throw ClassCastException.
        dialog.showSafe(((HomeStaffManageActivity) mContext).getSupportFragmentManager(), "dialog_delete");
    }

    /**
     * Looks up the row's views once per inflated row so binding does no findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_title;
        private ImageView cb_expand_detail;
        private RelativeLayout vg_operate;
        private TextView tv_btn1;
        private TextView tv_btn2;
        private TextView tv_btn3;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            cb_expand_detail = (ImageView) itemView.findViewById(R.id.cb_expand_detail);
            vg_operate = (RelativeLayout) itemView.findViewById(R.id.vg_operate);
            tv_btn1 = (TextView) itemView.findViewById(R.id.tv_btn1);
            tv_btn2 = (TextView) itemView.findViewById(R.id.tv_btn2);
            tv_btn3 = (TextView) itemView.findViewById(R.id.tv_btn3);
        }
    }
}
