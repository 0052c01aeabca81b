// Stand-in for the app's content backend (the ez/v1 routes of MyProviderInterface), which can't be had here.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The content backend's routes over data.json. Every answer is {"data": [...]}, a single item
 * being the only element. Keys starting with "_" belong to the data file and are never sent: the
 * town and category references become nested "commune" and "category" objects, and the relative
 * dates become timestamps in seconds, counted from when the server was built.
 */
class ContentRoutes {

    private static final String SORT_ASC = "date_asc";
    private static final String SORT_DESC = "date_desc";
    private static final int DEFAULT_LIMIT = 10;
    private static final String[] TOWN_SUMMARY = {"object_id", "node_id", "nom", "woeid", "couverture"};

    private final JsonObject data;
    private final long now = System.currentTimeMillis() / 1000L;
    private final LocalDate today = LocalDate.now();
    private final Set<String> tokens = Collections.synchronizedSet(new LinkedHashSet<String>());

    ContentRoutes(JsonObject data) {
        this.data = data;
    }

    Set<String> getSubscribedTokens() {
        synchronized (tokens) {
            return new LinkedHashSet<>(tokens);
        }
    }

    /**
     * Answers one request; path is what follows "/api/ez/v1/". Returns null when the route or the
     * item does not exist, and throws IllegalArgumentException for a bad parameter.
     */
    JsonElement answer(String method, String path, Map<String, String> params) {
        String[] parts = path.split("/");
        if (parts.length > 3) {
            return null;
        }
        boolean hasId = parts.length > 1 && parts[1].matches("-?\\d+");
        int id = hasId ? Integer.parseInt(parts[1]) : 0;
        String route = method + " " + parts[0]
                + (parts.length > 1 ? "/" + (hasId ? "#" : parts[1]) : "")
                + (parts.length > 2 ? "/" + parts[2] : "");

        switch (route) {
            case "GET communes":
                return list(strip(array("towns")));
            case "GET communes/#":
                return one(strip(find(array("towns"), "object_id", id)));
            case "GET communes/#/pictures":
                return children(find(array("towns"), "node_id", id), "_pictures");
            case "GET communes/#/monuments":
                return children(find(array("towns"), "node_id", id), "_monuments");
            case "GET news/categories":
                return list(strip(array("news_categories")));
            case "GET events/categories":
                return list(strip(array("event_categories")));
            case "GET news":
                return list(filter(items("news"), params, "published_date", "published_date", SORT_DESC));
            case "GET events":
                return list(filter(items("events"), params, "date_debut", "date_fin", SORT_ASC));
            case "GET news/#":
                return one(find(items("news"), "object_id", id));
            case "GET events/#":
                return one(find(items("events"), "object_id", id));
            case "GET news/#/attachments":
                return children(find(array("news"), "node_id", id), "_attachments");
            case "GET events/#/attachments":
                return children(find(array("events"), "node_id", id), "_attachments");
            case "GET communaute":
                return list(strip(array("pages")));
            case "GET communaute/#/attachments":
                return children(find(array("pages"), "node_id", id), "_attachments");
            case "GET trails":
                return list(strip(array("trails")));
            case "GET trails/#/poi":
                return trailPois(find(array("trails"), "node_id", id));
            case "GET annuaire":
                return list(categories(array("annuaire")));
            case "GET annuaire/#":
                JsonObject parent = findCategory(array("annuaire"), id);
                return parent == null ? null : list(categories(field(parent, "_children")));
            case "GET annuaire/#/poi":
                return annuairePois(id, integer(params, "commune_id", -1));
            case "POST notifications/android/subscribe":
                return device(params, true);
            case "POST notifications/android/unsubscribe":
                return device(params, false);
            default:
                return null;
        }
    }

    // =========================================================================
    // News and events
    // =========================================================================

