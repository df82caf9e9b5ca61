/*
 * Builds one row per over-limit item, showing the item's title, its field label and an amount box
 * filled from the item's default value at two decimals. The activity's over-limit list view uses
 * this adapter, and the activity later reads the typed values back out of the rows built here.
 * setEditable decides whether the amount boxes accept input.
 */
package com.selvovel.newcar2b.finance.vp.tabfour;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.finance.base.BaseListAdapter;
import com.selvovel.newcar2b.finance.model.bean.OverLimitItemsBean;
import com.selvovel.newcar2b.finance.utils.FormatUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 超标车型等明细
 */

public class OverLimitListAdapter extends BaseListAdapter<OverLimitItemsBean> {

    /** The editing mode on */
    private boolean mEditable=true;
    /**
     * The pattern keeps at least one integer digit and exactly two decimals, so 3.5 shows as 3.50
     * and 12 shows as 12.00.
     */
    private DecimalFormat decimalFormat;

    public OverLimitListAdapter(final Context context, final List<OverLimitItemsBean> list) {
        super(context, list);
        decimalFormat=new DecimalFormat("##0.00");
    }

    public OverLimitListAdapter(final Context context) {
        this(context, null);
    }

    /**
     * Returns this so the call can be chained after construction; only rows built after the change
     * pick up the new flag.
     */
    public OverLimitListAdapter setEditable(final boolean editable) {
        this.mEditable = editable;
        return this;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup arg2) {
        // A fresh row is inflated on every call, so each row's views are set up from the bean
        // alone.
        final View rootView = LayoutInflater.from(mContext).inflate(R.layout.finance_item_over_list, arg2, false);
        final TextView tv_title=(TextView)rootView.findViewById(R.id.tv_title);
        final TextView tv_field_text=(TextView)rootView.findViewById(R.id.tv_field_text);
        final EditText et_value=(EditText)rootView.findViewById(R.id.et_value);
        final OverLimitItemsBean itemBean=mList.get(position);
        final String item_title = itemBean.getItem_title();
        final String field_text = itemBean.getField_text();
        final String value_default = itemBean.getValue_default();
        // Appending an empty string turns a null title or label into the text "null" instead of
        // throwing.
        tv_title.setText(item_title+"");
        tv_field_text.setText(field_text+"");
        float v = FormatUtils.parseFloat(value_default);
        // A default that parses to zero leaves the box empty; a default of 12.5 is shown as 12.50.
        et_value.setText(v==0?"":decimalFormat.format(v));
        et_value.setEnabled(mEditable);
        return rootView;
    }

}
