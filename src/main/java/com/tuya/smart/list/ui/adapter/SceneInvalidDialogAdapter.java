/*
 * Shows invalid scenes in a dialog grid. Every row is built as either a manual card or a smart
 * card, chosen only by the mode flag given at construction and not by the item's type. A host is
 * expected to call setSpanConfig and then pass getSpanSizeLookup to its GridLayoutManager, because
 * the lookup reads the span counts stored there. Clicks are narrowed to one action per card kind
 * and forwarded to InvalidSceneClickListener as the clicked scene bean.
 */
package com.tuya.smart.list.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene.widget.ManualSceneCardView;
import com.tuya.smart.scene.widget.SmartSceneCardView;
import com.tuya.smart.scene.widget.interfaces.OnManualClickListener;
import com.tuya.smart.scene.widget.interfaces.OnSmartClickListener;

import java.util.List;

import unnamed.AbTestConfig;

public class SceneInvalidDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied: changes the caller makes to this list show up at the next
     * count or bind, and setItems replaces the reference.
     */
    private List<SmartSceneBeanWrapper> items;
    private boolean manualMode;
    private InvalidSceneClickListener clickListener;


    private int oneClickSpanCount;
    private int autoCardSpanCount;
    private int autoCardColumnCount;
    private boolean spanEnabled;

    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Positions outside the list get 2 columns instead of failing on get.
            if (position < 0 || position >= items.size()) {
                return 2;
            }

            SmartSceneBeanWrapper itemWrapper = items.get(position);

            //一键执行
            if (itemWrapper.getItemType() == 55) {
                // Item type 55 fills oneClickSpanCount columns when the flag reads 0, and one
                // column for any other flag value.
                int valueFlag = AbTestConfig.getInt("homepage_scene_one_click_span_count");
                return (valueFlag == 0) ? oneClickSpanCount : 1;
            } else if (itemWrapper.getItemType() == 56) {
                // For item type 56, a flag of 0 gives the full auto-card span. Otherwise the card
                // gets span divided by column count, but only when the division is exact, the span
                // is above 2 and the span differs from the column count; in every other case it
                // gets 1. Span 4 with 2 columns passes all three tests and gives 2, while span 3
                // with 2 columns gives 1. The column count is a divisor here, so it must be
                // nonzero.
                int valueFlag = AbTestConfig.getInt("homepage_scene_auto_card_span_count");
                if (valueFlag == 0) {
                    return autoCardSpanCount;
                } else {
                    if ((autoCardSpanCount % autoCardColumnCount == 0) && autoCardSpanCount > 2 && autoCardSpanCount != autoCardColumnCount) {
                        return Double.valueOf(autoCardSpanCount / autoCardColumnCount).intValue();
                    } else {
                        return 1;
                    }
                }
            } else {
                return 1;
            }
        }
    };

    public void setClickListener(InvalidSceneClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface InvalidSceneClickListener {
        void onSceneClick(SmartSceneBean smartSceneBean);
    }

    public SceneInvalidDialogAdapter(boolean manualMode, List<SmartSceneBeanWrapper> items) {
        this.manualMode = manualMode;
        this.items = items;
        // Span index caching lets GridLayoutManager reuse positions it has already computed, so
        // getSpanSize must return the same value for a position until the data is reported as
        // changed.
        spanSizeLookup.setSpanIndexCacheEnabled(true);
    }

    public void setItems(List<SmartSceneBeanWrapper> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSpanConfig(boolean spanEnabled, int countOfOneClick, int countOfSmartCard, int columnCount) {
        this.spanEnabled = spanEnabled;
        this.oneClickSpanCount = countOfOneClick;
        this.autoCardSpanCount = countOfSmartCard;
        this.autoCardColumnCount = columnCount;
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored and manualMode alone picks the card class. Every holder in one
        // adapter is therefore the same kind, which is what makes the casts in onBindViewHolder
        // hold.
        if (manualMode) {
            ManualSceneCardView cardView = new ManualSceneCardView(parent.getContext());
            return new ManualCardViewHolder(cardView);
        } else {
            SmartSceneCardView cardView = new SmartSceneCardView(parent.getContext());
            return new SmartCardViewHolder(cardView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SmartSceneBeanWrapper wrapper = items.get(position);
        if (manualMode) {
            ManualSceneCardView sceneCardView = (ManualSceneCardView) ((ManualCardViewHolder) holder).itemView;
            sceneCardView.setData(wrapper);
            // Only executing a manual card reaches the listener; edit and delete do nothing.
            // clickListener is read at click time, so a listener set after binding still receives
            // the click.
            sceneCardView.setOnManualClickListener(new OnManualClickListener() {
                @Override
                public void onExecuteClick(SmartSceneBean bean, int executeStatus) {
                    if (clickListener != null) {
                        clickListener.onSceneClick(bean);
                    }
                }

                @Override
                public void onEditClick(SmartSceneBean bean, int executeStatus) {

                }

                @Override
                public void onDeleteClick(SmartSceneBean bean, int executeStatus) {

                }
            });
        } else {
            SmartSceneCardView sceneCardView = (SmartSceneCardView) ((SmartCardViewHolder) holder).itemView;
            sceneCardView.bindSceneItem(wrapper, position);
            // Only the switch on a smart card reaches the listener; item, edit and delete taps do
            // nothing.
            sceneCardView.setOnSmartClickListener(new OnSmartClickListener() {

                @Override
                public void onSmartItemClick(int itemType, SmartSceneBean bean, int executeStatus) {

                }

                @Override
                public void onSmartSwitchClick(SmartSceneBean bean, int executeStatus) {
                    if (clickListener != null) {
                        clickListener.onSceneClick(bean);
                    }
                }

                @Override
                public void onSmartEditClick(SmartSceneBean bean, int executeStatus) {

                }

                @Override
                public void onSmartDeleteClick(SmartSceneBean bean, int executeStatus) {

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SmartCardViewHolder extends RecyclerView.ViewHolder {
        public SmartCardViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ManualCardViewHolder extends RecyclerView.ViewHolder {
        public ManualCardViewHolder(View itemView) {
            super(itemView);
        }
    }
}
