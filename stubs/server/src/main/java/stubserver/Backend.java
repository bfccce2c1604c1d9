/*
 * Stand-in for the taxi service's backend logic: the state behind the REST API (/v3/api/<method>)
 * and the geo autocomplete, seeded from seed.json. Every answer is built from this state; requests
 * change it (logins, shifts, positions, order statuses, balance, reports, cards, trips, chat).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * All public methods are synchronized on this object. Tests read the state through
 * {@link #driver(String)}, {@link #order(String)} and the other getters.
 */
public class Backend {

    /** Methods the app sends without a signature. */
    static final Set<String> UNSIGNED = Set.of("auth_worker", "auth_worker_by_sms", "send_sms_password");

    /** Run-time state of one driver (seed data in {@link #seed}). */
    public static final class Driver {
        public final JsonObject seed;
        public final String callsign;
        public String password;
        public String secretKey;
        public String deviceToken;
        public int logins;
        public boolean blocked;
        public boolean requiredInspection;
        public boolean onShift;
        public String shiftId;
        public long shiftStart;
        public boolean paused;
        public String cityId;
        public String positionId;
        public String carId;
        public String workerTariffId;
        public String carMileageStart;
        public String carMileageEnd;
        public Double lat;
        public Double lon;
        public int positionReports;
        public boolean sos;
        public String parkingId;
        public String orderPaymentType = "ALL";
        public double balance;
        public final List<JsonObject> transactions = new ArrayList<>();
        public final List<JsonObject> withdraws = new ArrayList<>();
        public final List<String> bankCards = new ArrayList<>();
        public final Map<String, String> pendingCards = new LinkedHashMap<>();
        public final List<String> photosUploaded = new ArrayList<>();
        public int photoReports;
        public final List<String> smsCodes = new ArrayList<>();

        Driver(JsonObject seed) {
            this.seed = seed;
            this.callsign = seed.get("callsign").getAsString();
            this.password = seed.get("password").getAsString();
            this.secretKey = seed.get("secret_key").getAsString();
            this.blocked = seed.has("blocked") && seed.get("blocked").getAsBoolean();
            this.balance = seed.get("balance").getAsDouble();
            for (JsonElement c : seed.getAsJsonArray("bank_cards")) bankCards.add(c.getAsString());
            for (JsonElement w : seed.getAsJsonArray("withdraws")) withdraws.add(w.getAsJsonObject());
        }

        /** The worker status reported by set_worker_position / set_worker_state. */
        public String status(Backend b) {
            if (blocked) return "BLOCKED";
            if (!onShift) return "SHIFT_IS_CLOSED";
            if (requiredInspection) return "REQUIRED_INSPECTION_CAR";
            if (b.activeOrderOf(callsign) != null) return "ON_ORDER";
            if (b.activeTripOf(callsign) != null) return "ON_TRIP";
            if (paused) return "ON_BREAK";
            return "FREE";
        }
    }

    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final String tenant;
    private final Map<String, Driver> drivers = new LinkedHashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> trips = new LinkedHashMap<>();
    private final Map<String, String> requestResults = new LinkedHashMap<>();
    private final List<Map<String, Object>> chat = new ArrayList<>();
    private final List<Map<String, Object>> pushEvents = new ArrayList<>();
    private final List<String> commands = new ArrayList<>();
    private int nextId = 10000;
    private int minAppVersion = 100;
    private SocketHub socketHub;
    private String publicUrl = "https://127.0.0.1/";

    Backend(JsonObject seed) {
        this.seed = seed;
        this.tenant = seed.getAsJsonObject("tenant").get("login").getAsString();
        for (JsonElement d : seed.getAsJsonArray("drivers")) {
            Driver driver = new Driver(d.getAsJsonObject());
            drivers.put(driver.callsign, driver);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("order_time_ms", now + o.get("order_time_offset_min").getAsLong() * 60000);
            o.addProperty("create_time", now / 1000);
            orders.put(o.get("order_id").getAsString(), o);
        }
        for (JsonElement e : seed.getAsJsonArray("completed_orders")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            long t = now - o.get("days_ago").getAsLong() * 86400000L;
            o.addProperty("order_time_ms", t);
            o.addProperty("create_time", t / 1000);
            o.addProperty("status_time", t / 1000);
            orders.put(o.get("order_id").getAsString(), o);
            Driver d = drivers.get(o.get("worker").getAsString());
            if (d != null) settle(d, o, o.get("payment").getAsString(), null, t);
        }
        for (JsonElement e : seed.getAsJsonArray("trips")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("departure_time", now / 1000 + t.get("departure_offset_min").getAsLong() * 60);
            t.addProperty("status_time", now / 1000);
            trips.put(t.get("trip_id").getAsString(), t);
        }
        for (JsonElement e : seed.getAsJsonArray("chat")) {
            JsonObject m = e.getAsJsonObject();
            Map<String, Object> msg = new LinkedHashMap<>();
            for (String k : m.keySet()) {
                if (!k.equals("minutes_ago")) msg.put(k, m.get(k).getAsString());
            }
            long ts = now - m.get("minutes_ago").getAsLong() * 60000;
            msg.put("tenant_login", tenant);
            msg.put("timestamp", ts);
            msg.put("sender_time", new SimpleDateFormat("dd.MM HH:mm", Locale.ROOT).format(new Date(ts)));
            msg.put("time", msg.get("sender_time"));
            msg.put("is_read", false);
            chat.add(msg);
        }
        for (JsonElement e : seed.getAsJsonArray("push_events")) {
            JsonObject p = e.getAsJsonObject();
            addPushEvent(p.get("worker").getAsString(), p.get("message").getAsString(),
                    (now - p.get("minutes_ago").getAsLong() * 60000) / 1000);
        }
    }

    void setSocketHub(SocketHub hub) {
        this.socketHub = hub;
    }

    void setPublicUrl(String url) {
        this.publicUrl = url;
    }

    // ---------------------------------------------------------------- test accessors

    public synchronized String tenantLogin() {
        return tenant;
    }

    public synchronized Driver driver(String callsign) {
        return drivers.get(callsign);
    }

    /** The order in the server's own form (status_id, worker, reserved_by, offered_to, detail...). */
    public synchronized JsonObject order(String orderId) {
        JsonObject o = orders.get(orderId);
        return o == null ? null : o.deepCopy();
    }

    public synchronized List<String> orderIds() {
        return new ArrayList<>(orders.keySet());
    }

    public synchronized List<String> tripIds() {
        return new ArrayList<>(trips.keySet());
    }

    public synchronized JsonObject trip(String tripId) {
        JsonObject t = trips.get(tripId);
        return t == null ? null : t.deepCopy();
    }

    /** set_result ("1"/"0") recorded for a Request-Id of set_order_status. */
    public synchronized String requestResult(String requestId) {
        return requestResults.get(requestId);
    }

    /** Commands sent to drivers over the socket, as "callsign command params". */
    public synchronized List<String> commands() {
        return new ArrayList<>(commands);
    }

    public synchronized List<Map<String, Object>> chatLog() {
        return new ArrayList<>(chat);
    }

    /** Makes set_worker_position report REQUIRED_INSPECTION_CAR (photo control) for the driver. */
    public synchronized void requireInspection(String callsign, boolean required) {
        drivers.get(callsign).requiredInspection = required;
    }

    /** A dispatcher's cash operation on the driver's account: 1 = deposit, 2 = write-off. */
    public synchronized void bookOperation(String callsign, int typeId, double sum, String comment) {
        addTransaction(drivers.get(callsign), typeId, 1, sum, comment, null, "CASH", System.currentTimeMillis());
    }

    /** Closes the driver's shift on the server side; the next set_worker_position answers code 50. */
    public synchronized void closeShift(String callsign) {
        Driver d = drivers.get(callsign);
        d.onShift = false;
        d.paused = false;
    }

    /** The lowest app_version worker_start_work accepts; older apps get OLD_APP_VERSION. */
    public synchronized void setMinAppVersion(int version) {
        minAppVersion = version;
    }

    /** How the driver reaches clients (DIRECTLY_SHOW, ATS_SHOW, ATS_HIDE, FORBIDDEN), from the next get_worker_profile. */
    public synchronized void setCommunicationType(String callsign, String type) {
        drivers.get(callsign).seed.getAsJsonObject("profile").addProperty("communication_type", type);
    }

    /** Assigns a pre-order to the driver as a dispatcher would (it shows in get_own_orders). */
    public synchronized void assignPreOrder(String orderId, String callsign) {
        orders.get(orderId).addProperty("reserved_by", callsign);
    }

    /** Gives a point of the order the code its recipient tells the driver there (confirmation_code). */
    public synchronized void setPointCode(String orderId, int point, String code) {
        orders.get(orderId).getAsJsonArray("address").get(point).getAsJsonObject().addProperty("confirmation_code", code);
    }

    /**
     * Sets the free waiting (minutes, day and night, every area) of the order's tariff as a dispatcher
     * would for this order: the order gets its own copy of the tariff.
     */
    public synchronized void setTariffWaitTime(String orderId, int minutes) {
        setTariffValue(orderId, "wait_time", String.valueOf(minutes));
    }

    /**
     * Sets a value of the order's tariff (field without its _day/_night ending, day and night, every
     * area) as a dispatcher would for this order: the order gets its own copy of the tariff.
     */
    public synchronized void setTariffValue(String orderId, String field, String value) {
        JsonObject o = orders.get(orderId);
        JsonObject t = orderTariff(o).deepCopy();
        for (String area : new String[]{"city", "track"}) {
            t.getAsJsonObject(area).addProperty(field + "_day", value);
            t.getAsJsonObject(area).addProperty(field + "_night", value);
        }
        o.add("own_tariff", t);
    }

    /** Changes a setting of the driver's profile (get_worker_profile) as a dispatcher would. */
    public synchronized void setProfileValue(String callsign, String key, String value) {
        drivers.get(callsign).seed.getAsJsonObject("profile").addProperty(key, value);
    }

    /** Adds an open order (copy of a seeded one with a new id) and returns its id. */
    public synchronized String addOrder(String likeOrderId) {
        JsonObject o = orders.get(likeOrderId).deepCopy();
        String id = String.valueOf(nextId++);
        o.addProperty("order_id", id);
        o.addProperty("order_number", id);
        o.addProperty("status_id", o.has("pre_order") ? "6" : "1");
        o.remove("worker");
        o.remove("reserved_by");
        o.remove("offered_to");
        o.addProperty("create_time", System.currentTimeMillis() / 1000);
        orders.put(id, o);
        return id;
    }

    // ---------------------------------------------------------------- envelope

