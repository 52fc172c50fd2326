/*
 * Callback interface that is handed the exception when an operation fails.
 */
package pro.talriro.adnet.api.listener;

public interface FailListener {
    void onFail(Exception exception);
}
