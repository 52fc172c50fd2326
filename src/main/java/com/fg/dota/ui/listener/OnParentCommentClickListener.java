/*
 * Reports a tap on a parent comment by its list position.
 */
package com.fg.dota.ui.listener;

public interface OnParentCommentClickListener {
    void onParentCommentClick(int position);
}
