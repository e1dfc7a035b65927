/*
 * Binds FamilyItem rows into the family list RecyclerView through a single adapter delegate. The
 * delegate inflates each row, attaches the shared click listener and hands binding to the view
 * holder. The view holder stores the item as the row's tag, so the click listener can recover it.
 */
package com.calverex.smart.familylist.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.calverex.smart.familylist.ui.R;
import com.calverex.smart.familylist.ui.bean.FamilyItem;

import java.util.List;

/**
 * The list is set from HomeFuncManager.updateList through setItems.
 */
public class HomeFamilyAdapter extends ListDelegationAdapter<List<FamilyItem>> {
    public HomeFamilyAdapter(Context context, View.OnClickListener listener) {
        this.delegatesManager.addDelegate(new FamilyDelegate(context,listener));
    }

    private static class FamilyItemViewHolder extends RecyclerView.ViewHolder{
        ImageView checkIcon;
        TextView titleView;
        TextView subtitleView;
        ImageView homeModeIcon;

        public FamilyItemViewHolder(@NonNull View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.checkIcon);
            titleView = itemView.findViewById(R.id.titleView);
            subtitleView = itemView.findViewById(R.id.subtitleView);
            homeModeIcon = itemView.findViewById(R.id.homeModeIcon);


        }

        /**
         * Returns -1 as a no-text marker; only deal status 1 maps to a string.
         */
        protected int getStatusTextRes(FamilyItem item){
            if(item.getDealStatus() == 1){
                return R.string.dealStatusText;
            }
            return -1;
        }

        public void bind(FamilyItem item){

            itemView.setTag(item);
            titleView.setText(item.getTitle());
            // The check icon is looked up by id and may be absent from the layout. INVISIBLE
            // rather than GONE keeps the icon's space reserved for unchosen items.
            if(checkIcon != null){
                checkIcon.setVisibility(item.isChoosed() ? View.VISIBLE:View.INVISIBLE);
            }
            int subtitleRes = getStatusTextRes(item);
            // Example: a deal status of 1 shows the subtitle with dealStatusText, while any other
            // status hides it with GONE.
            if(subtitleRes == -1){
                subtitleView.setVisibility(View.GONE);
            }else{
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(subtitleRes);
            }

            int homeMode = item.getHomeMode();
            // Home mode 1 shows the pad icon and 2 the phone icon; any other value hides the icon.
            if(homeMode == 1){
                homeModeIcon.setVisibility(View.VISIBLE);
                homeModeIcon.setImageResource(R.drawable.homeModeIconPad);
            }else if(homeMode == 2){
                homeModeIcon.setVisibility(View.VISIBLE);
                homeModeIcon.setImageResource(R.drawable.homeModeIconPhone);
            }else {
                homeModeIcon.setVisibility(View.GONE);
            }

        }
    }

    /**
     * As the only delegate, it must claim every position.
     */
    private static class FamilyDelegate extends AdapterDelegate<List<FamilyItem>> {
        private final LayoutInflater inflater;
        private final View.OnClickListener clickListener;


        public FamilyDelegate(Context context, View.OnClickListener listener) {
            this.clickListener = listener;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        protected RecyclerView.ViewHolder createViewHolder(View itemView) {
            return new FamilyItemViewHolder(itemView);
        }

        protected int getLayoutRes() {
            return R.layout.itemLayout;
        }

        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            View view = inflater.inflate(getLayoutRes(),parent,false);
            // Every row shares one listener, so the click handler identifies the row by its tag
            // rather than its position.
            view.setOnClickListener(clickListener);
            return createViewHolder(view);
        }

        @Override
        protected boolean isForViewType(@NonNull List<FamilyItem> items, int position) {
            // Returns true for every non-null element, so a null entry would match no delegate.
            return items.get(position) instanceof FamilyItem;
        }

        @Override
        protected void onBindViewHolder(@NonNull List<FamilyItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
            // The cast holds because this delegate created every holder in the adapter.
            FamilyItemViewHolder holder = (FamilyItemViewHolder)viewHolder;
            FamilyItem item = items.get(position);
            holder.bind(item);
        }
    }


}
