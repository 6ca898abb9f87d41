/*
 * Stand-in for the app's server, on this machine only: a small HTTP server that takes the
 * classroom control commands (POST /classroom/lock_screen, unlock_screen, sync_screen,
 * async_screen with form fields), keeps what each classroom was told and answers
 * {"code":0,"msg":...}. Point the app at it with the system property api.url.base = getUrl().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class ClassroomServer implements HttpHandler {

    private final HttpServer server;
    // classroom id -> what it was told last: locked, synced, courseware_id, material_id, ...
    private final Map<String, Map<String, String>> classrooms = new ConcurrentHashMap<>();

    public ClassroomServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/classroom/", this);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Map<String, String> getClassroom(String id) {
        return classrooms.get(id);
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String command = exchange.getRequestURI().getPath().substring("/classroom/".length());
        Map<String, String> form = new TreeMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String id = form.get("classroom_id");
        int status = 200;
        String answer;
        if (!"POST".equals(exchange.getRequestMethod()) || id == null || id.isEmpty()) {
            status = 400;
            answer = "{\"code\":1,\"msg\":\"bad request\"}";
        } else if (command.matches("(un)?lock_screen|(a)?sync_screen")) {
            Map<String, String> state = classrooms.computeIfAbsent(id, k -> new TreeMap<String, String>());
            synchronized (state) {
                state.putAll(form);
                if (command.endsWith("lock_screen")) {
                    state.put("locked", String.valueOf(command.startsWith("lock")));
                } else {
                    state.put("synced", String.valueOf(command.startsWith("sync")));
                }
            }
            answer = "{\"code\":0,\"msg\":\"" + command + " ok\"}";
        } else {
            status = 404;
            answer = "{\"code\":1,\"msg\":\"unknown command\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
