/*
 * Lists heroes fetched from the API and lets the user narrow the list by typed or spoken name.
 * onViewCreated and onRetry both call loadHeroes, which enqueues the request and, on success,
 * builds a HeroesAdapter and moves to the inherited loaded, empty or error state. heroesAdapter
 * stays null until that first successful response, so text filtering and voice search do nothing
 * before then. A spoken name goes out through startActivityForResult, comes back in
 * onActivityResult and, if any variant names a hero, opens HeroActivity. Each filter that matches
 * something is logged as a search to Firebase Analytics and Answers.
 */
package com.fg.dota.ui.fragment.hero;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
import com.fg.dota.R;
import com.fg.dota.api.model.hero.Hero;
import com.fg.dota.ui.activity.hero.HeroActivity;
import com.fg.dota.ui.adapter.hero.HeroesAdapter;
import com.fg.dota.ui.fragment.BaseApiFragment;
import com.fg.dota.util.Transliterator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeroesFragment extends BaseApiFragment {

    public static final String TAG = HeroesFragment.class.getSimpleName();

    /**
     * Matched in onActivityResult to pick out the reply to the speech request made by
     * startVoiceSearch.
     */
    private static final int REQUEST_CODE_VOICE_SEARCH = 1;

    private OnHeroClickListener onHeroClickListener;

    private RecyclerView heroesRv;
    /**
     * Null until loadHeroes gets a successful response; findHeroAfterVoiceSearch can use it
     * without a check because voice search only starts once it is set.
     */
    private HeroesAdapter heroesAdapter;

    public static HeroesFragment newInstance() {
        return new HeroesFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls onCreateOptionsMenu, so the search and
        // voice-search actions would not appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_heroes, container, false);

        heroesRv = (RecyclerView) view.findViewById(R.id.heroes_rv);
        heroesRv.setLayoutManager(new LinearLayoutManager(getContext()));
        heroesRv.setHasFixedSize(true);

        setupBaseViews(view, heroesRv);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.heroes, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();

        // Filtering runs on every text change as well as on submit, so clearing the field
        // re-filters with the emptied text.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterHeroes(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterHeroes(newText);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so the voice-search case reports the tap as handled; every other item
        // defers to the superclass result.
        boolean processed = true;

        switch (item.getItemId()) {
            case R.id.voice_search:
                startVoiceSearch();
                break;
            default:
                processed = super.onOptionsItemSelected(item);
                break;
        }

        return processed;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadHeroes();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnHeroClickListener and be an AppCompatActivity, otherwise these
        // casts throw ClassCastException.
        onHeroClickListener = (OnHeroClickListener) context;
        ((AppCompatActivity) context).setTitle(R.string.title_screen_heroes);
    }

    @Override
    public void onDetach() {
        onHeroClickListener = null;
        super.onDetach();
    }

    @Override
    public void onRetry() {
        loadHeroes();
    }

    private void filterHeroes(String query) {
        if (heroesAdapter != null) {
            // The query is trimmed and lowercased before transliteration, so " Axe " is passed on
            // as "axe", while the analytics calls below get the raw text. The returned match count
            // decides between the loaded and empty states, and a zero count logs nothing.
            final int resultsCount = heroesAdapter.filter(Transliterator.transliterate(query.trim().toLowerCase()));
            heroesAdapter.notifyDataSetChanged();

            if (resultsCount > 0) {
                onLoaded();
                logSearchEventInFirebase(query);
                logSearchEventInAnswers(query);
            } else {
                onEmpty();
            }
        }
    }

    private void loadHeroes() {
        // Entered before the request; each callback below then calls onEmpty, onLoaded or onError.
        onLoading();

        api.getHeroes().enqueue(new Callback<List<Hero>>() {
            @Override
            public void onResponse(Call<List<Hero>> call, Response<List<Hero>> response) {
                if (response.isSuccessful()) {
                    // A fresh adapter is created on each successful load, including one triggered
                    // by onRetry.
                    heroesAdapter = new HeroesAdapter(onHeroClickListener, response.body());
                    heroesRv.setAdapter(heroesAdapter);

                    if (response.body().isEmpty()) {
                        onEmpty();
                    } else {
                        onLoaded();
                    }
                } else {
                    // A non-2xx HTTP reply passes its status code to onError, while a transport
                    // failure in onFailure calls onError with no code.
                    onError(response.code());
                }
            }

            @Override
            public void onFailure(Call<List<Hero>> call, Throwable t) {
                onError();
            }
        });
    }

    private void startVoiceSearch() {
        if (heroesAdapter != null) {
            // Asks for free-form speech. resolveActivity returns null when no recogniser is
            // installed, and the catch covers a launch that still fails; either way the tap does
            // nothing.
            final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                try {
                    startActivityForResult(intent, REQUEST_CODE_VOICE_SEARCH);
                } catch (ActivityNotFoundException ignored) {}
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled recognition, an empty result list and a list with no matching name all end
        // in the same Snackbar.
        if (requestCode == REQUEST_CODE_VOICE_SEARCH) {
            if (resultCode == Activity.RESULT_OK) {
                final List<String> nameVariants = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (nameVariants != null && !nameVariants.isEmpty()) {
                    findHeroAfterVoiceSearch(nameVariants);
                } else {
                    Snackbar.make(heroesRv, R.string.error_speech_recognition_failed, Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(heroesRv, R.string.error_speech_recognition_failed, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    private void logSearchEventInFirebase(String searchQuery) {
        final Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SEARCH_TERM, searchQuery);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "hero");

        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SEARCH, params);
    }

    private void logSearchEventInAnswers(String searchQuery) {
        Answers.getInstance().logSearch(new SearchEvent()
            .putQuery(searchQuery)
            .putCustomAttribute(FirebaseAnalytics.Param.CONTENT_TYPE, "hero"));
    }

    /**
     * Variants are tried in the recogniser's order and the first one the adapter resolves opens
     * HeroActivity by key name; if the second of three variants matches, the third is never looked
     * up.
     */
    private void findHeroAfterVoiceSearch(List<String> nameVariants) {
        boolean heroFound = false;

        for (String name : nameVariants) {
            final Hero hero = heroesAdapter.findHeroByName(Transliterator.transliterate(name.trim().toLowerCase()));
            if (hero != null) {
                heroFound = true;
                startActivity(HeroActivity.createIntent(getContext(), hero.getKeyName()));
                break;
            }
        }

        if (!heroFound) {
            Snackbar.make(heroesRv, R.string.error_speech_recognition_failed, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Implemented by the host activity and passed into each HeroesAdapter that loadHeroes creates.
     */
    public interface OnHeroClickListener {
        void onHeroClick(Hero hero);
    }
}
