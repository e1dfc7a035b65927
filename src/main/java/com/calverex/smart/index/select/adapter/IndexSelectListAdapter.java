/*
 * The adapter shows each option as a plain text row and keeps the located entry, if there is one,
 * at position 0, where updateLocatedOption replaces it. A tap looks up the row's current position
 * and calls the page's listener. scrollToSection answers the side bar. The page must call
 * onScrollIdle when scrolling stops, so that a located change held back during a scroll gets
 * shown.
 */
package com.calverex.smart.index.select.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.index.select.api.IThingIndexSelectView;
import com.calverex.smart.index.select.api.IThingOptionEntity;
import com.calverex.smart.index.select.model.LocatedAreaOptionEntity;
import com.calverex.smart.index.select.view.SideIndexBar;

import java.util.List;

/**
 * The index select page's list: the options in their sections, the located entry first when the
 * page has one. A tap on an option or on the located entry goes to the page; a letter of the side
 * bar scrolls its section to the top.
 */
public class IndexSelectListAdapter extends RecyclerView.Adapter<IndexSelectListAdapter.Holder> {

    private final Context context;
    private final List<IThingOptionEntity> options;
    /**
     * Stored and returned by getLocatedMode only; binding never reads it.
     */
    private int locatedMode;
    private boolean indexEnabled;
    private IThingIndexSelectView listener;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Set when a located change arrives mid-scroll; cleared by onScrollIdle.
     */
    private boolean locatedChanged;

    public IndexSelectListAdapter(Context context, List<IThingOptionEntity> options, int locatedMode) {
        this.context = context;
        // The list is kept, not copied, so updateLocatedOption writes into the caller's list.
        this.options = options;
        this.locatedMode = locatedMode;
    }

    public void setIndexEnabled(boolean indexEnabled) {
        this.indexEnabled = indexEnabled;
    }

    public void setOnItemClickListener(IThingIndexSelectView listener) {
        this.listener = listener;
    }

    public void setOnItemSelectListener(IThingIndexSelectView listener) {
        setOnItemClickListener(listener);
    }

    public void setEnabled(boolean indexEnabled) {
        setIndexEnabled(indexEnabled);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** Shows the located entry's change that came while the list was scrolling. */
    public void onScrollIdle() {
        if (locatedChanged) {
            locatedChanged = false;
            notifyItemChanged(0);
        }
    }

    /** Scrolls the first option of that section (the located entry for its mark) to the top. */
    public void scrollToSection(String index) {
        // Does nothing until setIndexEnabled(true) and setLayoutManager have both been called, or
        // when the index is empty.
        if (!indexEnabled || layoutManager == null || TextUtils.isEmpty(index)) {
            return;
        }
        for (int i = 0; i < options.size(); i++) {
            IThingOptionEntity option = options.get(i);
            boolean located = option instanceof LocatedAreaOptionEntity;
            // The located entry matches only SideIndexBar.LOCATED; other rows compare letters
            // ignoring case, so "b" finds the first "B" option, and a null letter never matches.
            // The first match wins and is placed at the very top with offset 0.
            if (located ? SideIndexBar.LOCATED.equals(index) : index.equalsIgnoreCase(option.getIndexLetter())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /** The located entry now names this place (mode: as the page gives it). */
    public void updateLocatedOption(LocatedAreaOptionEntity option, int mode) {
        // Replaces only a located entry already at position 0; a list without one is left as it
        // is, so a located row is never added here.
        if (options.isEmpty() || !(options.get(0) instanceof LocatedAreaOptionEntity)) {
            return;
        }
        options.set(0, option);
        locatedMode = mode;
        // Before the adapter is attached, recyclerView is null and the row is refreshed at once.
        if (recyclerView != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            locatedChanged = true;
        } else {
            notifyItemChanged(0);
        }
    }

    public void updateLocatedArea(LocatedAreaOptionEntity option, int mode) {
        updateLocatedOption(option, mode);
    }

    public int getLocatedMode() {
        return locatedMode;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(row(context));
    }

    static TextView row(Context context) {
        TextView text = new TextView(context);
        // 16dp in pixels, for example 48 at density 3. IndexSelectedListAdapter builds its rows
        // with this same method.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        IThingOptionEntity option = options.get(position);
        TextView text = (TextView) holder.itemView;
        text.setText(option.getDisplayName());
        // The handler reads the position at tap time, since the row may have moved or been removed
        // after binding; NO_POSITION means it has no place now.
        text.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            int at = holder.getBindingAdapterPosition();
            if (at == RecyclerView.NO_POSITION) {
                return;
            }
            // The located entry goes to onLocateClick rather than onItemClick, so the page never
            // receives it as a chosen option.
            if (options.get(at) instanceof LocatedAreaOptionEntity) {
                listener.onLocateClick();
            } else {
                listener.onItemClick(at, options.get(at));
            }
        });
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView itemView) {
            super(itemView);
        }
    }
}
