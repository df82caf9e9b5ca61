/*
 * Network callback that streams a response body into a file in the given directory, creating the
 * directory when it is absent, and returns that file. parseNetworkResponse copies in 8 KB reads.
 * When the body length is known, it posts each running byte total to the main thread as an
 * inProgress call, which subclasses may override. onBefore is a similar empty hook.
 */
package com.selvovel.updatelib.http;

import android.os.Handler;
import android.os.Looper;

import com.selvovel.updatelib.utils.CloseUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/** Saves the response body to destDir/destFileName, reporting bytes written on the main thread. */
public abstract class MyFileCallback extends Callback {
    private final String mDestDir;
    private final String mDestFileName;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public MyFileCallback(String destDir, String destFileName) {
        mDestDir = destDir;
        mDestFileName = destFileName;
    }

    public void onBefore(Request request, int id) {
    }

    public void inProgress(long progress, long total, int id) {
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        File dir = new File(mDestDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, mDestFileName);
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = response.body().byteStream();
            final long total = response.body().contentLength();
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            long sum = 0;
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                // Copied into a final local because the posted Runnable captures it while sum
                // keeps changing.
                final long done = sum;
                // contentLength reports -1 when the length is unknown, and 0 means an empty body;
                // neither posts progress.
                if (total > 0) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            inProgress(done, total, id);
                        }
                    });
                }
            }
            out.flush();
            return file;
        } finally {
            CloseUtils.close(in);
            CloseUtils.close(out);
        }
    }
}
