/*
 * A dialog that shows a tappable list of strings and reports which row was tapped. The caller
 * stores a String array under "items" in the arguments and can register an OnItemClickListener.
 * onCreateView picks the dialog layout. convertView finds the RecyclerView, gives it a vertical
 * LinearLayoutManager and attaches a RecyclerViewAdapter built from that array. The adapter
 * inflates one row per string, writes the text into it, and on a tap passes the row's index to the
 * listener field of the enclosing dialog.
 */
package com.calverex.smart.ipc.panel.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.dialog.BaseDialog;
import com.tuya.smart.camera.uiview.dialog.ViewHolder;
import com.calverex.smart.ipc.fisheye.R;

public class CustomListDialog extends BaseDialog {
    private RecyclerView recyclerView;
    private RecyclerViewAdapter adapter;
    /**
     * Read when a row is tapped, not when rows are bound, so a listener set after the dialog is
     * shown still receives taps.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }
    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // A tap outside the dialog cancels it; no code in this class dismisses the dialog after a
        // row tap.
        dialog.getDialog().setCanceledOnTouchOutside(true);
        recyclerView = (RecyclerView) holder.getView(com.calverex.smart.ipc.fisheye.R.id.c);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if(getArguments() != null){
            // Callers must store a String array under the key "items". With no arguments no
            // adapter is set and the list stays empty; a null array gives an adapter with zero
            // rows.
            String[] args = (String[])getArguments().getSerializable("items");
            adapter = new RecyclerViewAdapter(getActivity(), args);
            recyclerView.setAdapter(adapter);
        }
    }

      /**
       * Holds the TextView of one inflated row so binding does not search the row again.
       */
      class TextViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        TextViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(com.calverex.smart.ipc.fisheye.R.id.d);
        }
    }

      class RecyclerViewAdapter extends RecyclerView.Adapter<TextViewHolder> {
        String[] items;
        Context context;
        RecyclerViewAdapter(Context c, String[] itemsList) {
            this.items = itemsList;
            this.context = c;
        }
        @Override
        public int getItemCount() {
            return (items != null) ? items.length : 0;
        }
        @Override
        public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
            // position is the adapter index at bind time and the click handler below captures it,
            // so the listener receives an index into items: tapping the third row reports 2.
            holder.textView.setText(items[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is ignored while no item click listener is set.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
        @NonNull
        @Override
        public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The parent is passed so the row gets layout params from it, but attachToRoot is
            // false because the RecyclerView adds the row itself.
            View v = LayoutInflater.from(context).inflate(com.calverex.smart.ipc.fisheye.R.layout.a, parent, false);
            return new TextViewHolder(v);
        }

    }
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout id is set before delegating, so it is in place when the base class's
        // onCreateView runs.
        setLayoutId(com.calverex.smart.ipc.fisheye.R.layout.b);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
