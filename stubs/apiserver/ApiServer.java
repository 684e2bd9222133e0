/*
 * Stand-in for the app's API server, which can't be had here. It listens on this machine at the
 * address of the api.base.url setting, keeps its store in memory, seeded from seed.json beside
 * it, and answers the app's POST form calls in JSON with "status" ("1" done, "0" refused) and
 * "message". It serves the images of news, volunteers and uploads itself, under images/.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer implements HttpHandler {
    public final String baseUrl;
    public final String path;
    public final JSONObject store;
    public final Map<String, byte[]> images = new HashMap<>();

    public ApiServer(String baseUrl, File folder) throws IOException, JSONException {
        this.baseUrl = baseUrl;
        this.path = URI.create(baseUrl).getPath();
        store = new JSONObject(new String(Files.readAllBytes(new File(folder, "seed.json").toPath()), StandardCharsets.UTF_8));
        for (File image : new File(folder, "images").listFiles()) {
            images.put(image.getName(), Files.readAllBytes(image.toPath()));
        }
    }

    /**
     * Starts the stand-in on 127.0.0.1 at the port and path of baseUrl, seeded from folder.
     */
    public static HttpServer start(String baseUrl, File folder) throws IOException, JSONException {
        ApiServer api = new ApiServer(baseUrl, folder);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        server.createContext(api.path, api);
        server.start();
        return server;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(path.length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] answer;
        String type = "application/json";
        if (call.startsWith("images/") && images.containsKey(call.substring(7))) {
            answer = images.get(call.substring(7));
            type = call.endsWith(".png") ? "image/png" : "image/jpeg";
        } else {
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("multipart/form-data")) {
                readMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), form, files);
            } else {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int equals = pair.indexOf('=');
                    if (equals > 0) {
                        form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                    }
                }
            }
            try {
                answer = answer(call, form, files).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void readMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> files) {
        // ISO-8859-1 keeps one char per byte, so file bytes come back unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int nameStart = part.indexOf("name=\"");
            if (headersEnd < 0 || nameStart < 0) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            String name = headers.substring(nameStart + 6, headers.indexOf('"', nameStart + 6));
            byte[] content = part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=\"")) {
                files.put(name, content);
            } else {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    public JSONObject answer(String call, Map<String, String> form, Map<String, byte[]> files) throws JSONException {
        JSONObject user = find("user", "user_id", form.get("user_id"));
        switch (call) {
            case "isolated/login":
                if (form.get("contact_no") == null || form.get("contact_no").isEmpty()) {
                    return refused("Mobile number is required");
                }
                user = find("user", "contact_no", form.get("contact_no"));
                if (user == null) {
                    user = new JSONObject().put("user_id", nextId("user", "user_id")).put("contact_no", form.get("contact_no"));
                    store.getJSONArray("user").put(user);
                }
                user.put("device_token", form.get("device_token")).put("device_type", form.get("device_type"));
                return done("Login successful").put("contact_no", user.getString("contact_no")).put("user_id", user.getString("user_id"));
            case "isolated/updatelocation":
                if (user == null) {
                    return refused("Unknown user");
                }
                user.put("country_id", form.get("country_id")).put("city_id", form.get("city_id")).put("neighbourhood_id", form.get("neighbourhood_id"));
                return done("Location updated");
            case "isolated/createrequest":
                if (user == null) {
                    return refused("Unknown user");
                }
                JSONObject request = new JSONObject().put("request_id", nextId("request", "request_id"));
                for (String key : new String[]{"user_id", "name", "contact_no", "address", "country_id", "city_id", "neighbourhood_id", "description"}) {
                    request.put(key, form.get(key));
                }
                request.put("request_status", "0").put("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                        .put("volunteer_id", JSONObject.NULL);
                for (String key : new String[]{"image1", "image2"}) {
                    String name = "upload" + request.getString("request_id") + "-" + key + ".jpg";
                    if (files.containsKey(key)) {
                        images.put(name, files.get(key));
                    }
                    request.put(key, files.containsKey(key) ? name : JSONObject.NULL);
                }
                store.getJSONArray("request").put(request);
                return done("Request submitted").put("request_id", request.getString("request_id"));
            case "isolated/getrequestlistbyuserid":
                JSONArray requests = new JSONArray();
                for (JSONObject each : select("request", "user_id", form.get("user_id"))) {
                    requests.put(describe(each));
                }
                return requests.length() == 0 ? refused("No request found") : done("Requests found").put("data", requests);
            case "isolated/getrequestdetailbyid":
                JSONObject found = find("request", "request_id", form.get("request_id"));
                return found == null ? refused("Request not found") : done("Request found").put("data", describe(found));
            case "admin/getadminbycityid":
                List<JSONObject> admins = select("admin", "city_id", form.get("city_id"));
                return admins.isEmpty() ? refused("No admin for this city") : done("Admins found").put("result", new JSONArray(admins));
            case "news":
                List<JSONObject> news = select("news", null, null);
                Collections.sort(news, (a, b) -> b.optString("createdAt").compareTo(a.optString("createdAt")));
                int limit = form.containsKey("limit") ? Integer.parseInt(form.get("limit")) : news.size();
                JSONArray items = new JSONArray();
                for (JSONObject item : news.subList(0, Math.min(limit, news.size()))) {
                    items.put(new JSONObject(item.toString()).put("image", imageUrl(item.opt("image"))));
                }
                return done("News found").put("result", items);
            case "country/getallcountry":
                return done("Countries found").put("result", new JSONArray(select("country", null, null)));
            case "city/getcitybycountry":
                return done("Cities found").put("result", new JSONArray(select("city", "country_id", form.get("country_id"))));
            case "neighbourhood/getneighbourhoodbycity":
                return done("Neighbourhoods found").put("result", new JSONArray(select("neighbourhood", "city_id", form.get("city_id"))));
            default:
                return refused("Unknown call " + call);
        }
    }

    /**
     * A request with its region's names, its images' addresses and its volunteer's fields, null
     * while none is assigned.
     */
    public JSONObject describe(JSONObject request) throws JSONException {
        JSONObject described = new JSONObject(request.toString());
        for (String region : new String[]{"country", "city", "neighbourhood"}) {
            JSONObject row = find(region, region + "_id", request.optString(region + "_id"));
            described.put(region + "_name", row == null ? JSONObject.NULL : row.get(region + "_name"));
        }
        described.put("image1", imageUrl(request.opt("image1"))).put("image2", imageUrl(request.opt("image2")));
        JSONObject volunteer = find("volunteer", "volunteer_id", request.isNull("volunteer_id") ? null : request.getString("volunteer_id"));
        for (String key : new String[]{"volunteer_first_name", "volunteer_last_name", "volunteer_contact_no"}) {
            described.put(key, volunteer == null ? JSONObject.NULL : volunteer.get(key));
        }
        described.put("volunteer_image", volunteer == null ? JSONObject.NULL : imageUrl(volunteer.get("volunteer_image")));
        return described;
    }

    public Object imageUrl(Object name) {
        return name == null || name == JSONObject.NULL ? JSONObject.NULL : baseUrl + "images/" + name;
    }

    /**
     * The rows of a table whose key holds value; every row when key is null.
     */
    public List<JSONObject> select(String table, String key, String value) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = store.getJSONArray(table);
        for (int i = 0; i < all.length(); i++) {
            if (key == null || (value != null && value.equals(all.getJSONObject(i).optString(key)))) {
                rows.add(all.getJSONObject(i));
            }
        }
        return rows;
    }

    public JSONObject find(String table, String key, String value) throws JSONException {
        List<JSONObject> rows = select(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public String nextId(String table, String key) throws JSONException {
        int last = 0;
        for (JSONObject row : select(table, null, null)) {
            last = Math.max(last, Integer.parseInt(row.getString(key)));
        }
        return String.valueOf(last + 1);
    }

    public static JSONObject done(String message) throws JSONException {
        return new JSONObject().put("status", "1").put("message", message);
    }

    public static JSONObject refused(String message) throws JSONException {
        return new JSONObject().put("status", "0").put("message", message);
    }
}
