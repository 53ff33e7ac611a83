package com.belrevex.open.fastaccess.channel;

public class ChannelInfo {
    /** The channel's own settings, a JSON text. */
    public String extendInfo;

    public String getExtendInfo() {
        return extendInfo;
    }
}
