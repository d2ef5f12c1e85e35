/*
 * start() reads data.json once, binds the server and keeps its address in a static field, so later
 * calls return that address without building another server. Each post to /api.php is decoded into
 * a form map, dispatched on its "method" field and answered as JSON under the key "HD_WALLPAPER";
 * an unknown method gets a one-entry array with "success" set to "0". List requests pass through
 * wallpapers(), which filters and sorts the entries from data.json, and then page(), which cuts
 * them into pages of nine. The image paths built by image(JSONObject) are answered by
 * image(HttpExchange), which renders a 64 by 64 PNG.
 */
package dope.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the wallpaper API server, which cannot be had: it answers the app's form posts
 * from data.json beside it, filtering, sorting and paging for real, and serves each image as a
 * plain one-colour PNG named by its colour (images/RRGGBB.png). It binds 127.0.0.1 on a free port.
 */
public class ApiServer {
    static final int PAGE_SIZE = 9;
    private static String url;
    private final JSONObject data;

    private ApiServer(JSONObject data) {
        this.data = data;
    }

    /** Starts the one server of this process on first call; returns the API's address. */
    public static synchronized String start() throws Exception {
        if (url == null) {
            String json = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
            ApiServer api = new ApiServer(new JSONObject(json));
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/api.php", exchange -> {
                try {
                    api.answer(exchange);
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            });
            server.createContext("/images/", api::image);
            server.setExecutor(Executors.newFixedThreadPool(4));
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api.php";
        }
        return url;
    }

    private void answer(HttpExchange exchange) throws IOException, JSONException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        String method = form.getOrDefault("method", ""), type = form.getOrDefault("type", "");
        String search = form.getOrDefault("search_text", "").toLowerCase();
        int page = Integer.parseInt(form.getOrDefault("page", "1"));
        Object answer;
        switch (method) {
            case "get_home": {
                List<JSONObject> walls = wallpapers(type, "", "", "latest");
                List<JSONObject> featured = new ArrayList<>();
                for (JSONObject wall : walls) if (wall.getBoolean("featured")) featured.add(wall);
                JSONObject home = new JSONObject();
                home.put("featured_wallpaper", new JSONArray(featured));
                home.put("latest_wallpaper", new JSONArray(walls.subList(0, Math.min(6, walls.size()))));
                walls = wallpapers(type, "", "", "popular");
                home.put("popular_wallpaper", new JSONArray(walls.subList(0, Math.min(6, walls.size()))));
                home.put("category", categories());
                answer = home;
                break;
            }
            case "get_category":
                answer = categories();
                break;
            case "get_wallpapers":
                answer = page(wallpapers(type, form.getOrDefault("cat_id", ""), search, form.getOrDefault("order", "")), page);
                break;
            case "get_check_favorite":
            case "search_gif": {
                List<JSONObject> gifs = new ArrayList<>();
                for (JSONObject gif : list("gifs")) {
                    if (gif.getString("tags").contains(search)) {
                        gifs.add(new JSONObject().put("id", gif.get("id").toString()).put("gif_image", image(gif)));
                    }
                }
                answer = page(gifs, page);
                break;
            }
            default:
                answer = new JSONArray().put(new JSONObject().put("success", "0").put("MSG", "Unknown method: " + method));
        }
        send(exchange, "application/json", new JSONObject().put("HD_WALLPAPER", answer).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The wallpapers of the type (any when ""), category and search text, in the order asked. */
    private List<JSONObject> wallpapers(String type, String cid, String search, String order) throws JSONException {
        Map<String, String> names = new HashMap<>();
        for (JSONObject category : list("categories")) names.put(category.getString("cid"), category.getString("name"));
        List<JSONObject> walls = new ArrayList<>();
        for (JSONObject w : list("wallpapers")) {
            String name = names.get(w.getString("cid"));
            if ((type.isEmpty() || type.equals(w.getString("type"))) && (cid.isEmpty() || cid.equals(w.getString("cid")))
                    && (name + "," + w.getString("tags")).toLowerCase().contains(search)) {
                walls.add(new JSONObject().put("id", w.get("id").toString()).put("cid", w.getString("cid"))
                        .put("category_name", name).put("wallpaper_image", image(w)).put("wallpaper_image_thumb", image(w))
                        .put("total_views", w.get("views").toString()).put("total_rate", w.get("votes").toString())
                        .put("rate_avg", w.get("rate").toString()).put("wall_tags", w.getString("tags"))
                        .put("wallpaper_type", w.getString("type")).put("wall_colors", "#" + w.getString("color"))
                        .put("featured", w.getBoolean("featured")));
            }
        }
        String key = order.equals("popular") ? "total_views" : order.equals("rated") ? "rate_avg" : "id";
        walls.sort(Comparator.comparingDouble((JSONObject w) -> w.optDouble(key)).reversed());
        return walls;
    }

    private JSONArray categories() throws JSONException {
        JSONArray categories = new JSONArray();
        for (JSONObject c : list("categories")) {
            categories.put(new JSONObject().put("cid", c.getString("cid")).put("category_name", c.getString("name"))
                    .put("category_image", image(c)));
        }
        return categories;
    }

    /** The entries of one page, each with "num", the number of entries on all pages. */
    private static JSONArray page(List<JSONObject> entries, int page) throws JSONException {
        JSONArray answer = new JSONArray();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < Math.min(entries.size(), page * PAGE_SIZE); i++) {
            answer.put(entries.get(i).put("num", String.valueOf(entries.size())));
        }
        return answer;
    }

    private List<JSONObject> list(String name) throws JSONException {
        List<JSONObject> entries = new ArrayList<>();
        JSONArray array = data.getJSONArray(name);
        for (int i = 0; i < array.length(); i++) entries.add(array.getJSONObject(i));
        return entries;
    }

    private static String image(JSONObject entry) throws JSONException {
        return "images/" + entry.getString("color") + ".png";
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceAll(".*/|\\.png$", "");
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, Integer.parseInt(name, 16));
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
