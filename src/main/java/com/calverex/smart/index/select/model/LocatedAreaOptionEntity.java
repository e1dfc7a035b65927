package com.calverex.smart.index.select.model;

import com.calverex.smart.index.select.api.IThingOptionEntity;

/**
 * The located entry at the top of the index select list: the place found for the user (or, before
 * one is found, the text asking to locate), under its own section title.
 */
public class LocatedAreaOptionEntity implements IThingOptionEntity {

    private final String title;
    private final String subTitle;
    private final String displayName;
    private final String key;

    public LocatedAreaOptionEntity(String title, String subTitle, String displayName, String key) {
        this.title = title;
        this.subTitle = subTitle;
        this.displayName = displayName;
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    /** The located entry's section is headed by its title. */
    @Override
    public String getIndexLetter() {
        return title;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }
}
