// Stand-in for Android-PickerView's OptionsPickerView: a plain dialog with one list column.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Builder b;
    private List<T> items = new ArrayList<>();

    private OptionsPickerView(Builder b) {
        this.b = b;
    }

    public void setPicker(List<T> options) {
        items = options;
    }

    public void show() {
        List<String> labels = new ArrayList<>();
        for (T t : items) {
            labels.add(t instanceof IPickerViewData ? ((IPickerViewData) t).getPickerViewText() : String.valueOf(t));
        }
        final ListView list = new ListView(b.context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<String>(b.context, android.R.layout.simple_list_item_single_choice, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                if (b.textSize > 0) {
                    v.setTextSize(b.textSize);
                }
                if (b.colorCenter != 0) {
                    v.setTextColor(b.colorCenter);
                }
                return v;
            }
        });
        if (b.option1 < labels.size()) {
            list.setItemChecked(b.option1, true);
            list.setSelection(b.option1);
        }
        new AlertDialog.Builder(b.context)
                .setTitle(b.title)
                .setView(list)
                .setNegativeButton(b.cancelText, null)
                .setPositiveButton(b.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int pos = list.getCheckedItemPosition();
                        if (pos >= 0) {
                            // The callback fires only when a row is checked, and it passes 0 for
                            // the second and third columns; the library's wheel always has a
                            // selection to report.
                            b.listener.onOptionsSelect(pos, 0, 0, list);
                        }
                    }
                })
                .show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String submitText = "确定", cancelText = "取消", title;
        private int colorCenter, textSize, option1;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            title = text;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            colorCenter = color;
            return this;
        }

        public Builder setContentTextSize(int size) {
            textSize = size;
            return this;
        }

        /**
         * Only option1 is kept, because this stub shows a single column; the library's picker can
         * show three columns and uses all three values.
         */
        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
