/*
 * Shows a vertical list whose adapter comes from the presenter, and lets the user add an image
 * from the camera or the gallery. The presenter is created lazily, gets the launching intent to
 * set edit mode, and then supplies the adapter and the first data load. Gallery and camera
 * activity results only store a path and raise a flag, and onResume then hands that path to the
 * presenter. Images saved by the camera dialog go to the presenter at once through onFileSaved. In
 * edit mode, leaving the screen needs a confirmation.
 */
package com.selvovel.newcar2b.finance.vp.tabfourrentfix;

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

public class Visainfo4RentFixActivity extends BaseActivity implements Visainfo4RentFixContract.View,
        View.OnClickListener, CameraDialg2.FileSavedEventListener {

    /**
     * Null until getPresenter first runs, so every use goes through that method.
     */
    private Visainfo4RentFixContract.Presenter mPresenter;

    private List listTemp;
    private ImageView btn_back;
    private TextView tv_title;

    /**
     * When this request code returns OK, onActivityResult reads the image path from the
     * "KEY_IMGPATH" extra.
     */
    public final int REQUEST_CODE_CAMERA = 126;
    public final int REQUEST_CODE_GALLERY = 127;
    private Uri outputFileUri;
    private AddImgAdatper2 adapterTemp;
    /**
     * Set by onActivityResult and cleared in onResume, so each stored path reaches the presenter
     * once, after the activity is resumed.
     */
    private boolean needOnResumeEvent;

    private RecyclerView rv_list;

    /**
     * Builds the presenter on first call and passes this activity as both constructor arguments.
     * Later calls return the same instance.
     */
    Visainfo4RentFixContract.Presenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new Visainfo4RentFixPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_layout_visainfo4);
        initBase();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_left:
                onBackPressed();
                break;
        }
    }

    /**
     * setEditMode receives the launching intent before the adapter is requested and before
     * firstRefreshData runs.
     */
    private void initBase() {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        btn_back = (ImageView) findViewById(R.id.iv_left);
        tv_title = (TextView) findViewById(R.id.tv_titlename);
        tv_title.setText("放车进件资料");
        btn_back.setOnClickListener(this);

        getPresenter().setEditMode(getIntent());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(layoutManager);

        rv_list.setAdapter(getPresenter().getContentAdapter());

        getPresenter().firstRefreshData();
    }

    @Override
    protected void onDestroy() {
        // Frees Glide's in-memory image cache as the screen goes away.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In edit mode only the dialog's right button goes on to the superclass back handling. The
        // left button just dismisses the dialog and keeps the screen open.
        if (!getPresenter().getEditMode()) {//查看模式，直接backpress
            super.onBackPressed();
        } else {
            final ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
            dialogFragment.setCancelable(true, false);
            dialogFragment.setTitle("温馨提示").setLeftText("取消").setRightText("确定").setMessage("当前页没有保存,是否继续返回？").setEventListener(new ConfirmDialogFragment.EventListener() {
                @Override
                public void onLeftClick() {
                    dialogFragment.dismissSafe();
                }

                @Override
                public void OnRightClick() {
                    dialogFragment.dismissSafe();
                    Visainfo4RentFixActivity.super.onBackPressed();
                }
            }).showSafe(getSupportFragmentManager(), "confirm");
        }
    }


    /**
     * Position 0 opens the camera dialog, whose saved file comes back through onFileSaved.
     * Position 1 starts the system image picker under REQUEST_CODE_GALLERY.
     */
    @Override
    public void showSelectDialog() {
        final ListDialogFragment dialog = new ListDialogFragment();
        dialog.setCancelable(true, false);
        dialog.setWithdMode(1);
        dialog.setItems(new String[]{getString(R.string.camera_taking), getString(R.string.camera_selection)}, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismissSafe();
                if (position == 0) {
                    //照相
                    CameraDialg2 cameraDialog = CameraDialg2.newInstance();
                    if (cameraDialog != null) {
                        cameraDialog.showSafe(getSupportFragmentManager(), "dialog_camera");
                    }
                } else if (position == 1) {
                    //图库动作
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    dialog.dismissSafe();
                    startActivityForResult(intent, REQUEST_CODE_GALLERY);
                }
            }
        }).showSafe(getSupportFragmentManager(), "selectPic");
    }

    /**
     * Returns early when there is no result intent. Non-OK results and other request codes leave
     * filePath and the flag unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null)
            return;

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            needOnResumeEvent = true;
            filePath = data.getStringExtra("KEY_IMGPATH");
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_GALLERY) {
            needOnResumeEvent = true;
            filePath = getRealPathFromURI(data);
        }
    }

    /**
     * Path from the last accepted activity result. It is null when the gallery URI cannot be
     * resolved, and it is still passed on in onResume.
     */
    private String filePath;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the presenter call, so a later resume without a new result
        // adds nothing.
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
                // An empty result makes getString throw, which sends control to the catch below.
                cursor.moveToFirst();
                int column_index = cursor.getColumnIndex(proj[0]);
                return cursor.getString(column_index);
            } catch (Exception e) {
                String path = contentUri.toString();
                if (path.startsWith("file:///")) {
                    return contentUri.getPath();
                }
            } finally {
                // Runs on every path, including the return inside try, so the cursor is always
                // closed.
                if (cursor != null)
                    cursor.close();
            }
        }
        return null;
    }


    /**
     * 拍照保存完成后的回调，路径为空时提示重试
     */
    @Override
    public void onFileSaved(String path) {
        // Unlike activity results, a saved camera path reaches the presenter immediately, without
        // waiting for onResume.
        if (!TextUtils.isEmpty(path)) {
            getPresenter().addPicCompelete(path);
        } else {
            Prompt.showToast("没有获取到照片路径，请重试!");
        }
    }
}
