/*
 * Shows the item catalogue from the API in a two-column grid, with typed and spoken search.
 * loadItems runs from onViewCreated and again from onRetry; its success callback creates the
 * ItemsAdapter that every search path depends on. Until then itemsAdapter is null and both
 * filterItems and startVoiceSearch return without acting. Voice results arrive in
 * onActivityResult, and the first variant that names an item opens ItemActivity. Successful text
 * filters are recorded as search events with content type "item" in Firebase Analytics and
 * Answers.
 */
package com.fg.dota.ui.fragment.item;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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
import com.fg.dota.api.model.item.Item;
import com.fg.dota.ui.activity.item.ItemActivity;
import com.fg.dota.ui.adapter.item.ItemsAdapter;
import com.fg.dota.ui.fragment.BaseApiFragment;
import com.fg.dota.util.Transliterator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemsFragment extends BaseApiFragment {

    public static final String TAG = ItemsFragment.class.getSimpleName();

    /**
     * Identifies the speech-recognition reply in onActivityResult; it only has to be unique among
     * this fragment's own requests.
     */
    private static final int REQUEST_CODE_VOICE_SEARCH = 1;

    private OnItemClickListener onItemClickListener;

    /**
     * Set only inside the success callback of loadItems, and replaced on each later successful
     * load.
     */
    private ItemsAdapter itemsAdapter;
    private RecyclerView itemsRv;

    public static ItemsFragment newInstance() {
        return new ItemsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for the framework to call onCreateOptionsMenu and show the search and
        // voice-search actions.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.items, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();

        // Submit and each text change both run the same filter, so the grid updates while the user
        // types.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterItems(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterItems(newText);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True by default so a voice-search tap counts as consumed; unknown items fall through to
        // the superclass.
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

    private void filterItems(String query) {
        if (itemsAdapter != null) {
            // The match count from the adapter selects the state: zero shows the empty state
            // without logging, anything above zero shows the loaded state and records the raw,
            // untrimmed query. Normalising first means "  Blink " is matched as "blink".
            final int resultsCount = itemsAdapter.filter(Transliterator.transliterate(query.trim().toLowerCase()));
            itemsAdapter.notifyDataSetChanged();

            if (resultsCount > 0) {
                onLoaded();
                logSearchEventInFirebase(query);
                logSearchEventInAnswers(query);
            } else {
                onEmpty();
            }
        }
    }

    private void startVoiceSearch() {
        if (itemsAdapter != null) {
            final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // Launches only when some activity can handle speech recognition; if none can, or the
            // launch still throws ActivityNotFoundException, nothing happens.
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                try {
                    startActivityForResult(intent, REQUEST_CODE_VOICE_SEARCH);
                } catch (ActivityNotFoundException ignored) {}
            }
        }
    }

    private void logSearchEventInFirebase(String searchQuery) {
        final Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SEARCH_TERM, searchQuery);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "item");

        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SEARCH, params);
    }

    private void logSearchEventInAnswers(String searchQuery) {
        Answers.getInstance().logSearch(new SearchEvent()
            .putQuery(searchQuery)
            .putCustomAttribute(FirebaseAnalytics.Param.CONTENT_TYPE, "item"));
    }

    /**
     * Checks each spoken variant in order and stops at the first match; with variants ["x", "y"]
     * where only "y" matches, "x" is tried and rejected before ItemActivity opens for "y". No
     * match across the whole list shows the failure Snackbar.
     */
    private void findItemAfterVoiceSearch(List<String> nameVariants) {
        boolean itemFound = false;

        for (String name : nameVariants) {
            final Item item = itemsAdapter.findItemByName(Transliterator.transliterate(name.trim().toLowerCase()));
            if (item != null) {
                itemFound = true;
                startActivity(ItemActivity.createIntent(getContext(), item.getKeyName()));
                break;
            }
        }

        if (!itemFound) {
            Snackbar.make(itemsRv, R.string.error_speech_recognition_failed, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes are ignored here. A non-OK result, a null result list or an empty
        // one all show the same failure message.
        if (requestCode == REQUEST_CODE_VOICE_SEARCH) {
            if (resultCode == Activity.RESULT_OK) {
                final List<String> nameVariants = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (nameVariants != null && !nameVariants.isEmpty()) {
                    findItemAfterVoiceSearch(nameVariants);
                } else {
                    Snackbar.make(itemsRv, R.string.error_speech_recognition_failed, Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(itemsRv, R.string.error_speech_recognition_failed, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_items, container, false);

        itemsRv = (RecyclerView) view.findViewById(R.id.items_rv);
        // Two items per row, unlike the single-column hero list.
        itemsRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        itemsRv.setHasFixedSize(true);

        setupBaseViews(view, itemsRv);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadItems();
    }

    private void loadItems() {
        // The loading state is set before enqueueing so the callbacks can replace it.
        onLoading();

        api.getItems().enqueue(new Callback<List<Item>>() {
            @Override
            public void onResponse(Call<List<Item>> call, Response<List<Item>> response) {
                if (response.isSuccessful()) {
                    itemsAdapter = new ItemsAdapter(onItemClickListener, response.body());
                    itemsRv.setAdapter(itemsAdapter);

                    // On success the loaded state is entered whatever the size of the returned
                    // list.
                    onLoaded();
                } else {
                    // The HTTP status of a non-2xx response goes to onError; network failures
                    // below call onError without a code.
                    onError(response.code());
                }
            }

            @Override
            public void onFailure(Call<List<Item>> call, Throwable t) {
                onError();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting fails with ClassCastException unless the host implements OnItemClickListener and
        // is an AppCompatActivity.
        onItemClickListener = (OnItemClickListener) context;
        ((AppCompatActivity) context).setTitle(R.string.title_screen_items);
    }

    @Override
    public void onDetach() {
        onItemClickListener = null;
        super.onDetach();
    }

    @Override
    public void onRetry() {
        // Repeats the whole request, so a successful retry builds a new adapter.
        loadItems();
    }

    /**
     * Implemented by the host activity and handed to each ItemsAdapter that loadItems builds.
     */
    public interface OnItemClickListener {
        void onItemClick(Item item);
    }
}
