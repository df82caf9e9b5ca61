/*
 * Pairs the staff add/edit screen with its presenter: StaffUpdateActivity implements View and
 * creates a StaffUpdatePresenter as the Presenter. The view exposes plain field getters and
 * setters, so the presenter reads and fills the form without touching widgets.
 */
package com.selvovel.newcar2b.yxt.ui.staffadd;

import android.support.v4.app.FragmentManager;

import com.selvovel.newcar2b.commom.base.BasePresenter;
import com.selvovel.newcar2b.commom.base.BaseView;
import com.selvovel.newcar2b.yxt.model.bean.StaffDetailBean;

import java.util.List;

public interface StaffUpdateContract {
	interface View extends BaseView<Presenter>{

		void setBusinessLineText(String tx);
		void resetTag1Adapter(MyPositionTagAdapter mAdapter1);
		void resetTag2Adapter(MyTagAdapter mAdapter2);
		FragmentManager getPageFragmentManager();
		
		String getName();
		void setName(String name);
		
		String getPhone();
		void setPhone(String phone);
		
		String getEmail();
		void setEmail(String email);
		
		String getIntentId();
		
		String getTag2Title();
		void setTag2Title(String title);
		
		void closePage();
		void clearPage();
	}

	interface Presenter extends BasePresenter{
		void pullData();
		List<StaffDetailBean.BusinessLineBean> getPickerList1();
		MyPositionTagAdapter getTagAdapter1();
		MyTagAdapter getTagAdapter2();
		/**
		 * Takes an index into getPickerList1, as reported by the picker.
		 */
		void changeSelectBizLineId(int indexBiz);
		void commit();
		void commitAndContinue();
		void pushData();
	}
}
