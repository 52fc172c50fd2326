/*
 * Feed entry wrapping an ad, with its item type fixed to AD.
 */
package com.fg.dota.model.feed;

import pro.talriro.adnet.api.response.model.Ad;

public class FeedAd extends FeedItem {

    private final Ad ad;

    public FeedAd(Ad ad) {
        this.itemType = ItemType.AD;
        this.ad = ad;
    }

    public Ad getAd() {
        return ad;
    }
}
