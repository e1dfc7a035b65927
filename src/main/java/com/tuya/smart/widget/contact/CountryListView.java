/*
 * A contact list whose index scroller has its overlay turned on, starts with no entry selected
 * (-1), and is hidden or shown at once to match the inherited autoHide flag.
 */
package com.tuya.smart.widget.contact;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ContactScroller;

public class CountryListView extends ContactListView {
    public CountryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void createScroller() {
        mScroller = new ContactScroller(getContext(), this);
        mScroller.setAutoHide(autoHide);
        mScroller.setOverlayEnabled(true);
        mScroller.setSelectedIndex(-1);
        if (autoHide) {
            mScroller.hide();
        } else {
            mScroller.show();
        }
    }

}
