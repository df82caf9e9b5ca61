/*
 * Drives the car-model price screen. It builds request parameters from the view's state, loads
 * pages of models into a lazily created adapter, and submits batch prices, single prices and
 * sale-status changes, each through DataHelper's api with a JsonCallback. Loads and writes share
 * the adapter: batch commits take the ids of checked rows from its data. Each successful write
 * reloads the list, either directly or through changeTab(0). A counter of list loads drops replies
 * from superseded loads, so rows from another tab never land in the current list.
 */
package com.selvovel.newcar2b.yxt.ui.carmodelprice;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.commom.utils.ResUtils;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.CarModelListBean;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;
import com.selvovel.newcar2b.yxt.ui.homepricemanage.PriceOfferSeriesDialog2;
import com.selvovel.newcar2b.yxt.utils.FormatUtils;
import com.selvovel.newcar2b.yxt.utils.TagUtils;

import java.util.ArrayList;
import java.util.List;

public class CarModelPricePresenter implements CarModelPriceContract.Presenter {

    private Context mContext;
    private CarModelPriceContract.View mView;

    private CarModelPriceRvAdapter mAdapter;
    // Counts list loads; a reply of an earlier load (another tab's, say) is dropped.
    private int mListRequest;

    public CarModelPricePresenter(Context context, CarModelPriceContract.View view) {
        mContext = context;
        mView = view;
    }


    @Override
    public void pullData() {
        // Clears the rows before asking, so a failed or empty reply leaves an empty list rather
        // than the earlier rows.
        getAdapter().clearList();
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("status", mView.getPreSatus());
        String modelid = mView.getCurrentModelId();
        String seriesid = mView.getCurrentSeriesId();
        if(!TextUtils.isEmpty(modelid)){
            // The key is spelled modeid, the same key the other requests here use for the model
            // id.
            params.put("modeid", modelid);
        }
        if(!TextUtils.isEmpty(seriesid)){
            params.put("seriesid", seriesid);
        }
        // Tab 1 asks for unsale models, and any other tab asks for sale models.
        params.put("type", (mView.getCheckedTab()==1)?"unsale":"sale");
        // Incrementing the counter invalidates every earlier load, including a pending load-more,
        // whose captured number no longer matches.
        final int request = ++mListRequest;
        DataHelper.getInstance().api().apipull_car_model_list(mView, params, new JsonCallback<CarModelListBean>() {
            @Override
            public void onSuccess(JsonBean<CarModelListBean> result, String message) {
                // Drops a reply overtaken by a newer pullData, such as after a quick tab switch.
                // onEnd still runs and stops the refresh indicator.
                if (request != mListRequest) return;
                CarModelListBean data = result.getData();
                if (data == null) return;
                List<CarModelListBean.ModeListBean> datalist = data.getModeList();
                if (datalist == null) return;
                // Replaces the list only when the reply carries both a data object and a model
                // list. Otherwise the list stays cleared.
                getAdapter().setDataList(datalist);
            }

            @Override
            public void onEnd() {
                mView.refreshComplete();
            }
        });
    }

    @Override
    public void pullMoreData() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("seriesid", mView.getCurrentSeriesId());
        params.put("type", mView.getCheckedTab()==1?"unsale":"sale");
        params.put("status", mView.getPreSatus());
        if(!TextUtils.isEmpty(mView.getCurrentModelId())) params.put("modeid", mView.getCurrentModelId());

        // Assumes pages of 20. For example, 0 rows asks for page 1, 20 rows gives ceil(1.0)+1 = 2,
        // and 25 rows gives ceil(1.25)+1 = 3.
        int listSize = getAdapter().getData().size();
        double page = Math.ceil(listSize/20f)+1;
        params.put("page", (int)page);

