/*
 * Renders each DealerRangeBean as a grid cell with the brand logo and name, and opens
 * BusinesScopeDetailActivity when the cell is tapped. getView inflates a cell and builds its
 * holder only when there is no recycled view; otherwise it takes the holder from the view's tag.
 * mList and mContext come from the inherited BaseAdapter. The click listener is set again on every
 * bind, so a recycled cell always opens the brand it currently shows.
 */
package com.selvovel.newcar2b.yxt.ui.businesscope;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseAdapter;
import com.selvovel.newcar2b.yxt.model.bean.DealerRangeBean;

/**
 * 经营范围gridview适配器
 */
public class BussinessScopeAdapter extends BaseAdapter<DealerRangeBean> {
	public BussinessScopeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder holder = null;
		// Only new cells are inflated and tagged; recycled cells reuse the holder stored in their
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bussinessscope_rv_item, parent, false);
			holder = new MyViewHolder(convertView);
			holder.iv_brand = (ImageView) convertView.findViewById(R.id.iv_brand);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}
		// Final so the click listener below captures the item bound to this position.
		final DealerRangeBean itembean = mList.get(position);
		String imgPath = itembean.getImgPath();//品牌logo

		Glide.with(mContext).load(imgPath).fitCenter().into(holder.iv_brand);
		holder.tv_name.setText(String.valueOf(itembean.getBrandName()));
		// Replacing the listener on each bind keeps recycled cells from opening the previous item.
		holder.ll_holder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Starting an activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK;
				// the presenter passes the activity as mContext.
				Intent intent = new Intent(mContext,BusinesScopeDetailActivity.class);
				intent.putExtra("imgurl",itembean.getImgPath());
				intent.putExtra("brandname",itembean.getBrandName());
				//跳转到详情页展示单个品牌的销售范围
				intent.putExtra("brandscope",itembean.getSalesRange());
				mContext.startActivity(intent);
			}
		});


		return convertView;
	}


	/**
	 * Looks up the cell's views once per inflated cell, so recycled cells skip findViewById.
	 */
	static class MyViewHolder {
		private LinearLayout ll_holder;
		private ImageView iv_brand;
		private TextView tv_name;

		public MyViewHolder(View itemview) {
			ll_holder = (LinearLayout) itemview.findViewById(R.id.ll_holder);
			iv_brand = (ImageView) itemview.findViewById(R.id.iv_brand);
			tv_name = (TextView) itemview.findViewById(R.id.tv_name);
		}
	}
}
