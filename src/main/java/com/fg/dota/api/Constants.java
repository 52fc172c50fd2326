package com.fg.dota.api;

import com.fg.dota.api.model.hero.Hero;

import java.net.URI;
import java.util.Locale;

/**
 * Where the app finds its content. The API base comes from the system property "dota.api.url",
 * read on every call; the news and stream pages and the media files live on the same server. Links
 * for sharing and app indexing point at one fixed web site.
 */
public class Constants {

    private static final String DEFAULT_API_URL = "http://localhost:8000/api/";

    private static final String WEB_URL = "https://dota.example";

    private static final String ASSETS_URL = "file:///android_asset/";

    /**
     * Ends in "/", as Retrofit requires.
     */
    public static String getApiUrl() {
        return System.getProperty("dota.api.url", DEFAULT_API_URL);
    }

    /**
     * Resolves a path such as "/media/news/a.png" against the API server. Null stays null.
     */
    public static String getMediaImageUrl(String path) {
        return path == null ? null : URI.create(getApiUrl()).resolve(path).toString();
    }

    /**
     * The news page on the API server; the news screen loads it and shares it.
     */
    public static String getNewsEntryUrl(String redirectKey) {
        return URI.create(getApiUrl()).resolve("../news/" + redirectKey + "/").toString();
    }

    /**
     * The channel's stream page on the API server.
     */
    public static String getTwitchStreamUrl(String channelName) {
        return URI.create(getApiUrl()).resolve("../twitch/" + channelName + "/").toString();
    }

    public static String getHeroUrl(String keyName) {
        return WEB_URL + "/heroes/" + keyName + "/";
    }

    public static String getHeroBuildUrl(long id) {
        return WEB_URL + "/builds/" + id + "/";
    }

    public static String getItemUrl(String keyName) {
        return WEB_URL + "/items/" + keyName + "/";
    }

    public static String getYouTubeVideoUrl(long id) {
        return WEB_URL + "/youtube/" + id + "/";
    }

    public static String getShareText(String title, String url) {
        return title + " " + url;
    }

    public static String getHeroImageUrlFromAssets(Hero.ImageType imageType, String keyName) {
        return ASSETS_URL + "img/heroes/" + imageType.name().toLowerCase(Locale.US) + "/" + keyName + ".jpg";
    }

    public static String getItemImageUrlFromAssets(String keyName) {
        return ASSETS_URL + "img/items/" + keyName + ".png";
    }

    public static String getAbilityImageUrlFromAssets(String keyName) {
        return ASSETS_URL + "img/abilities/" + keyName + ".png";
    }
}
