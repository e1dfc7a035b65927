/*
 * Backs a RecyclerView list of share channels, each showing a title, an icon and a tinted
 * background. onBindViewHolder chooses the background strength from whether the theme's B1 color
 * is dark, and it handles devices older than Lollipop separately. The click listener is attached
 * once per holder in onCreateViewHolder. At click time it looks up the channel by the holder's
 * adapter position and passes it to itemClickCallback when one is set.
 */
package com.tuya.smart.sharedevice.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;
import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;

import unnamed.ColorRes5;
import unnamed.ColorUtils;
import androidx.core.content.ContextCompat;
import unnamed.IdRes8;
import unnamed.LayoutRes12;

public class ShareByApplicationAdapter extends RecyclerView.Adapter<ShareByApplicationAdapter.ApplicationViewHolder> {

    /**
     * Held by reference from the constructor. It must be non-null, since getItemCount calls size
     * on it.
     */
    public ArrayList<BaseShareChannel> channels;

    public ShareByApplicationAdapter(ArrayList<BaseShareChannel> list) {
        channels = list;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }


    @Override
    public void onBindViewHolder(@NonNull ApplicationViewHolder holder, int position) {
        BaseShareChannel channel = channels.get(position);

        boolean darkColor = ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB1());
        // Uses white with factor .1 on a dark theme and black with factor .05 on a light one, as
        // passed to ColorUtils.withAlpha.
        int bgColor = darkColor ? ColorUtils.withAlpha(Color.WHITE, .1f) : ColorUtils.withAlpha(Color.BLACK, .05f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.backgroundView.setBackgroundTintList(ColorStateList.valueOf(bgColor));
        } else {
            // Background tint lists need Lollipop, so older devices get image alpha instead. On
            // the 0 to 255 scale, 25 is about 10% and 12 is about 5%, which match the .1 and .05
            // factors above.
            holder.backgroundView.setImageAlpha(darkColor ? 25 : 12);
        }

        holder.nameView.setText(channel.getTitle());
        Drawable drawable = ContextCompat.getDrawable(holder.rootView.getContext(), channel.getIconRes());
        holder.logoView.setBackground(drawable);
        // Theme-following icons get the ty_theme_color_b4_n1 tint. Other icons have the tint
        // cleared with null, so a recycled row does not keep the previous channel's tint.
        if (channel.isFollowByTheme()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.logoView.setBackgroundTintList(
                        ColorStateList.valueOf(ContextCompat.getColor(holder.rootView.getContext(),
                                ColorRes5.ty_theme_color_b4_n1)));
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.logoView.setBackgroundTintList(null);
        }
    }

    @NonNull
    @Override
    public ApplicationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(
                LayoutRes12.sharedevice_recycle_item_share_by_app, parent, false);
        final ApplicationViewHolder holder = new ApplicationViewHolder(root);
        // Set once per holder instead of on every bind. The position is read when the click
        // happens, so it follows the row if it moves.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (itemClickCallback != null) {
                    itemClickCallback.onChannelClick(channels.get(holder.getAdapterPosition()));
                }
            }
        });
        return holder;
    }

    public static final class ApplicationViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView logoView;
        public TextView nameView;
        public View rootView;
        public ImageView backgroundView;

        public ApplicationViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(IdRes8.iv_share_logo);
            nameView = itemView.findViewById(IdRes8.tv_share_name);
            backgroundView = itemView.findViewById(IdRes8.iv_bg);
            rootView = itemView;
        }
    }


    public interface onApplicationItemClickCallback {
        void onChannelClick(BaseShareChannel channel);
    }

    /**
     * Read at click time, so it can be set or replaced after rows already exist.
     */
    public onApplicationItemClickCallback itemClickCallback;

    public void setItemClickCallback(onApplicationItemClickCallback callback) {
        this.itemClickCallback = callback;
    }
}
