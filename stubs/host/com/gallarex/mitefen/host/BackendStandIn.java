/*
 * Stand-in for the app's backend servers, for AppStart and the tests: one loopback HTTP server.
 * POST /v1/entry reads the request that the JNIUtils stand-in wrapped (Base64 of
 * {method, entry, params, headers}) and answers an EResult whose data is Base64 of the Result JSON.
 * Its answers come from the JSON files of stubs/host/data; face detection and style generation are
 * plain: one centred face placed from the uploaded image's own size, and the picture of that face.
 * PUT and GET of /BUCKET/KEY are the object store that the AWS client uploads to, path-style;
 * GET /img/NAME.png serves a solid placeholder picture for the quiz data.
 */
package com.gallarex.mitefen.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class BackendStandIn {
    private static final File DATA = new File("stubs/host/data");
    private final HttpServer server;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** device_id of each recorded order, by order id. */
    public final Map<String, String> orders = new ConcurrentHashMap<>();
    /** The config's sh value, as the data file gives it unless a run sets it. */
    public volatile String sh;
    /** The params of the last config request. */
    public volatile JsonObject configParams;

    public BackendStandIn() throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        point();
    }

    /** Points the api.url and s3.url settings at this server. */
    public void point() {
        System.setProperty("api.url", url());
        System.setProperty("s3.url", url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            String method = exchange.getRequestMethod();
            if (path.equals("/v1/entry") && method.equals("POST")) {
                String data = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().get("data").getAsString();
                JsonObject request = new JsonParser().parse(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8)).getAsJsonObject();
                send(exchange, 200, "application/json", entry(request).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("PUT")) {
                // Chunk signatures in an aws-chunked body are dropped unread here, while S3 checks
                // each one against the request's signing key.
                byte[] object = exchange.getRequestHeaders().containsKey("x-amz-decoded-content-length") ? unchunk(body) : body;
                // The bucket is cut from the key, so one key names a single object across all
                // buckets in this stub, unlike S3, which keeps each bucket's keys apart.
                objects.put(objectKey(path), object);
                exchange.getResponseHeaders().add("ETag", "\"" + md5Hex(object) + "\"");
                send(exchange, 200, "text/plain", new byte[0]);
            } else if (objects.containsKey(objectKey(path))) {
                // Every stored object comes back as image/jpeg here, whatever was uploaded, while
                // S3 returns the Content-Type given with the upload.
                send(exchange, 200, "image/jpeg", objects.get(objectKey(path)));
            } else if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", placeholder(path));
            } else {
                // A missing object gets a bare 404 with no body here, while S3 answers with an XML
                // error document.
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", new byte[0]);
        }
    }

    /** The key of an object at /BUCKET/KEY. */
    private static String objectKey(String path) {
        String rest = path.substring(1);
        return rest.substring(rest.indexOf('/') + 1);
    }

    /** The data of an aws-chunked body: chunks of "HEXSIZE;chunk-signature=...\r\nDATA\r\n". */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int lineEnd = at;
            while (body[lineEnd] != '\r') lineEnd++;
            String header = new String(body, at, lineEnd - at, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0], 16);
            if (size == 0) break;
            data.write(body, lineEnd + 2, size);
            at = lineEnd + 2 + size + 2;
        }
        return data.toByteArray();
    }

    private String entry(JsonObject request) throws Exception {
        String entry = request.get("entry").getAsString();
        JsonObject params = request.getAsJsonObject("params");
        JsonObject headers = request.getAsJsonObject("headers");
        switch (entry) {
            case "/v1/users/0": {
                String device = string(params, "device_id");
                JsonObject user = new JsonObject();
                user.addProperty("device_id", device);
                user.addProperty("is_vip", device != null && orders.containsValue(device));
                return ok(user);
            }
            case "/v1/zhipei/juquan": {
                configParams = params;
                JsonObject config = read("config.json").getAsJsonObject();
                if (sh != null) config.addProperty("sh", sh);
                return ok(config);
            }
            case "/v1/list/home":
                return ok(read("home.json"));
            case "/v1/list/quiz":
                return ok(read("quiz.json"));
            case "/v1/list/quiz-detail": {
                JsonObject details = read("quiz_detail.json").getAsJsonObject();
                String id = string(params, "id");
                return id != null && details.has(id) ? ok(details.get(id)) : error(1004, "no such quiz");
            }
            case "/v1/user/credential": {
                JsonObject credential = new JsonObject();
                credential.addProperty("key", "key-" + System.nanoTime());
                credential.addProperty("secret", "secret-" + System.nanoTime());
                credential.addProperty("token", "token-" + System.nanoTime());
                credential.addProperty("expireTime", String.valueOf(System.currentTimeMillis() / 1000 + 900));
                credential.addProperty("pathPrefix", "u/");
                return ok(credential);
            }
            case "/v1/face/detect": {
                BufferedImage image = image(string(headers, "image_url"));
                JsonObject result = new JsonObject();
                result.addProperty("image_id", string(headers, "image_url"));
                JsonArray faces = new JsonArray();
                if (image != null) faces.add(face(image.getWidth(), image.getHeight()));
                result.add("faces", faces);
                return ok(result);
            }
            case "/v1/face/gender":
            case "/v1/face/baby": {
                BufferedImage image = image(string(headers, "url"));
                if (image == null) return error(1003, "no image");
                String[] r = string(headers, "rectangle").split(",");
                int top = Integer.parseInt(r[0]), left = Integer.parseInt(r[1]);
                int width = Integer.parseInt(r[2]), height = Integer.parseInt(r[3]);
                BufferedImage face = image.getSubimage(left, top, width, height);
                BufferedImage rgb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                rgb.getGraphics().drawImage(face, 0, 0, null);
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                ImageIO.write(rgb, "jpg", jpeg);
                return okValue(Base64.getEncoder().encodeToString(jpeg.toByteArray()));
            }
            case "/v1/android-orders": {
                String orderId = string(headers, "order_id");
                if (orderId == null) orderId = string(headers, "token");
                if (orders.containsKey(orderId)) return error(2001, "order exists");
                orders.put(orderId, String.valueOf(string(headers, "device_id")));
                JsonObject order = new JsonObject();
                order.addProperty("order_id", orderId);
                order.addProperty("product_id", string(headers, "product_id"));
                order.addProperty("transaction_id", "t" + orders.size());
                return ok(order);
            }
            default:
                return error(1001, "unknown entry " + entry);
        }
    }

    private static String string(JsonObject map, String key) {
        return map != null && map.has(key) && !map.get(key).isJsonNull() ? map.get(key).getAsString() : null;
    }

    /** One face centred in the image, half its width, with the landmark points the app draws. */
    private static JsonObject face(int width, int height) {
        int size = Math.min(width, height) / 2;
        int left = (width - size) / 2, top = (height - size) / 2;
        JsonObject rect = new JsonObject();
        rect.addProperty("top", top);
        rect.addProperty("left", left);
        rect.addProperty("width", size);
        rect.addProperty("height", size);
        JsonObject landmark = new JsonObject();
        Object[][] points = {{"left_eye_left_corner", .25, .35}, {"left_eye_top", .32, .3}, {"right_eye_right_corner", .75, .35},
                {"right_eye_top", .68, .3}, {"nose_bridge1", .5, .35}, {"nose_tip", .5, .55}, {"nose_left_contour3", .42, .58},
                {"nose_right_contour3", .58, .58}, {"mouth_left_corner", .35, .75}, {"mouth_right_corner", .65, .75},
                {"mouth_upper_lip_top", .5, .7}, {"mouth_lower_lip_bottom", .5, .82}};
        for (Object[] p : points) {
            JsonObject point = new JsonObject();
            point.addProperty("x", left + (int) (size * (Double) p[1]));
            point.addProperty("y", top + (int) (size * (Double) p[2]));
            landmark.add((String) p[0], point);
        }
        JsonObject face = new JsonObject();
        face.addProperty("face_token", "face-" + width + "x" + height);
        face.add("face_rectangle", rect);
        face.add("landmark", landmark);
        face.addProperty("gender", "Female");
        return face;
    }

    private BufferedImage image(String key) throws IOException {
        byte[] bytes = key == null ? null : objects.get(key);
        return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
    }

    private com.google.gson.JsonElement read(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
        return new JsonParser().parse(text.replace("{base}", url()));
    }

    private static String ok(com.google.gson.JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.add("data", data);
        return wrap(result);
    }

    private static String okValue(String data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.addProperty("data", data);
        return wrap(result);
    }

    private static String error(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        return wrap(result);
    }

    private static String wrap(JsonObject result) {
        Map<String, Object> eResult = new HashMap<>();
        eResult.put("code", 0);
        eResult.put("data", Base64.getEncoder().encodeToString(result.toString().getBytes(StandardCharsets.UTF_8)));
        return new Gson().toJson(eResult);
    }

    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        g.fillRect(0, 0, 96, 96);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static String md5Hex(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
