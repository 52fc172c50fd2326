/*
 * Selects which host Api.getHost uses. PRODUCTION is both the default and the fallback.
 */
package pro.talriro.adnet.api;

public enum ServerType {
    PRODUCTION,
    @SuppressWarnings("unused")
    DEV,
    @SuppressWarnings("unused")
    LOCAL
}
