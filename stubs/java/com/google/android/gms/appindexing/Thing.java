// Stand-in for Google App Indexing (com.google.android.gms.appindexing.Thing): the page an
// indexing action is about.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Thing {

    private final String name;
    private final String description;
    private final String id;
    private final Uri url;

    private Thing(Builder builder) {
        name = builder.name;
        description = builder.description;
        id = builder.id;
        url = builder.url;
    }

    public static final class Builder {
        private String name;
        private String description;
        private String id;
        private Uri url;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setUrl(Uri url) {
            this.url = url;
            return this;
        }

        public Thing build() {
            return new Thing(this);
        }
    }

    @Override
    public String toString() {
        return "Thing{name=" + name + ", description=" + description + ", id=" + id + ", url=" + url + "}";
    }
}
