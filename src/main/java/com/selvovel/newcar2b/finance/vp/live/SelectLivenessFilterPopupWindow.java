/*
 * Shows the status filter choices as a full-width drop-down list and reports the picked option to
 * the caller. The constructor fixes the options, each pairing a label with the status id that the
 * list request sends. The entry whose id equals the passed-in filterTypeId is marked selected
 * before the adapter receives the list. Tapping a row hands that option to the listener and closes
 * the window.
 */
package com.selvovel.newcar2b.finance.vp.live;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selvovel.newcar2b.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸识别列表筛选窗口,为条形下拉菜单样式
 */
public class SelectLivenessFilterPopupWindow extends PopupWindow
{

    List<LivenessListFilterTypeBean> filterTypeBeenList;
    private OnSelectFilterTypeListener mFilterTypeListener;

    public SelectLivenessFilterPopupWindow(Context context, int filterTypeId,
                                           OnSelectFilterTypeListener livenessListFilterTypeListener)
    {
        super(context);
        mFilterTypeListener = livenessListFilterTypeListener;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.finance_popu_select_liveness_filter_type, null);
        // 设置数据
        filterTypeBeenList = new ArrayList<>();
        // The order here is the display order. The loop below marks only the first entry whose id
        // matches, and when none matches, nothing is selected.
        filterTypeBeenList.add(new LivenessListFilterTypeBean("所有", -1, false));
        filterTypeBeenList.add(new LivenessListFilterTypeBean("待识别", 100, false));
        filterTypeBeenList.add(new LivenessListFilterTypeBean("识别中", 3, false));
        filterTypeBeenList.add(new LivenessListFilterTypeBean("识别不通过", 1, false));
        filterTypeBeenList.add(new LivenessListFilterTypeBean("识别通过", 0, false));
        filterTypeBeenList.add(new LivenessListFilterTypeBean("恒达通过", 4, false));
        for (LivenessListFilterTypeBean livenessListFilterTypeBean : filterTypeBeenList)
        {
            if (livenessListFilterTypeBean.getId() == filterTypeId)
            {
                livenessListFilterTypeBean.setSelected(true);
                break;
            }
        }

        ListView mList = (ListView) view.findViewById(R.id.lv);
        LivenessFilterTypeListListAdapter livenessFilterTypeListListAdapter = new LivenessFilterTypeListListAdapter(context, filterTypeBeenList);
        mList.setAdapter(livenessFilterTypeListListAdapter);

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // 回调接口，返回选中的内容对象给调用者
                if (mFilterTypeListener != null)
                {
                    // When no listener was supplied, a tap neither reports the option nor
                    // dismisses the window.
                    mFilterTypeListener.onSelectedType(filterTypeBeenList.get(position));
                    dismiss();
                }
            }
        });

        setContentView(view);
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Callback the caller implements to receive the tapped option. The window dismisses itself
     * right after calling it.
     */
    public abstract static class OnSelectFilterTypeListener
    {
        /**
         * 选择条件类型
         */
        public abstract void onSelectedType(LivenessListFilterTypeBean livenessListFilterTypeBean);
    }
}
