package com.calverex.stencil.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * The list screens' common RecyclerView set-up: a vertical list unless the screen gave a layout
 * manager already, and no fade when an item changes, so refreshed rows don't flicker.
 */
public final class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    public static void configure(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        }
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    public static void setup(RecyclerView recyclerView) {
        configure(recyclerView);
    }

    public static void setUp(RecyclerView recyclerView) {
        configure(recyclerView);
    }

    public static void initRecycler(RecyclerView recyclerView) {
        configure(recyclerView);
    }

    public static void initRecyclerView(RecyclerView recyclerView) {
        configure(recyclerView);
    }

    public static void applyDefaults(RecyclerView recyclerView) {
        configure(recyclerView);
    }

    /** Lets a list scroll or holds it still (a drag-sort list turns scrolling off while sorting). */
    public static void setScrollEnabled(RecyclerView recyclerView, boolean enabled) {
        recyclerView.setNestedScrollingEnabled(enabled);
    }
}
