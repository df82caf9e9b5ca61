/*
 * Drives the price-management list. Each load reads the selected tab and the car filter from the
 * view, calls the series-list API, and hands the rows to one lazily created adapter: they replace
 * the list for page one and are appended for later pages. Every response carries the counts for
 * both tabs, which go back to the view. Batch actions either post the rows the adapter marks as
 * checked, or post a refresh after a confirmation dialog. A per-series dialog collects pubPrice
 * and lowPrice changes, validates them and posts a modify request. Successful writes reload the
 * list.
 */
package com.selvovel.newcar2b.yxt.ui.homepricemanage;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.commom.utils.ResUtils;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.CarSeriesListBean;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;
import com.selvovel.newcar2b.yxt.utils.TagUtils;
import com.selvovel.newcar2b.yxt.widget.dialog.ConfirmDialog2;

import java.util.ArrayList;
import java.util.List;

public class HomePriceManagePresenter implements HomePriceManageContract.Presenter {

    private Context mContext;

    private HomePriceManageContract.View mView;

    private List<CarSeriesListBean.SeriesListBean> mListTab1;

    private List<CarSeriesListBean.SeriesListBean> mListTab2;

    private PriceOfferAdapter mAdapter;

    /**
     * Keeps the context for the adapter and dialogs and the view for all callbacks. Nothing loads
     * until pullData or changeTab is called.
     */
    public HomePriceManagePresenter(Context context, HomePriceManageContract.View view) {
        mContext = context;
        mView = view;
    }


