/*
 * Keeps one Socket.IO client connection for the driver app: it sends chat, push-event and
 * read-receipt requests built from the current driver's tenant, callsign and city, and turns
 * server events into callbacks. connectChat must run first, because it creates mSocket and
 * attaches every listener field; disconnect detaches the same listener instances and closes the
 * socket. Until then, and while currentDriver is unset, the emit methods hit a
 * NullPointerException that they catch and print, so the request is dropped. Incoming arrays and
 * objects are parsed into string maps, SocketPushEvent lists or plain values and passed to
 * chatCallback, eventCallback or pushEventsInterface. Unread chat counts also go out on the
 * default EventBus.
 */
package com.dorlato.driver.data.network.socket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.adapteritems.SocketPushEvent;
import com.dorlato.driver.data.entity.base.IHasId;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.events.chat.ChatUnreadedCount;
import com.dorlato.driver.data.network.socket.interfaces.ChatInterface;
import com.dorlato.driver.data.network.socket.interfaces.EventInterface;
import com.dorlato.driver.data.network.socket.interfaces.PushEventsInterface;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SocketService {

    /**
     * Shared instance built lazily by getInstance; it keeps whatever context was passed on the
     * first call.
     */
    @SuppressLint("StaticFieldLeak")
    private static SocketService instance;
    /**
     * Source of the tenant, callsign and city id in every outgoing payload. Several emits parse
     * callsign and city id with Integer.valueOf, so both must be numeric strings or the request is
     * dropped through the caught NumberFormatException.
     */
    private CurrentDriver currentDriver;
    /**
     * Read only by onSendClientData, which splits its worker name into the parts it sends.
     */
    private Profile profile;
    /**
     * Receives chat results and loading signals; every use checks it for null first.
     */
    public ChatInterface chatCallback;
    /**
     * Target of order, response, photo-control and force-disconnect events. Most listeners call it
     * without a null check, so while it is unset the NullPointerException is caught and logged and
     * the event is lost.
     */
    public EventInterface eventCallback;
    /**
     * Receives push-event lists and loading signals; every use checks it for null first.
     */
    public PushEventsInterface pushEventsInterface;
    /**
     * Used only to resolve the chat role string resource sent in save_client_data.
     */
    private final Context context;

    /**
     * Later calls return the same object and ignore their context argument, so any driver, profile
     * or callbacks set earlier on it carry over.
     */
    public static SocketService getInstance(Context context) {
        if (instance == null) {
            instance = new SocketService(context);
        }
        return instance;
    }

    /**
     * The public constructors also allow instances apart from the singleton; this one leaves
     * currentDriver and profile null until their setters run.
     */
    public SocketService(Context context) {
        this.context = context;
    }

    /**
     * Sets driver and profile up front; the callbacks stay null until assigned.
     */
    public SocketService(Context context,
                         CurrentDriver currentDriver,
                         Profile profile) {
        this.currentDriver = currentDriver;
        this.profile = profile;
        this.context = context;
    }

    /**
     * Same as the driver and profile constructor, but also wires eventCallback so order and
     * response listeners can deliver.
     */
    public SocketService(Context context,
                         EventInterface eventCallback,
                         CurrentDriver currentDriver,
                         Profile profile) {
        this.currentDriver = currentDriver;
        this.profile = profile;
        this.context = context;
        this.eventCallback = eventCallback;
    }

    /**
     * Variant for push-event screens: pushEventsInterface is set, while chatCallback and
     * eventCallback stay null.
     */
    public SocketService(Profile profile,
                         Context context,
                         CurrentDriver currentDriver,
                         PushEventsInterface pushEventsInterface) {
        this.profile = profile;
        this.context = context;
        this.currentDriver = currentDriver;
        this.pushEventsInterface = pushEventsInterface;
    }

    /**
     * Prints the callback and socket references, which helps to tell which instance a log line
     * came from.
     */
    @NotNull
    @Override
    public String toString() {
        return "SocketService{" +
                "chatCallback=" + chatCallback +
                ", pushEventsInterface=" + pushEventsInterface +
                ", mSocket=" + mSocket +
                '}';
    }

    public void setChatCallback(ChatInterface chatCallback) {
        this.chatCallback = chatCallback;
    }

    /**
     * Null until connectChat runs; each call to connectChat replaces it with a freshly created
     * socket.
     */
    private Socket mSocket;

    /**
     * receiver_id depends on message_type: "worker" sends the callsign as a number, any other type
     * sends the city id. For example, callsign "123" gives 123, and city id "5" with another type
     * gives 5. message_time is the local clock in "dd.MM HH:mm", so 14 March at 09:05 becomes
     * "14.03 09:05".
     */
    public void emitNewMessage(String message_type, String message) {
        try {
            Timber.d("emitNewMessage...");

            mSocket.emit("new_message", new JSONObject()
                    .put("receiver_type", message_type)
                    .put("receiver_id", Integer.valueOf(message_type.equals("worker") ?
                            currentDriver.getDriverSign() : currentDriver.getCityId()))
                    .put("city_id", Integer.valueOf(currentDriver.getCityId()))
                    .put("message", message)
                    .put("message_time", new SimpleDateFormat("dd.MM HH:mm",
                            Locale.getDefault()).format(new Date())));

            // Loading is signalled only after emit returns without throwing, and with the
            // button-sized type, since this is a send rather than a list fetch.
            if (pushEventsInterface != null) {
                pushEventsInterface.onLoading(true, PROGRESSBAR_TYPE_BUTTON);
            }
            if (chatCallback != null) {
                chatCallback.onLoading(true, PROGRESSBAR_TYPE_BUTTON);
            }
        } catch (JSONException | NullPointerException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the newest messages for the same receiver rules as emitNewMessage, with the page
     * size fixed at 10. Replies arrive through onLastMessages.
     */
    public void emitGetLastMessages(String message_type) {
        try {
            Timber.d("emitGetLastMessages...");
            mSocket.emit("get_last_messages", new JSONObject()
                    .put("tenant_login", currentDriver.getTenant())
                    .put("receiver_id", Integer.valueOf(message_type.equals("worker") ?
                            currentDriver.getDriverSign() : currentDriver.getCityId()))
                    .put("receiver_type", message_type)
                    .put("city_id", Integer.valueOf(currentDriver.getCityId()))
                    .put("count", 10));

            if (pushEventsInterface != null) {
                pushEventsInterface.onLoading(true, PROGRESSBAR_TYPE_FULL);
            }
            if (chatCallback != null) {
                chatCallback.onLoading(true, PROGRESSBAR_TYPE_FULL);
            }
        } catch (JSONException | NullPointerException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies arrive through onLastPushEvents. Here the callsign goes out as the raw string, not
     * parsed, so only a missing socket or driver can make it fail.
     */
    public void emitGetLastPushEvents(int count) {
        try {
            Timber.d("emitGetLastPushEvents...%s", count);

            mSocket.emit("get_last_push_events", new JSONObject()
                    .put("tenant_login", currentDriver.getTenant())
                    .put("worker_callsign", currentDriver.getDriverSign())
                    .put("count", count));

            if (pushEventsInterface != null) {
                pushEventsInterface.onLoading(true, PROGRESSBAR_TYPE_FULL);
            }
            if (chatCallback != null) {
                chatCallback.onLoading(true, PROGRESSBAR_TYPE_FULL);
            }
        } catch (JSONException | NullPointerException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages forward from the given timestamp string, which is passed through unchanged. It sends
     * no loading signal, unlike the first-page request. Replies arrive through onNextPushEvents.
     */
    public void emitGetNextPushEvents(int count, String timeStamp) {
        try {
            Timber.d("emitGetNextPushEvents... %s, %s", count, timeStamp);

            mSocket.emit("get_next_push_events", new JSONObject()
                    .put("tenant_login", currentDriver.getTenant())
                    .put("worker_callsign", currentDriver.getDriverSign())
                    .put("count", count)
                    .put("timestamp", timeStamp));
        } catch (JSONException | NullPointerException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages backward from the given timestamp. Like the forward page, it sends no loading signal.
     * Replies arrive through onHistoryPushEvents.
     */
    public void emitGetHistoryPushEvents(int count, String timeStamp) {
        try {
            Timber.d("emitGetHistoryPushEvents... %s", timeStamp);

            mSocket.emit("get_history_push_events", new JSONObject()
                    .put("tenant_login", currentDriver.getTenant())
                    .put("worker_callsign", currentDriver.getDriverSign())
                    .put("count", count)
                    .put("timestamp", timeStamp));
        } catch (JSONException | NullPointerException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies arrive through onUnreadPushEvents. The log line follows the emit, so it appears only
     * when the emit did not throw.
     */
    public void emitGetUnreadPushEvents() {
        try {
            mSocket.emit("get_unread_push_events", new JSONObject()
                    .put("tenant_login", currentDriver.getTenant())
                    .put("worker_callsign", currentDriver.getDriverSign()));
            Timber.d("emitGetUnreadPushEvents...");
        } catch (JSONException | NullPointerException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to mark this driver's push events read; it sends no loading signal and no
     * local count update.
     */
    public void emitSetPushEventsRead() {
        try {
            Timber.d("emitSetPushEventsRead...");

            mSocket.emit("set_push_events_read", new JSONObject()
                    .put("tenant_login", currentDriver.getTenant())
                    .put("worker_callsign", currentDriver.getDriverSign()));
        } catch (JSONException | NullPointerException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * client_id is the callsign with surrounding spaces trimmed and then parsed, so " 123 "
     * becomes 123. Replies arrive through onUnreadedMessage.
     */
    public void emitGetUnreadedMessage() {
        try {
            Timber.d("emitGetUnreadedMessage...");

            mSocket.emit("get_unreaded_message", new JSONObject()
                    .put("tenant_login", currentDriver.getTenant())
                    .put("client_type", "worker")
                    .put("client_id", Integer.valueOf(currentDriver.getDriverSign().trim())));

            if (pushEventsInterface != null) {
                pushEventsInterface.onLoading(true, PROGRESSBAR_TYPE_FULL);
            }
            if (chatCallback != null) {
                chatCallback.onLoading(true, PROGRESSBAR_TYPE_FULL);
            }
        } catch (JSONException | NullPointerException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * last_timestamp is one less than the value given, so the bound sent lies strictly before it:
     * 5000 is sent as 4999. The page size is fixed at 10, and the receiver rules match
     * emitNewMessage.
     */
    public void emitGetHistoryMessages(String message_type, long lastTimeStamp) {
        try {
            Timber.d("emitGetHistoryMessages...%s", lastTimeStamp);

            mSocket.emit("get_history_messages", new JSONObject()
                    .put("tenant_login", currentDriver.getTenant())
                    .put("receiver_id", Integer.valueOf(message_type.equals("worker") ?
                            currentDriver.getDriverSign() : currentDriver.getCityId()))
                    .put("receiver_type", message_type)
                    .put("city_id", Integer.valueOf(currentDriver.getCityId()))
                    .put("last_timestamp", lastTimeStamp - 1)
                    .put("count", 10));

            if (pushEventsInterface != null) {
                pushEventsInterface.onLoading(true, PROGRESSBAR_TYPE_FULL);
            }
            if (chatCallback != null) {
                chatCallback.onLoading(true, PROGRESSBAR_TYPE_FULL);
            }
        } catch (JSONException | NullPointerException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * With org.json, putting a null value removes the key, so sender_id and sender_type are left
     * out of the payload entirely. The receiver is always this driver as a worker.
     */
    public void emitMessageIsReaded() {
        try {
            Timber.d("emitMessagesIsReaded...");

            mSocket.emit("message_is_readed", new JSONObject()
                    .put("tenant_login", currentDriver.getTenant())
                    .put("city_id", Integer.valueOf(currentDriver.getCityId()))
                    .put("sender_id", null)
                    .put("sender_type", null)
                    .put("receiver_id", Integer.valueOf(currentDriver.getDriverSign()))
                    .put("receiver_type", "worker"));

            // Resets the unread badge to zero locally, right after the emit and without waiting
            // for any server reply.
            EventBus.getDefault().post(new ChatUnreadedCount(0));
        } catch (JSONException | NullPointerException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acknowledges a server command by emitting an event whose name is the uuid itself, carrying
     * result 1. onPhotocontrolEvent relies on this.
     */
    public void emitUuid(String uuid) {
        try {
            mSocket.emit(uuid, new JSONObject()
                    .put("result", 1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new socket. forceNew stops it from reusing an earlier manager, and
     * reconnection retries every second up to Integer.MAX_VALUE times. The server address comes
     * from the driver.socket.url system property, with a built-in default. A malformed address is
     * rethrown unchecked. A second call replaces mSocket, and the previous socket is left with its
     * listeners attached.
     */
    public void connectChat() {
        Timber.d("DRIVER_CHAT: connect");
        try {

            IO.Options options = new IO.Options();
            options.forceNew = true;
            options.reconnection = true;
            options.reconnectionDelay = 1000;
            options.reconnectionAttempts = 2147483647;

            // The try only covers socket creation; listener registration below runs only if this
            // succeeds.
            mSocket = IO.socket(System.getProperty("driver.socket.url", "https://chat-server.example:3003"), options);
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }

        // Each server event maps to one listener field. disconnect removes them by the same
        // instances, so a listener swapped here must also be swapped there.
        mSocket.on("last_push_events", onLastPushEvents);
        mSocket.on("history_push_events", onHistoryPushEvents);
        mSocket.on("next_push_events", onNextPushEvents);
        mSocket.on("unread_push_events", onUnreadPushEvents);
        mSocket.on("send_client_data", onSendClientData);
        mSocket.on("new_message", onNewMessage);
        mSocket.on("unreaded_message", onUnreadedMessage);
        mSocket.on("last_messages", onLastMessages);
        mSocket.on("offer_order", onNewOrder);
        mSocket.on("offer_on_completion_order", onCompletionOrderOffer);
        mSocket.on("update_order", onUpdateOrder);
        mSocket.on("reject_order", onRejectOrder);
        mSocket.on("reject_worker_from_order", onRejectDriverFromOrder);
        mSocket.on("response", onResponse);
        mSocket.on("order_event", onOrderEvent);
        mSocket.on("photo_control_event", onPhotocontrolEvent);
        mSocket.on("disconnect_force", onDisconnectForce);

        // The field is copied into a local before the null check, so a setServiceInterface(null)
        // between the check and the call cannot cause a NullPointerException.
        mSocket.on(Socket.EVENT_CONNECT, args -> {
            SocketServiceInterface serviceInterface = this.serviceInterface;
            if (serviceInterface != null) {
                serviceInterface.onConnected();
            }
        });

        // Fires on every drop, including ones the client then recovers from through reconnection.
        mSocket.on(Socket.EVENT_DISCONNECT, args -> {
            SocketServiceInterface serviceInterface = this.serviceInterface;
            if (serviceInterface != null) {
                serviceInterface.onDisconnected();
            }
        });

        // Starts the connection; the emit methods can be called at once, and the Socket.IO client
        // buffers them until connected.
        mSocket.connect();
    }

    /**
     * Returns false both before connectChat and after disconnect, because the closed socket
     * reports not connected.
     */
    public boolean isConnected() {
        return mSocket != null && mSocket.connected();
    }

    /**
     * Optional listener for connection state, read by the connect and disconnect handlers at the
     * moment each fires.
     */
    public SocketServiceInterface serviceInterface;

    /**
     * Removes each listener by instance, then clears every handler for the connect and disconnect
     * events. Finally it closes the socket. mSocket is kept, not cleared. Calling this before
     * connectChat throws a NullPointerException that the Throwable catch absorbs.
     */
    public void disconnect() {
        try {
            Timber.d("DRIVER_CHAT: disconnect");
            mSocket.off("last_push_events", onLastPushEvents);
            mSocket.off("history_push_events", onHistoryPushEvents);
            mSocket.off("next_push_events", onNextPushEvents);
            mSocket.off("unread_push_events", onUnreadPushEvents);
            mSocket.off("send_client_data", onSendClientData);
            mSocket.off("new_message", onNewMessage);
            mSocket.off("unreaded_message", onUnreadedMessage);
            mSocket.off("last_messages", onLastMessages);
            mSocket.off("offer_order", onNewOrder);
            mSocket.off("offer_on_completion_order", onCompletionOrderOffer);
            mSocket.off("update_order", onUpdateOrder);
            mSocket.off("reject_order", onRejectOrder);
            mSocket.off("reject_worker_from_order", onRejectDriverFromOrder);
            mSocket.off("response", onResponse);
            mSocket.off("order_event", onOrderEvent);
            mSocket.off("photo_control_event", onPhotocontrolEvent);
            mSocket.off("disconnect_force", onDisconnectForce);

            // off with only an event name drops all handlers for it, including the lambdas, which
            // have no stored reference.
            mSocket.off(Socket.EVENT_CONNECT);
            mSocket.off(Socket.EVENT_DISCONNECT);

            mSocket.disconnect();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Replaces the order-event target. Listeners read the field when an event arrives, so the
     * change applies to the next event.
     */
    public void setEventCallback(EventInterface eventCallback) {
        this.eventCallback = eventCallback;
    }

    /**
     * Takes effect the next time the server asks for client data.
     */
    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public CurrentDriver getCurrentDriver() {
        return currentDriver;
    }

    /**
     * Every emit reads this at call time, so changing it redirects the following requests without
     * reconnecting.
     */
    public void setCurrentDriver(CurrentDriver currentDriver) {
        this.currentDriver = currentDriver;
    }

    public void setServiceInterface(SocketServiceInterface serviceInterface) {
        this.serviceInterface = serviceInterface;
    }

    /**
     * Walks the array from the end and stops at the first entry whose receiver_type is not
     * "worker". For [worker, city, worker, worker] it collects the last two, newest first, and
     * posts a count of 2. An entry that fails to parse is skipped without stopping the walk; that
     * includes one lacking receiver_type. An empty array posts no count, but chatCallback still
     * gets an empty list.
     */
    private final Emitter.Listener onUnreadedMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONArray data = (JSONArray) args[0];
            List<HashMap<String, String>> mapList = new ArrayList<>();

            if (data.length() > 0) {
                // Walk from the newest message back until one not addressed to the worker
                for (int i = data.length() - 1; i >= 0; i--) {
                    try {
                        JSONObject message = data.getJSONObject(i);

                        if (!message.getString("receiver_type").equals("worker")) {
                            break;
                        }

                        HashMap<String, String> map = new HashMap<>();

                        // Label format is "time surname name (role)", built from the sender
                        // fields; any missing field drops the whole entry.
                        String user = message.getString("sender_time")
                                + " " + message.getString("sender_f")
                                + " " + message.getString("sender_i")
                                + " (" + message.getString("sender_role") + ")";

                        map.put("user", user);
                        map.put("message", message.getString("message"));
                        map.put("timestamp", message.getString("timestamp"));
                        map.put("sender_id", message.getString("sender_id"));
                        mapList.add(map);
                    } catch (JSONException | NullPointerException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // The count posted is the number of entries actually collected, so unparsable
                // entries are not counted.
                EventBus.getDefault().post(new ChatUnreadedCount(mapList.size()));
            }

            if (chatCallback != null) {
                chatCallback.onUnreadedMessage(mapList);
            }
        }
    };

    /**
     * Reverses the server order into the list, one string map per message. lastMessageType ends as
     * the receiver_type of the last entry successfully parsed in this walk, which is normally
     * index 0. It stays "worker" when the array is empty or nothing parses. A failing entry is
     * skipped and the rest are kept.
     */
    private final Emitter.Listener onLastMessages = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONArray data = (JSONArray) args[0];
            String lastMessageType = "worker";
            List<HashMap<String, String>> mapList = new ArrayList<>();

            if (data.length() > 0) {
                for (int i = data.length() - 1; i >= 0; i--) {
                    try {
                        JSONObject message = data.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        String sender = message.getString("sender_time")
                                + " " + message.getString("sender_f")
                                + " " + message.getString("sender_i")
                                + " (" + message.getString("sender_role") + ")";

                        map.put("user", sender);
                        map.put("sender_time", message.getString("sender_time"));
                        map.put("message", message.getString("message"));
                        map.put("timestamp", message.getString("timestamp"));
                        map.put("receiver_type", message.getString("receiver_type"));
                        map.put("sender_id", message.getString("sender_id"));
                        mapList.add(map);
                        lastMessageType = message.getString("receiver_type");
                    } catch (JSONException | NullPointerException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            Timber.d("onLastMessages: %s", mapList.size());
            if (chatCallback != null) {
                chatCallback.onLastMessages(lastMessageType, mapList);
            }
        }
    };

    /**
     * Each element is mapped by Gson onto SocketPushEvent, then "_id" is copied into the id
     * separately. One element without "_id" throws JSONException and abandons the whole batch, so
     * the interface then receives nothing.
     */
    private final Emitter.Listener onLastPushEvents = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONArray data = (JSONArray) args[0];
            try {
                Timber.d("onLastPushEvents: %s", data.toString());

                ArrayList<IHasId> pushEventArrayList = new ArrayList<>();

                for (int i = 0; i < data.length(); i++) {
                    String json = data.get(i).toString();
                    SocketPushEvent pushEvent = new Gson().fromJson(json, SocketPushEvent.class);
                    String id = ((JSONObject) data.get(i)).getString("_id");
                    pushEvent.setId(id);

                    pushEventArrayList.add(pushEvent);
                }
                if (pushEventsInterface != null) {
                    pushEventsInterface.onLastPushEvents(pushEventArrayList);
                }
            } catch (NullPointerException | JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same parsing as onLastPushEvents; only the delivering callback differs.
     */
    private final Emitter.Listener onHistoryPushEvents = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONArray data = (JSONArray) args[0];
            try {
                Timber.d("onHistoryPushEvents: %s", data.toString());

                ArrayList<IHasId> pushEventArrayList = new ArrayList<>();

                for (int i = 0; i < data.length(); i++) {
                    String json = data.get(i).toString();
                    SocketPushEvent pushEvent = new Gson().fromJson(json, SocketPushEvent.class);
                    String id = ((JSONObject) data.get(i)).getString("_id");
                    pushEvent.setId(id);

                    pushEventArrayList.add(pushEvent);
                }
                if (pushEventsInterface != null) {
                    pushEventsInterface.onHistoryPushEvents(pushEventArrayList);
                }
            } catch (NullPointerException | JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same parsing as onLastPushEvents, delivered to the forward-paging callback.
     */
    private final Emitter.Listener onNextPushEvents = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONArray data = (JSONArray) args[0];
            try {
                Timber.d("onNextPushEvents: %s", data.toString());

                ArrayList<IHasId> pushEventArrayList = new ArrayList<>();

                for (int i = 0; i < data.length(); i++) {
                    String json = data.get(i).toString();
                    SocketPushEvent pushEvent = new Gson().fromJson(json, SocketPushEvent.class);
                    String id = ((JSONObject) data.get(i)).getString("_id");
                    pushEvent.setId(id);

                    pushEventArrayList.add(pushEvent);
                }
                if (pushEventsInterface != null) {
                    pushEventsInterface.onNextPushEvents(pushEventArrayList);
                }
            } catch (NullPointerException | JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Unlike the other push-event handlers, it does not copy "_id", so these events keep only what
     * Gson mapped onto them.
     */
    private final Emitter.Listener onUnreadPushEvents = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONArray data = (JSONArray) args[0];
            try {
                Timber.d("onUnreadPushEvents: %s", data.toString());

                ArrayList<IHasId> pushEventList = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    String json = data.get(i).toString();
                    SocketPushEvent pushEvent = new Gson().fromJson(json, SocketPushEvent.class);

                    pushEventList.add(pushEvent);
                }
                if (pushEventsInterface != null) {
                    pushEventsInterface.onUnreadPushEvents(pushEventList);
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * failed_amount and cost_data are optional, and a missing one stays null through its own
     * swallowed catch. uuid, info and result.set_result are required. If any of them is absent, or
     * eventCallback is null, the response is logged and dropped.
     */
    private final Emitter.Listener onResponse = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONObject data = (JSONObject) args[0];
            try {
                String failedAmount = null;
                JSONObject costData = null;

                try {
                    failedAmount = data.getJSONObject("result").getString("failed_amount");
                } catch (Exception ignore) {
                }

                try {
                    costData = data.getJSONObject("result").getJSONObject("cost_data");
                } catch (Exception ignore) {
                }

                Timber.d("ON_RESPONSE: %s", data.toString());

                eventCallback.onResponse(data.getString("uuid"),
                        data.getString("info"),
                        data.getJSONObject("result").getInt("set_result"),
                        failedAmount,
                        costData);
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A null payload is ignored. Re-parsing from toString accepts either a JSONObject or a JSON
     * string. Direct offers carry no timer or uuid, so 0 and "" are passed. The order_event path
     * instead supplies offer_sec and uuid.
     */
    private final Emitter.Listener onNewOrder = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args[0] == null) {
                return;
            }
            try {
                JSONObject data = new JSONObject(args[0].toString());

                eventCallback.onNewOrder(data.getString("order_id"),
                        data.getString("callsign"),
                        data.getString("tenant_login"),
                        0,
                        "");
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reads order_id and offer_sec from params, and callsign, tenant and uuid from the top level.
     * The inner catch covers missing fields and errors thrown by the callback. The outer catch
     * covers an unparsable payload or missing params in the log line.
     */
    private final Emitter.Listener onCompletionOrderOffer = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args[0] == null) {
                return;
            }
            try {
                JSONObject data = new JSONObject(args[0].toString());
                Timber.d("onCompletionOrderOffer: %s", data.getJSONObject("params").toString());
                try {
                    eventCallback.onCompletionOrderOffer(data.getJSONObject("params").getInt("order_id"),
                            data.getString("worker_callsign"),
                            data.getString("tenant_login"),
                            data.getJSONObject("params").getInt("offer_sec"),
                            data.getString("uuid"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Direct update events carry no uuid, so "" is passed. The callsign key here is "callsign",
     * unlike "worker_callsign" in order_event.
     */
    private final Emitter.Listener onUpdateOrder = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args[0] == null) {
                return;
            }
            try {
                JSONObject data = new JSONObject(args[0].toString());

                eventCallback.onUpdateOrder(data.getString("order_id"),
                        data.getString("callsign"),
                        data.getString("tenant_login"),
                        "");
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same shape as onUpdateOrder, delivered as a rejection with an empty uuid.
     */
    private final Emitter.Listener onRejectOrder = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args[0] == null) {
                return;
            }
            try {
                JSONObject data = new JSONObject(args[0].toString());

                eventCallback.onRejectOrder(data.getString("order_id"),
                        data.getString("callsign"),
                        data.getString("tenant_login"),
                        "");
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same shape as onUpdateOrder; it tells the callback the driver was removed from the order.
     */
    private final Emitter.Listener onRejectDriverFromOrder = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args[0] == null) {
                return;
            }
            try {
                JSONObject data = new JSONObject(args[0].toString());

                eventCallback.onRejectDriverFromOrder(data.getString("order_id"),
                        data.getString("callsign"),
                        data.getString("tenant_login"),
                        "");
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Answers the server's request with save_client_data. The worker name is split on single
     * spaces: the first part is always sent, and the other two only when there are exactly three.
     * "A B C" gives A, B, C, while "A B" gives A with two empty parts. A missing profile, driver
     * or socket, or a non-numeric city id, drops the reply.
     */
    private final Emitter.Listener onSendClientData = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                String f = "";
                String i = "";
                String o = "";
                String[] worker_fio = profile.getWorkerFio().split(" ");

                f = worker_fio[0];
                if (worker_fio.length == 3) {
                    i = worker_fio[1];
                    o = worker_fio[2];
                }

                // city_arr holds only the current city as a number. socket_id reports this
                // connection's own id so the server can link the data to it.
                mSocket.emit("save_client_data", new JSONObject()
                        .put("client_type", "worker")
                        .put("client_id", currentDriver.getDriverSign())
                        .put("client_role", context.getString(R.string.chat_driver))
                        .put("client_f", f)
                        .put("client_i", i)
                        .put("client_o", o)
                        .put("city_arr", new JSONArray().put(Integer.valueOf(currentDriver.getCityId())))
                        .put("tenant_login", currentDriver.getTenant())
                        .put("socket_id", mSocket.id())
                        .put("device", "android")
                        .put("device_info", "android " + Build.VERSION.RELEASE + "; "
                                + Build.MANUFACTURER + " " + Build.MODEL));
            } catch (JSONException | NullPointerException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Passes the info about the device that took over; the payload must be a JSONObject with
     * new_device_info.
     */
    private final Emitter.Listener onDisconnectForce = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONObject data = (JSONObject) args[0];
            try {
                eventCallback.onDisconnectForce(data.getString("new_device_info"));
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Acknowledges through emitUuid before notifying the callback, so the server hears back even
     * if the callback then fails. A payload without uuid sends neither.
     */
    private final Emitter.Listener onPhotocontrolEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONObject data = (JSONObject) args[0];
            try {
                String uuid = data.getString("uuid");
                emitUuid(uuid);
                eventCallback.onPhotocontrolEvent(uuid);
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Dispatches on "command". Order ids come from params, and callsign, tenant and uuid from the
     * top level. An unknown command does nothing. A missing field or a null eventCallback abandons
     * only that one event.
     */
    private final Emitter.Listener onOrderEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONObject data = (JSONObject) args[0];
            Timber.d("UPDATE_OWN_ORDER: %s", data.toString());
            try {
                switch (data.getString("command")) {
                    case "offer_order":
                        eventCallback.onNewOrder(data.getJSONObject("params").getString("order_id"),
                                data.getString("worker_callsign"),
                                data.getString("tenant_login"),
                                data.getJSONObject("params").getInt("offer_sec"),
                                data.getString("uuid"));
                        break;
                    case "offer_on_completion_order":
                        eventCallback.onCompletionOrderOffer(data.getJSONObject("params").getInt("order_id"),
                                data.getString("worker_callsign"),
                                data.getString("tenant_login"),
                                data.getJSONObject("params").getInt("offer_sec"),
                                data.getString("uuid"));
                        break;
                    case "reject_order":
                        eventCallback.onRejectOrder(data.getJSONObject("params").getString("order_id"),
                                data.getString("worker_callsign"),
                                data.getString("tenant_login"),
                                data.getString("uuid"));
                        break;
                    case "update_order":
                        eventCallback.onUpdateOrder(data.getJSONObject("params").getString("order_id"),
                                data.getString("worker_callsign"),
                                data.getString("tenant_login"),
                                data.getString("uuid"));
                        break;
                    case "reject_worker_from_order":
                        eventCallback.onRejectDriverFromOrder(data.getJSONObject("params").getString("order_id"),
                                data.getString("worker_callsign"),
                                data.getString("tenant_login"),
                                data.getString("uuid"));
                        break;
                    // A result of 0 reports amount. Any other result reports failed_amount, but
                    // only when that is present and not null; otherwise nothing is sent. For
                    // example, result 1 with failed_amount 250 calls onOrderHoldAmount(order id,
                    // 1, 250, uuid).
                    case "order_hold_amount":
                        if (data.getJSONObject("params").getInt("result") == 0) {
                            eventCallback.onOrderHoldAmount(data.getJSONObject("params").getString("order_id"),
                                    data.getJSONObject("params").getInt("result"),
                                    data.getJSONObject("params").getInt("amount"),
                                    data.getString("uuid"));
                        } else if (!data.getJSONObject("params").isNull("failed_amount")) {
                            eventCallback.onOrderHoldAmount(data.getJSONObject("params").getString("order_id"),
                                    data.getJSONObject("params").getInt("result"),
                                    data.getJSONObject("params").getInt("failed_amount"),
                                    data.getString("uuid"));
                        }
                        break;
                    // type and order_id both come from params; there is no callsign or tenant for
                    // list changes.
                    case "order_list_add_item":
                        eventCallback.onOrderListAddItem(data.getJSONObject("params").getString("type"),
                                data.getJSONObject("params").getString("order_id"),
                                data.getString("uuid"));
                        break;
                    case "order_list_del_item":
                        eventCallback.onOrderListDelItem(data.getJSONObject("params").getString("type"),
                                data.getJSONObject("params").getString("order_id"),
                                data.getString("uuid"));
                        break;
                    case "complete_order":
                        eventCallback.onCompleteOrder(data.getJSONObject("params").getString("order_id"),
                                data.getString("worker_callsign"),
                                data.getString("tenant_login"),
                                data.getString("uuid"));
                        break;
                    // confirm_sec from params gives the confirmation window, the same way
                    // offer_sec does for offers.
                    case "confirm_preorder":
                        eventCallback.onConfirmPreOrder(data.getJSONObject("params").getString("order_id"),
                                data.getString("worker_callsign"),
                                data.getString("tenant_login"),
                                data.getJSONObject("params").getInt("confirm_sec"),
                                data.getString("uuid"));
                        break;
                }
            } catch (JSONException | NullPointerException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Messages whose sender_id equals this driver's callsign are the driver's own echoes and are
     * ignored. The comparison is exact string equality, so "123" and " 123" count as different.
     * Otherwise both chat and event callbacks get the same fields, with the name built as "surname
     * name" and the final flag true.
     */
    private final Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONObject data = (JSONObject) args[0];

            try {
                if (data.getString("sender_id").equals(currentDriver.getDriverSign())) {
                    return;
                }
                if (chatCallback != null) {
                    chatCallback.onNewMessage(data.getString("sender_f") + " "
                                    + data.getString("sender_i"),
                            data.getString("time"),
                            data.getString("sender_role"),
                            data.getString("message"),
                            data.getString("receiver_type"),
                            true);
                }
                if (eventCallback != null) {
                    eventCallback.onNewMessage(data.getString("sender_f") + " "
                                    + data.getString("sender_i"),
                            data.getString("time"),
                            data.getString("sender_role"),
                            data.getString("message"),
                            data.getString("receiver_type"),
                            true);
                }
            } catch (JSONException | NullPointerException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Connection-state listener set through setServiceInterface or the public field, and called
     * from the connect and disconnect handlers.
     */
    public interface SocketServiceInterface {
        void onConnected();

        void onDisconnected();
    }

    /**
     * Passed to onLoading: FULL for list fetches and BUTTON for sending a chat message.
     */
    public static final int PROGRESSBAR_TYPE_FULL = 0;
    public static final int PROGRESSBAR_TYPE_BUTTON = 1;
}
