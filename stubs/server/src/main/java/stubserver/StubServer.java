/*
 * Stand-in for the taxi service's backend (REST API, geo autocomplete and socket.io server) that the
 * driver app talks to. It serves HTTPS on 127.0.0.1 with a self-signed certificate made at start,
 * keeps its state in memory (seeded from seed.json) and records every request for tests.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

/**
 * Starts and stops the server. Tests use {@link #start()}, the URL getters, {@link #state()},
 * {@link #socket()} and {@link #stop()}; {@link #main} is the command-line start.
 */
public class StubServer {

    public static final String KEYSTORE_PASSWORD = "stubpass";

    /** One recorded HTTP request: the API method (path tail), its parameters in arrival order, headers. */
    public static final class Request {
        public final String method;
        public final String httpMethod;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final long time = System.currentTimeMillis();

        Request(String method, String httpMethod, Map<String, String> params, Map<String, String> headers) {
            this.method = method;
            this.httpMethod = httpMethod;
            this.params = params;
            this.headers = headers;
        }

        @Override
        public String toString() {
            return httpMethod + " " + method + " " + params;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Backend backend;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpsServer https;
    private SocketHub socketHub;
    private File keystore;

    private StubServer(Backend backend) {
        this.backend = backend;
    }

    /** Starts on free ports with the bundled seed. */
    public static StubServer start() throws Exception {
        return start(0, 0);
    }

    /** Starts with the given ports (0 = any free port) and the bundled seed. */
    public static StubServer start(int httpsPort, int socketPort) throws Exception {
        StubServer server = new StubServer(new Backend(loadSeed()));
        server.run(httpsPort, socketPort);
        return server;
    }

    static JsonObject loadSeed() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in != null) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
        }
        // Run from the repository root without the resources on the class path.
        File file = new File("stubs/server/src/main/resources/seed.json");
        return new Gson().fromJson(Files.readString(file.toPath()), JsonObject.class);
    }

    private void run(int httpsPort, int socketPort) throws Exception {
        keystore = makeKeystore();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters p = ssl.getDefaultSSLParameters();
                p.setProtocols(new String[]{"TLSv1.2", "TLSv1.3"});
                params.setSSLParameters(p);
            }
        });
        https.createContext("/", this::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        backend.setPublicUrl("https://127.0.0.1:" + https.getAddress().getPort() + "/");

        socketHub = new SocketHub(backend, socketPort == 0 ? freePort() : socketPort);
        backend.setSocketHub(socketHub);
        socketHub.start();
    }

    /** Makes a PKCS12 keystore with a self-signed RSA certificate for localhost and 127.0.0.1. */
    private static File makeKeystore() throws Exception {
        File dir = Files.createTempDirectory("stubserver").toFile();
        File file = new File(dir, "server.p12");
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", file.getPath(),
                "-storepass", KEYSTORE_PASSWORD, "-keypass", KEYSTORE_PASSWORD)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + out);
        }
        file.deleteOnExit();
        dir.deleteOnExit();
        return file;
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    public void stop() {
        if (socketHub != null) socketHub.stop();
        if (https != null) https.stop(0);
    }

    /** Value for the driver.api.url system property. */
    public String apiUrl() {
        return "https://127.0.0.1:" + https.getAddress().getPort() + "/v3/api/";
    }

    /** Value for the driver.geo.url system property. */
    public String geoUrl() {
        return "https://127.0.0.1:" + https.getAddress().getPort() + "/v1/autocomplete/";
    }

    /** Value for the driver.socket.url system property (plain HTTP). */
    public String socketUrl() {
        return "http://127.0.0.1:" + socketHub.port();
    }

    /** PKCS12 keystore holding the server certificate; also usable as javax.net.ssl.trustStore. */
    public String keystorePath() {
        return keystore.getPath();
    }

    /** Sets the app-side system properties: the three URLs and the JVM trust store. */
    public void applySystemProperties() {
        System.setProperty("driver.api.url", apiUrl());
        System.setProperty("driver.geo.url", geoUrl());
        System.setProperty("driver.socket.url", socketUrl());
        System.setProperty("javax.net.ssl.trustStore", keystorePath());
        System.setProperty("javax.net.ssl.trustStorePassword", KEYSTORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public Backend state() {
        return backend;
    }

    public SocketHub socket() {
        return socketHub;
    }

    /** Copy of all recorded REST and geo requests, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Recorded requests of one API method, e.g. "auth_worker". */
    public List<Request> requests(String method) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests()) {
            if (r.method.equals(method)) out.add(r);
        }
        return out;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String body;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), params);
            byte[] raw = ex.getRequestBody().readAllBytes();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(raw, contentType, params, files);
            } else if (raw.length > 0) {
                parseUrlEncoded(new String(raw, StandardCharsets.UTF_8), params);
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            String method;
            JsonObject answer;
            if (path.startsWith("/v1/autocomplete")) {
                method = "autocomplete";
                requests.add(new Request(method, ex.getRequestMethod(), params, headers));
                answer = backend.autocomplete(params, headers.get("signature"));
            } else if (path.startsWith("/v3/api/")) {
                method = path.substring("/v3/api/".length()).replaceAll("/+$", "");
                requests.add(new Request(method, ex.getRequestMethod(), params, headers));
                answer = backend.call(method, params, files, headers);
            } else {
                method = path;
                requests.add(new Request(method, ex.getRequestMethod(), params, headers));
                answer = null;
            }
            if (answer == null) {
                status = 404;
                answer = Backend.error(404, "NOT_FOUND");
            }
            body = gson.toJson(answer);
        } catch (Exception e) {
            e.printStackTrace();
            body = gson.toJson(Backend.error(1, "INTERNAL_ERROR"));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text parts go to params (in order), parts with a filename to files. */
    static void parseMultipart(byte[] raw, String contentType, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(raw, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(raw, dataStart, data, 0, data.length);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) {
                    files.put(name, data);
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** The app's request signature: MD5 (lowercase hex) of "k=v&k=v..." in order, then the secret key. */
    public static String signature(Map<String, String> params, String secretKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        sb.append(secretKey == null ? "" : secretKey);
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Command-line start: prints the URLs and keystore, runs until killed. Args: [httpsPort [socketPort]]. */
    public static void main(String[] args) throws Exception {
        int httpsPort = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        StubServer s = start(httpsPort, socketPort);
        System.out.println("driver.api.url=" + s.apiUrl());
        System.out.println("driver.geo.url=" + s.geoUrl());
        System.out.println("driver.socket.url=" + s.socketUrl());
        System.out.println("javax.net.ssl.trustStore=" + s.keystorePath());
        System.out.println("javax.net.ssl.trustStorePassword=" + KEYSTORE_PASSWORD);
        System.out.println("javax.net.ssl.trustStoreType=PKCS12");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }
}
