package com.fg.dota;

import android.app.Application;

import com.fg.dota.prefs.Preferences;
import com.fg.dota.util.ImageUtils;

import pro.talriro.adnet.AdNet;

/**
 * Sets up what the screens take for granted: the preferences, the ad SDK (on the main thread, as
 * it creates handlers) and the screen width used for image sizes.
 */
public class DotaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Preferences.init(this);
        AdNet.init(this, getString(R.string.adnet_api_key));
        ImageUtils.initScreenSize(this);
    }
}
