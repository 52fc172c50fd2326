/*
 * Shows one hero build, identified by a numeric id, in two tabs for ability and item builds.
 * onCreate reads the id from the last path segment of a VIEW deep link or from the extra written
 * by createIntent; loadBuild then fetches the build asynchronously. A successful response stores
 * the build, and onBuildLoaded titles the toolbar, builds the pager from it, starts the
 * app-indexing action and logs the view. onStart and onStop connect and disconnect the Google API
 * client, and the share button acts only once a build is loaded.
 */
package com.fg.dota.ui.activity.hero;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.fg.dota.R;
import com.fg.dota.api.Constants;
import com.fg.dota.api.model.hero.build.HeroBuild;
import com.fg.dota.ui.activity.BaseApiActivity;
import com.fg.dota.ui.fragment.hero.builds.AbilityBuildsFragment;
import com.fg.dota.ui.fragment.hero.builds.ItemBuildsFragment;
import com.fg.dota.util.AnalyticsUtil;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeroBuildActivity extends BaseApiActivity {

    /**
     * Intent extra key for the build id, which createIntent writes as a long.
     */
    private static final String EXTRA_BUILD_ID = "build_id";

    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * -1 means no id has been found yet; onCreate compares against it to decide whether to fall
     * back to the extra.
     */
    private long buildId = -1;
    /**
     * Null until a successful load. createAction, both logging methods, the adapter and the share
     * button all rely on it.
     */
    private HeroBuild heroBuild;
    private Action indexingAction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createGoogleApiClient();
        createFirebaseAnalytics();

        setContentView(R.layout.activity_hero_build);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        findViewById(R.id.share_fab).setOnClickListener(onShareClickListener);

        setupBaseViews(findViewById(R.id.container_fl), viewPager);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Uri uri = getIntent().getData();
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && uri != null) {
            try {
                // For example, a last segment of 42 gives 42. A non-numeric segment, or a path
                // with no segments, throws and leaves -1.
                buildId = Long.valueOf(uri.getLastPathSegment());
            } catch (NumberFormatException e) {
                // Ignored
            }
        }

        // Still -1 means there was no deep link id, or one that is not a number, so the extra is
        // tried. With neither, the screen closes and returns before loadBuild runs.
        if (buildId == -1) {
            if (getIntent().hasExtra(EXTRA_BUILD_ID)) {
                // Here -1 is only the fallback for a value that cannot be read as a long.
                buildId = getIntent().getLongExtra(EXTRA_BUILD_ID, -1);
            } else {
                finish();
                return;
            }
        }


        loadBuild();
    }

    /**
     * The build name serves as both name and description. The id is the web URL, and the app URL
     * ends in the build id, which onCreate parses back when the link is opened.
     */
    private void createAction() {
        Thing object = new Thing.Builder()
                .setName(heroBuild.getName())
                .setDescription(heroBuild.getName())
                .setId(Constants.getHeroBuildUrl(heroBuild.getId()))
                .setUrl(Uri.parse("android-app://to.dota.android/builds/" + heroBuild.getId()))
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
        // Firebase gets the id as a long, while Answers below gets it as a string.
        b.putLong(FirebaseAnalytics.Param.ITEM_ID, heroBuild.getId());
        b.putString(FirebaseAnalytics.Param.ITEM_NAME, heroBuild.getName());
        b.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "build");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, b);
    }

    private void logContentViewInAnswers() {
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentId(String.valueOf(heroBuild.getId()))
                .putContentName(heroBuild.getName())
                .putContentType("build"));
    }

    /**
     * Only the id is passed, so the opened screen fetches the build again rather than reusing this
     * object.
     */
    public static Intent createIntent(Context context, HeroBuild heroBuild) {
        Intent intent = new Intent(context, HeroBuildActivity.class);
        intent.putExtra(EXTRA_BUILD_ID, heroBuild.getId());
        return intent;
    }

    private void loadBuild() {
        // onLoading runs before every request, including retries through onRetry.
        onLoading();

        api.getHeroBuild(buildId).enqueue(new Callback<HeroBuild>() {
            @Override
            public void onResponse(Call<HeroBuild> call, Response<HeroBuild> response) {
                if (response.isSuccessful()) {
                    onLoaded();

                    // Stored before onBuildLoaded, which reads it throughout.
                    heroBuild = response.body();
                    onBuildLoaded();
                } else {
                    onError(response.code());
                }
            }

            @Override
            public void onFailure(Call<HeroBuild> call, Throwable t) {
                onError();
            }
        });
    }

    @SuppressLint("GoogleAppIndexingApiWarning")
    private void onBuildLoaded() {
        // Unlike the hero screen, the toolbar here shows the build name as its title.
        toolbar.setTitle(heroBuild.getName());

        // The adapter has to be built after heroBuild is set, because its constructor passes the
        // build to both fragments.
        viewPager.setAdapter(new BuildPagerAdapter());
        tabLayout.setupWithViewPager(viewPager);

        // createAction must come first because start needs the indexingAction it builds.
        createAction();
        AppIndex.AppIndexApi.start(googleApiClient, indexingAction);

        logContentViewInFirebase();
        logContentViewInAnswers();
    }

    @Override
    protected void onStart() {
        super.onStart();

        googleApiClient.connect();
    }

    @SuppressLint("GoogleAppIndexingApiWarning")
    @Override
    protected void onStop() {
        // indexingAction stays null if no build ever loaded, so end is skipped in that case.
        if (indexingAction != null) {
            AppIndex.AppIndexApi.end(googleApiClient, indexingAction);
        }

        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onRetry() {
        loadBuild();
    }

    private final View.OnClickListener onShareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Taps before a successful load do nothing.
            if (heroBuild != null) {

                // The share is logged before the chooser opens; the shared text is built from the
                // build name and its web URL.
                AnalyticsUtil.logShare(HeroBuildActivity.this, "hero_build", heroBuild.getName(), String.valueOf(heroBuild.getId()));

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Constants.getShareText(heroBuild.getName(), Constants.getHeroBuildUrl(heroBuild.getId())));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.title_share)));
            }
        }
    };

    /**
     * Two fragments are created up front from the loaded build, in the same order as the titles in
     * getPageTitle.
     */
    private class BuildPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>(2);

        public BuildPagerAdapter() {
            super(getSupportFragmentManager());

            fragments.add(AbilityBuildsFragment.newInstance(heroBuild));
            fragments.add(ItemBuildsFragment.newInstance(heroBuild));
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
                    title = getString(R.string.title_builds_tab_abilities);
                    break;
                case 1:
                    title = getString(R.string.title_builds_tab_items);
                    break;
                default:
                    // Only positions 0 and 1 exist, one for each fragment.
                    throw new IllegalArgumentException("Invalid position: " + position);
            }
            return title;
        }
    }
}
