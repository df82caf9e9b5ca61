/*
 * Binds each host record into an expandable list row and runs that row's actions. Tapping the
 * expand icon flips the record's checked flag and rebinds the row, which shows or hides the
 * operate bar. When the bar is open, accounts with connect 1 keep only the edit button, and the
 * others also get enable/disable and delete. The toggle and delete buttons send requests through
 * DataHelper with the view handed to init, and they change the local list only inside the success
 * callback. Both the edit action and the delete dialog's fragment manager come from casting the
 * context to HostManageActivity.
 */
package com.selvovel.newcar2b.yxt.ui.seatmanage;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseRVAdapter;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.HostListBean;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.bean.UserSetBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;
import com.selvovel.newcar2b.yxt.widget.dialog.ConfirmDialog2;

public class HostManageRvAdapter extends BaseRVAdapter<HostListBean.UserlistBean, HostManageRvAdapter.MyViewHolder> {

	public HostManageRvAdapter(Context context) {
		super(context);
	}
	
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(mContext).inflate(R.layout.hostmanage_rv_item, parent, false);
		return new MyViewHolder(itemView);
	}
	
	/**
	 * Passed with both the toggle request and the delete request, so set it through init before
	 * those buttons can be tapped.
	 */
	private HostManageContract.View mView;
	/**
	 * Returns this so it can be chained after the constructor.
	 */
	public HostManageRvAdapter init(HostManageContract.View view) {
		mView = view;
		return this;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		final HostListBean.UserlistBean itembean = mList.get(position);
		if(itembean == null)	return;
		
		holder.tv_name.setText(itembean.getConnect_name());
		holder.tv_phone.setText(itembean.getPhone());
		// An item with no PSelect or an empty name clears the title, so a recycled row does not
		// keep the previous record's text.
		if(itembean.getPSelect() != null  && !TextUtils.isEmpty(itembean.getPSelect().getPname())) {
			holder.tv_title.setText(itembean.getPSelect().getPname());
		} else {
			holder.tv_title.setText(null);
		}
		// Status 1 labels the toggle with the disabled string and enables the icon. Any other
		// status, such as -1, shows the enabled string and disables the icon.
		holder.tv_btn2.setText(itembean.getStatus() == 1? R.string.disabled: R.string.enabled);
		holder.iv_icon.setEnabled(itembean.getStatus() == 1);
		// The checked flag doubles as the expanded state: it drives both the operate bar's
		// visibility and the arrow's image level.
		holder.vg_operate.setVisibility(itembean.isChecked()? View.VISIBLE: View.GONE);
		holder.cb_expand_detail.setImageLevel(itembean.isChecked()? 1: 0);
		//展开按钮
		holder.cb_expand_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag lives on the bean, so the expanded state follows the record rather than
				// the recycled holder.
				itembean.setChecked(!itembean.isChecked());
				notifyItemChanged(position);
			}
		});
		//操作按钮
		if(itembean.isChecked()) {
			//是否是子账号
			boolean isSubCount = itembean.getConnect() == 1;
			// Connect 1 marks a sub account: its row keeps only the edit button, and the toggle
			// and delete rows are hidden.
			if(isSubCount) {
				holder.rl_btn2.setVisibility(View.GONE);
				holder.rl_btn3.setVisibility(View.GONE);
			}
			else {
				holder.rl_btn2.setVisibility(View.VISIBLE);
				holder.rl_btn3.setVisibility(View.VISIBLE);
				//启用、停用
				holder.tv_btn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switchStaffEnble(position, itembean);
					}
				});
				//删除
				holder.tv_btn3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showDeleteDialog(position, itembean);
					}
				});
			}
			//编辑
			holder.tv_btn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showEditDialog(itembean);
				}
			});
		}
	}

	/**
	 * Requires mContext to be a HostManageActivity; the cast fails for any other context.
	 */
	private void showEditDialog(HostListBean.UserlistBean bean) {
		//编辑
		((HostManageActivity)mContext).editHostDialog(bean);
	}

	/**
	 * Sends opcode -2 when status is 1 and opcode 1 otherwise. On success it flips the status
	 * locally rather than reading it back from the response: 1 becomes -1, and anything else
	 * becomes 1. It then rebinds the row. The toast appears only when the response carries a
	 * non-empty message, but the flip happens even when response is null.
	 */
	private void switchStaffEnble(final int position, final HostListBean.UserlistBean item) {
		final String id = item.getId();
		boolean enble = item.getStatus() == 1;
		ArrayMap<String, Object> p = new ArrayMap<>();
		p.put("id", id);
		p.put("opcode", enble? -2: 1);
		DataHelper.getInstance().api().apipush_host_manage(mView, p, new JsonCallback<UserSetBean>() {
			
			@Override
			public void onSuccess(JsonBean<UserSetBean> response, String errorId) {
				if(response != null && !TextUtils.isEmpty(response.getRealMessage())) {
					Prompt.showToast(String.valueOf(response.getRealMessage()));
				}
				item.setStatus(item.getStatus() == 1? -1: 1);
				notifyItemChanged(position);
			}
		});
	}

	/**
	 * With only one item in the list, the dialog just explains that the last seat cannot be
	 * deleted: the left button is hidden and both buttons only dismiss. Otherwise the left button
	 * confirms the delete. It dismisses the dialog, sends opcode -1, and on success removes the
	 * record by object rather than by the captured position, then refreshes the whole list. The
	 * right button only dismisses.
	 */
	private void showDeleteDialog(final int position, final HostListBean.UserlistBean item) {
		final ConfirmDialog2 dialog = new ConfirmDialog2();
		if(getData().size() == 1) {
			dialog.setContentText("座席不能为空，如需删除请添加其他座席后再删除!");
			dialog.setBtnLeftVisiblity(false);
			dialog.setEventListener(new ConfirmDialog2.EventListener() {

				@Override
				public void onLeftClick() {
					dialog.dismissSafe();
				}

				@Override
				public void onRightClick() {
					dialog.dismissSafe();
				}
			});
		}
		else {
			dialog.setContentText("是否删除？");
			dialog.setEventListener(new ConfirmDialog2.EventListener() {

				@Override
				public void onLeftClick() {
					dialog.dismissSafe();
					String id = item.getId();
					ArrayMap<String, Object> p = new ArrayMap<>();
					p.put("id", id);
					p.put("opcode", -1);
					DataHelper.getInstance().api().apipush_host_manage(mView, p, new JsonCallback<UserSetBean>() {

						@Override
						public void onSuccess(JsonBean<UserSetBean> response, String errorId) {
							if(response != null && !TextUtils.isEmpty(response.getRealMessage())) {
								Prompt.showToast(String.valueOf(response.getRealMessage()));
							}
							getData().remove(item);
							notifyDataSetChanged();
						}
					});
				}

				@Override
				public void onRightClick() {
					dialog.dismissSafe();
				}
			});
		}
		// Shown through the activity's fragment manager, so this path also needs mContext to be a
		// HostManageActivity.
		dialog.showSafe(((HostManageActivity)mContext).getPageFragmentManager(), "dialog_delete");
	}
	
	/**
	 * Looks up each row view once, so binding makes no findViewById calls.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		private ImageView iv_icon;
		private TextView tv_name;
		private TextView tv_phone;
		private TextView tv_title;
		private ImageView cb_expand_detail;
		private LinearLayout vg_operate;
		
		private TextView tv_btn1;
		private TextView tv_btn2;
		private TextView tv_btn3;
		private RelativeLayout rl_btn1;
		private RelativeLayout rl_btn2;
		private RelativeLayout rl_btn3;
		
		public MyViewHolder(View itemView) {
			super(itemView);
			iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
			tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
			tv_title = (TextView) itemView.findViewById(R.id.tv_title);
			cb_expand_detail = (ImageView) itemView.findViewById(R.id.cb_expand_detail);
			vg_operate = (LinearLayout) itemView.findViewById(R.id.vg_operate);
			
			tv_btn1 = (TextView) itemView.findViewById(R.id.tv_btn1);
			tv_btn2= (TextView) itemView.findViewById(R.id.tv_btn2);
			tv_btn3 = (TextView) itemView.findViewById(R.id.tv_btn3);
			rl_btn1 = (RelativeLayout) itemView.findViewById(R.id.rl_btn1);
			rl_btn2 = (RelativeLayout) itemView.findViewById(R.id.rl_btn2);
			rl_btn3 = (RelativeLayout) itemView.findViewById(R.id.rl_btn3);
		}
	}

}
