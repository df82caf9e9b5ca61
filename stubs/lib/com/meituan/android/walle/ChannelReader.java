// Stand-in for Walle's ChannelReader: an unsigned build carries no channel block.
package com.meituan.android.walle;

import java.io.File;

public final class ChannelReader {
    public static ChannelInfo get(File apkFile) {
        return null;
    }
}
