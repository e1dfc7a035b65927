package com.calverex.smart.widget;

public interface IPageTitleHolder {
    /**
     * Returns the page title for the given position.
     */
    String getTitle(int position);
}
