/* Stand-in for the app's ad-config server (POST <baseUrl>api/queryConfigByKey, form field "key"),
   built on the JDK's com.sun.net.httpserver. Answers come from a JSON data file that maps each
   key to the whole answer object; the file is read again on every request. */
package configserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ConfigServer {

    private static final String NOT_FOUND = "{\"code\":404,\"closeAd\":1,\"vacation\":0,\"obj\":null}";

    private ConfigServer() {
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) and returns it running. */
    public static HttpServer start(int port, File dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> handle(exchange, dataFile));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File dataFile) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"POST".equals(exchange.getRequestMethod()) || !path.endsWith("api/queryConfigByKey")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String key = formValue(exchange.getRequestBody(), "key");
            JsonElement answer = null;
            if (key != null) {
                try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
                    JsonObject data = new Gson().fromJson(reader, JsonObject.class);
                    answer = data == null ? null : data.get(key);
                }
            }
            String json = answer == null || answer.isJsonNull() ? NOT_FOUND : answer.toString();
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /** The value of name in an application/x-www-form-urlencoded body, or null. */
    private static String formValue(InputStream body, String name) throws IOException {
        String form = new String(body.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (k.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** Args: port [dataFile]; the data file defaults to stubs/configserver/config.json. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/configserver/config.json");
        HttpServer server = start(port, dataFile);
        System.out.println("Config server on http://127.0.0.1:" + server.getAddress().getPort() + "/m/"
                + " (data: " + dataFile.getAbsolutePath() + ")");
    }
}
