package com.calverex.smart.index.select.api;

/**
 * An option of the index select list: its key, the name shown, the letter of its index group and
 * the texts it is sorted and described by.
 */
public interface IThingOptionEntity {

    String getKey();

    String getDisplayName();

    String getIndexLetter();

    default String getSubTitle() {
        return null;
    }

    default String getDescription() {
        return getSubTitle();
    }

    default String getSortKey() {
        return null;
    }

    default String getSortText() {
        return getSortKey();
    }
}
