/*
 * Callback that receives the list of loaded ads, or an error message on failure.
 */
package pro.talriro.adnet.listener;

import java.util.List;

import pro.talriro.adnet.api.response.model.Ad;

public interface AdsListener {
    void onAdsReady(List<Ad> ads);

    void onAdsFailed(String error);
}
