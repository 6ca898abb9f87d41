/*
 * Builds a view holder by reflection: one instance, with each declared field filled from the
 * window's view whose id constant in idClass has the field's name.
 */
package org.firefox.utils;

import android.view.Window;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class GetViewUtils {

    /**
     * 创建 holder, 把它的每个字段设为 id 与字段同名的视图.
     * 内部类的 holder 以窗口所属的页面为外部实例.
     */
    public static Object CreateViewByHolder(Window window, Class<?> holderClass, Class<?> idClass) {
        try {
            Constructor<?> constructor = holderClass.getDeclaredConstructors()[0];
            constructor.setAccessible(true);
            // A constructor with parameters is taken to need only the enclosing instance, so the
            // window's context must be that outer page; any other signature fails and comes out as
            // the RuntimeException.
            Object holder = constructor.getParameterTypes().length == 0
                    ? constructor.newInstance() : constructor.newInstance(window.getContext());
            for (Field field : holderClass.getDeclaredFields()) {
                // Synthetic fields, such as the hidden reference to the outer instance, have no
                // matching id and must keep their value.
                if (field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                // getField needs a public static int constant with exactly the field's name; a
                // missing name or a view of the wrong type throws, while an id absent from the
                // window sets null.
                field.set(holder, window.findViewById(idClass.getField(field.getName()).getInt(null)));
            }
            return holder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
