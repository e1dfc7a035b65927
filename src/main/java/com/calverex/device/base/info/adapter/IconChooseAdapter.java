/*
 * Feeds a grid of mixed rows. Type 1 rows are category titles and type 2 rows are icons loaded
 * from their url string, with a check mark on the selected icon. getItemViewType and spanSizeOf
 * both read the item's type. With the five-column grid, titles therefore fill a row and icons take
 * one cell each. setItems replaces the whole list and refreshes the grid, and tapping an icon
 * passes its url to the click listener.
 */
package com.calverex.device.base.info.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.device.base.info.R;
import com.calverex.device.base.info.bean.ChooseIconGridData;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

public class IconChooseAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Owned by the adapter and never null; setItems copies into it rather than keeping the
     * caller's list.
     */
    private List<ChooseIconGridData> items = new ArrayList<>();

    private ItemClickListener itemClickListener;

    /**
     * Clears and copies, then notifies. A null argument leaves the grid empty.
     */
    public void setItems(List<ChooseIconGridData> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public IconChooseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The item type doubles as the view type, so onCreateViewHolder builds the matching holder for
     * each row.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    // type 1 is a category title spanning the whole row, type 2 a single icon
    public int spanSizeOf(int pos) {

        ChooseIconGridData data = items.get(pos);
        if (data.getType() == 1) {
            // Matches the five columns that IconChooseActivity sets on its GridLayoutManager.
            return 5;
        } else if (data.getType() == 2) {
            return 1;
        } else {
            return 0;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // getValue holds the title text for type 1 rows and the image url string for type 2 rows.
        ChooseIconGridData item = (items.get(position));
        if (item.getType() == 1) {
            ((TitleViewHolder) holder).titleView.setText(item.getValue());
            L.i("tvCategory", item.getValue());
        } else if (item.getType() == 2) {
            // The string is parsed into a Uri because SimpleDraweeView, from the Fresco library,
            // loads its image from a Uri.
            Uri uri = Uri.parse(item.getValue());
            ((ContentViewHolder) holder).iconView.setImageURI(uri);
            ((ContentViewHolder) holder).iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap made before any listener is set is ignored.
                    if (itemClickListener != null) {
                        // The same url string that was drawn is sent back, so the receiver can
                        // match it against its own data.
                        itemClickListener.onIconClicked(item.getValue());
                    }
                }
            });
            ((ContentViewHolder) holder).checkView.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type gets its own layout: titles inflate item_icon_title and icons inflate
        // item_icon.
        if (viewType == 1) {
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_icon_title, null));
        } else if (viewType == 2) {
            return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_icon, null));
        }
        return null;
    }

    /**
     * Holds the category text view for a type 1 row.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.icon_category);
        }
    }


    /**
     * Holds the icon image and its check mark for a type 2 row.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iconView;
        private ImageView checkView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon_image);
            checkView = (ImageView) itemView.findViewById(R.id.icon_check);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        // Replacing the listener affects later taps on rows that are already bound, because each
        // click handler reads this field when it runs.
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onIconClicked(String url);
    }
}
