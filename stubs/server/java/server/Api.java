// Part of the server stand-in (see HuntersServer): every API action of the app on in-memory state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

/** The app server's actions on in-memory state; HuntersServer hands it one request at a time. */
final class Api {
    static final int FREE_LIMIT = 10, PAID_LIMIT = 1000, PAGE = 50, POINTS_PAGE = 500;
    static final double SOS_RADIUS_M = 30000;
    static final long DAY = 86400000L;
    static final String[][] OBJECT_TYPES = {{"burrow", "Нора"}, {"tower", "Вышка / засидка"},
            {"feeder", "Кормушка / солонец"}, {"tracks", "Следы, свежий переход зверя"}, {"mushrooms", "Грибное место"},
            {"coffee", "Машина с горячим кофе"}, {"car", "Машина"}, {"parking", "Стоянка машин"},
            {"meeting", "Место сбора"}, {"camp", "Лагерь / ночлег"}, {"water", "Вода / родник"},
            {"danger", "Опасность"}, {"other", "Другое"}};
    static final String[][] SPECIES = {{"elk", "Лось"}, {"boar", "Кабан"}, {"roe_deer", "Косуля"},
            {"red_deer", "Благородный олень"}, {"hare", "Заяц-беляк"}, {"fox", "Лисица"}, {"duck", "Утка"},
            {"goose", "Гусь"}, {"capercaillie", "Глухарь"}, {"black_grouse", "Тетерев"}};
    static final String[][] SOS_KINDS = {{"injury", "Травма"}, {"accident", "ДТП"},
            {"gunshot", "Огнестрельное ранение"}, {"help", "Требуется помощь"}};
    static final String[] COLORS = {"#E53935", "#8E24AA", "#3949AB", "#00897B", "#7CB342", "#F4511E", "#6D4C41", "#546E7A"};

    static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class User {
        long id, subscriptionUntil;
        String email, password, name, license, phone;
        Double lat, lon;
        boolean needsReset;
    }

    static final class Team {
        long id;
        String name, kind, code;
        final ArrayList<User> members = new ArrayList<>();
        User coordinator;
    }

    /** A map object ("object") or a track ("track"); a deleted one stays as a tombstone for sync. */
    static final class Item {
        String kind, uid;
        long id, version;
        User owner;
        JsonObject data = new JsonObject();
        final TreeMap<Long, JsonArray> points = new TreeMap<>();
        boolean deleted;
    }

    static final class Card {
        long id;
        User owner;
        String number, from, to;
    }

    static final class Harvest {
        long id, createdAt;
        User owner;
        String uid, groundName, cancelReason;
        Card card;
        JsonObject data;
        boolean cancelled;
    }

    static final class SosEvent {
        long id, createdAt, closedAt;
        User sender, closedBy;
        String uid, kind, note, closeNote;
        double lat, lon;
        JsonObject request;
        final LinkedHashSet<User> notified = new LinkedHashSet<>(), acked = new LinkedHashSet<>();
        final ArrayList<JsonObject> messages = new ArrayList<>();
    }

    final Borders borders;
    final Random random = new Random();
    long ids, version;
    final Map<String, User> users = new LinkedHashMap<>(), tokens = new LinkedHashMap<>();
    final Map<Long, Team> teams = new LinkedHashMap<>();
    final Map<Long, Item> items = new LinkedHashMap<>();
    final Map<Long, Card> cards = new LinkedHashMap<>();
    final Map<Long, Harvest> harvests = new LinkedHashMap<>();
    final Map<Long, SosEvent> events = new LinkedHashMap<>();

    Api(Borders borders) {
        this.borders = borders;
    }

