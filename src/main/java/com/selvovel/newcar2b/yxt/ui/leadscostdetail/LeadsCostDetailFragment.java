/*
 * Shows the lead cost list and lets the user filter it by a date range. Refresh and load-more
 * gestures, the lazy first load and a confirmed date choice all call into the presenter, which
 * reads the range back through getDateStart and getDateEnd. A date choice arrives as an EventBus
 * event from a dialog this fragment opened. The range, its short label and the dialog's tag are
 * kept in the saved state bundle across recreation.
 */
package com.selvovel.newcar2b.yxt.ui.leadscostdetail;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.arch.EventBusUtils;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.widget.recyclerview.IRecyclerView;
import com.selvovel.newcar2b.commom.widget.recyclerview.RecyclerViewImpl;
import com.selvovel.newcar2b.yxt.base.BaseLazyFragment;
import com.selvovel.newcar2b.yxt.ui.leadsbills.LeadsBillsActivity;
import com.selvovel.newcar2b.yxt.ui.leadsbills.LeadsFilteDateDialog;

import org.greenrobot.eventbus.Subscribe;

public class LeadsCostDetailFragment extends BaseLazyFragment implements LeadsCostDetailContract.View, View.OnClickListener {

    private View mView;
    private LeadsCostDetailContract.Presenter mPresenter;
    private RecyclerViewImpl rv_list;
    /**
     * Tag returned by the dialog this fragment last opened; events carrying any other tag are
     * ignored.
     */
    private long tag_dialog_choosedata;

    private String date_start;
    private String date_end;
    /**
     * Short label of the chosen range, handed to the hosting activity for display.
     */
    private String date_str;

    @Override
    protected void saveFieldStateForReCreate(Bundle outState) {
        super.saveFieldStateForReCreate(outState);
        // Stores the dialog tag together with the date range so that all of them are restored
        // after recreation.
        outState.putLong("tag_dialog_choosedata", tag_dialog_choosedata);
        outState.putString("date_start",date_start);
        outState.putString("date_end",date_end);
        outState.putString("date_str",date_str);
    }

    @Override
    protected void restoreFieldStateFromSaved(Bundle savedInstanceState) {
        super.restoreFieldStateFromSaved(savedInstanceState);
        tag_dialog_choosedata = savedInstanceState.getLong("tag_dialog_choosedata");
        date_start = savedInstanceState.getString("date_start");
        date_end = savedInstanceState.getString("date_end");
        date_str = savedInstanceState.getString("date_str");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so date events posted while the fragment is
        // stopped are not delivered to it.
        EventBusUtils.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onSomeEvent() {
        MyLog.e(LeadsCostDetailFragment.class.getSimpleName(),"onSomeEvent");
        showFilteDateDialog();
    }

    @Override
    public void onHolderResumeEvent() {

    }

    private LeadsCostDetailContract.Presenter getPresenter() {
        // Created lazily so that initView, loadData and the refresh callbacks all share one
        // presenter and therefore one adapter.
        if (mPresenter == null) {
            mPresenter = new LeadsCostDetailPresenter(getActivity(), this);
        }
        return mPresenter;
    }

    @Override
    protected int getResId() {
        return R.layout.yxt_fg_leads_cost_detail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the view that was already built. It is detached from its old parent first because
        // a view can have only one parent, and initView is not run again.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (null != parent) {
                parent.removeView(mView);
            }
            return mView;
        }
        mView = inflater.inflate(getResId(), container, false);
        initView(mView);
        return mView;
    }

    @Override
    protected void initView(View view) {
        rv_list = (RecyclerViewImpl) mView.findViewById(R.id.rv_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        rv_list.setLayoutManager(layoutManager);
        // The adapter comes from the presenter, so rows the presenter sets or appends show up in
        // this list.
        rv_list.setAdapter(getPresenter().getAdapter());

        rv_list.setPullRefreshEnabled(true);
        rv_list.setLoadingMoreEnabled(true);
        rv_list.setEventListener(new IRecyclerView.EventListener() {
            @Override
            public void onRefresh() {
                getPresenter().pullData();
            }

            @Override
            public void onLoadMore() {
                getPresenter().pullMoreData();
            }
        });
    }

    @Override
    public boolean prepareLoadData(boolean isFirst) {
        // Always passes true, which treats every call as a first load whatever isFirst says.
        return super.prepareLoadData(true);
    }

    @Override
    protected void loadData() {

        // The initial load takes the same path as pull-to-refresh. Before any choice both dates
        // are null, so no date parameters are sent.
        getPresenter().pullData();
    }

    @Override
    public void onClick(View v) {

    }

    private void showFilteDateDialog() {
        LeadsFilteDateDialog dialog = new LeadsFilteDateDialog();

        // The returned tag marks events from this dialog instance. It is stored before showing, so
        // the check in handleFilteDialogEvent matches the dialog just opened.
        tag_dialog_choosedata = dialog.setEventListenerEnable();

        MyLog.e(LeadsCostDetailFragment.class.getSimpleName(),"showFilteDateDialog");
        dialog.setDefaultDate(date_start, date_end);
        dialog.setWithdMode(2)
                .setMaskable(false)
                .showSafe(getFragmentManager(), "filteData_dialog");
    }

    @Subscribe
    public void handleFilteDialogEvent(LeadsFilteDateDialog.EventType holder) {

        MyLog.e("save", "收到event：" + ",\nholder.tagCode ==:"
                + holder.tagCode + ", mytag:" + tag_dialog_choosedata);

        // Only events carrying this fragment's last tag are handled; events from other dialogs
        // leave this list alone.
        if (holder.tagCode == tag_dialog_choosedata) {

            ((LeadsFilteDateDialog) holder.paramsBody).dismissSafe();

            MyLog.e("datefilte", "选中的日期：\n开始时间：date_start：" + holder.date_start
                    + "\n结束时间：date_end：" + holder.date_end
                    + "\n简化时间：date_str：" + holder.date_str);

            // The range is stored before reloading because pullData reads it back through
            // getDateStart and getDateEnd.
            LeadsCostDetailFragment.this.date_start = holder.date_start;
            LeadsCostDetailFragment.this.date_end = holder.date_end;
            LeadsCostDetailFragment.this.date_str = holder.date_str;

            changeRightText(date_str);

            getPresenter().pullData();
        }
    }

    private void changeRightText(String simpleTimeString){
        FragmentActivity activity = getActivity();
        // The label is updated only when the host is a LeadsBillsActivity; any other host is left
        // untouched.
        if (activity!=null && activity instanceof LeadsBillsActivity){
            ((LeadsBillsActivity)activity).changeRightText(simpleTimeString);
        }
    }

    @Override
    public String getDateStart() {
        return date_start;
    }

    @Override
    public String getDateEnd() {
        return date_end;
    }
}
