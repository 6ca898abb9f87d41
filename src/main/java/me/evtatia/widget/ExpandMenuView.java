/*
 * Vertical menu of four buttons built from two parallel arrays, each button firing a named event.
 * Listeners are kept in a map from event name to a list. A click passes the clicked button to
 * every listener of its event in registration order.
 */
package me.evtatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.evtatia.iguitarenterprise.R;

import org.firefox.event.ICallBack;

/**
 * 课堂控制菜单: 每个按钮把它的事件发给用 AddEventListener 注册的监听
 */
public class ExpandMenuView extends LinearLayout {

    private static final String[] EVENTS = {"click_lock_screen", "click_unlock_screen", "click_sync_screen", "click_async_screen"};
    /**
     * LABELS[i] labels the button for EVENTS[i], so both arrays must keep the same length and
     * order.
     */
    private static final int[] LABELS = {R.string.lock_screen, R.string.unlock_screen, R.string.sync_screen, R.string.async_screen};

    private final Map<String, List<ICallBack>> listeners = new HashMap<>();

    public ExpandMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < EVENTS.length; i++) {
            final String event = EVENTS[i];
            Button button = new Button(context);
            button.setText(LABELS[i]);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An event with no listeners does nothing.
                    if (listeners.containsKey(event)) {
                        for (ICallBack callBack : listeners.get(event)) {
                            callBack.CallBackFunction(v);
                        }
                    }
                }
            });
            addView(button);
        }
    }

    /**
     * Any name may be registered, but only the four in EVENTS are ever fired. For example,
     * click_sync_screen fires from the third button.
     */
    public void AddEventListener(String event, ICallBack callBack) {
        if (!listeners.containsKey(event)) {
            listeners.put(event, new ArrayList<ICallBack>());
        }
        // 同一个监听只注册一次
        if (!listeners.get(event).contains(callBack)) {
            listeners.get(event).add(callBack);
        }
    }
}
