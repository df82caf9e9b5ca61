// Stand-in for Umeng's ShareAction: a share board dialog that passes the link to the system share sheet.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.shareboard.share.Utils_Share;

public class ShareAction {
    private final Activity activity;
    private final String url, title, des;
    private final Utils_Share.ShareEventListener listener;
    private AlertDialog board;

    /**
     * Umeng's ShareAction takes just the activity and gets its content from builder calls.
     */
    public ShareAction(Activity activity, String url, String title, String des, Utils_Share.ShareEventListener listener) {
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.des = des;
        this.listener = listener;
    }

    public void open() {
        board = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(des + "\n" + url)
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onStart();
                        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, title + " " + url);
                        activity.startActivity(Intent.createChooser(send, title));
                        // onResult fires once the chooser opens, shared or not; Umeng reports
                        // through UMShareListener.
                        listener.onResult();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    public void close() {
        if (board != null) {
            board.dismiss();
        }
    }
}
