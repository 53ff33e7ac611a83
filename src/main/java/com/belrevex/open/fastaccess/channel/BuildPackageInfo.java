package com.belrevex.open.fastaccess.channel;

/** The build's package settings, read from assets/build_package_info.json. */
public class BuildPackageInfo {
    public ChannelInfo channelInfo;
    public String serverUrl;
    public String notifyUrl;

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
