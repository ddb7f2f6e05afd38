// Stand-in: a local server for the app's placeholder hosts, for development and tests only (see stubs/README.md).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers behind the app's placeholder hosts: the manual server, the media host, the
 * Countly server and the hubs' sign-in and customer service (SignInService). One handler answers for
 * every host name, by path, over https (self-signed certificate for those names) and over http (the
 * media host). Every answer is computed from the request, from the sample data under stubs/ (manuals/,
 * media/, countly.properties, signin.properties) and from the sign-in state the server keeps.
 */
public final class StandInServer {
    private static final String API_VERSION = "v1.2";
    /** The VIN form the manual server takes: 17 characters, I, O and Q left out. */
    private static final Pattern VIN = Pattern.compile("[A-HJ-NPR-Z0-9]{17}");
    private static final Pattern MANUAL_API = Pattern.compile("/bamobile/manual/([^/]+)/(status|package|pdf)");
    private static final Pattern WIDGET = Pattern.compile("/o/surveys/(\\w+)/widget");
    private static final char[] STORE_PASSWORD = "standin".toCharArray();

    private static StandInServer shared;

    private final Path dir;
    private final SignInService signIn;
    private final HttpsServer https;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in server");
        t.setDaemon(true);
        return t;
    });
    private final List<Map<String, String>> countlyRequests = Collections.synchronizedList(new ArrayList<>());
    private volatile Path countlySettings;

    record Reply(int status, String type, byte[] body, Map<String, String> headers) {
        Reply(int status, String type, byte[] body) {
            this(status, type, body, Map.of());
        }
    }

    /** One line of manuals/vehicles.txt. manual is null for a vehicle without a manual, locales null for all of them. */
    record Vehicle(String vin, String brand, String derivative, String integrationLevel, String buildVersion,
                   String manual, List<String> locales, boolean no360) {}

    /**
     * Starts the shared server, once: later calls return the running one. Ports come from the system
     * properties stubs.https.port (443) and stubs.http.port (80), the data folder from stubs.dir (stubs).
     */
    public static synchronized StandInServer start() throws IOException {
        if (shared == null) {
            shared = open(Integer.getInteger("stubs.https.port", 443), Integer.getInteger("stubs.http.port", 80));
        }
        return shared;
    }

    /** Stops the shared server, if it runs. */
    public static synchronized void stop() {
        if (shared != null) {
            shared.close();
            shared = null;
        }
    }

    /** Starts a server of its own on the given ports (0: a free port); close() stops it. */
    public static StandInServer open(int httpsPort, int httpPort) throws IOException {
        return new StandInServer(Paths.get(System.getProperty("stubs.dir", "stubs")), httpsPort, httpPort);
    }

    private StandInServer(Path dir, int httpsPort, int httpPort) throws IOException {
        this.dir = dir;
        signIn = new SignInService(this, dir);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        try {
            http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        } catch (IOException e) {
            executor.shutdown();
            throw e;
        }
        for (HttpServer server : List.of(https, http)) {
            server.createContext("/", this::handle);
            server.setExecutor(executor);
            server.start();
        }
    }

    public void close() {
        https.stop(0);
        http.stop(0);
        executor.shutdown();
    }

    public int httpsPort() {
        return https.getAddress().getPort();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    /** Answers the Countly SDK from this settings file instead of countly.properties; null goes back to it. */
    public void useCountlySettings(Path file) {
        countlySettings = file;
    }

    private Path countlyFile() {
        Path file = countlySettings;
        return file != null ? file : dir.resolve("countly.properties");
    }

    /** The Countly requests received so far, each as its parameters. */
    public List<Map<String, String>> countlyRequests() {
        synchronized (countlyRequests) {
            return new ArrayList<>(countlyRequests);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start();
        System.out.println("Stand-in server on 127.0.0.1: https " + server.httpsPort() + ", http " + server.httpPort()
                + ", data " + server.dir.toAbsolutePath());
    }

    private SSLContext sslContext() throws IOException {
        try (InputStream in = Files.newInputStream(dir.resolve("keystore.p12"))) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, STORE_PASSWORD);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, STORE_PASSWORD);
            // the JVM's first TLS provider: under Robolectric that is Conscrypt, with which the JDK's own cannot start
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(exchange, parameters(exchange));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            reply = text(500, "Stand-in server error: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        reply.headers().forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (var out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private Reply route(HttpExchange exchange, Map<String, String> q) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher api = MANUAL_API.matcher(path);
        if (api.matches()) {
            if (!api.group(1).equals(API_VERSION)) {
                return api.group(2).equals("status") ? xml(manuals("UNSUPPORTED_INTERFACE_VERSION")) : text(404, "Not found");
            }
            switch (api.group(2)) {
                case "status": return status(q.get("vin"), apiBase(exchange));
                case "package": return manualPackage(q);
                default: return pdf(q);
            }
        }
        if (path.startsWith("/cosy/")) return vehicleImage(path.substring("/cosy/".length()));
        if (path.startsWith("/is/content/")) return video(path.substring("/is/content/".length()));
        if (path.startsWith("/videos/")) return videoList();
        if (path.equals("/i") || path.startsWith("/i/")) return countlyWrite(q);
        if (path.equals("/o/sdk")) return countlySdk(q);
        Matcher widget = WIDGET.matcher(path);
        if (widget.matches()) return countlyWidget(q.get("widget_id"), widget.group(1));
        Reply signInReply = signIn.answer(exchange, path, q);
        return signInReply != null ? signInReply : text(404, "Not found");
    }

    // region Manual server

    private Reply status(String vin, String apiBase) {
        if (vin == null || vin.isEmpty()) return xml(manuals("MISSING_PARAMETER_VIN"));
        if (!VIN.matcher(vin).matches()) return xml(manuals("WRONG_VIN_FORMAT"));
        try {
            Vehicle vehicle = vehicle(vin);
            if (vehicle == null) return xml(manuals("VEHICLE_NOT_FOUND"));
            List<String> locales = vehicle.manual() == null ? List.of() : locales(vehicle);
            if (locales.isEmpty()) return xml(manuals("MANUAL_NOT_FOUND"));
            Path manualDir = manualDir(vehicle);
            Properties manual = properties(manualDir.resolve("manual.properties"));
            StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            x.append("<manuals status=\"OK\" tbid=\"").append(esc(manual.getProperty("tbid", ""))).append("\">\n");
            x.append(String.format("  <vehicle brand=\"%s\" derivative=\"%s\" integrationLevel=\"%s\" buildVersion=\"%s\"/>%n",
                    esc(vehicle.brand()), esc(vehicle.derivative()), esc(vehicle.integrationLevel()), esc(vehicle.buildVersion())));
            String images = mediaBase() + "/cosy/" + vin + "/";
            Path imageDir = manualDir.resolve("images");
            if (Files.isRegularFile(imageDir.resolve("vehicle.png"))) image(x, "main", null, images + "vehicle.png");
            if (Files.isRegularFile(imageDir.resolve("panorama.jpg"))) image(x, "panorama", null, images + "panorama.jpg");
            for (String frame : vehicle.no360() ? List.<String>of() : fileNames(imageDir.resolve("cosy360"))) {
                // NNN.jpg is the frame seen from NNN degrees
                image(x, "smartview", String.valueOf(Integer.parseInt(frame.replace(".jpg", ""))), images + "cosy360/" + frame);
            }
            for (String locale : locales) {
                String lastChange = manual.getProperty("lastChange." + locale);
                if (lastChange == null) throw new IOException("no lastChange." + locale + " in " + manualDir);
                x.append("  <manual locale=\"").append(locale).append("\" lastChange=\"").append(esc(lastChange)).append("\">\n");
                String query = "vin=" + vin + "&locale=" + locale;
                String corrId = UUID.nameUUIDFromBytes((query + lastChange).getBytes(StandardCharsets.UTF_8)).toString();
                if (Files.isDirectory(manualDir.resolve(locale).resolve("content"))) {
                    pack(x, "content", apiBase + "package?type=content&" + query + "&corrId=" + corrId, "");
                }
                if (Files.isDirectory(manualDir.resolve("graphic"))) {
                    pack(x, "graphic", apiBase + "package?type=graphic&" + query + "&corrId=" + corrId, "");
                }
                for (String pdf : fileNames(manualDir.resolve(locale).resolve("pdf"))) {
                    long size = Files.size(manualDir.resolve(locale).resolve("pdf").resolve(pdf));
                    boolean mb = size >= 1024 * 1024;
                    pack(x, "pdf", apiBase + "pdf?" + query + "&file=" + pdf, String.format(Locale.ROOT,
                            " documentType=\"%s\" size=\"%.1f\" unit=\"%s\"", esc(pdf.replace(".pdf", "").replace('_', ' ')),
                            size / (mb ? 1024.0 * 1024 : 1024.0), mb ? "MB" : "KB"));
                }
                x.append("  </manual>\n");
            }
            return xml(x.append("</manuals>\n").toString());
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return xml(manuals("SERVICE_NOT_AVAILABLE"));
        }
    }

    private static String manuals(String status) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<manuals status=\"" + status + "\"/>\n";
    }

    private static void image(StringBuilder x, String type, String angle, String url) {
        x.append("  <image type=\"").append(type).append('"');
        if (angle != null) x.append(" angle=\"").append(angle).append('"');
        x.append(" url=\"").append(esc(url)).append("\"/>\n");
    }

    private static void pack(StringBuilder x, String type, String url, String more) {
        x.append("    <package type=\"").append(type).append('"').append(more).append(" url=\"").append(esc(url)).append("\"/>\n");
    }

    /** The content zip of a language, or the graphics zip. Without smartview=1 the content leaves out the smartview/ pictures. */
    private Reply manualPackage(Map<String, String> q) throws IOException {
        Vehicle vehicle = vehicle(q.getOrDefault("vin", ""));
        String locale = q.get("locale");
        if (vehicle == null || vehicle.manual() == null || !locales(vehicle).contains(locale)) return text(404, "No such manual");
        String type = q.getOrDefault("type", "");
        Path root = type.equals("content") ? manualDir(vehicle).resolve(locale).resolve("content")
                : type.equals("graphic") ? manualDir(vehicle).resolve("graphic") : null;
        if (root == null || !Files.isDirectory(root)) return text(404, "No such package");
        return new Reply(200, "application/zip", zip(root, !type.equals("content") || "1".equals(q.get("smartview"))));
    }

    private static byte[] zip(Path root, boolean smartview) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> walk = Files.walk(root)) {
            for (Path file : walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '/');
                if (!smartview && name.startsWith("smartview/")) continue;
                byte[] data = Files.readAllBytes(file);
                if (!smartview && name.endsWith(".xml")) {
                    // lists that name a left-out picture lose that line
                    data = new String(data, StandardCharsets.UTF_8).lines().filter(l -> !l.contains("target=\"smartview/"))
                            .collect(Collectors.joining("\n", "", "\n")).getBytes(StandardCharsets.UTF_8);
                }
                zip.putNextEntry(new ZipEntry(name));
                zip.write(data);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private Reply pdf(Map<String, String> q) throws IOException {
        Vehicle vehicle = vehicle(q.getOrDefault("vin", ""));
        String locale = q.get("locale");
        if (vehicle == null || vehicle.manual() == null || !locales(vehicle).contains(locale)) return text(404, "No such manual");
        return file(manualDir(vehicle).resolve(locale).resolve("pdf"), q.getOrDefault("file", ""));
    }

    private Reply vehicleImage(String vinAndPath) throws IOException {
        int slash = vinAndPath.indexOf('/');
        Vehicle vehicle = slash < 0 ? null : vehicle(vinAndPath.substring(0, slash));
        if (vehicle == null || vehicle.manual() == null) return text(404, "No such vehicle");
        return file(manualDir(vehicle).resolve("images"), vinAndPath.substring(slash + 1));
    }

    Vehicle vehicle(String vin) throws IOException {
        for (String line : Files.readAllLines(dir.resolve("manuals/vehicles.txt"))) {
            String[] f = line.trim().split("\\s+");
            if (f.length >= 6 && f[0].equals(vin)) {
                List<String> rest = new ArrayList<>(Arrays.asList(f).subList(6, f.length));
                boolean no360 = rest.remove("no-360");
                return new Vehicle(f[0], f[1], f[2], f[3], f[4], f[5].equals("-") ? null : f[5],
                        rest.isEmpty() ? null : List.of(rest.get(0).split(",")), no360);
            }
        }
        return null;
    }

    private Path manualDir(Vehicle vehicle) {
        return dir.resolve("manuals").resolve(vehicle.manual());
    }

    /** The manual's languages (its folders with content/ or pdf/), as far as the vehicle offers them. */
    private List<String> locales(Vehicle vehicle) throws IOException {
        try (Stream<Path> folders = Files.list(manualDir(vehicle))) {
            return folders.filter(p -> Files.isDirectory(p.resolve("content")) || Files.isDirectory(p.resolve("pdf")))
                    .map(p -> p.getFileName().toString())
                    .filter(locale -> vehicle.locales() == null || vehicle.locales().contains(locale))
                    .sorted().collect(Collectors.toList());
        }
    }

    /** The request's own scheme and host, so the package links lead back to the host that was asked. */
    private String apiBase(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String scheme = exchange instanceof HttpsExchange ? "https" : "http";
        return scheme + "://" + (host != null ? host : "manual.example:" + exchange.getLocalAddress().getPort())
                + "/bamobile/manual/" + API_VERSION + "/";
    }

    private String mediaBase() {
        return "http://media.example" + (httpPort() == 80 ? "" : ":" + httpPort());
    }

    // endregion

    // region Media host

    /** A video by its asset name, as manual/xml/ViewerAssetUtil builds the URL; an extension is ignored. */
    private Reply video(String asset) throws IOException {
        int dot = asset.lastIndexOf('.');
        return file(dir.resolve("media/videos"), (dot < 0 ? asset : asset.substring(0, dot)) + ".mp4");
    }

    /** The page behind the additional videos link: the videos the media host has. */
    private Reply videoList() throws IOException {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Videos</title></head><body><ul>");
        for (String name : fileNames(dir.resolve("media/videos"))) {
            String asset = esc(name.replace(".mp4", ""));
            html.append("<li><a href=\"/is/content/").append(asset).append("\">").append(asset).append("</a></li>");
        }
        return new Reply(200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    // endregion

    // region Countly

    /** /i and /i/...: sessions, events, consents, crashes. Taken and kept for countlyRequests(). */
    private Reply countlyWrite(Map<String, String> q) {
        // Unlike a Countly server, which checks app_key against its own apps and stores and
        // aggregates what it receives, this accepts any app_key and only keeps the request's
        // parameters in memory for countlyRequests().
        if (!q.containsKey("app_key") || !q.containsKey("device_id")) {
            return json(400, "{\"result\":\"Missing parameter \\\"app_key\\\" or \\\"device_id\\\"\"}");
        }
        countlyRequests.add(q);
        return json(200, "{\"result\":\"Success\"}");
    }

    /**
     * Remote config values and feedback widgets come from the rc. and widget. entries of the
     * settings file, which is read again on every request, instead of from what is set up on a
     * Countly server.
     */
    private Reply countlySdk(Map<String, String> q) throws IOException {
        Properties settings = properties(countlyFile());
        String method = q.getOrDefault("method", "");
        if (method.equals("fetch_remote_config") || method.equals("rc")) {
            List<String> keys = jsonStrings(q.get("keys"));
            List<String> omit = jsonStrings(q.get("omit_keys"));
            List<String> values = new ArrayList<>();
            for (String name : settings.stringPropertyNames().stream().sorted().collect(Collectors.toList())) {
                String key = name.substring(name.indexOf('.') + 1);
                if (name.startsWith("rc.") && (keys.isEmpty() || keys.contains(key)) && !omit.contains(key)) {
                    values.add("\"" + jsonEsc(key) + "\":" + settings.getProperty(name));
                }
            }
            return json(200, "{" + String.join(",", values) + "}");
        }
        if (method.equals("feedback")) {
            List<String> widgets = new ArrayList<>();
            for (String name : settings.stringPropertyNames().stream().sorted().collect(Collectors.toList())) {
                if (!name.startsWith("widget.")) continue;
                String[] w = settings.getProperty(name).split("\\|", 3);
                widgets.add(String.format("{\"_id\":\"%s\",\"type\":\"%s\",\"name\":\"%s\"}",
                        jsonEsc(name.substring(7)), jsonEsc(w[0]), jsonEsc(w[1])));
            }
            return json(200, "{\"result\":[" + String.join(",", widgets) + "]}");
        }
        return json(400, "{\"result\":\"Invalid method\"}");
    }

    private Reply countlyWidget(String id, String type) throws IOException {
        String widget = id == null ? null : properties(countlyFile()).getProperty("widget." + id);
        String[] w = widget == null ? null : widget.split("\\|", 3);
        if (w == null || w.length < 3 || !w[0].equals(type)) return json(404, "{\"result\":\"Widget not found\"}");
        return json(200, String.format("{\"_id\":\"%s\",\"type\":\"%s\",\"name\":\"%s\",\"msg\":{\"mainQuestion\":\"%s\"},\"followUpType\":\"score\"}",
                jsonEsc(id), jsonEsc(type), jsonEsc(w[1]), jsonEsc(w[2])));
    }

    /** The strings of a JSON array of strings, as the SDK sends keys and omit_keys. */
    private static List<String> jsonStrings(String array) {
        List<String> strings = new ArrayList<>();
        if (array != null) {
            Matcher m = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(array);
            while (m.find()) strings.add(m.group(1));
        }
        return strings;
    }

    // endregion

    // region Helpers

    /** The query parameters and, for a form POST, the body's. */
    private static Map<String, String> parameters(HttpExchange exchange) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), q);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q);
        }
        return q;
    }

    private static void decode(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** A file below base, or 404 for a name that is missing or leads out of it. */
    private static Reply file(Path base, String name) throws IOException {
        Path file = base.resolve(name).normalize();
        if (name.isEmpty() || !file.startsWith(base.normalize()) || !Files.isRegularFile(file)) return text(404, "Not found");
        String n = file.getFileName().toString();
        String type = n.endsWith(".jpg") ? "image/jpeg" : n.endsWith(".png") ? "image/png" : n.endsWith(".pdf") ? "application/pdf"
                : n.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(file));
    }

    /** The names of the files in a folder, sorted; none when it is missing. */
    private static List<String> fileNames(Path folder) throws IOException {
        if (!Files.isDirectory(folder)) return List.of();
        try (Stream<Path> files = Files.list(folder)) {
            return files.filter(Files::isRegularFile).map(p -> p.getFileName().toString()).sorted().collect(Collectors.toList());
        }
    }

    static Properties properties(Path file) throws IOException {
        Properties properties = new Properties();
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            properties.load(in);
        }
        return properties;
    }

    private static Reply xml(String body) {
        return new Reply(200, "text/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static Reply json(int status, String body) {
        return new Reply(status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static Reply text(int status, String body) {
        return new Reply(status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String jsonEsc(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    // endregion
}
