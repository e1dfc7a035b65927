/*
 * An item in the search list: a display name plus the strings that the search filter matches
 * against.
 */
package com.tuya.smart.uispecs.component.searchview;

public interface ISearchBean {
    String getShowName();
    /**
     * May return null; filter() then skips the item.
     */
    String[] getFilterName();
}
