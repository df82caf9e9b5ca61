/*
 * Shows the about screen: it sets the title-bar text, fills the version label, and closes itself
 * when the left title-bar icon is tapped.
 */
package com.selvovel.newcar2b.yxt.ui.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.yxt.utils.ApkUtils;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        TextView tv_title = (TextView) findViewById(R.id.tv_titlename);
        tv_title.setText("关于");
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        // The version text is set at runtime from ApkUtils rather than from the layout, so it
        // always matches what getVersionName returns for this context.
        tv_version.setText(ApkUtils.getVersionName(this));
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
