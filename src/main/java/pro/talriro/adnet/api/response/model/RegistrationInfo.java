/*
 * Parses a registration reply and keeps its required adnet_id string. Null input, invalid JSON or
 * a missing key ends in ParsingException after the error is logged.
 */
package pro.talriro.adnet.api.response.model;

import org.json.JSONException;
import org.json.JSONObject;

import pro.talriro.adnet.api.exception.ParsingException;
import pro.talriro.adnet.util.Logger;

public class RegistrationInfo {

    private String adNetId;

    public RegistrationInfo(String json) throws ParsingException {
        if (json == null) {
            throw new ParsingException("json == null");
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            adNetId = jsonObject.getString("adnet_id");
        } catch (JSONException e) {
            Logger.e(RegistrationInfo.class, "Failed to parse JSON: " + e.getMessage());
            throw new ParsingException(e.getMessage());
        }
    }

    public String getAdNetId() {
        return adNetId;
    }
}
