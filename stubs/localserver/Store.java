/*
 * Seed arrays are indexed by id into maps when the Store is built, with categories walked
 * recursively so that parentOf links each child to its parent. Each endpoint method then reads
 * those maps and the account, device, notification and order state, and builds its answer through
 * the view helpers. The views copy or pick stored JSON before adding keys, so the seed objects are
 * not changed by what is sent. Every non-private method is synchronized on the Store, so calls to
 * it take turns over the shared maps and id counters.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend, part 2 of 2 (LocalServer does the HTTP): the data and the work
 * behind each endpoint of ApiPlantsInterface. It starts from seed.json (made-up data; every URL in
 * it reads "{base}/files/...", which LocalServer replaces with its own address when answering) and
 * keeps accounts, favourites, type choices, client links, devices, notifications' read state,
 * orders and delete-account codes in memory. Each method returns the whole JSON answer.
 */
class Store {

    static final int PAGE_SIZE = 10;
    private static final long CODE_TTL_MS = 15 * 60 * 1000;

    /** An account; the password is kept only as a salted SHA-256 hash. */
    static class Account {
        long id;
        String email, username, name, description, avatar, salt, hash;
        boolean disabled;
        final LinkedHashMap<Long, Integer> favourites = new LinkedHashMap<>(); // species id -> relation id
        final Set<Long> types = new LinkedHashSet<>();
        final Set<Long> clients = new LinkedHashSet<>();
    }

    private final JsonObject seed;
    private final Map<Long, JsonObject> categories = new LinkedHashMap<>(), species = new LinkedHashMap<>(),
            parks = new LinkedHashMap<>(), geoplants = new LinkedHashMap<>(), nurseries = new LinkedHashMap<>(),
            qrs = new LinkedHashMap<>(), clients = new LinkedHashMap<>(), types = new LinkedHashMap<>();
    private final Map<Long, Long> parentOf = new HashMap<>();
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final Map<Long, Set<String>> readBy = new HashMap<>(); // notification id -> "u<id>" / "d<device>"
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<Long, long[]> codes = new HashMap<>(); // user id -> {code, expires at}
    final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 1, nextRelationId = 100, nextOrderId = 1000, uploadCount;

