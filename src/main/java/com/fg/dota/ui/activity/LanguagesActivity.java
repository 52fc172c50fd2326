/*
 * Shows a list of languages, and tapping one saves it in Preferences and closes the screen.
 * Callers build the launch intent with createIntent. Its flag decides whether MainActivity is
 * opened after the choice, which is the first-run path SplashActivity uses with false, or whether
 * the activity just returns to its caller.
 */
package com.fg.dota.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.fg.dota.R;
import com.fg.dota.model.Language;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.adapter.LanguagesAdapter;

public class LanguagesActivity extends AppCompatActivity {

    private static final String EXTRA_CHANGE_LANGUAGE = "change_lang";

    /**
     * Defaults to false, so an intent without the extra behaves like the first-run case and opens
     * MainActivity after a choice.
     */
    private boolean changeLanguage = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_languages);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        setupRv();
    }

    public static Intent createIntent(@NonNull Context context, boolean changeLanguage) {
        final Intent intent = new Intent(context, LanguagesActivity.class);

        intent.putExtra(EXTRA_CHANGE_LANGUAGE, changeLanguage);

        return intent;
    }

    private void setupRv() {
        final RecyclerView langRv = (RecyclerView) findViewById(R.id.lang_rv);
        langRv.setLayoutManager(new LinearLayoutManager(this));

        // Read before the adapter is built, so the click listener below sees the final value.
        if (getIntent().hasExtra(EXTRA_CHANGE_LANGUAGE)) {
            changeLanguage = getIntent().getExtras().getBoolean(EXTRA_CHANGE_LANGUAGE);
        }
        final LanguagesAdapter languagesAdapter = new LanguagesAdapter(new OnLanguageClickListener() {
            @Override
            public void onLanguageClick(Language language) {
                Preferences.getInstance().setLanguage(language.getLanguage());
                // With the flag set, no MainActivity is started and finishing returns to whichever
                // screen launched this one.
                if (!changeLanguage) {
                    startActivity(new Intent(LanguagesActivity.this, MainActivity.class));
                }
                // Finishing in both cases keeps the language picker out of the back stack.
                finish();
            }
        });
        langRv.setAdapter(languagesAdapter);
    }

    public interface OnLanguageClickListener {
        void onLanguageClick(Language language);
    }
}
