/*
 * Quiz data read by Gson: a target item, a list of offered components, and a separate list read
 * from the "valid_components" key.
 */
package com.fg.dota.api.model.quiz;

import com.fg.dota.api.model.item.Item;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizProblem {

    private Item item;

    private List<Item> components;

    @SerializedName("valid_components")
    private List<Item> validComponents;

    public Item getItem() {
        return item;
    }

    public List<Item> getComponents() {
        return components;
    }

    public List<Item> getValidComponents() {
        return validComponents;
    }
}
