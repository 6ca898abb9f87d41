/*
 * Read-only user record filled from server data. UserHelper reads uid and group from it.
 */
package me.evtatia.iguitarenterprise.model;

/**
 * 用户信息. group 为 Cfg 中的 USER_GROUP_*
 */
public class BaseUserInfo {
    private String id;
    private String uid;
    private String name;
    private String nickname;
    private String avatar;
    /**
     * Stays -1 when the data carries no group.
     */
    private int group = -1;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGroup() {
        return group;
    }
}