    /**
     * Both tabs share this one adapter; switching tabs clears and reconfigures it rather than
     * creating a new one.
     */
    @Override
    public PriceOfferAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new PriceOfferAdapter(mContext, this);
        }
        return mAdapter;
    }

    public List<CarSeriesListBean.SeriesListBean> getTab1List() {
        if (mListTab1 == null) {
            mListTab1 = new ArrayList<>();
        }
        return mListTab1;
    }

    public List<CarSeriesListBean.SeriesListBean> getTab2List() {
        if (mListTab2 == null) {
            mListTab2 = new ArrayList<>();
        }
        return mListTab2;
    }

    /**
     * Both branches reset the view's buttons and clear the list before reloading page one, and
     * only tab 0 also turns the adapter's edit mode off. Values other than 0 and 1 do nothing.
     */
    @Override
    public void changeTab(int tab) {
        if (tab == 0) {
            mView.recoveryUItoNormal(0);
            getAdapter().clearList();

            getAdapter().setEditMode(false, false);
            getAdapter().setTabStatus(0);
            pullData();
        } else if (tab == 1) {
            mView.recoveryUItoNormal(1);
            getAdapter().clearList();
            getAdapter().setTabStatus(1);
            pullData();
        }

    }

    @Override
    public void pullData() {
        // Clears the list first, so rows from the other tab or from the old filter are gone while
        // the request is in flight.
        getAdapter().clearList();
        ArrayMap<String, Object> baseTag = new ArrayMap<>();
        mView.getSearchWord(baseTag);
        // Tab 1 asks for quoted series ("has"), and any other tab for not-quoted series ("not").
        baseTag.put("type", mView.getCheckedTab() == 1 ? "has" : "not");
        baseTag.put("page", 1);
        DataHelper.getInstance().api().apipull_car_series_list(mView, baseTag, new JsonCallback<CarSeriesListBean>() {

            @Override
            public void onSuccess(JsonBean<CarSeriesListBean> estimateDetailBeanJsonBean, String status) {
                // Marks the data as loaded before the null check, so a response with no data still
                // counts as loaded.
                mView.setDataLoaded(true);
                CarSeriesListBean carSeriesListBean = estimateDetailBeanJsonBean.getData();
                if (carSeriesListBean == null) return;
                List<CarSeriesListBean.SeriesListBean> seriesList = carSeriesListBean.getSeriesList();
                CarSeriesListBean.TotalBean total = carSeriesListBean.getTotal();
                // Counts are updated even when the page is empty. A null total blanks the label of
                // the selected tab.
                mView.setTotalCount(total);

                // An empty page leaves the adapter empty and only shows the server's message, if
                // there is one.
                if (seriesList == null || seriesList.size() == 0) {
                    String s = estimateDetailBeanJsonBean.getRealMessage();
                    if (!TextUtils.isEmpty(s)) {
                        Prompt.showToast(String.valueOf(s));
                    }
                    return;
                }
                getAdapter().setDataList(seriesList);

            }

            @Override
            public void onEmpty(String serverMsg) {
                super.onEmpty(serverMsg);
                // Clears the count of the selected tab when the server reports no results.
                mView.setTotalCount(null);
            }


            @Override
            public void onEnd() {
                // Stops the pull-to-refresh indicator once the request ends.
                mView.refreshComplete();
            }

        });
    }

    @Override
    public void pullMoreData() {
        ArrayMap<String, Object> baseTag = new ArrayMap<>();
        mView.getSearchWord(baseTag);
        baseTag.put("type", mView.getCheckedTab() == 1 ? "has" : "not");
        // Derives the page number from the rows already shown, at 20 per page. For example, 0 rows
        // ask for page 1, 20 rows for ceil(1.0) + 1 = 2, and 25 rows for ceil(1.25) + 1 = 3.
        baseTag.put("page", (int) (Math.ceil(getAdapter().getData().size() / 20f) + 1d));
        DataHelper.getInstance().api().apipull_car_series_list(mView, baseTag, new JsonCallback<CarSeriesListBean>() {

            @Override
            public void onSuccess(JsonBean<CarSeriesListBean> estimateDetailBeanJsonBean, String status) {
                CarSeriesListBean carSeriesListBean = estimateDetailBeanJsonBean.getData();
                if (carSeriesListBean == null) return;
                List<CarSeriesListBean.SeriesListBean> seriesList = carSeriesListBean.getSeriesList();
                CarSeriesListBean.TotalBean total = carSeriesListBean.getTotal();
                mView.setTotalCount(total);

                if (seriesList == null || seriesList.size() == 0) {
                    String s = estimateDetailBeanJsonBean.getRealMessage();
                    if (!TextUtils.isEmpty(s)) {
                        Prompt.showToast(String.valueOf(s));
                    }
                    return;
                }

                // Appends the new rows to the current list, while pullData replaces the list.
                getAdapter().addData(seriesList);

            }

            @Override
            public void onEnd() {
                // Stops the load-more indicator once the request ends.
                mView.loadMoreComplete();
            }

        });
    }


    @Override
    public void commitMulit() {
        // getCheckedIds never returns null. An empty list means nothing is selected, and then no
        // request is sent.
        List<String> checkedIds = getCheckedIds();
        if (checkedIds == null || checkedIds.size() == 0) {
            Prompt.showToast(ResUtils.getString(R.string.check_the_quotation_series));
            return;
        }

        ArrayMap<String, Object> baseTag = TagUtils.getBaseTag_TypeC_AfterLogin(null, "add_price_batch");
        Gson gson = new Gson();
        // Both ids and price_para carry the same JSON array of series ids, e.g. ["12","34"].
        baseTag.put("ids", gson.toJson(checkedIds));
        baseTag.put("type", "series");
        baseTag.put("price_mode", 1);
        baseTag.put("price_para", gson.toJson(checkedIds));
        DataHelper.getInstance().api().apipush_car_mutliprice(mView, baseTag, new JsonCallback<Object>() {

            @Override
            public void onSuccess(JsonBean<Object> bean, String status) {
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getRealMessage())) {
                        Prompt.showToast(String.valueOf(bean.getRealMessage()));
                    }
                }
                // Reloads tab 0 and leaves edit mode. Batch pricing can only be reached from tab
                // 0, so the reloaded list matches the selected tab.
                changeTab(0);

            }

        });


    }


    /**
     * Collects the series id of each checked row in list order. The result may be empty but is
     * never null.
     */
    private List<String> getCheckedIds() {
        List<String> ids = new ArrayList<>();
        List<CarSeriesListBean.SeriesListBean> data = getAdapter().getData();

        for (CarSeriesListBean.SeriesListBean item : data) {
            if (item.isChecked()) {
                ids.add(item.getSeriesid());
            }
        }

        return ids;

    }

    @Override
    public void refreshAll() {
        // Shows a confirmation first. Only the left button sends the refresh request; the right
        // button just closes the dialog.
        final ConfirmDialog2 dialog = new ConfirmDialog2();
        dialog.setContentText("一天只能刷新2次来更新排名，是否现在刷新报价？");

        dialog.setEventListener(new ConfirmDialog2.EventListener() {

            @Override
            public void onLeftClick() {
                dialog.dismissSafe();
                // The refresh request carries only the base login tag, sends no ids, and the list
                // is not reloaded afterwards.
                ArrayMap<String, Object> baseTag = TagUtils.getBaseTag_TypeC_AfterLogin(null, "update_price");
                DataHelper.getInstance().api().apipush_car_mutliFlush(mView, baseTag, new JsonCallback<Object>() {

                    @Override
                    public void onSuccess(JsonBean<Object> bean, String status) {
                        if (bean != null) {
                            if (!TextUtils.isEmpty(bean.getRealMessage())) {
                                Prompt.showToast(String.valueOf(bean.getRealMessage()));
                            }
                        }
                    }
                });


            }

            @Override
            public void onRightClick() {
                dialog.dismissSafe();
            }
        });

        dialog.showSafe(mView.getPageFragmentManager(), "dialog_refresh");

    }


    /**
     * Opens the change dialog for one series row. Cancel closes it and hides the keyboard. Confirm
     * runs multiChangePrice, which closes the dialog only after a successful request.
     */
    public void showDialogSeriesPriceChange(final CarSeriesListBean.SeriesListBean priceOfferBean) {

        final PriceOfferSeriesDialog2 dialog = new PriceOfferSeriesDialog2();
        dialog.setTitle(ResUtils.getString(R.string.batch_change_price));
        dialog.setEventListener(new PriceOfferSeriesDialog2.EventListener() {
            @Override
            public void onNegativeClick() {
                dialog.dismissWithHideIME(mContext);
            }

            @Override
            public void onPositiveClick() {
                multiChangePrice(priceOfferBean, dialog);

            }
        });
        dialog.showSafe(mView.getPageFragmentManager(), "priceoffer_series_dialog");
    }

    private void multiChangePrice(CarSeriesListBean.SeriesListBean priceOfferBean, final PriceOfferSeriesDialog2 dialog) {
        // A radio value of -1 means no direction was chosen for that price.
        int radioGroup1Checked = dialog.getRadioGroup1Checked();
        String editText1 = dialog.getEditText1();
        int radioGroup2Checked = dialog.getRadioGroup2Checked();
        String editText2 = dialog.getEditText2();

        // The checks run from broadest to narrowest, so the hint gets more specific each step:
        // nothing entered, no direction chosen, no amount entered, and finally no price with both
        // a direction and an amount. For example, direction 2 with amount "500" on the first price
        // and nothing on the second passes, and only the first price is sent.
        if (radioGroup1Checked == -1 && radioGroup2Checked == -1 && TextUtils.isEmpty(editText1) && TextUtils.isEmpty(editText2)) {
            Prompt.showToast(ResUtils.getString(R.string.offer_or_price_tips));
            return;
        }

        if (radioGroup1Checked == -1 && radioGroup2Checked == -1) {
            Prompt.showToast(ResUtils.getString(R.string.offer_or_price_increases));
            return;
        }

        if (TextUtils.isEmpty(editText1) && TextUtils.isEmpty(editText2)) {
            Prompt.showToast(ResUtils.getString(R.string.quote_or_reserve_price));
            return;
        }

        // Rejects input where neither price pairs a direction with an amount, e.g. a direction
        // only for the first price and an amount only for the second.
        if ((radioGroup1Checked == -1 || TextUtils.isEmpty(editText1)) && (radioGroup2Checked == -1 || TextUtils.isEmpty(editText2))) {
            Prompt.showToast(ResUtils.getString(R.string.offer_or_increase));
            return;
        }

        ArrayMap baseTag = TagUtils.getBaseTag_TypeC_AfterLogin(null, "modify_price_batch");
        // Wraps the single id as a bracketed list by concatenation, so seriesid 12 gives "[12]".
        baseTag.put("ids", "[" + priceOfferBean.getSeriesid() + "]");
        baseTag.put("type", "series");

        baseTag.put("price_para", "[" + priceOfferBean.getSeriesid() + "]");


        // Each price is sent only when both its direction and its amount are set. Direction 2 maps
        // to "add" and modify type 2; any other chosen value maps to "cut" and type 1.
        if (radioGroup1Checked != -1 && !TextUtils.isEmpty(editText1)) {
            baseTag.put("pubPrice", editText1);
            baseTag.put("pubType", radioGroup1Checked == 2 ? "add" : "cut");
            baseTag.put("value_price", editText1);
            baseTag.put("modify_type", radioGroup1Checked == 2 ? 2 : 1);

        }

        // The low price uses the same mapping, under its own keys.
        if (radioGroup2Checked != -1 && !TextUtils.isEmpty(editText2)) {
            baseTag.put("lowPrice", editText2);
            baseTag.put("lowType", radioGroup2Checked == 2 ? "add" : "cut");
            baseTag.put("value_bottom", editText2);
            baseTag.put("modify_bottom_type", radioGroup2Checked == 2 ? 2 : 1);
        }


        DataHelper.getInstance().api().apipush_car_mutliUpdateprice(mView, baseTag, new JsonCallback<Object>() {

            @Override
            public void onSuccess(JsonBean<Object> bean, String status) {
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getRealMessage())) {
                        Prompt.showToast(String.valueOf(bean.getRealMessage()));
                    }
                }
                // Closes the dialog and reloads page one only on success. Otherwise the dialog
                // stays open with the entered values.
                dialog.dismissWithHideIME(mContext);
                pullData();
            }
        });


    }


}
