/*
 * Targeting rule that names an app package and carries an installed flag, both read as required
 * fields. A JSON error is logged and rethrown as ParsingException, which fails the enclosing Ad.
 */
package pro.talriro.adnet.api.response.model;

import org.json.JSONException;
import org.json.JSONObject;

import pro.talriro.adnet.api.exception.ParsingException;
import pro.talriro.adnet.util.Logger;

public class LocalAppTargeting {

    private String packageName;

    private boolean isInstalled;

    public LocalAppTargeting(JSONObject jsonObject) throws ParsingException {
        try {
            packageName = jsonObject.getString("package_name");
            // org.json's getBoolean accepts a JSON boolean or the strings true or false in any
            // case; any other value fails the parse.
            isInstalled = jsonObject.getBoolean("installed");
        } catch (JSONException e) {
            Logger.e(LocalAppTargeting.class, "Failed to parse: " + e.getMessage());
            throw new ParsingException(e.getMessage());
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isInstalled() {
        return isInstalled;
    }
}
