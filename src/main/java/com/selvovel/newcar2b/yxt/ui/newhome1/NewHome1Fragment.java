/*
 * Renders a home dashboard with four counters, four shortcut tiles, a tips line and a line chart
 * of lead data. Each tile and counter is enabled, or dashed out, according to the permission flags
 * in UserConfig. Loading goes through a lazily created NewHome1Presenter, which calls updateUI
 * with the overview bean and then updateTopData with finance figures that replace the first three
 * counters. Tapping the buy-car tile asks the presenter for the identification status; the
 * presenter answers with a page through toPageTarget or with one of the dialogs. Dialog button
 * events come back through EventBus subscriptions, and each handler matches them against the tag
 * saved when its dialog was shown.
 */
package com.selvovel.newcar2b.yxt.ui.newhome1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.arch.EventBusUtils;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.utils.StringUtils;
import com.selvovel.newcar2b.finance.model.bean.FinanceIndexBean;
import com.selvovel.newcar2b.finance.vp.webviews.H5BuyNewCarActivity;
import com.selvovel.newcar2b.finance.vp.webviews.H5FinanceSubmitActivity;
import com.selvovel.newcar2b.yxt.base.BaseLazyFragment;
import com.selvovel.newcar2b.yxt.config.UserConfig;
import com.selvovel.newcar2b.yxt.model.bean.ClueDataBean;
import com.selvovel.newcar2b.yxt.model.bean.Home0OverViewBean;
import com.selvovel.newcar2b.yxt.ui.homecluemanage.HomeClueManageActivity;
import com.selvovel.newcar2b.yxt.ui.homepricemanage.HomePriceManageActivity;
import com.selvovel.newcar2b.yxt.ui.identification.IdentificationActivity;
import com.selvovel.newcar2b.yxt.ui.newsmanager.NewsManagerActivity;
import com.selvovel.newcar2b.yxt.ui.other.CreditReviewQRcodeActivity;
import com.selvovel.newcar2b.yxt.widget.dialog.ConfirmDialogwithTitle;
import com.selvovel.newcar2b.yxt.widget.linechart.ChartIndexHelper;
import com.selvovel.support.coreutils.info.LocationUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NewHome1Fragment extends BaseLazyFragment implements NewHome1Contract.View, View.OnClickListener {
    /**
     * Both state hooks only delegate to the superclass; no field of this fragment is written to or
     * read from the bundle here.
     */
    protected void saveFieldStateForReCreate(Bundle bundle) {
        super.saveFieldStateForReCreate(bundle);
    }

    protected void restoreFieldStateFromSaved(Bundle bundle) {
        super.restoreFieldStateFromSaved(bundle);
    }

    private View mView;
    private NewHome1Contract.Presenter mPresenter;
    /**
     * Created on first use and kept for the fragment's lifetime with getActivity() as its context,
     * so the first call must come while the fragment is attached to an activity.
     */
    private NewHome1Contract.Presenter getPresenter(){
        if (mPresenter==null){
            mPresenter = new NewHome1Presenter(getActivity(),this);
        }
        return mPresenter;
    }
    private SwipeRefreshLayout srl_refresh;
    private TextView tv_area2_1;
    private TextView tv_area2_2;
    private TextView tv_area2_3;
    private TextView tv_area2_4;
    private ImageView iv_area3_1;
    private TextView tv_area3_1;
    private ImageView iv_area3_2;
    private TextView tv_area3_2;
    private ImageView iv_area3_3;
    private TextView tv_area3_3;
    private ImageView iv_area3_4;
    private TextView tv_area3_4;
    private LinearLayout ll_chart_title;
    private TextView tv_tips;
    private TextView tv_count;
    private LineChart chart1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The inflated view is cached in mView and handed back when the view is requested again.
        // It is first removed from its old parent because a view that still has a parent cannot be
        // added to a new container. initView therefore runs only once per fragment instance.
        if (mView!=null){
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent!=null){
                parent.removeView(mView);
            }
            return mView;
        }
        mView  = inflater.inflate(getResId(),container,false);
        initView(mView);
        return mView;
    }

    @Override
    protected void initView(View v) {
        srl_refresh = (SwipeRefreshLayout) v.findViewById(R.id.srl_refresh);
        // Pull-to-refresh is disabled, so the listener below only runs if the layout is enabled
        // elsewhere; it stops the spinner at once and reloads with no date range.
        srl_refresh.setEnabled(false);
        srl_refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srl_refresh.setRefreshing(false);
                getPresenter().pullData(null,null);
            }
        });
        // Each counter and tile is enabled only when its UserConfig flag is set, and a counter
        // without permission shows "-" here, which updateUI then leaves alone. Click listeners are
        // attached in every case, but a disabled view does not deliver clicks. The third tile
        // (iv_area3_3, tv_area3_3) has no flag and stays enabled.
        UserConfig userConfig = UserConfig.getInstance();
        tv_tips = (TextView) mView.findViewById(R.id.tv_tips);
        tv_area2_1 = (TextView) mView.findViewById(R.id.tv_area2_1);
        tv_area2_1.setOnClickListener(this);
        tv_area2_1.setEnabled(userConfig.ismClueManage());
        if (!userConfig.ismClueManage()){
            tv_area2_1.setText("-");
        }

        tv_area2_2 = (TextView) mView.findViewById(R.id.tv_area2_2);
        tv_area2_2.setOnClickListener(this);
        tv_area2_2.setEnabled(userConfig.ismNewsManage());
        if (!userConfig.ismNewsManage()){
            tv_area2_2.setText("-");
        }

        tv_area2_3 = (TextView) mView.findViewById(R.id.tv_area2_3);
        tv_area2_3.setOnClickListener(this);
        tv_area2_3.setEnabled(userConfig.ismClueManage());
        if (!userConfig.ismClueManage()){
            tv_area2_3.setText("-");
        }

        tv_area2_4 = (TextView) mView.findViewById(R.id.tv_area2_4);
        tv_area2_4.setOnClickListener(this);
        tv_area2_4.setEnabled(userConfig.ismCarManage());
        if (!userConfig.ismCarManage()){
            tv_area2_4.setText("-");
        }

        tv_area3_1 = (TextView) mView.findViewById(R.id.tv_area3_1);
        tv_area3_2 = (TextView) mView.findViewById(R.id.tv_area3_2);
        tv_area3_3 = (TextView) mView.findViewById(R.id.tv_area3_3);
        tv_area3_4 = (TextView) mView.findViewById(R.id.tv_area3_4);

        iv_area3_1 = (ImageView) mView.findViewById(R.id.iv_area3_1);
        iv_area3_1.setOnClickListener(this);
        iv_area3_1.setEnabled(userConfig.ismClueManage());
        tv_area3_1.setEnabled(userConfig.ismClueManage());
        iv_area3_2 = (ImageView) mView.findViewById(R.id.iv_area3_2);
        iv_area3_2.setOnClickListener(this);
        iv_area3_2.setEnabled(userConfig.ismNewsManage());
        tv_area3_2.setEnabled(userConfig.ismNewsManage());
        iv_area3_3 = (ImageView) mView.findViewById(R.id.iv_area3_3);
        iv_area3_3.setOnClickListener(this);
        iv_area3_4 = (ImageView) mView.findViewById(R.id.iv_area3_4);
        iv_area3_4.setOnClickListener(this);
        iv_area3_4.setEnabled(userConfig.ismBuyNewCar());
        tv_area3_4.setEnabled(userConfig.ismBuyNewCar());
        tv_area3_1.setOnClickListener(this);
        tv_area3_2.setOnClickListener(this);
        tv_area3_3.setOnClickListener(this);
        tv_area3_4.setOnClickListener(this);

        ll_chart_title = (LinearLayout) mView.findViewById(R.id.ll_chart_title);
        tv_count = (TextView) mView.findViewById(R.id.tv_count);
        chart1 = (LineChart) mView.findViewById(R.id.chart1);
    }

    /**
     * One helper per fragment, created on first chart update and reused for every later one.
     */
    private ChartIndexHelper mChartHelper;
    private ChartIndexHelper getChartHelper(){
        if (mChartHelper==null){
            mChartHelper = ChartIndexHelper.newInstance();
        }
        return mChartHelper;
    }
    @Override
    public boolean prepareLoadData(boolean forceUpdate) {
        //始终强制刷新
        forceUpdate = true;
        return super.prepareLoadData(forceUpdate);
    }

    @Override
    protected void loadData() {
        //请求接口数据
        getPresenter().pullData(null,null);
    }

    @Override
    public void onHolderResumeEvent() {
        MyLog.e("TagResume","onHolderResumeEvent"+this);
        prepareLoadData(true);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.iv_area3_1:
            case R.id.tv_area3_1:
            case R.id.tv_area2_1:
                intent = new Intent(getActivity(), HomeClueManageActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_area3_2:
            case R.id.tv_area3_2:
            case R.id.tv_area2_2:
                intent = new Intent(getActivity(), NewsManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_area2_3:
                intent = new Intent(getActivity(), HomeClueManageActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_area3_3:
            case R.id.tv_area3_3:
                intent = new Intent(getActivity(), H5FinanceSubmitActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_area3_4:
            case R.id.tv_area3_4:
                getPresenter().checkAuthStatus(2);
                break;
            case R.id.tv_area2_4:
                intent = new Intent(getActivity(), HomePriceManageActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void updateUI(Home0OverViewBean bean) {
        // Returns early when detached, because the presenter's network callback can arrive after
        // the fragment has left its activity, and getString below would then fail. A null bean
        // leaves the previous values on screen.
        if (!isAdded()){
            return;
        }
        if(bean==null){
            return;
        }
        UserConfig userConfig = UserConfig.getInstance();
        // Only counters whose permission flag is set are overwritten; the others keep the "-"
        // written in initView.
        if (userConfig.ismClueManage()) {
            tv_area2_1.setText(String.valueOf(bean.getClueCount()));
        }
        if (userConfig.ismNewsManage()){
            tv_area2_2.setText(String.valueOf(bean.getValidNews()));
        }
        if (userConfig.ismClueManage()) {
            tv_area2_3.setText(String.valueOf(bean.getUnclueCount()));
        }
        if (userConfig.ismCarManage()){
            tv_area2_4.setText(String.valueOf(bean.getUnmpCount()));
        }

        String showLeadsMsg = bean.getShowLeadsMsg();
        if (!TextUtils.isEmpty(showLeadsMsg)) {
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(showLeadsMsg);
        } else {
            tv_tips.setVisibility(View.GONE);
        }
        // Example: telCount 3 and orderCount 2 give 5, shown between the clue_count and article
        // strings. The raw clue list then goes to the chart helper, which draws chart1.
        int chartCount = getChartCount(bean);
        tv_count.setText(String.valueOf(getString(R.string.clue_count)+chartCount+getString(R.string.article)));
        List<ClueDataBean> leadsData = bean.getClueData();
        getChartHelper().setChartData(chart1,leadsData);

    }


    private int getChartCount(Home0OverViewBean bean){
        int count;
        count = bean.getTelCount()+bean.getOrderCount();//电话数加预约数
        return count;
    }

    @Override
    public void toPageTarget(int tagPage) {
        Intent intent = null;
        if(tagPage == 1){
            intent = new Intent(getActivity(), CreditReviewQRcodeActivity.class);
            startActivity(intent);
        } else if(tagPage == 2){
            intent = new Intent(getActivity(), H5BuyNewCarActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void updateTopData(FinanceIndexBean.Data data) {
        if (!isAdded()){
            return;
        }
        if (data==null){
            tv_area2_1.setText("-");
            tv_area2_2.setText("-");
            tv_area2_3.setText("-");
        }else {
            tv_area2_1.setText(StringUtils.getString(String.valueOf(data.getApply_num()),"-"));
            tv_area2_2.setText(StringUtils.getString(String.valueOf(data.getPass_num()),"-"));
            tv_area2_3.setText(StringUtils.getString(String.valueOf(data.getRefuse_num()),"-"));
        }
    }

    @Override
    public void showTipsDialog() {
        // setEventListenerEnable returns the tag this dialog's events will carry. It is stored so
        // the matching @Subscribe handler can pick out this dialog's events.
        ConfirmDialogwithTitle dialog = new ConfirmDialogwithTitle();
        dialog.setBtnLeftVisiblity(true).setBtnRightVisiblity(false)
                .setTitleText("提示").setContentText("证件认证完成，请等待审核！").setBtnLeftText("知道了");
        tag_dialog_showTips = dialog.setEventListenerEnable(true,false);
        dialog.showSafe(getFragmentManager(),"dialog_showTips");
    }
    private long tag_dialog_showTips;
    /**
     * All four handlers subscribe to the same event type, so every dialog event reaches each of
     * them; comparing tagCode routes the event to the handler of the dialog that sent it. This one
     * dismisses its dialog for any event mode.
     */
    @Subscribe
    public void showTipsDialog_event(ConfirmDialogwithTitle.EventType holder){
        MyLog.e("save","showTipsDialog_event 收到event：,\n" + "holder.tagCode ==:" + holder.tagCode+", mytag:"+tag_dialog_showTips);
        if (holder.tagCode==tag_dialog_showTips){
            ((ConfirmDialogwithTitle)holder.paramsBody).dismissSafe();
        }

    }
    @Override
    public void showConfirmDialogtoAuth() {
        ConfirmDialogwithTitle dialog = new ConfirmDialogwithTitle();
        dialog.setBtnLeftVisiblity(true).setBtnRightVisiblity(true)
                .setTitleText("提示").setContentText("请先进行证件认证！").setBtnLeftText("去认证").setBtnRightText("取消");
        tag_dialog_confirm_auth = dialog.setEventListenerEnable(true,true);
        dialog.showSafe(getFragmentManager(),"dialog_confirm_auth");
    }
    private long tag_dialog_confirm_auth;
    @Subscribe
    public void showConfirmDialogtoAuth_event(ConfirmDialogwithTitle.EventType holder){
        MyLog.e("save","showConfirmDialogtoAuth_event 收到event：,\n" + "holder.tagCode ==:" + holder.tagCode+", mytag:"+tag_dialog_confirm_auth);
        // eventMode 3 dismisses the dialog and opens IdentificationActivity; 5 only dismisses; any
        // other mode leaves the dialog open.
        if (holder.tagCode==tag_dialog_confirm_auth){
            if (holder.eventMode==3){
                ((ConfirmDialogwithTitle)holder.paramsBody).dismissSafe();
                Intent intent = new Intent(getContext(), IdentificationActivity.class);
                startActivity(intent);
            }else if (holder.eventMode==5){
                ((ConfirmDialogwithTitle)holder.paramsBody).dismissSafe();
            }
        }
    }
    @Override
    public void showConfirmDialogtoReAuth() {
        ConfirmDialogwithTitle dialog = new ConfirmDialogwithTitle();
        dialog.setBtnLeftVisiblity(true).setBtnRightVisiblity(true)
                .setTitleText("提示").setContentText("证件认证失败，请重新认证！").setBtnLeftText("去认证").setBtnRightText("取消");
        tag_dialog_confirm_reauth = dialog.setEventListenerEnable(true,true);
        dialog.showSafe(getFragmentManager(),"dialog_confirm_reauth");
    }
    private long tag_dialog_confirm_reauth;
    @Subscribe
    public void showConfirmDialogtoReAuth_event(ConfirmDialogwithTitle.EventType holder){
        MyLog.e("save","showConfirmDialogtoReAuth_event 收到event：,\n" + "holder.tagCode ==:" + holder.tagCode+", mytag:"+tag_dialog_confirm_reauth);
        // Works like the first-time handler, except that the identification screen is opened with
        // needPullData set to true.
        if (holder.tagCode==tag_dialog_confirm_reauth){
            if (holder.eventMode==3){
                ((ConfirmDialogwithTitle)holder.paramsBody).dismissSafe();
                Intent intent = new Intent(getContext(), IdentificationActivity.class);
                intent.putExtra("needPullData",true);
                startActivity(intent);
            }else if (holder.eventMode==5){
                ((ConfirmDialogwithTitle)holder.paramsBody).dismissSafe();
            }
        }
    }
    @Override
    public void showConfirmDialogtoSetting() {
        ConfirmDialogwithTitle dialog = new ConfirmDialogwithTitle();
        dialog.setBtnLeftVisiblity(true).setBtnRightVisiblity(true)
                .setTitleText("提示").setContentText("需要开启位置信息").setBtnLeftText("去开启").setBtnRightText("取消");
        tag_dialog_confirm_setting = dialog.setEventListenerEnable(true,true);
        dialog.showSafe(getFragmentManager(),"dialog_confirm_setting");
    }
    private long tag_dialog_confirm_setting;
    @Subscribe
    public void showConfirmDialogtoSetting_event(ConfirmDialogwithTitle.EventType holder){
        MyLog.e("save","showConfirmDialogtoSetting_event 收到event：,\n" + "holder.tagCode ==:" + holder.tagCode+", mytag:"+tag_dialog_confirm_reauth);
        // eventMode 3 dismisses and opens the system location settings through LocationUtils; 5
        // only dismisses.
        if (holder.tagCode==tag_dialog_confirm_setting){
            if (holder.eventMode==3){
                ((ConfirmDialogwithTitle)holder.paramsBody).dismissSafe();
                LocationUtils.openGpsSettings();
            }else if (holder.eventMode==5){
                ((ConfirmDialogwithTitle)holder.paramsBody).dismissSafe();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so the @Subscribe handlers above only receive
        // events while the fragment is started.
        EventBusUtils.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }

    @Override
    protected int getResId() {
        return R.layout.layout_newhome1_cl;
    }
}
