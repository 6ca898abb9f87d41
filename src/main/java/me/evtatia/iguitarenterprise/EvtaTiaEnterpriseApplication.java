/*
 * Gives the rest of the app one Application object, one shared event bus and the current classroom
 * id.
 */
package me.evtatia.iguitarenterprise;

import android.app.Application;

import com.squareup.otto.Bus;

import me.evtatia.iguitarenterprise.helper.ClassroomHelper;
import me.evtatia.iguitarenterprise.model.ClassRoom;

public class EvtaTiaEnterpriseApplication extends Application {

    private static EvtaTiaEnterpriseApplication instance;
    // 全局唯一的事件总线
    private static final Bus singleBus = new Bus();

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until Android has run this onCreate.
        instance = this;
    }

    public static EvtaTiaEnterpriseApplication getInstance() {
        return instance;
    }

    public static Bus getSingleBus() {
        return singleBus;
    }

    /**
     * 当前课堂的id
     */
    public String getClassRoomId() {
        ClassRoom classRoom = ClassroomHelper.getCurrentClassRoomInfo();
        // Null when no classroom has been handed to ClassroomHelper.
        return classRoom == null ? null : classRoom.getId();
    }
}
