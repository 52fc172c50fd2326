/*
 * Parses the reply to an impression report and keeps only its required numeric pk. Null input,
 * invalid JSON or a missing key ends in ParsingException after the error is logged.
 */
package pro.talriro.adnet.api.response.model;

import org.json.JSONException;
import org.json.JSONObject;

import pro.talriro.adnet.api.exception.ParsingException;
import pro.talriro.adnet.util.Logger;

public class ImpressionResponse {

    private long pk;

    public ImpressionResponse(String json) throws ParsingException {
        if (json == null) {
            throw new ParsingException("json == null");
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            pk = jsonObject.getLong("pk");
        } catch (JSONException e) {
            Logger.e(ImpressionResponse.class, "Failed to parse JSON: " + e.getMessage());
            throw new ParsingException(e.getMessage());
        }
    }

    public long getPk() {
        return pk;
    }
}
