/*
 * Shows a list of DiskSubIdPropertyBean entries, each as a row with the node name and a switch
 * reflecting its open status. It reports switch toggles to one registered listener together with
 * the row's bean. updateData replaces the whole backing list and redraws every row. The adapter
 * never changes a bean itself, so a toggle only updates the model if the listener does so.
 */
package com.calverex.smart.ipc.camera.clouddisk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class CameraCloudDiskDevicesAdapter extends RecyclerView.Adapter<CameraCloudDiskDevicesAdapter.ViewHolder>{
    private List<DiskSubIdPropertyBean> items = new ArrayList<>();
    private LayoutInflater inflater;

    private OnCheckedChangeListener listener;

    public CameraCloudDiskDevicesAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.bind(items.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = inflater.inflate(R.layout.W,viewGroup,false);
        return new ViewHolder(itemView);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener){
        this.listener = listener;
    }
    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen until the next call; a null list throws from addAll.
     */
    public void updateData(List<DiskSubIdPropertyBean> list){
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private SwitchButton switchButton;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.T);
            switchButton = itemView.findViewById(R.id.R);
        }

        public void bind(DiskSubIdPropertyBean bean){
            nameView.setText(bean.getNodeName());
            // Runs on every bind, so a recycled row gets its checked state and a fresh listener
            // that captures the current bean. The listener field is read at toggle time, so a
            // listener registered after binding still receives events.
            switchButton.setCheckedImmediatelyNoEvent(bean.isOpenStatus());


            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (listener != null) {
                        listener.onCheckedChanged2(isChecked,bean);
                    }
                }
            });
        }
    }

    /**
     * Receives the new checked state and the bean of the toggled row.
     */
    public interface  OnCheckedChangeListener{
        void onCheckedChanged2(boolean isChecked,DiskSubIdPropertyBean bean);
    }
}
