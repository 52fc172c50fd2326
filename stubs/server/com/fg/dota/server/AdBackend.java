package com.fg.dota.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.fg.dota.server.StubServers.Status;
import static com.fg.dota.server.StubServers.form;
import static com.fg.dota.server.StubServers.query;
import static com.fg.dota.server.StubServers.required;
import static com.fg.dota.server.StubServers.send;
import static com.fg.dota.server.StubServers.sendJson;
import static java.net.HttpURLConnection.HTTP_FORBIDDEN;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_OK;

/**
 * A plain stand-in for the ad service that the ad SDK (pro.talriro.adnet) talks to, with the ads
 * of ads.json beside this file. Paths under the setting adnet.host:
 * <pre>
 * POST /api/devices/registration/   (device_id, ...)         {"adnet_id": ...}, one id per device
 * POST /api/ads/request/            (ad_type, ...)           {"pk", "entries": [{"pk", "ad"}]}: the ads of that type
 * GET  /api/ads/impressions/?response_entry_pk=             {"pk": impression}
 * GET  /api/ads/clicks/?response_entry_pk=&amp;impression_pk=   records the click: {"pk": click}
 * GET  /media/ads/...                                        the ads' icons and images (placeholder PNGs)
 * </pre>
 * Requests to /api/ads/ whose ADNET-ID header is not a registered id get 403; an unknown
 * response entry gets 404.
 */
class AdBackend extends StubServers.Part {

    private final JsonArray ads = StubServers.load("ads.json").getAsJsonArray();
    private final Set<String> media = new HashSet<>();
    private final Map<String, String> adnetIdsByDevice = new HashMap<>();
    /** Response entry pk to the pk of its ad. */
    private final Map<Long, Long> entries = new HashMap<>();
    /** Click pk to its response entry pk, as recorded. */
    private final Map<Long, Long> clicks = new HashMap<>();
    private long lastPk;

    AdBackend() {
        for (JsonElement ad : ads) {
            media.add(ad.getAsJsonObject().get("icon").getAsString());
            media.add(ad.getAsJsonObject().get("image").getAsString());
        }
    }

    @Override
    synchronized void serve(HttpExchange exchange, String path) throws IOException {
        String method = exchange.getRequestMethod();
        if ("GET".equals(method) && media.contains(path)) {
            send(exchange, HTTP_OK, "image/png", StubServers.placeholderPng(path));
            return;
        }
        if ("POST".equals(method) && "/api/devices/registration/".equals(path)) {
            String deviceId = required(form(exchange), "device_id");
            String adnetId = adnetIdsByDevice.computeIfAbsent(deviceId, id -> UUID.randomUUID().toString());
            JsonObject answer = new JsonObject();
            answer.addProperty("adnet_id", adnetId);
            sendJson(exchange, HTTP_OK, answer);
            return;
        }
        if (!path.startsWith("/api/ads/")) {
            throw new Status(HTTP_NOT_FOUND, "Not found: " + path);
        }
        if (!adnetIdsByDevice.containsValue(exchange.getRequestHeaders().getFirst("ADNET-ID"))) {
            throw new Status(HTTP_FORBIDDEN, "Unknown ADNET-ID");
        }
        switch (method + " " + path) {
            case "POST /api/ads/request/":
                sendJson(exchange, HTTP_OK, adsFor(required(form(exchange), "ad_type")));
                return;
            case "GET /api/ads/impressions/":
                entry(query(exchange));
                sendJson(exchange, HTTP_OK, pk(++lastPk));
                return;
            case "GET /api/ads/clicks/":
                clicks.put(++lastPk, entry(query(exchange)));
                sendJson(exchange, HTTP_OK, pk(lastPk));
                return;
            default:
                throw new Status(HTTP_NOT_FOUND, "Not found: " + method + " " + path);
        }
    }

    private JsonObject adsFor(String adType) {
        JsonArray answerEntries = new JsonArray();
        for (JsonElement ad : ads) {
            if (adType.equalsIgnoreCase(ad.getAsJsonObject().get("type").getAsString())) {
                JsonObject entry = pk(++lastPk);
                entry.add("ad", ad);
                entries.put(lastPk, ad.getAsJsonObject().get("pk").getAsLong());
                answerEntries.add(entry);
            }
        }
        JsonObject answer = pk(++lastPk);
        answer.add("entries", answerEntries);
        return answer;
    }

    private long entry(Map<String, String> query) {
        long entryPk = Long.parseLong(required(query, "response_entry_pk"));
        if (!entries.containsKey(entryPk)) {
            throw new Status(HTTP_NOT_FOUND, "No response entry " + entryPk);
        }
        return entryPk;
    }

    private static JsonObject pk(long pk) {
        JsonObject object = new JsonObject();
        object.addProperty("pk", pk);
        return object;
    }
}
