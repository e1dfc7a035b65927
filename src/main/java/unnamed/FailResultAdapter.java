/*
 * Builds each row in code, with no layout file: an icon, then a vertical column holding the name,
 * the place and the failure text. onBindViewHolder fills a recycled row from the list entry at its
 * position. setData only swaps the list and calls no notify method, so the caller has to notify
 * the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.panel.group.bean.UpdateGroupDeviceFailBean;

import java.util.List;

/**
 * The rows of a group's save failures: each device's icon, its name, its room and home, and whether it
 * failed to join the group or to leave it.
 */
public class FailResultAdapter extends RecyclerView.Adapter<FailResultAdapter.FailViewHolder> {

    private final Context context;
    /**
     * May be null, in which case getItemCount reports 0 and nothing is bound.
     */
    private List<UpdateGroupDeviceFailBean> data;

    public FailResultAdapter(Context context, List<UpdateGroupDeviceFailBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<UpdateGroupDeviceFailBean> data) {
        this.data = data;
    }

    @Override
    public FailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FailViewHolder(context);
    }

    @Override
    public void onBindViewHolder(FailViewHolder holder, int position) {
        UpdateGroupDeviceFailBean bean = data.get(position);
        holder.icon.setImageURI(bean.getIconUrl());
        holder.name.setText(bean.getDevName());
        StringBuilder place = new StringBuilder();
        // The place reads room, comma, home: room Kitchen and home Flat give "Kitchen, Flat". With
        // no room it is just "Flat".
        if (bean.getBelongRoomName() != null) {
            place.append(bean.getBelongRoomName()).append(", ");
        }
        place.append(bean.getBelongHomeName() == null ? "" : bean.getBelongHomeName());
        holder.place.setText(place);
        // Any fail type other than FAIL_TYPE_ADD shows the remove text.
        holder.failure.setText(bean.getFailType() == UpdateGroupDeviceFailBean.FAIL_TYPE_ADD
                ? ResourceIds2.string.group_device_add_failed : ResourceIds2.string.group_device_remove_failed);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class FailViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView icon;
        final TextView name;
        final TextView place;
        final TextView failure;

        FailViewHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            // Padding and icon size are raw pixels, not dp, so they look smaller on denser
            // screens.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setPadding(32, 16, 32, 16);
            icon = new SimpleDraweeView(context);
            row.addView(icon, new LinearLayout.LayoutParams(96, 96));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(24, 0, 0, 0);
            name = new TextView(context);
            place = new TextView(context);
            failure = new TextView(context);
            // Opaque red, so the failure line stands out from the name and place.
            failure.setTextColor(0xffd32f2f);
            texts.addView(name);
            texts.addView(place);
            texts.addView(failure);
            row.addView(texts);
        }
    }
}
