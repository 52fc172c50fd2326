package com.fg.dota.ui.listener;

public interface OnLikeClickListener {
    /**
     * Passes the new like state, the content type and the liked object's pk.
     */
    void onLikeClick(boolean isLiked, String type, long pk);
}
