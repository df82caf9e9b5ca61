/*
 * Shows one clue's details and lets the user act on it. The cid and type from the launching intent
 * drive a detail request, and its result decides which buttons and which of two form sections
 * appear. The buttons open the handling screen for a result or the history screen, and tapping the
 * phone text opens the dialer. When the handling screen returns OK, the details reload on the next
 * resume. For phone clues, a recording can be fetched as Base64, written to the cache folder and
 * played through one MediaPlayer, with each tap toggling playback.
 */
package com.selvovel.newcar2b.yxt.ui.homecluemanage;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.yxt.model.DataHelper;
import com.selvovel.newcar2b.yxt.model.bean.ClueDetailBean;
import com.selvovel.newcar2b.yxt.model.bean.ClueTapeBean;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;
import com.selvovel.newcar2b.yxt.ui.cluehandle.ClueHandleActivity;
import com.selvovel.newcar2b.yxt.ui.cluehandlehistory.ClueHandleHistoryActivity;
import com.selvovel.newcar2b.yxt.utils.Base64Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClueDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the handling screen's result.
     */
    private static final int CODE_REQUEST_HANDLE = 0x1b;
    private String cid, type;
    private ImageView iv_left;
    private TextView tv_titlename;
    private TextView tv_btn_left;
    private TextView tv_btn_right;
    private TextView tv_comm_phone;
    private LinearLayout ll_tel;
    private TextView tv_tel_time;
    private TextView tv_tel_phone;
    private TextView tv_tel_tape;
    private TextView tv_tel_local;
    private TextView tv_tel_consult_date;
    private LinearLayout ll_imp;
    private TextView tv_imp_modle;
    private TextView tv_imp_name;
    private TextView tv_imp_buyway;
    private TextView tv_imp_note;
    private TextView tv_imp_local;
    private TextView tv_imp_date;
    /**
     * Created on the first playback and then reused; it is reset before each new source, and
     * onDestroy releases it and sets it to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Cache-folder prefix ending in a slash; it is computed on the first decode and reused for
     * every recording file.
     */
    private String mFilePath;
    /**
     * Set when the handling screen reports RESULT_OK and cleared by onResume, which then reloads
     * the details once.
     */
    private boolean needOnResumeEvent;
    private boolean handled;

    @Override
    protected void saveFieldStateForReCreate(Bundle outState) {
        super.saveFieldStateForReCreate(outState);
        // Stored under the same keys the intent extras use, so the restore hook below reads them
        // back after the activity is recreated.
        outState.putString("cid", cid);
        outState.putString("type", type);
    }

    @Override
    protected void restoreFieldStateFromSaved(Bundle savedInstanceState) {
        super.restoreFieldStateFromSaved(savedInstanceState);
        cid = savedInstanceState.getString("cid");
        type = savedInstanceState.getString("type");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResId());
        // Must come before onUIReady, which builds its request from cid and type.
        initMembers();
        initView();
        onUIReady();
    }

    private void initMembers() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        cid = intent.getStringExtra("cid");

    }

    private void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_titlename.setText(getString(R.string.clue_details));
        tv_btn_left = (TextView) findViewById(R.id.tv_btn_left);
        tv_btn_right = (TextView) findViewById(R.id.tv_btn_right);
        tv_btn_right.setOnClickListener(this);
        tv_btn_left.setOnClickListener(this);
        tv_comm_phone = (TextView) findViewById(R.id.tv_comm_phone);
        tv_comm_phone.setOnClickListener(this);
        ll_tel = (LinearLayout) findViewById(R.id.ll_tel);
        tv_tel_time = (TextView) findViewById(R.id.tv_tel_time);
        tv_tel_phone = (TextView) findViewById(R.id.tv_tel_phone);
        tv_tel_tape = (TextView) findViewById(R.id.tv_tel_tape);
        tv_tel_tape.setOnClickListener(this);
        tv_tel_local = (TextView) findViewById(R.id.tv_tel_local);
        tv_tel_consult_date = (TextView) findViewById(R.id.tv_tel_consult_date);
        ll_imp = (LinearLayout) findViewById(R.id.ll_imp);
        tv_imp_modle = (TextView) findViewById(R.id.tv_imp_modle);
        tv_imp_name = (TextView) findViewById(R.id.tv_imp_name);
        tv_imp_buyway = (TextView) findViewById(R.id.tv_imp_buyway);
        tv_imp_note = (TextView) findViewById(R.id.tv_imp_note);
        tv_imp_local = (TextView) findViewById(R.id.tv_imp_local);
        tv_imp_date = (TextView) findViewById(R.id.tv_imp_date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_btn_left:
                toPageHandleClue();
                break;
            case R.id.tv_btn_right:
                toPageHandleHistory();
                break;
            case R.id.tv_comm_phone:
                toCallThisnum();
                break;
        }
    }

    private void toPageHandleClue() {
        Intent intent = new Intent(this, ClueHandleActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("type", type);
        // Started for a result so that onActivityResult can learn the clue was handled and
        // schedule a reload.
        startActivityForResult(intent, CODE_REQUEST_HANDLE);
    }

    private void toPageHandleHistory() {
        Intent intent = new Intent(this, ClueHandleHistoryActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only sets the flag; the reload itself happens in onResume, which runs after a returned
        // result, once the screen is active again.
        if (requestCode == CODE_REQUEST_HANDLE && resultCode == Activity.RESULT_OK) {
            needOnResumeEvent = true;
        }
    }

    private void onUIReady() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // An empty type or cid is left out of the parameters rather than sent as an empty value.
        if (!TextUtils.isEmpty(type))
            params.put("type", type);
        if (!TextUtils.isEmpty(cid))
            params.put("cid", cid);
        DataHelper.getInstance().api().apipull_cule_detail(this, params, getCallBack_pull());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needOnResumeEvent) {
            // Cleared before reloading, so later resumes, such as returning from the history
            // screen, do not fetch again.
            needOnResumeEvent = false;
            onUIReady();
        }
    }

    private void toCallThisnum() {
        String phone = tv_comm_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Prompt.showToast(getString(R.string.phone_invalid));
        } else {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    /**
     * onUIReady hands this callback to every detail request. A response whose data is null leaves
     * the screen as it was; otherwise updateUI redraws it.
     */
    public JsonCallback<ClueDetailBean> getCallBack_pull() {
        return new JsonCallback<ClueDetailBean>() {
            @Override
            public void onSuccess(JsonBean<ClueDetailBean> jsonBean, String msg) {
                ClueDetailBean bean = jsonBean.getData();
                if (bean == null) {
                    return;
                }
                updateUI(bean);
            }
        };
    }

    private void updateUI(ClueDetailBean bean) {
        String tmp;
        int intValue;
        String phone = bean.getTel();
        String area = bean.getArea();
        String date = bean.getDate();
        int handleState = bean.getHandleState();
        int haslog = bean.getHaslog();
        boolean btnR1_visible = false;
        boolean btnR2_visible;

        // 处理线索按钮
        intValue = handleState;
        // Only handleState -1 shows the handle button; a value such as 0 or 1 sets it to GONE,
        // which removes it from the layout.
        switch (intValue) {
            case -1:
                btnR1_visible = true;
                break;
            default:
                btnR1_visible = false;
                break;
        }

        // 处理查看信息按钮
        intValue = haslog;
        // Only haslog 1 shows the history button; any other value hides it the same way.
        switch (intValue) {
            case 1:
                btnR2_visible = true;
                break;
            default:
                btnR2_visible = false;
                break;
        }

        // 设置电话信息
        tmp = phone;
        tv_comm_phone.setText(TextUtils.isEmpty(tmp) ? "" : tmp);
        tv_btn_left.setVisibility(btnR1_visible ? View.VISIBLE : View.GONE);
        tv_btn_right.setVisibility(btnR2_visible ? View.VISIBLE : View.GONE);

        // 设置表单
        if ("tel".equals(type)) {
            // The intent's type picks the section, not the response: "tel" shows the call section,
            // "order" shows the other one, and any other type makes neither visible here.
            ll_tel.setVisibility(View.VISIBLE);
            tmp = bean.getTalkTime();
            tv_tel_time.setText(TextUtils.isEmpty(tmp) ? "" : tmp);
            tmp = bean.getCallNumber();
            tv_tel_phone.setText(TextUtils.isEmpty(tmp) ? "" : tmp);
            tmp = area;
            tv_tel_local.setText(TextUtils.isEmpty(tmp) ? "" : tmp);
            tmp = date;
            tv_tel_consult_date.setText(TextUtils.isEmpty(tmp) ? "" : tmp);
            // A tape value of 1 enables the view so taps reach getTape. Any other value sets the
            // alternative label and disables the view, which then receives no clicks.
            if (bean.getTape() == 1) {
                tv_tel_tape.setText(String.valueOf("点击收听"));
                tv_tel_tape.setEnabled(true);

            } else {
                tv_tel_tape.setText(String.valueOf("暂无录音"));
                tv_tel_tape.setEnabled(false);
            }

            // Replaces the listener set in initView, so taps on this view now go to getTape; each
            // reload sets it again.
            tv_tel_tape.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTape();
                }
            });
        }
        if ("order".equals(type)) {
            ll_imp.setVisibility(View.VISIBLE);
            tmp = bean.getLikeMode();
            tv_imp_modle.setText(TextUtils.isEmpty(tmp) ? "" : tmp);
            tmp = bean.getCustomerName();
            tv_imp_name.setText(TextUtils.isEmpty(tmp) ? "" : tmp);
            tmp = bean.getIsFinaceNeeds();
            tv_imp_buyway.setText(TextUtils.isEmpty(tmp) ? "" : tmp);
            tmp = bean.getContent();
            tv_imp_note.setText(TextUtils.isEmpty(tmp) ? "" : tmp);
            tmp = area;
            tv_imp_local.setText(TextUtils.isEmpty(tmp) ? "" : tmp);
            tmp = date;
            tv_imp_date.setText(TextUtils.isEmpty(tmp) ? "" : tmp);
        }
    }

    private void getTape() {
        // A tap while the recording plays stops it, resets the player and restores the idle label
        // instead of fetching again, so the view acts as a play/stop toggle.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            tv_tel_tape.setText(String.valueOf("点击收听"));
            return;
        }
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("cid", cid);
        DataHelper.getInstance().api().apipull_get_tape(ClueDetailActivity.this, params, new JsonCallback<ClueTapeBean>() {
            @Override
            public void onSuccess(JsonBean<ClueTapeBean> jsonBean, String msg) {
                if (jsonBean == null || jsonBean.getData() == null) {
                    return;
                }
                String content = jsonBean.getData().getContent();
                // An empty content string is ignored, so nothing is written or played.
                if (!TextUtils.isEmpty(content)) {
                    decodeMediaFile(content);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    public void decodeMediaFile(String content) {
        if (TextUtils.isEmpty(mFilePath)) {
            // Computed only once; the trailing slash lets the file name be appended directly.
            mFilePath = getCacheDir().getAbsolutePath() + "/";
        }
        Date date = new Date();
        // The timestamp goes down to seconds, with the hour written as 1 to 24 ("kk"), so decodes
        // made in different seconds get different file names.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddkkmmss");
        String fileName = "audio_" + dateFormat.format(date) + ".mp3";
        try {
            Base64Utils.decoderBase64File(content, mFilePath + fileName);
            Log.e("MediaPlayerHelper", "path= " + mFilePath + fileName);
        } catch (Exception e) {
            Log.e("MediaPlayerHelper", "base64 decode failed!");
            e.printStackTrace();
            return;
        }
        setPlayDataAndPlay(mFilePath + fileName);
    }

    public void setPlayDataAndPlay(String str) {
        // The same stop toggle as in getTape, applied when this public method is reached while
        // audio is playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            tv_tel_tape.setText(String.valueOf("点击收听"));
            return;
        }
        Uri audioUri = Uri.parse(str);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            // reset returns a reused player to the idle state that setDataSource requires; a newly
            // created player is already idle.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(ClueDetailActivity.this, audioUri);
        } catch (IOException e) {
            Prompt.showToast("播放器初始化失败:" + e.getMessage());
            e.printStackTrace();
            return;
        }
        tv_tel_tape.setText("音频加载中");
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        //异步,后台准备
        mediaPlayer.prepareAsync();

        // Playback starts only when preparation finishes, which also updates the label. The
        // completion listener stops and resets the player, so the next tap fetches and prepares
        // the recording again.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                ClueDetailActivity.this.mediaPlayer.start();
                Prompt.showToast("开始播放");
                tv_tel_tape.setText("播放中,点击停止");
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ClueDetailActivity.this.mediaPlayer.stop();
                ClueDetailActivity.this.mediaPlayer.reset();
                tv_tel_tape.setText("点击收听");
            }
        });
    }

    private int getResId() {
        return R.layout.activity_clue_detail_cl;
    }

}
