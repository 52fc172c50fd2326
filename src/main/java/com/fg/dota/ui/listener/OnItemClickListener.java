package com.fg.dota.ui.listener;

import com.fg.dota.api.model.item.Item;

/**
 * Listener when user clicks on item.
 */
public interface OnItemClickListener {
    /**
     * Receives the clicked item model, not its key name.
     */
    void onItemClick(Item item);
}
