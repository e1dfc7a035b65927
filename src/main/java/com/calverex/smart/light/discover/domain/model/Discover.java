package com.calverex.smart.light.discover.domain.model;

import java.util.List;

/**
 * One group of the discover page as the cloud answers it: the group's name and its entries.
 */
public class Discover {
    private String name;
    private List<Item> item;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Item> getItem() {
        return item;
    }

    public void setItem(List<Item> item) {
        this.item = item;
    }
}
