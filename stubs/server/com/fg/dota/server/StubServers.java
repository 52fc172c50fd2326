package com.fg.dota.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_INTERNAL_ERROR;
import static java.net.HttpURLConnection.HTTP_NO_CONTENT;

/**
 * The replacement servers for runs on this machine: one JDK HTTP server on a loopback port with
 * three parts, each keeping its state in this instance:
 * <ul>
 * <li>{@link ContentApi}: the app's content API under /api/ (plus /media/, /news/, /twitch/);</li>
 * <li>{@link AdBackend}: a plain stand-in for the ad service under /adnet/;</li>
 * <li>{@link SignIn}: a plain stand-in for the VK and Facebook sign-in under /auth/.</li>
 * </ul>
 * Usage: {@code StubServers servers = StubServers.start(); servers.pointSettings(); ...
 * servers.stop();}.
 */
public class StubServers {

    /**
     * The port of the first server of this JVM. Later servers take it again when it is free, so
     * that classes which read the settings once (the ad SDK's hosts) keep reaching the server.
     */
    private static int lastPort;

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;

    private StubServers(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Starts the three parts on a free loopback port.
     */
    public static synchronized StubServers start() throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), lastPort), 0);
        } catch (BindException e) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        }
        lastPort = server.getAddress().getPort();
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        StubServers servers = new StubServers(server, executor);
        SignIn signIn = new SignIn();
        server.createContext("/", new ContentApi(servers.baseUrl, signIn));
        server.createContext("/adnet/", new AdBackend());
        server.createContext("/auth/", signIn);
        server.start();
        return servers;
    }

    /**
     * Starts the servers and points the settings dota.api.url, adnet.host and auth.url at them.
     */
    public static StubServers startAndPointSettings() throws IOException {
        StubServers servers = start();
        servers.pointSettings();
        return servers;
    }

    public void pointSettings() {
        System.setProperty("dota.api.url", apiUrl());
        System.setProperty("adnet.host", adnetHost());
        System.setProperty("auth.url", authUrl());
    }

    /**
     * For the setting dota.api.url; ends in "/".
     */
    public String apiUrl() {
        return baseUrl + "/api/";
    }

    /**
     * For the setting adnet.host; the ad SDK appends "/api/...".
     */
    public String adnetHost() {
        return baseUrl + "/adnet";
    }

    /**
     * For the setting auth.url: GET {authUrl}/{vk|fb}/authorize?redirect_uri=...
     */
    public String authUrl() {
        return baseUrl + "/auth";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // Helpers shared by the three parts.

    static final Gson GSON = new Gson();

    /**
     * Answers an exchange with an HTTP status and a short text.
     */
    static class Status extends RuntimeException {
        final int code;

        Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * A part of the server: turns a Status, or a bad number, into its answer.
     */
    abstract static class Part implements HttpHandler {

        abstract void serve(HttpExchange exchange, String path) throws IOException;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String context = exchange.getHttpContext().getPath();
            String path = exchange.getRequestURI().getPath().substring(context.length() - 1);
            try {
                serve(exchange, path);
            } catch (Status status) {
                send(exchange, status.code, "text/plain", status.getMessage());
            } catch (NumberFormatException e) {
                send(exchange, HTTP_BAD_REQUEST, "text/plain", "Bad number: " + e.getMessage());
            } catch (RuntimeException e) {
                send(exchange, HTTP_INTERNAL_ERROR, "text/plain", String.valueOf(e));
            } finally {
                exchange.close();
            }
        }
    }

    static JsonElement load(String name) {
        try (InputStream in = StubServers.class.getResourceAsStream(name)) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        return decode(exchange.getRequestURI().getRawQuery());
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        return decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> decode(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                try {
                    values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (IOException | IllegalArgumentException e) {
                    throw new Status(HTTP_BAD_REQUEST, "Bad parameter: " + pair);
                }
            }
        }
        return values;
    }

    static String required(Map<String, String> values, String key) {
        String value = values.get(key);
        if (value == null || value.isEmpty()) {
            throw new Status(HTTP_BAD_REQUEST, "Missing " + key);
        }
        return value;
    }

    static void sendJson(HttpExchange exchange, int code, Object body) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", GSON.toJson(body));
    }

    static void send(HttpExchange exchange, int code, String contentType, String body) throws IOException {
        send(exchange, code, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean empty = code == HTTP_NO_CONTENT || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /**
     * A small PNG of one solid colour, picked from the path so that different images differ.
     */
    static byte[] placeholderPng(String path) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 256f, 0.6f, 0.8f);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
