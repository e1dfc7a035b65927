package com.tuya.smart.panel.base.view.horizontalPage;

/**
 * The horizontal paging of a list of pages. The device's panel "more" page holds one but pages
 * nothing with it, so it has no members.
 */
public class PagingScrollHelper {
}