    Store(String seedJson) {
        seed = JsonParser.parseString(seedJson).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("categories")) indexCategory(e.getAsJsonObject(), null);
        index(species, "species");
        index(parks, "parks");
        index(geoplants, "geoplants");
        index(nurseries, "nurseries");
        index(qrs, "qrs");
        index(clients, "clients");
        index(types, "types");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            Account a = newAccount(u.get("id").getAsLong(), str(u, "email"), str(u, "password"));
            a.name = str(u, "name");
            a.username = str(u, "username");
            a.description = str(u, "description");
            a.avatar = str(u, "avatar");
            for (JsonElement f : u.getAsJsonArray("favourites")) a.favourites.put(f.getAsLong(), (int) nextRelationId++);
            for (JsonElement t : u.getAsJsonArray("types")) a.types.add(t.getAsLong());
            for (JsonElement c : u.getAsJsonArray("clients")) a.clients.add(c.getAsLong());
        }
        for (JsonElement e : seed.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            notifications.add(n);
            Set<String> read = new HashSet<>();
            if (n.get("is_read").getAsInt() == 1 && n.get("user_id").getAsLong() != 0) read.add("u" + n.get("user_id").getAsLong());
            readBy.put(n.get("id").getAsLong(), read);
        }
    }

    private void indexCategory(JsonObject c, Long parent) {
        long id = c.get("id").getAsLong();
        categories.put(id, c);
        if (parent != null) parentOf.put(id, parent);
        for (JsonElement e : c.getAsJsonArray("children")) indexCategory(e.getAsJsonObject(), id);
    }

    private void index(Map<Long, JsonObject> into, String key) {
        for (JsonElement e : seed.getAsJsonArray(key)) into.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
    }

    // ---------------------------------------------------------------- catalogue

    synchronized JsonObject dynamics() {
        return answer(1, "ok", seed.get("dynamics").deepCopy());
    }

    synchronized JsonObject types() {
        return answer(1, "ok", typesFor(null));
    }

    synchronized JsonObject categories() {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("categories")) list.add(categoryView(e.getAsJsonObject()));
        data.add("categories", list);
        data.add("banner", seed.get("banner").deepCopy());
        return answer(1, "ok", data);
    }

    synchronized JsonObject category(long id) {
        JsonObject c = categories.get(id);
        return c == null ? answer(0, "category not found", null) : answer(1, "ok", categoryView(c));
    }

    /** Species whose category is the given one or below it, plus the species growing in its park. */
    synchronized JsonObject speciesOfCategory(long id) {
        JsonObject c = categories.get(id);
        if (c == null) return answer(0, "category not found", new JsonArray());
        Set<Long> inPark = new HashSet<>();
        if (has(c, "park_id")) {
            for (JsonObject g : geoplants.values()) if (g.get("park_id").getAsLong() == c.get("park_id").getAsLong()) inPark.add(g.get("plant_id").getAsLong());
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : species.values()) {
            if (inPark.contains(id(s)) || isUnder(categoryId(s), id)) list.add(specieView(s));
        }
        return answer(1, "ok", list);
    }

    /** Paged search: every given filter must hold; inside an array any value may. */
    synchronized JsonObject searchSpecies(Map<String, String> q) {
        Set<Long> lights = numbers(q.get("light")), waters = numbers(q.get("water"));
        String name = lower(q.get("name"));
        List<String> words = words(q.get("text"));
        int page = q.containsKey("page") ? (int) Double.parseDouble(q.get("page")) : 0;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : species.values()) {
            if (lights != null && !lights.contains(s.get("light_quantity").getAsLong())) continue;
            if (waters != null && !waters.contains(s.get("water_quantity").getAsLong())) continue;
            if (name != null && !(low(s, "common_name").contains(name) || low(s, "scientific_name").contains(name))) continue;
            if (words != null && !matchesWords(s, words, true)) continue;
            found.add(s);
        }
        found.sort(Comparator.comparing(s -> low(s, "common_name")));
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i >= 0 && i < found.size() && i < (page + 1) * PAGE_SIZE; i++) list.add(specieView(found.get(i)));
        JsonObject a = answer(1, "ok", list);
        a.addProperty("page", page);
        a.addProperty("total", found.size());
        return a;
    }

    synchronized JsonObject specieDetail(long id) {
        JsonObject s = species.get(id);
        return s == null ? answer(0, "species not found", null) : answer(1, "ok", plantView(s));
    }

    synchronized JsonObject preparations(long id) {
        JsonObject s = species.get(id);
        if (s == null) return answer(0, "species not found", new JsonArray());
        JsonArray list = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("preparations")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.add("preparationTime", p.get("preparation_time"));
            list.add(p);
        }
        return answer(1, "ok", list);
    }

    synchronized JsonObject products(long id) {
        JsonObject s = species.get(id);
        return s == null ? answer(0, "species not found", new JsonArray()) : answer(1, "ok", s.get("products").deepCopy());
    }

    // ---------------------------------------------------------------- map, parks, nurseries, QR

    /**
     * Parks (and their plants) within dist km of lat/lng; with specie[name]/specie[text], only matching plants.
     * No park found is answered 404, which the app reads as "no places" (maps_parks_empty, maps_search_parks_empty).
     */
    synchronized JsonObject geoplants(Map<String, String> q) {
        double lat = dbl(q.get("lat"), -33.448742), lng = dbl(q.get("lng"), -70.669266), dist = dbl(q.get("dist"), Double.MAX_VALUE);
        boolean search = q.containsKey("specie[name]") || q.containsKey("specie[text]");
        boolean onlyParks = !search && "1".equals(q.get("only_park"));
        String name = lower(q.get("specie[name]"));
        List<String> words = words(q.get("specie[text]"));
        JsonArray list = new JsonArray();
        for (JsonObject p : parks.values()) {
            boolean centreNear = km(lat, lng, p) <= dist;
            boolean parkNameMatches = name != null && low(p, "name").contains(name);
            JsonArray plants = new JsonArray();
            for (JsonObject g : geoplants.values()) {
                if (g.get("park_id").getAsLong() != id(p) || km(lat, lng, g) > dist) continue;
                JsonObject s = species.get(g.get("plant_id").getAsLong());
                if (search && name != null && !parkNameMatches && !matchesName(g, s, name)) continue;
                if (search && words != null && !matchesWords(s, words, false)) continue;
                plants.add(geoPlantView(g, false));
            }
            if (search ? plants.size() > 0 : (centreNear || plants.size() > 0)) {
                JsonObject v = parkView(p, false);
                v.add("plants", onlyParks ? new JsonArray() : plants);
                list.add(v);
            }
        }
        JsonObject data = new JsonObject();
        data.add("parks", list);
        return list.size() == 0 ? answer(404, "no parks found", data) : answer(200, "ok", data);
    }

    synchronized JsonObject park(long id) {
        JsonObject p = parks.get(id);
        return p == null ? answer(404, "park not found", null) : answer(200, "ok", parkView(p, true));
    }

    synchronized JsonObject geoPlant(long id) {
        JsonObject g = geoplants.get(id);
        return g == null ? answer(404, "geo plant not found", null) : answer(200, "ok", geoPlantView(g, true));
    }

    synchronized JsonObject nurseries(Map<String, String> q) {
        double lat = dbl(q.get("lat"), -33.448742), lng = dbl(q.get("lng"), -70.669266), dist = dbl(q.get("dist"), Double.MAX_VALUE);
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject n : nurseries.values()) if (km(lat, lng, n) <= dist) near.add(n);
        near.sort(Comparator.comparingDouble(n -> km(lat, lng, n)));
        JsonArray list = new JsonArray();
        for (JsonObject n : near) list.add(nurseryView(n));
        return answer(1, "", list);
    }

    synchronized JsonObject nursery(long id) {
        JsonObject n = nurseries.get(id);
        return n == null ? answer(0, "nursery not found", null) : answer(1, "ok", nurseryView(n));
    }

    synchronized JsonObject qr(long id) {
        JsonObject r = qrs.get(id);
        if (r == null) return answer(404, "qr not found", null);
        JsonObject v = pick(r, "id", "name", "description", "image");
        String[][] keys = {{"specie_id", "specieId"}, {"geo_plant_id", "geoPlantId"}, {"park_id", "parkId"}, {"nursery_id", "nurseryId"},
                {"category_id", "categoryId"}, {"recommend_products_id", "recommendProductsId"}, {"preparations_id", "preparationsId"}};
        for (String[] k : keys) {
            v.add(k[0], r.has(k[0]) ? r.get(k[0]) : JsonNull.INSTANCE);
            v.add(k[1], r.has(k[0]) ? r.get(k[0]) : JsonNull.INSTANCE);
        }
        JsonArray origins = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("origins")) origins.add(parkView(parks.get(e.getAsLong()), false));
        v.add("origins", origins);
        return answer(200, "ok", v);
    }

    // ---------------------------------------------------------------- accounts

    synchronized JsonObject signup(Map<String, String> f) {
        String email = f.get("email") == null ? "" : f.get("email").trim().toLowerCase();
        String password = f.get("password");
        if (email.isEmpty() || !email.contains("@")) return registerAnswer(null, "Correo inválido");
        if (password == null || password.isEmpty()) return registerAnswer(null, "Falta la contraseña");
        if (findByEmail(email) != null) return registerAnswer(null, "El correo ya existe");
        Account a = newAccount(nextUserId, email, password);
        a.name = f.getOrDefault("name", "");
        a.username = f.get("username") == null || f.get("username").isEmpty() ? email : f.get("username");
        a.description = "";
        a.avatar = "";
        return registerAnswer(a, "Usuario creado");
    }

    synchronized JsonObject login(Map<String, String> f) {
        Account a = findByEmail(f.get("email") == null ? "" : f.get("email").trim());
        if (a == null || f.get("password") == null || !hash(a.salt, f.get("password")).equals(a.hash)) {
            return registerAnswer(null, "Correo o contraseña incorrectos");
        }
        if (a.disabled) return registerAnswer(null, "La cuenta está deshabilitada");
        return registerAnswer(a, "Bienvenido");
    }

    synchronized JsonObject profile(String userId) {
        Account a = account(userId);
        if (a == null) return answer(0, "user not found", null);
        JsonObject data = new JsonObject();
        data.add("user", userView(a));
        data.add("types", typesFor(a));
        JsonArray favs = new JsonArray();
        for (Map.Entry<Long, Integer> f : a.favourites.entrySet()) {
            JsonObject s = species.get(f.getKey());
            JsonObject v = new JsonObject();
            v.addProperty("id", id(s));
            v.addProperty("name", str(s, "common_name"));
            v.add("category", s.get("category_id"));
            for (String k : new String[]{"specie", "family", "genre", "variety"}) v.add(k, s.get(k));
            v.add("photo", s.getAsJsonArray("photos").get(0));
            v.addProperty("relation_id", f.getValue());
            favs.add(v);
        }
        data.add("species", favs);
        JsonArray cl = new JsonArray();
        for (long c : a.clients) cl.add(clientView(c));
        data.add("clients", cl);
        return answer(1, "ok", data);
    }

    /**
     * POST api/v1/user/{id}: the profile update (username, name, description from the query, an
     * optional avatar image) and the types update (query keys that are type names, 1 or 0) share it.
     */
    synchronized JsonObject updateUser(String userId, Map<String, String> q, byte[] avatar, String avatarExt) {
        Account a = account(userId);
        if (a == null) return answerS("-1", "user not found", null);
        List<String> changed = new ArrayList<>();
        for (Map.Entry<String, String> e : q.entrySet()) {
            switch (e.getKey()) {
                case "username": a.username = e.getValue(); changed.add(e.getKey()); break;
                case "name": a.name = e.getValue(); changed.add(e.getKey()); break;
                case "description": a.description = e.getValue(); changed.add(e.getKey()); break;
                default:
                    for (JsonObject t : types.values()) {
                        if (str(t, "name").equalsIgnoreCase(e.getKey())) {
                            if ("1".equals(e.getValue().trim())) a.types.add(id(t)); else a.types.remove(id(t));
                            changed.add(str(t, "name"));
                        }
                    }
            }
        }
        if (avatar != null) {
            String file = "avatar-" + a.id + "-" + (++uploadCount) + avatarExt;
            uploads.put(file, avatar);
            a.avatar = "{base}/files/" + file;
            changed.add("avatar");
        }
        return answerS("1", changed.isEmpty() ? "nothing to update" : "updated " + String.join(", ", changed), userView(a));
    }

    /** Logs the user out of the named device: it forgets its push token and user; the record stays. */
    synchronized JsonObject logout(String user, String device) {
        Account a = account(user);
        if (a == null) return answerS("0", "user not found", null);
        int detached = 0;
        for (JsonObject d : devices.values()) {
            if (str(d, "device_id").equals(device)) {
                d.add("firebase_token", JsonNull.INSTANCE);
                d.add("user_id", JsonNull.INSTANCE);
                detached++;
            }
        }
        return answerS("1", "bye; devices detached: " + detached, null);
    }

    synchronized JsonObject registerDevice(Map<String, String> q) {
        String deviceId = q.get("device_id");
        if (isEmpty(deviceId)) return answerS("0", "device_id missing", null);
        JsonObject d = devices.computeIfAbsent(deviceId, k -> new JsonObject());
        d.addProperty("device_id", deviceId);
        d.addProperty("firebase_token", q.get("firebase_token"));
        d.addProperty("os", q.get("os"));
        d.addProperty("lat", dbl(q.get("lat"), 0));
        d.addProperty("lng", dbl(q.get("lng"), 0));
        Account a = account(q.get("user_id"));
        if (a != null) d.addProperty("user_id", a.id); else d.add("user_id", JsonNull.INSTANCE);
        JsonObject data = new JsonObject();
        data.addProperty("id", a == null ? 0 : a.id);
        data.addProperty("device_id", deviceId);
        return answerS("1", "registered", data);
    }

    synchronized JsonObject disableStep1(String userId) {
        Account a = account(userId);
        if (a == null || a.disabled) return answerS("0", "user not found", null);
        long code = 100000 + random.nextInt(900000);
        codes.put(a.id, new long[]{code, System.currentTimeMillis() + CODE_TTL_MS});
        String mail = "To: " + a.email + " | Subject: Código para deshabilitar tu cuenta | Tu código es " + code;
        System.out.println("[localserver] mail " + mail);
        return answerS("1", "code sent to " + a.email, null);
    }

    synchronized JsonObject disableStep2(String userId, String code) {
        Account a = account(userId);
        if (a == null || a.disabled) return answerS("0", "user not found", null);
        long[] pending = codes.get(a.id);
        if (pending == null) return answerS("0", "no code pending", null);
        if (System.currentTimeMillis() > pending[1]) {
            codes.remove(a.id);
            return answerS("0", "code expired", null);
        }
        long given;
        try {
            given = Long.parseLong(code.trim());
        } catch (RuntimeException e) {
            return answerS("0", "wrong code", null);
        }
        if (given != pending[0]) return answerS("0", "wrong code", null);
        codes.remove(a.id);
        a.disabled = true;
        for (JsonObject d : devices.values()) {
            if (has(d, "user_id") && d.get("user_id").getAsLong() == a.id) d.add("user_id", JsonNull.INSTANCE);
        }
        return answerS("1", "account disabled", null);
    }

    // ---------------------------------------------------------------- favourites, clients, orders, notifications

    synchronized JsonObject addFavourite(String specie, String user) {
        Account a = account(user);
        long id = parseLong(specie);
        if (a == null || !species.containsKey(id)) return answer(-1, a == null ? "user not found" : "species not found", null);
        boolean added = !a.favourites.containsKey(id);
        if (added) a.favourites.put(id, (int) nextRelationId++);
        JsonObject data = new JsonObject();
        data.addProperty("relation_id", a.favourites.get(id));
        data.addProperty("specie_id", id);
        return answer(1, added ? "added" : "already a favourite", data);
    }

    synchronized JsonObject removeFavourite(long specie, String user) {
        Account a = account(user);
        if (a == null) return answer(-1, "user not found", null);
        return a.favourites.remove(specie) != null ? answer(1, "deleted", null) : answer(0, "not a favourite", null);
    }

    synchronized JsonObject validateClient(String userId, String clientId, String identifier) {
        JsonObject c = clients.get(parseLong(clientId));
        if (c == null) return answer(400, "client not found", null);
        boolean allowed = false;
        for (JsonElement e : c.getAsJsonArray("codes")) {
            if (identifier != null && e.getAsString().equalsIgnoreCase(identifier.trim())) allowed = true;
        }
        if (!allowed) return answer(400, "invalid", null);
        Account a = account(userId);
        if (a != null) a.clients.add(id(c));
        return answer(200, a != null ? "ok" : "ok (guest, not linked)", clientView(id(c)));
    }

    synchronized JsonObject order(JsonElement body) {
        if (body == null || !body.isJsonObject()) return answer(400, "the order must be a JSON object", null);
        JsonObject kept = new JsonObject();
        long id = nextOrderId++;
        kept.addProperty("order_id", id);
        kept.addProperty("received_at", Instant.now().toString());
        kept.add("order", body);
        orders.add(kept);
        JsonObject data = new JsonObject();
        data.addProperty("order_id", id);
        return answer(200, "order received", data);
    }

    /**
     * The latest notifications for a user (its own and everyone's) or for a device (everyone's),
     * with the reader's read flag; with isRead 1 the returned ones are marked read afterwards.
     */
    synchronized JsonObject notifications(String userId, String isRead, String limit, String deviceId) {
        Account a = account(userId);
        String reader = a != null ? "u" + a.id : deviceId != null ? "d" + deviceId : null;
        JsonArray list = new JsonArray();
        List<JsonObject> shown = new ArrayList<>();
        if (reader != null) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject n : notifications) {
                long to = n.get("user_id").getAsLong();
                if (to == 0 || (a != null && to == a.id)) mine.add(n);
            }
            mine.sort(Comparator.comparingLong((JsonObject n) -> id(n)).reversed());
            int max = (int) parseLong(limit);
            for (int i = 0; i < mine.size() && i < max; i++) {
                JsonObject v = pick(mine.get(i), "id", "title", "message", "element_id", "element_type");
                v.addProperty("user_id", a != null ? a.id : 0);
                v.addProperty("is_read", readBy.get(id(mine.get(i))).contains(reader) ? 1 : 0);
                list.add(v);
                shown.add(mine.get(i));
            }
        }
        JsonObject answer = answer(1, reader == null ? "unknown user" : "ok", list);
        if ("1".equals(isRead)) for (JsonObject n : shown) readBy.get(id(n)).add(reader);
        return answer;
    }

    // ---------------------------------------------------------------- read by tests

    synchronized Account byEmail(String email) {
        return findByEmail(email);
    }

    synchronized Long pendingCode(long userId) {
        long[] pending = codes.get(userId);
        return pending == null ? null : pending[0];
    }

    synchronized List<JsonObject> orders() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject o : orders) copy.add(o.deepCopy());
        return copy;
    }

    synchronized JsonObject device(String deviceId) {
        return devices.containsKey(deviceId) ? devices.get(deviceId).deepCopy() : null;
    }

    synchronized List<String> typeNames(Account a) {
        List<String> names = new ArrayList<>();
        for (long t : a.types) names.add(str(types.get(t), "name"));
        return names;
    }

    // ---------------------------------------------------------------- views (the JSON the app reads)

    private JsonObject categoryView(JsonObject c) {
        JsonObject v = pick(c, "id", "name", "image", "up_color", "bottom_color", "supported_by_text", "supported_by_image", "contact_phone", "banners");
        v.add("park", has(c, "park_id") ? parkView(parks.get(c.get("park_id").getAsLong()), true) : JsonNull.INSTANCE);
        v.add("globalBanners", c.get("global_banners").deepCopy());
        v.add("global_banners", c.get("global_banners").deepCopy());
        JsonArray children = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("children")) children.add(categoryView(e.getAsJsonObject()));
        v.add("children", children);
        return v;
    }

    /** The small category object a park, species or geo plant carries. */
    private JsonObject categoryLogo(Long id) {
        JsonObject c = id == null ? null : categories.get(id);
        if (c == null) return null;
        JsonObject v = pick(c, "id", "name", "image", "supported_by_text", "supported_by_image", "contact_phone");
        v.add("scientific_name", c.has("scientific_name") ? c.get("scientific_name") : JsonNull.INSTANCE);
        v.add("children", new JsonArray());
        v.add("banners", new JsonArray());
        return v;
    }

    private JsonObject parkView(JsonObject p, boolean withPlants) {
        JsonObject v = p.deepCopy();
        v.remove("category_id");
        JsonObject logo = has(p, "category_id") ? categoryLogo(p.get("category_id").getAsLong()) : null;
        v.add("category", logo == null ? JsonNull.INSTANCE : logo);
        JsonArray plants = new JsonArray();
        if (withPlants) for (JsonObject g : geoplants.values()) if (g.get("park_id").getAsLong() == id(p)) plants.add(geoPlantView(g, false));
        v.add("plants", plants);
        return v;
    }

    /** A map plant; the detail form also carries its park. */
    private JsonObject geoPlantView(JsonObject g, boolean withPark) {
        JsonObject s = species.get(g.get("plant_id").getAsLong());
        JsonObject v = g.deepCopy();
        v.remove("client_id");
        v.add("common_name", s.get("common_name"));
        v.add("scientific_name", s.get("scientific_name"));
        v.add("specie", specieView(s));
        JsonObject logo = categoryLogo(categoryId(s));
        v.add("category", logo);
        v.add("client", has(g, "client_id") ? clientView(g.get("client_id").getAsLong()) : JsonNull.INSTANCE);
        if (withPark) v.add("park", parkView(parks.get(g.get("park_id").getAsLong()), false));
        return v;
    }

    /** A species in lists (SearchSpecie) and inside a geo plant, with both spellings of the mixed keys. */
    private JsonObject specieView(JsonObject s) {
        JsonObject v = pick(s, "id", "common_name", "scientific_name", "family", "genre", "specie", "variety", "velocity", "form",
                "audio_url", "light_quantity", "light_text", "water_quantity", "water_text");
        v.add("commonName", s.get("common_name"));
        v.add("scientificName", s.get("scientific_name"));
        v.add("title_name", s.get("scientific_name"));
        v.add("titleName", s.get("scientific_name"));
        v.add("photo", s.getAsJsonArray("photos").get(0));
        boolean hasGeo = false;
        for (JsonObject g : geoplants.values()) if (g.get("plant_id").getAsLong() == id(s)) hasGeo = true;
        v.addProperty("has_geoplants", hasGeo);
        v.addProperty("has_products", s.getAsJsonArray("products").size() > 0);
        v.addProperty("has_preparations", s.getAsJsonArray("preparations").size() > 0);
        v.add("category", categoryLogo(categoryId(s)));
        return v;
    }

    /** The species detail (models/plant/Plant.java field names). */
    private JsonObject plantView(JsonObject s) {
        JsonObject v = new JsonObject();
        v.add("especie_id", s.get("id"));
        v.add("especie_nombre", s.get("common_name"));
        v.add("especie_familia", s.get("family"));
        v.add("especie_genero", s.get("genre"));
        v.add("especie_especie", s.get("specie"));
        v.add("especie_variedad", s.get("variety"));
        JsonObject logo = categoryLogo(categoryId(s));
        v.add("especie_categoria", logo == null ? JsonNull.INSTANCE : logo.get("name"));
        v.add("especie_velocidad", s.get("velocity"));
        v.add("especie_forma", s.get("form"));
        v.add("especie_necesidadLuz", s.get("light_text"));
        v.add("light_quantity", s.get("light_quantity"));
        v.add("especie_necesidadRiego", s.get("water_text"));
        v.add("quantity_water", s.get("water_quantity"));
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("details").entrySet()) v.add(e.getKey(), e.getValue());
        JsonArray photos = s.getAsJsonArray("photos");
        for (int i = 0; i < 4; i++) v.addProperty("especie_foto" + (i + 1), i < photos.size() ? photos.get(i).getAsString() : "");
        v.add("extras", s.get("extras").deepCopy());
        if (logo != null) logo.add("scientific_name", s.get("scientific_name")); // the detail's title
        v.add("category", logo);
        int products = s.getAsJsonArray("products").size(), preparations = s.getAsJsonArray("preparations").size();
        v.addProperty("recommended_products", products);
        v.addProperty("has_products", products > 0);
        v.addProperty("preparations", preparations);
        v.addProperty("has_preparations", preparations > 0);
        v.addProperty("preparations_url", has(s, "preparations_url") ? s.get("preparations_url").getAsString() : "");
        v.addProperty("cart", s.getAsJsonArray("monies").size() > 0 ? 1 : 0);
        v.add("monies", s.get("monies").deepCopy());
        JsonArray geo = new JsonArray();
        for (JsonObject g : geoplants.values()) {
            if (g.get("plant_id").getAsLong() != id(s)) continue;
            JsonObject p = pick(g, "id", "icon_color", "icon_diameter");
            p.add("latitude", g.get("lat"));
            p.add("longitude", g.get("lon"));
            geo.add(p);
        }
        v.add("geo", geo);
        v.add("audio_url", s.get("audio_url"));
        v.add("dynamic_fields", s.get("dynamic_fields").deepCopy());
        v.add("client", has(s, "client_id") ? clientView(s.get("client_id").getAsLong()) : JsonNull.INSTANCE);
        return v;
    }

    private JsonObject nurseryView(JsonObject n) {
        JsonObject v = n.deepCopy();
        v.addProperty("id", String.valueOf(id(n)));
        return v;
    }

    private JsonObject clientView(long id) {
        return pick(clients.get(id), "id", "name", "terms", "input_placeholder", "input_info");
    }

    private JsonObject userView(Account a) {
        JsonObject v = new JsonObject();
        v.addProperty("id", a.id);
        v.addProperty("name", a.name);
        v.addProperty("avatar", a.avatar);
        v.addProperty("username", a.username);
        v.addProperty("description", a.description);
        v.addProperty("email", a.email);
        return v;
    }

    /** Every type, with is_selected for the given account (0 for none). */
    private JsonArray typesFor(Account a) {
        JsonArray list = new JsonArray();
        for (JsonObject t : types.values()) {
            JsonObject v = t.deepCopy();
            v.addProperty("is_selected", a != null && a.types.contains(id(t)) ? 1 : 0);
            list.add(v);
        }
        return list;
    }

    /** Signup/login answer; RegisterResponse's keys are sent in both conventions. */
    private JsonObject registerAnswer(Account a, String message) {
        String ok = a != null ? "1" : "0";
        JsonObject v = new JsonObject();
        v.addProperty("codigo", ok);
        v.addProperty("status", ok);
        v.addProperty("mensaje", message);
        v.addProperty("msg", message);
        if (a != null) {
            JsonObject u = userView(a);
            u.addProperty("id", String.valueOf(a.id));
            v.add("data", u);
            v.add("user", u.deepCopy());
        }
        return v;
    }

    // ---------------------------------------------------------------- helpers

    private Account newAccount(long id, String email, String password) {
        Account a = new Account();
        a.id = id;
        a.email = email.toLowerCase();
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        a.salt = hex(salt);
        a.hash = hash(a.salt, password);
        accounts.put(id, a);
        nextUserId = Math.max(nextUserId, id + 1);
        return a;
    }

    private Account findByEmail(String email) {
        for (Account a : accounts.values()) if (a.email.equalsIgnoreCase(email)) return a;
        return null;
    }

    /** The account with that id, unless it is disabled. */
    private Account account(String id) {
        Account a = accounts.get(parseLong(id));
        return a == null || a.disabled ? null : a;
    }

    private boolean isUnder(Long category, long ancestor) {
        for (Long c = category; c != null; c = parentOf.get(c)) if (c == ancestor) return true;
        return false;
    }

    private boolean matchesName(JsonObject g, JsonObject s, String name) {
        for (String key : new String[]{"common_name", "scientific_name", "family", "genre", "specie"}) {
            if (low(s, key).contains(name)) return true;
        }
        return low(g, "name").contains(name);
    }

    /** Any word found in the species' keywords or names (and, with allText, its other texts). */
    private boolean matchesWords(JsonObject s, List<String> words, boolean allText) {
        StringBuilder text = new StringBuilder();
        for (JsonElement k : s.getAsJsonArray("keywords")) text.append(k.getAsString()).append('\n');
        text.append(str(s, "common_name")).append('\n').append(str(s, "scientific_name")).append('\n').append(str(s, "family"));
        if (allText) for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("details").entrySet()) text.append('\n').append(e.getValue().getAsString());
        String all = text.toString().toLowerCase();
        for (String w : words) if (all.contains(w)) return true;
        return false;
    }

    /** A JSON array of numbers as sent by the app (e.g. [4,3]); null when absent. */
    private static Set<Long> numbers(String json) {
        if (isEmpty(json)) return null;
        Set<Long> set = new HashSet<>();
        for (JsonElement e : asArray(json)) set.add((long) Double.parseDouble(e.getAsString().trim()));
        return set.isEmpty() ? null : set;
    }

    /** A JSON array of keywords, trimmed and lower-cased, blanks dropped; null when none is left. */
    private static List<String> words(String json) {
        if (isEmpty(json)) return null;
        List<String> list = new ArrayList<>();
        for (JsonElement e : asArray(json)) if (!e.getAsString().trim().isEmpty()) list.add(e.getAsString().trim().toLowerCase());
        return list.isEmpty() ? null : list;
    }

    private static JsonArray asArray(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            if (e.isJsonArray()) return e.getAsJsonArray();
        } catch (RuntimeException ignored) {
            // a plain value, not JSON
        }
        JsonArray one = new JsonArray();
        one.add(json);
        return one;
    }

    private static double km(double lat, double lng, JsonObject place) {
        double lat2 = Double.parseDouble(str(place, "lat")), lng2 = Double.parseDouble(str(place, "lon"));
        double dLat = Math.toRadians(lat2 - lat), dLng = Math.toRadians(lng2 - lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371.0088 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return hex(md.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static JsonObject answer(int status, String msg, JsonElement data) {
        JsonObject a = new JsonObject();
        a.addProperty("status", status);
        a.addProperty("msg", msg);
        if (data != null) a.add("data", data);
        return a;
    }

    private static JsonObject answerS(String status, String msg, JsonElement data) {
        JsonObject a = answer(0, msg, data);
        a.addProperty("status", status);
        return a;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject v = new JsonObject();
        for (String k : keys) v.add(k, o.has(k) ? o.get(k).deepCopy() : JsonNull.INSTANCE);
        return v;
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    private static String str(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : "";
    }

    private static String low(JsonObject o, String key) {
        return str(o, key).toLowerCase();
    }

    /** The species' category id, or null for a species with none. */
    private static Long categoryId(JsonObject s) {
        return has(s, "category_id") ? s.get("category_id").getAsLong() : null;
    }

    private static long id(JsonObject o) {
        return o.get("id").getAsLong();
    }

    private static String lower(String s) {
        return isEmpty(s) ? null : s.trim().toLowerCase();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static long parseLong(String s) {
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static double dbl(String s, double otherwise) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
