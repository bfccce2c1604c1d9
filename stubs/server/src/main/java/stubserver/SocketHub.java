/*
 * Stand-in for the taxi service's socket.io server (chat, push-event history, order offers and
 * commands to the driver, replies to order status changes), on netty-socketio over plain HTTP.
 */
package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Socket side of the stand-in. Dispatcher-side calls for tests: {@link #offerOrder},
 * {@link #sendOrderEvent}, {@link #sendEvent}, {@link #sendChatMessage}, {@link #addPushEvent};
 * inspection: {@link #acks()}, {@link #clientData(String)}, {@link #events()}.
 */
public class SocketHub {

    /** One event the app emitted (name and payload as a map/list). */
    public static final class Event {
        public final String name;
        public final Object data;
        public final String sessionId;
        public final long time = System.currentTimeMillis();

        Event(String name, Object data, String sessionId) {
            this.name = name;
            this.data = data;
            this.sessionId = sessionId;
        }

        @Override
        public String toString() {
            return name + " " + data;
        }
    }

    private final Backend backend;
    private final int port;
    private SocketIOServer server;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-socket-timer");
        t.setDaemon(true);
        return t;
    });
    /** save_client_data payload per session. */
    private final Map<UUID, Map<String, Object>> clients = new ConcurrentHashMap<>();
    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    /** uuid of each command sent -> ack payload, null until acked. */
    private final Map<String, Object> acks = Collections.synchronizedMap(new LinkedHashMap<>());

    SocketHub(Backend backend, int port) {
        this.backend = backend;
        this.port = port;
    }

    public int port() {
        return port;
    }

    void start() {
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(port);
        c.setPingInterval(25000);
        c.setPingTimeout(20000);
        server = new SocketIOServer(c);

        server.addConnectListener(client ->
                // Asked a moment later, so that the client has the CONNECT answer before the event.
                timer.schedule(() -> client.sendEvent("send_client_data"), 150, TimeUnit.MILLISECONDS));
        server.addDisconnectListener(client -> clients.remove(client.getSessionId()));
        server.addEventInterceptor((client, name, args, ack) ->
                events.add(new Event(name, args.isEmpty() ? null : args.get(0), client.getSessionId().toString())));

        on("save_client_data", (client, d) -> clients.put(client.getSessionId(), d));
        on("new_message", (client, d) -> {
            Map<String, Object> sender = clients.getOrDefault(client.getSessionId(), Map.of());
            Map<String, Object> msg = backend.addChatMessage(sender, d);
            broadcastChat(msg);
        });
        on("get_last_messages", (client, d) ->
                client.sendEvent("last_messages", backend.chatMessages(str(d, "tenant_login"), str(d, "receiver_type"),
                        str(d, "receiver_id"), Long.MAX_VALUE, num(d, "count", 10))));
        on("get_history_messages", (client, d) ->
                client.sendEvent("last_messages", backend.chatMessages(str(d, "tenant_login"), str(d, "receiver_type"),
                        str(d, "receiver_id"), num(d, "last_timestamp", Long.MAX_VALUE), num(d, "count", 10))));
        on("get_unreaded_message", (client, d) ->
                client.sendEvent("unreaded_message", backend.unreadChatMessages(str(d, "tenant_login"), str(d, "client_id"))));
        on("message_is_readed", (client, d) ->
                backend.markChatRead(str(d, "tenant_login"), str(d, "receiver_type"), str(d, "receiver_id")));
        on("get_last_push_events", (client, d) ->
                client.sendEvent("last_push_events", backend.pushEvents(str(d, "tenant_login"), str(d, "worker_callsign"),
                        "last", 0, num(d, "count", 10))));
        on("get_history_push_events", (client, d) ->
                client.sendEvent("history_push_events", backend.pushEvents(str(d, "tenant_login"), str(d, "worker_callsign"),
                        "history", num(d, "timestamp", Long.MAX_VALUE), num(d, "count", 10))));
        on("get_next_push_events", (client, d) ->
                client.sendEvent("next_push_events", backend.pushEvents(str(d, "tenant_login"), str(d, "worker_callsign"),
                        "next", num(d, "timestamp", 0), num(d, "count", 10))));
        on("get_unread_push_events", (client, d) ->
                client.sendEvent("unread_push_events", backend.pushEvents(str(d, "tenant_login"), str(d, "worker_callsign"),
                        "unread", 0, Integer.MAX_VALUE)));
        on("set_push_events_read", (client, d) ->
                backend.markPushEventsRead(str(d, "tenant_login"), str(d, "worker_callsign")));
        server.start();
    }

    void stop() {
        timer.shutdownNow();
        if (server != null) server.stop();
    }

    private interface Handler {
        void handle(SocketIOClient client, Map<String, Object> data);
    }

    @SuppressWarnings("unchecked")
    private void on(String event, Handler h) {
        server.addEventListener(event, Object.class, (client, data, ack) -> {
            try {
                h.handle(client, data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<>());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }

    static String str(Map<String, Object> d, String key) {
        Object v = d.get(key);
        if (v instanceof Number && ((Number) v).doubleValue() == Math.rint(((Number) v).doubleValue())) {
            return String.valueOf(((Number) v).longValue());
        }
        return v == null ? null : v.toString();
    }

    static long num(Map<String, Object> d, String key, long dflt) {
        Object v = d.get(key);
        try {
            return v instanceof Number ? ((Number) v).longValue() : v == null ? dflt : Long.parseLong(v.toString().trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private List<SocketIOClient> clientsOf(String callsign) {
        List<SocketIOClient> out = new ArrayList<>();
        for (SocketIOClient c : server.getAllClients()) {
            Map<String, Object> data = clients.get(c.getSessionId());
            if (data != null && callsign.equals(str(data, "client_id"))) out.add(c);
        }
        return out;
    }

    private void broadcastChat(Map<String, Object> msg) {
        String receiverType = (String) msg.get("receiver_type");
        String receiverId = String.valueOf(msg.get("receiver_id"));
        for (SocketIOClient c : server.getAllClients()) {
            Map<String, Object> data = clients.get(c.getSessionId());
            if (data == null) continue;
            boolean to;
            if ("worker".equals(receiverType)) {
                to = receiverId.equals(str(data, "client_id"));
            } else {
                Object cities = data.get("city_arr");
                to = cities instanceof List && ((List<?>) cities).stream().anyMatch(x -> receiverId.equals(String.valueOf(
                        x instanceof Number ? ((Number) x).longValue() : x)));
            }
            if (to) c.sendEvent("new_message", msg);
        }
    }

    // ---------------------------------------------------------------- dispatcher / test API

    /** True when a socket of this driver has answered send_client_data. */
    public boolean isConnected(String callsign) {
        return !clientsOf(callsign).isEmpty();
    }

    /** The save_client_data payload of the driver's latest socket, or null. */
    public Map<String, Object> clientData(String callsign) {
        for (Map.Entry<UUID, Map<String, Object>> e : clients.entrySet()) {
            if (callsign.equals(str(e.getValue(), "client_id"))) return e.getValue();
        }
        return null;
    }

    /** Everything the app emitted, oldest first. */
    public List<Event> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** uuid -> ack payload ({result=1}) or null while not acked, for every command sent. */
    public Map<String, Object> acks() {
        synchronized (acks) {
            return new LinkedHashMap<>(acks);
        }
    }

    public boolean isAcked(String uuid) {
        return acks.get(uuid) != null;
    }

    /** Emits an event as it is to the driver's sockets; returns how many got it. */
    public int sendEvent(String callsign, String event, Object payload) {
        List<SocketIOClient> to = clientsOf(callsign);
        for (SocketIOClient c : to) c.sendEvent(event, payload);
        return to.size();
    }

    private String expectAck() {
        String uuid = UUID.randomUUID().toString();
        acks.put(uuid, null);
        server.addEventListener(uuid, Object.class, (client, data, ack) -> {
            acks.put(uuid, data);
            server.removeAllListeners(uuid);
        });
        return uuid;
    }

    /**
     * Sends order_event {command, uuid, worker_callsign, tenant_login, params} to the driver and
     * returns the uuid the app acks. Commands: offer_order, offer_on_completion_order, reject_order,
     * update_order, reject_worker_from_order, order_hold_amount, order_list_add_item,
     * order_list_del_item, complete_order, confirm_preorder.
     */
    public String sendOrderEvent(String callsign, String command, Map<String, Object> params) {
        String uuid = expectAck();
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("command", command);
        payload.put("uuid", uuid);
        payload.put("worker_callsign", callsign);
        payload.put("tenant_login", backend.tenantLogin());
        payload.put("params", params);
        backend.recordCommand(callsign, command, params);
        sendEvent(callsign, "order_event", payload);
        return uuid;
    }

    /** Offers an open order to the driver as a dispatcher would (order_event offer_order). */
    public String offerOrder(String callsign, String orderId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("order_id", orderId);
        params.put("offer_sec", backend.offerSeconds(callsign));
        backend.markOffered(orderId, callsign);
        return sendOrderEvent(callsign, "offer_order", params);
    }

    /** Asks the driver to confirm a reserved pre-order: status 116, then order_event confirm_preorder. */
    public String confirmPreOrder(String callsign, String orderId, int confirmSec) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("order_id", orderId);
        params.put("confirm_sec", confirmSec);
        backend.askPreOrderConfirmation(orderId);
        return sendOrderEvent(callsign, "confirm_preorder", params);
    }

    /** Dispatcher takes the order away from the driver (order_event reject_worker_from_order). */
    public String rejectWorkerFromOrder(String callsign, String orderId) {
        backend.releaseOrder(orderId);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("order_id", orderId);
        return sendOrderEvent(callsign, "reject_worker_from_order", params);
    }

    /** A chat message from the dispatcher to the driver's private chat. */
    public void sendChatMessage(String callsign, String text) {
        Map<String, Object> sender = new LinkedHashMap<>();
        sender.put("client_type", "dispatcher");
        sender.put("client_id", "1");
        sender.put("client_f", "Operator");
        sender.put("client_i", "Olga");
        sender.put("client_role", "Dispatcher");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("receiver_type", "worker");
        d.put("receiver_id", callsign);
        d.put("city_id", backend.cityOf(callsign));
        d.put("message", text);
        broadcastChat(backend.addChatMessage(sender, d));
    }

    /** Stores a push event for the driver (listed by the push-event history calls). */
    public void addPushEvent(String callsign, String message) {
        backend.addPushEvent(callsign, message);
    }

    /** Sends `response {uuid, info, result}` to the driver after a short delay. */
    void sendResponseLater(String callsign, Map<String, Object> payload) {
        timer.schedule(() -> sendEvent(callsign, "response", payload), 200, TimeUnit.MILLISECONDS);
    }
}
