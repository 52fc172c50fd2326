/*
 * Base for feed entries tagged by itemType, which FeedAd sets to AD.
 */
package com.fg.dota.model.feed;

public abstract class FeedItem {

    public enum ItemType {
        ENTRY,
        AD
    }

    protected ItemType itemType;

    public ItemType getItemType() {
        return itemType;
    }
}
