/*
 * Read-only classroom record. id feeds getClassRoomId, and start_uid is compared with the user's
 * uid in UserHelper.isMyStartedClassRoom.
 */
package me.evtatia.iguitarenterprise.model;

import java.util.List;

/**
 * 课堂: 老师, 正在上的教材和开始上课的人
 */
public class ClassRoom {
    private String id;
    private String material_id;
    private String start_uid;
    private List<BaseUserInfo> teachers_info;

    public String getId() {
        return id;
    }

    public String getMaterial_id() {
        return material_id;
    }

    public String getStart_uid() {
        return start_uid;
    }

    public List<BaseUserInfo> getTeachers_info() {
        return teachers_info;
    }
}
