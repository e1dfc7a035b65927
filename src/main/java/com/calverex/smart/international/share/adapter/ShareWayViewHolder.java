/*
 * Fills one share-platform row. bind reads the current theme to pick a translucent tint for the
 * row's backdrop, sets the name and icon from the resource ids in the ShareUIData, and optionally
 * tints the icon. It then installs a click handler that reports the item's platform to the shared
 * listener. Views are looked up once in the constructor, so bind only writes to them and can run
 * again each time the holder is recycled.
 */
package com.calverex.smart.international.share.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.international.share.R;
import com.calverex.smart.international.share.data.ShareUIData;
import com.calverex.smart.international.share.listener.ShareItemClickListener;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.ColorUtil;

/**
 * Shows a share platform's icon and app name.
 */
public class ShareWayViewHolder extends RecyclerView.ViewHolder {
    private SimpleDraweeView iconView;
    private TextView nameView;

    private ImageView tintView;

    private ShareItemClickListener clickListener;

    public ShareWayViewHolder(@NonNull View itemView,ShareItemClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        iconView = (SimpleDraweeView) itemView.findViewById(R.id.iconViewId);
        tintView = (ImageView) itemView.findViewById(R.id.valueViewId);
        nameView = (TextView) itemView.findViewById(R.id.titleViewId);
    }

    public void bind(Context context, ShareUIData data) {
        ThingTheme themeInstance = ThingTheme.INSTANCE;
        // Dark mode is decided from the theme's B1 color, not from a system setting.
        boolean isDarkMode = themeInstance.isDarkColor(themeInstance.getB1());
        // A dark background gets white at 10% alpha and a light one gets black at 5% alpha, so the
        // backdrop keeps a faint contrast either way.
        int tint = isDarkMode ? ColorUtil.withAlpha(Color.WHITE, 0.1f) : ColorUtil.withAlpha(Color.BLACK, 0.05f);
        tintView.setBackgroundTintList(ColorStateList.valueOf(tint));
        nameView.setText(context.getString(data.getAppNameResId()));
        // The icon is resolved with the item view's own context, while the name uses the context
        // passed in.
        Drawable iconDrawable = ContextCompat.getDrawable(itemView.getContext(), data.getIconResId());
        iconView.setBackground(iconDrawable);
        // The holder is reused for other items, so the tint is cleared for items that don't follow
        // the theme.
        if (data.isFollowByTheme()) {
            iconView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.defaultColorRes)));
        } else {
            iconView.setBackgroundTintList(null);
        }

        // A new listener is set on every bind so that the captured data matches the item now
        // shown; a recycled holder would otherwise report the previous item's platform.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored when no listener was supplied.
                if (clickListener != null)
                    clickListener.onItemClick(view, data.getPlatform());
            }
        });

    }
}
