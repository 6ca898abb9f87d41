/*
 * Keeps the entered classroom in one static field. Both getters return that same object, and they
 * return null until setClassroom is called.
 */
package me.evtatia.iguitarenterprise.helper;

import me.evtatia.iguitarenterprise.model.ClassRoom;

/**
 * 当前进入的课堂, 由课堂页交给这里
 */
public class ClassroomHelper {

    private static ClassRoom classroom;

    public static void setClassroom(ClassRoom classroom) {
        ClassroomHelper.classroom = classroom;
    }

    public static ClassRoom getClassroom() {
        return classroom;
    }

    public static ClassRoom getCurrentClassRoomInfo() {
        return classroom;
    }
}
