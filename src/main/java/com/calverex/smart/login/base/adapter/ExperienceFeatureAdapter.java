/*
 * Feeds a RecyclerView from a private list of ExperienceFeatureItemBean, rendering the first entry
 * with a header layout and every later entry with a feature layout. updateItems replaces the list
 * and redraws everything, getItemViewType picks the layout by position, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills in its title and shows or hides its
 * content. Both holders follow the same rule: the content line is visible only when its text is
 * non-empty.
 */
package com.calverex.smart.login.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.login.R;
import com.calverex.smart.login.base.bean.ExperienceFeatureItemBean;

import java.util.ArrayList;

public class ExperienceFeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Never reassigned, so it stays non-null; updateItems refills it in place.
     */
    private ArrayList<ExperienceFeatureItemBean> items = new ArrayList<>();

    /**
     * Holder for every row after the first, inflated from layout T.
     */
    class ExperienceFeatureHolder extends RecyclerView.ViewHolder {
        private TextView contentView;
        private TextView titleView;

        public ExperienceFeatureHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.A0);
            this.contentView = view.findViewById(R.id.z0);
        }
    }

    /**
     * Holder for the row at position 0 only, inflated from layout U.
     */
    public class ExperienceHeaderHolder extends RecyclerView.ViewHolder {
        private TextView contentView;
        private TextView titleView;

        public ExperienceHeaderHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.y0);
            this.contentView = view.findViewById(R.id.x0);
        }
    }

    public ExperienceFeatureAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        ArrayList<ExperienceFeatureItemBean> arrayList = items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header type: a list of three items gives types 0, 1 and 1, and a
        // one-item list shows only the header.
        return position == 0 ? 0 : 1;
    }

    /**
     * Elements are copied into the adapter's own list, so later changes to the caller's list don't
     * show until the next call; a null argument just empties the list.
     */
    public void updateItems(ArrayList<ExperienceFeatureItemBean> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        // Every row is redrawn because the whole list was replaced.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // A null element is allowed; the holder is then left as it was last bound.
        ExperienceFeatureItemBean experienceFeatureItemBean = items.get(position);
        if (viewHolder instanceof ExperienceFeatureHolder) {
            if (experienceFeatureItemBean != null) {
                ((ExperienceFeatureHolder) viewHolder).titleView.setText(experienceFeatureItemBean.getTitle());
                // Setting GONE for empty content matters because holders are recycled; without it
                // a row could keep a previous item's text.
                if (!TextUtils.isEmpty(experienceFeatureItemBean.getContent())) {
                    ((ExperienceFeatureHolder) viewHolder).contentView.setVisibility(View.VISIBLE);
                    ((ExperienceFeatureHolder) viewHolder).contentView.setText(experienceFeatureItemBean.getContent());
                    return;
                }
                ((ExperienceFeatureHolder) viewHolder).contentView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (viewHolder instanceof ExperienceHeaderHolder && experienceFeatureItemBean != null) {
            ((ExperienceHeaderHolder) viewHolder).titleView.setText(experienceFeatureItemBean.getTitle());
            if (!TextUtils.isEmpty(experienceFeatureItemBean.getContent())) {
                ((ExperienceHeaderHolder) viewHolder).contentView.setVisibility(View.VISIBLE);
                ((ExperienceHeaderHolder) viewHolder).contentView.setText(experienceFeatureItemBean.getContent());
            } else {
                ((ExperienceHeaderHolder) viewHolder).contentView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType 0 comes only from position 0 in getItemViewType.
        if (viewType == 0) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.U, viewGroup, false);
            return new ExperienceHeaderHolder(headerView);
        }
        View featureView = LayoutInflater.from(context).inflate(R.layout.T, viewGroup, false);
        return new ExperienceFeatureHolder(featureView);
    }
}
