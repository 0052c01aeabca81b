// Stand-in for the app's content backend, weather service (YQL) and directions service, which can't be had here.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One HTTP server on 127.0.0.1 (free port) answering the app's three remote services from
 * /stubs/backend/data.json:
 * <ul>
 * <li>the content backend: {@code api/ez/v1/...} under {@link #getUrl()} (see
 * {@link ContentRoutes}), and the image and attachment files named in the data, images also with
 * the _small, _medium and _large names EZPictureParser builds;</li>
 * <li>the weather service: {@link #getWeatherRoot()} + "/yql", answering like YQL;</li>
 * <li>the directions service: {@link #getDirectionsRoot()} + "/json", answering like Google's.</li>
 * </ul>
 * Repeated slashes in a path count as one. Unknown paths and items get 404, bad parameters 400.
 */
public class BackendServer {

    private static final String CONTENT_PATH = "/api/ez/v1/";
    private static final String WEATHER_PATH = "/v1/public";
    private static final String DIRECTIONS_PATH = "/maps/api/directions";
    private static final String RESOURCES = "/stubs/backend/";
    private static final int PLACEHOLDERS = 4;

    private static final Pattern WOEID = Pattern.compile("woeid\\s*=\\s*(\\d+)");
    /** An image name carrying the size suffix EZPictureParser adds to the base name. */
    private static final Pattern SIZED = Pattern.compile("(.+)_(?:small|medium|large)(\\.png)");

    private final JsonObject data;
    private final ContentRoutes content;
    /** Paths (without the leading slash) of every file the data names. */
    private final Set<String> files = new HashSet<>();
    private final byte[][] placeholders = new byte[PLACEHOLDERS][];

    private final Map<String, Map<String, String>> lastQueries = new ConcurrentHashMap<>();

    private HttpServer server;
    private ExecutorService executor;

    public BackendServer() {
        data = JsonParser.parseString(new String(resource("data.json"), StandardCharsets.UTF_8))
                .getAsJsonObject();
        content = new ContentRoutes(data);
        collectFiles(data);
        for (int i = 0; i < PLACEHOLDERS; i++) {
            placeholders[i] = resource("placeholder-" + i + ".png");
        }
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stub");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** For example "http://127.0.0.1:PORT/": the app's domain (nebbiu.domain). */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The weather service root (nebbiu.weather.root), without a trailing slash. */
    public String getWeatherRoot() {
        return getUrl() + WEATHER_PATH.substring(1);
    }

    /** The directions service root (nebbiu.directions.root), without a trailing slash. */
    public String getDirectionsRoot() {
        return getUrl() + DIRECTIONS_PATH.substring(1);
    }

    /** The push tokens subscribed and not unsubscribed since start, in subscription order. */
    public Set<String> getSubscribedTokens() {
        return content.getSubscribedTokens();
    }

    /** The parameters of the last request to a path such as "api/ez/v1/news", or null. */
    public Map<String, String> getLastQuery(String path) {
        return lastQueries.get(path);
    }

    // =========================================================================
    // HTTP
    // =========================================================================

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            URI uri = exchange.getRequestURI();
            // A path starting with "//" parses as an authority; it is read back as the first segment.
            String path = ((uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "") + uri.getPath())
                    .replaceAll("/{2,}", "/");
            Map<String, String> params = parse(uri.getRawQuery());
            if ("POST".equals(method)) {
                params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            }
            lastQueries.put(path.substring(1), params);
            reply(exchange, route(method, path, params));
        } catch (IllegalArgumentException e) {
            reply(exchange, error(400, "bad_request"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, error(500, "internal"));
        } finally {
            exchange.close();
        }
    }

    private Reply route(String method, String path, Map<String, String> params) {
        if (path.startsWith(CONTENT_PATH)) {
            JsonElement answer = content.answer(method, path.substring(CONTENT_PATH.length()), params);
            return answer != null ? new Reply(200, answer) : error(404, "not_found");
        }
        if (!"GET".equals(method)) {
            return error(404, "not_found");
        }
        if (path.equals(WEATHER_PATH + "/yql")) {
            return new Reply(200, weather(params));
        }
        if (path.equals(DIRECTIONS_PATH + "/json")) {
            return new Reply(200, directions(params));
        }
        return file(path.substring(1));
    }

    private static void reply(HttpExchange exchange, Reply reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    private static Reply error(int status, String type) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", true);
        answer.addProperty("error_type", type);
        return new Reply(status, answer);
    }

    /** Decodes "a=1&b=x%20y" (query or form body); a malformed escape throws IllegalArgumentException. */
    private static Map<String, String> parse(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                params.put(decode(equals < 0 ? pair : pair.substring(0, equals)),
                        equals < 0 ? "" : decode(pair.substring(equals + 1)));
            }
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // =========================================================================
    // Files
    // =========================================================================

    /** Records every "var/..." string of the data; attachments are "path|name", so up to the pipe. */
    private void collectFiles(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                collectFiles(entry.getValue());
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                collectFiles(item);
            }
        } else if (element.isJsonPrimitive() && element.getAsString().startsWith("var/")) {
            files.add(element.getAsString().split("\\|")[0]);
        }
    }

    /** An image gets a placeholder PNG, the same one for all its sizes; an attachment a short text. */
    private Reply file(String path) {
        Matcher sized = SIZED.matcher(path);
        String original = !files.contains(path) && sized.matches() ? sized.group(1) + sized.group(2) : path;
        if (!files.contains(original)) {
            return error(404, "not_found");
        }
        if (original.endsWith(".png")) {
            return new Reply(200, "image/png",
                    placeholders[Math.floorMod(original.hashCode(), PLACEHOLDERS)]);
        }
        String text = "Pièce jointe : " + original.substring(original.lastIndexOf('/') + 1) + "\n";
        return new Reply(200, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    // =========================================================================
    // Weather (YQL)
    // =========================================================================

    /**
     * Answers "select item.condition,wind,atmosphere from weather.forecast where woeid = N ..."
     * with the data's weather entry for N. Like YQL, an unknown woeid gives count 0 and
     * "results": null.
     */
    private JsonObject weather(Map<String, String> params) {
        String yql = params.get("q");
        if (yql == null) {
            throw new IllegalArgumentException("q");
        }
        Matcher woeid = WOEID.matcher(yql);
        JsonObject entry = woeid.find() ? data.getAsJsonObject("weather").getAsJsonObject(woeid.group(1)) : null;

        JsonObject query = new JsonObject();
        query.addProperty("count", entry != null ? 1 : 0);
        query.addProperty("created", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        query.addProperty("lang", "en-US");
        if (entry == null) {
            query.add("results", JsonNull.INSTANCE);
        } else {
            JsonObject condition = new JsonObject();
            condition.add("code", entry.get("code"));
            condition.add("temp", entry.get("temp"));
            condition.add("text", entry.get("text"));
            JsonObject channel = new JsonObject();
            channel.add("item", wrap("condition", condition));
            channel.add("wind", wrap("speed", entry.get("wind")));
            channel.add("atmosphere", wrap("humidity", entry.get("humidity")));
            query.add("results", wrap("channel", channel));
        }
        return wrap("query", query);
    }

    // =========================================================================
    // Directions
    // =========================================================================

    /**
     * One route through origin, the waypoints ("lat,lng" joined by "|", an "optimize:..." flag
     * skipped) and destination: one leg per stop, a "via:" waypoint passing inside its leg. Each
     * leg has one step whose polyline joins its points straight.
     */
    private static JsonObject directions(Map<String, String> params) {
        JsonObject answer = new JsonObject();
        JsonArray routes = new JsonArray();
        answer.add("routes", routes);
        String origin = params.get("origin");
        String destination = params.get("destination");
        if (origin == null || origin.isEmpty() || destination == null || destination.isEmpty()) {
            answer.addProperty("status", "INVALID_REQUEST");
            return answer;
        }

        List<List<double[]>> legs = new ArrayList<>();
        List<double[]> leg = new ArrayList<>();
        JsonArray order = new JsonArray();
        try {
            leg.add(latLng(origin));
            String waypoints = params.get("waypoints");
            for (String waypoint : waypoints == null ? new String[0] : waypoints.split("\\|")) {
                if (waypoint.isEmpty() || waypoint.startsWith("optimize:")) {
                    continue;
                }
                boolean via = waypoint.startsWith("via:");
                double[] point = latLng(via ? waypoint.substring(4) : waypoint);
                leg.add(point);
                if (!via) {
                    order.add(order.size());
                    legs.add(leg);
                    leg = new ArrayList<>();
                    leg.add(point);
                }
            }
            leg.add(latLng(destination));
            legs.add(leg);
        } catch (IllegalArgumentException e) {
            answer.addProperty("status", "NOT_FOUND");
            return answer;
        }

        JsonArray legsJson = new JsonArray();
        List<double[]> overview = new ArrayList<>();
        for (List<double[]> points : legs) {
            JsonObject step = new JsonObject();
            step.add("start_location", location(points.get(0)));
            step.add("end_location", location(points.get(points.size() - 1)));
            step.add("polyline", wrap("points", new JsonPrimitive(encode(points))));
            step.addProperty("travel_mode", "DRIVING");
            JsonArray steps = new JsonArray();
            steps.add(step);
            JsonObject legJson = new JsonObject();
            legJson.add("start_location", step.get("start_location"));
            legJson.add("end_location", step.get("end_location"));
            legJson.add("steps", steps);
            legsJson.add(legJson);
            overview.addAll(overview.isEmpty() ? points : points.subList(1, points.size()));
        }
        JsonObject route = new JsonObject();
        route.add("legs", legsJson);
        route.add("overview_polyline", wrap("points", new JsonPrimitive(encode(overview))));
        route.add("waypoint_order", order);
        route.addProperty("summary", "");
        routes.add(route);
        answer.addProperty("status", "OK");
        return answer;
    }

    /** "42.1,9.2" to {42.1, 9.2}; anything else throws IllegalArgumentException. */
    private static double[] latLng(String text) {
        String[] parts = text.split(",");
        if (parts.length != 2) {
            throw new IllegalArgumentException(text);
        }
        double lat = Double.parseDouble(parts[0].trim());
        double lng = Double.parseDouble(parts[1].trim());
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw new IllegalArgumentException(text);
        }
        return new double[]{lat, lng};
    }

    private static JsonObject location(double[] point) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", point[0]);
        location.addProperty("lng", point[1]);
        return location;
    }

    /**
     * Google's encoded polyline: each coordinate in 1e-5 degrees as a delta from the previous
     * point, shifted left with the sign folded into bit 0, cut into 5-bit chunks (lowest first,
     * 0x20 set on all but the last) and offset by 63.
     */
    static String encode(List<double[]> points) {
        StringBuilder encoded = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, encoded);
            encodeValue(lng - lastLng, encoded);
            lastLat = lat;
            lastLng = lng;
        }
        return encoded.toString();
    }

    private static void encodeValue(long delta, StringBuilder encoded) {
        long value = delta < 0 ? ~(delta << 1) : delta << 1;
        while (value >= 0x20) {
            encoded.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        encoded.append((char) (value + 63));
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static byte[] resource(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream(RESOURCES + name)) {
            if (in == null) {
                throw new IllegalStateException("missing resource " + RESOURCES + name);
            }
            return readAll(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        /** JsonElement.toString keeps null members, such as YQL's "results": null. */
        Reply(int status, JsonElement json) {
            this(status, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
