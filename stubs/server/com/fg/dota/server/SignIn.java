package com.fg.dota.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static com.fg.dota.server.StubServers.Status;
import static com.fg.dota.server.StubServers.query;
import static com.fg.dota.server.StubServers.required;
import static java.net.HttpURLConnection.HTTP_MOVED_TEMP;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;

/**
 * A plain stand-in for the VK and Facebook sign-in services: no login page, every visitor is
 * signed in as a new person.
 * <p>
 * {@code GET <auth.url>/<network>/authorize?redirect_uri=URI} (network "vk" or "fb") answers 302
 * to {@code URI#access_token=TOKEN}: a new token of that network. The app hands TOKEN on to the
 * content API's POST auth/ (social_network, token), which turns it into the app's own token.
 */
class SignIn extends StubServers.Part {

    private final Map<String, String> networksByToken = new HashMap<>();

    @Override
    synchronized void serve(HttpExchange exchange, String path) throws IOException {
        String network = path.matches("/(vk|fb)/authorize/?") ? path.split("/")[1] : null;
        if (network == null || !"GET".equals(exchange.getRequestMethod())) {
            throw new Status(HTTP_NOT_FOUND, "Not found: " + path);
        }
        String redirectUri = required(query(exchange), "redirect_uri");
        String token = network + UUID.randomUUID().toString().replace("-", "");
        networksByToken.put(token, network);
        exchange.getResponseHeaders().set("Location",
                redirectUri + "#access_token=" + URLEncoder.encode(token, "UTF-8"));
        exchange.sendResponseHeaders(HTTP_MOVED_TEMP, -1);
    }

    /**
     * The network that issued the token, or null for a token it never issued.
     */
    synchronized String networkOf(String token) {
        return networksByToken.get(token);
    }
}
