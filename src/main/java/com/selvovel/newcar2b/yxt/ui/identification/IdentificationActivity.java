/*
 * Screen for uploading four identification pictures, numbered as slots 1 to 4. The presenter owns
 * each slot's PicHolderBean, and this activity only draws it. Tapping a slot records its number in
 * picPosition and opens a camera-or-gallery chooser. A camera result arrives in onFileSaved. A
 * gallery result arrives in onActivityResult and is applied in onResume. Both end in the
 * presenter's setBeanImgPath for the recorded slot. When the intent asks for it, the presenter
 * pulls existing results, which come back through updataUI. The back button goes through a confirm
 * dialog, and its button clicks return as EventBus events, received only between onStart and
 * onStop.
 */
package com.selvovel.newcar2b.yxt.ui.identification;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.arch.EventBusUtils;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.function.cameradialog.CameraDialg2;
import com.selvovel.newcar2b.commom.function.dialog.ListDialogFragment;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.yxt.model.bean.IdentificationResultBean;
import com.selvovel.newcar2b.yxt.widget.dialog.ConfirmDialogwithTitle;

import org.greenrobot.eventbus.Subscribe;

public class IdentificationActivity extends BaseActivity implements IdentificationContract.View,
        View.OnClickListener,
        CameraDialg2.FileSavedEventListener {

    /**
     * Boolean intent extra. When true, onUIReady asks the presenter to pull existing
     * identification data.
     */
    public static final String INTENT_KEY_PULLDATA = "needPullData";
    private IdentificationContract.Presenter mPresenter;
    private ImageView iv_left;
    private TextView tv_titlename;
    private ImageView iv_pic1;
    private ImageView iv_center1;
    private TextView tv_delete1;
    private ImageView iv_pic2;
    private ImageView iv_center2;
    private TextView tv_delete2;
    private ImageView iv_pic3;
    private ImageView iv_center3;
    private TextView tv_delete3;
    private ImageView iv_pic4;
    private ImageView iv_center4;
    private TextView tv_delete4;
    private TextView tip_title;
    private TextView tv_tips_content;
    private Button btn_summit;

    /**
     * Tag returned by the back-confirm dialog. Incoming dialog events are matched against it, so
     * clicks from other ConfirmDialogwithTitle instances are ignored.
     */
    private long tag_dialog_backConfirm;

    public static final int POSTION_1 = 1;
    public static final int POSTION_2 = POSTION_1 + 1;
    public static final int POSTION_3 = POSTION_2 + 1;
    public static final int POSTION_4 = POSTION_3 + 1;

    /**
     * Slot (1 to 4) that the current pick, retry or camera result applies to. It is set on every
     * slot click and saved across recreation, so a result that arrives after the activity is
     * recreated still goes to the right slot.
     */
    private int picPosition;
    private boolean needPullData;
    /**
     * Set when a gallery or camera result has been received. onResume then forwards filePath to
     * the presenter and clears the flag, so each result is applied only once.
     */
    private boolean needOnResumeEvent;
    private String filePath;
    /**
     * Handled in onActivityResult by reading the KEY_IMGPATH extra. The camera option in
     * showSelectDialog reports through onFileSaved instead.
     */
    public final int REQUEST_CODE_CAMERA = 126;
    public final int REQUEST_CODE_GALLERY = 127;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.e("IdentificationActivity", "onCreate");
        setContentView(R.layout.activity_identification);
        initMembers();
        initView();
        onUIReady();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusUtils.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needOnResumeEvent) {
            needOnResumeEvent = false;
            // The presenter call is deferred to here because onActivityResult runs before onResume
            // when the activity returns to the foreground.
            getPresenter().setBeanImgPath(picPosition, filePath);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }

    @Override
    protected void saveFieldStateForReCreate(Bundle outState) {
        super.saveFieldStateForReCreate(outState);
        outState.putInt("picPosition", picPosition);
        outState.putLong("tag_dialog_backConfirm", tag_dialog_backConfirm);
    }


    @Override
    protected void restoreFieldStateFromSaved(Bundle savedInstanceState) {
        super.restoreFieldStateFromSaved(savedInstanceState);
        picPosition = savedInstanceState.getInt("picPosition");
        tag_dialog_backConfirm = savedInstanceState.getLong("tag_dialog_backConfirm");
    }

    private IdentificationContract.Presenter getPresenter() {
        // Created lazily, with this activity as both context and view, and reused afterwards.
        if (mPresenter == null) {
            mPresenter = new IdentificationPresenter(this, this);
        }
        return mPresenter;
    }

    private void initMembers() {
        needPullData = getIntent().getBooleanExtra(INTENT_KEY_PULLDATA, false);
    }

    private void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_titlename.setText("证件认证");
        iv_pic1 = (ImageView) findViewById(R.id.iv_pic1);
        iv_pic1.setOnClickListener(this);
        iv_center1 = (ImageView) findViewById(R.id.iv_center1);
        iv_center1.setOnClickListener(this);
        tv_delete1 = (TextView) findViewById(R.id.tv_delete1);
        tv_delete1.setOnClickListener(this);
        iv_pic2 = (ImageView) findViewById(R.id.iv_pic2);
        iv_pic2.setOnClickListener(this);
        iv_center2 = (ImageView) findViewById(R.id.iv_center2);
        iv_center2.setOnClickListener(this);
        tv_delete2 = (TextView) findViewById(R.id.tv_delete2);
        tv_delete2.setOnClickListener(this);
        iv_pic3 = (ImageView) findViewById(R.id.iv_pic3);
        iv_pic3.setOnClickListener(this);
        iv_center3 = (ImageView) findViewById(R.id.iv_center3);
        iv_center3.setOnClickListener(this);
        tv_delete3 = (TextView) findViewById(R.id.tv_delete3);
        tv_delete3.setOnClickListener(this);
        iv_pic4 = (ImageView) findViewById(R.id.iv_pic4);
        iv_pic4.setOnClickListener(this);
        iv_center4 = (ImageView) findViewById(R.id.iv_center4);
        iv_center4.setOnClickListener(this);
        tv_delete4 = (TextView) findViewById(R.id.tv_delete4);
        tv_delete4.setOnClickListener(this);
        tip_title = (TextView) findViewById(R.id.tip_title);
        tv_tips_content = (TextView) findViewById(R.id.tv_tips_content);
        btn_summit = (Button) findViewById(R.id.btn_summit);
        btn_summit.setOnClickListener(this);
    }

    private void onUIReady() {
        // Asks for each of the four slot beans before any pull. The returned beans are not used
        // here.
        getPresenter().getPicBean(1);
        getPresenter().getPicBean(2);
        getPresenter().getPicBean(3);
        getPresenter().getPicBean(4);
        if (needPullData) {
            getPresenter().pullData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pic1://身份证正面区域
            case R.id.iv_center1:
                picPosition = 1;
                showSelectDialog();
                break;
            // The status label routes through handleBottomBtn, so a failed slot may retry its
            // upload instead of opening the chooser.
            case R.id.tv_delete1://身份证正面区域
                picPosition = 1;
                handleBottomBtn();
                break;
            case R.id.iv_pic2://身份证反面区域
            case R.id.iv_center2:
                picPosition = 2;
                showSelectDialog();
                break;
            case R.id.tv_delete2://身份证反面区域
                picPosition = 2;
                handleBottomBtn();
                break;
            case R.id.iv_pic3://申请表格区域
            case R.id.iv_center3:
                picPosition = 3;
                showSelectDialog();
                break;
            case R.id.tv_delete3://申请表格区域
                picPosition = 3;
                handleBottomBtn();
                break;
            case R.id.iv_pic4://本人相片区域
            case R.id.iv_center4:
                picPosition = 4;
                showSelectDialog();
                break;
            case R.id.tv_delete4://本人相片区域
                picPosition = 4;
                handleBottomBtn();
                break;
            // Submission is left entirely to the presenter.
            case R.id.btn_summit://提交
                getPresenter().pushData();
                break;
            case R.id.iv_left:
                onBackPressed();
                break;
        }
    }

    private void handleBottomBtn() {
        PicHolderBean bean = getPresenter().getPicBean(picPosition);
        int status = bean.getHandleStatus();
        // Status 3 re-uploads the stored local file without asking for a new picture. Any other
        // status, including 4 as set by updataUI, opens the chooser.
        if (status == 3) {//重新处理状态
            //重新上传之前保存的本地图片
            getPresenter().uploadPic(picPosition, bean.getLocal_path());
        } else {
            showSelectDialog();
        }
    }

    private void showSelectDialog() {
        ListDialogFragment dialog = new ListDialogFragment();
        dialog.setCancelable(true, false);
        dialog.setWithdMode(1);
        dialog.setItems(new String[]{getString(R.string.camera_taking), getString(R.string.camera_selection)}, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Dismissed before acting, so the chooser does not stay open behind the camera
                // dialog or gallery.
                dialog.dismissSafe();
                switch (position) {
                    case 0:
                        CameraDialg2 dialg = CameraDialg2.newInstance();
                        if (dialg != null) {
                            // The camera dialog reports its saved file back through onFileSaved,
                            // since this activity implements its listener.
                            dialg.showSafe(getSupportFragmentManager(), "dialog_camera");
                        }
                        break;
                    case 1:
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, REQUEST_CODE_GALLERY);
                        break;
                }
            }
        });
        dialog.showSafe(getSupportFragmentManager(), "selectPic");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick usually returns no data and is ignored, leaving the slot unchanged.
        if (data == null) return;
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            filePath = data.getStringExtra("KEY_IMGPATH");
            needOnResumeEvent = true;
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_GALLERY) {
            // Can be null if the URI could not be resolved. The null is still forwarded to the
            // presenter in onResume.
            filePath = getRealPathFromURI(data);
            needOnResumeEvent = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving only happens through the dialog's event, handled in
        // showConfirmDialogtoAuth_event. This method itself never calls super.
        ConfirmDialogwithTitle dialog = new ConfirmDialogwithTitle();
        dialog.setBtnLeftVisiblity(true).setBtnRightVisiblity(true)
                .setTitleText("温馨提示").setContentText("当前页没有保存,是否继续返回？")
                .setBtnLeftText("确定").setBtnRightText("取消");
        tag_dialog_backConfirm = dialog.setEventListenerEnable(true, true);
        dialog.showSafe(getSupportFragmentManager(), "dialog_backConfirm");
    }

    @Subscribe
    public void showConfirmDialogtoAuth_event(ConfirmDialogwithTitle.EventType event) {
        MyLog.e("save", "收到event：," + "\n" + "holder.tagCode ==:" + event.tagCode + ", mytag:" + tag_dialog_backConfirm);
        if (event.tagCode == tag_dialog_backConfirm) {
            // Mode 3 is the left "确定" button: close the dialog and really go back. Mode 5 is the
            // right "取消" button: only close it.
            if (event.eventMode == 3) {//点击左按钮
                ((ConfirmDialogwithTitle) event.paramsBody).dismissSafe();
                super.onBackPressed();
            } else if (event.eventMode == 5) {//点击右按钮
                ((ConfirmDialogwithTitle) event.paramsBody).dismissSafe();
            }
        }
    }

    /**
     * 通过uri获取文件路径
     */
    private String getRealPathFromURI(Intent data) {
        Uri contentUri = data.getData();
        String[] proj = {MediaStore.Images.Media.DATA};
        // Asks the media provider for the file path column of the picked image.
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        String res = null;
        if (cursor == null) {
            res = contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int column_index = cursor.getColumnIndex(proj[0]);
                res = cursor.getString(column_index);
            } catch (Exception e) {//这里只处理路径错误
                res = contentUri.toString();
                if (res.startsWith("file:///")) {
                    res = contentUri.getPath();
                } else {
                    res = null;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return res;
    }

    @Override
    public void updataUI(IdentificationResultBean bean) {
        PicHolderBean holder_zhengjian = getPresenter().getPicBean(1);
        IdentificationResultBean.IdentityRightBean identity_right = bean.getIdentity_right();
        if (identity_right != null) {
            // Server status 2 maps to the local success status 2, and any other server status maps
            // to 4. A missing entry leaves that slot's current state as it is.
            holder_zhengjian.setHandleStatus(identity_right.getStatus() == 2 ? 2 : 4);
            holder_zhengjian.setPath(identity_right.getUrl());
        }
        PicHolderBean holder_fanmian = getPresenter().getPicBean(2);
        IdentificationResultBean.IdentityReverseBean identity_reverse = bean.getIdentity_reverse();
        if (identity_reverse != null) {
            holder_fanmian.setHandleStatus(identity_reverse.getStatus() == 2 ? 2 : 4);
            holder_fanmian.setPath(identity_reverse.getUrl());
        }
        PicHolderBean holder_shenqing = getPresenter().getPicBean(3);
        IdentificationResultBean.SurePicBean sure_pic = bean.getSure_pic();
        if (sure_pic != null) {
            holder_shenqing.setHandleStatus(sure_pic.getStatus() == 2 ? 2 : 4);
            holder_shenqing.setPath(sure_pic.getUrl());
        }
        PicHolderBean holder_xiangpian = getPresenter().getPicBean(4);
        IdentificationResultBean.PersonPhotoBean person_photo = bean.getPerson_photo();
        if (person_photo != null) {
            holder_xiangpian.setHandleStatus(person_photo.getStatus() == 2 ? 2 : 4);
            holder_xiangpian.setPath(person_photo.getUrl());
        }

        String remark = bean.getRemark();
        // The failure header is shown on every call, even when the server gave no remark. In that
        // case the content is set to an empty string.
        tip_title.setVisibility(View.VISIBLE);
        tip_title.setText("认证失败原因:");
        tv_tips_content.setVisibility(View.VISIBLE);
        tv_tips_content.setText(TextUtils.isEmpty(remark) ? "" : remark);

        // Redraws all four slots after their beans have been updated.
        updateItemUI(1);
        updateItemUI(2);
        updateItemUI(3);
        updateItemUI(4);
    }

    @Override
    public synchronized void updateItemUI(int picPosition) {
        int resource_defalt = R.drawable.finance_item_visa_bg;
        // Slot 1's views are the fallback. A position outside 1 to 4 therefore draws into slot 1,
        // using the generic background as placeholder.
        ImageView iv_pic = iv_pic1;
        ImageView iv_center = iv_center1;
        TextView tv_delete = tv_delete1;
        if (picPosition == 1) {
            iv_pic = iv_pic1;
            iv_center = iv_center1;
            tv_delete = tv_delete1;
            resource_defalt = R.drawable.id_1;
        } else if (picPosition == 2) {
            iv_pic = iv_pic2;
            iv_center = iv_center2;
            tv_delete = tv_delete2;
            resource_defalt = R.drawable.id_2;
        } else if (picPosition == 3) {
            iv_pic = iv_pic3;
            iv_center = iv_center3;
            tv_delete = tv_delete3;
            resource_defalt = R.drawable.id_3;
        } else if (picPosition == 4) {
            iv_pic = iv_pic4;
            iv_center = iv_center4;
            tv_delete = tv_delete4;
            resource_defalt = R.drawable.id_4;
        }


        PicHolderBean bean = getPresenter().getPicBean(picPosition);
        int status = bean.getHandleStatus();
        MyLog.e("tv_delete_temp", "picPosition:" + picPosition + ",handleStatus:" + status);
        // Status 0 shows the slot's placeholder scaled to fit, an add icon, and no label.
        if (status == 0) {//没有照片
            Glide.with(this).load(resource_defalt).fitCenter().into(iv_pic);
            iv_center.setVisibility(View.VISIBLE);
            iv_center.setImageResource(R.drawable.ico_add_normal);
            tv_delete.setVisibility(View.GONE);
            MyLog.e("tv_delete_temp", "picPosition:" + picPosition + ",GONE");
        }
        if (status == 2) {//处理成功
            Glide.with(this).load(bean.getImgPath()).centerCrop().into(iv_pic);
            iv_center.setVisibility(View.VISIBLE);
            iv_center.setImageResource(R.drawable.ok);
            tv_delete.setVisibility(View.VISIBLE);
            tv_delete.setText(String.valueOf("上传成功"));
            MyLog.e("tv_delete_temp", "picPosition:" + picPosition + ",上传成功,width:0,hight:0");
        }
        // Status 3 is a failed local upload, which the label retries through handleBottomBtn.
        if (status == 3) {//处理失败,重新处理
            Glide.with(this).load(bean.getImgPath()).centerCrop().into(iv_pic);
            iv_center.setVisibility(View.VISIBLE);
            iv_center.setImageResource(R.drawable.error);
            tv_delete.setVisibility(View.VISIBLE);
            tv_delete.setText(String.valueOf("请重新上传"));
            MyLog.e("tv_delete_temp", "picPosition:" + picPosition + ",请重新上传,width:0,hight:0");
        }
        // Status 4, set by updataUI for server results other than 2, is drawn the same as 3. Any
        // status other than 0, 2, 3 or 4 leaves the views unchanged.
        if (status == 4) {
            Glide.with(this).load(bean.getImgPath()).centerCrop().into(iv_pic);
            iv_center.setVisibility(View.VISIBLE);
            iv_center.setImageResource(R.drawable.error);
            tv_delete.setVisibility(View.VISIBLE);
            tv_delete.setText(String.valueOf("请重新上传"));
            MyLog.e("tv_delete_temp", "picPosition:" + picPosition + ",请重新上传,width:0,hight:0");
        }
    }

    @Override
    public void onFileSaved(String path) {
        // Unlike gallery results, camera results are applied at once instead of waiting for
        // onResume. An empty path only shows a toast and keeps the slot unchanged.
        if (!TextUtils.isEmpty(path)) {
            getPresenter().setBeanImgPath(picPosition, path);
        } else {
            Prompt.showToast("没有获取到照片路径，请重试!");
        }
    }
}
