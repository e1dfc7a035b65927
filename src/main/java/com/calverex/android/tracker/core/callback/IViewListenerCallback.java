/*
 * Declares one method for each widget listener whose events are relayed, using the framework
 * listeners' own signatures. An implementer has to define all thirteen, because none has a default
 * body.
 */
package com.calverex.android.tracker.core.callback;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;

/**
 * A listener that ViewTrackerAgent hands each view event on to, after the event tracker has
 * recorded it; listeners are kept by TrackViewListenerManager.
 */
public interface IViewListenerCallback {
    void onClick(View v);

    void onLongClick(View v);

    void onCheckedChanged(CompoundButton buttonView, boolean isChecked);

    void onCheckedChanged(RadioGroup group, int checkedId);

    /**
     * An overload of onClick told apart by its parameters: this one is a dialog button, where
     * which is the button or item index.
     */
    void onClick(DialogInterface dialog, int which);

    void onItemClick(AdapterView<?> parent, View view, int position, long id);

    /**
     * Returns a boolean like the framework's expandable-list listener, where true means the click
     * was handled.
     */
    boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id);

    boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id);

    void onItemSelected(AdapterView<?> parent, View view, int position, long id);

    /**
     * As with the framework's long-click listener, true consumes the long click.
     */
    boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);

    void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);

    /**
     * Mirrors TextWatcher.onTextChanged: count characters starting at start replaced before old
     * ones.
     */
    void onTextChanged(CharSequence s, int start, int before, int count);

    void onStopTrackingTouch(SeekBar seekBar);
}