        // Captures the current number without incrementing it. A load-more therefore never cancels
        // a refresh, but is itself dropped if a refresh starts before its reply arrives.
        final int request = mListRequest;
        DataHelper.getInstance().api().apipull_car_model_list(mView, params, new JsonCallback<CarModelListBean>() {
            @Override
            public void onSuccess(JsonBean<CarModelListBean> result, String message) {
                if (request != mListRequest) return;
                CarModelListBean data = result.getData();
                if (data == null) return;
                List<CarModelListBean.ModeListBean> datalist = data.getModeList();
                if (datalist == null) return;
                // Appends to the rows already shown instead of replacing them.
                getAdapter().addData(datalist);
            }

            @Override
            public void onEnd() {
                mView.loadMoreComplete();
            }
        });
    }

    @Override
    public CarModelPriceRvAdapter getAdapter() {
        // Created on first use and reused afterwards. The adapter also receives this presenter.
        if (mAdapter == null) {
            mAdapter = new CarModelPriceRvAdapter(mContext, this);
        }
        return mAdapter;
    }

    @Override
    public void changeTab(int newTabIndex) {
        // Only tab 0 turns edit mode off in the adapter. Both tabs reset the title buttons through
        // the view, clear the rows, tag the adapter with the tab and reload. Any other index is
        // ignored.
        if(newTabIndex == 0){
            //在售
            mView.recoveryUItoNormal(0);
            getAdapter().clearList();
            getAdapter().setEditMode(false, false);
            getAdapter().setTabStatus(0);

            pullData();
        }else if(newTabIndex == 1){
            //停售
            mView.recoveryUItoNormal(1);
            getAdapter().clearList();
            getAdapter().setTabStatus(1);
            pullData();
        }
    }

    @Override
    public void commitMulit() {
        // Only the exact values "has" and "not" start a flow; any other status does nothing.
        String satus = mView.getPreSatus();
        if("has".equals(satus)) {
            handleHasPrice();
        }
        if("not".equals(satus)) {
            handleNotPrice();
        }
    }

    private void handleNotPrice() {
        List<String> ids = getCheckedIds();
        // getCheckedIds never returns null, so an empty selection is the case that stops here.
        if(ids == null || ids.size()==0){
            Prompt.showToast("请先勾选要批量报价的车型");
            return;
        }
        // Quotes every checked model in one request. The ids go out as a Gson JSON array string,
        // for example ["1","2"].
        ArrayMap<String, Object> params = TagUtils.getBaseTag_TypeC_AfterLogin(null, "add_price_batch");
        params.put("ids", new Gson().toJson(ids));
        params.put("type", "mode");
        params.put("price_para", new Gson().toJson(ids));
        params.put("price_mode", 2);
        DataHelper.getInstance().api().apipush_car_mutliprice(mView, params, new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> result, String message) {
                // Shows the server's message when there is one, then switches to tab 0, which
                // resets the buttons and reloads.
                if(result != null && !TextUtils.isEmpty(result.getRealMessage())){
                    Prompt.showToast(String.valueOf(result.getRealMessage()));
                }
                //刷新
                changeTab(0);
            }
        });
    }

    private void handleHasPrice() {
        List<String> ids = getCheckedIds();
        if(ids == null || ids.size()==0){
            String satus = mView.getPreSatus();
            boolean has_price = "has".equals(satus);
            Prompt.showToast("请先勾选要"+(has_price?"批量改价":"批量报价")+"的车型");
            return;
        }
        // Validation runs only when the positive button is pressed. The dialog stays open until a
        // change succeeds or the user cancels.
        final PriceOfferSeriesDialog2 dialog = new PriceOfferSeriesDialog2();
        dialog.setTitle(ResUtils.getString(R.string.batch_change_price));
        dialog.setEventListener(new PriceOfferSeriesDialog2.EventListener() {
            @Override
            public void onPositiveClick() {
                multiChangePrice(dialog);
            }

            @Override
            public void onNegativeClick() {
                dialog.dismissWithHideIME(mContext);
            }
        });
        dialog.showSafe(mView.getPageFragmentManager(), "priceoffer_series_dialog");
    }

    private void multiChangePrice(final PriceOfferSeriesDialog2 dialog) {
        // The checks below treat -1 as no option chosen in that group.
        int type1 = dialog.getRadioGroup1Checked();
        String amount1 = dialog.getEditText1();
        int type2 = dialog.getRadioGroup2Checked();
        String amount2 = dialog.getEditText2();

        // Checks run from broadest to narrowest, each showing its own toast and leaving the dialog
        // open. The last one needs at least one group with both a direction and an amount. For
        // example, type1 = 2 with amount1 empty and type2 = -1 with amount2 "500" passes the first
        // three checks and fails the last.
        if (type1 == -1 && type2 == -1 && TextUtils.isEmpty(amount1) && TextUtils.isEmpty(amount2)) {
            Prompt.showToast(ResUtils.getString(R.string.offer_or_price_tips));
            return;
        }
        if (type1 == -1 && type2 == -1) {
            Prompt.showToast(ResUtils.getString(R.string.offer_or_price_increases));
            return;
        }
        if (TextUtils.isEmpty(amount1) && TextUtils.isEmpty(amount2)) {
            Prompt.showToast(ResUtils.getString(R.string.quote_or_reserve_price));
            return;
        }
        if((type1!=-1&&!TextUtils.isEmpty(amount1))
                || (type2!=-1&&!TextUtils.isEmpty(amount2))){
        }else{
            Prompt.showToast(ResUtils.getString(R.string.offer_or_increase));
            return;
        }

        List<String> ids = getCheckedIds();

        ArrayMap<String, Object> params = TagUtils.getBaseTag_TypeC_AfterLogin(null, "modify_price_batch");
        params.put("ids", new Gson().toJson(ids));
        params.put("type", "mode");
        params.put("price_para", new Gson().toJson(ids));

        // Only a group with both parts is sent. Type 2 maps to add and 2, and any other chosen
        // value maps to cut and 1. For example, type1 = 2 with "3000" sends pubPrice 3000, pubType
        // add, modify_type 2, value_price 3000.
        if(type1!=-1&&!TextUtils.isEmpty(amount1)) {
            params.put("pubPrice", amount1);
            params.put("pubType", type1==2?"add":"cut");
            params.put("modify_type", type1==2?2:1);
            params.put("value_price", amount1);
        }
        if(type2!=-1&&!TextUtils.isEmpty(amount2)) {
            params.put("lowPrice", amount2);
            params.put("lowType", type2 == 2 ? "add" : "cut");
            params.put("modify_bottom_type", type2==2?2:1);
            params.put("value_bottom", amount2);
        }


        DataHelper.getInstance().api().apipush_car_mutliUpdateprice(mView, params, new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> result, String message) {
                if(result != null && !TextUtils.isEmpty(result.getRealMessage())){
                    Prompt.showToast(String.valueOf(result.getRealMessage()));
                }
                // The dialog closes only after a successful change. Switching to tab 0 then leaves
                // edit mode and reloads.
                dialog.dismissWithHideIME(mContext);
                changeTab(0);
            }
        });
    }

    /**
     * Collects the modeid of every row flagged checked, in list order. The result is empty but
     * never null when nothing is checked.
     */
    private List<String> getCheckedIds() {
        List<String> ids = new ArrayList<>();
        for(CarModelListBean.ModeListBean bean : getAdapter().getData()){
            if(bean.isChecked()){
                ids.add(bean.getModeid());
            }
        }
        return ids;
    }

    /**
     * Saves the prices typed for one model in PriceOfferModelDialog2, then closes the dialog and
     * reloads the current tab.
     */
    private void toCommit(final CarModelListBean.ModeListBean beanCopy, final PriceOfferModelDialog2 dialog2) {
        String amount1 = dialog2.getGuidePrice();
        String amount2 = dialog2.getEditText1();
        String amount3 = dialog2.getEditText2();
        if(!checkRules(amount1, amount2, amount3))return;
        if(TextUtils.isEmpty(amount2) && amount3.isEmpty()){
            Prompt.showToast(ResUtils.getString(R.string.at_least_entry_one));
            return;
        }
        // The action is add_price_single when the row had neither a published nor a bottom price,
        // and modify_price_single otherwise.
        ArrayMap<String, Object> params = TagUtils.getBaseTag_TypeC_AfterLogin(null, (TextUtils.isEmpty(beanCopy.getPubPrice()) && TextUtils.isEmpty(beanCopy.getLowPrice()))?"add_price_single":"modify_price_single");
        params.put("modeid", beanCopy.getModeid());
        params.put("price_para", beanCopy.getModeid());

        if(!TextUtils.isEmpty(amount2)) {
            params.put("pubPrice", amount2);
            params.put("value_price", amount2);
        }
        if(!TextUtils.isEmpty(amount3)) {
            params.put("lowPrice", amount3);
            params.put("value_bottom", amount3);
        }
        DataHelper.getInstance().api().apipush_car_addModePrice(mView, params, new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> result, String message) {
                if(result != null && !TextUtils.isEmpty(result.getRealMessage())){
                    Prompt.showToast(String.valueOf(result.getRealMessage()));
                }
                dialog2.dismissWithHideIME(mContext);
                pullData();
            }
        });
    }

    /**
     * A quote is required and a bottom price is optional, but a bottom above the quote is
     * rejected. For example, quote 100 with bottom 120 fails, while quote 100 with bottom 90 or no
     * bottom passes.
     */
    private boolean checkRules(String amount1, String amount2, String amount3) {
        if(TextUtils.isEmpty(amount2)){
            Prompt.showToast(ResUtils.getString(R.string.need_add_quote));
            return false;
        }

        float fPrice1 = FormatUtils.parseFloat(amount1);//指导价
        float fPrice2 = FormatUtils.parseFloat(amount2);//报价

        if(TextUtils.isEmpty(amount3)){
            return true;
        }
        float fPrice3 = FormatUtils.parseFloat(amount3);//底价
        //底价不能高于报价
        if(fPrice3 > fPrice2){
            Prompt.showToast(ResUtils.getString(R.string.high_price_confirm));
            return false;
        }
        return true;
    }

    public void showDialogModelPrice(CarModelListBean.ModeListBean bean){
        // A null row opens nothing. Otherwise the dialog is prefilled with the row's name, guide,
        // published and bottom prices.
        if(bean == null) return;
        final PriceOfferModelDialog2 dialog2 = new PriceOfferModelDialog2();
        dialog2.setWithdMode(0);
        dialog2.setTextView1(bean.getModeName());
        dialog2.setTextView2(bean.getGuidePrice());
        dialog2.setTextView3(bean.getPubPrice());
        dialog2.setTextView4(bean.getLowPrice());
        dialog2.setEventListener(new PriceOfferModelDialog2.EventListener() {
            @Override
            public void onBtnRightClick() {
                dialog2.dismissWithHideIME(mContext);
            }

            @Override
            public void onBtnLeftClick() {
                toCommit(bean, dialog2);
            }
        });
        // mContext must be a BaseActivity here; the activity passes itself as the context.
        dialog2.showSafe(((BaseActivity)mContext).getSupportFragmentManager(), "dialog_priceoffer_model");
    }

    /**
     * The stop-sale and resume-sale dialogs differ only in text and tag. Both confirm through
     * changeSaleStatus, which picks the direction from the current tab.
     */
    public void showDialogOutSale(CarModelListBean.ModeListBean easyBean) {
        final SaleSetDialog2 dialog = new SaleSetDialog2();
        dialog.setContentText(ResUtils.getString(R.string.not_sell_the_car));
        dialog.setEventListener(new SaleSetDialog2.EventListener() {
            @Override
            public void onPositiveClick() {
                changeSaleStatus(dialog, easyBean);
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show(mView.getPageFragmentManager(), "stopsale");
    }

    private void changeSaleStatus(final SaleSetDialog2 dialog2, CarModelListBean.ModeListBean easyBean) {
        String modelid = easyBean.getModeid();
        int currentTab = mView.getCheckedTab();

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("modeid", modelid);
        // Sends 2 when the sale tab is shown and 1 otherwise, so the direction follows the tab
        // rather than the dialog that asked.
        params.put("status", (currentTab == 0)?2:1);
        DataHelper.getInstance().api().apipush_car_setSale(mView, params, new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> result, String message) {
                if(result != null && !TextUtils.isEmpty(result.getRealMessage())){
                    Prompt.showToast(String.valueOf(result.getRealMessage()));
                }

                // Closes the confirmation only on success, then reloads the current tab so the
                // model leaves this list.
                dialog2.dismiss();
                //刷新数据
                pullData();
            }
        });
    }

    public void showDialogtoSale(final CarModelListBean.ModeListBean easyBean) {
        final SaleSetDialog2 dialog = new SaleSetDialog2();
        dialog.setContentText(ResUtils.getString(R.string.resume_sell_the_car)).setEventListener(new SaleSetDialog2.EventListener() {
            @Override
            public void onPositiveClick() {
                changeSaleStatus(dialog, easyBean);
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });

        dialog.show(mView.getPageFragmentManager(), "recoverysale");
    }




}