    JsonObject handle(String action, String token, JsonObject req) {
        if (action.equals("login")) return login(req);
        if (action.equals("register")) return register(req);
        User me = token == null ? null : tokens.get(token);
        if (me == null) throw new Refused(401, "Требуется вход");
        switch (action) {
            case "me": return obj("user", user(me), "object_types", pairs(OBJECT_TYPES), "species", pairs(SPECIES),
                    "cards", cards(me), "sos_groups", borders.sosGroups(), "teams", teams(me));
            case "logout": tokens.remove(token); return new JsonObject();
            case "profile_save": return profileSave(me, req);
            case "sync": return sync(me, lng(req, "since", 0));
            case "track_points": return trackPoints(me, lng(req, "track_id", 0), lng(req, "after_seq", -1));
            case "track_upload": return trackUpload(me, req);
            case "object_save": return objectSave(me, req);
            case "object_delete": delete(me, "object", lng(req, "id", 0)); return new JsonObject();
            case "track_delete": delete(me, "track", lng(req, "id", 0)); return new JsonObject();
            case "team_create": return teamCreate(me, req);
            case "team_join": return teamJoin(me, str(req, "code"));
            case "team_leave": return teamLeave(me, lng(req, "team_id", 0));
            case "cards_list": return cardsAnswer(me);
            case "card_save": return cardSave(me, req);
            case "card_delete": return cardDelete(me, lng(req, "id", 0));
            case "harvest_add": return harvestAdd(me, req);
            case "harvests_list": return harvestsList(me);
            case "harvest_cancel": return harvestCancel(me, lng(req, "id", 0), str(req, "reason"));
            case "sos_create": return sosCreate(me, req);
            case "sos_poll": return sosPoll(me, req);
            case "sos_event": return sosEvent(me, event(lng(req, "event_id", 0)));
            case "sos_messages": return sosMessages(me, event(lng(req, "event_id", 0)), lng(req, "after_id", 0));
            case "sos_message_send": return sosMessageSend(me, event(lng(req, "event_id", 0)), str(req, "text"));
            case "sos_ack": return sosAck(me, event(lng(req, "event_id", 0)), req);
            case "sos_close": return sosClose(me, event(lng(req, "event_id", 0)), req);
            default: throw new Refused(404, "Неизвестное действие: " + action);
        }
    }

    // ---- session and profile

    JsonObject login(JsonObject req) {
        String email = str(req, "email").toLowerCase();
        if (email.isEmpty()) throw new Refused(400, "Укажите e-mail");
        User user = users.get(email);
        if (user == null || !user.password.equals(raw(req, "password"))) throw new Refused(403, "Неверный e-mail или пароль");
        return session(user);
    }

    JsonObject register(JsonObject req) {
        String email = str(req, "email").toLowerCase();
        if (email.isEmpty()) throw new Refused(400, "Укажите e-mail");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Refused(400, "Неверный e-mail");
        if (raw(req, "password").isEmpty()) throw new Refused(400, "Укажите пароль");
        if (str(req, "name").isEmpty()) throw new Refused(400, "Укажите имя");
        if (users.containsKey(email)) throw new Refused(409, "Этот e-mail уже зарегистрирован");
        User user = new User();
        user.id = ++ids;
        user.email = email;
        user.password = raw(req, "password");
        user.name = str(req, "name");
        users.put(email, user);
        return session(user);
    }

    JsonObject session(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return obj("token", token, "user", user(user));
    }

    JsonObject profileSave(User me, JsonObject req) {
        if (str(req, "name").isEmpty()) throw new Refused(400, "Укажите имя");
        me.name = str(req, "name");
        me.license = str(req, "hunting_license").isEmpty() ? null : str(req, "hunting_license");
        me.phone = str(req, "phone").isEmpty() ? null : str(req, "phone");
        return obj("user", user(me));
    }

    static boolean subscribed(User user) {
        return user.subscriptionUntil > System.currentTimeMillis();
    }

    static int limit(User user) {
        return subscribed(user) ? PAID_LIMIT : FREE_LIMIT;
    }

    int count(User user, String kind) {
        int n = 0;
        for (Item item : items.values()) if (item.owner == user && item.kind.equals(kind) && !item.deleted) n++;
        return n;
    }

