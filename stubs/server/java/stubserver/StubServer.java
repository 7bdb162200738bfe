package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own server, which can't be had: a small HTTP server on this machine that
 * serves the paths of the app's HttpUrl under "/interview" and "/job". Its content comes from the
 * plain data files in stubs/server/data (one JSON array a file, a "table"); what the app sends is
 * stored in memory (tables, and uploaded files under a temporary folder) and answered from there.
 * Each area of the app registers its paths in a Routes class of its own.
 *
 * Start it with `mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=stubserver.StubServer -Dexec.args=8090`; the tests start it on a free port.
 */
public class StubServer {

    /** One request: its JSON (the body, or the "jsonString" form field), form fields and files. */
    public static class Request {
        public final String path;
        public final JsonObject json;
        public final Map<String, String> fields;
        public final Map<String, File> files;

        Request(String path, JsonObject json, Map<String, String> fields, Map<String, File> files) {
            this.path = path;
            this.json = json;
            this.fields = fields;
            this.files = files;
        }

        public String str(String key) {
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    /** Answers one path: the body to send back (null for an empty body). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static final String OK = "OK";
    public static final Gson GSON = new Gson();

    private final HttpServer http;
    private final File dataDir;
    private final File uploadDir;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, JsonArray> tables = new HashMap<>();

    public StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.uploadDir = Files.createTempDirectory("stub-server").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        StartRoutes.register(this);
        HomeRoutes.register(this);
        InterviewRoutes.register(this);
        PracticeRoutes.register(this);
        TrainingRoutes.register(this);
        JobsRoutes.register(this);
        ProfileRoutes.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, findDataDir());
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Server stand-in at " + server.address());
    }

    private static File findDataDir() {
        File dir = new File("stubs/server/data");
        return dir.isDirectory() ? dir : new File("../stubs/server/data");
    }

    /** The address the app stores as its server: "http://127.0.0.1:port". */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a path of HttpUrl (e.g. "/app/send_language_list.php") under both contexts. */
    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A table: the data file stubs/server/data/NAME.json, loaded once, then what was added. */
    public synchronized JsonArray table(String name) {
        JsonArray table = tables.get(name);
        if (table == null) {
            File file = new File(dataDir, name + ".json");
            try {
                table = file.exists()
                        ? JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray()
                        : new JsonArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            tables.put(name, table);
        }
        return table;
    }

    /** The rows of a table whose field equals the value. */
    public synchronized List<JsonObject> rows(String name, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(name)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    public JsonObject row(String name, String field, String value) {
        List<JsonObject> rows = rows(name, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized void add(String name, JsonObject row) {
        table(name).add(row);
    }

    /** The URL under which a stored file is served back. */
    public String fileUrl(File file) {
        return fileUrl(file.getName());
    }

    /** The URL of a file by name: an uploaded one, or one of stubs/server/data/files. */
    public String fileUrl(String name) {
        return address() + "/files/" + name;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] out;
        try {
            if (path.startsWith("/files/")) {
                File file = new File(uploadDir, path.substring(7));
                if (!file.exists()) {
                    file = new File(dataDir, "files/" + path.substring(7));
                }
                out = Files.readAllBytes(file.toPath());
            } else {
                String route = path.replaceFirst("^/(interview|job)", "");
                Handler handler = routes.get(route);
                if (handler == null) {
                    status = 404;
                    out = ("no such path " + path).getBytes(StandardCharsets.UTF_8);
                } else {
                    Object answer = handler.handle(read(exchange, route));
                    String text = answer == null ? "" : answer instanceof String ? (String) answer : GSON.toJson(answer);
                    out = text.getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Request read(HttpExchange exchange, String route) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, File> files = new LinkedHashMap<>();
        String json = null;
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), fields, files);
            json = fields.get("jsonString");
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            json = fields.get("jsonString");
        } else if (body.length > 0) {
            json = new String(body, StandardCharsets.UTF_8);
        }
        JsonObject object = json == null || json.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
        return new Request(route, object, fields, files);
    }

    private void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, File> files) throws IOException {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2;
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                File file = new File(uploadDir, System.nanoTime() + "_" + new File(fileName).getName());
                try (OutputStream os = Files.newOutputStream(file.toPath())) {
                    os.write(body, dataStart, dataEnd - dataStart);
                }
                files.put(name, file);
            } else if (name != null) {
                fields.put(name, new String(body, dataStart, dataEnd - dataStart, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
