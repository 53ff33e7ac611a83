package com.belrevex.open.fastaccess.channel;

public class UserLoginResponse {
    public String uid;
    public String token;
}
