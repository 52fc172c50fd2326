/*
 * Gson-mapped answer choice; the JSON "is_valid" flag decides whether checkAnswer accepts it.
 */
package com.fg.dota.engine.model;

import com.google.gson.annotations.SerializedName;

public class Answer {

    private String text;

    @SerializedName("is_valid")
    private boolean isValid;

    public String getText() {
        return text;
    }

    public boolean isValid() {
        return isValid;
    }
}
