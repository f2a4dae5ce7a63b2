// Stand-in for the app's backend server, which is not part of this project: a small HTTP server
// that answers the app's form POSTs (route in field r) from stubs/data/shop.json.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ShopServer {

    /** One route: the request's form fields in, the response's data out. */
    interface Route {
        Object answer(Map<String, String> form);
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private final Map<String, String> users = new ConcurrentHashMap<>();
    final JsonObject data;
    /** While set, every request fails with HTTP 500 (a server out of order). */
    public volatile boolean failing;

    private ShopServer(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        routes.put("home/agg-class", form -> data.get("categories"));
        routes.put("goods/detail", form -> goods(form.get("id")));
        routes.put("user/login", this::login);
        routes.put("half-fare/rounds", form -> data.get("half_fare"));
        routes.put("half-fare/goods", this::halfFareGoods);
        routes.put("rank/categories", this::rankCategories);
        routes.put("rank/goods", this::rankGoods);
    }

    /** Starts on 127.0.0.1 and a free port, with the data of stubs/data/shop.json. */
    public static ShopServer start() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/data/shop.json"), StandardCharsets.UTF_8)) {
            ShopServer shop = new ShopServer(new JsonParser().parse(reader).getAsJsonObject());
            shop.server.start();
            return shop;
        }
    }

    /** All goods of shop.json, in the file's order. */
    List<JsonObject> goods() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement goods : data.getAsJsonArray("goods")) {
            list.add(goods.getAsJsonObject());
        }
        return list;
    }

    JsonObject goods(String id) {
        for (JsonObject goods : goods()) {
            if (goods.get("id").getAsString().equals(id)) {
                return goods;
            }
        }
        return null;
    }

    static int number(Map<String, String> form, String key, int otherwise) {
        String value = form.get(key);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    /** One page of items (fields page, from 1, and page_size, 10 by default) and the total. */
    static Map<String, Object> page(List<?> items, Map<String, String> form) {
        int size = number(form, "page_size", 10);
        int from = Math.min(items.size(), (number(form, "page", 1) - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", items.subList(from, Math.min(items.size(), from + size)));
        page.put("total", items.size());
        return page;
    }

    /** Sign-in: any non-empty name gets a token; the server knows the user by it from then on. */
    private Object login(Map<String, String> form) {
        String name = form.get("name");
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException("请输入用户名");
        }
        String token = UUID.randomUUID().toString();
        users.put(token, name.trim());
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("name", name.trim());
        answer.put("token", token);
        return answer;
    }

    /** The signed-in user of a request (its token field), or null. */
    String user(Map<String, String> form) {
        return users.get(form.get("token"));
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
            try {
                answer.put("data", route.answer(form));
                answer.put("status", 0);
            } catch (IllegalArgumentException e) {
                answer.put("status", 1);
                answer.put("msg", e.getMessage());
            }
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The goods of one half-price round (field round) at their half price, a page at a time. */
    private Object halfFareGoods(Map<String, String> form) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement round : data.getAsJsonArray("half_fare")) {
            if (round.getAsJsonObject().get("round").getAsString().equals(form.get("round"))) {
                for (JsonElement item : round.getAsJsonObject().getAsJsonArray("goods")) {
                    JsonObject goods = goods(item.getAsJsonObject().get("id").getAsString()).deepCopy();
                    goods.add("price", item.getAsJsonObject().get("price"));
                    list.add(goods);
                }
            }
        }
        return page(list, form);
    }

    /** The ranking's categories: 全部 (cid 0), then the classifies. */
    private Object rankCategories(Map<String, String> form) {
        JsonArray list = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("cid", 0);
        all.addProperty("name", "全部");
        list.add(all);
        list.addAll(data.getAsJsonArray("classify"));
        return list;
    }

    /** The goods of a category (field cid, 0 for all), the most sold first. */
    private Object rankGoods(Map<String, String> form) {
        int cid = number(form, "cid", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject goods : goods()) {
            if (cid == 0 || goods.get("cid").getAsInt() == cid) {
                list.add(goods);
            }
        }
        list.sort((a, b) -> b.get("sales").getAsInt() - a.get("sales").getAsInt());
        return list;
    }
}
