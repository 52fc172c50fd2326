/*
 * Parses one entry of an ads response: the entry's own key and its nested ad object. The entry key
 * is handed to the Ad as its responseEntryPk, and the outer response key is kept in responsePk. A
 * null object, or any JSON error logged and rethrown, ends in ParsingException.
 */
package pro.talriro.adnet.api.response.model;

import org.json.JSONException;
import org.json.JSONObject;

import pro.talriro.adnet.api.exception.ParsingException;
import pro.talriro.adnet.util.Logger;

public class AdResponseEntry {

    private long pk;

    private long responsePk;

    private Ad ad;

    public AdResponseEntry(JSONObject jsonObject, long responsePk) throws ParsingException {
        if (jsonObject == null) {
            throw new ParsingException("jsonObject == null");
        }
        this.responsePk = responsePk;
        try {
            pk = jsonObject.getLong("pk");
            // pk has to be read before the ad is built, because it is passed into the Ad
            // constructor.
            ad = new Ad(jsonObject.getJSONObject("ad"), pk);
        } catch (JSONException e) {
            Logger.e(AdResponseEntry.class, "Failed to parse JSON: " + e.getMessage());
            throw new ParsingException(e.getMessage());
        }
    }

    public long getPk() {
        return pk;
    }

    public Ad getAd() {
        return ad;
    }
}
