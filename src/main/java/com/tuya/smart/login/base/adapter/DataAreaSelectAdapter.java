/*
 * Shows a list of data-center servers in a RecyclerView with a single check mark. The constructor
 * checks the first row. onBindViewHolder draws each row's mark from checkedStates and adds a
 * recommendation label to the first row's name. Tapping a row only reports the server and its
 * position to the listener. The mark moves only when the caller calls setSelectedPosition.
 */
package com.tuya.smart.login.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.android.user.bean.Region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.R;

public class DataAreaSelectAdapter extends RecyclerView.Adapter<DataAreaSelectAdapter.AreaViewHolder> {

    /**
     * Selection state per position; a position missing from the map counts as unchecked in both
     * onBindViewHolder and isSelected.
     */
    private Map<Integer, Boolean> checkedStates = new HashMap<>();
    private List<Region.Server> servers = new ArrayList<>();
    private Context context;
    private OnItemClickListener itemClickListener;

    class AreaViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        ImageView checkIcon;

        public AreaViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_data_area);
            checkIcon = itemView.findViewById(R.id.iv_data_area_choose);
        }
    }

    public DataAreaSelectAdapter(Context context, List<Region.Server> list) {
        this.context = context;
        this.servers = list;
        // 初始化默认选中项
        for (int i = 0; i < servers.size(); i++) {
            // For an empty list the loop does not run and no row is checked; otherwise only row 0
            // starts checked.
            if (i == 0) {
                checkedStates.put(i, true);
            } else {
                checkedStates.put(i, false);
            }
        }
    }

    @NonNull
    @Override
    public AreaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.login_layout_data_area_item, null);
        return new AreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AreaViewHolder holder, final int position) {
        // Rows keep their slot in the layout when unchecked because the icon is made INVISIBLE
        // rather than GONE.
        Boolean checked = checkedStates.get(position);
        if (checked == null) {
            checked = false;
        }
        holder.checkIcon.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        holder.checkIcon.setColorFilter(context.getResources().getColor(
                R.color.uispecs_check_color));
        // Row 0 always carries the recommendation suffix, whichever row is currently checked.
        if (position == 0) {
            holder.nameText.setText(servers.get(position).getName() + " ("+context.getString(R.string.login_region_recommend)+")" );
        } else {
            holder.nameText.setText(servers.get(position).getName());
        }
        // The position is fixed at bind time, but itemClickListener is read only when the row is
        // tapped, so a listener set after binding is still called.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener
                            .onItemClick(servers.get(position), position);
                }
            }
        });
    }

    /**
     * Unchecks every position in the list, then checks the given one even if it is out of range;
     * notifyDataSetChanged rebinds all rows so the old mark disappears.
     */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < servers.size(); i++) {
            checkedStates.put(i, false);
        }
        checkedStates.put(position, true);
        notifyDataSetChanged();
    }

    public boolean isSelected(int position) {
        Boolean checked = checkedStates.get(position);
        return checked == null ? false : checked;
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(Region.Server area, int position);
    }
}
