package com.fg.dota.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import static com.fg.dota.server.StubServers.Status;
import static com.fg.dota.server.StubServers.form;
import static com.fg.dota.server.StubServers.load;
import static com.fg.dota.server.StubServers.query;
import static com.fg.dota.server.StubServers.required;
import static com.fg.dota.server.StubServers.send;
import static com.fg.dota.server.StubServers.sendJson;
import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_CREATED;
import static java.net.HttpURLConnection.HTTP_FORBIDDEN;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_NO_CONTENT;
import static java.net.HttpURLConnection.HTTP_OK;
import static java.net.HttpURLConnection.HTTP_UNAUTHORIZED;

/**
 * Replacement server for the app's content API (com.fg.dota.api.Api), answered from heroes.json,
 * items.json and content.json beside this file. Paths under /api/:
 * <pre>
 * GET    feed/?language=english|russian&amp;page=N   10 entries a page, newest first; past the end: []
 * GET    twitch/streams/?language=L             streams of L (all without L), most viewers first
 * GET    heroes/, heroes/{key_name}/?language=  (language is accepted; the data has English only)
 * GET    builds/{pk}/
 * GET    items/, items/{dota_key_name}/?language=   cost of a built item = components + recipe
 * GET    quiz/items/                            a random built item, its components and decoys (9 at most)
 * GET    youtube/{pk}/
 * GET    comments/?content_type=&amp;object_id=      POST comments/ (content_type, object_id, text, parent)
 * GET    likes/?content_type=&amp;object_id=         POST likes/ (form), DELETE likes/?content_type=&amp;object_id=
 * POST   auth/ (social_network vk|fb, token)   a token from the sign-in stand-in gives {"token": ...}
 * GET    users/me/                             the caller's profile
 * </pre>
 * Content types: news_entry, youtube_video, comment. The caller's token comes in
 * "Authorization: Token ..."; writes without a known token get 401. Unknown keys and ids get 404.
 * Also GET /media/... (placeholder PNGs of the images the data names), /news/{redirect_key}/ and
 * /twitch/{channel_name}/ (plain HTML pages).
 */
class ContentApi extends StubServers.Part {

    private static final int PAGE_SIZE = 10;
    private static final int QUIZ_COMPONENTS = 9;

    private final String baseUrl;
    private final SignIn signIn;
    private final Random random = new Random();

    private final Map<String, JsonObject> heroes = new LinkedHashMap<>();
    private final Map<Long, JsonObject> builds = new HashMap<>();
    private final Map<Long, JsonObject> buildHeroes = new HashMap<>();
    private final Map<String, JsonObject> items = new LinkedHashMap<>();
    private final Map<Long, JsonObject> news = new LinkedHashMap<>();
    private final Map<Long, JsonObject> videos = new LinkedHashMap<>();
    private final List<JsonObject> streams = new ArrayList<>();
    private final Set<String> media = new HashSet<>();

    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersBySocialToken = new HashMap<>();
    /** "content_type:object_id" to the likes by user pk. */
    private final Map<String, Map<Long, JsonObject>> likes = new HashMap<>();
    private final Map<Long, Comment> comments = new LinkedHashMap<>();
    private long lastPk;

    ContentApi(String baseUrl, SignIn signIn) {
        this.baseUrl = baseUrl;
        this.signIn = signIn;
        for (JsonElement hero : load("heroes.json").getAsJsonArray()) {
            heroes.put(string(hero, "key_name"), hero.getAsJsonObject());
            for (JsonElement build : hero.getAsJsonObject().getAsJsonArray("builds")) {
                builds.put(build.getAsJsonObject().get("pk").getAsLong(), build.getAsJsonObject());
                buildHeroes.put(build.getAsJsonObject().get("pk").getAsLong(), hero.getAsJsonObject());
            }
        }
        for (JsonElement item : load("items.json").getAsJsonArray()) {
            items.put(string(item, "dota_key_name"), item.getAsJsonObject());
        }
        JsonObject content = load("content.json").getAsJsonObject();
        for (JsonElement entry : content.getAsJsonArray("news")) {
            news.put(entry.getAsJsonObject().get("pk").getAsLong(), entry.getAsJsonObject());
            media.add(string(entry, "image"));
        }
        for (JsonElement video : content.getAsJsonArray("videos")) {
            videos.put(video.getAsJsonObject().get("pk").getAsLong(), video.getAsJsonObject());
            media.add(string(video, "thumb"));
            media.add(string(video, "thumb_max_res"));
        }
        for (JsonElement stream : content.getAsJsonArray("streams")) {
            streams.add(stream.getAsJsonObject());
            media.add(string(stream, "video_banner"));
        }
    }

