/*
 * Loads seats and positions for the seat list screen, feeds them to a lazily created adapter, and
 * runs the add and edit dialogs that save seats. pullData clears the adapter and fetches without a
 * page number, replacing both the rows and the shared position list. pullMoreData works out the
 * next page from the rows already loaded and appends them. Both dialogs submit through
 * pushDataModify, whose successful saves set flag_changed; checkRefreshdata then reloads the list
 * once, when the add dialog is closed or when a save closes its dialog.
 */
package com.selvovel.newcar2b.yxt.ui.seatmanage;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseDialogFragment;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.commom.utils.ResUtils;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.HostListBean;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

import java.util.ArrayList;
import java.util.List;

public class HostManagePresenter implements HostManageContract.Presenter {

    private HostManageContract.View mView;
    private Context mContext;
    private HostManageRvAdapter mAdapter;
    private List<HostListBean.PositionListBean> mPositionList;
    /**
     * Set by every successful save and cleared by checkRefreshdata, so several saves made while
     * the add dialog stays open lead to a single reload.
     */
    private boolean flag_changed;

    public HostManagePresenter(Context context, HostManageContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public HostManageRvAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new HostManageRvAdapter(mContext).init(mView);
        }
        return mAdapter;
    }

    @Override
    public List<HostListBean.PositionListBean> getPositionList() {
        // Never returns null, and always returns the same list instance: the pull callback refills
        // it in place, and both dialogs are given this reference for their spinner.
        if (mPositionList == null) {
            mPositionList = new ArrayList<>();
        }
        return mPositionList;
    }

    @Override
    public void pullData() {
        // Rows are cleared before the request, so the list stays empty until the response arrives.
        getAdapter().clearList();
        ArrayMap<String, Object> params = new ArrayMap<>(0);
        DataHelper.getInstance().api().netget_host_manage(mView, params, getCallBack_Pull());
    }

    @Override
    public void pullMoreData() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // next page, 20 items per page
        int currentPage = (int) (Math.ceil(getAdapter().getData().size() / 20F) + 1);
        params.put("page", currentPage);
        DataHelper.getInstance().api().netget_host_manage(mView, params, new JsonCallback<HostListBean>() {
            @Override
            public void onSuccess(JsonBean<HostListBean> jsonBean, String error_msg) {
                // A response without a user list appends nothing to the rows.
                if (jsonBean == null || jsonBean.getData() == null || jsonBean.getData().getUserlist() == null)
                    return;
                List<HostListBean.UserlistBean> datalist = jsonBean.getData().getUserlist();
                getAdapter().addData(datalist);
            }

            @Override
            public void onEnd() {
                mView.loadMoreComplete();
            }
        });
    }

    private JsonCallback<HostListBean> getCallBack_Pull() {
        return new JsonCallback<HostListBean>() {
            @Override
            public void onSuccess(JsonBean<HostListBean> jsonBean, String error_msg) {
                HostListBean data = jsonBean.getData();
                if (data == null)
                    return;
                List<HostListBean.PositionListBean> positionList = data.getPositionList();
                List<HostListBean.UserlistBean> userlist = data.getUserlist();
                // Cleared and refilled in place rather than replaced, so dialogs holding this list
                // see the new entries. A null list from the server leaves it empty.
                getPositionList().clear();
                if (positionList != null)
                    getPositionList().addAll(positionList);
                getAdapter().setDataList(userlist);
            }

            @Override
            public void onEnd() {
                mView.refreshComplete();
            }
        };
    }

    @Override
    public void addHostDialog() {
        final HostAddDialog2 dialog = new HostAddDialog2();
        dialog.setTitle("新增席位");
        dialog.setEventListener(new HostAddDialog2.EventListener() {
            @Override
            public void onRightBtnClick() {
                // Right saves and keeps the dialog open for another seat (kind 1), and left saves
                // and closes it (kind 0). Neither passes an id, so no did is sent.
                pushDataModify(null, dialog, 1);
            }

            @Override
            public void onLeftBtnClick() {
                pushDataModify(null, dialog, 0);
            }

            @Override
            public void onCancelBtnClick() {
                dialog.dismissSafe();
                // Reloads only if a save happened while the dialog was open.
                checkRefreshdata();
            }
        });
        dialog.setBtnRightVisible(true);
        // Shares the presenter's list and preselects its first entry.
        dialog.setSpnnerList1(0, getPositionList());
        dialog.setOnBackPressedCancelListener(new BaseDialogFragment.onBackPressedCancelListener() {
            @Override
            public void onBackPressedCancel() {
                // A back-press cancel also reloads the list, and only if a save happened.
                checkRefreshdata();
            }
        });
        dialog.setCancelable(false, false);
        dialog.showSafe(mView.getPageFragmentManager(), "dialog_host_add");
    }

    @Override
    public void editHostDialog(HostListBean.UserlistBean userlistBean) {
        // Index of the record's current position in the shared list, used to preselect the
        // spinner; see getPosition.
        int position = getPosition(userlistBean);
        final String id = userlistBean.getId();
        String connect_name = userlistBean.getConnect_name();
        String phone = userlistBean.getPhone();

        final HostAddDialog2 dialog = new HostAddDialog2();
        dialog.setTitle("编辑席位");
        dialog.setEventListener(new HostAddDialog2.EventListener() {
            @Override
            public void onRightBtnClick() {
            }

            @Override
            public void onLeftBtnClick() {
                // Passing the record's id adds did to the request, which the add dialog never
                // sends. Kind 0 closes the dialog after a save.
                pushDataModify(id, dialog, 0);
            }

            @Override
            public void onCancelBtnClick() {
                dialog.dismissSafe();
            }
        });
        dialog.setSpnnerList1(position, getPositionList());
        dialog.setCancelable(false, false);
        dialog.setBtnRightVisible(false);
        dialog.setTextView1(connect_name);
        dialog.setTextView2(phone);
        dialog.showSafe(mView.getPageFragmentManager(), "dialog_host_add");
    }

    /**
     * Linear search for the position entry whose id equals the record's pSelect pid: pid 7 in ids
     * [3, 7] gives 1. A null record, a null pSelect or no match each give 0, the first entry.
     */
    private int getPosition(HostListBean.UserlistBean userlistBean) {
        if (userlistBean == null)
            return 0;
        if (userlistBean.getPSelect() == null)
            return 0;
        int dp_select_pid = userlistBean.getPSelect().getPid();
        List<HostListBean.PositionListBean> positionList = getPositionList();
        for (int i = 0; i < positionList.size(); i++) {
            if (positionList.get(i).getId() == dp_select_pid) {
                return i;
            }
        }
        return 0;
    }

    // operaKind 0 closes the dialog after saving, 1 keeps it open for another entry
    private void pushDataModify(String id, final HostAddDialog2 dialog, final int operaKind) {
        String name = dialog.getEditText1();
        if (TextUtils.isEmpty(name)) {
            Prompt.showToast(ResUtils.getString(R.string.input_name));
            return;
        }

        String phone = dialog.getEditText2();
        if (TextUtils.isEmpty(phone)) {
            Prompt.showToast(ResUtils.getString(R.string.input_phone));
            return;
        }

        int position = dialog.getEditText3();
        ArrayMap<String, Object> params = new ArrayMap<>();
        // Only edits carry an id; adds pass null and so omit did.
        if (!TextUtils.isEmpty(id))
            params.put("did", id);
        params.put("dname", name);
        params.put("dphone", phone);
        params.put("dposition", position);
        DataHelper.getInstance().api().apipush_host_manage_modify(mView, params, new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> data, String msg) {
                if (data != null && TextUtils.isEmpty(data.getRealMessage()) == false)
                    Prompt.showToast(String.valueOf(data.getRealMessage()));

                flag_changed = true;
                if (operaKind == 0) {
                    dialog.dismiss();
                    Prompt.showToast(data.getRealMessage());
                    // Reloads at once, since dismissing here does not go through the close icon's
                    // handler.
                    checkRefreshdata();
                }
                if (operaKind == 1) {
                    Prompt.showToast(data.getRealMessage());
                    // Keeps the dialog open and clears it for the next seat. The reload waits
                    // until the dialog is closed.
                    dialog.resetData();
                }

            }
        });
    }

    /**
     * Clears the flag before reloading, so a second call without a new save does nothing.
     */
    private void checkRefreshdata() {
        if (flag_changed) {
            flag_changed = false;
            pullData();
        }
    }
}
