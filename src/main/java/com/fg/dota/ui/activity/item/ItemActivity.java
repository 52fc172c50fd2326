/*
 * Shows the details of one game item fetched from the API by its key name. onCreate binds the
 * views and takes the key from a VIEW intent's URI, or else from an extra; if neither is present
 * it finishes. loadItem then requests the item in the preferred language. On success, onItemLoaded
 * fills the header images, text fields and a clickable component list. It also starts an app
 * indexing action on googleApiClient and logs the view to two analytics services. onStop ends
 * indexing only once that action exists, and onRetry repeats the request.
 */
package com.fg.dota.ui.activity.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.fg.dota.R;
import com.fg.dota.api.Constants;
import com.fg.dota.api.model.item.Item;
import com.fg.dota.databinding.ViewItemItemBinding;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.activity.BaseApiActivity;
import com.fg.dota.ui.adapter.item.ItemsAdapter;
import com.fg.dota.util.AnalyticsUtil;
import com.fg.dota.util.CircleTransform;
import com.fg.dota.util.Logger;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemActivity extends BaseApiActivity {

    /**
     * Extra key written by createIntent and read in onCreate when the activity was not opened from
     * a deep link.
     */
    private static final String EXTRA_KEY_NAME = "key_name";

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ImageView blurImageIv;
    private ImageView imageIv;
    private TextView nameTv;
    private TextView costTv;
    private TextView attribTv;
    private TextView descriptionTv;
    private TextView notesTv;
    private TextView loreTv;
    private LinearLayout componentsLl;

    /**
     * Identifies the item for the API call, the image URLs, the share text and the indexing URIs.
     */
    private String keyName;

    /**
     * Stays null until a successful response, so the share button does nothing when tapped before
     * loading ends.
     */
    private Item item = null;

    /**
     * Built by createAction only after a successful load; if loading never succeeds it stays null,
     * which is why onStop checks it.
     */
    private Action indexingAction;

    /**
     * Picasso holds a Target only weakly, so the header's target is kept here while it loads.
     */
    private Target blurTarget;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both clients are created before the views, since onStart connects googleApiClient and
        // onItemLoaded logs through firebaseAnalytics.
        createGoogleApiClient();
        createFirebaseAnalytics();

        setContentView(R.layout.activity_item);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // A transparent expanded title hides the name while the header is open, so the title
        // appears only as the toolbar collapses.
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        blurImageIv = (ImageView) findViewById(R.id.blur_image_iv);
        imageIv = (ImageView) findViewById(R.id.image_iv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        costTv = (TextView) findViewById(R.id.cost_tv);
        attribTv = (TextView) findViewById(R.id.attrib_tv);
        descriptionTv = (TextView) findViewById(R.id.description_tv);
        notesTv = (TextView) findViewById(R.id.notes_tv);
        loreTv = (TextView) findViewById(R.id.lore_tv);
        componentsLl = (LinearLayout) findViewById(R.id.components_ll);

        findViewById(R.id.share_fab).setOnClickListener(onShareClickListener);

        setupBaseViews(findViewById(R.id.container), findViewById(R.id.container_layout));

        // A VIEW intent with a URI wins: a URI ending in /items/blink gives the key "blink".
        Uri data = getIntent().getData();
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && data != null) {
            keyName = data.getLastPathSegment();
        }

        // Without a URI key or an extra there is nothing to load, so the activity finishes and
        // returns before loadItem could run with a null key.
        if (keyName == null) {
            if (getIntent().hasExtra(EXTRA_KEY_NAME)) {
                keyName = getIntent().getStringExtra(EXTRA_KEY_NAME);
            } else {
                finish();
                return;
            }
        }

        loadItem();
    }

    /**
     * Reads item, so it may only run after a successful load, as onItemLoaded ensures.
     */
    private void logContentViewInFirebase() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.getKeyName());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getName());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "item");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    private void logContentViewInAnswers() {
        Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentId(item.getKeyName())
                        .putContentName(item.getName())
                        .putContentType("item")
        );
    }

    /**
     * The Thing is identified by the item's web URL and an app URI built from the key, then
     * wrapped in a completed VIEW action; this must run before AppIndexApi.start reads
     * indexingAction.
     */
    private void createAction() {
        Thing object = new Thing.Builder()
                .setName(item.getName())
                .setDescription(item.getName())
                .setId(Constants.getItemUrl(item.getKeyName()))
                .setUrl(Uri.parse("android-app://to.dota.android/items/" + item.getKeyName()))
                .build();

        indexingAction = new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The toolbar's home arrow closes this screen; any other menu id is left to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Also used by fillComponents to open a component item in a new instance of this screen.
     */
    public static Intent createIntent(Context context, String keyName) {
        Intent intent = new Intent(context, ItemActivity.class);
        intent.putExtra(EXTRA_KEY_NAME, keyName);
        return intent;
    }

    /**
     * Shows the loading state, then sends an asynchronous request. A non-2xx response reports its
     * HTTP code to onError, and a network failure calls onError with no code.
     */
    private void loadItem() {
        onLoading();
        api.getItem(keyName, Preferences.getInstance().getLanguage()).enqueue(new Callback<Item>() {
            @Override
            public void onResponse(Call<Item> call, Response<Item> response) {
                if (response.isSuccessful()) {
                    // The field is set before onItemLoaded because every later step, including the
                    // share listener, reads it.
                    item = response.body();
                    onItemLoaded();
                    onLoaded();
                } else {
                    onError(response.code());
                }
            }

            @Override
            public void onFailure(Call<Item> call, Throwable t) {
                onError();
            }
        });
    }

    @SuppressLint("GoogleAppIndexingApiWarning")
    private void onItemLoaded() {
        // The same asset image is loaded twice: once into the field target for the blurred
        // background, and once through CircleTransform into the round icon.
        Picasso.with(this)
                .load(Constants.getItemImageUrlFromAssets(item.getKeyName()))
                .into(blurTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Fades the background from 0 to 1 over 300 ms. The fill flags keep the
                        // view transparent before the animation starts and opaque after it ends.
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                        alphaAnimation.setDuration(300);
                        alphaAnimation.setFillBefore(true);
                        alphaAnimation.setFillAfter(true);
                        blurImageIv.startAnimation(alphaAnimation);
                        // ScriptIntrinsicBlur needs API 17, so on older devices the background
                        // view only runs the animation and receives no bitmap.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            blurImageIv.setImageBitmap(applyBlur(bitmap));
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        Logger.e(ItemActivity.class, "Failed to load drawable!");
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });

        Picasso.with(this)
                .load(Constants.getItemImageUrlFromAssets(item.getKeyName()))
                .transform(new CircleTransform())
                .into(imageIv);
        collapsingToolbarLayout.setTitle(item.getName());
        nameTv.setText(item.getName());

        // A cost of 0 hides the field; a cost of 2250 is shown as the text "2250".
        if (item.getCost() != 0) {
            costTv.setVisibility(View.VISIBLE);
            costTv.setText(String.valueOf(item.getCost()));
        } else {
            costTv.setVisibility(View.GONE);
        }

        attribTv.setText(item.getAttribWithBullets());

        // Empty or null description and notes are hidden rather than left as blank gaps.
        if (item.getDescription() != null && !item.getDescription().isEmpty()) {
            descriptionTv.setVisibility(View.VISIBLE);
            descriptionTv.setText(item.getDescription());
        } else {
            descriptionTv.setVisibility(View.GONE);
        }

        if (item.getNotes() != null && !item.getNotes().isEmpty()) {
            notesTv.setVisibility(View.VISIBLE);
            notesTv.setText(item.getNotesWithBullets());
        } else {
            notesTv.setVisibility(View.GONE);
        }

        loreTv.setText(item.getLore());

        // Component rows are built only when the item has components.
        if (item.getComponents() != null && !item.getComponents().isEmpty()) {
            fillComponents();
        }

        toolbar.setTitle(item.getName());

        createAction();

        // Uses the action built just above; googleApiClient was connected in onStart.
        AppIndex.AppIndexApi.start(googleApiClient, indexingAction);

        logContentViewInFirebase();
        logContentViewInAnswers();
    }

    /**
     * Returns a new bitmap of the same size and config and leaves the source untouched. It blurs
     * with radius 10 over 4-byte pixel elements, copies the result out and destroys the
     * RenderScript context after each call.
     */
    private Bitmap applyBlur(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        RenderScript rs = RenderScript.create(this);

        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation in = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_GRAPHICS_TEXTURE);
        Allocation out = Allocation.createFromBitmap(rs, output);
        intrinsicBlur.setRadius(10.0f);
        intrinsicBlur.setInput(in);
        intrinsicBlur.forEach(out);
        out.copyTo(output);

        rs.destroy();

        return output;
    }

    /**
     * Appends a recipe entry when the recipe cost is non-zero, then inflates one data-bound row
     * per component. Tapping a real item opens its own ItemActivity, while the recipe row ignores
     * taps.
     */
    private void fillComponents() {
        final List<Item> components = item.getComponents();
        if (item.getRecipeCost() != 0) {
            components.add(item.createRecipe(this));
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        // Clears earlier rows so the list is rebuilt rather than appended to.
        componentsLl.removeAllViews();

        for (Item component : components) {
            ViewItemItemBinding binding = ViewItemItemBinding.inflate(inflater, componentsLl, false);
            binding.setItem(component);
            binding.setHandlers(new ItemsAdapter.OnItemClickHandler() {
                @Override
                public void onItemClick(View view) {
                    if (!component.isRecipe()) {
                        startActivity(createIntent(ItemActivity.this, component.getKeyName()));
                    }
                }
            });
            componentsLl.addView(binding.getRoot());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    @Override
    @SuppressLint("GoogleAppIndexingApiWarning")
    protected void onStop() {
        // Indexing is ended before disconnecting, because AppIndexApi.end uses the still-connected
        // client.
        if (indexingAction != null) {
            AppIndex.AppIndexApi.end(googleApiClient, indexingAction);
        }
        googleApiClient.disconnect();
        super.onStop();
    }

    private final View.OnClickListener onShareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logs the share and sends plain text, built from the item name and its web URL,
            // through a system chooser.
            if (item != null) {
                AnalyticsUtil.logShare(ItemActivity.this, "item", item.getName(), item.getKeyName());
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Constants.getShareText(item.getName(), Constants.getItemUrl(item.getKeyName())));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.title_share)));
            }
        }
    };

    @Override
    public void onRetry() {
        // Retries with the same keyName resolved in onCreate.
        loadItem();
    }
}
