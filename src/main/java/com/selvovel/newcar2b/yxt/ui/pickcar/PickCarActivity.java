/*
 * Lets the user narrow down cars in three linked steps (brand, then series, then model), each
 * chosen from a wheel picker opened by tapping its label. The activity holds only the chosen ids
 * and labels. PickCarPresenter loads each level's list, enables or disables the labels through the
 * View methods, and resets the ids through the setters. Picking a level stores its id and asks the
 * presenter for the next level, which clears everything below it. The filter button then either
 * opens the price screen or hands the ids back to the caller, and the clear button resets to just
 * the brand level.
 */
package com.selvovel.newcar2b.yxt.ui.pickcar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.yxt.model.bean.PickCarBean;
import com.selvovel.newcar2b.yxt.ui.carmodelprice.CarModelPriceActivity;

public class PickCarActivity extends BaseActivity implements PickCarContract.View, View.OnClickListener {
    private ImageView iv_left;
    private TextView tv_titlename;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_button_clear;
    private TextView tv_btn;
    /**
     * Read from the launching intent and passed on unchanged to CarModelPriceActivity; it is null
     * if the caller sent no status extra.
     */
    private String status;
    private PickCarContract.Presenter mPresenter;

    /**
     * 选中的id
     */
    private String selectedData1;
    /**
     * Id of the chosen series; null until a series is picked, and reset to null by the presenter
     * whenever a new brand is picked.
     */
    private String selectedData2;
    /**
     * Id of the chosen model; reset to null whenever a new series is picked.
     */
    private String selectedData3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickcar);
        initBaseView();
        // Must run before initView, whose last step calls mPresenter.initData.
        initMembers();
        initView();
    }

    private void initBaseView() {

    }

    private void initMembers() {
        status = getIntent().getStringExtra("status");
        mPresenter = new PickCarPresenter(this, this);
    }

    private void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_titlename.setText(getString(R.string.filter));

        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_1.setOnClickListener(this);

        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_2.setOnClickListener(this);

        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_3.setOnClickListener(this);

        tv_btn = (TextView) findViewById(R.id.tv_btn);
        tv_button_clear = (TextView) findViewById(R.id.tv_button_clear);
        tv_btn.setOnClickListener(this);
        tv_button_clear.setOnClickListener(this);

        // All three labels start disabled. The presenter enables the brand label only once the
        // brand list has arrived, so a disabled label never opens a picker on an empty list.
        tv_1.setEnabled(false);
        tv_2.setEnabled(false);
        tv_3.setEnabled(false);

        mPresenter.initData();
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_1:
                openPicker1();
                break;
            case R.id.tv_2:
                openPicker2();
                break;
            case R.id.tv_3:
                openPicker3();
                break;
            case R.id.tv_btn:
                returnData();
                break;
            // Clearing keeps the loaded brand list, so the user can pick again without a new brand
            // request.
            case R.id.tv_button_clear:
                mPresenter.clearSelected();
                break;
            default:
        }
    }

    /**
     * The picker shows the presenter's live brand list in a single wheel, so options1 is the index
     * into that list. Choosing a brand stores its id before initData2 runs, because initData2
     * reads it back through getSelectedBrandId to build its request.
     */
    private void openPicker1() {
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                String text = mPresenter.getPickerList1().get(options1).getPickerViewText();
                tv_1.setText(String.valueOf(text));
                selectedData1 = mPresenter.getPickerList1().get(options1).getId();
                mPresenter.initData2();
            }
        })
                .setSubmitText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setTitleText(getString(R.string.choose_brand))
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setSelectOptions(0, 1, 2)
                .build();

        pickerView.setPicker(mPresenter.getPickerList1());//添加数据源
        pickerView.show();
    }

    /**
     * Same pattern for series: the chosen id must be stored before initData3, which sends it as
     * the series id.
     */
    private void openPicker2() {
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String text = mPresenter.getPickerList2().get(options1).getPickerViewText();
                tv_2.setText(String.valueOf(text));
                selectedData2 = mPresenter.getPickerList2().get(options1).getId();
                mPresenter.initData3();
            }
        })
                .setSubmitText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setTitleText(getString(R.string.choose_cars))
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setSelectOptions(0, 1, 2)
                .build();
        pickerView.setPicker(mPresenter.getPickerList2());//添加数据源
        pickerView.show();
    }

    /**
     * Last level: storing the model id triggers no further load.
     */
    private void openPicker3() {
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String text = mPresenter.getPickerList3().get(options1).getPickerViewText();
                tv_3.setText(String.valueOf(text));
                selectedData3 = mPresenter.getPickerList3().get(options1).getId();
            }
        })
                .setSubmitText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setTitleText(getString(R.string.choose_car_model))
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setSelectOptions(0, 1, 2)
                .build();
        pickerView.setPicker(mPresenter.getPickerList3());//添加数据源
        pickerView.show();
    }

    /**
     * The outcome depends on how far the user got. If a model is chosen, this opens
     * CarModelPriceActivity with brandid, modelid, status and seriesname, plus seriesid while a series label
     * is shown, then closes. Otherwise it returns brandid and seriesid, for each level with a
     * label, to the caller with RESULT_OK. A level counts as chosen by its label text, not by its
     * id.
     */
    private void returnData() {
        String text1 = tv_1.getText().toString();
        String text2 = tv_2.getText().toString();
        String text3 = tv_3.getText().toString();
        // One intent serves both outcomes; the extras added below go either to
        // CarModelPriceActivity or back to the caller as the result.
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(text1)) {
            intent.putExtra("brandid", selectedData1);
        }
        if (!TextUtils.isEmpty(tv_2.getText())) {
            intent.putExtra("seriesid", selectedData2);
        }
        if (!TextUtils.isEmpty(tv_3.getText())) {
            intent.putExtra("brandid", selectedData1);
            intent.putExtra("modelid", selectedData3);
            intent.putExtra("seriesname", text2);
            intent.putExtra("status", status);
            intent.setClass(PickCarActivity.this, CarModelPriceActivity.class);
            startActivity(intent);
            finish();
        } else {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Exposed through the contract so code holding only the View can reach this activity's support
     * fragment manager.
     */
    @Override
    public FragmentManager getPageFragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * Enabling or disabling a level also blanks its label, which keeps returnData's label-based
     * check in step with the presenter's resets. For example, after a new brand is picked the
     * series and model labels are empty, so only brandid is returned.
     */
    @Override
    public void enablePick1(boolean enabled) {
        tv_1.setEnabled(enabled);
        tv_1.setText("");
    }

    @Override
    public void enablePick2(boolean enabled) {
        tv_2.setEnabled(enabled);
        tv_2.setText("");

    }

    @Override
    public void enablePick3(boolean enabled) {
        tv_3.setEnabled(enabled);
        tv_3.setText("");
    }

    /**
     * These getters and setters give the presenter read and reset access to the three stored ids.
     * The presenter sets them to null, while the picker callbacks above set the real values.
     */
    @Override
    public String getSelectedBrandId() {
        return selectedData1;
    }

    @Override
    public void setSelectedBrandId(String id) {
        selectedData1 = id;
    }

    @Override
    public String getSelectedSeriesId() {
        return selectedData2;
    }

    @Override
    public void setSelectedSeriesId(String id) {
        selectedData2 = id;
    }

    @Override
    public String getSelectedModelId() {
        return selectedData3;
    }

    @Override
    public void setSelectedModelId(String id) {
        selectedData3 = id;
    }
}
