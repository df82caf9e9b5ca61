/*
 * Backs a ListView of filter choices. Each row shows a LivenessListFilterTypeBean's title, and a
 * selected entry gets a highlight color and a visible check image. Rows reuse convertView, and a
 * holder is kept in the view's tag. The adapter only reads selection state from the beans, so
 * callers change isSelected on the items and then refresh the list.
 */
package com.selvovel.newcar2b.finance.vp.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.finance.base.BaseListAdapter;

import java.util.List;

public class LivenessFilterTypeListListAdapter extends BaseListAdapter<LivenessListFilterTypeBean> {

    public LivenessFilterTypeListListAdapter(Context context, List<LivenessListFilterTypeBean> list) {
        super(context, list);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it does not stay stable if items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View mView, ViewGroup parent) {

        MyViewHolder myViewHolder = null;
        // Inflates and stores a new holder only when there is no view to recycle. Otherwise it
        // takes the holder back from the recycled view's tag.
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.finance_item_list_liveness_filter_type, parent, false);
            myViewHolder = new MyViewHolder(mView);
            mView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) mView.getTag();
        }

        LivenessListFilterTypeBean item = mList.get(position);
        myViewHolder.tvTitle.setText(item.getTitle());
        // Both branches set the color and the check visibility, so a recycled row never keeps the
        // selection style of the item it showed before.
        myViewHolder.tvTitle.setTextColor(item.isSelected() ? mContext.getResources().getColor(R.color.LightRed_EB472E) :
                mContext.getResources().getColor(R.color.text_main));
        myViewHolder.ivSelected.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);

        return mView;
    }

    static class MyViewHolder {

        TextView tvTitle;
        ImageView ivSelected;

        public MyViewHolder(View itemView) {
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            ivSelected = (ImageView) itemView.findViewById(R.id.ivSelected);
        }
    }
}
