// Stand-in for Android-PickerView's IPickerViewData: the label an option shows.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
