// Stand-in for NewsAPI (newsapi.org), which can't be reached here: a small HTTP server on loopback
// that answers /v2/top-headlines and /v2/everything from the articles in its data file, in
// NewsAPI's shape, and serves the articles' images from images/ beside this file.
package newsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiPredicate;

public class NewsApiServer {
    private static final Path HOME = Paths.get("stubs/newsapi/newsapi");
    private static final String[] FIELDS = {"author", "title", "description", "url", "publishedAt"};
    private final HttpServer server;
    private final JSONArray articles;

    public NewsApiServer() throws IOException, JSONException {
        articles = new JSONArray(new String(Files.readAllBytes(HOME.resolve("articles.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Country and category must both equal the article's, and no apiKey is checked, unlike
        // NewsAPI, which refuses a request without a valid key.
        server.createContext("/v2/top-headlines", exchange -> answer(exchange, (article, query) ->
                article.optString("country").equals(query.get("country"))
                        && article.optString("category").equals(query.get("category"))));
        server.createContext("/v2/everything", exchange -> answer(exchange, (article, query) -> {
            String q = query.getOrDefault("q", "").toLowerCase();
            return article.optString("title").toLowerCase().contains(q)
                    || article.optString("description").toLowerCase().contains(q);
        }));
        server.createContext("/images/", exchange -> send(exchange, 200,
                Files.readAllBytes(HOME.resolve(exchange.getRequestURI().getPath().substring(1)))));
        server.start();
    }

    /** The address to put in place of https://newsapi.org. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, BiPredicate<JSONObject, Map<String, String>> matches) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        try {
            JSONArray found = new JSONArray();
            for (int i = 0; i < articles.length(); i++) {
                JSONObject article = articles.getJSONObject(i);
                if (matches.test(article, query)) {
                    // Each article gets only these fields plus urlToImage, without the source and
                    // content fields that NewsAPI's articles carry.
                    JSONObject shown = new JSONObject();
                    for (String field : FIELDS) {
                        shown.put(field, article.get(field));
                    }
                    shown.put("urlToImage", url() + article.getString("urlToImage"));
                    found.put(shown);
                }
            }
            JSONObject body = new JSONObject().put("status", "ok").put("totalResults", found.length()).put("articles", found);
            send(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
