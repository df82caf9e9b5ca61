/*
 * Form screen for adding or editing a sub account, acting as the View half of StaffUpdateContract.
 * A non-empty id extra selects edit mode; otherwise the screen is in add mode, with a second
 * save-and-continue button. The presenter owns the data. It supplies the two tag adapters and the
 * business line picker list, receives tag taps and picker choices, and reads or writes the name,
 * phone, email and tag title through the contract's getters and setters. Button taps only delegate
 * to the presenter's commit or commitAndContinue, or open the picker.
 */
package com.selvovel.newcar2b.yxt.ui.staffadd;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.yxt.model.bean.StaffDetailBean;
import com.selvovel.newcar2b.yxt.widget.flowlayout.FlowLayout;
import com.selvovel.newcar2b.yxt.widget.flowlayout.TagFlowLayout;

public class StaffUpdateActivity extends BaseActivity implements StaffUpdateContract.View, View.OnClickListener {
	
	private ImageView iv_left;
	private TextView tv_titlename;
	private EditText et_1;
	private EditText et_2;
	private EditText et_3;
	private TextView tv_3;
	private LinearLayout ll_1;
	private LinearLayout ll_2;
	private TextView tv_title2;
	private TextView tv_title2_sub;
	private TagFlowLayout tfl_1;
	private TagFlowLayout tfl_2;
	private TextView tv_btn_left;
	private TextView tv_btn_right;
	
