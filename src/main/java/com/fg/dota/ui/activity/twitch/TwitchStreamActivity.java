/*
 * Opens a single channel: the name travels as an intent extra from createIntent to onCreate. There
 * it becomes both the toolbar title and the argument from which Constants builds the page address.
 * The toolbar's up arrow finishes the activity.
 */
package com.fg.dota.ui.activity.twitch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fg.dota.R;
import com.fg.dota.api.Constants;

/**
 * Shows a Twitch channel's stream page in a WebView; the channel name is the title.
 */
public class TwitchStreamActivity extends AppCompatActivity {

    private static final String EXTRA_CHANNEL_NAME = "channel_name";

    /**
     * The channel name is the only extra, and onCreate reads nothing else.
     */
    public static Intent createIntent(Context context, String channelName) {
        Intent intent = new Intent(context, TwitchStreamActivity.class);
        intent.putExtra(EXTRA_CHANNEL_NAME, channelName);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitch_stream);

        String channelName = getIntent().getStringExtra(EXTRA_CHANNEL_NAME);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(channelName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView webView = (WebView) findViewById(R.id.web_view);
        // JavaScript is on for this page; the SuppressLint on onCreate silences the lint warning
        // about enabling it.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Constants.getTwitchStreamUrl(channelName));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
