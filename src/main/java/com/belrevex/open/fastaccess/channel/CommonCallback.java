package com.belrevex.open.fastaccess.channel;

public interface CommonCallback {
    void process(String msg);
}
