/*
 * Drives the rental visa information screen: launch extras set the ids and the edit mode, an
 * optional download fills the form and twelve picture lists, and a submit validates and then
 * uploads everything. setEditMode must run before the adapter getters, since each adapter takes
 * the edit flag when it is first built. The getters must in turn run before downloaded data or
 * validation touch the adapters. Adding a picture goes through a shared callback that records the
 * requesting adapter, so the path later passed to addPicCompelete is uploaded for that adapter.
 */
package com.selvovel.newcar2b.finance.vp.tabfourrent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.finance.config.FinanceUserConfig;
import com.selvovel.newcar2b.finance.model.ModelHelper;
import com.selvovel.newcar2b.finance.model.bean.JsonBean;
import com.selvovel.newcar2b.finance.model.bean.OverLimitItemsBean;
import com.selvovel.newcar2b.finance.model.bean.Visa4RentBean;
import com.selvovel.newcar2b.finance.model.remote.JsonCallback;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;
import com.selvovel.newcar2b.finance.utils.Pictools;

import java.io.Serializable;
import java.util.List;

public class Visainfo4RentPresenter implements Visainfo4RentContract.Presenter {

  /**
   * Twelve picture sections; adapter n is sent under key pic600 plus n, so adatper7 maps to pic607
   * and adatper10 to pic610, and each is filled from the matching getPic6xx list.
   */
  private AddImgAdatper2 adatper0;
  private AddImgAdatper2 adatper1;
  private AddImgAdatper2 adatper2;
  private AddImgAdatper2 adatper3;
  private AddImgAdatper2 adatper4;
  private AddImgAdatper2 adatper5;
  private AddImgAdatper2 adatper6;
  private AddImgAdatper2 adatper7;
  private AddImgAdatper2 adatper8;
  private AddImgAdatper2 adatper9;
  private AddImgAdatper2 adatper10;
  private AddImgAdatper2 adatper11;
  private Context mContext;
  private Visainfo4RentContract.View mView;
  /**
   * Adapter whose add button was tapped last; the callback sets it and nothing clears it
   * afterwards, so a later path also goes to it.
   */
  private AddImgAdatper2 adapterTemp;
  private int car_source;
  private int carid;
  private int applyid;
  private String ordernum;
  private int status;
  private boolean special_city;
  private boolean is_over_limit;
  private List<OverLimitItemsBean> over_limit_items;
  private String operator_advice;
  /**
   * These defaults hold until setEditMode runs; while downData is false, firstRefreshData does
   * nothing.
   */
  private boolean editable = true;
  private boolean downData = false;
  private boolean is_show_reason = false;
  /**
   * Sent as the process parameter on both the download and the upload.
   */
  private int process_this = 4;

  public Visainfo4RentPresenter(Context mContext, Visainfo4RentContract.View mView) {
    this.mContext = mContext;
    this.mView = mView;
  }

  @Override
  public boolean getEditMode() {
    return editable;
  }

  @Override
  public void setEditMode(Intent intent) {
    // Missing extras fall back to these defaults: ids 0, status 1, editable true, no download.
    car_source = intent.getIntExtra("car_source", 0);
    carid = intent.getIntExtra("carid", 0);
    applyid = intent.getIntExtra("applyid", 0);
    ordernum = intent.getStringExtra("ordernum");
    status = intent.getIntExtra("status", 1);
    special_city = intent.getBooleanExtra("special_city", false);
    is_over_limit = intent.getBooleanExtra("is_over_limit", false);
    operator_advice = intent.getStringExtra("operator_advice");
    editable = intent.getBooleanExtra("editable", true);
    downData = intent.getBooleanExtra("pull_ExistData", false);
    is_show_reason = intent.getBooleanExtra("is_show_reason", false);
    // The over-limit list is only replaced when the extra is present, so an absent extra keeps any
    // earlier value.
    Serializable obj = intent.getSerializableExtra("over_limit_items");
    if (obj != null) {
      over_limit_items = (List<OverLimitItemsBean>) obj;
    }

    // The view is updated only after all fields are read, so the advice and the edit state match
    // this intent.
    mView.showOperatoraAdvice(is_show_reason,operator_advice);
    mView.setEditAble(editable);
  }

  @Override
  public boolean isSpecialCity() {
    return special_city;
  }

  @Override
  public boolean isOverLimit() {
    return is_over_limit;
  }

  @Override
  public void firstRefreshData() {
    // Skips the request unless the launching intent asked to pull existing data.
    if (!downData)
      return;
    // Unlike the upload, this request carries no car_source.
    ArrayMap<String, Object> params = new ArrayMap<>();
    params.put("city_id", FinanceUserConfig.getInstance().getCityId());
    params.put("status", status);
    params.put("sale_id", FinanceUserConfig.getInstance().getUserId());
    params.put("process", process_this);
    params.put("car_id", carid);
    params.put("order_num", ordernum);
    params.put("apply_id", applyid);
    params.put("submit_entry", "YXT");
    params.put("dealerid", FinanceUserConfig.getInstance().getDealerId());

    ModelHelper.getInstance().api().net_jr_visainfo_rent_6_down(mContext, params, new JsonCallback<Visa4RentBean>() {
      @Override
      public void onSuccess(JsonBean<Visa4RentBean> vo, String msg) {
        Visa4RentBean bean = vo.getData();
        // The result goes through updataUIbyData, which needs the adapters already created by
        // their getters.
        updataUIbyData(bean);

      }
    });
  }

