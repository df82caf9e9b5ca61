package com.selvovel.newcar2b.commom.widget.radiolayout;

import android.content.Context;
import android.util.AttributeSet;

/** A CompoundLayout that, like a radio button, a click only checks. */
public class RadioLayout extends CompoundLayout {

    public RadioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        if (!isChecked()) {
            setChecked(true);
        }
    }
}
