/*
 * Adapter delegate that claims positions holding a TitleItem and renders each one as a heading in
 * a single TextView, styled by the item's level. The raw overrides cast the item list and forward
 * to the typed helpers. onCreateViewHolder inflates the title layout, and each bind restyles the
 * recycled view from scratch. The holder records the layout's own line cap and ellipsis when it is
 * created, so titles of other levels can be put back to them after the holder has shown a level-1
 * title.
 */
package com.tuya.smart.cmera.uiview.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.cmera.uiview.R;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.DensityUtils;
import unnamed.TitleItem;

public class TitleItemDelegate extends AdapterDelegate {
    private LayoutInflater inflater;

    @Override
    protected boolean isForViewType(@NonNull Object items, int position) {
        return isTitleItem((List<IDisplayableItem>) items, position);
    }

    @Override
    protected void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List payloads) {
        // The payload list is passed through, but bindTitleItem ignores it, so partial updates
        // rebind fully.
        bindTitleItem((List<IDisplayableItem>) items, position, holder, (List<Object>) payloads);
    }

    public TitleItemDelegate(Context context) {
        inflater = LayoutInflater.from(context);
    }

    protected boolean isTitleItem(@NonNull List<IDisplayableItem> items, int position) {
        return (items.get(position) instanceof TitleItem);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.camera_newui_recycle_item_title, parent, false));
    }

    /**
     * The cast to ViewHolder holds because this delegate's own onCreateViewHolder made the holder.
     */
    protected void bindTitleItem(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((TitleItem) items.get(position));
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        /**
         * The line cap is read from the inflated layout before any bind changes it, and it is
         * restored for levels other than 1.
         */
        private int mDefaultMaxLines;
        private TextUtils.TruncateAt mDefaultEllipsize;

        public ViewHolder(View view) {
            super(view);
            // The layout's root view is used directly as the title TextView.
            tvTitle = (TextView) view;
            mDefaultMaxLines = tvTitle.getMaxLines();
            mDefaultEllipsize = tvTitle.getEllipsize();
        }

        /**
         * Every bind resets colour, size, line cap, ellipsis and margins, so a recycled holder never
         * keeps the other level's style.
         */
        public void update(TitleItem item) {
            tvTitle.setText(item.getTitle());
            // New params are built on each bind, with the width filling the row and the height
            // wrapping the text, so margins from an earlier bind never carry over.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Level 1 gets white 15sp text, up to three lines ending in an ellipsis, and 16dp
            // margins on all sides. Any other level gets grey 13sp text, the layout's line cap and
            // ellipsis, and 16/16/8/8 dp margins.
            if (item.getLevel() == 1) {
                tvTitle.setTextColor(Color.parseColor("#FFFFFF"));
                tvTitle.setTextSize(15);
                tvTitle.setMaxLines(3);
                tvTitle.setEllipsize(TextUtils.TruncateAt.END);
                params.setMargins(DensityUtils.dp(16), DensityUtils.dp(16), DensityUtils.dp(16), DensityUtils.dp(16));
                tvTitle.setLayoutParams(params);
            } else {
                tvTitle.setTextColor(Color.parseColor("#989898"));
                tvTitle.setMaxLines(mDefaultMaxLines);
                tvTitle.setEllipsize(mDefaultEllipsize);
                tvTitle.setTextSize(13);
                // setMargins takes left, top, right, bottom, so these titles sit 8dp from the
                // right edge and 8dp above the next row.
                params.setMargins(DensityUtils.dp(16), DensityUtils.dp(16), DensityUtils.dp(8), DensityUtils.dp(8));
                tvTitle.setLayoutParams(params);
            }
        }
    }

}