    static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("info", "OK");
        o.add("result", result == null ? JsonNull.INSTANCE : result);
        return o;
    }

    static JsonObject error(int code, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("info", info);
        o.add("result", JsonNull.INSTANCE);
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double num(String v, double dflt) {
        try {
            return v == null ? dflt : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    /** A parameter the app sends pre-encoded (JSON in a form field) decoded once more and parsed. */
    private static JsonElement json(String v) {
        if (v == null) return null;
        try {
            String text = v.trim().startsWith("%") || v.contains("%22") ? URLDecoder.decode(v, StandardCharsets.UTF_8) : v;
            return JsonParser.parseString(text);
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- dispatch

    /** Answers one REST call; null for an unknown path (404). */
    public synchronized JsonObject call(String method, Map<String, String> p, Map<String, byte[]> files, Map<String, String> headers) {
        if (!UNSIGNED.contains(method)) {
            if (!tenant.equals(p.get("tenant_login"))) return error(1, "ACCESS_DENIED");
            Driver d = drivers.get(p.get("worker_login"));
            if (d == null) return error(1, "WORKER_NOT_EXIST");
            String sig = headers.get("signature");
            if (sig == null || !sig.equals(StubServer.signature(p, d.secretKey))) return error(1, "ACCESS_DENIED");
            if (d.blocked) return error(1, "WORKER_BLOCKED");
            return signed(method, d, p, files, headers);
        }
        switch (method) {
            case "auth_worker":
                return authWorker(p);
            case "auth_worker_by_sms":
                return authWorkerBySms(p);
            case "send_sms_password":
                return sendSmsPassword(p);
        }
        return null;
    }

    private JsonObject signed(String method, Driver d, Map<String, String> p, Map<String, byte[]> files, Map<String, String> headers) {
        switch (method) {
            case "clear_information_after_worker_delete": return ok(obj("clear_result", 1));
            case "get_worker_cities": return workerCities(d, p);
            case "get_worker_positions": return workerPositions(d, p);
            case "get_worker_profile": return workerProfile(d, p);
            case "get_worker_balance": return ok(balance(d));
            case "get_worker_docs": return workerDocs(d);
            case "get_confidential_page": return ok(obj("result", "<html><body><h1>" + seed.getAsJsonObject("tenant").get("company_name").getAsString()
                    + "</h1><p>Privacy policy for drivers of city " + p.get("worker_city_id") + ".</p></body></html>"));
            case "transport_contract": return transportContract(p);
            case "worker_start_work": return startWork(d, p);
            case "worker_end_work": return endWork(d, p);
            case "set_worker_position": return workerPosition(d, p);
            case "set_worker_state": return workerState(d, p);
            case "get_orders_open_list": return openList(d, p);
            case "get_orders_pretime_list": return preList(d);
            case "get_own_orders": return ownOrders(d);
            case "get_order_for_id": return orderForId(d, p);
            case "set_order_status": return setOrderStatus(d, p, headers.get("request-id"));
            case "get_request_result": return ok(obj("set_result", requestResults.get(p.get("request_id"))));
            case "callback_to_client": return callbackToClient(d, p);
            case "get_client_tariff": return clientTariffs(d);
            case "get_additional_options": return additionalOptions(p);
            case "call_cost": return callCost(d, p);
            case "create_order": return createOrder(d, p);
            case "update_order": return updateOrder(d, p);
            case "update_order_cost": return updateOrderCost(d, p);
            case "set_order_raw_calc": return orderField(d, p, "order_calc_data", json(p.get("order_calc_data")));
            case "set_order_route": return orderField(d, p, "order_route", json(p.get("order_route")));
            case "set_order_route_file": return routeFile(d, p, files);
            case "set_review": return review(d, p);
            case "get_order_bonus_data": return orderBonusData(p);
            case "get_order_detail_cost": return orderDetailCost(d, p);
            case "get_order_track": return orderTrack(d, p);
            case "worker_statistic": return workerStatistic(d, p);
            case "worker_report": return workerReport(d, p);
            case "worker_transaction_report": return transactionReport(d, p);
            case "withdraw_list": return withdrawList(d);
            case "withdraw": return withdraw(d, p);
            case "get_bank_cards": return ok(gson.toJsonTree(d.bankCards));
            case "create_bank_card": return createBankCard(d);
            case "check_bank_card": return checkBankCard(d, p);
            case "delete_bank_card": return ok(new com.google.gson.JsonPrimitive(d.bankCards.remove(p.get("pan"))));
            case "refill_account": return refill(d, p);
            case "get_photo_types": return photoTypes(d);
            case "send_photos_to_review": return photosToReview(d, p, files);
            case "complete_upload_photo_report": return completePhotoReport(d);
            case "set_signal_sos": return sos(d, p, true);
            case "unset_signal_sos": return sos(d, p, false);
            case "get_parkings_list": return parkingsList(p);
            case "get_parkings_orders_queues": return parkingsQueues(p);
            case "set_parking_queue": return setParkingQueue(d, p);
            case "get_order_payment_type": return ok(obj("order_payment_type", d.orderPaymentType));
            case "set_order_payment_type": return setOrderPaymentType(d, p);
            case "get_trip_list": return tripList(d);
            case "get_trip": return getTrip(p);
            case "create_trip": return createTrip(d, p);
            case "update_trip": return updateTrip(d, p);
            case "add_trip_client": return addTripClient(p);
            case "change_trip_status": return changeTripStatus(d, p);
        }
        return error(1, "INCORRECT_METHOD");
    }

    // ---------------------------------------------------------------- auth

    private JsonObject serviceInfo(Driver d) {
        JsonObject t = seed.getAsJsonObject("tenant");
        return obj("auth_result", 1, "worker_secret_key", d.secretKey, "company_name", s(t, "company_name"),
                "company_logo", s(t, "company_logo"), "domen", s(t, "domen"), "worker_login", d.callsign,
                "worker_fio", s(d.seed, "fio"), "password", null, "comment", null);
    }

    private JsonObject authWorker(Map<String, String> p) {
        if (p.get("device_token") == null || p.get("device_token").isEmpty()) return error(1, "EMPTY_VALUE device_token");
        if (!tenant.equals(p.get("tenant_login"))) return error(1, "WORKER_NOT_EXIST");
        Driver d = drivers.get(p.get("worker_login"));
        if (d == null) return error(1, "WORKER_NOT_EXIST");
        if (!d.password.equals(p.get("worker_password"))) return error(1, "ACCESS_DENIED");
        if (d.blocked) return error(1, "WORKER_BLOCKED");
        d.deviceToken = p.get("device_token");
        d.logins++;
        return ok(serviceInfo(d));
    }

    private Driver byPhone(String phone) {
        if (phone == null) return null;
        String digits = phone.replaceAll("\\D", "");
        for (Driver d : drivers.values()) {
            if (digits.endsWith(s(d.seed, "phone").replaceAll("\\D", "").substring(1))) return d;
        }
        return null;
    }

    private JsonObject sendSmsPassword(Map<String, String> p) {
        Driver d = tenant.equals(p.get("tenant_login")) ? byPhone(p.get("phone")) : null;
        if (d == null) return error(1, "WORKER_NOT_EXIST");
        d.smsCodes.add(String.format(Locale.ROOT, "%04d", (d.smsCodes.size() * 1371 + 4242) % 10000));
        return ok(obj("send", 1));
    }

    /** The last SMS code "sent" to the driver's phone (for tests of the SMS login). */
    public synchronized String lastSmsCode(String callsign) {
        List<String> c = drivers.get(callsign).smsCodes;
        return c.isEmpty() ? null : c.get(c.size() - 1);
    }

    private JsonObject authWorkerBySms(Map<String, String> p) {
        if (p.get("device_token") == null || p.get("device_token").isEmpty()) return error(1, "EMPTY_VALUE device_token");
        Driver d = tenant.equals(p.get("tenant_login")) ? byPhone(p.get("worker_phone")) : null;
        if (d == null) return error(1, "WORKER_NOT_EXIST");
        if (d.smsCodes.isEmpty() || !d.smsCodes.get(d.smsCodes.size() - 1).equals(p.get("worker_password"))) {
            return error(1, "SMS_CODE_INVALID");
        }
        d.deviceToken = p.get("device_token");
        d.logins++;
        return ok(serviceInfo(d));
    }

    // ---------------------------------------------------------------- profile

    private JsonObject city(String id) {
        for (JsonElement c : seed.getAsJsonArray("cities")) {
            if (id != null && id.equals(s(c.getAsJsonObject(), "city_id"))) return c.getAsJsonObject();
        }
        return null;
    }

    private JsonObject find(String array, String key, String id) {
        for (JsonElement c : seed.getAsJsonArray(array)) {
            if (id != null && id.equals(s(c.getAsJsonObject(), key))) return c.getAsJsonObject();
        }
        return null;
    }

    public synchronized String cityOf(String callsign) {
        Driver d = drivers.get(callsign);
        return d.cityId != null ? d.cityId : d.seed.getAsJsonArray("city_ids").get(0).getAsString();
    }

    private JsonObject workerCities(Driver d, Map<String, String> p) {
        JsonArray list = new JsonArray();
        String nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement id : d.seed.getAsJsonArray("city_ids")) {
            JsonObject c = city(id.getAsString());
            list.add(c);
            if (p.get("lat") != null && p.get("lon") != null) {
                double dist = distanceKm(num(p.get("lat"), 0), num(p.get("lon"), 0), num(s(c, "lat"), 0), num(s(c, "lon"), 0));
                if (dist < best && dist < 100) {
                    best = dist;
                    nearest = s(c, "city_id");
                }
            }
        }
        return ok(obj("current_city_id", nearest, "last_city_id", cityOf(d.callsign), "cities", list));
    }

    private JsonObject workerPositions(Driver d, Map<String, String> p) {
        if (!d.seed.getAsJsonArray("city_ids").contains(new com.google.gson.JsonPrimitive(String.valueOf(p.get("worker_city_id"))))) {
            return error(1, "CITY_BLOCKED");
        }
        d.cityId = p.get("worker_city_id");
        JsonArray list = new JsonArray();
        for (JsonElement id : d.seed.getAsJsonArray("position_ids")) list.add(find("positions", "position_id", id.getAsString()));
        return ok(obj("positions", list));
    }

    private JsonObject workerProfile(Driver d, Map<String, String> p) {
        if (p.get("worker_city_id") != null) d.cityId = p.get("worker_city_id");
        if (p.get("position_id") != null) d.positionId = p.get("position_id");
        if (p.get("car_id") != null) d.carId = p.get("car_id");
        JsonObject r = d.seed.getAsJsonObject("profile").deepCopy();
        JsonObject c = city(cityOf(d.callsign));
        r.addProperty("worker_city_id", Integer.parseInt(s(c, "city_id")));
        r.addProperty("worker_city_name", s(c, "name"));
        r.addProperty("worker_currency", s(c, "currency_name"));
        r.addProperty("worker_fio", s(d.seed, "fio"));
        r.addProperty("worker_phone", s(d.seed, "phone"));
        r.addProperty("worker_email", s(d.seed, "email"));
        r.addProperty("on_shift", d.onShift ? 1 : 0);
        if (!r.has("worker_arrival_time")) r.add("worker_arrival_time", new JsonArray());
        if (!r.has("is_view_queue")) r.addProperty("is_view_queue", 0);
        JsonObject position = find("positions", "position_id", d.positionId);
        JsonArray cars = new JsonArray();
        if (position == null || position.get("has_car").getAsBoolean()) {
            for (JsonElement car : d.seed.getAsJsonArray("cars")) cars.add(car);
        }
        r.add("worker_cars", cars);
        JsonArray active = new JsonArray();
        for (JsonElement id : d.seed.getAsJsonArray("worker_tariff_ids")) {
            active.add(find("worker_tariffs", "worker_tariff_id", id.getAsString()));
        }
        r.add("worker_tariffs", obj("active", active, "to_buy", new JsonArray()));
        return ok(r);
    }

    private JsonObject balance(Driver d) {
        return obj("worker_balance", d.balance, "currency", s(city(cityOf(d.callsign)), "currency_name"));
    }

    /** The seed names each document's scans by file name; they are served under this server's address. */
    private JsonObject workerDocs(Driver d) {
        JsonArray docs = new JsonArray();
        for (JsonElement e : d.seed.getAsJsonArray("docs")) {
            JsonArray urls = new JsonArray();
            for (JsonElement f : e.getAsJsonObject().getAsJsonArray("url")) urls.add(publicUrl + "docs/" + d.callsign + "/" + f.getAsString());
            docs.add(obj("type", s(e.getAsJsonObject(), "type"), "url", urls));
        }
        return ok(docs);
    }

    private JsonObject transportContract(Map<String, String> p) {
        JsonObject o = orders.get(p.get("order_id"));
        if (o == null) return error(1, "EMPTY_DATA_IN_DATABASE");
        return ok(new com.google.gson.JsonPrimitive("<html><body><h1>Transport contract</h1><p>Order " + s(o, "order_number")
                + ", carrier " + seed.getAsJsonObject("tenant").get("company_name").getAsString() + ".</p></body></html>"));
    }

    // ---------------------------------------------------------------- shift

    private JsonObject startWork(Driver d, Map<String, String> p) {
        if (num(p.get("app_version"), 0) < minAppVersion) return error(1, "OLD_APP_VERSION");
        if (p.get("device_token") == null || p.get("device_token").isEmpty()) return error(1, "EMPTY_VALUE device_token");
        if (d.onShift) {
            return shiftAnswer(d, "WORKER_ALLREADY_ON_SHIFT");
        }
        String cityId = p.get("worker_city_id");
        if (!d.seed.getAsJsonArray("city_ids").contains(new com.google.gson.JsonPrimitive(String.valueOf(cityId)))) {
            return error(1, "CITY_BLOCKED");
        }
        String tariffId = p.get("worker_tariff_id");
        if (tariffId == null || !d.seed.getAsJsonArray("worker_tariff_ids").contains(new com.google.gson.JsonPrimitive(tariffId))) {
            return error(1, "BAD_TARIFF");
        }
        String carId = p.get("worker_car_id") != null ? p.get("worker_car_id") : d.carId;
        if (p.get("worker_car_id") != null) {
            JsonObject car = null;
            for (JsonElement c : d.seed.getAsJsonArray("cars")) {
                if (carId.equals(s(c.getAsJsonObject(), "worker_car_id"))) car = c.getAsJsonObject();
            }
            if (car == null) return error(1, "WRONG_CAR");
            for (Driver other : drivers.values()) {
                if (other != d && other.onShift && carId.equals(other.carId)) return error(1, "CAR_IS_BUSY");
            }
        }
        if (p.get("car_mileage") != null && num(p.get("car_mileage"), -1) < 0) return error(1, "INVALID_CAR_MILEAGE");
        JsonObject tariff = find("worker_tariffs", "worker_tariff_id", tariffId);
        if (d.balance < num(s(tariff, "worker_tariff_cost"), 0)) return error(1, "BAD_BALANCE");
        d.onShift = true;
        d.paused = false;
        d.cityId = cityId;
        d.carId = carId;
        d.workerTariffId = tariffId;
        d.deviceToken = p.get("device_token");
        d.carMileageStart = p.get("car_mileage");
        d.shiftId = String.valueOf(nextId++);
        d.shiftStart = System.currentTimeMillis() / 1000;
        double cost = num(s(tariff, "worker_tariff_cost"), 0);
        if (cost > 0 && "ONCE".equals(s(tariff, "worker_tariff_type"))) {
            addTransaction(d, 2, 1, cost, "Shift " + s(tariff, "worker_tariff_name"), null, "CASH", System.currentTimeMillis());
        }
        return shiftAnswer(d, "OK");
    }

    private JsonObject shiftAnswer(Driver d, String info) {
        JsonObject o = ok(obj("worker_shift_id", d.shiftId, "start_work_day", String.valueOf(d.shiftStart), "result", 1));
        o.addProperty("info", info);
        return o;
    }

    private JsonObject endWork(Driver d, Map<String, String> p) {
        // A shift the server has already closed (set_worker_position code 50) stays ended: confirmed.
        if (!d.onShift) return ok(obj("result", 1));
        if (activeOrderOf(d.callsign) != null) return error(1, "WORKER_ALREADY_HAS_ACTIVE_ORDER");
        d.onShift = false;
        d.paused = false;
        d.sos = false;
        d.parkingId = null;
        d.carMileageEnd = p.get("car_mileage");
        return ok(obj("result", 1));
    }

    private JsonObject workerPosition(Driver d, Map<String, String> p) {
        d.lat = num(p.get("worker_lat"), 0);
        d.lon = num(p.get("worker_lon"), 0);
        d.positionReports++;
        long now = System.currentTimeMillis() / 1000;
        JsonObject r = obj("city_time", now, "server_time", now, "result", d.onShift ? 1 : 0, "worker_status", d.status(this));
        if (!d.onShift) {
            JsonObject o = error(50, "SHIFT_IS_CLOSED");
            o.add("result", r);
            return o;
        }
        return ok(r);
    }

    private JsonObject workerState(Driver d, Map<String, String> p) {
        if (!d.onShift) return error(1, "SHIFT_IS_CLOSED");
        if (activeOrderOf(d.callsign) != null) return error(1, "WORKER_ALREADY_HAS_ACTIVE_ORDER");
        d.paused = "pause".equals(p.get("action"));
        long now = System.currentTimeMillis() / 1000;
        return ok(obj("city_time", now, "server_time", now, "result", 1, "worker_status", d.status(this)));
    }

    // ---------------------------------------------------------------- orders

    /** Statuses of an order being executed by its driver. */
    static final Set<String> ACTIVE = Set.of("17", "26", "27", "36", "110");

    JsonObject activeOrderOf(String callsign) {
        for (JsonObject o : orders.values()) {
            if (callsign.equals(s(o, "worker")) && ACTIVE.contains(s(o, "status_id"))) return o;
        }
        return null;
    }

    JsonObject activeTripOf(String callsign) {
        for (JsonObject t : trips.values()) {
            if (callsign.equals(s(t, "worker")) && "36".equals(s(t, "status_id"))) return t;
        }
        return null;
    }

    static String statusGroup(String id) {
        switch (id) {
            case "1": case "3": case "115": return "new";
            case "6": case "7": case "10": case "55": case "111": case "112": case "116": case "117": case "118": case "119": return "pre_order";
            case "17": return "car_assigned";
            case "26": case "27": return "car_at_place";
            case "36": case "110": return "executing";
            case "37": case "38": case "106": return "completed";
            default: return "rejected";
        }
    }

    static String statusName(String id) {
        switch (statusGroup(id)) {
            case "new": return "New order";
            case "pre_order": return "Pre-order";
            case "car_assigned": return "Car assigned";
            case "car_at_place": return "Car at place";
            case "executing": return "Executing";
            case "completed": return "Completed";
            default: return "Rejected";
        }
    }

    /** As the list entities sort on it (dd.MM.yyyy HH:mm:ss); the screens read its first 16 chars. */
    private static String orderTime(JsonObject o) {
        return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.ROOT).format(new Date(o.get("order_time_ms").getAsLong()));
    }

    private JsonObject orderFrom(JsonObject o) {
        JsonObject a = o.getAsJsonArray("address").get(0).getAsJsonObject().deepCopy();
        if (!a.has("comment")) a.addProperty("comment", "");
        return a;
    }

    private double rating(JsonObject o) {
        JsonObject c = o.getAsJsonObject("client");
        return c == null ? 0 : c.get("average_rating").getAsDouble();
    }

    private JsonObject listItem(JsonObject o) {
        return obj("order_id", s(o, "order_id"), "order_number", s(o, "order_number"), "summary_cost", s(o, "summary_cost"),
                "payment", s(o, "payment"), "position_id", s(o, "position_id"), "order_from", orderFrom(o),
                "client_average_rating", rating(o), "order_time", orderTime(o));
    }

    private boolean visibleTo(JsonObject o, Driver d) {
        return cityOf(d.callsign).equals(s(o, "city_id"));
    }

    private JsonObject openList(Driver d, Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject o : orders.values()) {
            if ("1".equals(s(o, "status_id")) && s(o, "worker") == null && visibleTo(o, d)) list.add(listItem(o));
        }
        return ok(obj("orders_open_list", list));
    }

    private JsonObject preList(Driver d) {
        JsonArray mine = new JsonArray();
        JsonArray open = new JsonArray();
        for (JsonObject o : orders.values()) {
            String st = s(o, "status_id");
            if (!"pre_order".equals(statusGroup(st))) continue;
            if (d.callsign.equals(s(o, "reserved_by"))) mine.add(listItem(o));
            else if (s(o, "reserved_by") == null && visibleTo(o, d)) open.add(listItem(o));
        }
        return ok(obj("worker_pre_orders", mine, "orders_open_list", open));
    }

    private JsonObject ownItem(JsonObject o) {
        return obj("order_id", s(o, "order_id"), "order_from", orderFrom(o), "payment", s(o, "payment"), "order_time", orderTime(o),
                "order_number", s(o, "order_number"), "status_id", Integer.parseInt(s(o, "status_id")),
                "deny_refuse", o.has("deny_refuse") && o.get("deny_refuse").getAsBoolean());
    }

    private JsonObject ownOrders(Driver d) {
        JsonArray assigned = new JsonArray();
        JsonArray assignedPre = new JsonArray();
        JsonArray active = new JsonArray();
        for (JsonObject o : orders.values()) {
            String st = s(o, "status_id");
            if (d.callsign.equals(s(o, "worker")) && ACTIVE.contains(st)) active.add(ownItem(o));
            else if (d.callsign.equals(s(o, "reserved_by")) && "pre_order".equals(statusGroup(st))) assignedPre.add(ownItem(o));
            else if (d.callsign.equals(s(o, "offered_to")) && "1".equals(st)) assigned.add(ownItem(o));
        }
        return ok(obj("assignedOrders", assigned, "assignedPreOrders", assignedPre, "activeOrders", active));
    }

    private JsonObject clientTariff(String tariffId) {
        return find("client_tariffs", "tariff_id", tariffId);
    }

    /** The order's tariff: its own copy when a dispatcher changed it, else the client tariff it names. */
    private JsonObject orderTariff(JsonObject o) {
        return o.has("own_tariff") ? o.getAsJsonObject("own_tariff") : clientTariff(s(o, "tariff_id"));
    }

    private JsonObject costData(JsonObject o) {
        JsonObject t = orderTariff(o);
        JsonObject info = obj("tariffId", s(t, "tariff_id"), "tariffType", s(t, "type"), "tariffLabel", s(t, "name"),
                "tariffDataTrack", t.get("track"), "tariffDataCity", t.get("city"), "tariffDataAirport", null,
                "tariffDataStation", null, "isDay", isDay() ? 1 : 0, "calculationPoint", s(t, "calculationPoint"));
        double km = routeKm(o.getAsJsonArray("address"));
        return obj("summary_time", String.valueOf(Math.round(km * 2)), "summary_distance", String.format(Locale.ROOT, "%.1f", km),
                "city_time", String.valueOf(Math.round(km * 2)), "city_distance", String.format(Locale.ROOT, "%.1f", km),
                "city_cost", s(o, "summary_cost"), "out_city_time", "0", "out_city_distance", "0", "out_city_cost", "0",
                "additionals_cost", o.has("additionals_cost") ? s(o, "additionals_cost") : "0", "enable_parking_ratio", 0,
                "is_fix", o.has("is_fix") ? o.get("is_fix").getAsInt() : 0, "is_fix_by_dispatcher", o.has("is_fix_by_dispatcher") ? o.get("is_fix_by_dispatcher").getAsInt() : 0,
                "summary_cost", s(o, "summary_cost"), "summary_cost_no_discount", s(o, "summary_cost"), "tariffInfo", info,
                "start_point_location", "in");
    }

    /** The clock the day or night tariff is chosen by: this machine's, unless a test sets one. */
    private volatile java.time.Clock clock = java.time.Clock.systemDefaultZone();

    public void setClock(java.time.Clock clock) {
        this.clock = clock;
    }

    private boolean isDay() {
        int h = java.time.LocalTime.now(clock).getHour();
        return h >= 6 && h < 22;
    }

    private JsonObject fullOrder(Driver d, JsonObject o, boolean route) {
        JsonObject t = orderTariff(o);
        String st = s(o, "status_id");
        JsonObject status = obj("status_id", st, "name", statusName(st), "status_group", statusGroup(st),
                "last_status_id", s(o, "last_status_id"), "last_status_group", s(o, "last_status_id") == null ? null : statusGroup(s(o, "last_status_id")));
        JsonObject tariff = obj("tariff_id", s(t, "tariff_id"), "class_id", s(t, "class_id"), "group_id", null, "name", s(t, "name"),
                "description", s(t, "description"), "sort", "1", "auto_downtime", s(t, "auto_downtime"), "enabled_site", "1", "enabled_app", "1",
                "enabled_operator", "1", "enabled_bordur", "1", "enabled_cabinet", "1", "logo", null, "position_id", s(t, "position_id"),
                "type", s(t, "type"), "is_quantitative", s(t, "is_quantitative"), "quantitative_title", null, "price_for_unit", null, "unit_name", null);
        JsonArray address = new JsonArray();
        for (JsonElement a : o.getAsJsonArray("address")) {
            JsonObject p = a.getAsJsonObject().deepCopy();
            if (!p.has("comment")) p.addProperty("comment", "");
            address.add(p);
        }
        JsonObject first = address.get(0).getAsJsonObject();
        Double toClient = null;
        if (d.lat != null) toClient = distanceKm(d.lat, d.lon, num(s(first, "lat"), 0), num(s(first, "lon"), 0));
        JsonArray routeInfo = new JsonArray();
        if (route) {
            JsonArray pts = new JsonArray();
            for (JsonElement a : address) {
                pts.add(obj("lat", num(s(a.getAsJsonObject(), "lat"), 0), "lon", num(s(a.getAsJsonObject(), "lon"), 0)));
            }
            routeInfo.add(obj("route", pts));
        }
        Double timeToClient = null;
        if (o.has("time_to_client")) timeToClient = o.get("time_to_client").getAsDouble();
        else if (toClient != null) timeToClient = Math.ceil(toClient * 2);
        JsonArray options = new JsonArray();
        if (o.has("options")) options = o.getAsJsonArray("options");
        JsonObject profile = d.seed.getAsJsonObject("profile");
        return obj("order_id", s(o, "order_id"), "comment", s(o, "comment"), "order_number", s(o, "order_number"),
                "payment", s(o, "payment"), "order_time", orderTime(o), "phone", s(o, "phone"), "bonus_payment", "0",
                "client_offered_price", null, "is_fix", o.has("is_fix") ? o.get("is_fix").getAsInt() : 0,
                "is_fix_by_dispatcher", o.has("is_fix_by_dispatcher") ? o.get("is_fix_by_dispatcher").getAsInt() : 0,
                "deny_refuse_order", "0", "position_id", s(o, "position_id"), "active", "1", "order_type", "TAXI",
                "status", status, "client", o.get("client"), "costData", costData(o), "bonusData", null,
                "settings", obj("order_offer_sec", (int) num(s(profile, "order_offer_sec"), 20), "show_search_worker_loader", 0,
                        "require_point_confirmation_code", 0, "dynamic_calculation_time_to_client", 0),
                "tariff", tariff, "address", address, "distance_to_client", toClient,
                "time_to_client", timeToClient,
                "route_info", routeInfo, "options", options, "is_pre_order", o.has("pre_order") ? "1" : "0", "unit_quantity", null,
                "promo_code_discount", 0, "predv_price_no_discount", s(o, "summary_cost"), "fines", new JsonArray(),
                "clientPassenger", null, "client_passenger_phone", null);
    }

    private JsonObject orderForId(Driver d, Map<String, String> p) {
        JsonObject o = orders.get(p.get("order_id"));
        if (o == null) return error(1, "EMPTY_DATA_IN_DATABASE");
        String worker = s(o, "worker");
        if (worker != null && !worker.equals(d.callsign)) return error(1, "ORDER_IS_BUSY");
        String st = s(o, "status_id");
        if ("completed".equals(statusGroup(st)) || "rejected".equals(statusGroup(st))) {
            if (!d.callsign.equals(worker)) return error(1, "EMPTY_DATA_IN_DATABASE");
        }
        return ok(obj("order_data", fullOrder(d, o, "1".equals(p.get("need_route_line")))));
    }

    /** Applies a status change and returns "OK" or the error info. */
    private String applyStatus(Driver d, JsonObject o, String status, Map<String, String> p) {
        String st = s(o, "status_id");
        String worker = s(o, "worker");
        String reserved = s(o, "reserved_by");
        boolean mine = d.callsign.equals(worker);
        switch (status) {
            case "17": // accept / go to client
                if (mine && ACTIVE.contains(st)) return "OK";
                if (worker != null) return "ORDER_IS_BUSY";
                if (reserved != null && !reserved.equals(d.callsign)) return "ORDER_IS_RESERVED";
                if (!"1".equals(st) && !"pre_order".equals(statusGroup(st))) return "ORDER_IS_BUSY";
                JsonObject other = activeOrderOf(d.callsign);
                if (other != null) return "WORKER_ALREADY_HAS_ACTIVE_ORDER";
                o.addProperty("worker", d.callsign);
                o.addProperty("car_id", d.carId);
                if (p.get("time_to_client") != null) o.addProperty("time_to_client", num(p.get("time_to_client"), 0));
                o.remove("offered_to");
                d.paused = false;
                break;
            case "3": // decline an offer
            case "115": // decline an assigned order
                if (mine) {
                    o.remove("worker");
                }
                if (d.callsign.equals(s(o, "offered_to"))) o.remove("offered_to");
                o.addProperty("last_status_id", status);
                return "OK";
            case "7": // reserve a pre-order, or an urgent order
                if (worker != null || !("1".equals(st) || "pre_order".equals(statusGroup(st)))) return "ORDER_IS_BUSY";
                if (reserved != null && !reserved.equals(d.callsign)) return "ORDER_IS_RESERVED";
                o.addProperty("reserved_by", d.callsign);
                break;
            case "55": // confirm the reservation
            case "119": // confirm the pre-order
                if (!d.callsign.equals(reserved)) return reserved == null ? "EMPTY_DATA_IN_DATABASE" : "ORDER_IS_RESERVED";
                break;
            case "10": // cancel the reservation
            case "118": // refuse the pre-order
                if (!d.callsign.equals(reserved)) return "EMPTY_DATA_IN_DATABASE";
                o.remove("reserved_by");
                o.addProperty("last_status_id", status);
                o.addProperty("status_id", "6");
                return "OK";
            case "26": case "27": case "36": case "110":
                if (!mine) return worker == null ? "EMPTY_DATA_IN_DATABASE" : "ORDER_IS_BUSY";
                if (!ACTIVE.contains(st)) return "EMPTY_DATA_IN_DATABASE";
                if (p.get("wait_time") != null) o.addProperty("wait_time", p.get("wait_time"));
                break;
            case "37": case "38": case "106":
                if (!mine) return "EMPTY_DATA_IN_DATABASE";
                if (!ACTIVE.contains(st)) return "completed".equals(statusGroup(st)) ? "OK" : "EMPTY_DATA_IN_DATABASE";
                JsonElement detail = json(p.get("detail_order_data"));
                if (detail != null && detail.isJsonObject()) {
                    o.add("detail_order_data", detail);
                    String cost = s(detail.getAsJsonObject(), "summary_cost");
                    if (cost != null && num(cost, -1) >= 0) o.addProperty("summary_cost", cost);
                }
                String payment = "37".equals(status) && p.get("payment") != null ? p.get("payment") : "106".equals(status) ? "CARD" : s(o, "payment");
                o.addProperty("payment", payment);
                o.addProperty("paid", !"38".equals(status));
                o.addProperty("status_time", System.currentTimeMillis() / 1000);
                settle(d, o, payment, status, System.currentTimeMillis());
                break;
            case "120": // cancel during execution
                if (!mine) return "EMPTY_DATA_IN_DATABASE";
                o.addProperty("status_time", System.currentTimeMillis() / 1000);
                break;
            default:
                return "INCORRECT_STATUS";
        }
        o.addProperty("last_status_id", st);
        o.addProperty("status_id", status);
        return "OK";
    }

    private JsonObject setOrderStatus(Driver d, Map<String, String> p, String requestId) {
        JsonObject o = orders.get(p.get("order_id"));
        String status = p.get("status_new_id");
        String info = o == null ? "EMPTY_DATA_IN_DATABASE" : applyStatus(d, o, status, p);
        if (o != null) {
            JsonArray history = o.has("status_history") ? o.getAsJsonArray("status_history") : new JsonArray();
            history.add(obj("status", status, "worker", d.callsign, "info", info, "request_id", requestId));
            o.add("status_history", history);
        }
        String setResult = "OK".equals(info) ? "1" : "0";
        if (requestId != null) {
            requestResults.put(requestId, setResult);
            if (socketHub != null) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("set_result", Integer.parseInt(setResult));
                Map<String, Object> payload = new LinkedHashMap<>();
                payload.put("uuid", requestId);
                payload.put("info", info);
                payload.put("result", result);
                socketHub.sendResponseLater(d.callsign, payload);
            }
        }
        // The request is accepted here; its outcome goes to the socket reply and get_request_result.
        return ok(obj("set_result", 1));
    }

    /** Money for a finished order: the commission of the driver's tariff, and cashless fares credited. */
    private void settle(Driver d, JsonObject o, String payment, String status, long when) {
        double cost = num(s(o, "summary_cost"), 0);
        if ("38".equals(status)) cost = 0;
        JsonObject wt = find("worker_tariffs", "worker_tariff_id", d.workerTariffId != null ? d.workerTariffId
                : d.seed.getAsJsonArray("worker_tariff_ids").get(0).getAsString());
        double commission = Math.round(cost * num(s(wt, "worker_order_comission"), 0)) / 100.0;
        o.addProperty("commission", commission);
        o.addProperty("earnings", cost - commission);
        // Surcharge: what the service credits the driver for the order (a cashless fare), none for cash.
        o.addProperty("surcharge", "CASH".equals(payment) ? 0 : cost);
        String id = s(o, "order_id");
        if (!"CASH".equals(payment) && cost > 0) {
            addTransaction(d, 1, 1, cost, "Order " + s(o, "order_number") + " payment", id, payment, when);
        }
        if (commission > 0) {
            addTransaction(d, 2, 1, commission, "Order " + s(o, "order_number") + " commission", id, payment, when);
        }
    }

    private void addTransaction(Driver d, int typeId, int transactionTypeId, double sum, String comment, String orderId, String payment, long when) {
        double old = d.balance;
        d.balance = Math.round((typeId == 1 ? old + sum : old - sum) * 100) / 100.0;
        d.transactions.add(obj("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(when)),
                "transaction_id", nextId++, "sender_acc_id", 0, "receiver_acc_id", 0, "sum_old", (long) old,
                "owner_name", s(d.seed, "fio"), "user_created", 0, "operation_id", typeId, "account_id", Long.parseLong(d.callsign),
                "city_id", Long.parseLong(cityOf(d.callsign)), "comment", comment, "terminal_transact_number", 0, "terminal_transact_date", 0,
                "order_id", orderId == null ? 0 : Long.parseLong(orderId), "sum", money(sum), "saldo", money(d.balance),
                "transaction_type_id", transactionTypeId, "type_id", typeId, "payment_method", payment, "time", when));
    }

    private JsonObject callbackToClient(Driver d, Map<String, String> p) {
        JsonObject o = orders.get(p.get("order_id"));
        if (o == null || !d.callsign.equals(s(o, "worker"))) return error(1, "CONTACT_IMPOSSIBLE");
        if (s(o, "phone") == null || s(o, "phone").isEmpty()) return error(1, "NO_CLIENT_PHONE");
        if (s(d.seed, "phone") == null || s(d.seed, "phone").isEmpty()) return error(1, "NO_WORKER_PHONE");
        o.addProperty("callbacks", o.has("callbacks") ? o.get("callbacks").getAsInt() + 1 : 1);
        return ok(obj("set_result", 1, "failed_amount", null));
    }

    private JsonObject clientTariffs(Driver d) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("client_tariffs")) {
            JsonObject t = e.getAsJsonObject();
            if (!cityOf(d.callsign).equals(s(t, "city_id"))) continue;
            list.add(obj("tariffInfo", obj("tariffId", s(t, "tariff_id"), "tariffType", s(t, "type"), "tariffLabel", s(t, "name"),
                    "tariffDataTrack", t.get("track"), "tariffDataCity", t.get("city"), "tariffDataAirport", null,
                    "tariffDataStation", null, "isDay", isDay() ? 1 : 0, "calculationPoint", s(t, "calculationPoint"))));
        }
        return ok(list);
    }

    private JsonObject additionalOptions(Map<String, String> p) {
        JsonObject t = clientTariff(p.get("tariff_id"));
        if (t == null) return error(1, "BAD_TARIFF");
        return ok(t.getAsJsonArray("options"));
    }

    private JsonArray addressList(String param) {
        JsonElement e = json(param);
        if (e == null) return null;
        if (e.isJsonObject() && e.getAsJsonObject().has("address")) return e.getAsJsonObject().getAsJsonArray("address");
        return e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    /** Fare by the city tariff: planting price with included km, then per km; not below the minimum. */
    private double fare(JsonObject tariff, JsonArray address) {
        JsonObject c = tariff.getAsJsonObject("city");
        String sfx = isDay() ? "_day" : "_night";
        double km = routeKm(address);
        double cost = num(s(c, "planting_price" + sfx), 0) + Math.max(0, km - num(s(c, "planting_include" + sfx), 0)) * num(s(c, "next_km_price" + sfx), 0);
        return Math.max(Math.round(cost), num(s(c, "min_price" + sfx), 0));
    }

    private JsonObject callCost(Driver d, Map<String, String> p) {
        JsonObject t = clientTariff(p.get("tariff_id"));
        if (t == null) return error(1, "BAD_TARIFF");
        JsonArray address = addressList(p.get("address"));
        if (address == null || address.isEmpty()) return error(1, "MISSING_INPUT_PARAMETER");
        JsonObject o = obj("tariff_id", s(t, "tariff_id"), "summary_cost", money(fare(t, address)));
        o.add("address", address);
        return ok(obj("cost_data", costData(o)));
    }

    private JsonObject createOrder(Driver d, Map<String, String> p) {
        JsonObject t = clientTariff(p.get("tariff_id"));
        if (t == null) return error(1, "BAD_TARIFF");
        JsonArray address = addressList(p.get("address"));
        if (address == null || address.isEmpty()) return error(1, "MISSING_INPUT_PARAMETER");
        String id = String.valueOf(nextId++);
        JsonObject o = obj("order_id", id, "order_number", id, "city_id", cityOf(d.callsign), "status_id", "1",
                "tariff_id", s(t, "tariff_id"), "position_id", d.positionId != null ? d.positionId : "1", "payment", "CASH",
                "summary_cost", money(fare(t, address)), "comment", "", "phone", p.get("client_phone"),
                "client", obj("last_name", "", "name", "", "second_name", "", "lang", "ru", "email", "", "send_to_email", "0", "average_rating", 0),
                "order_time_ms", System.currentTimeMillis(), "create_time", System.currentTimeMillis() / 1000,
                "created_by", d.callsign, "offered_to", d.callsign);
        o.add("address", address);
        JsonElement opts = json(p.get("options"));
        if (opts != null) o.add("requested_options", opts);
        orders.put(id, o);
        return ok(obj("order_id", Integer.parseInt(id), "order_number", Integer.parseInt(id)));
    }

    private JsonObject ownOrder(Driver d, Map<String, String> p) {
        JsonObject o = orders.get(p.get("order_id"));
        return o != null && d.callsign.equals(s(o, "worker")) ? o : null;
    }

    private JsonObject updateOrder(Driver d, Map<String, String> p) {
        JsonObject o = ownOrder(d, p);
        if (o == null) return error(1, "EMPTY_DATA_IN_DATABASE");
        if (p.get("realtime_price") != null) {
            o.addProperty("realtime_price", p.get("realtime_price"));
        }
        if (p.get("address") != null) {
            JsonArray sent = addressList(p.get("address"));
            if (sent == null || sent.isEmpty()) return error(1, "MISSING_INPUT_PARAMETER");
            // The app sends the points after the pickup point, which stays as it is.
            JsonArray address = new JsonArray();
            address.add(o.getAsJsonArray("address").get(0));
            address.addAll(sent);
            o.add("address", address);
            if (!(o.has("is_fix") && o.get("is_fix").getAsInt() == 1)) {
                o.addProperty("summary_cost", money(fare(clientTariff(s(o, "tariff_id")), address)));
            }
        }
        return ok(obj("set_result", "1"));
    }

    private JsonObject updateOrderCost(Driver d, Map<String, String> p) {
        JsonObject o = ownOrder(d, p);
        if (o == null) return error(1, "EMPTY_DATA_IN_DATABASE");
        if (!"1".equals(s(d.seed.getAsJsonObject("profile"), "allow_edit_cost_order"))) return error(1, "ACCESS_DENIED");
        if (num(p.get("predv_price"), -1) < 0) return error(1, "MISSING_INPUT_PARAMETER");
        o.addProperty("summary_cost", p.get("predv_price"));
        o.addProperty("is_fix", 1);
        return ok(obj("set_result", "1"));
    }

    private JsonObject orderField(Driver d, Map<String, String> p, String field, JsonElement value) {
        JsonObject o = orders.get(p.get("order_id"));
        if (o == null || !d.callsign.equals(s(o, "worker"))) return error(1, "EMPTY_DATA_IN_DATABASE");
        o.add(field, value == null ? new com.google.gson.JsonPrimitive(String.valueOf(p.get(field))) : value);
        return ok(obj("set_result", 1));
    }

    private JsonObject routeFile(Driver d, Map<String, String> p, Map<String, byte[]> files) {
        JsonObject o = orders.get(p.get("order_id"));
        if (o == null || !d.callsign.equals(s(o, "worker"))) return error(1, "EMPTY_DATA_IN_DATABASE");
        byte[] file = files.get("order_route");
        if (file == null) return error(1, "MISSING_INPUT_PARAMETER");
        String text = new String(file, StandardCharsets.UTF_8);
        try {
            o.add("order_route_file", JsonParser.parseString(text));
        } catch (Exception e) {
            o.addProperty("order_route_file", text);
        }
        return ok(obj("set_result", 1));
    }

    private JsonObject review(Driver d, Map<String, String> p) {
        JsonObject o = orders.get(p.get("order_id"));
        if (o == null || !d.callsign.equals(s(o, "worker"))) return error(1, "EMPTY_DATA_IN_DATABASE");
        int grade = (int) num(p.get("grade"), 0);
        if (grade < 1 || grade > 5) return error(1, "MISSING_INPUT_PARAMETER");
        String text = p.get("text") == null ? null : URLDecoder.decode(p.get("text").replace("&", "%2C"), StandardCharsets.UTF_8);
        o.add("review", obj("grade", grade, "text", text));
        return ok(obj("set_result", "1"));
    }

    private JsonObject orderBonusData(Map<String, String> p) {
        JsonObject o = orders.get(p.get("order_id"));
        if (o == null) return error(1, "EMPTY_DATA_IN_DATABASE");
        // No bonus system in this tenant: the order's client has no bonus balance.
        // The key with the trailing space is the one BonusData reads.
        return ok(obj("bonus_id", 0, "payment_method", "FULL", "max_payment_type", "PERCENT", "max_payment", 0,
                "bonus_value", "0", "client_bonus_balance ", "0"));
    }

    private JsonObject finishedOrderOf(Driver d, Map<String, String> p) {
        JsonObject o = orders.get(p.get("order_id"));
        return o != null && d.callsign.equals(s(o, "worker")) ? o : null;
    }

    private JsonObject orderDetailCost(Driver d, Map<String, String> p) {
        JsonObject o = finishedOrderOf(d, p);
        if (o == null) return error(1, "EMPTY_DATA_IN_DATABASE");
        JsonObject detail = o.has("detail_order_data") ? o.getAsJsonObject("detail_order_data").deepCopy() : costData(o);
        detail.remove("tariffInfo");
        detail.remove("intervals_data");
        JsonObject addr = new JsonObject();
        JsonArray a = o.getAsJsonArray("address");
        for (int i = 0; i < a.size() && i < 6; i++) addr.add(String.valueOf((char) ('A' + i)), a.get(i));
        long orderTime = o.get("order_time_ms").getAsLong() / 1000;
        detail.add("order", obj("orderNumber", s(o, "order_number"), "paymentType", s(o, "payment"),
                "createTime", o.get("create_time").getAsLong(), "address", addr, "order_time", orderTime,
                "statusTime", o.has("status_time") ? o.get("status_time").getAsLong() : orderTime));
        detail.add("tariff", obj("name", s(clientTariff(s(o, "tariff_id")), "name")));
        detail.addProperty("time", orderTime);
        detail.addProperty("summary_cost", s(o, "summary_cost"));
        detail.addProperty("commission", o.has("commission") ? money(o.get("commission").getAsDouble()) : "0");
        detail.addProperty("surcharge", o.has("surcharge") ? money(o.get("surcharge").getAsDouble()) : "0");
        // The order's costData calls it additionals_cost; the detail reads additional_cost.
        detail.remove("additionals_cost");
        detail.addProperty("additional_cost", o.has("additionals_cost") ? s(o, "additionals_cost") : "0");
        return ok(obj("data", detail));
    }

    private JsonObject orderTrack(Driver d, Map<String, String> p) {
        JsonObject o = finishedOrderOf(d, p);
        if (o == null) return error(1, "EMPTY_DATA_IN_DATABASE");
        JsonArray track = new JsonArray();
        JsonElement route = o.has("order_route") ? o.get("order_route") : o.get("order_route_file");
        if (route != null && route.isJsonArray()) {
            for (JsonElement e : route.getAsJsonArray()) {
                if (e.isJsonObject() && e.getAsJsonObject().has("lat")) {
                    track.add(obj("lat", s(e.getAsJsonObject(), "lat"), "lon", s(e.getAsJsonObject(), "lon")));
                }
            }
        }
        if (track.isEmpty()) {
            for (JsonElement a : o.getAsJsonArray("address")) {
                track.add(obj("lat", s(a.getAsJsonObject(), "lat"), "lon", s(a.getAsJsonObject(), "lon")));
            }
        }
        return ok(obj("data", obj("track", track)));
    }

    // ---------------------------------------------------------------- income

    private long[] range(Map<String, String> p) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        try {
            long from = f.parse(p.get("start_date")).getTime();
            long to = f.parse(p.get("end_date")).getTime() + 86400000L - 1;
            return new long[]{from, to};
        } catch (Exception e) {
            return new long[]{0, Long.MAX_VALUE};
        }
    }

    private List<JsonObject> completedOrders(Driver d, long[] r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if (!d.callsign.equals(s(o, "worker")) || !"completed".equals(statusGroup(s(o, "status_id")))) continue;
            long t = o.has("status_time") ? o.get("status_time").getAsLong() * 1000 : o.get("order_time_ms").getAsLong();
            if (t >= r[0] && t <= r[1]) out.add(o);
        }
        return out;
    }

    private JsonObject workerStatistic(Driver d, Map<String, String> p) {
        List<JsonObject> list = completedOrders(d, range(p));
        double earnings = 0;
        for (JsonObject o : list) earnings += o.has("earnings") ? o.get("earnings").getAsDouble() : 0;
        int hours = d.onShift ? (int) ((System.currentTimeMillis() / 1000 - d.shiftStart) / 3600) : 0;
        return ok(obj("data", obj("earnings", earnings, "count_orders", list.size(), "working_hours", hours)));
    }

    private JsonObject page(List<JsonObject> items, Map<String, String> p, String fromKey) {
        int perPage = 10;
        int page = Math.max(1, (int) num(p.get("page"), 1));
        int total = items.size();
        int last = Math.max(1, (total + perPage - 1) / perPage);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(total, page * perPage); i++) data.add(items.get(i));
        return obj("data", data, "current_page", page, "last_page", last, fromKey, total == 0 ? 0 : (page - 1) * perPage + 1,
                "per_page", perPage, "to", Math.min(total, page * perPage), "total", total);
    }

    private JsonObject workerReport(Driver d, Map<String, String> p) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : completedOrders(d, range(p))) {
            JsonObject addr = new JsonObject();
            JsonArray a = o.getAsJsonArray("address");
            for (int i = 0; i < a.size() && i < 6; i++) addr.add(String.valueOf((char) ('A' + i)), a.get(i));
            items.add(obj("order_id", Long.parseLong(s(o, "order_id")), "address", addr,
                    "earnings", o.has("earnings") ? o.get("earnings").getAsDouble() : 0,
                    "create_time", o.get("create_time").getAsLong(), "order_time", o.get("order_time_ms").getAsLong() / 1000,
                    "order_number", s(o, "order_number"), "summary_cost", num(s(o, "summary_cost"), 0), "status_id", s(o, "status_id")));
        }
        return ok(page(items, p, "from"));
    }

    private JsonObject transactionReport(Driver d, Map<String, String> p) {
        long[] r = range(p);
        List<JsonObject> items = new ArrayList<>();
        for (int i = d.transactions.size() - 1; i >= 0; i--) {
            JsonObject t = d.transactions.get(i);
            long when = t.get("time").getAsLong();
            if (when >= r[0] && when <= r[1]) {
                JsonObject copy = t.deepCopy();
                copy.remove("time");
                items.add(copy);
            }
        }
        return ok(page(items, p, "from_page"));
    }

    private JsonObject withdrawList(Driver d) {
        JsonArray list = new JsonArray();
        for (int i = d.withdraws.size() - 1; i >= 0; i--) list.add(d.withdraws.get(i));
        return ok(obj("current_page", "1", "total_pages", "1", "worker_withdraws", list));
    }

    static final double WITHDRAW_MIN = 100, WITHDRAW_MAX = 10000, WITHDRAW_MIN_BALANCE = 0;

    private JsonObject withdraw(Driver d, Map<String, String> p) {
        double sum = num(p.get("sum"), -1);
        JsonObject limits = obj("min", money(WITHDRAW_MIN), "max", money(WITHDRAW_MAX), "min_balance", money(WITHDRAW_MIN_BALANCE));
        if (sum > d.balance - WITHDRAW_MIN_BALANCE) return error(1, "WITHDRAW_SUM_TOO_BIG");
        if (sum < WITHDRAW_MIN || sum > WITHDRAW_MAX) return ok(obj("success", 0, "limits", limits));
        d.withdraws.add(obj("status", "IN_PROGRESS", "currency_id", s(city(cityOf(d.callsign)), "currency_id"),
                "sum", money(sum), "created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date())));
        addTransaction(d, 3, 1, sum, "Withdrawal request", null, "CASH", System.currentTimeMillis());
        return ok(obj("success", 1, "limits", limits));
    }

    private JsonObject createBankCard(Driver d) {
        String orderId = UUID.randomUUID().toString();
        d.pendingCards.put(orderId, "555555******" + String.format(Locale.ROOT, "%04d", (d.bankCards.size() + 1) * 1111 % 10000));
        // The card form of the payment provider is not stood in for: the page address already reports success.
        return ok(obj("orderId", orderId, "url", publicUrl + "payment_success?orderId=" + orderId));
    }

    private JsonObject checkBankCard(Driver d, Map<String, String> p) {
        String pan = d.pendingCards.remove(p.get("order_id"));
        if (pan == null) return error(1, "WORKER_HAS_NO_CARD");
        d.bankCards.add(pan);
        return ok(obj("result", 1));
    }

    private JsonObject refill(Driver d, Map<String, String> p) {
        if (!"1".equals(s(d.seed.getAsJsonObject("profile"), "allow_refill_balance_by_bank_card"))) return error(1, "ACCESS_DENIED");
        if (p.get("pan") == null || !d.bankCards.contains(p.get("pan"))) return error(1, "WORKER_HAS_NO_CARD");
        double sum = num(p.get("sum"), -1);
        if (sum <= 0) return error(1, "MISSING_INPUT_PARAMETER");
        addTransaction(d, 1, 1, sum, "Refill by card " + p.get("pan"), null, "CARD", System.currentTimeMillis());
        return ok(balance(d));
    }

    // ---------------------------------------------------------------- photo control

    private JsonObject photoTypes(Driver d) {
        if (!d.requiredInspection) return error(1, "PHOTOCONTROL_IS_NOT_NEEDED");
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("photo_types")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("is_new", !d.photosUploaded.contains(s(t, "type_id")));
            list.add(t);
        }
        return ok(list);
    }

    private JsonObject photosToReview(Driver d, Map<String, String> p, Map<String, byte[]> files) {
        if (!d.requiredInspection) return error(1, "PHOTOCONTROL_IS_NOT_NEEDED");
        String type = p.get("type_ids[0]");
        if (type == null || files.get("photos[0]") == null) return error(1, "MISSING_INPUT_PARAMETER");
        if (find("photo_types", "type_id", type) == null) return error(1, "INCORRECT_TYPE_ID");
        byte[] photo = files.get("photos[0]");
        if (photo.length > 10 * 1024 * 1024) return error(1, "LIMIT_FILE_SIZE");
        d.photosUploaded.add(type);
        return ok(obj("result", 1));
    }

    private JsonObject completePhotoReport(Driver d) {
        if (!d.requiredInspection) return error(1, "PHOTOCONTROL_IS_NOT_NEEDED");
        for (JsonElement e : seed.getAsJsonArray("photo_types")) {
            if (!d.photosUploaded.contains(s(e.getAsJsonObject(), "type_id"))) return error(1, "MISSING_INPUT_PARAMETER");
        }
        d.photoReports++;
        d.requiredInspection = false;
        d.photosUploaded.clear();
        return ok(obj("result", 1));
    }

    private JsonObject sos(Driver d, Map<String, String> p, boolean on) {
        if (!"1".equals(s(d.seed.getAsJsonObject("profile"), "show_sos_button"))) return error(1, "ACCESS_DENIED");
        d.sos = on;
        d.lat = num(p.get("worker_lat"), d.lat == null ? 0 : d.lat);
        d.lon = num(p.get("worker_lon"), d.lon == null ? 0 : d.lon);
        // The result nests another envelope (WorkerSetSos/WorkerUnsetSos read "result" as their own type).
        JsonObject inner = obj("code", 0, "info", on ? "SOS_SET" : "SOS_UNSET");
        return ok(inner);
    }

    // ---------------------------------------------------------------- parkings

    private JsonObject parkingsList(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("parkings")) {
            JsonObject pk = e.getAsJsonObject();
            if (!s(pk, "city_id").equals(p.get("worker_city_id"))) continue;
            JsonArray ring = new JsonArray();
            ring.add(pk.getAsJsonArray("polygon"));
            list.add(obj("parking_id", s(pk, "parking_id"), "parking_name", s(pk, "parking_name"), "parking_type", s(pk, "parking_type"),
                    "in_district", s(pk, "in_district"), "out_district", s(pk, "out_district"),
                    "in_distr_coefficient_type", "MONEY", "out_distr_coefficient_type", "MONEY",
                    "parking_polygone", obj("type", "Feature", "properties", new JsonObject(),
                            "geometry", obj("type", "Polygon", "coordinates", ring))));
        }
        return ok(obj("parkings_list", list));
    }

    private static boolean inside(JsonArray polygon, double lat, double lon) {
        boolean in = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double xi = polygon.get(i).getAsJsonArray().get(0).getAsDouble(), yi = polygon.get(i).getAsJsonArray().get(1).getAsDouble();
            double xj = polygon.get(j).getAsJsonArray().get(0).getAsDouble(), yj = polygon.get(j).getAsJsonArray().get(1).getAsDouble();
            if ((yi > lat) != (yj > lat) && lon < (xj - xi) * (lat - yi) / (yj - yi) + xi) in = !in;
        }
        return in;
    }

    private JsonObject parkingsQueues(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("parkings")) {
            JsonObject pk = e.getAsJsonObject();
            if (!s(pk, "city_id").equals(p.get("worker_city_id")) || "basePolygon".equals(s(pk, "parking_type"))) continue;
            JsonArray queue = new JsonArray();
            for (Driver d : drivers.values()) {
                if (d.onShift && s(pk, "parking_id").equals(d.parkingId)) queue.add(d.callsign);
            }
            int count = 0;
            for (JsonObject o : orders.values()) {
                if (!"1".equals(s(o, "status_id")) || s(o, "worker") != null) continue;
                JsonObject a = o.getAsJsonArray("address").get(0).getAsJsonObject();
                if (inside(pk.getAsJsonArray("polygon"), num(s(a, "lat"), 0), num(s(a, "lon"), 0))) count++;
            }
            list.add(obj("parking_id", Integer.parseInt(s(pk, "parking_id")), "parkings_queue", queue, "parking_orders", count));
        }
        return ok(list);
    }

    private JsonObject setParkingQueue(Driver d, Map<String, String> p) {
        JsonObject pk = find("parkings", "parking_id", p.get("parking_id"));
        if (pk == null) return error(1, "EMPTY_DATA_IN_DATABASE");
        if (!d.onShift) return error(1, "SHIFT_IS_CLOSED");
        d.parkingId = p.get("parking_id");
        return ok(obj("result", 1));
    }

    private JsonObject setOrderPaymentType(Driver d, Map<String, String> p) {
        String type = p.get("payment_type");
        if (!"ALL".equals(type) && !"CASH".equals(type) && !"NO_CASH".equals(type)) return error(1, "MISSING_INPUT_PARAMETER");
        d.orderPaymentType = type;
        return ok(obj("order_payment_type", type));
    }

    // ---------------------------------------------------------------- trips

    private boolean tripsAllowed(Driver d) {
        JsonElement e = d.seed.getAsJsonObject("profile").get("show_trips");
        return e != null && e.getAsInt() == 1;
    }

    private JsonObject tripView(JsonObject t, boolean full) {
        int occupied = 0;
        for (JsonElement c : t.getAsJsonArray("clients")) occupied += (int) num(s(c.getAsJsonObject(), "count_of_reserved_seats"), 0);
        JsonArray segments = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("segments")) {
            JsonObject sg = e.getAsJsonObject().deepCopy();
            int busy = 0;
            for (JsonElement c : t.getAsJsonArray("clients")) {
                if (s(sg, "segment_id").equals(s(c.getAsJsonObject(), "segment_id"))) busy += (int) num(s(c.getAsJsonObject(), "count_of_reserved_seats"), 0);
            }
            sg.addProperty("number_of_busy_seats", busy);
            segments.add(sg);
        }
        JsonObject v = obj("trip_number", s(t, "trip_number"), "trip_id", s(t, "trip_id"), "status_id", s(t, "status_id"),
                "total_count_of_seats", t.get("total_count_of_seats").getAsInt(), "comment", s(t, "comment"), "occupied_seats", occupied,
                "departure_time", t.get("departure_time").getAsLong(), "city_id", s(t, "city_id"), "address", t.get("address"),
                "segments", segments);
        if (full) {
            v.add("clients", t.get("clients"));
            v.addProperty("finish_time", t.has("finish_time") ? t.get("finish_time").getAsLong() : 0);
            v.addProperty("status_time", t.get("status_time").getAsLong());
            v.add("worker_rating", JsonNull.INSTANCE);
        }
        return v;
    }

    private JsonObject tripList(Driver d) {
        if (!tripsAllowed(d)) return error(1, "ACCESS_DENIED");
        JsonArray list = new JsonArray();
        for (JsonObject t : trips.values()) {
            if (d.callsign.equals(s(t, "worker")) && !"37".equals(s(t, "status_id"))) list.add(tripView(t, false));
        }
        return ok(list);
    }

    private JsonObject getTrip(Map<String, String> p) {
        JsonObject t = trips.get(p.get("trip_id"));
        if (t == null) return error(1, "EMPTY_DATA_IN_DATABASE");
        return ok(tripView(t, true));
    }

    private JsonObject createTrip(Driver d, Map<String, String> p) {
        if (!tripsAllowed(d)) return error(1, "ACCESS_DENIED");
        JsonElement address = json(p.get("address"));
        JsonElement segments = json(p.get("segments"));
        JsonElement trip = json(p.get("trip"));
        if (address == null || !address.isJsonArray() || segments == null || !segments.isJsonArray() || trip == null) {
            return error(1, "MISSING_INPUT_PARAMETER");
        }
        String id = String.valueOf(nextId++);
        JsonArray points = new JsonArray();
        int i = 1;
        for (JsonElement a : address.getAsJsonArray()) {
            JsonObject pt = a.getAsJsonObject().deepCopy();
            pt.addProperty("point_id", String.valueOf(i++));
            points.add(pt);
        }
        JsonArray segs = new JsonArray();
        i = 1;
        for (JsonElement e : segments.getAsJsonArray()) {
            JsonObject sg = e.getAsJsonObject();
            segs.add(obj("segment_id", String.valueOf(i++), "start_point_id", pointId(points, s(sg, "start_point_label")),
                    "end_point_id", pointId(points, s(sg, "end_point_label")), "cost", s(sg, "cost"),
                    "start_point_label", s(sg, "start_point_label"), "end_point_label", s(sg, "end_point_label")));
        }
        JsonObject to = trip.getAsJsonObject();
        JsonObject t = obj("trip_id", id, "trip_number", id, "worker", d.callsign, "city_id", s(to, "city_id"), "status_id", "1",
                "total_count_of_seats", to.get("total_count_of_seats").getAsInt(), "departure_time", to.get("departure_time").getAsLong(),
                "comment", s(to, "comment"), "status_time", System.currentTimeMillis() / 1000, "car_id", s(to, "car_id"),
                "address", points, "segments", segs, "clients", new JsonArray());
        trips.put(id, t);
        return ok(obj("trip_number", Integer.parseInt(id), "trip_id", Integer.parseInt(id)));
    }

    private static String pointId(JsonArray points, String label) {
        for (JsonElement p : points) {
            if (label != null && label.equals(s(p.getAsJsonObject(), "label"))) return s(p.getAsJsonObject(), "point_id");
        }
        return null;
    }

    private JsonObject updateTrip(Driver d, Map<String, String> p) {
        JsonObject t = trips.get(p.get("trip_id"));
        if (t == null || !d.callsign.equals(s(t, "worker"))) return error(1, "EMPTY_DATA_IN_DATABASE");
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!Set.of("tenant_login", "worker_login", "trip_id").contains(e.getKey())) {
                JsonElement v = json(e.getValue());
                t.add(e.getKey(), v != null ? v : new com.google.gson.JsonPrimitive(e.getValue()));
            }
        }
        return ok(obj("trip_id", Integer.parseInt(s(t, "trip_id"))));
    }

    private JsonObject addTripClient(Map<String, String> p) {
        JsonObject t = trips.get(p.get("trip_id"));
        if (t == null) return error(1, "EMPTY_DATA_IN_DATABASE");
        JsonElement data = json(p.get("client_data"));
        if (data == null || !data.isJsonObject()) return error(1, "MISSING_INPUT_PARAMETER");
        JsonObject c = data.getAsJsonObject();
        for (JsonElement e : t.getAsJsonArray("clients")) {
            if (s(c, "phone") != null && s(c, "phone").equals(s(e.getAsJsonObject(), "phone"))) return error(1, "CLIENT_ALREADY_ADDED_TO_TRIP");
        }
        int free = t.get("total_count_of_seats").getAsInt();
        for (JsonElement e : t.getAsJsonArray("clients")) free -= (int) num(s(e.getAsJsonObject(), "count_of_reserved_seats"), 0);
        int seats = (int) num(s(c, "count_of_reserved_seats"), 1);
        if (seats > free) return error(1, "WORKER_LIMIT");
        String clientId = String.valueOf(nextId++);
        t.getAsJsonArray("clients").add(obj("trip_id", s(t, "trip_id"), "client_id", clientId, "segment_id", s(c, "segment_id"),
                "count_of_reserved_seats", String.valueOf(seats), "payment", s(c, "payment"), "payment_status", s(c, "payment_status"),
                "phone", s(c, "phone"), "name", s(c, "name"), "second_name", s(c, "second_name"), "last_name", s(c, "last_name"), "birth", null));
        return ok(obj("trip_number", Integer.parseInt(s(t, "trip_number")), "trip_id", Integer.parseInt(s(t, "trip_id"))));
    }

    private JsonObject changeTripStatus(Driver d, Map<String, String> p) {
        JsonObject t = trips.get(p.get("trip_id"));
        if (t == null || !d.callsign.equals(s(t, "worker"))) return error(1, "EMPTY_DATA_IN_DATABASE");
        String status = p.get("status_id");
        if ("36".equals(status) && !d.onShift) return error(1, "SHIFT_IS_CLOSED");
        t.addProperty("status_id", status);
        t.addProperty("status_time", System.currentTimeMillis() / 1000);
        if ("37".equals(status)) t.addProperty("finish_time", System.currentTimeMillis() / 1000);
        return ok(obj("trip_number", Long.parseLong(s(t, "trip_number")), "trip_id", Long.parseLong(s(t, "trip_id"))));
    }

    // ---------------------------------------------------------------- geo

    /** Geo autocomplete: the driver is found by the key that makes both hash and signature match. */
    public synchronized JsonObject autocomplete(Map<String, String> p, String signature) {
        Driver driver = null;
        Map<String, String> withoutHash = new LinkedHashMap<>(p);
        withoutHash.remove("hash");
        for (Driver d : drivers.values()) {
            if (tenant.equals(p.get("tenant_domain")) && StubServer.signature(withoutHash, d.secretKey).equals(p.get("hash"))
                    && StubServer.signature(p, d.secretKey).equals(signature)) {
                driver = d;
            }
        }
        if (driver == null) return error(1, "ACCESS_DENIED");
        String text = p.getOrDefault("text", "").toLowerCase(Locale.ROOT).trim();
        double lat = num(p.get("focus.point.lat"), 0), lon = num(p.get("focus.point.lon"), 0);
        double radiusKm = num(p.get("radius"), 10000) / 1000.0;
        JsonArray results = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("geo_addresses")) {
            JsonObject a = e.getAsJsonObject();
            String label = s(a, "street") + ", " + s(a, "house");
            if (p.get("city_id") != null && !p.get("city_id").equals(s(a, "city_id"))) continue;
            if (!text.isEmpty() && !(label + " " + s(a, "city")).toLowerCase(Locale.ROOT).contains(text)) continue;
            double dist = distanceKm(lat, lon, num(s(a, "lat"), 0), num(s(a, "lon"), 0));
            if (lat != 0 && dist > Math.max(radiusKm, 50)) continue;
            results.add(obj("type", "house", "distance", (float) dist, "address", obj("city", s(a, "city"), "label", label,
                    "lat", s(a, "lat"), "lon", s(a, "lon"), "city_id", s(a, "city_id"), "street", s(a, "street"), "house", s(a, "house"),
                    "housing", "", "porch", "", "apt", "", "parking_id", null, "parking", null)));
        }
        JsonObject o = new JsonObject();
        o.add("geocoding", obj("version", "1.0", "timestamp", System.currentTimeMillis()));
        o.add("results", results);
        return o;
    }

    // ---------------------------------------------------------------- socket-side state

    public synchronized Map<String, Object> addChatMessage(Map<String, Object> sender, Map<String, Object> d) {
        long now = System.currentTimeMillis();
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("tenant_login", tenant);
        msg.put("sender_type", String.valueOf(sender.getOrDefault("client_type", "worker")));
        msg.put("sender_id", SocketHub.str(sender, "client_id"));
        msg.put("sender_f", String.valueOf(sender.getOrDefault("client_f", "")));
        msg.put("sender_i", String.valueOf(sender.getOrDefault("client_i", "")));
        msg.put("sender_role", String.valueOf(sender.getOrDefault("client_role", "")));
        msg.put("receiver_type", SocketHub.str(d, "receiver_type"));
        msg.put("receiver_id", SocketHub.str(d, "receiver_id"));
        msg.put("city_id", SocketHub.str(d, "city_id"));
        msg.put("message", SocketHub.str(d, "message"));
        msg.put("timestamp", now);
        String time = d.get("message_time") != null ? SocketHub.str(d, "message_time")
                : new SimpleDateFormat("dd.MM HH:mm", Locale.ROOT).format(new Date(now));
        msg.put("sender_time", time);
        msg.put("time", time);
        msg.put("is_read", false);
        chat.add(msg);
        return new LinkedHashMap<>(msg);
    }

    /** Newest first, at most count, older than beforeTimestamp. */
    public synchronized List<Map<String, Object>> chatMessages(String tenantLogin, String receiverType, String receiverId, long beforeTimestamp, long count) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = chat.size() - 1; i >= 0 && out.size() < count; i--) {
            Map<String, Object> m = chat.get(i);
            if (m.get("receiver_type").equals(receiverType) && String.valueOf(m.get("receiver_id")).equals(receiverId)
                    && ((Number) m.get("timestamp")).longValue() < beforeTimestamp && (tenantLogin == null || tenant.equals(tenantLogin))) {
                out.add(new LinkedHashMap<>(m));
            }
        }
        return out;
    }

    /** Unread messages to the worker's private chat, oldest first. */
    public synchronized List<Map<String, Object>> unreadChatMessages(String tenantLogin, String callsign) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : chat) {
            if ("worker".equals(m.get("receiver_type")) && String.valueOf(m.get("receiver_id")).equals(callsign)
                    && !callsign.equals(m.get("sender_id")) && Boolean.FALSE.equals(m.get("is_read"))) {
                out.add(new LinkedHashMap<>(m));
            }
        }
        return out;
    }

    public synchronized void markChatRead(String tenantLogin, String receiverType, String receiverId) {
        for (Map<String, Object> m : chat) {
            if (String.valueOf(m.get("receiver_type")).equals(receiverType) && String.valueOf(m.get("receiver_id")).equals(receiverId)
                    && !receiverId.equals(m.get("sender_id"))) {
                m.put("is_read", true);
            }
        }
    }

    public synchronized void addPushEvent(String callsign, String message) {
        addPushEvent(callsign, message, System.currentTimeMillis() / 1000);
    }

    /** ts: seconds since the epoch, as the app asks for and shows push events. */
    private void addPushEvent(String callsign, String message, long ts) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("_id", UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        e.put("id", e.get("_id"));
        e.put("tenant", 1);
        e.put("callSign", Long.parseLong(callsign));
        e.put("timestamp", ts);
        e.put("message", message);
        e.put("uuid", UUID.randomUUID().toString());
        e.put("__v", "0");
        e.put("read", false);
        pushEvents.add(e);
    }

    /** kind: last (newest first), history (older than ts), next (newer than ts), unread; ts in seconds. */
    public synchronized List<Map<String, Object>> pushEvents(String tenantLogin, String callsign, String kind, long ts, long count) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (callsign == null || (tenantLogin != null && !tenant.equals(tenantLogin))) return out;
        if ("next".equals(kind)) {
            for (Map<String, Object> e : pushEvents) {
                if (String.valueOf(e.get("callSign")).equals(callsign) && ((Number) e.get("timestamp")).longValue() > ts && out.size() < count) {
                    out.add(0, view(e));
                }
            }
            return out;
        }
        for (int i = pushEvents.size() - 1; i >= 0 && out.size() < count; i--) {
            Map<String, Object> e = pushEvents.get(i);
            if (!String.valueOf(e.get("callSign")).equals(callsign)) continue;
            long t = ((Number) e.get("timestamp")).longValue();
            if ("history".equals(kind) && t >= ts) continue;
            if ("unread".equals(kind) && Boolean.TRUE.equals(e.get("read"))) continue;
            out.add(view(e));
        }
        return out;
    }

    private static Map<String, Object> view(Map<String, Object> e) {
        Map<String, Object> v = new LinkedHashMap<>(e);
        v.remove("read");
        return v;
    }

    public synchronized void markPushEventsRead(String tenantLogin, String callsign) {
        for (Map<String, Object> e : pushEvents) {
            if (String.valueOf(e.get("callSign")).equals(callsign)) e.put("read", true);
        }
    }

    synchronized void recordCommand(String callsign, String command, Map<String, Object> params) {
        commands.add(callsign + " " + command + " " + params);
    }

    synchronized int offerSeconds(String callsign) {
        return (int) num(s(drivers.get(callsign).seed.getAsJsonObject("profile"), "order_offer_sec"), 20);
    }

    synchronized void markOffered(String orderId, String callsign) {
        JsonObject o = orders.get(orderId);
        if (o != null) o.addProperty("offered_to", callsign);
    }

    /** The dispatcher asks the driver who reserved the pre-order to confirm it (status 116). */
    synchronized void askPreOrderConfirmation(String orderId) {
        JsonObject o = orders.get(orderId);
        if (o == null) return;
        o.addProperty("last_status_id", s(o, "status_id"));
        o.addProperty("status_id", "116");
    }

    synchronized void releaseOrder(String orderId) {
        JsonObject o = orders.get(orderId);
        if (o == null) return;
        o.remove("worker");
        o.addProperty("last_status_id", s(o, "status_id"));
        o.addProperty("status_id", o.has("pre_order") ? "6" : "1");
    }

    // ---------------------------------------------------------------- geometry

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return Math.round(2 * r * Math.asin(Math.sqrt(a)) * 100) / 100.0;
    }

    private static double routeKm(JsonArray address) {
        double km = 0;
        for (int i = 1; address != null && i < address.size(); i++) {
            JsonObject a = address.get(i - 1).getAsJsonObject(), b = address.get(i).getAsJsonObject();
            km += distanceKm(num(s(a, "lat"), 0), num(s(a, "lon"), 0), num(s(b, "lat"), 0), num(s(b, "lon"), 0));
        }
        return km;
    }
}