    /**
     * commune_id: -1 or 0 for all communes; category_id: -1 for all; start_date and end_date
     * (seconds) keep the items whose [begin, end] overlaps [start_date, end_date); sort_by
     * date_asc or date_desc on the begin date; then offset and limit (default 0 and 10).
     */
    private List<JsonObject> filter(List<JsonObject> items, Map<String, String> params,
                                    final String beginKey, String endKey, String defaultSort) {
        int commune = integer(params, "commune_id", -1);
        int category = integer(params, "category_id", -1);
        long start = Long.parseLong(value(params, "start_date", "-1"));
        long end = Long.parseLong(value(params, "end_date", "-1"));
        String sort = value(params, "sort_by", defaultSort);
        int offset = integer(params, "offset", 0);
        int limit = integer(params, "limit", DEFAULT_LIMIT);
        if (!sort.equals(SORT_ASC) && !sort.equals(SORT_DESC) || offset < 0 || limit < 0) {
            throw new IllegalArgumentException("sort_by, offset or limit");
        }

        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject item : items) {
            if (commune > 0 && item.getAsJsonObject("commune").get("object_id").getAsInt() != commune
                    || category != -1 && item.getAsJsonObject("category").get("node_id").getAsInt() != category
                    || start != -1 && item.get(endKey).getAsLong() < start
                    || end != -1 && item.get(beginKey).getAsLong() >= end) {
                continue;
            }
            kept.add(item);
        }
        Comparator<JsonObject> byDate = Comparator.comparingLong(item -> item.get(beginKey).getAsLong());
        kept.sort(sort.equals(SORT_DESC) ? byDate.reversed() : byDate);
        return kept.subList(Math.min(offset, kept.size()), (int) Math.min((long) offset + limit, kept.size()));
    }

    /** The items of a data array as sent. */
    private List<JsonObject> items(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement raw : array(name)) {
            items.add(item(raw.getAsJsonObject()));
        }
        return items;
    }

    /**
     * One news, event or directory POI as sent: _hours_ago gives published_date, _debut and _fin
     * ([day from today, hour], local time) give date_debut and date_fin, _commune a town summary
     * and _category the category object.
     */
    private JsonObject item(JsonObject raw) {
        JsonObject item = strip(raw);
        if (raw.has("_hours_ago")) {
            item.addProperty("published_date", now - raw.get("_hours_ago").getAsLong() * 3600L);
        }
        if (raw.has("_debut")) {
            item.addProperty("date_debut", timestamp(raw.getAsJsonArray("_debut")));
            item.addProperty("date_fin", timestamp(raw.getAsJsonArray("_fin")));
        }
        if (raw.has("_commune")) {
            JsonObject town = find(array("towns"), "object_id", raw.get("_commune").getAsInt());
            JsonObject summary = new JsonObject();
            for (String key : TOWN_SUMMARY) {
                summary.add(key, town.get(key));
            }
            item.add("commune", summary);
        }
        if (raw.has("_category")) {
            int nodeId = raw.get("_category").getAsInt();
            JsonObject category = find(array("news_categories"), "node_id", nodeId);
            item.add("category", strip(category != null ? category : find(array("event_categories"), "node_id", nodeId)));
        }
        return item;
    }

    private long timestamp(JsonArray dayHour) {
        return today.plusDays(dayHour.get(0).getAsLong()).atTime(dayHour.get(1).getAsInt(), 0)
                .atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    // =========================================================================
    // Trails and directory
    // =========================================================================

    private JsonObject trailPois(JsonObject trail) {
        if (trail == null) {
            return null;
        }
        List<JsonObject> pois = strip(field(trail, "_poi"));
        pois.sort(Comparator.comparingInt(poi -> poi.get("priority").getAsInt()));
        return list(pois);
    }

    /** Each category with "count", the number of POIs in it and its sub-categories. */
    private List<JsonObject> categories(JsonArray raw) {
        List<JsonObject> categories = new ArrayList<>();
        for (JsonElement element : raw) {
            List<JsonObject> pois = new ArrayList<>();
            collectPois(single(element), pois);
            JsonObject category = strip(element.getAsJsonObject());
            category.addProperty("count", pois.size());
            categories.add(category);
        }
        return categories;
    }

    /** The POIs of a category and its sub-categories (-1: all), of one town unless commune <= 0. */
    private JsonObject annuairePois(int categoryNodeId, int commune) {
        JsonObject category = categoryNodeId == -1 ? null : findCategory(array("annuaire"), categoryNodeId);
        if (categoryNodeId != -1 && category == null) {
            return null;
        }
        List<JsonObject> raw = new ArrayList<>();
        collectPois(category == null ? array("annuaire") : single(category), raw);
        List<JsonObject> pois = new ArrayList<>();
        for (JsonObject poi : raw) {
            if (commune <= 0 || poi.has("_commune") && poi.get("_commune").getAsInt() == commune) {
                pois.add(item(poi));
            }
        }
        return list(pois);
    }

    private static void collectPois(JsonArray categories, List<JsonObject> pois) {
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            for (JsonElement poi : field(category, "_poi")) {
                pois.add(poi.getAsJsonObject());
            }
            collectPois(field(category, "_children"), pois);
        }
    }

    private static JsonObject findCategory(JsonArray categories, int nodeId) {
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            JsonObject found = category.get("node_id").getAsInt() == nodeId
                    ? category : findCategory(field(category, "_children"), nodeId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // =========================================================================
    // Notifications
    // =========================================================================

    /** Form fields token (required) and device; answers {"error": false}. */
    private JsonObject device(Map<String, String> params, boolean subscribe) {
        String token = params.get("token");
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("token");
        }
        if (subscribe) {
            tokens.add(token);
        } else {
            tokens.remove(token);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("error", false);
        return answer;
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    private JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    /** A nested array of the data, empty when absent. */
    private static JsonArray field(JsonObject object, String name) {
        return object.has(name) ? object.getAsJsonArray(name) : new JsonArray();
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static JsonObject find(Iterable<? extends JsonElement> items, String key, int id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsInt() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** A copy without the data file's own "_" keys; null stays null. */
    private static JsonObject strip(JsonObject raw) {
        if (raw == null) {
            return null;
        }
        JsonObject sent = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : raw.entrySet()) {
            if (!entry.getKey().startsWith("_")) {
                sent.add(entry.getKey(), entry.getValue());
            }
        }
        return sent;
    }

    private static List<JsonObject> strip(JsonArray raw) {
        List<JsonObject> sent = new ArrayList<>();
        for (JsonElement element : raw) {
            sent.add(strip(element.getAsJsonObject()));
        }
        return sent;
    }

    /** The nested list of an item as sent, or null (404) when there is no such item. */
    private static JsonObject children(JsonObject parent, String name) {
        return parent == null ? null : list(strip(field(parent, name)));
    }

    private static JsonObject list(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return BackendServer.wrap("data", array);
    }

    private static JsonObject one(JsonObject item) {
        return item == null ? null : BackendServer.wrap("data", single(item));
    }

    private static String value(Map<String, String> params, String name, String fallback) {
        String value = params.get(name);
        return value != null ? value : fallback;
    }

    private static int integer(Map<String, String> params, String name, int fallback) {
        return Integer.parseInt(value(params, name, String.valueOf(fallback)));
    }
}
