/*
 * Drives an identity-verification screen with four photo slots numbered 1 to 4. It pulls any
 * earlier result to learn an auth id and fill the view, compresses and uploads each chosen photo,
 * and on submit checks the slots in order before posting their paths. Each slot is a lazily
 * created holder reached only through getPicBean; the upload callbacks update it and the view
 * reads it after updateItemUI. The auth id set by pullData is shared with showPicToast and
 * commitInfo, where its presence changes the prompt text and adds it to the request.
 */
package com.selvovel.newcar2b.yxt.ui.identification;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.IdentificationResultBean;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;

public class IdentificationPresenter implements IdentificationContract.Presenter {
    private Context mContext;
    private IdentificationContract.View mView;

    private String auth_id;//拉取数据时获取，提交的时候，直接传给后台

    /**
     * Slot holders for positions 1 to 4; each stays null until getPicBean first asks for it.
     */
    private PicHolderBean picBean1;
    private PicHolderBean picBean2;
    private PicHolderBean picBean3;
    private PicHolderBean picBean4;

    public IdentificationPresenter(Context mContext, IdentificationContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void pullData() {
        DataHelper.getInstance().api().apipull_identification_result(mView,
                new ArrayMap<String, Object>(0),
                new JsonCallback<IdentificationResultBean>() {
                    @Override
                    public void onSuccess(JsonBean<IdentificationResultBean> jsonBean, String msg) {
                        // An empty response leaves auth_id and the view untouched.
                        if (jsonBean == null || jsonBean.getData() == null) return;
                        if (jsonBean.getData() != null) {
                            auth_id = jsonBean.getData().getAuth_id();
                        }
                        mView.updataUI(jsonBean.getData());
                    }
                });
    }

    @Override
    public void pushData() {
        if (!isAllChosePic()) return;
        commitInfo();
    }

    private boolean isAllChosePic() {//按顺序判断
        for (int i = 1; i < 5; i++) {
            PicHolderBean bean = getPicBean(i);
            MyLog.e("IdentificationPresenter", "isAllChosePic:  position:" + i + ",HandleStatus:" + bean.getHandleStatus());
            // Only status 2, which a successful upload sets, counts as done. The first slot that
            // is not done stops the loop, so the user sees one prompt, for the lowest unfinished
            // slot.
            if (bean.getHandleStatus() != 2) {
                showPicToast(i);
                return false;
            }
        }
        return true;
    }


    private void commitInfo() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        //含http的路径不提交。
        String path1 = getPicBean(1).getPath();
        String path2 = getPicBean(2).getPath();
        String path3 = getPicBean(3).getPath();
        String path4 = getPicBean(4).getPath();
        // A path that contains "http" anywhere, including one starting with "https", is left out
        // of the request. A null or empty path does not match and is put as it is.
        if (!strContainHTTP(path1)) params.put("identity_right", path1);
        if (!strContainHTTP(path2)) params.put("identity_reverse", path2);
        if (!strContainHTTP(path3)) params.put("sure_pic", path3);
        if (!strContainHTTP(path4)) params.put("person_photo", path4);

        // An empty or missing auth id is left out of the request.
        if (!TextUtils.isEmpty(auth_id)) params.put("auth_id", auth_id);

        DataHelper.getInstance().api().apipush_identification_commit(mView, params, new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> jsonBean, String msg) {
                // The toast and finish happen only when the response carries a message; mContext
                // must be an IdentificationActivity or the cast throws.
                if (jsonBean == null || TextUtils.isEmpty(jsonBean.getRealMessage())) return;
                Prompt.showToast(String.valueOf(jsonBean.getRealMessage()));
                ((IdentificationActivity) mContext).finish();
            }
        });

    }

    private boolean strContainHTTP(@Nullable String path) {
        return !TextUtils.isEmpty(path)&&path.contains("http");
    }

    private void showPicToast(int i) {
        // With an auth id present, every slot gets the same re-upload prompt, whatever its
        // position.
        if (!TextUtils.isEmpty(auth_id)) {
            Prompt.showToast("您好，请重新上传审核驳回的照片");
        } else {
            if (i == 1) {
                Prompt.showToast("请上传  身份证正面照");
            } else if (i == 2) {
                Prompt.showToast("请上传  身份证反面照");
            } else if (i == 3) {
                Prompt.showToast("请上传  确认函");
            } else if (i == 4) {
                Prompt.showToast("请上传  进件员工近照");
            }
        }
    }


    @Override
    public void setBeanImgPath(int position, final String s) {
        // The photo is compressed first, and only the compressed file's path is uploaded, under
        // the same position.
        IdPictools.newInstance().uploadImage(mContext, s, new IdPictools.onCompleteCallback() {
            @Override
            public void onCompressComlete(final String path) {
                //此处上传压缩后的图片。
                uploadPic(position, path);
            }

            @Override
            public void onCompressError() {
            }
        });
    }

    @Override
    public void uploadPic(final int position, final String finalPath) {
        DataHelper.getInstance().api().net_uploadpic_async(mView, finalPath, new JsonCallback<Object>() {
            @Override
            public void onSuccess(JsonBean<Object> jsonBean, String msg) {
                MyLog.e("tag12061", "uploadImage 上传成功 本地路径" + finalPath);
                // A response with no server path returns without touching the slot, so it keeps
                // whatever state it had.
                if (jsonBean == null || TextUtils.isEmpty(jsonBean.getPic())) return;
                MyLog.e("tag12061", "uploadImage 上传成功 网络路径" + jsonBean.getPic());
                PicHolderBean bean = getPicBean(position);
                //上传成功
                bean.setLocal_path(finalPath);
                // The server path replaces the stored path, and the local path is kept alongside
                // it.
                bean.setPath(jsonBean.getPic());
                bean.setMode(1);
                bean.setHandleStatus(2);
                mView.updateItemUI(position);
            }

            @Override
            public void onError(Throwable e, String msg) {
                //就通知更新ui
                PicHolderBean bean = getPicBean(position);
                bean.setLocal_path(finalPath);//失败，但是本地路径是需要保留的。
                bean.setMode(1);
                // Status 3 marks a failed upload; isAllChosePic treats it like an empty slot, and
                // the stored server path is left as it was.
                bean.setHandleStatus(3);
                mView.updateItemUI(position);
            }
        });
    }

    @Override
    public PicHolderBean getPicBean(int position) {
        if (position == 1) {
            if (picBean1 == null) picBean1 = new PicHolderBean();
            return picBean1;
        } else if (position == 2) {
            if (picBean2 == null) picBean2 = new PicHolderBean();
            return picBean2;
        } else if (position == 3) {
            if (picBean3 == null) picBean3 = new PicHolderBean();
            return picBean3;
        } else {
            // Any position other than 1, 2 or 3 falls here, so 0 or 5 also returns slot 4.
            if (picBean4 == null) picBean4 = new PicHolderBean();
            return picBean4;
        }
    }
}
