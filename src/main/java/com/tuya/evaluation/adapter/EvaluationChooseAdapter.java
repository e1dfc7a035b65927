/*
 * Shows a list of labels as tappable chips and keeps a separate list of the ones the user has
 * picked. A label counts as selected when some entry in the selected list has the same id,
 * compared with TextUtils.equals, not by object identity. A tap records a tracking event, adds or
 * removes the label, redraws every row and then hands the selected list to the listener. Both
 * setters copy the given items into the adapter's own lists and redraw the whole list.
 */
package com.tuya.evaluation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.evaluation.bean.LabelsBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.EvaluationTracker;
import unnamed.R;
import androidx.core.content.ContextCompat;

public class EvaluationChooseAdapter extends RecyclerView.Adapter<EvaluationChooseAdapter.ItemViewHolder> {

    public Context context;
    public List<LabelsBean> labels;
    /**
     * Only entries added through setSelectedLabels or by a tap end up here, and this same list
     * object is passed to the listener.
     */
    public List<LabelsBean> selectedLabels;
    public EvaluationChooseAdapterListener listener;


    public EvaluationChooseAdapter(Context context) {
        this.context = context;
        this.labels = new ArrayList<>();
        this.selectedLabels = new ArrayList<>();
    }

    public void setListener(EvaluationChooseAdapterListener listener) {
        this.listener = listener;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels.clear();
        this.labels.addAll(labels);
        notifyDataSetChanged();
    }

    /**
     * A null argument leaves the selection empty rather than failing.
     */
    public void setSelectedLabels(List<LabelsBean> labels){
        this.selectedLabels.clear();
        if (labels != null){
            this.selectedLabels.addAll(labels);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.labels.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.evaluation_choose_item, viewGroup, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
        // The bound label is captured as final so that the click handler acts on the label shown
        // in this row at bind time.
        final LabelsBean labelsBean = labels.get(i);
        itemViewHolder.labelView.setText(labelsBean.getLabel());
        if (isSelected(labelsBean)){
            itemViewHolder.labelView.setBackgroundResource(com.tuya.evaluation.R.drawable.evaluation_choose_selected_item_bg);
            itemViewHolder.labelView.setTextColor(ContextCompat.getColor(this.context,R.color.ty_theme_color_m4));
        }else {
            itemViewHolder.labelView.setBackgroundResource(com.tuya.evaluation.R.drawable.evaluation_choose_item_bg);
            itemViewHolder.labelView.setTextColor(ContextCompat.getColor(this.context,R.color.ty_theme_color_b2_n2));
        }

        // The handler is set again on every bind, so a recycled holder never keeps the previous
        // row's label.
        itemViewHolder.itemView.setOnClickListener(view -> onItemClicked(labelsBean,view));
    }

    /**
     * The listener gets the adapter's own list, not a copy, so any change it makes also changes
     * which rows are drawn as selected.
     */
    private void onItemClicked(LabelsBean labelsBean, View view) {
        EvaluationTracker.trackLabel(labelsBean.getId(), labelsBean.getLabel());
        if (isSelected(labelsBean)){
            removeSelected(labelsBean);
        }else {
            selectedLabels.add(labelsBean);
        }
        notifyDataSetChanged();
        if (listener != null){
            listener.onSelectionChanged(selectedLabels);
        }

    }

    /**
     * This is a linear scan on each call, so each bind costs time in proportion to the number of
     * selected labels. Two null ids also count as equal.
     */
    public final boolean isSelected(LabelsBean labelsBean){
        for (LabelsBean selectedLabel : selectedLabels) {
            if (TextUtils.equals(labelsBean.getId(),selectedLabel.getId())){
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first entry with a matching id is removed. When nothing matches, find stays null
     * and remove(null) leaves a list that holds no null entries unchanged.
     */
    public final void removeSelected(LabelsBean target){
        LabelsBean find = null;
        for (LabelsBean selectedLabel : selectedLabels) {
            if (TextUtils.equals(target.getId(),selectedLabel.getId())){
                find = selectedLabel;
                break;
            }
        }
        selectedLabels.remove(find);
    }

    public interface EvaluationChooseAdapterListener{
        void onSelectionChanged(List<LabelsBean> selectedLabels);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView labelView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.labelView = itemView.findViewById(R.id.tv_choose);
        }
    }


}
