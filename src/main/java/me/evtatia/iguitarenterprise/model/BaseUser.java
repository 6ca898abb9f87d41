/*
 * Plain holder of a user's uid, nickname and avatar. TeacherListDialog shows each nickname as one
 * row.
 */
package me.evtatia.iguitarenterprise.model;

public class BaseUser {
    private String uid;
    private String nickname;
    private String avatar;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
