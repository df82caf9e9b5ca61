// Stand-in for Walle's ChannelInfo.
package com.meituan.android.walle;

/**
 * Walle's also holds extra info.
 */
public class ChannelInfo {
    private final String channel;

    ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
