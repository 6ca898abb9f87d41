/*
 * Sends classroom screen commands to the server as form-encoded POST requests. Each public method
 * names a path and its key-value pairs, and post does the work on a new thread. It encodes the
 * pairs, posts them, reads the whole body, parses it with Gson and hands the result to the
 * callback through a main-looper Handler. Every request has its own thread, so answers to two
 * requests may arrive in either order.
 */
package me.evtatia.iguitarenterprise.network;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.evtatia.iguitarenterprise.model.APIResult;
import me.evtatia.iguitarenterprise.setting.Cfg;
import me.evtatia.iguitarenterprise.util.LogUtil;

import org.firefox.event.ICallBack;

/**
 * 服务器接口. 请求在后台线程发出, 应答在主线程回调; 没有应答时回调 null.
 * 根地址是 Cfg.API_URL_BASE, 系统属性 api.url.base 可以指向别处.
 */
public class API {

    private final ICallBack<APIEvent<APIResult>> callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public API(ICallBack<APIEvent<APIResult>> callBack) {
        this.callBack = callBack;
    }

    /**
     * 同步老师屏幕
     */
    public void syncScreen(String classroomId, String thingId, boolean isThing, String coursewareId, String materialId) {
        // isThing is sent as the text true or false.
        post("classroom/sync_screen", "classroom_id", classroomId, "thing_id", thingId,
                "is_thing", String.valueOf(isThing), "courseware_id", coursewareId, "material_id", materialId);
    }

    /**
     * 取消同步
     */
    public void asyncScreen(String classroomId, String coursewareId, String materialId) {
        post("classroom/async_screen", "classroom_id", classroomId, "courseware_id", coursewareId, "material_id", materialId);
    }

    /**
     * 锁屏或解锁学生屏幕
     */
    public void lockScreen(String classroomId, boolean lock, String coursewareId, String materialId) {
        // lock chooses between two paths, and the other pairs are the same either way.
        post(lock ? "classroom/lock_screen" : "classroom/unlock_screen",
                "classroom_id", classroomId, "courseware_id", coursewareId, "material_id", materialId);
    }

    private void post(final String path, final String... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                APIEvent<APIResult> event = null;
                try {
                    Uri.Builder form = new Uri.Builder();
                    // params holds alternating names and values, so i steps by two. For example
                    // ("a","1","b","x y") encodes as a=1&b=x%20y.
                    for (int i = 0; i < params.length; i += 2) {
                        form.appendQueryParameter(params[i], params[i + 1]);
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(
                            System.getProperty("api.url.base", Cfg.API_URL_BASE) + path).openConnection();
                    // Connecting and reading each get ten seconds before the request fails.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream os = conn.getOutputStream();
                    os.write(form.build().getEncodedQuery().getBytes("UTF-8"));
                    os.close();
                    // An error status or any network failure throws here and lands in the catch
                    // with event still null.
                    InputStream is = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = is.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    is.close();
                    event = new APIEvent<>();
                    event.rawString = body.toString("UTF-8");
                    event.result = new Gson().fromJson(event.rawString, APIResult.class);
                } catch (Exception e) {
                    // Any failure, including a body that Gson cannot parse, leaves event null, so
                    // the callback then receives null.
                    LogUtil.dv("API " + path + " failed: " + e);
                }
                final APIEvent<APIResult> answer = event;
                // The callback runs exactly once per request and on the main thread, so it may
                // touch views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.CallBackFunction(answer);
                    }
                });
            }
        }).start();
    }
}
