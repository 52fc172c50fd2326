package com.fg.dota.api.model.hero.build;

import com.fg.dota.api.model.item.Item;

import java.util.List;

/**
 * A named set of items within a hero build, deserialized by Gson from the API.
 */
public class ItemBuild {

    private String name;

    private List<Item> items;

    public String getName() {
        return name;
    }

    public List<Item> getItems() {
        return items;
    }
}
