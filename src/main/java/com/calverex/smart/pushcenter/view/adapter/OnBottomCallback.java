/*
 * Callback pair through which a scrolling list reports whether it rests at its bottom.
 */
package com.calverex.smart.pushcenter.view.adapter;

public interface OnBottomCallback {
    public void onBottom();
    public void onOntBotton();
}
