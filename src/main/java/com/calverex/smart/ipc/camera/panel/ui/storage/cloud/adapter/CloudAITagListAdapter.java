/*
 * Shows a list of AI detection tags, each with an icon, name and description, and tracks which are
 * chosen in a map from bean to Boolean. setItems copies the given list and rebuilds that map from
 * each bean's own isSelected flag; binding then reads the map to set the name's selected state,
 * backgrounds and icon. A click passes the name view's current state and the live map to the
 * listener and redraws the whole list, so whatever the listener changes in the map shows at once.
 * Row backgrounds depend on the row's position within the list.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudAITagListAdapter extends RecyclerView.Adapter<CloudAITagListAdapter.ViewHolder> {
    private Context context;
    private List<AIDetectEventBean> items;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    /**
     * Keyed by the bean's own equals and hashCode, and handed out by reference through
     * getSelectedMap and the click callback rather than copied.
     */
    private HashMap<AIDetectEventBean, Boolean> selectedMap = new HashMap<>();

    public CloudAITagListAdapter(Context context, OnItemClickListener itemClickListener) {
        items = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public HashMap<AIDetectEventBean, Boolean> getSelectedMap() {
        return selectedMap;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AIDetectEventBean item = items.get(position);
        // A lone row, the first row, the last row and middle rows each take their own drawable;
        // with three items, positions 0, 1 and 2 get q, o and n.
        if (items.size() == 1) {
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.p));
        } else if (position == 0) {
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.q));
        } else if (position == items.size() - 1) {
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.n));
        } else {
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.o));
        }
        holder.bind(item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.q, parent, false));
    }

    // Rebuild the selection map from each item's own selected flag
    public void resetSelection() {
        selectedMap.clear();
        for (AIDetectEventBean item : items) {
            selectedMap.put(item, item.isSelected());
        }
        notifyDataSetChanged();
    }

    public void setItems(List<AIDetectEventBean> items) {
        // A null list leaves items and selection as they were but still redraws.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            resetSelection();
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView descView;
        TextView nameView;
        LinearLayout container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.k1);
            icon = itemView.findViewById(R.id.W0);
            descView = itemView.findViewById(R.id.h3);
            nameView = itemView.findViewById(R.id.g3);
        }

        private void applyStyle(AIDetectEventBean bean) {
            // The Boolean is unboxed below, so every bound bean needs an entry in selectedMap or
            // binding throws NullPointerException; resetSelection provides one for each item
            // passed to setItems.
            Boolean selected = selectedMap.get(bean);
            // The "all" tag uses a bundled icon with no background; any other tag loads its icon
            // from the bean's URI over a background drawable.
            if ("all".equals(bean.getAiCode())) {
                icon.setImageResource(R.drawable.l);
                nameView.setSelected(selected);
                icon.setBackground(null);
            } else {
                icon.setImageURI(bean.getAiCodeIcon());
                icon.setBackgroundResource(R.drawable.d);
                nameView.setSelected(selected);
            }

            if (selected) {
                nameView.setBackgroundResource(R.drawable.m);
            } else {
                // Resolved on each bind, so the unselected background follows the current theme.
                int color = ThemeUtils.getTypedValueByAttribute(context,
                        com.calverex.smart.ipc.camera.ui.R.attr.C).resourceId;
                nameView.setBackgroundResource(color);
            }

            // Icons are tinted black only under theme style l, and white under every other theme.
            String colorStr = "#000000";
            if (CameraUIThemeUtils.getCurrentThemeResId() != com.calverex.smart.ipc.camera.ui.R.style.l) {
                colorStr = "#FFFFFF";
            }
            icon.setColorFilter(Color.parseColor(colorStr));
        }

        private void bindDescription(AIDetectEventBean bean) {
            descView.setText(bean.getAiCodeDesc());
        }

        public void bind(AIDetectEventBean bean) {
            applyStyle(bean);
            bindDescription(bean);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state sent is the one before this click, read from the view rather than
                    // from the map.
                    boolean selected = nameView.isSelected();
                    itemClickListener.onItemSelected(selected, bean, selectedMap);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnItemClickListener {
        // Called on item click with the item's current selected state and the selection map
        void onItemSelected(boolean clicked, AIDetectEventBean currentItem, HashMap<AIDetectEventBean, Boolean> selectedItems);
    }
}
