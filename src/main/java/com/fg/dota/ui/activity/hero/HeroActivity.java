/*
 * Shows one hero, identified by its key name, in three tabs: summary, abilities and builds.
 * onCreate takes the key from a VIEW deep link or from the extra set by createIntent, and closes
 * the screen if neither is present; loadHero then fetches the hero asynchronously in the preferred
 * language. Only after a successful response does onHeroLoaded fill the header image, build the
 * pager from the loaded hero, start the app-indexing action and log the view to two analytics
 * services. onStart and onStop connect and disconnect the Google API client, and tapping a build
 * in the builds tab opens HeroBuildActivity.
 */
package com.fg.dota.ui.activity.hero;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.fg.dota.R;
import com.fg.dota.api.Constants;
import com.fg.dota.api.model.hero.Hero;
import com.fg.dota.api.model.hero.build.HeroBuild;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.activity.BaseApiActivity;
import com.fg.dota.ui.fragment.hero.AbilitiesFragment;
import com.fg.dota.ui.fragment.hero.BuildsFragment;
import com.fg.dota.ui.fragment.hero.SummaryFragment;
import com.fg.dota.util.AnalyticsUtil;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeroActivity extends BaseApiActivity implements BuildsFragment.OnHeroBuildClickListener {

    /**
     * Intent extra key under which createIntent stores the hero key name; onCreate reads it only
     * when the intent has no usable deep link.
     */
    private static final String EXTRA_HERO_KEY_NAME = "hero_key_name";
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Set once in onCreate before loadHero and reused by every retry.
     */
    private String heroKeyName;
    /**
     * Null until a successful response. The share button, the pager adapter and both logging
     * methods read it, so they must run only after the load.
     */
    private Hero hero;
    /**
     * Built by createAction after the hero loads and null until then, which onStop checks before
     * ending indexing.
     */
    private Action indexingAction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both clients are created before any view setup because onStart, onHeroLoaded and the
        // logging methods use them later.
        createGoogleApiClient();
        createFirebaseAnalytics();

        setContentView(R.layout.activity_hero);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        findViewById(R.id.share_fab).setOnClickListener(onShareClickListener);

        setupBaseViews(findViewById(R.id.container_fl), viewPager);

        // A deep link wins over the extra. With ACTION_VIEW and data present, the last path
        // segment is taken as the key, which matches the app URL from createAction because that
        // URL ends in the key name.
        Uri uri = getIntent().getData();
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && uri != null) {
            heroKeyName = uri.getLastPathSegment();
        }

        if (heroKeyName == null) {
            if (getIntent().hasExtra(EXTRA_HERO_KEY_NAME)) {
                heroKeyName = getIntent().getStringExtra(EXTRA_HERO_KEY_NAME);
            } else {
                // Without a key nothing can be loaded, so the screen closes; the return keeps
                // loadHero from running with a null key.
                finish();
                return;
            }
        }

        loadHero();
    }

    /**
     * Describes the loaded hero for indexing: its name, its lore as the description, the web URL
     * as the id, and an app URL ending in the key name. Must run after hero is set.
     */
    private void createAction() {
        Thing object = new Thing.Builder()
                .setName(hero.getName())
                .setDescription(hero.getLore())
                .setId(Constants.getHeroUrl(hero.getKeyName()))
                .setUrl(Uri.parse("android-app://to.dota.android/heroes/" + hero.getKeyName()))
                .build();
        indexingAction = new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up arrow just closes this screen; every other item goes to the base class.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void logContentViewInFirebase() {
        Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.ITEM_ID, hero.getKeyName());
        b.putString(FirebaseAnalytics.Param.ITEM_NAME, hero.getName());
        b.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "hero");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, b);
    }

    private void logContentViewInAnswers() {
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentId(hero.getKeyName())
                .putContentName(hero.getName())
                .putContentType("hero")
        );
    }

    /**
     * onLoading runs before every request, retries included. An HTTP error passes its status code
     * to onError(int), and a network or conversion failure calls onError() with no code; hero is
     * assigned only on success.
     */
    private void loadHero() {
        onLoading();

        api.getHero(heroKeyName, Preferences.getInstance().getLanguage()).enqueue(new Callback<Hero>() {
            @Override
            public void onResponse(Call<Hero> call, Response<Hero> response) {
                if (response.isSuccessful()) {
                    // onLoaded runs before the hero is stored and the views are filled.
                    onLoaded();

                    hero = response.body();
                    onHeroLoaded();
                } else {
                    onError(response.code());
                }
            }

            @Override
            public void onFailure(Call<Hero> call, Throwable t) {
                onError();
            }
        });
    }

    @SuppressLint("GoogleAppIndexingApiWarning")
    private void onHeroLoaded() {

        // The header image is read from the app's bundled assets, with the file named by the key
        // name, not fetched from the network.
        Picasso.with(this)
                .load("file:///android_asset/img/heroes/full/" + hero.getKeyName() + ".jpg")
                .into((ImageView) findViewById(R.id.image_iv));

        // All titles are cleared and the expanded title is made transparent, so no text is drawn
        // over the header image.
        toolbar.setTitle("");
        getSupportActionBar().setTitle("");

        collapsingToolbarLayout.setTitle("");
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);

        // The adapter reads hero in its constructor, so it can only be created here, after the
        // load.
        viewPager.setAdapter(new HeroPagerAdapter());
        // A limit of 6 is above the three pages, so every tab fragment stays alive once it has
        // been created.
        viewPager.setOffscreenPageLimit(6);
        tabLayout.setupWithViewPager(viewPager);

        // createAction must come first because start needs the indexingAction it builds.
        createAction();
        AppIndex.AppIndexApi.start(googleApiClient, indexingAction);

        logContentViewInFirebase();
        logContentViewInAnswers();
    }

    /**
     * Carries only the key name; the opened screen fetches the hero itself.
     */
    public static Intent createIntent(Context context, String heroKeyName) {
        Intent intent = new Intent(context, HeroActivity.class);
        intent.putExtra(EXTRA_HERO_KEY_NAME, heroKeyName);
        return intent;
    }

    @Override
    public void onRetry() {
        // A retry repeats the same request with the same key.
        loadHero();
    }

    @Override
    public void onHeroBuildClick(HeroBuild heroBuild) {
        startActivity(HeroBuildActivity.createIntent(this, heroBuild));
    }

    @Override
    protected void onStart() {
        super.onStart();

        googleApiClient.connect();
    }

    @SuppressLint("GoogleAppIndexingApiWarning")
    @Override
    protected void onStop() {
        // indexingAction is still null if the hero never loaded, so end is called only for an
        // action that start received.
        if (indexingAction != null) {
            AppIndex.AppIndexApi.end(googleApiClient, indexingAction);
        }

        googleApiClient.disconnect();
        super.onStop();
    }

    private final View.OnClickListener onShareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Taps before the hero loads, or after a failed load, do nothing.
            if (hero != null) {

                AnalyticsUtil.logShare(HeroActivity.this, "hero", hero.getName(), hero.getKeyName());

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Constants.getShareText(hero.getName(), Constants.getHeroUrl(hero.getKeyName())));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.title_share)));
            }
        }
    };

    /**
     * Holds one fragment per tab, all created up front from the current hero. Their order must
     * match the positions used in getPageTitle.
     */
    private class HeroPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>(4);

        public HeroPagerAdapter() {
            super(getSupportFragmentManager());

            fragments.add(SummaryFragment.newInstance(hero));
            fragments.add(AbilitiesFragment.newInstance(hero));
            fragments.add(BuildsFragment.newInstance(hero));
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            final String title;
            switch (position) {
                case 0:
                    title = getString(R.string.title_tab_summary);
                    break;
                case 1:
                    title = getString(R.string.title_tab_abilities);
                    break;
                case 2:
                    title = getString(R.string.title_tab_builds);
                    break;
                default:
                    // Only positions 0 to 2 exist, one for each fragment.
                    throw new IllegalArgumentException("Invalid position: " + position);
            }
            return title;
        }
    }
}
