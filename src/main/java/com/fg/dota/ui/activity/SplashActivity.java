/*
 * Routing screen with no layout. It clears the unread events count and refreshes the badge. It
 * then sends the user to the language picker if no language is stored yet, otherwise to
 * MainActivity, and finishes.
 */
package com.fg.dota.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.fg.dota.prefs.Preferences;
import com.fg.dota.util.BadgeUtils;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Preferences.getInstance().resetUnreadEventsCount();
        BadgeUtils.updateBadge(this);
        // A null language marks the first launch. Passing false makes the picker continue to
        // MainActivity after a choice.
        if (Preferences.getInstance().getLanguage() == null) {
            startActivity(LanguagesActivity.createIntent(this, false));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing right away keeps the splash out of the back stack.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        initBranch();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Stores the latest intent so later getIntent calls see it rather than the one that first
        // launched the activity.
        this.setIntent(intent);
    }

    private void initBranch() {
    }
}
