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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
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
    private final Map<String, List<String>> collects = new ConcurrentHashMap<>();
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
        routes.put("nine/home", form -> data.get("nine"));
        routes.put("nine/goods", this::nineGoods);
        routes.put("collect/list", this::collectList);
        routes.put("collect/delete", this::collectDelete);
        routes.put("goods/recommend", this::recommend);
        routes.put("user/info", this::userInfo);
        routes.put("app/version", this::appVersion);
        routes.put("page/url", this::pageUrl);
        server.createContext("/page/", this::servePage);
        routes.put("ddq/rounds", form -> data.get("ddq_rounds"));
        routes.put("ddq/list", this::ddqList);
        routes.put("editor/page", form -> url() + "page/editor");
        server.createContext("/page/editor", this::editorPage);
        routes.put("home/classify", form -> data.get("classify"));
        routes.put("search/hot", form -> data.get("search_hot"));
        routes.put("home/float-ad", form -> data.get("float_ad"));
        routes.put("home/modules", this::homeModules);
        routes.put("home/coupon-times", this::couponTimes);
        routes.put("home/pick-goods", this::pickGoods);
        routes.put("message/count", this::messageCount);
        routes.put("goods/list", this::goodsList);
        routes.put("search/category", form -> searchCategories());
        routes.put("search/suggest", this::searchSuggest);
        routes.put("goods/search", form -> search(form.get("keyword")));
        routes.put("search/platform-url", form -> data.get("platform_search_url").getAsString()
                + URLEncoder.encode(form.get("keyword"), StandardCharsets.UTF_8));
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
        reply(exchange, code, "application/json", gson.toJson(answer));
    }

    private static void reply(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Answers an html page around body. */
    private static void replyHtml(HttpExchange exchange, int code, String body) throws IOException {
        reply(exchange, code, "text/html", "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>");
    }

    /** One page of the goods of a nine-nine category (field category) priced at most 9.9. */
    private Object nineGoods(Map<String, String> form) {
        JsonElement cids = null;
        for (JsonElement category : data.getAsJsonObject("nine").getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("id").getAsString().equals(form.get("category"))) {
                cids = category.getAsJsonObject().get("cids");
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject goods : goods()) {
            if (goods.get("price").getAsDouble() <= 9.9
                    && (cids.isJsonPrimitive() || cids.getAsJsonArray().contains(goods.get("cid")))) {
                list.add(goods);
            }
        }
        return page(list, form);
    }

    /** The ids of the user's entry under "collect" in shop.json (key goods: first favourites; invalid: those no longer valid). */
    private List<String> collectData(String name, String key) {
        List<String> ids = new ArrayList<>();
        for (JsonElement entry : data.getAsJsonArray("collect")) {
            if (entry.getAsJsonObject().get("user").getAsString().equals(name)) {
                for (JsonElement id : entry.getAsJsonObject().getAsJsonArray(key)) {
                    ids.add(id.getAsString());
                }
            }
        }
        return ids;
    }

    /** The signed-in user's favourite goods ids, kept by the server from the user's first request on. */
    private List<String> collect(Map<String, String> form) {
        String name = user(form);
        if (name == null) {
            throw new IllegalArgumentException("请先登录");
        }
        return collects.computeIfAbsent(name, key -> collectData(key, "goods"));
    }

    /** A goods as the favourites page shows it (FavoriteGoodsItem). */
    private static Map<String, Object> item(JsonObject goods) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", goods.get("id").getAsString());
        item.put("imageUrl", goods.get("pic").getAsString());
        item.put("title", goods.get("title").getAsString());
        item.put("originalPrice", goods.get("original_price").getAsDouble());
        item.put("couponPrice", goods.get("price").getAsDouble());
        item.put("couponValue", goods.get("coupon_value").getAsDouble());
        item.put("salesCount", goods.get("sales").getAsInt());
        return item;
    }

    private Object collectList(Map<String, String> form) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : collect(form)) {
            Map<String, Object> item = item(goods(id));
            item.put("invalid", collectData(user(form), "invalid").contains(id));
            list.add(item);
        }
        return list;
    }

    /** Removes the favourites of field ids (comma separated); answers those left. */
    private Object collectDelete(Map<String, String> form) {
        collect(form).removeAll(java.util.Arrays.asList(form.get("ids").split(",")));
        return collectList(form);
    }

    /** The ten best-selling goods. */
    private Object recommend(Map<String, String> form) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject one : rankGoods(new HashMap<>()).subList(0, 10)) {
            list.add(item(one));
        }
        return list;
    }

    /** The signed-in user: name, logo and the money saved so far (the user's entry under "user_info" in shop.json, or none). */
    private Object userInfo(Map<String, String> form) {
        String name = user(form);
        if (name == null) {
            throw new IllegalArgumentException("请先登录");
        }
        for (JsonElement entry : data.getAsJsonArray("user_info")) {
            if (entry.getAsJsonObject().get("name").getAsString().equals(name)) {
                return entry;
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", name);
        info.put("save_money", 0);
        return info;
    }

    /** The newest release under "app_version" (oldest first) newer than field version_code, or null. */
    private Object appVersion(Map<String, String> form) {
        JsonElement newer = null;
        for (JsonElement release : data.getAsJsonArray("app_version")) {
            if (release.getAsJsonObject().get("version_code").getAsInt() > number(form, "version_code", 0)) {
                newer = release;
            }
        }
        return newer;
    }

    /** A page under "personal_pages" by code: a page of the shopping platform (url) or one served here (html). */
    private JsonObject page(String code) {
        for (JsonElement page : data.getAsJsonArray("personal_pages")) {
            if (page.getAsJsonObject().get("code").getAsString().equals(code)) {
                return page.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no page " + code);
    }

    /** The URL of a page: the platform's (url), or page/<code> on this server (html). */
    private Object pageUrl(Map<String, String> form) {
        JsonObject page = page(form.get("code"));
        return page.has("url") ? page.get("url").getAsString() : url() + "page/" + form.get("code");
    }

    /** Serves the html of a page at page/<code>. */
    private void servePage(HttpExchange exchange) throws IOException {
        String html = page(exchange.getRequestURI().getPath().substring("/page/".length())).get("html").getAsString();
        replyHtml(exchange, 200, html);
    }

    /** The goods of one rush round (field round), as the app's DdqNewListBean entries. */
    private Object ddqList(Map<String, String> form) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement round : data.getAsJsonArray("ddq_rounds")) {
            if (round.getAsJsonObject().get("round").getAsString().equals(form.get("round"))) {
                for (JsonElement id : round.getAsJsonObject().getAsJsonArray("goods")) {
                    JsonObject goods = goods(id.getAsString());
                    Map<String, String> entry = new LinkedHashMap<>();
                    entry.put("goods_id", id.getAsString());
                    entry.put("image", goods.get("pic").getAsString());
                    entry.put("title", goods.get("title").getAsString());
                    entry.put("price", goods.get("price").getAsString());
                    entry.put("coupon_value", goods.get("coupon_value").getAsString());
                    entry.put("sell_num", goods.get("sales").getAsString());
                    entry.put("quan_num", goods.get("remain").getAsString());
                    list.add(entry);
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        return answer;
    }

    /** The editor's page: the goods that shop.json's "editor" names, with their prices. */
    private void editorPage(HttpExchange exchange) throws IOException {
        StringBuilder html = new StringBuilder("<h3>小编说</h3>");
        for (JsonElement id : data.getAsJsonArray("editor")) {
            JsonObject goods = goods(id.getAsString());
            html.append("<p>").append(goods.get("title").getAsString())
                    .append(" ¥").append(goods.get("price").getAsString()).append("</p>");
        }
        replyHtml(exchange, failing ? 500 : 200, html.toString());
    }

    /** The home modules; a goods_list of goods ids is answered with those goods, overdue 1 while in stock. */
    private Object homeModules(Map<String, String> form) {
        JsonArray modules = data.getAsJsonArray("home_modules").deepCopy();
        for (JsonElement module : modules) {
            JsonElement moduleData = module.getAsJsonObject().get("module_data");
            for (JsonElement entry : moduleData == null ? new JsonArray() : moduleData.getAsJsonArray()) {
                JsonArray list = new JsonArray();
                for (JsonElement id : entry.getAsJsonObject().getAsJsonArray("goods_list")) {
                    JsonObject goods = goods(id.getAsString()).deepCopy();
                    goods.addProperty("overdue", goods.get("remain").getAsInt() > 0 ? 1 : 0);
                    list.add(goods);
                }
                entry.getAsJsonObject().add("goods_list", list);
            }
        }
        return modules;
    }

    /** What the coupons of all goods saved so far: coupon value times sales. */
    private Object couponTimes(Map<String, String> form) {
        long saving = 0;
        for (JsonObject goods : goods()) {
            saving += Math.round(goods.get("coupon_value").getAsDouble() * goods.get("sales").getAsInt());
        }
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("coupon_num", saving);
        total.put("time", System.currentTimeMillis() / 1000);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("total_saving", List.of(total));
        return answer;
    }

    /** The home pick goods, named by id in home_pick. */
    private Object pickGoods(Map<String, String> form) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : data.getAsJsonArray("home_pick")) {
            list.add(goods(id.getAsString()));
        }
        return Map.of("list", list);
    }

    /** The number of unread messages. */
    private Object messageCount(Map<String, String> form) {
        int count = 0;
        for (JsonElement message : data.getAsJsonArray("messages")) {
            count += message.getAsJsonObject().get("read").getAsBoolean() ? 0 : 1;
        }
        return count;
    }

    /**
     * goods/list: the goods of classify cid in the order sort (0 as listed, 1 newest first by time,
     * 2 most sales first, 3 lowest price first), paged.
     */
    private Object goodsList(Map<String, String> form) {
        int cid = number(form, "cid", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject goods : goods()) {
            if (goods.get("cid").getAsInt() == cid) {
                list.add(goods);
            }
        }
        int sort = number(form, "sort", 0);
        if (sort > 0) {
            String key = new String[] {"", "time", "sales", "price"}[sort];
            Comparator<JsonObject> order = Comparator.comparingDouble(goods -> goods.get(key).getAsDouble());
            list.sort(sort == 3 ? order : order.reversed());
        }
        return page(list, form);
    }

    /** goods/search: the goods whose titles contain the keyword. */
    private List<JsonObject> search(String keyword) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject goods : goods()) {
            if (goods.get("title").getAsString().contains(keyword)) {
                list.add(goods);
            }
        }
        return list;
    }

    /** search/suggest: the titles of the goods that contain the keyword. */
    private Object searchSuggest(Map<String, String> form) {
        List<String> words = new ArrayList<>();
        for (JsonObject goods : search(form.get("keyword"))) {
            words.add(goods.get("title").getAsString());
        }
        return words;
    }

    /** search/category: the keyword sub-categories of the category tree, as search words. */
    private Object searchCategories() {
        List<Map<String, String>> words = new ArrayList<>();
        for (JsonElement category : data.getAsJsonArray("categories")) {
            for (JsonElement sub : category.getAsJsonObject().getAsJsonArray("sub_class")) {
                if (sub.getAsJsonObject().get("jump_type").getAsInt() != 1) {
                    continue;
                }
                Map<String, String> word = new LinkedHashMap<>();
                word.put("name", sub.getAsJsonObject().get("name").getAsString());
                word.put("describe", word.get("name"));
                words.add(word);
            }
        }
        return words;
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
    private List<JsonObject> rankGoods(Map<String, String> form) {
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