    @Override
    synchronized void serve(HttpExchange exchange, String path) throws IOException {
        String method = exchange.getRequestMethod();
        if (path.startsWith("/api/")) {
            String rest = path.substring("/api/".length());
            String[] parts = rest.split("/");
            String route = rest.replaceFirst("^(heroes|builds|items|youtube)/[^/]+/$", "$1/*");
            Map<String, String> query = query(exchange);
            switch (method + " " + route) {
                case "GET feed/":
                    sendJson(exchange, HTTP_OK, feed(query.get("language"), Integer.parseInt(orDefault(query.get("page"), "0"))));
                    return;
                case "GET twitch/streams/":
                    sendJson(exchange, HTTP_OK, streams(query.get("language")));
                    return;
                case "GET heroes/":
                    JsonArray heroList = new JsonArray();
                    for (String keyName : heroes.keySet()) {
                        heroList.add(hero(keyName));
                    }
                    sendJson(exchange, HTTP_OK, heroList);
                    return;
                case "GET heroes/*":
                    sendJson(exchange, HTTP_OK, hero(parts[1]));
                    return;
                case "GET builds/*":
                    sendJson(exchange, HTTP_OK, build(Long.parseLong(parts[1])));
                    return;
                case "GET items/":
                    JsonArray itemList = new JsonArray();
                    for (String keyName : items.keySet()) {
                        itemList.add(item(keyName));
                    }
                    sendJson(exchange, HTTP_OK, itemList);
                    return;
                case "GET items/*":
                    sendJson(exchange, HTTP_OK, item(parts[1]));
                    return;
                case "GET quiz/items/":
                    sendJson(exchange, HTTP_OK, quizProblem());
                    return;
                case "GET youtube/*":
                    sendJson(exchange, HTTP_OK, video(Long.parseLong(parts[1])));
                    return;
                case "GET comments/":
                    sendJson(exchange, HTTP_OK, comments(exchange, query));
                    return;
                case "POST comments/":
                    sendJson(exchange, HTTP_CREATED, postComment(exchange, form(exchange)));
                    return;
                case "GET likes/":
                    sendJson(exchange, HTTP_OK, likes(exchange, query));
                    return;
                case "POST likes/":
                    like(exchange, form(exchange), true);
                    send(exchange, HTTP_NO_CONTENT, "text/plain", "");
                    return;
                case "DELETE likes/":
                    like(exchange, query, false);
                    send(exchange, HTTP_NO_CONTENT, "text/plain", "");
                    return;
                case "POST auth/":
                    sendJson(exchange, HTTP_OK, auth(form(exchange)));
                    return;
                case "GET users/me/":
                    sendJson(exchange, HTTP_OK, requireUser(exchange).toJson());
                    return;
                default:
                    break;
            }
        } else if ("GET".equals(method) && media.contains(path)) {
            send(exchange, HTTP_OK, "image/png", StubServers.placeholderPng(path));
            return;
        } else if ("GET".equals(method) && path.matches("/news/[^/]+/")) {
            sendHtml(exchange, newsPage(path.split("/")[2]));
            return;
        } else if ("GET".equals(method) && path.matches("/twitch/[^/]+/")) {
            sendHtml(exchange, twitchPage(path.split("/")[2]));
            return;
        }
        throw new Status(HTTP_NOT_FOUND, "Not found: " + method + " " + path);
    }

    // Feed, streams and videos.

