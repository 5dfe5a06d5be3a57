/*
 * Stand-in for the app's server at http://media.example/ (its PHP pages and file folders), which
 * can't be had here. It answers each php/approid/ page with that page's list in data/media.json,
 * keeping the items whose fields equal the query's parameters (GetBannerBImgRpt.php?BannerID=1),
 * and any other path under Android/ with that file's bytes from data/. start() points the JVM's
 * HTTP proxy at it, so that the app keeps its fixed host name.
 */
package example.media;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class MediaServer extends Dispatcher {
    private static final File DATA = new File("stubs/server/data");
    private final MockWebServer server = new MockWebServer();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final JsonObject pages;

    public MediaServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(DATA, "media.json").toPath(), StandardCharsets.UTF_8)) {
            pages = new JsonParser().parse(reader).getAsJsonObject();
        }
        server.setDispatcher(this);
    }

    public void start() throws IOException {
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /**
     * The URLs asked for so far, in order.
     */
    public List<String> requests() {
        return requests;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        // A proxied request line holds the whole URL: "GET http://media.example/... HTTP/1.1".
        HttpUrl url = HttpUrl.get(request.getRequestLine().split(" ")[1]);
        requests.add(url.toString());
        List<String> segments = url.pathSegments();
        if (url.encodedPath().startsWith("/php/approid/") && pages.has(segments.get(2))) {
            JsonArray answer = new JsonArray();
            for (JsonElement item : pages.getAsJsonArray(segments.get(2))) {
                if (matches(item.getAsJsonObject(), url)) {
                    answer.add(item);
                }
            }
            return answer(200).setHeader("Content-Type", "application/json; charset=utf-8").setBody(answer.toString());
        }
        File file = new File(DATA, String.join("/", segments));
        if (!segments.get(0).equals("Android") || !file.isFile()) {
            return answer(404);
        }
        try {
            return answer(200).setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
        } catch (IOException e) {
            return answer(500);
        }
    }

    private static boolean matches(JsonObject item, HttpUrl url) {
        for (String name : url.queryParameterNames()) {
            JsonElement value = item.get(name);
            if (value == null || !value.getAsString().equals(url.queryParameter(name))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each answer closes its connection, so that no client reuses it once the proxy points elsewhere.
     */
    private static MockResponse answer(int code) {
        return new MockResponse().setResponseCode(code).setHeader("Connection", "close");
    }
}