  @Override
  public void updataUIbyData(Visa4RentBean bean) {
    if (bean == null) {
      Toast.makeText(mContext, "服务器没有返回数据！", Toast.LENGTH_SHORT).show();
      return;
    }
    // Form fields are filled before the picture check, so a reply with infos but no pics still
    // shows the fields along with the toast.
    Visa4RentBean.InfosBean infos = bean.getInfos();
    if (infos != null) {
      mView.updateInfos(infos);
    }

    if (bean.getPics() == null) {
      Toast.makeText(mContext, "服务器没有返回数据:无图片数据！", Toast.LENGTH_SHORT).show();
      return;
    }

    Visa4RentBean.PicsBean picsbean = bean.getPics();

    // Each adapter receives its own list; these calls assume the getters have already built all
    // twelve adapters.
    adatper0.setDataList(picsbean.getPic600());

    adatper1.setDataList(picsbean.getPic601());
    adatper2.setDataList(picsbean.getPic602());
    adatper3.setDataList(picsbean.getPic603());
    adatper4.setDataList(picsbean.getPic604());
    adatper5.setDataList(picsbean.getPic605());
    adatper6.setDataList(picsbean.getPic606());
    adatper7.setDataList(picsbean.getPic607());
    adatper8.setDataList(picsbean.getPic608());
    adatper9.setDataList(picsbean.getPic609());
    adatper10.setDataList(picsbean.getPic610());
    adatper11.setDataList(picsbean.getPic611());
  }

  @Override
  public void summit() {
    // Validation shows its own toast on failure, so nothing is uploaded and the user sees why.
    if (!checkSummitAllowed()) {
      return;
    }
    uploadVisaInfo();
  }


  @Override
  public AddImgAdatper2 getAdapter0() {
    if (adatper0 == null) {
      // The edit flag is captured once here, so a later setEditMode call does not change an
      // adapter that is already built.
      adatper0 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
      // Only this first section gets setLimitLength(-1); the others keep the adapter's own
      // setting.
      adatper0.setLimitLength(-1);
    }

    return adatper0;
  }

  @Override
  public AddImgAdatper2 getAdapter1() {
    if (adatper1 == null) {
      adatper1 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
    }
    return adatper1;
  }

  @Override
  public AddImgAdatper2 getAdapter2() {
    if (adatper2 == null) {
      adatper2 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
    }
    return adatper2;
  }

  @Override
  public AddImgAdatper2 getAdapter3() {
    if (adatper3 == null) {
      adatper3 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
    }
    return adatper3;
  }

  @Override
  public AddImgAdatper2 getAdapter4() {
    if (adatper4 == null) {
      adatper4 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
    }
    return adatper4;
  }

  @Override
  public AddImgAdatper2 getAdapter5() {
    if (adatper5 == null) {
      adatper5 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
    }
    return adatper5;
  }

  @Override
  public AddImgAdatper2 getAdapter6() {
    if (adatper6 == null) {
      adatper6 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
    }
    return adatper6;
  }

  @Override
  public AddImgAdatper2 getAdapter7() {
    if (adatper7 == null) {
      adatper7 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
    }
    return adatper7;
  }

  @Override
  public AddImgAdatper2 getAdapter8() {
    if (adatper8 == null) {
      adatper8 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
    }
    return adatper8;
  }

  @Override
  public AddImgAdatper2 getAdapter9() {
    if (adatper9 == null) {
      adatper9 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
    }
    return adatper9;
  }

  @Override
  public AddImgAdatper2 getAdapter10() {
    if (adatper10 == null) {
      adatper10 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
    }
    return adatper10;
  }

  @Override
  public AddImgAdatper2 getAdapter11() {
    if (adatper11 == null) {
      adatper11 = new AddImgAdatper2(mContext).initEditMode(editable).setCallBack(callback);
    }
    return adatper11;
  }


