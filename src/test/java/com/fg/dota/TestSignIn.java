package com.fg.dota;

import com.fg.dota.api.ApiFactory;
import com.fg.dota.prefs.Preferences;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * For the app's tests: signs a new person in as the sign-in screen does, through the sign-in
 * stand-in and the content API's auth exchange, and stores the app's token.
 */
public final class TestSignIn {

    private TestSignIn() {
    }

    public static void signIn() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("auth.url")
                + "/vk/authorize?redirect_uri=http://localhost/").openConnection();
        connection.setInstanceFollowRedirects(false);
        String location = connection.getHeaderField("Location");
        String vkToken = location.substring(location.indexOf("access_token=") + "access_token=".length());
        Preferences.getInstance().setAuthToken(
                ApiFactory.createApi().auth("vk", vkToken).execute().body().getToken());
    }
}
