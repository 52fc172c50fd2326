/*
 * Hosts five bottom-navigation pages, swapping one fragment at a time into the container. It also
 * handles clicks on feed entries, Twitch streams, heroes and items, opening the matching detail
 * activity for each. setupNavigation must fill the fragment list before any page is shown, because
 * onCreate and the navigation handler both index into it with the PAGE constants. On each
 * creation, unless Preferences reports that rating was already suggested, it builds a rating
 * dialog whose outcome is logged to Answers and Firebase Analytics.
 */
package com.fg.dota.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fg.dota.R;
import com.fg.dota.api.model.feed.FeedEntry;
import com.fg.dota.api.model.hero.Hero;
import com.fg.dota.api.model.item.Item;
import com.fg.dota.api.model.twitch.TwitchStream;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.activity.hero.HeroActivity;
import com.fg.dota.ui.activity.item.ItemActivity;
import com.fg.dota.ui.activity.news.NewsEntryActivity;
import com.fg.dota.ui.activity.twitch.TwitchStreamActivity;
import com.fg.dota.ui.activity.youtube.YouTubeVideoActivity;
import com.fg.dota.ui.fragment.GamesFragment;
import com.fg.dota.ui.fragment.feed.FeedFragment;
import com.fg.dota.ui.fragment.hero.HeroesFragment;
import com.fg.dota.ui.fragment.item.ItemsFragment;
import com.fg.dota.ui.fragment.twitch.TwitchFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements FeedFragment.OnFeedEntryClickListener,
        TwitchFragment.OnTwitchStreamClickListener, HeroesFragment.OnHeroClickListener, ItemsFragment.OnItemClickListener {
    /**
     * Indexes into fragments. They must match the order of the add calls in setupNavigation, feed
     * 0 through games 4.
     */
    private static int PAGE_FEED = 0;
    private static int PAGE_STREAMS = 1;
    private static int PAGE_HEROES = 2;
    private static int PAGE_ITEMS = 3;
    private static int PAGE_GAMES = 4;

    private AppBarLayout appBarLayout;

    /**
     * One fragment instance per page, created once and reused. Switching tabs puts the same object
     * back into the container instead of creating a new fragment.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Kept so setFragment can re-expand the app bar on every page switch.
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setupNavigation();

        // Feed is the start page. This relies on setupNavigation having just filled the list,
        // otherwise get(0) would throw.
        setFragment(fragments.get(PAGE_FEED));

        suggestRate();
    }

    private void suggestRate() {
        // Skipped entirely when Preferences reports the rating was already suggested. This class
        // never sets that flag itself.
        if (!Preferences.getInstance().wasRateSuggested()) {
            final RatingDialog ratingDialog = new RatingDialog.Builder(this)
                    .threshold(4)
                    .session(3)
                    .title(getString(R.string.rate_title))
                    .positiveButtonText(getString(R.string.rate_not_now))
                    .negativeButtonText(getString(R.string.rate_never_ask))
                    .formTitle(getString(R.string.rate_feedback_title))
                    .formHint(getString(R.string.rate_feedback_hint))
                    .formSubmitText(getString(R.string.rate_feedback_submit))
                    .formCancelText(getString(R.string.rate_feedback_cancel))
                    .onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
                        @Override
                        public void onRatingSelected(float rating, boolean thresholdCleared) {
                            // Only thresholdCleared is logged; the star value itself is dropped.
                            logRate(thresholdCleared);
                        }
                    })
                    .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                        @Override
                        public void onFormSubmitted(String feedback) {
                        }
                    })
                    .build();
            // A dialog attached to a finishing activity has no window to live in, so it is shown
            // only while the activity stays alive.
            if (!isFinishing()) {
                ratingDialog.show();
            }
        }
    }

    /**
     * Sends the same event twice, to Answers and to Firebase Analytics. rate_result is "yes" when
     * the threshold was cleared and "no" otherwise. Keep the two payloads in step if either
     * changes.
     */
    private void logRate(boolean result) {
        Answers.getInstance().logCustom(new CustomEvent("rate")
                .putCustomAttribute("rate_result", result ? "yes" : "no"));

        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        final Bundle contentBundle = new Bundle();
        contentBundle.putString("rate_result", result ? "yes" : "no");
        firebaseAnalytics.logEvent("rate", contentBundle);
    }

    /**
     * The order of the adds defines the page indexes. Inserting a page means shifting the PAGE
     * constants to match.
     */
    private void setupNavigation() {
        fragments.add(FeedFragment.newInstance());
        fragments.add(TwitchFragment.newInstance());
        fragments.add(HeroesFragment.newInstance());
        fragments.add(ItemsFragment.newInstance());
        fragments.add(GamesFragment.newInstance());

        final BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                setFragmentForMenuItem(item);
                // Returning true for every item lets the bottom bar mark the tapped item as
                // selected, even for ids that setFragmentForMenuItem ignores.
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings action is handled here. Any other id goes to the superclass so it can
        // still handle its own items.
        final boolean result;
        switch (item.getItemId()) {
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Maps each bottom-bar id to its page index. An unknown id leaves the current fragment in
     * place.
     */
    private void setFragmentForMenuItem(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_feed:
                setFragment(fragments.get(PAGE_FEED));
                break;
            case R.id.action_streams:
                setFragment(fragments.get(PAGE_STREAMS));
                break;
            case R.id.action_heroes:
                setFragment(fragments.get(PAGE_HEROES));
                break;
            case R.id.action_items:
                setFragment(fragments.get(PAGE_ITEMS));
                break;
            case R.id.action_games:
                setFragment(fragments.get(PAGE_GAMES));
                break;
            default:
                break;
        }
    }

    private void setFragment(@NonNull Fragment fragment) {
        // replace removes whatever fragment is in the container. The transaction is not added to
        // the back stack, so Back leaves the activity instead of returning to the previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        // Re-expands the app bar in case the previous page had collapsed it by scrolling.
        appBarLayout.setExpanded(true);
    }

    @Override
    public void onFeedEntryClick(FeedEntry feedEntry) {
        // Entries are routed by type: news opens with the whole entry, and videos with just the
        // primary key. Any other type is ignored, because the switch has no default.
        switch (feedEntry.getEntryType()) {
            case NEWS_ENTRY:
                startActivity(NewsEntryActivity.createIntent(this, feedEntry));
                break;
            case YOUTUBE_VIDEO:
                startActivity(YouTubeVideoActivity.createIntent(this, feedEntry.getPk()));
                break;
        }
    }

    @Override
    public void onTwitchStreamClick(TwitchStream twitchStream) {
        // Like the item and hero handlers below, this passes one string identifier to the next
        // activity rather than the model object.
        startActivity(TwitchStreamActivity.createIntent(this, twitchStream.getChannelName()));
    }

    @Override
    public void onItemClick(Item item) {
        startActivity(ItemActivity.createIntent(this, item.getKeyName()));
    }

    @Override
    public void onHeroClick(Hero hero) {
        startActivity(HeroActivity.createIntent(this, hero.getKeyName()));
    }
}
