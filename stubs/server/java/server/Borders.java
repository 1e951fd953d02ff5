// Part of the server stand-in (see HuntersServer): the borders server, from stubs/server/resources/borders.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The borders server's data: groups of grounds and borders, each group a history of versions
 * (borders.json). Steps marked "pending" are published only by publish().
 */
final class Borders {
    static final String FILE = "stubs/server/resources/borders.json";

    static final class Group {
        long id;
        String name, smsNumber;
        final ArrayList<JsonObject> steps = new ArrayList<>();
        int published;
    }

    final LinkedHashMap<Long, Group> groups = new LinkedHashMap<>();

    Borders(JsonObject data) {
        for (JsonElement g : data.getAsJsonArray("groups")) {
            JsonObject o = g.getAsJsonObject();
            Group group = new Group();
            group.id = o.get("id").getAsLong();
            group.name = o.get("name").getAsString();
            for (JsonElement step : o.getAsJsonArray("history")) {
                group.steps.add(step.getAsJsonObject());
                if (group.published == group.steps.size() - 1 && !step.getAsJsonObject().has("pending")) {
                    group.published++;
                }
            }
            groups.put(group.id, group);
        }
    }

    /** borders.json from the class path, else from stubs/server/resources under the working directory. */
    static Borders load() throws IOException {
        try (InputStream in = Borders.class.getResourceAsStream("/borders.json")) {
            InputStream source = in != null ? in : Files.newInputStream(Paths.get(FILE));
            try (InputStreamReader reader = new InputStreamReader(source, StandardCharsets.UTF_8)) {
                return new Borders(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
    }

    static long version(Group group) {
        return group.steps.get(group.published - 1).get("version").getAsLong();
    }

    JsonObject list() {
        JsonArray list = new JsonArray();
        for (Group group : groups.values()) {
            if (group.published > 0) {
                list.add(Api.obj("id", group.id, "version", version(group), "name", group.name));
            }
        }
        return Api.obj("groups", list);
    }

    /** Grounds, borders and deletions of the group newer than since; null for an unknown group. */
    JsonObject changes(long groupId, long since) {
        Group group = groups.get(groupId);
        if (group == null || group.published == 0) {
            return null;
        }
        Map<Long, JsonObject> grounds = new LinkedHashMap<>(), borders = new LinkedHashMap<>();
        Map<String, JsonObject> deleted = new LinkedHashMap<>();
        state(group, grounds, borders, deleted);
        JsonArray g = new JsonArray(), b = new JsonArray(), d = new JsonArray();
        for (JsonObject o : grounds.values()) if (o.get("version").getAsLong() > since) g.add(o);
        for (JsonObject o : borders.values()) if (o.get("version").getAsLong() > since) b.add(o);
        for (JsonObject o : deleted.values()) if (since > 0 && o.get("version").getAsLong() > since) d.add(o);
        return Api.obj("version", version(group), "grounds", g, "borders", b, "deleted", d);
    }

    /** The published state: the latest copy of each ground and border with its version, and the deletions. */
    static void state(Group group, Map<Long, JsonObject> grounds, Map<Long, JsonObject> borders, Map<String, JsonObject> deleted) {
        for (JsonObject step : group.steps.subList(0, group.published)) {
            long version = step.get("version").getAsLong();
            for (String kind : new String[]{"ground", "border"}) {
                Map<Long, JsonObject> live = kind.equals("ground") ? grounds : borders;
                JsonArray items = step.getAsJsonArray(kind + "s");
                for (int i = 0; items != null && i < items.size(); i++) {
                    JsonObject item = items.get(i).getAsJsonObject().deepCopy();
                    item.addProperty("version", version);
                    live.put(item.get("id").getAsLong(), item);
                    deleted.remove(kind + item.get("id").getAsLong());
                }
            }
            JsonArray gone = step.getAsJsonArray("deleted");
            for (int i = 0; gone != null && i < gone.size(); i++) {
                JsonObject d = gone.get(i).getAsJsonObject();
                long id = d.get("id").getAsLong();
                String kind = d.get("kind").getAsString();
                (kind.equals("ground") ? grounds : borders).remove(id);
                deleted.put(kind + id, Api.obj("kind", kind, "id", id, "version", version));
            }
        }
    }

    /** Publishes every pending step; returns how many were published. */
    int publish() {
        int n = 0;
        for (Group group : groups.values()) {
            n += group.steps.size() - group.published;
            group.published = group.steps.size();
        }
        return n;
    }

    /** The name of the smallest ground border (type 1) holding the point, or null. */
    String groundAt(double lat, double lon) {
        String name = null;
        double best = Double.MAX_VALUE;
        for (Group group : groups.values()) {
            Map<Long, JsonObject> grounds = new LinkedHashMap<>(), borders = new LinkedHashMap<>();
            state(group, grounds, borders, new LinkedHashMap<>());
            for (JsonObject border : borders.values()) {
                if ((border.has("type") ? border.get("type").getAsInt() : 1) != 1) continue;
                JsonArray points = border.getAsJsonArray("points");
                double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
                boolean inside = false;
                for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
                    double lat1 = points.get(i).getAsJsonArray().get(0).getAsDouble(), lon1 = points.get(i).getAsJsonArray().get(1).getAsDouble();
                    double lat2 = points.get(j).getAsJsonArray().get(0).getAsDouble(), lon2 = points.get(j).getAsJsonArray().get(1).getAsDouble();
                    minLat = Math.min(minLat, lat1); maxLat = Math.max(maxLat, lat1);
                    minLon = Math.min(minLon, lon1); maxLon = Math.max(maxLon, lon1);
                    if ((lat1 > lat) != (lat2 > lat) && lon < (lon2 - lon1) * (lat - lat1) / (lat2 - lat1) + lon1) {
                        inside = !inside;
                    }
                }
                double area = (maxLat - minLat) * (maxLon - minLon);
                if (inside && area < best) {
                    best = area;
                    JsonObject ground = border.has("ground_id") ? grounds.get(border.get("ground_id").getAsLong()) : null;
                    name = ground != null ? ground.get("name").getAsString() : border.get("name").getAsString();
                }
            }
        }
        return name;
    }

    JsonArray sosGroups() {
        JsonArray list = new JsonArray();
        for (Group group : groups.values()) {
            if (group.published > 0) {
                list.add(Api.obj("id", group.id, "name", group.name, "sms_number", group.smsNumber));
            }
        }
        return list;
    }
}
