/*
 * Holds one ad parsed from a JSON object, along with the hooks that report its impressions and
 * clicks to the AdNet singleton. The constructor treats every field as required, so a missing or
 * mistyped key aborts the whole ad; the JSON error is logged and rethrown as ParsingException. The
 * ad keeps the key of the response entry that produced it. It also has an impression key that
 * starts at 0 and is assigned later through setImpressionPk.
 */
package pro.talriro.adnet.api.response.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pro.talriro.adnet.AdNet;
import pro.talriro.adnet.api.exception.ParsingException;
import pro.talriro.adnet.util.Logger;

public class Ad {

    private long pk;

    private String url;

    private AdType type;

    private String title;

    private String text;

    private String ctaText;

    private String iconUrl;

    private int iconWidth;

    private int iconHeight;

    private String imageUrl;

    private int imageWidth;

    private int imageHeight;

    /**
     * Key of the response entry that delivered this ad, passed in by AdResponseEntry rather than
     * read from the ad JSON.
     */
    private long responseEntryPk;

    /**
     * 0 means no impression key has been assigned yet.
     */
    private long impressionPk = 0;

    private final List<LocalAppTargeting> localAppTargetings = new ArrayList<>();

    public Ad(JSONObject jsonObject, long responseEntryPk) throws ParsingException {
        if (jsonObject == null) {
            throw new ParsingException("jsonObject == null");
        }
        this.responseEntryPk = responseEntryPk;
        try {
            pk = jsonObject.getLong("pk");
            url = jsonObject.getString("url");
            // Upper-casing uses Locale.US so that locale-specific case rules, such as the Turkish
            // dotted i, cannot change the enum name; for example "native" becomes NATIVE.
            type = AdType.valueOf(jsonObject.getString("type").toUpperCase(Locale.US));
            title = jsonObject.getString("title");
            text = jsonObject.getString("text");
            ctaText = jsonObject.getString("cta_text");
            iconUrl = jsonObject.getString("icon");
            iconWidth = jsonObject.getInt("icon_width");
            iconHeight = jsonObject.getInt("icon_height");
            imageUrl = jsonObject.getString("image");
            imageWidth = jsonObject.getInt("image_width");
            imageHeight = jsonObject.getInt("image_height");
            // The targeting array is required. An empty array gives an empty list, and one bad
            // element fails the whole ad through the ParsingException thrown by LocalAppTargeting.
            JSONArray targetingsArray = jsonObject.getJSONArray("local_app_targetings");
            for (int i = 0; i < targetingsArray.length(); i++) {
                localAppTargetings.add(new LocalAppTargeting(targetingsArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Logger.e(Ad.class, "Failed to parse JSON: " + e.getMessage());
            throw new ParsingException(e.getMessage());
        }
    }

    public long getPk() {
        return pk;
    }

    public String getUrl() {
        return url;
    }

    public AdType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public long getResponseEntryPk() {
        return responseEntryPk;
    }

    public long getImpressionPk() {
        return impressionPk;
    }

    public void setImpressionPk(long impressionPk) {
        this.impressionPk = impressionPk;
    }

    /**
     * Returns the internal list itself, so changes made by a caller alter this ad's targetings.
     */
    public List<LocalAppTargeting> getLocalAppTargetings() {
        return localAppTargetings;
    }

    /**
     * Call this when the ad is shown. Every call hands this ad to AdNet's impression notifier, and
     * nothing here filters out repeats.
     */
    public void onBind() {
        // Track impression
        AdNet.getInstance().notifyAdImpression(this);
    }

    /**
     * A null context does nothing at all, not even the click report. Otherwise the click is
     * reported first, and then the ad URL is opened with a VIEW intent.
     */
    public void onClick(Context context) {
        if (context != null) {
            // Track click
            AdNet.getInstance().notifyAdClick(this);

            // Open link
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        }
    }

    /**
     * Ad formats that the type field must name, compared after upper-casing.
     */
    public enum AdType {
        BANNER, NATIVE, INTERSTITIAL;
    }
}
