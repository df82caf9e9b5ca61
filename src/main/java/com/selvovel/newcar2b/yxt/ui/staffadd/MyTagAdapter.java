/*
 * Feeds the role entries of a business line to a FlowLayout as TextView tags inflated from
 * item_tag_office. Entries with selected 1 are handed to the base setSelected while their views
 * are built. Taps toggle that field through changeSelectState, so getData later returns the list
 * with the user's choices.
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

public class MyTagAdapter extends TagAdapter<StaffDetailBean.BusinessLineBean.RoleidsListBean> {

    private Context mContext;
    public MyTagAdapter(Context context, List<StaffDetailBean.BusinessLineBean.RoleidsListBean> data) {
        super(data);
        mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, StaffDetailBean.BusinessLineBean.RoleidsListBean data) {
        // Takes the entry from mTagDatas at this position; the data parameter is not read.
        StaffDetailBean.BusinessLineBean.RoleidsListBean p = mTagDatas.get(position);
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_office, parent, false);
        if(p != null) {
            tv.setText(String.valueOf(p.getName()));
            if(p.getSelected() == 1) {
                setSelected(position, p);  //设置选中状态
            }
        }
        return tv;
    }

    public List<StaffDetailBean.BusinessLineBean.RoleidsListBean> getData() {
        return mTagDatas;
    }
    /**
     * A null argument is treated as an empty list. The backing list keeps its identity and is only
     * cleared and refilled, then notifyDataChanged asks the layout to redraw.
     */
    public void setData(List<StaffDetailBean.BusinessLineBean.RoleidsListBean> data) {
        if(data == null) {
            data = new ArrayList<>();
        }
        mTagDatas.clear();
        mTagDatas.addAll(data);
        notifyDataChanged();
    }
    /**
     * Toggles between 0 and 1, for example 0 to 1 and 1 to 0, without notifying the layout.
     */
    public void changeSelectState(int position) {
        int selected = mTagDatas.get(position).getSelected();
        mTagDatas.get(position).setSelected(selected == 0? 1: 0);
    }
}
