/*
 * Shows the device info page's rows as a list, each a title over a subtitle. setMenuBeans replaces
 * the whole list and redraws it. A tap on a row passes that row's data object to the listener set
 * through setOperationClickListener.
 */
package com.tuya.smart.panel.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The device info page's rows: each a title over its value; a tap on a row hands its data to the
 * operation listener (the page copies the value).
 */
public class DevInfoAdapter extends RecyclerView.Adapter<DevInfoAdapter.Holder> {

    public interface OnOperationClickListener {
        void onOperationClick(IMenuBean menuBean);
    }

    private final LayoutInflater inflater;
    /**
     * The adapter owns this list. setMenuBeans copies entries into it, so later changes to the
     * caller's list do not show until the next call.
     */
    private final List<MenuBean> menuBeans = new ArrayList<>();
    private OnOperationClickListener listener;

    public DevInfoAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOperationClickListener(OnOperationClickListener listener) {
        this.listener = listener;
    }

    public void setMenuBeans(List<MenuBean> list) {
        menuBeans.clear();
        // A null list clears the rows, and getItemCount then returns 0.
        if (list != null) {
            menuBeans.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform two-line layout supplies the text1 and text2 views that Holder looks up.
        return new Holder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MenuBean bean = menuBeans.get(position);
        holder.title.setText(bean.getTitle());
        holder.subTitle.setText(bean.getSubTitle());
        // The lambda reads the listener field when the row is tapped, so a listener set after
        // binding still gets the tap. With no listener set, a tap does nothing. The listener gets
        // bean.getData(), not the MenuBean itself.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOperationClick(bean.getData());
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuBeans.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subTitle;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            subTitle = itemView.findViewById(android.R.id.text2);
        }
    }
}
