/*
 * Shows share channels as tiles with an icon and a title, and splits taps into a header tap for
 * position 0 and a channel tap for every other position. The adapter keeps the caller's channel
 * list by reference. Each bind picks a translucent white or black tint for the tile from
 * ThingTheme's dark-color check, sizes the icon by its drawable's aspect ratio, and applies a
 * theme tint to channels that ask for it. Clicks go through the callback set with
 * setItemClickCallback.
 */
package com.calverex.smart.sharedevice.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;
import com.calverex.smart.theme.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.ColorUtil;

import java.util.ArrayList;

public class ShareTypeListAdapter extends RecyclerView.Adapter<ShareTypeListAdapter.ViewHolder> {

    private ArrayList<BaseShareChannel> channels;

    private onApplicationItemClickCallback itemClickCallback;

    public ShareTypeListAdapter(@NonNull ArrayList<BaseShareChannel> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseShareChannel shareChannel = channels.get(position);
        // A dark result gives white at alpha 0.1, otherwise black at alpha 0.05. The tint is set
        // on every bind, so reused holders always match the current theme.
        if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB1())) {
            holder.tintView.setBackgroundTintList(ColorStateList.valueOf(ColorUtil.withAlpha(Color.WHITE,0.1f)));
        } else {
            holder.tintView.setBackgroundTintList(ColorStateList.valueOf(ColorUtil.withAlpha(Color.BLACK,0.05f)));
        }

        holder.titleView.setText(shareChannel.getTitle());
        // The channel's icon resource is drawn as the view's background, not loaded through
        // Fresco's image pipeline.
        Drawable drawable = ContextCompat.getDrawable(holder.rootView.getContext(), shareChannel.getIconRes());
        holder.iconView.setBackground(drawable);
        // Attaches a new controller built with no image request, reusing the holder's previous
        // controller through setOldController.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(holder.iconView.getController()).build();
        holder.iconView.setController(controller);
        // Example: a 96x48 drawable gives a ratio of 2.0, so the view is twice as wide as it is
        // tall; a drawable with no intrinsic size reports -1 for both, which gives 1.0.
        float aspectRatio = (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
        holder.iconView.setAspectRatio(aspectRatio);
        // The theme tint is set only when the channel asks for it and cleared otherwise, so a
        // reused holder keeps no old tint.
        if (shareChannel.isFollowByTheme()) {
            holder.iconView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.rootView.getContext(),  R.color.G)));
        } else {
            holder.iconView.setBackgroundTintList(null);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(com.calverex.smart.sharedevice.R.layout.d, parent, false);

        ViewHolder viewHolder = new ViewHolder(rootView);
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because one holder is bound to different
                // positions over its life.
                int adapterPosition = viewHolder.getAdapterPosition();
                // Clicks are ignored until a callback is set.
                if (ShareTypeListAdapter.this.itemClickCallback == null) {
                    return;
                }

                // Position 0 goes to onHeaderClick and never to onChannelClick, so channels.get(0)
                // serves as the header's tile, while positions 1 and up map directly to channels.
                if (adapterPosition == 0) {
                    itemClickCallback.onHeaderClick();
                } else {
                    itemClickCallback.onChannelClick(channels.get(viewHolder.getAdapterPosition()));
                }
            }
        });

        return viewHolder;
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public SimpleDraweeView iconView;
        public ImageView tintView;
        public TextView titleView;

        public ViewHolder(@NonNull View rootView) {
            super(rootView);

            // The icon and tint views are looked up inside the container view; the title is looked
            // up in the whole row.
            View containerView = rootView.findViewById(com.calverex.smart.sharedevice.R.id.L);
            this.iconView = containerView.findViewById(com.calverex.smart.sharedevice.R.id.K);
            this.tintView = containerView.findViewById(com.calverex.smart.sharedevice.R.id.B);
            this.titleView = rootView.findViewById(com.calverex.smart.sharedevice.R.id.d1);
            this.rootView = rootView;
        }

    }

    public void setItemClickCallback(onApplicationItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public interface onApplicationItemClickCallback {
        void onHeaderClick();
        void onChannelClick(BaseShareChannel channel);
    }

}
