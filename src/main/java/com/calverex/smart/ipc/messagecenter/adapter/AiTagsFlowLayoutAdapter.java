/*
 * Feeds a RecyclerView of TextView chips. Positions below tags.size() are tags, plus one more
 * position, when collapsed and not empty, for the expand chip. The selection is a private copy set
 * through setSelectedTags, and clicks go to the listener. Neither setter notifies the
 * RecyclerView, so the caller must refresh after setExpanded or setSelectedTags.
 */
package com.calverex.smart.ipc.messagecenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.messagecenter.bean.AITagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The AI tags of the message centre: one chip a tag, chosen ones highlighted. Collapsed (the
 * horizontal row) it ends with a chip that opens the full panel; expanded (the flex panel) it
 * shows the tags alone.
 */
public class AiTagsFlowLayoutAdapter extends RecyclerView.Adapter<AiTagsFlowLayoutAdapter.TagViewHolder> {

    public interface OnAiTagItemClickListener {
        void onTagClick(View view, AITagBean aiTag);

        void onExpandClick();
    }

    private static final int TYPE_TAG = 0;
    private static final int TYPE_EXPAND = 1;

    private final Context context;
    private final List<AITagBean> tags;
    private final List<AITagBean> selectedTags = new ArrayList<>();
    private boolean expanded;
    private OnAiTagItemClickListener listener;

    public AiTagsFlowLayoutAdapter(Context context, List<AITagBean> tags) {
        this.context = context;
        this.tags = tags;
    }

    public void setOnAiTagItemClickListener(OnAiTagItemClickListener listener) {
        this.listener = listener;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setSelectedTags(List<AITagBean> selected) {
        // If the adapter's own list were passed, clear would empty it before addAll copied it,
        // leaving no selection.
        if (selected == selectedTags) {
            return;
        }
        selectedTags.clear();
        // Null clears the selection.
        if (selected != null) {
            selectedTags.addAll(selected);
        }
    }

    @Override
    public int getItemCount() {
        // Five tags give six items when collapsed and five when expanded. No tags give none, with
        // no expand chip.
        return tags.size() + (expanded || tags.isEmpty() ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the tags is the expand chip; when collapsed, that is the last
        // position.
        return position < tags.size() ? TYPE_TAG : TYPE_EXPAND;
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // Padding and margins are raw pixels, not dp.
        view.setPadding(24, 12, 24, 12);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(8, 8, 8, 8);
        view.setLayoutParams(params);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        if (getItemViewType(position) == TYPE_EXPAND) {
            // The expand chip carries no tag and only reports onExpandClick.
            view.setText("...");
            view.setBackgroundColor(Color.LTGRAY);
            view.setTextColor(Color.BLACK);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onExpandClick();
                }
            });
            return;
        }
        AITagBean tag = tags.get(position);
        // AITagBean does not override equals, so a tag counts as selected only when the selection
        // holds the very same instance as tags.
        boolean selected = selectedTags.contains(tag);
        view.setText(tag.getCode());
        view.setSelected(selected);
        view.setBackgroundColor(selected ? Color.rgb(255, 89, 42) : Color.LTGRAY);
        view.setTextColor(selected ? Color.WHITE : Color.BLACK);
        // The listener is read at click time, so one set after binding is still used. With none,
        // clicks do nothing.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTagClick(v, tag);
            }
        });
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {
        TagViewHolder(View itemView) {
            super(itemView);
        }
    }
}