  @Override
  public boolean checkSummitAllowed() {
    boolean res;
    // Checks run in a fixed order and stop at the first failure, so only one toast shows: form
    // fields first, then sections 1 to 10, then the area opinion. Sections 0 and 11 are not
    // checked and may be empty. Example: with sections 3 and 8 both empty, only the GPS screenshot
    // message appears.
    res = mView.checkSummitAllowed_infos();
    if (!res) {
      return res;
    }

    // Each message names the document type missing from that section, such as the vehicle sales
    // invoice here.
    if (adatper1.isEmpty()) {
      Toast.makeText(mContext, "机动车销售统一发票 不能为空！", Toast.LENGTH_SHORT).show();
      return false;
    }
    if (adatper2.isEmpty()) {
      Toast.makeText(mContext, "商业险保单 不能为空！", Toast.LENGTH_SHORT).show();
      return false;
    }
    if (adatper3.isEmpty()) {
      Toast.makeText(mContext, "GPS截屏 不能为空！", Toast.LENGTH_SHORT).show();
      return false;
    }
    if (adatper4.isEmpty()) {
      Toast.makeText(mContext, "GPS安装位置 不能为空！", Toast.LENGTH_SHORT).show();
      return false;
    }
    if (adatper5.isEmpty()) {
      Toast.makeText(mContext, "车辆登记证书 不能为空！", Toast.LENGTH_SHORT).show();
      return false;
    }
    if (adatper6.isEmpty()) {
      Toast.makeText(mContext, "机动车行驶证 不能为空！", Toast.LENGTH_SHORT).show();
      return false;
    }
    if (adatper7.isEmpty()) {
      Toast.makeText(mContext, "租赁车辆交接单 不能为空！", Toast.LENGTH_SHORT).show();
      return false;
    }
    if (adatper8.isEmpty()) {
      Toast.makeText(mContext, "购置税票 不能为空！", Toast.LENGTH_SHORT).show();
      return false;
    }
    if (adatper9.isEmpty()) {
      Toast.makeText(mContext, "人车合影 不能为空！", Toast.LENGTH_SHORT).show();
      return false;
    }

    if (adatper10.isEmpty()) {
      Toast.makeText(mContext, "面签照片 不能为空！", Toast.LENGTH_SHORT).show();
      return false;
    }

    // The area opinion is checked last, and only after every required picture section passes.
    res = mView.checkSummitAllowed_area_opinion();
    if (!res) {
      return res;
    }

    return true;

  }

  @Override
  public void uploadVisaInfo() {
    // Presenter keys are put after the view's fields, so any same-named key from the view is
    // overwritten.
    ArrayMap<String, Object> params = mView.getInfosParams();
    if (params == null) {
      params = new ArrayMap<String, Object>();
    }

    // Only fields marked with Gson's Expose annotation are serialized from each picture item.
    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    params.put("city_id", FinanceUserConfig.getInstance().getCityId());
    params.put("status", status);
    params.put("sale_id", FinanceUserConfig.getInstance().getUserId());
    params.put("process", process_this);
    params.put("car_id", carid);
    params.put("order_num", ordernum);
    params.put("car_source", car_source);
    params.put("apply_id", applyid);

    // Each section travels as a JSON string rather than a nested object; an empty list, for
    // example, is sent as [].
    params.put("pic600", gson.toJson(adatper0.getData()));

    params.put("pic601", gson.toJson(adatper1.getData()));
    params.put("pic602", gson.toJson(adatper2.getData()));
    params.put("pic603", gson.toJson(adatper3.getData()));
    params.put("pic604", gson.toJson(adatper4.getData()));
    params.put("pic605", gson.toJson(adatper5.getData()));
    params.put("pic606", gson.toJson(adatper6.getData()));
    params.put("pic607", gson.toJson(adatper7.getData()));
    params.put("pic608", gson.toJson(adatper8.getData()));
    params.put("pic609", gson.toJson(adatper9.getData()));
    params.put("pic610", gson.toJson(adatper10.getData()));
    params.put("pic611", gson.toJson(adatper11.getData()));
    params.put("submit_entry", "YXT");
    params.put("dealerid", FinanceUserConfig.getInstance().getDealerId());
    ModelHelper.getInstance().api().net_jr_visainfo_rent_6_up(mContext, params, new JsonCallback<Object>() {
      @Override
      public void onSuccess(JsonBean<Object> vo, String msg) {
        // On success the server message is shown and the screen closes; the cast requires the
        // presenter's context to be an Activity.
        Toast.makeText(mContext, "操作结果:" + vo.getRealMessage(), Toast.LENGTH_SHORT).show();
        if (mContext != null)
          ((Activity) mContext).finish();
      }
    });
  }

  @Override
  public void addPicCompelete(String realPath) {

    // An empty path means the picker returned nothing usable, so the toast asks the user to enable
    // file access permission.
    if (TextUtils.isEmpty(realPath)) {
      Prompt.showToast("图片路径获取失败，请开启文件访问权限");
      return;
    }
    // Without a recorded adapter there is nowhere to put the image, so the user is asked to retry.
    if (adapterTemp == null) {
      Prompt.showToast("添加操作超时请重试");
      return;
    }

    // The adapter that asked for the picture is passed to Pictools together with the path.
    Pictools.getInstance().uploadImage(mContext, realPath, adapterTemp);
  }

  // Remembers which adapter asked for a picture so the upload result goes back to it
  private AddImgAdatper2.OnCallback callback = new AddImgAdatper2.OnCallback() {
    // Field initializers run before the constructor body, so this callback is already set when any
    // adapter getter passes it on.
    @Override
    public void onAddClick(AddImgAdatper2 adapter) {
      // The adapter is stored before the dialog opens, so the path that comes back later is
      // matched to this section.
      adapterTemp = adapter;
      mView.showSelectDialog();
    }
  };
}
