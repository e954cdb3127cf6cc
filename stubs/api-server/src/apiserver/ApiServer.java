/*
 * Stand-in for the app's backend API, which cannot be had here: a small HTTP server on loopback that does the
 * real work from the data files beside it (config, groups, servers, my-IP) and keeps registered devices in a
 * state folder. Started by ./run and, in-process, by the tests.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class ApiServer {
    private final Path data;
    private final Path devicesFile;
    /** how long the access tokens it issues from now on stay valid */
    public volatile long tokenLifetimeMillis;
    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    /** deviceId -> registration token, kept in the state folder */
    private final Map<String, String> devices = new ConcurrentHashMap<>();
    /** access token -> the moment it expires */
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    /** the event log the app pushed */
    public final List<JsonObject> logs = new CopyOnWriteArrayList<>();

    public ApiServer(int port, Path data, Path state, long tokenLifetimeMillis) throws IOException {
        this.data = data;
        this.devicesFile = state.resolve("devices.tsv");
        this.tokenLifetimeMillis = tokenLifetimeMillis;
        Files.createDirectories(state);
        if (Files.exists(devicesFile)) {
            for (String line : Files.readAllLines(devicesFile, StandardCharsets.UTF_8)) {
                String[] f = line.split("\t");
                if (f.length == 2) devices.put(f[0], f[1]);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("[api] " + ex.getRequestMethod() + " /" + path);
        try {
            if (path.startsWith("static/flags/")) {
                flag(ex, path.substring("static/flags/".length()));
                return;
            }
            JsonObject request = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            switch (path) {
                case "me/cmd":
                    send(ex, 200, reply("ping".equals(string(request, "cmd")) ? "pong" : "unknown command", null));
                    return;
                case "filedetails.json":
                    // the OpenVPN test screen's profile list: the first server's UDP profile
                    JsonObject file = new JsonObject();
                    file.add("file", profile("de-1", "ghost_oudp").get("d"));
                    JsonArray files = new JsonArray();
                    files.add(file);
                    JsonObject list = new JsonObject();
                    list.add("ovpn_file", files);
                    send(ex, 200, list);
                    return;
                case "access/registerdevice":
                    send(ex, 200, register(request));
                    return;
                case "access/getaccessbydevicetoken":
                    send(ex, 200, accessToken(request));
                    return;
                case "users/myip":
                    send(ex, 200, reply("ok", myIp(ex.getRemoteAddress().getAddress().getHostAddress())));
                    return;
                case "logs/push":
                    logs.add(request);
                    System.out.println("[api] log " + request);
                    send(ex, 200, reply("ok", null));
                    return;
                default:
            }
            if (!authorized(ex)) {
                send(ex, 401, reply("unauthorized", null));
                return;
            }
            switch (path) {
                case "config/get":
                    JsonElement config = read("config.json").getAsJsonObject().get(string(request, "appId"));
                    send(ex, 200, config == null ? reply("unknown app", null) : reply("ok", config));
                    return;
                case "servers/getgroups":
                    JsonArray groups = new JsonArray();
                    for (JsonElement g : read("groups.json").getAsJsonArray()) {
                        JsonObject group = g.getAsJsonObject().deepCopy();
                        group.remove("servers");
                        groups.add(group);
                    }
                    send(ex, 200, reply("ok", groups));
                    return;
                case "servers/getserversingroup":
                    JsonObject group = group(string(request, "groupId"));
                    send(ex, 200, group == null ? reply("unknown group", null) : reply("ok", group.get("servers")));
                    return;
                case "servers/getconnectionprofile":
                    send(ex, 200, profile(string(request, "serverId"), string(request, "protocol")));
                    return;
                default:
                    send(ex, 404, reply("not found", null));
            }
        } catch (RuntimeException e) {
            send(ex, 400, reply("bad request: " + e.getMessage(), null));
        }
    }

    private JsonObject register(JsonObject request) throws IOException {
        String deviceId = string(request, "deviceId");
        if (deviceId == null || deviceId.isEmpty()) return reply("deviceId is required", null);
        String token = devices.get(deviceId);
        if (token == null) {
            token = newToken();
            devices.put(deviceId, token);
            Files.write(devicesFile, (deviceId + "\t" + token + "\n").getBytes(StandardCharsets.UTF_8),
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        }
        return reply("ok", token(token));
    }

    private JsonObject accessToken(JsonObject request) {
        String deviceToken = string(request, "deviceToken");
        if (deviceToken == null || !devices.containsValue(deviceToken)) return reply("unknown device", null);
        String token = newToken();
        accessTokens.put(token, System.currentTimeMillis() + tokenLifetimeMillis);
        return reply("ok", token(token));
    }

    private boolean authorized(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) return false;
        Long expiry = accessTokens.get(header.substring("Bearer ".length()));
        return expiry != null && expiry > System.currentTimeMillis();
    }

    private JsonObject group(String groupId) throws IOException {
        for (JsonElement g : read("groups.json").getAsJsonArray()) {
            if (g.getAsJsonObject().get("groupId").getAsString().equals(groupId)) return g.getAsJsonObject();
        }
        return null;
    }

    /** The connection profile for a server, in the form the chosen engine takes. */
    private JsonObject profile(String serverId, String protocol) throws IOException {
        JsonElement found = serverId == null ? null : read("servers.json").getAsJsonObject().get(serverId);
        if (found == null) return reply("unknown server", null);
        JsonObject server = found.getAsJsonObject();
        String host = server.get("host").getAsString();
        String text;
        switch (protocol == null ? "" : protocol) {
            case "ghost_oudp":
            case "ghost_otcp":
                text = "client\ndev tun\nproto " + (protocol.equals("ghost_oudp") ? "udp" : "tcp") + "\nremote " + host + " "
                        + server.get("openvpnPort").getAsInt() + "\nresolv-retry infinite\nnobind\npersist-key\npersist-tun\n"
                        + "cipher AES-256-GCM\nverb 3\n<ca>\n" + newToken() + "\n</ca>\n";
                break;
            case "ghost_wire":
                byte[] key = new byte[32];
                random.nextBytes(key);
                text = "[Interface]\nPrivateKey = " + Base64.getEncoder().encodeToString(key) + "\nAddress = 10.8.0."
                        + (2 + random.nextInt(250)) + "/32\nDNS = 1.1.1.1\n\n[Peer]\nPublicKey = " + server.get("publicKey").getAsString()
                        + "\nAllowedIPs = 0.0.0.0/0\nEndpoint = " + host + ":" + server.get("wireguardPort").getAsInt() + "\n";
                break;
            case "ghost_v2ray":
                JsonObject v2ray = new JsonObject();
                v2ray.addProperty("protocol", "vmess");
                v2ray.addProperty("address", host);
                v2ray.addProperty("port", server.get("v2rayPort").getAsInt());
                v2ray.addProperty("id", java.util.UUID.randomUUID().toString());
                text = v2ray.toString();
                break;
            default:
                return reply("unknown protocol", null);
        }
        return reply("ok", new Gson().toJsonTree(text));
    }

    private JsonElement myIp(String address) throws IOException {
        JsonObject table = read("myip.json").getAsJsonObject();
        return table.has(address) ? table.get(address) : table.get("default");
    }

    /** A plain placeholder flag: a disc in a colour of the code's own. */
    private void flag(HttpExchange ex, String file) throws IOException {
        if (!file.matches("[A-Za-z]{2,3}\\.png")) {
            send(ex, 404, reply("not found", null));
            return;
        }
        String code = file.substring(0, file.indexOf('.')).toLowerCase();
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((code.hashCode() & 0xffff) / 65535f, 0.7f, 0.9f));
        g.fillOval(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().add("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            out.write(png.toByteArray());
        }
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8));
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static JsonObject token(String token) {
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        return d;
    }

    private static JsonObject reply(String m, JsonElement d) {
        JsonObject reply = new JsonObject();
        reply.addProperty("m", m);
        if (d != null) reply.add("d", d);
        return reply;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static void send(HttpExchange ex, int status, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: port, data folder, state folder, and the access tokens' lifetime in seconds. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8480;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/api-server/data");
        Path state = Paths.get(args.length > 2 ? args[2] : "target/api-state");
        long lifetime = args.length > 3 ? Long.parseLong(args[3]) : 3600;
        ApiServer server = new ApiServer(port, data, state, lifetime * 1000);
        System.out.println("[api] listening on http://127.0.0.1:" + server.getPort() + "/");
    }
}
