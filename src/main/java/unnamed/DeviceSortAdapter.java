/*
 * Feeds a sort list of two-line rows, built in code, from a list of DeviceRoomBean that setRooms
 * replaces as a whole; each row shows the bean's name above its room name.
 */
package unnamed;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.tuya.smart.familydevices.bean.DeviceRoomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices sort list (written from the screen's calls): one row a device or group, its name over
 * its room's name; devices and groups are rows of two types, so that a drag stays within its kind.
 */
public class DeviceSortAdapter extends RecyclerView.Adapter<DeviceSortAdapter.Holder> {

    private List<DeviceRoomBean> rooms = new ArrayList<>();

    public DeviceSortAdapter(SwipeMenuRecyclerView list) {
        // Turns on long-press dragging on the list; the adapter keeps no reference to it.
        list.setLongPressDragEnabled(true);
    }

    public void setRooms(List<DeviceRoomBean> rooms) {
        // Null becomes an empty list, so getItemCount and getItemViewType always have a list; a
        // non-null list is kept as given, not copied.
        this.rooms = rooms == null ? new ArrayList<>() : rooms;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type is the view type, so the recycler pools holders per type, though
        // onCreateViewHolder builds the same row for every type.
        return rooms.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; at a density of 2 that is 32 px, giving 32 px side padding and
        // 16 px top and bottom.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DeviceRoomBean bean = rooms.get(position);
        holder.name.setText(bean.getName());
        holder.room.setText(bean.getRoomName());
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView room;

        /**
         * The holder creates both text views and adds the 16 sp name before the 12 sp room, so the
         * vertical row shows the name first.
         */
        Holder(LinearLayout row) {
            super(row);
            name = new TextView(row.getContext());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            room = new TextView(row.getContext());
            room.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            row.addView(name);
            row.addView(room);
        }
    }
}
