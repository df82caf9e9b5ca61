/*
 * Screen that shows the rental form as a vertical list and routes picture picking for it. The
 * presenter is created lazily and shared by every caller, including the submit row, which reaches
 * it by casting its context to this activity. The presenter asks for a picture through
 * showSelectDialog. A saved camera shot comes in through onFileSaved and goes straight to the
 * presenter. A result under either request code is stored in onActivityResult and handed over in
 * onResume. Back press asks for confirmation while in edit mode.
 */
package com.selvovel.newcar2b.finance.vp.tabtworentfix;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.function.cameradialog.CameraDialg2;
import com.selvovel.newcar2b.commom.function.dialog.ConfirmDialogFragment;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;
import com.selvovel.newcar2b.finance.widget.ListDialogFragment;

import java.util.List;

public class Visainfo2RentFixActivity extends BaseActivity
        implements Visainfo2RentFixContract.View, View.OnClickListener, CameraDialg2.FileSavedEventListener {

    private Visainfo2RentFixContract.Presenter mPresenter;
    private String filePath;
    private Uri outputFileUri;
    private AddImgAdatper2 adapterTemp;
    private List listTemp;

    // 用于中途切换到图册获取图片
    public final int REQUEST_CODE_CAMERA = 0B1111110;
    /**
     * The binary literals are 126 for the camera and 127 for the gallery. onActivityResult tells
     * results apart only by these codes.
     */
    public final int REQUEST_CODE_GALLERY = 0B1111111;
    private boolean needOnResumeEvent;// 图片结果在 onResume 中处理

    private ImageView btn_back;
    private TextView tv_title;
    private RecyclerView rv_list;

    /**
     * Package-private so holders in this package can reach it; the presenter is created with this
     * activity as both context and view.
     */
    Visainfo2RentFixContract.Presenter getPresenter() {
        if (mPresenter == null) mPresenter = new Visainfo2RentFixPresenter(this, this);
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_layout_visainfo4);
        initBase();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_left:

                onBackPressed();


                break;
        }
    }

    private void initBase() {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        btn_back = (ImageView) findViewById(R.id.iv_left);
        tv_title = (TextView) findViewById(R.id.tv_titlename);
        tv_title.setText("放款进件资料");
        btn_back.setOnClickListener(this);
        // onBackPressed later reads this same mode to decide whether to ask before leaving.
        getPresenter().setEditMode(getIntent());
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(llm);
        rv_list.setAdapter(getPresenter().getContentAdapter());


        getPresenter().firstRefreshData();


    }

    @Override
    public void onBackPressed() {
        //完备返回弹窗的触发条件.  取值
        boolean editMode = getPresenter().getEditMode();
        // Outside edit mode, back closes the screen at once; in edit mode, a confirm dialog
        // decides.
        if (!editMode) {
            super.onBackPressed();
            return;
        }
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        dialogFragment.setCancelable(true, false);
        dialogFragment
                .setTitle("温馨提示")
                .setLeftText("取消")
                .setRightText("确定")
                .setMessage("当前页没有保存,是否继续返回？")
                .setEventListener(new ConfirmDialogFragment.EventListener() {
                    @Override
                    public void onLeftClick() {
                        dialogFragment.dismissSafe();
                    }

                    @Override
                    public void OnRightClick() {
                        dialogFragment.dismissSafe();
                        // Calls the superclass directly because calling onBackPressed here would
                        // show this dialog again.
                        Visainfo2RentFixActivity.super.onBackPressed();
                    }
                })
                .showSafe(getSupportFragmentManager(), "confirm");
    }

    @Override
    public void showSelectDialog() {
        // 弹出拍照选择框
        ListDialogFragment dialog = new ListDialogFragment();
        dialog.setCancelable(true, false);
        dialog.setWithdMode(1);
        dialog.setItems(new String[]{getString(R.string.camera_taking), getString(R.string.camera_selection)}, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismissSafe();
                        // Item 0 shows CameraDialg2, whose FileSavedEventListener this activity
                        // implements; item 1 starts the gallery picker under REQUEST_CODE_GALLERY.
                        if (position == 0) {
                            //相机
                            CameraDialg2 dialg = CameraDialg2.newInstance();
                            if (dialg != null) {
                                dialg.showSafe(getSupportFragmentManager(), "dialog_camera");
                            }
                            return;
                        }
                        if (position == 1) {//图库
                            Intent intent;
                            intent = new Intent("android.intent.action.PICK",
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            dialog.dismissSafe();
                            startActivityForResult(intent, REQUEST_CODE_GALLERY);
                        }
                    }
                }).showSafe(getSupportFragmentManager(), "selectPic");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing result intent ends here. Only RESULT_OK with one of the two request codes
        // stores a path and sets the flag.
        if (data == null) return;
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            needOnResumeEvent = true;
            filePath = data.getStringExtra("KEY_IMGPATH");
            return;
        }

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_GALLERY) {
            needOnResumeEvent = true;
            filePath = getRealPathFromURI(data);
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before the call delivers each stored path once, even if the activity
        // resumes again later.
        if (needOnResumeEvent) {
            needOnResumeEvent = false;
            getPresenter().addPicCompelete(filePath);
        }
    }

    private String getRealPathFromURI(Intent data) {
        Uri contentUri = data.getData();
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int column_index = cursor
                        .getColumnIndex(proj[0]);
                return cursor.getString(column_index);
            } catch (Exception e) {
                String path = data.getData().toString();
                if (path.startsWith("file:///")) {
                    return data.getData().getPath();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    @Override
    public void onFileSaved(String imagePath) {
        // An empty path from the camera gives a retry toast instead of reaching the presenter.
        if (!TextUtils.isEmpty(imagePath)) {
            getPresenter().addPicCompelete(imagePath);
        } else {
            Prompt.showToast("没有获取到照片路径，请重试!");
        }
    }

    @Override
    protected void onDestroy() {
        // Frees Glide's in-memory image cache as the screen is torn down.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }
}
