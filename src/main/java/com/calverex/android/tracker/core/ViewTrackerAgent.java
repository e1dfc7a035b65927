/*
 * Static entry points that mirror Android listener callbacks (view clicks, long clicks, dialog
 * buttons, list and expandable-list items, checked changes, rating, text, seek bar, image URIs) so
 * each event can be seen in one place. Most click-style handlers first record the event through
 * the ViewEventTracker singleton, then pass the same arguments to every callback held by
 * TrackViewListenerManager. Checked, rating, text and seek-bar events are only forwarded, and
 * image URIs are only recorded. No state is kept here; the only order that matters is
 * record-then-forward inside each method.
 */
package com.calverex.android.tracker.core;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;

import androidx.annotation.Keep;

import com.calverex.android.tracker.core.callback.IViewListenerCallback;
import com.calverex.android.tracker.core.callback.TrackViewListenerManager;

@Keep
public class ViewTrackerAgent {

    /**
     * Recording happens before any callback runs, so a callback that throws stops the callbacks
     * after it but never the recording.
     */
    public static void onClick(View v) {
        ViewEventTracker.getInstance().trackClick(v);
        if (!TrackViewListenerManager.getInstance().getListeners().isEmpty()) {
            for (IViewListenerCallback listener : TrackViewListenerManager.getInstance().getListeners()) {
                listener.onClick(v);
            }
        }
    }

    public static void onLongClick(View v) {
        ViewEventTracker.getInstance().trackLongClick(v);
        if (!TrackViewListenerManager.getInstance().getListeners().isEmpty()) {
            for (IViewListenerCallback listener : TrackViewListenerManager.getInstance().getListeners()) {
                listener.onLongClick(v);
            }
        }
    }

    /**
     * Forward only: no ViewEventTracker call is made, so checked changes reach callbacks but are
     * not recorded here.
     */
    public static void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!TrackViewListenerManager.getInstance().getListeners().isEmpty()) {
            for (IViewListenerCallback listener : TrackViewListenerManager.getInstance().getListeners()) {
                listener.onCheckedChanged(buttonView, isChecked);
            }
        }
    }

    public static void onCheckedChanged(RadioGroup group, int checkedId) {
        if (!TrackViewListenerManager.getInstance().getListeners().isEmpty()) {
            for (IViewListenerCallback listener : TrackViewListenerManager.getInstance().getListeners()) {
                listener.onCheckedChanged(group, checkedId);
            }
        }
    }

    /**
     * The dialog and its button code are recorded together, then handed to the callbacks' dialog
     * overload of onClick.
     */
    public static void onClick(DialogInterface dialog, int which) {
        ViewEventTracker.getInstance().trackDialogClick(dialog, which);
        if (!TrackViewListenerManager.getInstance().getListeners().isEmpty()) {
            for (IViewListenerCallback listener : TrackViewListenerManager.getInstance().getListeners()) {
                listener.onClick(dialog, which);
            }
        }
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewEventTracker.getInstance().trackItemClick(view, position);
        if (!TrackViewListenerManager.getInstance().getListeners().isEmpty()) {
            for (IViewListenerCallback listener : TrackViewListenerManager.getInstance().getListeners()) {
                listener.onItemClick(parent, view, position, id);
            }
        }
    }

    /**
     * A group header click is recorded through trackItemClick with groupPosition as the position;
     * only child clicks below record both the group and child positions.
     */
    public static void onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        ViewEventTracker.getInstance().trackItemClick(v, groupPosition);
        if (!TrackViewListenerManager.getInstance().getListeners().isEmpty()) {
            for (IViewListenerCallback listener : TrackViewListenerManager.getInstance().getListeners()) {
                listener.onGroupClick(parent, v, groupPosition, id);
            }
        }
    }

    public static void onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ViewEventTracker.getInstance().trackChildClick(v, groupPosition, childPosition);
        if (!TrackViewListenerManager.getInstance().getListeners().isEmpty()) {
            for (IViewListenerCallback listener : TrackViewListenerManager.getInstance().getListeners()) {
                listener.onChildClick(parent, v, groupPosition, childPosition, id);
            }
        }
    }

    /**
     * Reuses onItemClick, so one selection is recorded as an item click and each callback receives
     * onItemClick first and then onItemSelected with the same arguments.
     */
    public static void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        onItemClick(parent, view, position, id);
        if (!TrackViewListenerManager.getInstance().getListeners().isEmpty()) {
            for (IViewListenerCallback listener : TrackViewListenerManager.getInstance().getListeners()) {
                listener.onItemSelected(parent, view, position, id);
            }
        }
    }

    /**
     * Recorded as a plain long click on the row view; position and id reach only the callbacks.
     */
    public static void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ViewEventTracker.getInstance().trackLongClick(view);
        if (!TrackViewListenerManager.getInstance().getListeners().isEmpty()) {
            for (IViewListenerCallback listener : TrackViewListenerManager.getInstance().getListeners()) {
                listener.onItemLongClick(parent, view, position, id);
            }
        }
    }

    /**
     * Rating, text and seek-bar events are forwarded only, with nothing recorded for them.
     */
    public static void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (!TrackViewListenerManager.getInstance().getListeners().isEmpty()) {
            for (IViewListenerCallback listener : TrackViewListenerManager.getInstance().getListeners()) {
                listener.onRatingChanged(ratingBar, rating, fromUser);
            }
        }
    }

    public static void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TrackViewListenerManager.getInstance().getListeners().isEmpty()) {
            for (IViewListenerCallback listener : TrackViewListenerManager.getInstance().getListeners()) {
                listener.onTextChanged(s, start, before, count);
            }
        }
    }

    public static void onStopTrackingTouch(SeekBar seekBar) {
        if (!TrackViewListenerManager.getInstance().getListeners().isEmpty()) {
            for (IViewListenerCallback listener : TrackViewListenerManager.getInstance().getListeners()) {
                listener.onStopTrackingTouch(seekBar);
            }
        }
    }

    /**
     * Only the URI's path is recorded and a null URI is skipped; getPath can itself be null for
     * some URIs and is passed on as is. No callbacks are notified.
     */
    public static void onSetImageURI(ImageView imageView, Uri uri, Object extra) {
        if (uri != null) {
            ViewEventTracker.getInstance().trackImage(uri.getPath(), imageView);
        }
    }
}
