/*
 * Parses the top-level ads response text into its key and an ordered list of entries. Each entry
 * is built with this response's key, so that key must be read before the array is walked. A
 * failure in any single entry aborts the whole parse with ParsingException, so there is never a
 * partial list.
 */
package pro.talriro.adnet.api.response.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pro.talriro.adnet.api.exception.ParsingException;
import pro.talriro.adnet.util.Logger;

public class AdsResponse {

    private long pk;

    private final List<AdResponseEntry> entries = new ArrayList<>();

    public AdsResponse(String json) throws ParsingException {
        if (json == null) {
            throw new ParsingException("json == null");
        }
        try {
            // Text that is not valid JSON throws JSONException here, which becomes
            // ParsingException below.
            JSONObject jsonObject = new JSONObject(json);

            pk = jsonObject.getLong("pk");

            JSONArray entriesArray = jsonObject.getJSONArray("entries");
            for (int i = 0; i < entriesArray.length(); i++) {
                AdResponseEntry entry = new AdResponseEntry(entriesArray.getJSONObject(i), pk);
                entries.add(entry);
            }
        } catch (JSONException e) {
            Logger.e(AdsResponse.class, "Failed to parse JSON: " + e.getMessage());
            throw new ParsingException(e.getMessage());
        }
    }

    public long getPk() {
        return pk;
    }

    /**
     * Returns the internal list, not a copy.
     */
    public List<AdResponseEntry> getEntries() {
        return entries;
    }

    /**
     * Builds a new list on each call, in entry order. Changing that list leaves the entries
     * untouched, but the Ad objects in it are shared with them.
     */
    public List<Ad> getAds() {
        List<Ad> ads = new ArrayList<>(entries.size());
        for (AdResponseEntry entry : entries) {
            ads.add(entry.getAd());
        }
        return ads;
    }
}
