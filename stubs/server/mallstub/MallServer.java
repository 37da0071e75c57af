// Stand-in for the mall's backend server, which cannot be had here: it answers the
// app's POSTed {"request": NAME, "param": {...}} bodies from mall-data.json.
package mallstub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalTime;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MallServer {
    private static byte[] png;

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JsonObject data, mall;
    private final String base;
    private final Map<String, JsonObject> tokens = new HashMap<>();      // token -> user
    private final Map<String, Set<String>> favs = new HashMap<>();       // token -> "type:oid"
    private final Map<String, List<JsonObject>> carts = new HashMap<>(); // token -> rows {id,gid,pid,num}
    private int nextRow = 1;
    private volatile Clock clock = Clock.systemDefaultZone();

    private MallServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(MallServer.class.getResourceAsStream("mall-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        mall = data.getAsJsonObject("mall");
        for (JsonElement u : data.getAsJsonArray("users")) tokens.put(s(u, "token"), u.getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/img/", ex -> send(ex, 200, "image/png", png()));
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server with a fresh copy of the data on 127.0.0.1; port 0 picks a free port. */
    public static MallServer start(int port) {
        try {
            return new MallServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() { return base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Clock used by BUSINESS (open hours); defaults to the system clock in the local zone. */
    public void setClock(Clock c) { clock = c; }

    public static void main(String[] args) {
        MallServer m = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(m.url());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
            String page = "<html><body><h1>" + ex.getRequestURI().getPath().replace("<", "&lt;") + "</h1><p>商城占位页</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject out;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject in = JsonParser.parseString(body).getAsJsonObject();
            JsonElement p = in.get("param");
            out = answer(s(in, "request"), p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject());
        } catch (RuntimeException e) {
            out = no("");
        }
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static synchronized byte[] png() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.LIGHT_GRAY);
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bos);
            png = bos.toByteArray();
        }
        return png;
    }

    // ---- protocol ----

    private synchronized JsonObject answer(String req, JsonObject p) {
        String mid = s(p, "mid");
        if (!(req.equals("BUSINESS") && mid.isEmpty()) && !mid.equals(s(mall, "mid"))) return no("");
        String token = s(p, "token");
        JsonObject user = tokens.get(token);
        switch (req) {
            case "MALLINFO": {
                JsonObject shop = find("shops", "uid", s(mall, "banner"));
                JsonObject links = mall.getAsJsonObject("links"), c = mall.getAsJsonObject("contact");
                return ok(o("pic", abs(s(shop, "pic")), "uid", s(shop, "uid"), "app_name", s(shop, "app_name"),
                        "links", o("news", abs(s(links, "news")), "movie", abs(s(links, "movie"))),
                        "contact", o("phone", s(c, "phone"), "address", s(c, "address"))));
            }
            case "LOGIN": {
                for (JsonElement u : arr("users"))
                    if (!s(p, "phone").isEmpty() && s(u, "phone").equals(s(p, "phone")) && s(u, "password").equals(s(p, "password")))
                        return ok(o("token", s(u, "token"), "cid", s(u, "cid"), "phone", s(u, "phone")));
                return no("");
            }
            case "SHOPLIST": {
                String city = s(p, "type");
                JsonArray res = new JsonArray();
                for (JsonElement sh : arr("shops")) {
                    if (!bool(sh, "joined") || !(city.isEmpty() || city.equals("0") || city.equals(s(sh, "city")))) continue;
                    JsonArray three = new JsonArray();
                    for (JsonObject g : goods("uid", s(sh, "uid")))
                        if (three.size() < 3) three.add(o("id", s(g, "id"), "name", s(g, "name"), "picture", pic(g)));
                    res.add(o("uid", s(sh, "uid"), "app_name", s(sh, "app_name"), "pic", abs(s(sh, "pic")), "threegood", three));
                }
                return list(res);
            }
            case "MALLTYPE": {
                JsonArray res = new JsonArray();
                for (JsonElement t : arr("types")) res.add(o("id", s(t, "id"), "name", s(t, "name")));
                return list(res);
            }
            case "TYPETWO": {
                JsonObject t = find("types", "id", s(p, "id"));
                if (t == null) return no("");
                JsonArray son = new JsonArray();
                for (JsonElement x : t.getAsJsonArray("son"))
                    son.add(o("id", s(x, "id"), "name", s(x, "name"), "img", abs(s(x, "img"))));
                return ok(o("son", son, "ad_img", abs(s(t, "ad_img")), "ad_url", abs(s(t, "ad_url"))));
            }
            case "GLIST": {
                String uid = s(p, "uid"), id = s(p, "id");
                if (uid.isEmpty() && id.isEmpty()) return no("");
                return list(rows(uid.isEmpty() ? goods("subtype", id) : goods("uid", uid)));
            }
            case "SEARCH": {
                String kw = s(p, "keyword").trim();
                if (kw.isEmpty()) return no("");
                List<JsonObject> hits = new ArrayList<>();
                for (JsonElement g : arr("goods")) if (s(g, "name").contains(kw)) hits.add(g.getAsJsonObject());
                return list(rows(hits));
            }
            case "GINFO": {
                JsonObject g = find("goods", "id", s(p, "gid"));
                if (g == null) return no("");
                JsonObject shop = find("shops", "uid", s(g, "uid")), v = variant(g, s(p, "pid"));
                JsonArray pics = new JsonArray(), attrs = new JsonArray();
                for (JsonElement x : g.getAsJsonArray("pics")) pics.add(abs(x.getAsString()));
                for (JsonElement a : g.getAsJsonArray("attrs")) attrs.add(o("pid", s(a, "pid"), "name", s(a, "name")));
                String start = s(g, "start");
                return ok(o("id", s(g, "id"), "uid", s(g, "uid"), "shop_name", s(shop, "app_name"), "shop_logo", abs(s(shop, "pic")),
                        "name", s(g, "name"), "price", s(v != null ? v : g, "price"), "oprice", s(g, "oprice"),
                        "integral", s(g, "integral"), "integral_price", s(g, "integral_price"), "sold", s(g, "sold"),
                        "stock", s(v != null ? v : g, "stock"), "warranty", s(g, "warranty"), "info", s(g, "info"),
                        "pics", pics, "start", start.isEmpty() ? "0" : start, "attrs", attrs,
                        "phone", s(g, "phone"), "address", s(g, "address")));
            }
            case "BUSINESS": {
                JsonObject shop = find("shops", "uid", s(p, "uid"));
                if (shop == null) return no("");
                LocalTime t = LocalTime.now(clock);
                int now = t.getHour() * 60 + t.getMinute();
                boolean open = false;
                JsonArray hours = new JsonArray();
                for (JsonElement h : shop.getAsJsonArray("hours")) {
                    hours.add(o("start", s(h, "start"), "end", s(h, "end")));
                    open |= num(s(h, "start")) <= now && now < num(s(h, "end"));
                }
                return open ? ok(hours) : no(hours);
            }
            case "SHOPINMALL": {
                JsonObject shop = find("shops", "uid", s(p, "sid"));
                return shop != null && bool(shop, "joined") ? ok("") : no("");
            }
            case "STOREINFO": {
                String uid = s(p, "uid");
                JsonObject sh = find("shops", "uid", uid);
                if (sh == null) return no("");
                int fans = num(s(sh, "fans"));
                for (Set<String> f : favs.values()) if (f.contains("2:" + uid)) fans++;
                boolean collect = user != null && favs.getOrDefault(token, Set.of()).contains("2:" + uid);
                return ok(o("uid", uid, "app_name", s(sh, "app_name"), "pic", abs(s(sh, "pic")), "brand", abs(s(sh, "brand")),
                        "info", s(sh, "info"), "address", s(sh, "address"), "phone", s(sh, "phone"),
                        "fans", String.valueOf(fans), "goods", String.valueOf(goods("uid", uid).size()),
                        "newIn", s(sh, "newIn"), "discount", s(sh, "discount"), "news", s(sh, "news"),
                        "collect", collect ? "Y" : "N"));
            }
            case "ITEMLIST": {
                JsonObject sh = find("shops", "uid", s(p, "uid"));
                if (sh == null) return no("");
                List<JsonObject> gs = new ArrayList<>();
                for (JsonElement id : sh.getAsJsonArray("recommend")) {
                    JsonObject g = find("goods", "id", id.getAsString());
                    if (g != null) gs.add(g);
                }
                return list(rows(gs));
            }
            case "SECTIONLIST": {
                JsonObject sh = find("shops", "uid", s(p, "uid"));
                if (sh == null) return no("");
                JsonArray res = new JsonArray();
                for (JsonElement x : sh.getAsJsonArray("sections"))
                    res.add(o("name", s(x, "name"), "des", s(x, "des"), "img", abs(s(x, "img"))));
                return list(res);
            }
            case "AFAV": {
                String type = s(p, "type"), oid = s(p, "oid");
                if (user == null) return no("");
                if (type.equals("1") ? find("goods", "id", oid) == null
                        : !type.equals("2") || find("shops", "uid", oid) == null) return no("");
                favs.computeIfAbsent(token, k -> new LinkedHashSet<>()).add(type + ":" + oid);
                return ok("");
            }
            case "ADDCAR": {
                JsonObject g = find("goods", "id", s(p, "gid"));
                String pid = s(p, "pid");
                if (user == null || g == null) return no("");
                JsonObject v = variant(g, pid);
                if (!pid.isEmpty() && v == null) return no("");
                int stock = num(s(v != null ? v : g, "stock"));
                List<JsonObject> cart = carts.computeIfAbsent(token, k -> new ArrayList<>());
                for (JsonObject r : cart)
                    if (s(r, "gid").equals(s(g, "id")) && s(r, "pid").equals(pid)) {
                        int n = num(s(r, "num")) + 1;
                        if (n > stock) return no("");
                        r.addProperty("num", String.valueOf(n));
                        return ok("");
                    }
                if (stock < 1) return no("");
                cart.add(o("id", String.valueOf(nextRow++), "gid", s(g, "id"), "pid", pid, "num", "1"));
                return ok("");
            }
            case "SHOPPINGCAR": {
                List<JsonObject> cart = carts.getOrDefault(token, List.of());
                if (user == null || cart.isEmpty()) return no("");
                Map<String, JsonArray> byShop = new LinkedHashMap<>();
                for (JsonObject r : cart) {
                    JsonObject g = find("goods", "id", s(r, "gid")), v = variant(g, s(r, "pid"));
                    byShop.computeIfAbsent(s(g, "uid"), k -> new JsonArray()).add(o("id", s(r, "id"), "gid", s(g, "id"),
                            "name", s(g, "name") + (v != null ? " " + s(v, "name") : ""), "price", s(v != null ? v : g, "price"),
                            "num", s(r, "num"), "picture", pic(g)));
                }
                JsonArray res = new JsonArray();
                byShop.forEach((uid, rows) -> res.add(o("uid", uid, "shop_name", s(find("shops", "uid", uid), "app_name"), "cartList", rows)));
                return ok(res);
            }
            case "DELCAR": {
                List<JsonObject> cart = carts.get(token);
                return user != null && cart != null && cart.removeIf(r -> s(r, "id").equals(s(p, "id"))) ? ok("") : no("");
            }
            case "ORDERSTATUS": {
                if (user == null) return no("");
                Map<String, Integer> n = new HashMap<>();
                for (JsonElement x : user.getAsJsonArray("orders")) n.merge(s(x, "state"), 1, Integer::sum);
                return ok(o("unpay", String.valueOf(n.getOrDefault("unpay", 0)), "wait", String.valueOf(n.getOrDefault("wait", 0)),
                        "road", String.valueOf(n.getOrDefault("road", 0))));
            }
            case "QMJF": {
                JsonObject u = find("users", "cid", s(p, "cid"));
                return u == null ? no("") : ok(o("qmjifen", s(u, "integral")));
            }
            case "ADDRESSLIST": {
                if (user == null) return no("");
                JsonArray res = new JsonArray();
                for (JsonElement a : user.getAsJsonArray("addresses"))
                    res.add(o("id", s(a, "id"), "name", s(a, "name"), "phone", s(a, "phone"), "address", s(a, "address")));
                return list(res);
            }
            default:
                return no("");
        }
    }

    // ---- helpers ----

    private JsonArray arr(String name) { return data.getAsJsonArray(name); }

    private JsonObject find(String array, String key, String val) {
        for (JsonElement e : arr(array)) if (!val.isEmpty() && s(e, key).equals(val)) return e.getAsJsonObject();
        return null;
    }

    private List<JsonObject> goods(String key, String val) {
        List<JsonObject> res = new ArrayList<>();
        for (JsonElement g : arr("goods")) if (s(g, key).equals(val)) res.add(g.getAsJsonObject());
        return res;
    }

    private JsonArray rows(List<JsonObject> gs) {
        JsonArray res = new JsonArray();
        for (JsonObject g : gs)
            res.add(o("id", s(g, "id"), "uid", s(g, "uid"), "name", s(g, "name"), "price", s(g, "price"), "picture", pic(g)));
        return res;
    }

    private static JsonObject variant(JsonObject g, String pid) {
        if (g == null || pid.isEmpty()) return null;
        for (JsonElement a : g.getAsJsonArray("attrs")) if (s(a, "pid").equals(pid)) return a.getAsJsonObject();
        return null;
    }

    private String pic(JsonObject g) {
        JsonArray pics = g.getAsJsonArray("pics");
        return pics.size() == 0 ? "" : abs(pics.get(0).getAsString());
    }

    /** Relative data URLs are made absolute with this server's base; "" stays "". */
    private String abs(String rel) {
        if (rel.isEmpty() || rel.startsWith("http://") || rel.startsWith("https://")) return rel;
        return base + (rel.startsWith("/") ? rel.substring(1) : rel);
    }

    private static String s(JsonElement o, String key) {
        if (o == null || !o.isJsonObject()) return "";
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean bool(JsonElement o, String key) { return s(o, key).equals("true"); }

    private static int num(String v) {
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            if (kv[i + 1] instanceof JsonElement) r.add((String) kv[i], (JsonElement) kv[i + 1]);
            else r.addProperty((String) kv[i], (String) kv[i + 1]);
        return r;
    }

    private static JsonObject reply(int code, Object result) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.add("result", result instanceof JsonElement ? (JsonElement) result : new JsonPrimitive((String) result));
        return r;
    }

    private static JsonObject ok(Object result) { return reply(1000, result); }

    private static JsonObject no(Object result) { return reply(1001, result); }

    private static JsonObject list(JsonArray a) { return a.size() == 0 ? no("") : ok(a); }
}
