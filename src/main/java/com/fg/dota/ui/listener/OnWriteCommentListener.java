/*
 * Reports a request to write a reply under the given parent comment id.
 */
package com.fg.dota.ui.listener;

public interface OnWriteCommentListener {
    void onWriteCommentClick(long parentCommentId);
}
