/*
 * Shows scene rhythm devices and groups as rows in a RecyclerView, with an optional title row at
 * the top. setItems copies the beans into the adapter's list, and each RhythmDeviceViewHolder
 * draws one bean in two passes: identity (name, icon, availability arrow) and checked state (check
 * icon, switch, status text). When showHeader() has been called, adapter position 0 is the header
 * and every bean position is shifted down by one. Tapping a row's action icon shows a toast for
 * the bean's error type and does nothing when the error type is 0.
 */
package com.calverex.smart.light.scene.plug.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.light.scene.plug.R;
import com.calverex.smart.light.scene.plug.data.LightSceneUIBean;
import com.calverex.smart.light.scene.plug.utils.LightFunctionUtil;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LightSceneRhythmDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Title row. Its text is fixed when the holder is created, so binding it does nothing.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder{
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView titleView = itemView.findViewById(R.id.I2);
            titleView.setText(R.string.R0);
        }
    }
    static class RhythmDeviceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by bind and read again at click time, so the click handler always sees the most
         * recently bound bean of a recycled holder.
         */
        private LightSceneUIBean bean;
        private final SimpleDraweeView checkIcon;
        private final SimpleDraweeView avatar;
        private final ImageView actionIcon;
        private final ImageView arrow;
        private final TextView nameText;
        private final LinearLayout statusLayout;
        private final TextView statusText;
        private final SwitchButton switchButton;

        public RhythmDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.D1);
            avatar = itemView.findViewById(R.id.C1);
            actionIcon = itemView.findViewById(R.id.P);
            arrow = itemView.findViewById(R.id.Q);
            nameText = itemView.findViewById(R.id.b2);
            statusLayout = itemView.findViewById(R.id.R0);
            statusText = itemView.findViewById(R.id.e2);
            switchButton = itemView.findViewById(R.id.y1);
        }

        /**
         * Error type 0 means the tap is ignored. Any other value is passed to showErrorToast.
         */
        private void onClick(View view) {
            int errorType = bean.getErrorType();
            switch (errorType) {
                case 0:
                    return;
                default:
                    showErrorToast(errorType);
            }
        }

        /**
         * Only types 1, 2 and 3 have a message. Any other non-zero type falls into default, so the
         * tap shows nothing.
         */
        private void showErrorToast(int errorType) {
            switch (errorType) {
                case 1:
                    ToastUtil.showToast(itemView.getContext(), R.string.W0);
                    break;
                case 2:
                    ToastUtil.showToast(itemView.getContext(), R.string.V0);
                    break;
                case 3:
                    ToastUtil.showToast(itemView.getContext(), R.string.U0);
                    break;
                default:
                    break;
            }
        }
        /**
         * A group takes priority over a device. If the bean holds neither, the name, avatar and
         * arrow keep whatever a previous bind left in this recycled view.
         */
        private void bindInfo(LightSceneUIBean bean) {
            GroupBean groupBean = bean.getGroupBean();
            boolean isOffline;
            if (groupBean != null) {
                GroupBean group = bean.getGroupBean();
                // A group counts as offline when its device list is null or empty. For example, a
                // group with zero devices gets a visible arrow.
                isOffline = group.getDeviceBeans() == null || group.getDeviceBeans().isEmpty();
                nameText.setText(group.getName());
                String icon = group.getIconUrl();
                if (TextUtils.isEmpty(icon)) {
                    // When no icon URL is set, a drawable resource URI is built instead, so
                    // Uri.parse and the drawee view always receive a non-empty string.
                    icon = "res:///" + R.drawable.T;
                }
                avatar.setImageURI(Uri.parse(icon));

                arrow.setVisibility(isOffline ? View.VISIBLE:View.INVISIBLE);
            }else if(bean.getDeviceBean() != null){
                DeviceBean deviceBean = bean.getDeviceBean();
                boolean isOnline = deviceBean.getIsOnline();
                nameText.setText(deviceBean.getName());
                String icon = deviceBean.getIconUrl();
                if (TextUtils.isEmpty(icon)) {
                    icon = "res:///" + R.drawable.T;
                }
                avatar.setImageURI(Uri.parse(icon));

                // A mesh remote is shown as unavailable even when it reports online, because
                // isOnline is forced to false for it.
                boolean isMeshRemote = LightFunctionUtil.isMeshRemote(deviceBean);
                isOnline = isOnline && !isMeshRemote;

                arrow.setVisibility(isOnline ? View.INVISIBLE:View.VISIBLE);
            }

            // The listener is set again on every bind. The click then reads the holder's current
            // bean field rather than a captured value.
            actionIcon.setOnClickListener(this::onClick);
        }

        /**
         * Every view touched here is reset on each bind, so a recycled row never carries over the
         * check mark or status of an earlier bean.
         */
        private void bindState(LightSceneUIBean bean) {
            checkIcon.setBackground(null);
            checkIcon.setActualImageResource(R.drawable.d);
            statusLayout.setVisibility(View.VISIBLE);
            // The switch is disabled and only mirrors the checked flag; it is never an input.
            switchButton.setEnabled(false);

            if (bean.isChecked()) {
                checkIcon.setVisibility(View.VISIBLE);
                switchButton.setCheckedImmediatelyNoEvent(true);
                statusText.setText(R.string.G0);
            } else {
                checkIcon.setVisibility(View.INVISIBLE);
                switchButton.setCheckedImmediatelyNoEvent(false);
                statusText.setText(R.string.N0);
            }

            actionIcon.setImageResource(R.drawable.S);
        }

        private void refresh() {
            bindInfo(bean);
            bindState(bean);
        }

        public void bind(LightSceneUIBean bean) {
            this.bean = bean;
            refresh();
        }
    }

    /**
     * Owned copy of the caller's list. Later changes to the caller's list do not reach the
     * adapter.
     */
    private final List<LightSceneUIBean> items = new ArrayList<>();
    private boolean showHeader = false;
    /**
     * Replaces all rows and redraws everything. The header, if shown, is unaffected.
     */
    public void setItems(List<LightSceneUIBean> bean) {
        items.clear();
        items.addAll(bean);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // The header adds one row. For example, 3 beans with the header showing give 4 rows.
        return showHeader ? items.size() + 1 : items.size();
    }

    /**
     * Positions other than a visible header fall through to the base implementation, which returns
     * 0 and so selects the device row layout.
     */
    @Override
    public int getItemViewType(int position) {
        // view type 1 is the header
        return position == 0 && showHeader ? 1 : super.getItemViewType(position);
    }

    /**
     * Only sets the flag and does not notify the adapter, so the header row appears after the next
     * notify, such as a call to setItems.
     */
    public void showHeader() {
        showHeader = true;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RhythmDeviceViewHolder) {
            // Maps an adapter position to a list index. With the header showing, position 1 reads
            // items[0]; without it, position 1 reads items[1].
            int realPosition = showHeader ? position - 1 : position;
            LightSceneUIBean bean = items.get(realPosition);
            RhythmDeviceViewHolder rhythmDeviceViewHolder = (RhythmDeviceViewHolder) holder;
            rhythmDeviceViewHolder.bind(bean);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is returned by getItemViewType only for the header position.
        if (viewType == 1) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.V, parent, false));
        }
        return new RhythmDeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.B, parent, false));
    }
}
