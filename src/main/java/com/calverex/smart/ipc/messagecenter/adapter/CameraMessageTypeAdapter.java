/*
 * Shows a list of message categories as tappable text labels, one row per entry in the list given
 * to the constructor. Each bind copies the entry's description and selected flag into the row's
 * text view and picks its text color from that flag. A tap is forwarded by position to the
 * listener set through setOnItemClickListener, which can be set at any time because it is read
 * only when the tap happens.
 */
package com.calverex.smart.ipc.messagecenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;

import unnamed.AttrRes;
import unnamed.IdRes;
import unnamed.LayoutRes;

public class CameraMessageTypeAdapter extends RecyclerView.Adapter<CameraMessageTypeAdapter.ClassifyViewHolder> {

    private Context context;
    /**
     * The reference is kept as given. A null list gives zero rows, but a non-null list must not
     * change without notifying the adapter, since binds read it by position.
     */
    private List<CameraMessageClassifyBean> classifyBeans;
    private OnItemClickListener listener;

    public CameraMessageTypeAdapter(Context context, List<CameraMessageClassifyBean> classifyBeans) {
        this.context = context;
        this.classifyBeans = classifyBeans;
    }

    @Override
    public ClassifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassifyViewHolder(LayoutInflater.from(context).inflate(LayoutRes.camera_message_center_class_item, parent, false));
    }


    @Override
    public void onBindViewHolder(ClassifyViewHolder holder, final int position) {
        holder.textView.setText(classifyBeans.get(position).getDescribe());
        // The text view's selected state doubles as the flag tested below, so the color always
        // matches the entry: selected rows get a fixed color, others the color from the theme
        // attribute.
        holder.textView.setSelected(classifyBeans.get(position).isSelected());

        if (holder.textView.isSelected()) {
            holder.textView.setTextColor(Color.parseColor("#FF4B5EEF"));
        } else {
            holder.textView.setTextColor(ThemeUtils.getTypedValueByAttribute(context, AttrRes.camera_message_center_tab_text_normal_color).data);
        }

        // The position captured here is the one at bind time. The listener receives that position,
        // not the bean, so the caller looks up the entry in its own list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return classifyBeans == null ? 0 : classifyBeans.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class ClassifyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ClassifyViewHolder(final View itemView) {
            super(itemView);
            textView = itemView.findViewById(IdRes.classify_name);
        }
    }


}
