/*
 * Single-method contract a view implements to gate the pull gesture.
 */
package com.tuya.smart.homepage.view.classic.fragment;

public interface IPullView {

    /**
     * 返回是否允许下拉刷新
     */
    boolean isPullEnabled();

}
