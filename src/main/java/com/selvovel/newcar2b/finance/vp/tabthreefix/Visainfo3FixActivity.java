/*
 * Hosts a vertical list screen whose content, edit state and submission live in a presenter; the
 * activity wires the views, forwards the launch intent and supplies picture paths.
 * showSelectDialog offers two routes for a picture. A path delivered to onFileSaved goes to the
 * presenter at once. A gallery pick returns through onActivityResult, which only records the path
 * and sets a flag so that onResume hands it over. In edit mode, leaving the screen goes through a
 * confirmation dialog.
 */
package com.selvovel.newcar2b.finance.vp.tabthreefix;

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

public class Visainfo3FixActivity extends BaseActivity implements Visainfo3FixContract.View, View.OnClickListener, CameraDialg2.FileSavedEventListener {

    private ImageView btn_back;
    private TextView tv_title;
    private RecyclerView rv_list;

    /**
     * True from a successful result in onActivityResult until the next onResume consumes it.
     */
    private boolean needOnResumeEvent;

    /**
     * Request codes that tell the two result sources apart in onActivityResult; only the gallery
     * code is used to start an activity here.
     */
    public final int REQUEST_CODE_CAMERA = 0x7e;
    public final int REQUEST_CODE_GALLERY = 0x7f;
    private Uri outputFileUri;
    private List listTemp;
    /**
     * Path recorded in onActivityResult and held until onResume; it can be null when the gallery
     * lookup fails.
     */
    private String filePath;
    private AddImgAdatper2 adapterTemp;


    private Visainfo3FixContract.Presenter mPresenter;

    /**
     * Creates the presenter on the first call and returns that same instance afterwards, so every
     * caller in this class shares one presenter.
     */
    Visainfo3FixContract.Presenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new Visainfo3FixPresenter(this, this);
        }
        return mPresenter;
    }

    private int getResId() {
        return R.layout.finance_layout_mvp_visainfo3;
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
        tv_title.setText("中间环节进件资料");
        btn_back.setOnClickListener(this);
        // The launch intent reaches the presenter before the adapter is requested and the first
        // data load runs.
        getPresenter().setEditMode(getIntent());

        LinearLayoutManager visa3Manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(visa3Manager);
        rv_list.setAdapter(getPresenter().getContentAdapter());
        getPresenter().firstRefreshData();
    }

    @Override
    public void onBackPressed() {
        if (!getPresenter().getEditMode()) {
            super.onBackPressed();
        } else {
            final ConfirmDialogFragment dialogQVisa = new ConfirmDialogFragment();
            dialogQVisa.setCancelable(true, false);
            dialogQVisa.setTitle("温馨提示").setLeftText("取消").setRightText("确定").setMessage("当前页没有保存,是否继续返回？").setEventListener(new ConfirmDialogFragment.EventListener() {

                @Override
                public void onLeftClick() {
                    dialogQVisa.dismissSafe();
                }

                @Override
                public void OnRightClick() {
                    dialogQVisa.dismissSafe();
                    // Calls the superclass directly; calling onBackPressed() here would re-enter
                    // this override and open the dialog again.
                    Visainfo3FixActivity.super.onBackPressed();
                }
            }).showSafe(getSupportFragmentManager(), "confirm");
        }
    }

    @Override
    public void showSelectDialog() {
        final ListDialogFragment dialog = new ListDialogFragment();
        dialog.setCancelable(true, false);
        dialog.setWithdMode(1);
        dialog.setItems(new String[]{getString(R.string.camera_taking), getString(R.string.camera_selection)}, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismissSafe();
                // Item 0 takes a photo and item 1 picks from the gallery, matching the order of
                // the two strings passed to setItems.
                if (position == 0) {
                    CameraDialg2 cameraDialog = CameraDialg2.newInstance();
                    if (cameraDialog != null) {
                        cameraDialog.showSafe(getSupportFragmentManager(), "dialog_camera");
                    }
                } else if (position == 1) {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    dialog.dismissSafe();
                    startActivityForResult(pickIntent, REQUEST_CODE_GALLERY);
                }
            }

        }).showSafe(getSupportFragmentManager(), "selectPic");

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing result intent ends handling here, so nothing is recorded and onResume adds
        // nothing.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            String result = data.getStringExtra("KEY_IMGPATH");
            // Only the path is stored; the presenter call waits for onResume, which Android runs
            // after onActivityResult when returning to this activity.
            needOnResumeEvent = true;
            filePath = result;

        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_GALLERY) {
            needOnResumeEvent = true;
            filePath = getRealPathFromURI(data);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (needOnResumeEvent) {
            // The flag is cleared before the call so a later resume cannot add the same path
            // twice.
            needOnResumeEvent = false;
            getPresenter().addPicCompelete(filePath);
        }
    }

    /**
     * Resolves a gallery result to a file path by reading the MediaStore DATA column for the
     * returned uri; when the resolver gives no cursor, the uri's own path is used.
     */
    private String getRealPathFromURI(Intent data) {
        Uri contentUri = data.getData();

        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            try {
                // On an empty cursor or a missing column the read below can throw, which sends
                // control to the catch block.
                cursor.moveToFirst();
                int column_index = cursor.getColumnIndex(proj[0]);
                return cursor.getString(column_index);
            } catch (Exception e) {
                // fall back to the path of a "file:///" uri
                String tempPath = contentUri.toString();
                if (tempPath.startsWith("file:///")) {
                    tempPath = contentUri.getPath();
                    return tempPath;
                }
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void onFileSaved(String path) {
        // Paths from this callback reach the presenter without waiting for onResume; a null or
        // empty path shows a retry toast instead.
        if (!TextUtils.isEmpty(path)) {
            getPresenter().addPicCompelete(path);
        } else {
            Prompt.showToast("没有获取到照片路径，请重试!");
        }
    }

    @Override
    protected void onDestroy() {
        // Drops Glide's in-memory image cache as the screen goes away.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }
}