    JsonObject user(User u) {
        return obj("id", u.id, "email", u.email, "name", u.name, "hunting_license", u.license, "phone", u.phone,
                "subscribed", subscribed(u), "subscription_until", u.subscriptionUntil > 0 ? u.subscriptionUntil : null,
                "tracks_count", count(u, "track"), "track_limit", limit(u),
                "objects_count", count(u, "object"), "object_limit", limit(u));
    }

    // ---- objects, tracks and sync

    Item own(User me, String kind, String uid) {
        for (Item item : items.values()) {
            if (item.owner == me && item.kind.equals(kind) && uid.equals(item.uid) && !item.deleted) return item;
        }
        if (count(me, kind) >= limit(me)) {
            throw new Refused(403, (kind.equals("track") ? "Достигнут лимит треков на сервере: " : "Достигнут лимит меток на сервере: ") + limit(me));
        }
        Item item = new Item();
        item.kind = kind;
        item.uid = uid;
        item.id = ++ids;
        item.owner = me;
        items.put(item.id, item);
        return item;
    }

    void visibility(User me, JsonObject req, Item item) {
        String visibility = str(req, "visibility").isEmpty() ? "private" : str(req, "visibility");
        if (!visibility.matches("private|team|public")) throw new Refused(400, "Неверная видимость");
        Long teamId = req.has("team_id") && !req.get("team_id").isJsonNull() ? lng(req, "team_id", 0) : null;
        if (teamId != null && (!teams.containsKey(teamId) || !teams.get(teamId).members.contains(me))) {
            throw new Refused(400, "Вы не состоите в этой команде");
        }
        item.data.addProperty("visibility", visibility);
        item.data.add("team_id", json(teamId));
    }

