/*
 * Builds the settings screen from the stored preferences and writes each change straight back to
 * them. The four notification switches share one listener that picks the preference by view id and
 * then records that the user has chosen notification settings. The auth row's label and its tap
 * action both follow the current sign-in state, which is read again each time the screen resumes.
 */
package com.fg.dota.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.util.DialogUtils;
import com.fg.dota.util.Utils;

/**
 * Language, the four notification switches, and sign in or sign out by the stored auth state.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Kept as a field because both the click handler and onResume relabel it.
     */
    private TextView authTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.language_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True: the picker only saves the choice and closes, back to this screen.
                startActivity(LanguagesActivity.createIntent(SettingsActivity.this, true));
            }
        });

        final Preferences preferences = Preferences.getInstance();
        setupSwitch(R.id.news_switch, preferences.getNewsNotificationsEnabled());
        setupSwitch(R.id.videos_switch, preferences.getVideosNotificationsEnabled());
        setupSwitch(R.id.streams_switch, preferences.getStreamsNotificationsEnabled());
        setupSwitch(R.id.general_switch, preferences.getGeneralNotificationsEnabled());

        authTv = (TextView) findViewById(R.id.auth_tv);
        authTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed in, a tap signs out by clearing the stored auth token and relabels the
                // row right away. Signed out, it only opens the login dialog and leaves the label
                // as it is.
                if (Utils.isUserAuthenticated()) {
                    Preferences.getInstance().setAuthToken(null);
                    updateAuthView();
                } else {
                    DialogUtils.showLoginDialog(SettingsActivity.this);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sign-in happens on another screen, so the state is read again on return.
        updateAuthView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The stored state is applied before the listener is attached, so this initial setChecked
     * neither writes a preference nor marks the settings as set.
     */
    private void setupSwitch(int id, boolean enabled) {
        final SwitchCompat switchCompat = (SwitchCompat) findViewById(id);
        switchCompat.setChecked(enabled);
        switchCompat.setOnCheckedChangeListener(onSwitchChangeListener);
    }

    /**
     * The label names the action a tap will perform: sign out while authenticated, sign in
     * otherwise.
     */
    private void updateAuthView() {
        authTv.setText(Utils.isUserAuthenticated() ? R.string.title_settings_sign_out : R.string.title_settings_sign_in);
    }

    /**
     * One listener serves all four switches and picks the preference by the toggled view's id; an
     * id outside the switch would change no flag but would still mark the settings as set.
     */
    private final CompoundButton.OnCheckedChangeListener onSwitchChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            final Preferences preferences = Preferences.getInstance();
            switch (buttonView.getId()) {
                case R.id.news_switch:
                    preferences.setNewsNotificationEnabled(isChecked);
                    break;
                case R.id.videos_switch:
                    preferences.setVideosNotificationEnabled(isChecked);
                    break;
                case R.id.streams_switch:
                    preferences.setStreamsNotificationEnabled(isChecked);
                    break;
                case R.id.general_switch:
                    preferences.setGeneralNotificationEnabled(isChecked);
                    break;
            }
            // Runs after every toggle, whichever switch it was.
            preferences.setNotificationSettingsSet();
        }
    };
}
