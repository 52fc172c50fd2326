/*
 * A minimal view of a replied-to comment: its key and its author only.
 */
package com.fg.dota.api.model.users;

public class ParentComment {

    private long pk;

    private UserProfile author;

    public long getPk() {
        return pk;
    }

    public UserProfile getAuthor() {
        return author;
    }
}
