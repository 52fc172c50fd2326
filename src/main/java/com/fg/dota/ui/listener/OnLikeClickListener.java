package com.fg.dota.ui.listener;

public interface OnLikeClickListener {
    /**
     * Passes the like state, the target id and its count.
     */
    void onLikeClick(boolean isLiked, String id, long count);
}