    private JsonArray feed(String language, int page) {
        if (page < 0) {
            throw new Status(HTTP_BAD_REQUEST, "Bad page: " + page);
        }
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject entry : news.values()) {
            if (language == null || language.equals(string(entry, "language"))) {
                entries.add(feedEntry(entry, "news_entry", "redirect_key", "image"));
            }
        }
        for (JsonObject video : videos.values()) {
            if (language == null || language.equals(string(video, "language"))) {
                entries.add(feedEntry(video, "youtube_video", "video_id", "thumb"));
            }
        }
        entries.sort(Comparator.comparing((JsonObject entry) -> string(entry, "publication_dt")).reversed());
        JsonArray pageEntries = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(entries.size(), (page + 1) * PAGE_SIZE); i++) {
            pageEntries.add(entries.get(i));
        }
        return pageEntries;
    }

    private JsonObject feedEntry(JsonObject data, String entryType, String keyField, String imageField) {
        JsonObject entry = new JsonObject();
        entry.add("pk", data.get("pk"));
        entry.addProperty("entry_type", entryType);
        entry.add("title", data.get("title"));
        entry.add("entry_key", data.get(keyField));
        entry.add("image", data.get(imageField));
        entry.add("publication_dt", data.get("publication_dt"));
        entry.add("views", data.get("views"));
        entry.addProperty("likes", likesOf(entryType, data.get("pk").getAsLong()).size());
        return entry;
    }

    private JsonArray streams(String language) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject stream : streams) {
            if (language == null || language.equals(string(stream, "language"))) {
                JsonObject answer = stream.deepCopy();
                answer.remove("language");
                String banner = string(stream, "video_banner");
                answer.addProperty("video_banner", banner == null ? null : baseUrl + banner);
                found.add(answer);
            }
        }
        found.sort(Comparator.comparing((JsonObject stream) -> stream.get("viewers").getAsLong()).reversed());
        JsonArray answer = new JsonArray();
        found.forEach(answer::add);
        return answer;
    }

    private JsonObject video(long pk) {
        JsonObject video = videos.get(pk);
        if (video == null) {
            throw new Status(HTTP_NOT_FOUND, "No video " + pk);
        }
        JsonObject answer = video.deepCopy();
        answer.remove("language");
        answer.addProperty("likes", likesOf("youtube_video", pk).size());
        return answer;
    }

    // Heroes, builds and items.

    private JsonObject hero(String keyName) {
        JsonObject hero = heroes.get(keyName);
        if (hero == null) {
            throw new Status(HTTP_NOT_FOUND, "No hero " + keyName);
        }
        JsonObject answer = hero.deepCopy();
        JsonArray heroBuilds = new JsonArray();
        for (JsonElement build : hero.getAsJsonArray("builds")) {
            heroBuilds.add(build(build.getAsJsonObject().get("pk").getAsLong()));
        }
        answer.add("builds", heroBuilds);
        return answer;
    }

    /**
     * Expands the build's ability keys (one a level) and item keys into the objects.
     */
    private JsonObject build(long pk) {
        JsonObject build = builds.get(pk);
        if (build == null) {
            throw new Status(HTTP_NOT_FOUND, "No build " + pk);
        }
        Map<String, JsonObject> abilities = new HashMap<>();
        for (JsonElement ability : buildHeroes.get(pk).getAsJsonArray("abilities")) {
            abilities.put(string(ability, "dota_key_name"), ability.getAsJsonObject());
        }
        JsonObject answer = build.deepCopy();
        JsonArray abilityBuilds = new JsonArray();
        JsonArray order = build.getAsJsonArray("abilities");
        for (int i = 0; i < order.size(); i++) {
            JsonObject abilityBuild = new JsonObject();
            abilityBuild.addProperty("level", i + 1);
            JsonObject ability = abilities.get(order.get(i).getAsString());
            if (ability == null) {
                // The attribute bonus has no key: the app shows its own image for it.
                ability = new JsonObject();
                ability.addProperty("name", "Attribute Bonus");
            }
            abilityBuild.add("ability", ability);
            abilityBuilds.add(abilityBuild);
        }
        answer.add("abilities", abilityBuilds);
        JsonArray itemBuilds = new JsonArray();
        for (JsonElement itemBuild : build.getAsJsonArray("items")) {
            JsonObject expanded = new JsonObject();
            expanded.add("name", itemBuild.getAsJsonObject().get("name"));
            JsonArray buildItems = new JsonArray();
            for (JsonElement keyName : itemBuild.getAsJsonObject().getAsJsonArray("items")) {
                buildItems.add(item(keyName.getAsString()));
            }
            expanded.add("items", buildItems);
            itemBuilds.add(expanded);
        }
        answer.add("items", itemBuilds);
        return answer;
    }

    private JsonObject item(String keyName) {
        JsonObject item = items.get(keyName);
        if (item == null) {
            throw new Status(HTTP_NOT_FOUND, "No item " + keyName);
        }
        JsonObject answer = item.deepCopy();
        int recipeCost = item.has("recipe_cost") ? item.get("recipe_cost").getAsInt() : 0;
        JsonArray components = new JsonArray();
        if (item.has("components")) {
            for (JsonElement component : item.getAsJsonArray("components")) {
                components.add(item(component.getAsString()));
            }
        }
        answer.addProperty("cost", cost(keyName));
        answer.addProperty("recipe_cost", recipeCost);
        answer.addProperty("has_recipe", recipeCost > 0);
        answer.addProperty("created", components.size() > 0);
        answer.add("components", components);
        return answer;
    }

    private int cost(String keyName) {
        JsonObject item = items.get(keyName);
        if (item.has("cost")) {
            return item.get("cost").getAsInt();
        }
        int cost = item.get("recipe_cost") == null ? 0 : item.get("recipe_cost").getAsInt();
        for (JsonElement component : item.getAsJsonArray("components")) {
            cost += cost(component.getAsString());
        }
        return cost;
    }

    /**
     * A random built item. Its components, and a recipe (no key) when it needs one, are the valid
     * answer; other items fill the offer up to nine, in random order.
     */
    private JsonObject quizProblem() {
        List<String> built = new ArrayList<>();
        for (Map.Entry<String, JsonObject> entry : items.entrySet()) {
            if (entry.getValue().has("components")) {
                built.add(entry.getKey());
            }
        }
        String keyName = built.get(random.nextInt(built.size()));
        JsonObject item = item(keyName);
        JsonArray valid = item.getAsJsonArray("components").deepCopy();
        if (item.get("recipe_cost").getAsInt() > 0) {
            JsonObject recipe = new JsonObject();
            recipe.addProperty("name", "Recipe");
            recipe.add("cost", item.get("recipe_cost"));
            valid.add(recipe);
        }
        List<String> others = new ArrayList<>(items.keySet());
        others.remove(keyName);
        for (JsonElement component : item.getAsJsonArray("components")) {
            others.remove(string(component, "dota_key_name"));
        }
        Collections.shuffle(others, random);
        List<JsonElement> offered = new ArrayList<>();
        valid.forEach(offered::add);
        for (int i = 0; offered.size() < QUIZ_COMPONENTS; i++) {
            offered.add(item(others.get(i)));
        }
        Collections.shuffle(offered, random);
        JsonArray components = new JsonArray();
        offered.forEach(components::add);
        JsonObject problem = new JsonObject();
        problem.add("item", item);
        problem.add("components", components);
        problem.add("valid_components", valid);
        return problem;
    }

    // Users, likes and comments.

    private JsonObject auth(Map<String, String> form) {
        String network = required(form, "social_network");
        String socialToken = required(form, "token");
        if (!network.equals(signIn.networkOf(socialToken))) {
            throw new Status(HTTP_FORBIDDEN, "Invalid " + network + " token");
        }
        User user = usersBySocialToken.get(socialToken);
        if (user == null) {
            long userPk = usersBySocialToken.size() + 1;
            user = new User(userPk, network + "_user_" + userPk);
            usersBySocialToken.put(socialToken, user);
            usersByToken.put(user.token, user);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("token", user.token);
        return answer;
    }

    private User user(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Token ") ? usersByToken.get(header.substring(6)) : null;
    }

    private User requireUser(HttpExchange exchange) {
        User user = user(exchange);
        if (user == null) {
            throw new Status(HTTP_UNAUTHORIZED, "Sign in first");
        }
        return user;
    }

    /**
     * Checks that the object exists and returns its key for the likes map.
     */
    private String contentKey(Map<String, String> values) {
        String contentType = required(values, "content_type");
        long objectId = Long.parseLong(required(values, "object_id"));
        boolean exists;
        switch (contentType) {
            case "news_entry":
                exists = news.containsKey(objectId);
                break;
            case "youtube_video":
                exists = videos.containsKey(objectId);
                break;
            case "comment":
                exists = comments.containsKey(objectId);
                break;
            default:
                throw new Status(HTTP_BAD_REQUEST, "Unknown content type " + contentType);
        }
        if (!exists) {
            throw new Status(HTTP_NOT_FOUND, "No " + contentType + " " + objectId);
        }
        return contentType + ":" + objectId;
    }

    private Map<Long, JsonObject> likesOf(String contentType, long objectId) {
        return likes.computeIfAbsent(contentType + ":" + objectId, key -> new LinkedHashMap<>());
    }

    private JsonObject likes(HttpExchange exchange, Map<String, String> query) {
        Map<Long, JsonObject> contentLikes = likes.computeIfAbsent(contentKey(query), key -> new LinkedHashMap<>());
        User user = user(exchange);
        JsonArray list = new JsonArray();
        contentLikes.values().forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.add("likes", list);
        answer.addProperty("has_liked", user != null && contentLikes.containsKey(user.pk));
        return answer;
    }

    /**
     * Liking twice or taking back a like that is not there changes nothing.
     */
    private void like(HttpExchange exchange, Map<String, String> values, boolean liked) {
        User user = requireUser(exchange);
        Map<Long, JsonObject> contentLikes = likes.computeIfAbsent(contentKey(values), key -> new LinkedHashMap<>());
        if (!liked) {
            contentLikes.remove(user.pk);
        } else if (!contentLikes.containsKey(user.pk)) {
            JsonObject like = new JsonObject();
            like.addProperty("pk", ++lastPk);
            like.add("author", user.toJson());
            like.addProperty("created_dt", now());
            contentLikes.put(user.pk, like);
        }
    }

    private JsonArray comments(HttpExchange exchange, Map<String, String> query) {
        String key = contentKey(query);
        User user = user(exchange);
        JsonArray answer = new JsonArray();
        for (Comment comment : comments.values()) {
            if (comment.contentKey.equals(key)) {
                answer.add(comment.toJson(user));
            }
        }
        return answer;
    }

    private JsonObject postComment(HttpExchange exchange, Map<String, String> form) {
        User user = requireUser(exchange);
        String key = contentKey(form);
        String text = required(form, "text").trim();
        Comment parent = null;
        long parentPk = Long.parseLong(orDefault(form.get("parent"), "0"));
        if (parentPk != 0) {
            parent = comments.get(parentPk);
            if (parent == null || !parent.contentKey.equals(key)) {
                throw new Status(HTTP_BAD_REQUEST, "No comment " + parentPk + " here to reply to");
            }
        }
        if (text.isEmpty()) {
            throw new Status(HTTP_BAD_REQUEST, "Empty comment");
        }
        Comment comment = new Comment(++lastPk, key, user, text, parent);
        comments.put(comment.pk, comment);
        return comment.toJson(user);
    }

    private class User {
        final long pk;
        final String username;
        final String token = UUID.randomUUID().toString().replace("-", "");
        final String registered = now();

        User(long pk, String username) {
            this.pk = pk;
            this.username = username;
        }

        /**
         * The rating is the number of likes on the user's comments.
         */
        JsonObject toJson() {
            long rating = 0;
            for (Comment comment : comments.values()) {
                if (comment.author == this) {
                    rating += likesOf("comment", comment.pk).size();
                }
            }
            JsonObject json = new JsonObject();
            json.addProperty("pk", pk);
            json.addProperty("username", username);
            json.addProperty("rating", rating);
            json.addProperty("level", 1);
            json.addProperty("registered_datetime", registered);
            return json;
        }
    }

    private class Comment {
        final long pk;
        final String contentKey;
        final User author;
        final String text;
        final Comment parent;
        final String created = now();

        Comment(long pk, String contentKey, User author, String text, Comment parent) {
            this.pk = pk;
            this.contentKey = contentKey;
            this.author = author;
            this.text = text;
            this.parent = parent;
        }

        JsonObject toJson(User caller) {
            Map<Long, JsonObject> commentLikes = likesOf("comment", pk);
            JsonObject json = new JsonObject();
            json.addProperty("pk", pk);
            json.addProperty("text", text);
            json.addProperty("likes", commentLikes.size());
            json.add("author", author.toJson());
            json.addProperty("created_dt", created);
            json.addProperty("has_liked", caller != null && commentLikes.containsKey(caller.pk));
            if (parent != null) {
                JsonObject parentJson = new JsonObject();
                parentJson.addProperty("pk", parent.pk);
                parentJson.add("author", parent.author.toJson());
                json.add("parent", parentJson);
            }
            return json;
        }
    }

    // Pages.

    private String newsPage(String redirectKey) {
        for (JsonObject entry : news.values()) {
            if (redirectKey.equals(string(entry, "redirect_key"))) {
                return "<h1>" + html(string(entry, "title")) + "</h1>\n<p>" + string(entry, "publication_dt")
                        + "</p>\n<img src=\"" + string(entry, "image") + "\">\n<p>" + html(string(entry, "text")) + "</p>";
            }
        }
        throw new Status(HTTP_NOT_FOUND, "No news " + redirectKey);
    }

    private String twitchPage(String channelName) {
        for (JsonObject stream : streams) {
            if (channelName.equals(string(stream, "channel_name"))) {
                return "<h1>" + html(string(stream, "channel_display_name")) + "</h1>\n<p>"
                        + html(string(stream, "channel_status")) + "</p>\n<p>" + stream.get("viewers") + " viewers</p>";
            }
        }
        throw new Status(HTTP_NOT_FOUND, "No channel " + channelName);
    }

    private static void sendHtml(HttpExchange exchange, String body) throws IOException {
        send(exchange, HTTP_OK, "text/html; charset=utf-8",
                "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"></head><body>\n" + body + "\n</body></html>\n");
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String string(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String orDefault(String value, String defaultValue) {
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
