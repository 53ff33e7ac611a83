// Stand-in for the channel's outside login and pay SDK (can't be had here).
package com.stvgame.ysdk.model;

public class GameAccount {
    public final String roleId, roleName, zone;

    public GameAccount(String roleId, String roleName, String zone) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.zone = zone;
    }
}
