// Stand-in for Google App Indexing (com.google.android.gms.appindexing.Action): what the user did
// with a Thing.
package com.google.android.gms.appindexing;

public final class Action {

    /**
     * These are plain words in this stub; App Indexing's constants are schema.org URIs for a view
     * action and a completed status.
     */
    public static final String TYPE_VIEW = "view";
    public static final String STATUS_TYPE_COMPLETED = "completed";

    private final String type;
    private final Thing object;
    private final String actionStatus;

    private Action(Builder builder) {
        type = builder.type;
        object = builder.object;
        actionStatus = builder.actionStatus;
    }

    public static final class Builder {
        private final String type;
        private Thing object;
        private String actionStatus;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(Thing object) {
            this.object = object;
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            this.actionStatus = actionStatus;
            return this;
        }

        public Action build() {
            return new Action(this);
        }
    }

    @Override
    public String toString() {
        return "Action{type=" + type + ", status=" + actionStatus + ", object=" + object + "}";
    }
}