	private boolean mEditMode;
	private String id;	//编辑id
	private StaffUpdateContract.Presenter mPresenter;
	private OptionsPickerView pvOptions;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staffupdate);
		
		// initMembers must run first, because initView reads id and asks mPresenter for the tag
		// adapters. pullData comes last so the presenter fills views that already exist.
		initMembers();
		initView();
		mPresenter.pullData();
	}

	//变量区----------------------------------------------------------------------------------------
	private void initMembers() {
		// Null or empty means add mode; getIntentId hands this value back to the presenter.
		id = getIntent().getStringExtra("id");
		mPresenter = new StaffUpdatePresenter(this, this);
	}

	//界面区----------------------------------------------------------------------------------------
	private void initView() {
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_titlename = (TextView) findViewById(R.id.tv_titlename);
		et_1 = (EditText) findViewById(R.id.et_1);
		et_2 = (EditText) findViewById(R.id.et_2);
		et_3 = (EditText) findViewById(R.id.et_3);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		ll_1 = (LinearLayout) findViewById(R.id.ll_1);
		ll_2 = (LinearLayout) findViewById(R.id.ll_2);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		tv_title2_sub = (TextView) findViewById(R.id.tv_title2_sub);
		tfl_1 = (TagFlowLayout) findViewById(R.id.tfl_1);
		tfl_2 = (TagFlowLayout) findViewById(R.id.tfl_2);
		tv_btn_left = (TextView) findViewById(R.id.tv_btn_left);
		tv_btn_left.setOnClickListener(this);
		tv_btn_right = (TextView) findViewById(R.id.tv_btn_right);
		//编辑模式时
		if(!TextUtils.isEmpty(id)) {
			// Edit mode hides save-and-continue. The listener is attached only in add mode, so in
			// edit mode the right button never reaches onClick.
			tv_btn_right.setVisibility(View.GONE);
		}
		else {//增加模式时
			tv_btn_right.setVisibility(View.VISIBLE);
			tv_btn_right.setOnClickListener(this);
		}
		iv_left.setOnClickListener(this);
		tv_3.setOnClickListener(this);
		tv_titlename.setText(getString(!TextUtils.isEmpty(id)? R.string.edit_sub_account: R.string.add_sub_accountt));
		//tag
		tfl_1.setAdapter(mPresenter.getTagAdapter1());
		tfl_2.setAdapter(mPresenter.getTagAdapter2());
		// Each tap toggles the item's selected field in the presenter's adapter, which is the list
		// the presenter later reads.
		tfl_1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				mPresenter.getTagAdapter1().changeSelectState(position);
				return true;
			}
		});
		tfl_2.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				mPresenter.getTagAdapter2().changeSelectState(position);
				return true;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.tv_3:
			openPicker();
			break;
		case R.id.tv_btn_left:
			mPresenter.commit();
			break;
		case R.id.tv_btn_right:
			mPresenter.commitAndContinue();
			break;
		default:
			break;
		}
	}
	
	private void openPicker() {
		// Hides the soft keyboard first so it does not cover the picker.
		closeKeyboard();
		pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				// options1 indexes getPickerList1, the same list passed to setPicker below, so the
				// text shown and the index recorded match the chosen row. options2 and options3
				// are ignored because only one level is set.
				String pickerViewText = mPresenter.getPickerList1().get(options1).getPickerViewText();
				tv_3.setText(String.valueOf(pickerViewText));
				//记录新选择的ID
				mPresenter.changeSelectBizLineId(options1);
			}
		}).setSubmitText(getString(R.string.sure)).setCancelText(getString(R.string.cancel)).setTitleText(getString(R.string.choose_business_line)).build();
		pvOptions.setPicker(mPresenter.getPickerList1());
		pvOptions.show();
	}

	//传值区----------------------------------------------------------------------------------------
	
	@Override
	public void setBusinessLineText(String text) {
		tv_3.setText(String.valueOf(TextUtils.isEmpty(text)? "": text));
	}

	@Override
	public void resetTag1Adapter(MyPositionTagAdapter mAdapter1) {
		// Ignores its argument and rebinds whatever the presenter currently returns from
		// getTagAdapter1.
		tfl_1.setAdapter(mPresenter.getTagAdapter1());
	}

	@Override
	public void resetTag2Adapter(MyTagAdapter mAdapter2) {
		tfl_2.setAdapter(mPresenter.getTagAdapter2());
	}

	@Override
	public FragmentManager getPageFragmentManager() {
		return getSupportFragmentManager();
	}
	
	@Override
	public String getName() {
		return et_1.getText().toString();
	}
	@Override
	public void setName(String text) {
		et_1.setText(TextUtils.isEmpty(text)? "": text);
	}
	
	@Override
	public String getPhone() {
		return et_2.getText().toString();
	}
	@Override
	public void setPhone(String text) {
		et_2.setText(TextUtils.isEmpty(text)? "": text);
	}
	
	@Override
	public String getEmail() {
		return et_3.getText().toString();
	}
	@Override
	public void setEmail(String text) {
		et_3.setText(TextUtils.isEmpty(text)? "": text);
	}
	
	@Override
	public String getIntentId() {
		return id;
	}
	
	@Override
	public String getTag2Title() {
		return tv_title2.getText().toString();
	}
	@Override
	public void setTag2Title(String text) {
		// Null or empty text hides the whole second tag group; otherwise the title shows the text
		// followed by the authority string.
		ll_2.setVisibility(TextUtils.isEmpty(text)? View.GONE: View.VISIBLE );
		tv_title2_sub.setVisibility(TextUtils.isEmpty(text)? View.GONE: View.VISIBLE );
		tv_title2.setVisibility(TextUtils.isEmpty(text)? View.GONE: View.VISIBLE );
		tv_title2.setText(text+getString(R.string.authority) );
	}
	
	@Override
	public void closePage() {
		finish();
	}
	/**
	 * Empties the three text fields and the business line label and hides the second tag group;
	 * the tag adapters are left as they are.
	 */
	@Override
	public void clearPage() {
		//界面初始化
		et_1.setText("");
		et_2.setText("");
		et_3.setText("");
		tv_3.setText("");
		setTag2Title(null);
	}
	
	//其他----------------------------------------------------------------------------------------
	
	private void closeKeyboard() {
		// peekDecorView returns null when the window has no decor yet, and in that case the hide
		// call is skipped.
		View view = this.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

}