    JsonObject objectSave(User me, JsonObject req) {
        String uid = str(req, "uid");
        if (uid.isEmpty()) throw new Refused(400, "Нет uid метки");
        String type = str(req, "type");
        if (name(OBJECT_TYPES, type) == null) throw new Refused(400, "Неизвестный тип метки");
        double lat = dbl(req, "lat"), lon = dbl(req, "lon");
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) throw new Refused(400, "Неверные координаты");
        Item item = own(me, "object", uid);
        item.data = obj("type", type, "lat", lat, "lon", lon, "title", str(req, "title"), "description", str(req, "description"),
                "expires_at", req.has("expires_at") && !req.get("expires_at").isJsonNull() ? lng(req, "expires_at", 0) : null);
        visibility(me, req, item);
        item.version = ++version;
        return obj("object", item(item));
    }

    JsonObject trackUpload(User me, JsonObject req) {
        String uid = str(req, "uid");
        if (uid.isEmpty()) throw new Refused(400, "Нет uid трека");
        JsonArray points = req.has("points") && req.get("points").isJsonArray() ? req.getAsJsonArray("points") : new JsonArray();
        for (JsonElement p : points) {
            if (!p.isJsonArray() || p.getAsJsonArray().size() != 4) throw new Refused(400, "Неверные точки трека");
        }
        Item item = own(me, "track", uid);
        item.data = obj("title", str(req, "title"), "sweep", req.get("sweep") == null || req.get("sweep").isJsonNull() ? null : lng(req, "sweep", 0),
                "started", lng(req, "started", 0), "ended", req.get("ended") == null || req.get("ended").isJsonNull() ? null : lng(req, "ended", 0),
                "finished", bool(req, "finished"));
        visibility(me, req, item);
        for (JsonElement p : points) {
            JsonArray point = p.getAsJsonArray();
            try {
                item.points.put(point.get(0).getAsLong(), arr(point.get(0).getAsLong(), point.get(1).getAsLong(), point.get(2).getAsDouble(), point.get(3).getAsDouble()));
            } catch (RuntimeException e) {
                throw new Refused(400, "Неверные точки трека");
            }
        }
        item.version = ++version;
        return obj("track", item(item));
    }

    JsonObject item(Item item) {
        JsonObject o = obj("id", item.id, "uid", item.uid, "user_id", item.owner.id, "author", item.owner.name);
        for (Map.Entry<String, JsonElement> e : item.data.entrySet()) o.add(e.getKey(), e.getValue());
        if (item.kind.equals("track")) {
            o.addProperty("color", COLORS[(int) (item.owner.id % COLORS.length)]);
            o.addProperty("point_count", item.points.size());
        }
        return o;
    }

    /** Own items always; another's only while its owner is subscribed, public or shared with a common team. */
    boolean visible(Item item, User viewer) {
        if (item.owner == viewer) return true;
        if (!subscribed(item.owner)) return false;
        String visibility = item.data.get("visibility").getAsString();
        if (visibility.equals("public")) return true;
        if (!visibility.equals("team")) return false;
        JsonElement teamId = item.data.get("team_id");
        for (Team team : teams.values()) {
            if ((teamId.isJsonNull() || teamId.getAsLong() == team.id) && team.members.contains(item.owner) && team.members.contains(viewer)) return true;
        }
        return false;
    }

    void delete(User me, String kind, long id) {
        Item item = items.get(id);
        if (item == null || item.deleted || !item.kind.equals(kind)) throw new Refused(404, kind.equals("track") ? "Трек не найден" : "Метка не найдена");
        if (item.owner != me) throw new Refused(403, kind.equals("track") ? "Можно удалить только свой трек" : "Можно удалить только свою метку");
        item.deleted = true;
        item.version = ++version;
    }

    /** Changes after since, oldest first, PAGE at a time; since 0 (or a since the server does not know) is a full reset. */
    JsonObject sync(User me, long since) {
        if (since > version || me.needsReset) since = 0;
        me.needsReset = false;
        ArrayList<Item> changed = new ArrayList<>();
        for (Item item : items.values()) if (item.version > since) changed.add(item);
        changed.sort((a, b) -> Long.compare(a.version, b.version));
        JsonArray objects = new JsonArray(), tracks = new JsonArray(), deleted = new JsonArray();
        boolean more = changed.size() > PAGE;
        for (Item item : changed.subList(0, Math.min(PAGE, changed.size()))) {
            if (!item.deleted && visible(item, me)) {
                (item.kind.equals("track") ? tracks : objects).add(item(item));
            } else if (since > 0) {
                deleted.add(obj("kind", item.kind, "id", item.id));
            }
        }
        long reached = more ? changed.get(PAGE - 1).version : version;
        return obj("reset", since == 0, "objects", objects, "tracks", tracks, "deleted", deleted, "version", reached, "more", more);
    }

    JsonObject trackPoints(User me, long trackId, long afterSeq) {
        Item track = items.get(trackId);
        if (track == null || track.deleted || !track.kind.equals("track") || !visible(track, me)) throw new Refused(404, "Трек не найден");
        JsonArray points = new JsonArray();
        Collection<JsonArray> after = track.points.tailMap(afterSeq, false).values();
        for (JsonArray point : after) {
            if (points.size() == POINTS_PAGE) break;
            points.add(point);
        }
        return obj("points", points, "track", item(track), "more", after.size() > POINTS_PAGE);
    }

    // ---- teams

    JsonArray teams(User me) {
        JsonArray list = new JsonArray();
        for (Team team : teams.values()) {
            if (!team.members.contains(me)) continue;
            JsonArray members = new JsonArray();
            for (User m : team.members) members.add(obj("id", m.id, "name", m.name, "role", m == team.coordinator ? "coordinator" : "member"));
            list.add(obj("id", team.id, "name", team.name, "kind", team.kind, "role", me == team.coordinator ? "coordinator" : "member",
                    "join_code", me == team.coordinator ? team.code : null, "members", members));
        }
        return list;
    }

    void membersChanged(Team team) {
        for (User m : team.members) m.needsReset = true;
    }

    JsonObject teamCreate(User me, JsonObject req) {
        if (str(req, "name").isEmpty()) throw new Refused(400, "Укажите название команды");
        if (!str(req, "kind").matches("hunters|rescue|other")) throw new Refused(400, "Неверный вид команды");
        Team team = new Team();
        team.id = ++ids;
        team.name = str(req, "name");
        team.kind = str(req, "kind");
        do {
            team.code = String.format("%06d", random.nextInt(1000000));
        } while (byCode(team.code) != null);
        team.members.add(me);
        team.coordinator = me;
        teams.put(team.id, team);
        return obj("teams", teams(me));
    }

    Team byCode(String code) {
        for (Team team : teams.values()) if (team.code.equalsIgnoreCase(code)) return team;
        return null;
    }

    JsonObject teamJoin(User me, String code) {
        Team team = code.isEmpty() ? null : byCode(code);
        if (team == null) throw new Refused(404, "Команда с таким кодом не найдена");
        if (!team.members.contains(me)) {
            membersChanged(team);
            team.members.add(me);
            me.needsReset = true;
        }
        return obj("teams", teams(me));
    }

    JsonObject teamLeave(User me, long teamId) {
        Team team = teams.get(teamId);
        if (team == null || !team.members.contains(me)) throw new Refused(404, "Вы не состоите в этой команде");
        membersChanged(team);
        team.members.remove(me);
        if (team.members.isEmpty()) teams.remove(teamId);
        else if (team.coordinator == me) team.coordinator = team.members.get(0);
        return obj("teams", teams(me));
    }

    // ---- cards and harvests

    static String today(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    int harvestCount(Card card) {
        int n = 0;
        for (Harvest h : harvests.values()) if (h.card == card && !h.cancelled) n++;
        return n;
    }

    JsonArray cards(User me) {
        JsonArray list = new JsonArray();
        String today = today(System.currentTimeMillis());
        for (Card c : cards.values()) {
            if (c.owner != me) continue;
            boolean active = (c.from == null || c.from.compareTo(today) <= 0) && c.to.compareTo(today) >= 0;
            list.add(obj("id", c.id, "number", c.number, "valid_from", c.from, "valid_to", c.to, "active", active, "harvests", harvestCount(c)));
        }
        return list;
    }

    JsonObject cardsAnswer(User me) {
        return obj("cards", cards(me), "species", pairs(SPECIES), "sos_groups", borders.sosGroups());
    }

    Card card(User me, long id) {
        Card card = cards.get(id);
        if (card == null || card.owner != me) throw new Refused(404, "Карточка не найдена");
        return card;
    }

    static String date(JsonObject req, String key) {
        String date = str(req, key);
        if (date.isEmpty()) return null;
        try {
            return LocalDate.parse(date).toString();
        } catch (RuntimeException e) {
            throw new Refused(400, "Неверная дата: " + date);
        }
    }

    JsonObject cardSave(User me, JsonObject req) {
        long id = lng(req, "id", 0);
        String number = str(req, "number"), from = date(req, "valid_from"), to = date(req, "valid_to");
        if (number.isEmpty()) throw new Refused(400, "Укажите номер карточки");
        if (to == null) throw new Refused(400, "Укажите срок действия карточки");
        if (from != null && from.compareTo(to) > 0) throw new Refused(400, "Начало действия позже окончания");
        for (Card c : cards.values()) {
            if (c.owner == me && c.id != id && c.number.equals(number)) throw new Refused(409, "Карточка с таким номером уже есть");
        }
        Card card = id > 0 ? card(me, id) : new Card();
        if (id <= 0) {
            card.id = ++ids;
            card.owner = me;
            cards.put(card.id, card);
        }
        card.number = number;
        card.from = from;
        card.to = to;
        return cardsAnswer(me);
    }

    JsonObject cardDelete(User me, long id) {
        Card card = card(me, id);
        if (harvestCount(card) > 0) throw new Refused(409, "По карточке зарегистрирована добыча");
        cards.remove(id);
        return cardsAnswer(me);
    }

    JsonObject harvestAdd(User me, JsonObject req) {
        String uid = str(req, "uid");
        if (uid.isEmpty()) throw new Refused(400, "Нет uid записи");
        for (Harvest h : harvests.values()) if (h.owner == me && h.uid.equals(uid)) return obj("harvest", harvest(h));
        Card card = cards.get(lng(req, "card_id", 0));
        if (card == null || card.owner != me) throw new Refused(400, "Карточка не найдена");
        String species = str(req, "species");
        if (name(SPECIES, species) == null) throw new Refused(400, "Неизвестный вид дичи");
        long count = lng(req, "count", 0);
        if (count < 1 || count > 100) throw new Refused(400, "Количество должно быть от 1 до 100");
        long at = lng(req, "harvested_at", 0);
        if (at > System.currentTimeMillis() + 600000) throw new Refused(400, "Время добычи ещё не наступило");
        String day = today(at);
        if ((card.from != null && card.from.compareTo(day) > 0) || card.to.compareTo(day) < 0) {
            throw new Refused(400, "Карточка № " + card.number + " не действует на дату добычи");
        }
        double lat = dbl(req, "lat"), lon = dbl(req, "lon");
        Harvest h = new Harvest();
        h.id = ++ids;
        h.createdAt = System.currentTimeMillis();
        h.owner = me;
        h.uid = uid;
        h.card = card;
        h.groundName = borders.groundAt(lat, lon);
        h.data = obj("harvested_at", at, "species", species, "species_name", name(SPECIES, species), "count", count,
                "lat", lat, "lon", lon, "accuracy", req.get("accuracy") == null || req.get("accuracy").isJsonNull() ? null : dbl(req, "accuracy"));
        harvests.put(h.id, h);
        return obj("harvest", harvest(h));
    }

    static boolean canCancel(Harvest h) {
        return !h.cancelled && System.currentTimeMillis() - h.createdAt < DAY;
    }

    JsonObject harvest(Harvest h) {
        JsonObject o = obj("id", h.id, "uid", h.uid, "card_id", h.card.id, "card_number", h.card.number, "ground_name", h.groundName,
                "cancelled", h.cancelled, "cancel_reason", h.cancelReason, "can_cancel", canCancel(h), "created_at", h.createdAt);
        for (Map.Entry<String, JsonElement> e : h.data.entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    JsonObject harvestsList(User me) {
        ArrayList<Harvest> own = new ArrayList<>();
        for (Harvest h : harvests.values()) if (h.owner == me) own.add(h);
        own.sort((a, b) -> Long.compare(b.data.get("harvested_at").getAsLong(), a.data.get("harvested_at").getAsLong()));
        JsonArray list = new JsonArray();
        for (Harvest h : own) list.add(harvest(h));
        return obj("harvests", list);
    }

    JsonObject harvestCancel(User me, long id, String reason) {
        Harvest h = harvests.get(id);
        if (h == null || h.owner != me) throw new Refused(404, "Запись не найдена");
        if (h.cancelled) throw new Refused(409, "Запись уже отменена");
        if (!canCancel(h)) throw new Refused(403, "Отменить запись можно только в течение суток");
        h.cancelled = true;
        h.cancelReason = reason;
        return obj("harvest", harvest(h));
    }

    // ---- SOS

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static Integer distanceM(User u, SosEvent e) {
        return u.lat == null ? null : (int) Math.round(distance(u.lat, u.lon, e.lat, e.lon));
    }

    void locate(User me, JsonObject req) {
        if (req.has("lat") && req.has("lon") && !req.get("lat").isJsonNull() && !req.get("lon").isJsonNull()) {
            me.lat = dbl(req, "lat");
            me.lon = dbl(req, "lon");
        }
    }

    boolean teammates(User a, User b) {
        for (Team team : teams.values()) if (team.members.contains(a) && team.members.contains(b)) return true;
        return false;
    }

    /** A user is told of an open event when near it (SOS_RADIUS_M by the last known place) or in a team with its sender. */
    boolean concerns(User u, SosEvent e) {
        return u != e.sender && ((e.closedAt == 0) && (teammates(u, e.sender) || (u.lat != null && distance(u.lat, u.lon, e.lat, e.lon) <= SOS_RADIUS_M)));
    }

    SosEvent event(long id) {
        SosEvent event = events.get(id);
        if (event == null) throw new Refused(404, "Сигнал не найден");
        return event;
    }

    JsonObject event(SosEvent e, User viewer) {
        return obj("id", e.id, "uid", e.uid, "kind", e.kind, "kind_name", name(SOS_KINDS, e.kind), "user_id", e.sender.id,
                "user_name", e.sender.name, "user_phone", e.sender.phone, "lat", e.lat, "lon", e.lon,
                "accuracy", e.request.get("accuracy"), "happened_at", e.request.get("happened_at"), "created_at", e.createdAt,
                "note", e.note, "status", e.closedAt == 0 ? "open" : "closed", "close_note", e.closeNote,
                "closed_at", e.closedAt == 0 ? null : e.closedAt, "closed_by", e.closedBy == null ? null : e.closedBy.name,
                "acknowledged", viewer == e.sender || e.acked.contains(viewer), "notified", e.notified.size());
    }

    JsonObject sosCreate(User me, JsonObject req) {
        if (!subscribed(me)) throw new Refused(403, "Сигнал SOS через сервер доступен по подписке");
        String uid = str(req, "uid"), kind = str(req, "kind");
        if (uid.isEmpty()) throw new Refused(400, "Нет uid сигнала");
        if (name(SOS_KINDS, kind) == null) throw new Refused(400, "Неизвестный вид сигнала");
        for (SosEvent e : events.values()) if (e.sender == me && e.uid.equals(uid)) return obj("event", event(e, me), "notified", e.notified.size());
        SosEvent e = new SosEvent();
        e.id = ++ids;
        e.createdAt = System.currentTimeMillis();
        e.sender = me;
        e.uid = uid;
        e.kind = kind;
        e.lat = dbl(req, "lat");
        e.lon = dbl(req, "lon");
        e.note = str(req, "note");
        e.request = obj("accuracy", req.get("accuracy"), "happened_at", req.has("happened_at") ? lng(req, "happened_at", 0) : e.createdAt);
        me.lat = e.lat;
        me.lon = e.lon;
        for (User u : users.values()) if (concerns(u, e)) e.notified.add(u);
        events.put(e.id, e);
        return obj("event", event(e, me), "notified", e.notified.size());
    }

    /** Open events concerning the user, and those of the last day the user sent or was told of. */
    JsonObject sosPoll(User me, JsonObject req) {
        locate(me, req);
        JsonArray list = new JsonArray();
        for (SosEvent e : events.values()) {
            if (concerns(me, e)) e.notified.add(me);
            boolean recent = e.closedAt == 0 || System.currentTimeMillis() - e.closedAt < DAY;
            if (recent && (e.sender == me || e.notified.contains(me))) list.add(event(e, me));
        }
        return obj("events", list);
    }

    JsonObject sosEvent(User me, SosEvent e) {
        JsonArray people = new JsonArray();
        LinkedHashSet<User> all = new LinkedHashSet<>();
        all.add(e.sender);
        all.addAll(e.notified);
        all.addAll(e.acked);
        for (User u : all) {
            people.add(obj("id", u.id, "name", u.name, "sender", u == e.sender, "acknowledged", u == e.sender || e.acked.contains(u), "distance_m", distanceM(u, e)));
        }
        return obj("event", event(e, me), "people", people);
    }

    JsonObject sosMessages(User me, SosEvent e, long afterId) {
        JsonArray list = new JsonArray();
        for (JsonObject m : e.messages) {
            if (m.get("id").getAsLong() <= afterId) continue;
            JsonObject copy = m.deepCopy();
            copy.addProperty("own", !m.get("author_id").isJsonNull() && m.get("author_id").getAsLong() == me.id);
            list.add(copy);
        }
        return obj("messages", list);
    }

    /** author null is a notice of the server (shown without an author). */
    JsonObject message(SosEvent e, User author, String text) {
        JsonObject m = obj("id", ++ids, "event_id", e.id, "author_id", author == null ? null : author.id,
                "author", author == null ? null : author.name, "admin", false, "text", text, "created_at", System.currentTimeMillis());
        e.messages.add(m);
        return m;
    }

    JsonObject sosMessageSend(User me, SosEvent e, String text) {
        if (text.isEmpty()) throw new Refused(400, "Пустое сообщение");
        if (e.closedAt != 0) throw new Refused(409, "Сигнал уже закрыт");
        return obj("message", message(e, me, text));
    }

    JsonObject sosAck(User me, SosEvent e, JsonObject req) {
        locate(me, req);
        if (me != e.sender && e.acked.add(me)) {
            e.notified.add(me);
            Integer d = distanceM(me, e);
            message(e, null, me.name + " принял сигнал" + (d == null ? "" : String.format(" (%.1f км)", d / 1000.0)));
        }
        return obj("event", event(e, me));
    }

    JsonObject sosClose(User me, SosEvent e, JsonObject req) {
        if (e.closedAt != 0) throw new Refused(409, "Сигнал уже закрыт");
        if (me != e.sender && !e.notified.contains(me) && !e.acked.contains(me)) throw new Refused(403, "Закрыть сигнал могут только его участники");
        locate(me, req);
        e.closedAt = System.currentTimeMillis();
        e.closedBy = me;
        e.closeNote = str(req, "note");
        message(e, null, me.name + " закрыл сигнал" + (e.closeNote.isEmpty() ? "" : ": " + e.closeNote));
        return obj("event", event(e, me));
    }

    // ---- JSON helpers

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) o.add((String) keyValues[i], json(keyValues[i + 1]));
        return o;
    }

    static JsonArray arr(Object... values) {
        JsonArray a = new JsonArray();
        for (Object v : values) a.add(json(v));
        return a;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    static JsonArray pairs(String[][] codesAndNames) {
        JsonArray list = new JsonArray();
        for (String[] p : codesAndNames) list.add(obj("code", p[0], "name", p[1]));
        return list;
    }

    static String name(String[][] codesAndNames, String code) {
        for (String[] p : codesAndNames) if (p[0].equals(code)) return p[1];
        return null;
    }

    static String raw(JsonObject req, String key) {
        JsonElement e = req.get(key);
        try {
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        } catch (RuntimeException x) {
            throw new Refused(400, "Неверное поле " + key);
        }
    }

    static String str(JsonObject req, String key) {
        return raw(req, key).trim();
    }

    static long lng(JsonObject req, String key, long fallback) {
        JsonElement e = req.get(key);
        try {
            return e == null || e.isJsonNull() || (e.isJsonPrimitive() && e.getAsString().isEmpty()) ? fallback : e.getAsLong();
        } catch (RuntimeException x) {
            throw new Refused(400, "Неверное поле " + key);
        }
    }

    /** true, or a number other than 0 (a flag read from SQLite). */
    static boolean bool(JsonObject req, String key) {
        JsonElement e = req.get(key);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : lng(req, key, 0) != 0);
    }

    static double dbl(JsonObject req, String key) {
        JsonElement e = req.get(key);
        try {
            double d = e.getAsDouble();
            if (Double.isNaN(d) || Double.isInfinite(d)) throw new NumberFormatException();
            return d;
        } catch (RuntimeException x) {
            throw new Refused(400, "Неверное или пустое поле " + key);
        }
    }
}
