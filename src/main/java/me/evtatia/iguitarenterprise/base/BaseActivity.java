/*
 * Base activity whose getAPIRequest builds a fresh API on every call, and each one reports every
 * answer to the given callback on the main thread.
 */
package me.evtatia.iguitarenterprise.base;

import android.app.Activity;

import me.evtatia.iguitarenterprise.model.APIResult;
import me.evtatia.iguitarenterprise.network.API;
import me.evtatia.iguitarenterprise.network.APIEvent;

import org.firefox.event.ICallBack;

/**
 * 所有页面的基类
 */
public class BaseActivity extends Activity {

    public API getAPIRequest(ICallBack<APIEvent<APIResult>> callBack) {
        return new API(callBack);
    }
}
