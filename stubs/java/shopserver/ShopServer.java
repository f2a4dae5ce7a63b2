// Stand-in for the app's backend server, which is not part of this project: a small HTTP server
// that answers the app's form POSTs (route in field r) from stubs/data/shop.json.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShopServer {

    /** One route: the request's form fields in, the response's data out. */
    interface Route {
        Object answer(Map<String, String> form);
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new Gson();
    final JsonObject data;
    /** While set, every request fails with HTTP 500 (a server out of order). */
    public volatile boolean failing;

    private ShopServer(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        routes.put("home/agg-class", form -> data.get("categories"));
    }

    /** Starts on 127.0.0.1 and a free port, with the data of stubs/data/shop.json. */
    public static ShopServer start() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/data/shop.json"), StandardCharsets.UTF_8)) {
            ShopServer shop = new ShopServer(new JsonParser().parse(reader).getAsJsonObject());
            shop.server.start();
            return shop;
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Route route = routes.get(form.get("r"));
        int code = 200;
        Map<String, Object> answer = new LinkedHashMap<>();
        if (failing) {
            code = 500;
        } else if (route == null) {
            answer.put("status", 404);
            answer.put("msg", "no route " + form.get("r"));
        } else {
            answer.put("status", 0);
            answer.put("data", route.answer(form));
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
