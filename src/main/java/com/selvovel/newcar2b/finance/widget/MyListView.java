/*
 * ListView that swaps the parent's height spec for a very large AT_MOST limit when measuring. It
 * therefore takes the full height of all its rows instead of its parent's bound.
 */
package com.selvovel.newcar2b.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context) {
        super(context);
    }

    /**
     * The size is shifted right by two because MeasureSpec packs the mode into the top two bits.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 参数在MeasureSpec类中进行了详细说明
        int expandSpec =
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // heightMeasureSpec 此参数为宽高计算模式与宽高大小的进位数
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
