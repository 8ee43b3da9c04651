/*
 * Stand-in for the online theme server, which can't be had here: an HTTPS server that answers
 * GET /api/security_app_themes/1.0/ with {"Themes wallpaper": [...]}, one object per theme folder
 * of the folder it is given. A theme's file for a key that the app reads is named after the key
 * (theme_bg.png, select_icon.png, ...); the object holds the URL of each such file, and the server
 * serves those files under /themes/<theme>/<file>.
 * Start: java -cp target/test-classes themes.ThemeServer <themes folder> <keystore.p12> [port]
 */
package themes;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ThemeServer {
    public static final String HOST = "themes.example";
    public static final String LIST_PATH = "/api/security_app_themes/1.0/";
    static final List<String> KEYS = Arrays.asList("theme_bg", "theme_patteren", "theme_password",
            "select_icon", "unselect_icon", "error_icon", "keyboard");
    private static final char[] PASSWORD = "changeit".toCharArray();

    public static HttpsServer start(File folder, File keyStore, int port) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        String base = "https://" + HOST + (port == 443 ? "" : ":" + port);
        server.createContext(LIST_PATH, exchange -> send(exchange, 200, themeList(folder, base).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/themes/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath().substring("/themes/".length()));
            if (file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    /**
     * {"Themes wallpaper": [{"theme_bg": "<url>", ...}, ...]}, themes in name order.
     */
    static String themeList(File folder, String base) {
        StringBuilder json = new StringBuilder("{\"Themes wallpaper\": [");
        File[] themes = folder.listFiles(File::isDirectory);
        Arrays.sort(themes);
        for (int t = 0; t < themes.length; t++) {
            json.append(t == 0 ? "{" : ", {");
            String separator = "";
            File[] files = themes[t].listFiles(File::isFile);
            Arrays.sort(files);
            for (File file : files) {
                String key = file.getName().replaceFirst("\\.[^.]*$", "");
                if (KEYS.contains(key)) {
                    json.append(separator).append('"').append(key).append("\": \"").append(base).append("/themes/")
                            .append(themes[t].getName()).append('/').append(file.getName()).append('"');
                    separator = ", ";
                }
            }
            json.append('}');
        }
        return json.append("]}").toString();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        start(new File(args[0]), new File(args[1]), port);
        System.out.println("Theme server for " + args[0] + " on port " + port);
    }
}
