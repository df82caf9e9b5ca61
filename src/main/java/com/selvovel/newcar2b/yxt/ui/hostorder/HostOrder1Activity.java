/*
 * Lets the user choose one of three assignment modes (1, 2 or 3) and, for mode 2, a specific seat,
 * while HostOrder1Presenter makes all the decisions. Each onResume asks the presenter to reload,
 * and the presenter answers through updateUI, setChecked and setSpecialHostName, which redraw the
 * option icons and the chosen name. Tapping an option row calls dataPush with its number. The
 * presenter then either saves it, or, for mode 2 with no known seat, calls back into openPicker.
 * currentCheckedPosition records which mode the server last confirmed.
 */
package com.selvovel.newcar2b.yxt.ui.hostorder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.commom.widget.radiolayout.CompoundLayout;
import com.selvovel.newcar2b.commom.widget.radiolayout.RadioGroupHelper;
import com.selvovel.newcar2b.yxt.ui.seatmanage.HostManageActivity;

public class HostOrder1Activity extends BaseActivity implements  HostOrder1Contract.View, View.OnClickListener,
                                                                    RadioGroupHelper.OnCheckedListener {
    /**
     * Created in onCreate and used by every click handler and by onResume; the presenter reaches
     * back into this activity only through the contract's View methods.
     */
    private HostOrder1Contract.Presenter mPresenter;
    private RelativeLayout rl_1;
    private RelativeLayout rl_2;
    private RelativeLayout rl_3;

    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    private ImageView iv_left;
    private TextView tv_1;
    private TextView tv_edit;

    private TextView tv_right;
    private TextView tv_titlename;

    private LinearLayout ll_edit;

    /**
     * Last mode confirmed through setChecked; it stays -1 until the first reply, so any row tap
     * before then still reaches dataPush. It is also used to ignore taps on the mode already
     * active.
     */
    private int currentCheckedPosition=-1;//当前选中项

    /**
     * initMembers must run before onResume calls mPresenter.pullData; onCreate always precedes
     * onResume, so this order holds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hostorder1);
        initBaseView();
        initMembers();
        initView();
    }

    /**
     * Reloads on every return to the page, so seats added in HostManageActivity appear in the
     * picker list after going back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.pullData();
    }

    private void initMembers() {
        mPresenter = new HostOrder1Presenter(this, this);
    }

    private void initBaseView() {
    }

    private void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_titlename.setText(R.string.phone_answer_manage);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(R.string.seat_manage);
        tv_right.setOnClickListener(this);

        rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
        rl_2 = (RelativeLayout) findViewById(R.id.rl_2);
        rl_3 = (RelativeLayout) findViewById(R.id.rl_3);
        iv_1 = (ImageView) findViewById(R.id.iv_1);
        iv_2 = (ImageView) findViewById(R.id.iv_2);
        iv_3 = (ImageView) findViewById(R.id.iv_3);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        // All option icons and the edit label start disabled; setChecked enables the one matching
        // the mode once data arrives.
        iv_1.setEnabled(false);
        iv_2.setEnabled(false);
        iv_3.setEnabled(false);
        tv_edit.setEnabled(false);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
        ll_edit.setOnClickListener(this);
        // Tapping the row of the current mode does nothing: with mode 1 active, tapping rl_1
        // returns early, while tapping rl_2 calls dataPush(2).
        rl_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentCheckedPosition==1){
                    return;
                }
                mPresenter.dataPush(1);

            }
        });
        rl_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentCheckedPosition==2){
                    return;
                }
                mPresenter.dataPush(2);

            }
        });
        rl_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentCheckedPosition==3){
                    return;
                }
                mPresenter.dataPush(3);

            }
        });
    }

    @Override
    public void onChecked(CompoundLayout layout) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;

            case R.id.tv_right://跳转到席位管理界面
                toPageHostManage();
                break;

            // ll_edit is enabled only while mode 2 is current (see setChecked), and a disabled
            // view does not deliver clicks, so the picker opens from here only in mode 2.
            case R.id.ll_edit:
                openPicker();
                break;

        }
    }

    private void toPageHostManage(){
        Intent mIntent = new Intent(this, HostManageActivity.class);
        startActivity(mIntent);
    }

    @Override
    public FragmentManager getPageFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void setSpecialHostName(String connect_name) {
        tv_1.setText(String.valueOf(connect_name));
    }

    /**
     * The name is written first and setChecked may then clear it: with assignMode 1 and name A,
     * tv_1 ends up empty; with assignMode 2 it keeps A.
     */
    @Override
    public void updateUI(int failedAssignMode, int assignMode, String connect_name) {
        tv_1.setText(String.valueOf(connect_name));
        setChecked(assignMode);
    }

    private void showDialogMessage() {
        Prompt.showToast(getString(R.string.jast_one_please_add));
    }

    /**
     * Enables exactly one of iv_1, iv_2 or iv_3 by position, and enables the edit row and label
     * only for 2; any other value, such as -1, leaves everything disabled. Leaving mode 2 clears
     * the shown seat name.
     */
    @Override
    public void setChecked(int position) {
        currentCheckedPosition=position;
        iv_1.setEnabled(position==1);
        iv_2.setEnabled(position==2);
        ll_edit.setEnabled(position==2);
        tv_edit.setEnabled(position==2);
        iv_3.setEnabled(position==3);
        if(position!=2){
            tv_1.setText("");
        }
    }

    @Override
    public void finishPage() {
        this.finish();
    }

    /**
     * Called from the presenter's no-seat dialog; opens the same seat management page as tv_right.
     */
    @Override
    public void toPageAddHost() {
        Intent intent = new Intent();
        intent.setClass(this, HostManageActivity.class);
        startActivity(intent);
    }

    /**
     * 触发选择定向主担按钮事件
     */
    @Override
    public void openPicker() {

        // getPickerList1 never returns null. It returns an empty list before the first successful
        // load or when no seats exist, and in that case a toast is shown instead of an empty
        // picker.
        if(mPresenter.getPickerList1().size() == 0) {
            Prompt.showToast("\u5f53\u524d\u6ca1\u6709\u5750\u5e2d\uff0c\u8bf7\u5148\u6dfb\u52a0\u5750\u5e2d!");
            return;
        }

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView
                .OnOptionsSelectListener() {
            // options1 is an index into getPickerList1, the same list passed to setPicker below,
            // so the presenter can look up the seat's id and name from it.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3,
                                        View v) {
                //返回的分别是三个级别的选中位置
                //选择定向主担
                mPresenter.syncSpecialHost(options1);
            }
        })
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleText(getString(R.string.choose_seat))//标题
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)//滚轮文字大小
                .setSelectOptions(0, 1, 2)  //设置默认选中项
                .build();
        //只有一级列表
        pvOptions.setPicker(mPresenter.getPickerList1());//添加数据源
        pvOptions.show();
    }
}
