/*
 * Shows an array of strings as a tappable list in a dialog and reports the tapped row's index.
 * newInstance stores the array in the argument bundle, and convertView later reads it back and
 * builds a ListAdapter on a vertical RecyclerView. Each bound row forwards its click through
 * getItemClickListener to whatever OnItemClickListener was set. The listener lives only in a
 * field, so it is not part of the saved arguments.
 */
package com.tuya.smart.ipc.panel.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.dialog.BaseDialog;
import com.tuya.smart.camera.uiview.dialog.ViewHolder;

import unnamed.LayoutResIds;
import unnamed.ViewResIds;

public class CustomListDialog extends BaseDialog {

    public RecyclerView recyclerView;
    public ListAdapter adapter;
    public OnItemClickListener onItemClickListener;

    /**
     * Keeping items in the arguments bundle rather than in a field lets a recreated fragment
     * rebuild the same list. A String[] is Serializable, which is why putSerializable can carry
     * it.
     */
    public static CustomListDialog newInstance(String[] items) {
        CustomListDialog fragment = new CustomListDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("items",items);
        fragment.setArguments(bundle);
        return fragment;
    }


    public void setOnItemClickListener (OnItemClickListener clickListener){
        this.onItemClickListener = clickListener;
    }
    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // Touching outside the dialog closes it.
        dialog.getDialog().setCanceledOnTouchOutside(true);
        recyclerView = (RecyclerView) holder.getView(ViewResIds.camera_dialog_list);
        // A LinearLayoutManager with default settings lays the rows out vertically, top to bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Without arguments no adapter is set, so the list stays empty and adapter stays null.
        if (getArguments() != null){
            String[] items = (String[]) getArguments().getSerializable("items");
            adapter = new ListAdapter(getActivity(),items);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is stored before the base onCreateView runs, and that call returns the
        // dialog's view.
        setLayoutId(LayoutResIds.camera_dialog_recycle_view);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public class ListAdapter extends RecyclerView.Adapter<ItemHolder> {
        public String[] items;
        public Context context;

        public ListAdapter(Context context,String[] items){
            this.items = items;
            this.context = context;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutResIds.camera_dialog_recycle_item_text,parent,false);
            ItemHolder holder = new ItemHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, final int position) {
            // position is captured as final, so the click reports the index this row was bound
            // with. The listener is looked up at click time, so a listener set after binding still
            // receives clicks.
            holder.textView.setText(items[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    getItemClickListener().onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null array yields zero rows instead of failing.
            return items!=null?items.length:0;
        }
    }

    public class ItemHolder  extends RecyclerView.ViewHolder{
        public TextView textView;
        public ItemHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(ViewResIds.camera_dialog_list_item);
        }

    }
    /**
     * Receives the zero-based index into the items array.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    private OnItemClickListener getItemClickListener(){
        return onItemClickListener;
    }
}
