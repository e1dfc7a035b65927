/*
 * Binds a list of DeviceBean objects to RecyclerView rows, inflating one item binding per row and
 * filling the cell's title and icon from that row's device. The list is kept by reference, so the
 * rows change only after the caller notifies the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.scene.home.databinding.SceneDialogFragmentOfflineDeviceItemBinding;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/** The rows of the offline device list: each device's icon and name. */
public class OfflineDeviceAdapter extends RecyclerView.Adapter<OfflineDeviceAdapter.Holder> {

    private final List<DeviceBean> devices;
    private final Context context;

    public OfflineDeviceAdapter(List<DeviceBean> devices, Context context) {
        this.devices = devices;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the item gets its layout params, but attaching is left to
        // RecyclerView.
        return new Holder(SceneDialogFragmentOfflineDeviceItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DeviceBean device = devices.get(position);
        holder.binding.deviceCell.setTitle(device.getName());
        holder.binding.deviceCell.setIcon(device.getIconUrl());
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * The holder keeps the whole binding so the bind step reaches the device cell directly.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final SceneDialogFragmentOfflineDeviceItemBinding binding;

        Holder(SceneDialogFragmentOfflineDeviceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
