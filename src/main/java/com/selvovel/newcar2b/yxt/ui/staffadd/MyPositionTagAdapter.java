/*
 * Feeds position tags from a StaffDetailBean to a FlowLayout, rendering each as a TextView
 * inflated from item_tag_office. Items whose selected field is 1 are passed to the base
 * setSelected as their views are built. changeSelectState flips that field in place, so the list
 * read back through getData carries the user's taps.
 */
package com.selvovel.newcar2b.yxt.ui.staffadd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.yxt.model.bean.StaffDetailBean;
import com.selvovel.newcar2b.yxt.widget.flowlayout.FlowLayout;
import com.selvovel.newcar2b.yxt.widget.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPositionTagAdapter extends TagAdapter<StaffDetailBean.PositionListBean> {

    private Context mContext;
    public MyPositionTagAdapter(Context context, List<StaffDetailBean.PositionListBean> data) {
        super(data);
        mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, StaffDetailBean.PositionListBean data) {
        // Reads the item from mTagDatas by position rather than using the data argument.
        StaffDetailBean.PositionListBean p = mTagDatas.get(position);
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_office, parent, false);
        if(p != null) {
            tv.setText(String.valueOf(p.getName()));
            if(p.getSelected() == 1) {
                setSelected(position, p);
            }
        }
        return tv;
    }
    public List<StaffDetailBean.PositionListBean> getData() {
        return mTagDatas;
    }
    /**
     * A null list becomes empty. The backing list is cleared and refilled in place rather than
     * replaced, then the layout is told to redraw.
     */
    public void setData(List<StaffDetailBean.PositionListBean> data) {
        if(data == null) {
            data = new ArrayList<>();
        }
        mTagDatas.clear();
        mTagDatas.addAll(data);
        notifyDataChanged();
    }
    /**
     * Any non-zero value becomes 0, and 0 becomes 1; no redraw is requested here.
     */
    public void changeSelectState(int position) {
        int selected = mTagDatas.get(position).getSelected();
        mTagDatas.get(position).setSelected(selected == 0? 1: 0);
    }
}
