/*
 * Shows a vertical list of live Twitch streams fetched for the user's chosen language, with the
 * base class's loading and error states and a retry. The host activity must implement
 * OnTwitchStreamClickListener and be an AppCompatActivity: onAttach casts it to both, keeps the
 * listener and sets the screen title. onCreateView hands that listener to the adapter,
 * onViewCreated sends the first request, and onRetry sends it again.
 */
package com.fg.dota.ui.fragment.twitch;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fg.dota.R;
import com.fg.dota.api.model.twitch.TwitchStream;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.adapter.TwitchAdapter;
import com.fg.dota.ui.fragment.BaseApiFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TwitchFragment extends BaseApiFragment {

    public static final String TAG = TwitchFragment.class.getSimpleName();

    /**
     * Implemented by the host activity; the adapter reports the tapped stream through it.
     */
    public interface OnTwitchStreamClickListener {
        void onTwitchStreamClick(TwitchStream twitchStream);
    }

    private TwitchAdapter twitchAdapter;

    private OnTwitchStreamClickListener onTwitchStreamClickListener;

    public static TwitchFragment newInstance() {
        return new TwitchFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_twitch, container, false);
        RecyclerView streamsRv = (RecyclerView) view.findViewById(R.id.streams_rv);
        streamsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The listener is already set here because onAttach runs before onCreateView.
        twitchAdapter = new TwitchAdapter(onTwitchStreamClickListener);
        streamsRv.setAdapter(twitchAdapter);
        setupBaseViews(view, streamsRv);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadStreams();
    }

    private void loadStreams() {
        // Puts the base class into its loading state before the request; each outcome below ends
        // it with onLoaded or onError.
        onLoading();

        final Call<List<TwitchStream>> call =
                api.getTwitchStreams(Preferences.getInstance().getLanguage());

        call.enqueue(new Callback<List<TwitchStream>>() {
            @Override
            public void onResponse(Call<List<TwitchStream>> call, Response<List<TwitchStream>> response) {
                // Retrofit delivers non-2xx responses to onResponse too, so success is checked
                // here; the HTTP code goes to onError, while network or parse failures arrive in
                // onFailure with no code.
                if (response.isSuccessful()) {
                    twitchAdapter.setTwitchStreams(response.body());
                    twitchAdapter.notifyDataSetChanged();
                    onLoaded();
                } else {
                    onError(response.code());
                }
            }

            @Override
            public void onFailure(Call<List<TwitchStream>> call, Throwable t) {
                onError();
            }
        });
    }

    @Override
    public void onRetry() {
        loadStreams();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement the listener interface.
        onTwitchStreamClickListener = (OnTwitchStreamClickListener) context;

        ((AppCompatActivity) context).setTitle(R.string.title_screen_twitch);
    }

    @Override
    public void onDetach() {
        // Cleared on detach so the fragment keeps no reference to the old activity.
        onTwitchStreamClickListener = null;
        super.onDetach();
    }
}
