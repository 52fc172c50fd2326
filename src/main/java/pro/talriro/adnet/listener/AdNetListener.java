/*
 * Callback pair reporting that SDK initialization succeeded, or failed with a message.
 */
package pro.talriro.adnet.listener;

public interface AdNetListener {
    void onInitialized();

    void onInitializationFailed(String error);
}
