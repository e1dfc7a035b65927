/*
 * Binds a LinearLayout-rooted layout that holds a RecyclerView, cancel, complete and title text
 * views, and three nested LinearLayouts. inflate builds the tree and hands its root to bind. bind
 * resolves the seven children one at a time and throws a NullPointerException naming the first
 * that is absent. A binding therefore exists only when every field refers to a real view, and
 * callers reach the views through the public final fields.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;

/**
 * ViewBinding for fragment_scene_management.xml
 */
public final class FragmentSceneManagementBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout addHomeCard;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView complete;

    @NonNull
    public final LinearLayout layoutAction;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout remove;

    @NonNull
    public final TextView title;

    /**
     * Reached only from bind, after all seven lookups have succeeded, so no field is ever null.
     */
    private FragmentSceneManagementBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout addHomeCard, @NonNull TextView cancel, @NonNull TextView complete,
            @NonNull LinearLayout layoutAction, @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout remove, @NonNull TextView title) {
        this.rootView = rootView;
        this.addHomeCard = addHomeCard;
        this.cancel = cancel;
        this.complete = complete;
        this.layoutAction = layoutAction;
        this.recyclerView = recyclerView;
        this.remove = remove;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSceneManagementBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, leaving the caller to place the returned
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSceneManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding by hand keeps root as the inflated view, which bind
        // needs.
        View root = inflater.inflate(R.layout.fragment_scene_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSceneManagementBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. After a break it still holds that id for the error
        // message.
        int id;
        missingId: {
            // The search covers the root's descendants, and the first null lookup stops the
            // sequence.
            id = R.id.addHomeCard;
            LinearLayout addHomeCard = ViewBindings.findChildViewById(rootView, id);
            if (addHomeCard == null) {
                break missingId;
            }

            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.complete;
            TextView complete = ViewBindings.findChildViewById(rootView, id);
            if (complete == null) {
                break missingId;
            }

            id = R.id.layoutAction;
            LinearLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
            if (layoutAction == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.remove;
            LinearLayout remove = ViewBindings.findChildViewById(rootView, id);
            if (remove == null) {
                break missingId;
            }

            // title is the last lookup, so a missing title is reported only when all six views
            // before it were found.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Casting the root requires the layout's top element to be a LinearLayout. Any other
            // type throws ClassCastException.
            return new FragmentSceneManagementBinding((LinearLayout) rootView, addHomeCard, cancel,
                    complete, layoutAction, recyclerView, remove, title);
        }
        // The message carries the resource name, for example ending in id/remove when the remove
        // view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
