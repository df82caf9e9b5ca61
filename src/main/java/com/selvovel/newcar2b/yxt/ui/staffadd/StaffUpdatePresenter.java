/*
 * Loads one staff member's details from the server into the view, lets the user pick a business
 * line, positions and roles, and posts the choices back. pullData sends the view's intent id when
 * there is one. With no id, the first response is kept in mOrgJsonData and a serialized deep copy
 * is shown, so a later submit-and-continue can refill the screen from a fresh copy without another
 * request. handleResult fills the picker list and the position adapter, then selects the business
 * line whose id matches blSelected through changeSelectBizLineId, which records mBizLineSelectId
 * and rebuilds the role adapter. pushData(int) validates the input, sends it, then closes or
 * resets the page.
 */
package com.selvovel.newcar2b.yxt.ui.staffadd;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.commom.utils.ResUtils;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.bean.StaffDetailBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class StaffUpdatePresenter implements StaffUpdateContract.Presenter {

    private StaffUpdateContract.View mView;
    private Context mContext;

    public StaffUpdatePresenter(Context context, StaffUpdateContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Replaced by handleResult with an adapter over the response's position list; getTagAdapter1
     * only creates one over the empty getList1 when none exists yet.
     */
    private MyPositionTagAdapter mTagAdapter1;

    private MyTagAdapter mTagAdapter2;

    /**
     * Backing list of the business-line picker; handleResult clears and refills this same
     * instance, so every caller of getPickerList1 sees the current lines.
     */
    private List<StaffDetailBean.BusinessLineBean> mBizLineList;

    @Override
    public List<StaffDetailBean.BusinessLineBean> getPickerList1() {
        if (mBizLineList == null) {
            mBizLineList = new ArrayList<>();
        }
        return mBizLineList;
    }

    /**
     * Set only when creating a new staff member and stays null in edit mode; it is only ever
     * deep-copied, never shown directly, so each reset starts from the untouched response.
     */
    private StaffDetailBean mOrgJsonData;

    private List<StaffDetailBean.PositionListBean> mList1;

    public List<StaffDetailBean.PositionListBean> getList1() {
        if (mList1 == null) {
            mList1 = new ArrayList<>();
        }
        return mList1;
    }

    private List<StaffDetailBean.BusinessLineBean.RoleidsListBean> mList2;

    public List<StaffDetailBean.BusinessLineBean.RoleidsListBean> getList2() {
        if (mList2 == null) {
            mList2 = new ArrayList<>();
        }
        return mList2;
    }

    /**
     * -1 means no business line is chosen; pushData refuses to submit while it is -1, and
     * submit-and-continue sets it back to -1.
     */
    private int mBizLineSelectId = -1;

    @Override
    public void pullData() {
        ArrayMap<String, Object> params;
        // An empty intent id means a new staff member, so no id parameter is sent.
        if (TextUtils.isEmpty(mView.getIntentId())) {
            params = new ArrayMap<>(0);
        } else {
            params = new ArrayMap<>();
            params.put("id", mView.getIntentId());
        }

        DataHelper.getInstance().api().apipull_user_detail(mView, params, new JsonCallback<StaffDetailBean>() {
            @Override
            public void onSuccess(JsonBean<StaffDetailBean> jsonResult, String netCacheJson) {
                StaffDetailBean jsonData = jsonResult.getData();
                // With no data the view is left exactly as it was.
                if (jsonData == null) {
                    return;
                }
                if (TextUtils.isEmpty(mView.getIntentId())) {//新建的情况
                    //缓存原始数据，提交并继续添加时用其副本重置界面，无需再次请求接口
                    mOrgJsonData = jsonData;
                    // The copy is what the user edits, so selection flags set on its beans never
                    // reach mOrgJsonData.
                    StaffDetailBean cloneData = cloneData(mOrgJsonData);

                    handleResult(cloneData);
                } else {//编辑的情况
                    handleResult(jsonData);
                }
            }
        });
    }

    private StaffDetailBean cloneData(StaffDetailBean source) {
        return (StaffDetailBean) deepClone(source);
    }

    /**
     * Copies by writing the object through an ObjectOutputStream into a byte array and reading it
     * back, so the copy shares no objects with the source; the whole graph must be Serializable.
     * Null input, or any IOException (including NotSerializableException) or
     * ClassNotFoundException, yields null after the stack trace is printed.
     */
    public Object deepClone(Object o) {
        Object objectDeepCopy = null;
        if (null != o) {
            try {
                // 将对象写到流里
                ByteArrayOutputStream baoStream = new ByteArrayOutputStream();
                ObjectOutputStream ooStream = new ObjectOutputStream(baoStream);
                ooStream.writeObject(o);
                ooStream.close();
                // 从流里读出来
                ByteArrayInputStream baiStream = new ByteArrayInputStream(baoStream.toByteArray());
                ObjectInputStream oiStream = new ObjectInputStream(baiStream);
                objectDeepCopy = oiStream.readObject();
                oiStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return objectDeepCopy;
    }

    private void handleResult(StaffDetailBean jsonData) {
        mView.setName(jsonData.getName());
        mView.setPhone(jsonData.getPhone());
        mView.setEmail(jsonData.getEmail());

        // Cleared before the null check so old lines never survive a response without business
        // lines; in that case only the name, phone and email are updated.
        getPickerList1().clear();
        List<StaffDetailBean.BusinessLineBean> businessLine = jsonData.getBusinessLine();
        if (businessLine == null) {
            return;
        }
        getPickerList1().addAll(businessLine);

        List<StaffDetailBean.PositionListBean> positionList = jsonData.getPositionList();

        mTagAdapter1 = new MyPositionTagAdapter(mContext, positionList);
        mView.resetTag1Adapter(mTagAdapter1);

        //1.拿到业务线对应的名称,并设置
        int blSelected = jsonData.getBlSelected();
        List<StaffDetailBean.BusinessLineBean> businessLine1 = jsonData.getBusinessLine();
        // Example: blSelected 7 with line ids [3, 7] gives position 1, so the second line's text
        // is shown and its roles are loaded. No match gives -1 and leaves the business-line text,
        // role adapter and mBizLineSelectId unchanged.
        int position = getPosition(blSelected, businessLine1);
        if (position >= 0) {
            mView.setBusinessLineText(businessLine1.get(position).getPickerViewText());
            changeSelectBizLineId(position);
        }
    }

    /**
     * Linear search for the first index whose id equals blSelected, skipping null entries; returns
     * -1 for a null list or no match.
     */
    private int getPosition(int blSelected, List<StaffDetailBean.BusinessLineBean> blUsers) {
        if (blUsers == null) {
            return -1;
        }

        for (int i = 0; i < blUsers.size(); i++) {
            StaffDetailBean.BusinessLineBean businessLineBean = blUsers.get(i);
            if (businessLineBean != null && businessLineBean.getId() == blSelected) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public MyPositionTagAdapter getTagAdapter1() {
        if (mTagAdapter1 == null) {
            mTagAdapter1 = new MyPositionTagAdapter(mContext, getList1());
        }
        return mTagAdapter1;
    }

    @Override
    public MyTagAdapter getTagAdapter2() {
        if (mTagAdapter2 == null) {
            mTagAdapter2 = new MyTagAdapter(mContext, getList2());
        }
        return mTagAdapter2;
    }

    /**
     * position must be a valid index into getPickerList1(), otherwise get throws.
     */
    @Override
    public void changeSelectBizLineId(int position) {
        //1、重置业务线ID
        mBizLineSelectId = getPickerList1().get(position).getId();

        //2.1.为Tag2设置标题；
        String title = getPickerList1().get(position).getName();
        // Keeps at most the first two characters: "ABCD" gives "AB", "A" gives "A", and a null
        // name gives "".
        String shortName = title == null ? "" : title.substring(0, Math.min(2, title.length()));
        mView.setTag2Title(shortName);

        //5.为Tag2设置数据
        List<StaffDetailBean.BusinessLineBean.RoleidsListBean> roleidsList = getPickerList1().get(position).getRoleidsList();
        // A new adapter replaces the old one, so role selections made under another business line
        // are dropped; getSelectedTag2 reads only this adapter.
        mTagAdapter2 = new MyTagAdapter(mContext, roleidsList);
        mView.resetTag2Adapter(mTagAdapter2);
    }

    @Override
    public void pushData() {

    }

    @Override
    public void commit() {
        // Kind 0: close the page once the server accepts the data.
        pushData(0);
    }

    @Override
    public void commitAndContinue() {
        // Kind 1: clear the page and refill it from mOrgJsonData once the server accepts the data.
        pushData(1);
    }

    /**
     * Returns a callback that closes the page for kind 0 and clears it for kind 1; any other kind
     * does nothing.
     */
    private JsonCallback<Object> getCallBack_Push(final int operaKind) {
        return new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> result, String netCacheJson) {
                if (operaKind == 0) {
                    mView.closePage();
                } else if (operaKind == 1) {
                    mView.clearPage();
                }
            }
        };
    }

    /**
     * @param operaKind 0表示提交,1表示提交并继续添加
     */
    private void pushData(final int operaKind) {

        //0、获取Tag1、Tag2已经选中的值
        //0.1人员信息
        final String name = mView.getName();
        final String phone = mView.getPhone();
        final String email = mView.getEmail();
        // Checks run in order (name, phone, email, business line, positions), and each shows its
        // own toast and stops at the first failure; an empty role selection is allowed.
        if (TextUtils.isEmpty(name)) {
            Prompt.showToast(ResUtils.getString(R.string.need_input_name));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Prompt.showToast(ResUtils.getString(R.string.need_input_phone));
            return;
        }
        if (TextUtils.isEmpty(email)) {
            Prompt.showToast(ResUtils.getString(R.string.need_input_email));
            return;
        }

        if (mBizLineSelectId == -1) {
            Prompt.showToast(ResUtils.getString(R.string.need_business_line));
            return;
        }

        final ArrayList<Integer> selectedTag1Ids = getSelectedTag1();
        if (selectedTag1Ids.size() == 0) {
            Prompt.showToast(ResUtils.getString(R.string.need_duties));
            return;
        }
        final ArrayList<Integer> selectedTag2Ids = getSelectedTag2();
        //0.2已经勾选的值。
        final String pSelected = selectedTag1Ids.toString();
        final String roleidsList = selectedTag2Ids.toString();

        String msg = "姓名：" + name + ",\n"
                + "电话：" + phone + ",\n"
                + "业务线ID：" + mBizLineSelectId + ",\n"
                + "职务IDs：" + pSelected + ",\n"
                + "会员IDs：" + roleidsList + ",\n"
                ;
        Log.e("tag03091", msg);

        Gson gson = new Gson();

        ArrayMap<String, Object> params = new ArrayMap<>();
        // The id is sent only in edit mode, matching what pullData sent.
        if (!TextUtils.isEmpty(mView.getIntentId())) {
            params.put("id", mView.getIntentId());
        }
        params.put("name", mView.getName());
        params.put("phone", mView.getPhone());
        params.put("email", mView.getEmail());
        params.put("blSelected", mBizLineSelectId);
        // Gson writes the id list as a JSON array, e.g. [3,5].
        params.put("pSelected", gson.toJson(selectedTag1Ids));
        params.put("roleidsList" + mBizLineSelectId, gson.toJson(selectedTag2Ids));
        DataHelper.getInstance().api().apipush_user_detail(mView, params, new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> jsonResult, String netCacheJson) {
                // A non-empty server message is shown before the page is closed or reset.
                if (jsonResult != null && !TextUtils.isEmpty(jsonResult.getRealMessage())) {
                    Prompt.showToast(String.valueOf(jsonResult.getRealMessage()));
                }
                if (operaKind == 0) {
                    mView.closePage();
                } else if (operaKind == 1) {
                    mView.clearPage();
                    //由于提交完毕后,重置业务线ID
                    mBizLineSelectId = -1;
                    //由于清空数据
                    getTagAdapter1().setData(null);
                    getTagAdapter2().setData(null);
                    //由于重新设置界面数据
                    StaffDetailBean cloneData = cloneData(mOrgJsonData);
                    handleResult(cloneData);
                }
            }
        });
    }

    /**
     * Collects ids of positions whose selected flag is 1, in adapter order; returns an empty list
     * when the adapter has no data.
     */
    private ArrayList<Integer> getSelectedTag1() {
        ArrayList<Integer> selectedTagList1 = new ArrayList<>();

        List<StaffDetailBean.PositionListBean> data1 = getTagAdapter1().getData();
        if (data1 == null) {
            return selectedTagList1;
        }
        for (StaffDetailBean.PositionListBean tagTab3 : data1) {
            if (tagTab3.getSelected() == 1) {//已经选中
                selectedTagList1.add(tagTab3.getId());
            }
        }
        return selectedTagList1;
    }

    /**
     * Same as getSelectedTag1 for the roles of the currently chosen business line.
     */
    private ArrayList<Integer> getSelectedTag2() {
        ArrayList<Integer> selectedTagList2 = new ArrayList<>();

        List<StaffDetailBean.BusinessLineBean.RoleidsListBean> data2 = getTagAdapter2().getData();
        if (data2 == null) {
            return selectedTagList2;
        }
        for (StaffDetailBean.BusinessLineBean.RoleidsListBean tagTab4 : data2) {
            if (tagTab4.getSelected() == 1) {//已经选中
                selectedTagList2.add(tagTab4.getId());
            }
        }
        return selectedTagList2;
    }
}
