/*
 * Shows scene-type beans in a RecyclerView list, optionally preceded by one header row, and keeps
 * single selection on the beans themselves through their selected flag. setItems and selectType
 * change that state, report it to the select listener and refresh the whole list.
 * onCreateViewHolder picks the header or item layout by view type, and onBindViewHolder shifts
 * positions by one when the header is on. Each item row tags its view and FAQ icon with its bean,
 * so the holder's click handlers can pass that bean to the item and FAQ listeners.
 */
package com.calverex.smart.light.scene.plug.adapter;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.light.scene.plug.R;
import com.calverex.smart.light.scene.plug.data.LightSceneTypeBean;
import com.calverex.smart.light.scene.plug.databinding.LightSceneItemSceneTypeBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 场景类型列表适配器
 * <p>
 *
 */
public class LightSceneTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This and the FAQ listener below are copied into each SceneTypeViewHolder when it is created,
     * so setting them later does not reach holders that already exist.
     */
    private OnItemClickListener itemClickListener;
    private OnItemFAQListener faqClickListener;
    /**
     * When true, position 0 is the header and item i sits at position i + 1; only enableHeader
     * sets it, and nothing here resets it.
     */
    private boolean headerShown = false;
    /**
     * Read at call time by setItems and selectType, so unlike the click listeners it can be set at
     * any point.
     */
    private onItemSelectListener selectListener;
    /**
     * setItems copies the caller's elements into this list, but the beans are shared, so
     * selectType's flag changes are visible to whoever else holds them.
     */
    private final List<LightSceneTypeBean> items = new ArrayList<>();


    /**
     * Fires onSelect once for every bean already flagged selected, in list order, so several
     * flagged beans mean several calls and none means no call. A null list throws at addAll after
     * the old contents were cleared.
     */
    public void setItems(List<LightSceneTypeBean> items) {
        this.items.clear();
        this.items.addAll(items);
        for (LightSceneTypeBean item : this.items) {
            if (item.isSelected()) {
                if (selectListener != null) {
                    selectListener.onSelect(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: three items with the header on gives a count of 4.
        return headerShown ? (items.size() + 1) : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks the header; every other position gets the default type, which
        // onCreateViewHolder turns into an item row.
        if (position == 0 && headerShown) {
            return 1; //head view
        }
        return super.getItemViewType(position);
    }

    /**
     * 获取当前选择的场景类型
     *
     * @return 选择的场景类型
     */
    public LightSceneTypeBean getSelectedType() {
        // Scans the whole list without stopping, so if several beans are flagged the last one
        // wins; returns null when none is selected or the list is empty.
        LightSceneTypeBean type = null;
        for (LightSceneTypeBean bean : items){
            if (bean.isSelected()){
                type = bean;
            }
        }
        return type;
    }

    /**
     * 设置Item点击的监听事件
     *
     * @param listener 监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 设置FAQ点击的监听事件
     *
     * @param listener 监听器
     */
    public void setOnItemFAQListener(OnItemFAQListener listener) {
        faqClickListener = listener;
    }

    /**
     * 设置类型选择监听事件
     *
     * @param listener 监听器
     */
    public void setOnItemSelectListener(onItemSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header holder has nothing to bind, so only item rows get data.
        if (holder instanceof SceneTypeViewHolder) {
            LightSceneTypeBean item;
            if (headerShown) {
                // The header takes position 0, so adapter position 1 maps to index 0.
                item = items.get(position - 1);
            } else {
                item = items.get(position);
            }
            // The holder keeps no bean reference; its click handlers read the bean from these
            // tags, so rebinding a recycled row also changes what a click reports.
            holder.itemView.setTag(item);
            ((SceneTypeViewHolder)holder).binding.faqIcon.setTag(item);
            ((SceneTypeViewHolder)holder).bindData(item);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header rows get their own layout and no listeners; item rows receive the listeners held
        // at this moment.
        if (viewType == 1) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.V, parent, false));
        }
        return new SceneTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.D, parent, false),
                itemClickListener, faqClickListener);
    }

    /**
     * 开启头部展示
     */
    public void enableHeader() {
        // Does not notify the adapter, so the extra row appears only after the next refresh, such
        // as setItems or selectType.
        headerShown = true;
    }

    /**
     * 设置选择场景类型
     *
     * @param type 选择的类型
     */
    public void selectType(LightSceneTypeBean type) {
        // Clearing every flag first leaves at most one bean in the list selected. The given bean
        // is flagged even if it is not in the list, and then getSelectedType returns null; a null
        // argument throws after the flags were cleared.
        for (LightSceneTypeBean bean : items) {
            bean.setSelected(false);
        }
        type.setSelected(true);
        if (selectListener != null) {
            selectListener.onSelect(type);
        }
        notifyDataSetChanged();
    }

    /**
     * 监听选择的场景类型的改变
     */
    public interface onItemSelectListener {
        /**
         * 选择场景回调
         *
         * @param type 场景类型
         */
        void onSelect(LightSceneTypeBean type);
    }

    /**
     * Item row holder: keeps the row's view binding and the two listeners captured at creation.
     */
    static class SceneTypeViewHolder extends RecyclerView.ViewHolder {
        private final OnItemClickListener itemClickListener;
        private final OnItemFAQListener faqClickListener;
        private final LightSceneItemSceneTypeBinding binding;

        public SceneTypeViewHolder(@NonNull View itemView, OnItemClickListener clickListener, OnItemFAQListener faqClickListener) {
            super(itemView);
            itemClickListener = clickListener;
            this.faqClickListener = faqClickListener;
            binding = LightSceneItemSceneTypeBinding.bind(itemView);
        }

        /**
         * 给相应Item类型模版绑定数据
         *
         * @param bean 数据实体
         */
        public void bindData(LightSceneTypeBean bean) {
            itemView.setOnClickListener(itemClickHandler);

            // Hidden on every bind so a recycled row does not keep it; only types 999, 4, 6 and 7
            // show it again below.
            binding.faqIcon.setVisibility(View.GONE);
            // Background for the selection mark, first tinted with the default colour and
            // re-tinted below for type 999 and for enabled types 4, 6 and 7. Example: a disabled
            // type 6 gets icon F, keeps colour e and shows the FAQ icon.
            GradientDrawable roundDrawable = (GradientDrawable) ContextCompat.getDrawable(itemView.getContext(), R.drawable.J);
            // 设置背景色
            if (roundDrawable != null) {
                roundDrawable.setColorFilter(new PorterDuffColorFilter(itemView.getContext().getColor(R.color.e), PorterDuff.Mode.SRC_ATOP));
            }
            // Type 999 always gets its own icon and tint; types 4, 6 and 7 choose icon and tint by
            // isEnabled; any other type gets one shared icon and no FAQ icon.
            if(bean.getType() == 999){
                binding.sceneTypeIcon.setActualImageResource(R.drawable.K);
                if (roundDrawable != null) {
                    roundDrawable.setColorFilter(new PorterDuffColorFilter(itemView.getContext().getColor(R.color.f), PorterDuff.Mode.SRC_ATOP));
                }
                binding.faqIcon.setVisibility(View.VISIBLE);
            }else if(bean.getType() == 4){
                if(bean.isEnabled()){
                    binding.sceneTypeIcon.setActualImageResource(R.drawable.M);
                    if (roundDrawable != null) {
                        roundDrawable.setColorFilter(new PorterDuffColorFilter(itemView.getContext().getColor(R.color.g), PorterDuff.Mode.SRC_ATOP));
                    }
                }else{
                    binding.sceneTypeIcon.setActualImageResource(R.drawable.L);
                }
                binding.faqIcon.setVisibility(View.VISIBLE);
            }else if(bean.getType() == 6){
                if(bean.isEnabled()){
                    binding.sceneTypeIcon.setActualImageResource(R.drawable.E);
                    if (roundDrawable != null) {
                        roundDrawable.setColorFilter(new PorterDuffColorFilter(itemView.getContext().getColor(R.color.c), PorterDuff.Mode.SRC_ATOP));
                    }
                }else{
                    binding.sceneTypeIcon.setActualImageResource(R.drawable.F);
                }
                binding.faqIcon.setVisibility(View.VISIBLE);
            }else if(bean.getType() == 7){
                if(bean.isEnabled()){
                    binding.sceneTypeIcon.setActualImageResource(R.drawable.G);
                    if (roundDrawable != null) {
                        roundDrawable.setColorFilter(new PorterDuffColorFilter(itemView.getContext().getColor(R.color.d), PorterDuff.Mode.SRC_ATOP));
                    }
                }else{
                    binding.sceneTypeIcon.setActualImageResource(R.drawable.H);
                }
                binding.faqIcon.setVisibility(View.VISIBLE);
            }else{
                binding.sceneTypeIcon.setActualImageResource(R.drawable.I);
            }
            binding.sceneTypeName.setText(bean.getName());
            // INVISIBLE rather than GONE keeps the mark's space in the layout whether or not the
            // row is selected.
            binding.selectedMark.setVisibility(bean.isSelected() ? View.VISIBLE : View.INVISIBLE);
            binding.selectedMark.setBackgroundDrawable(roundDrawable);
            binding.faqIcon.setOnClickListener(faqClickHandler);
        }

        private final View.OnClickListener itemClickHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean comes from the tag set in onBindViewHolder.
                LightSceneTypeBean bean = (LightSceneTypeBean) v.getTag();
                if (itemClickListener != null) {
                    itemClickListener.onClick2(bean);
                }
            }
        };

        private final View.OnClickListener faqClickHandler = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LightSceneTypeBean bean = (LightSceneTypeBean) view.getTag();
                if (faqClickListener != null) {
                    faqClickListener.onFAQClick(bean);
                }
            }
        };

    }

    /**
     * Header row whose fixed text is set once at creation; it is never rebound.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView tv = itemView.findViewById(R.id.I2);
            tv.setText(R.string.K0);
        }
    }


    public interface OnItemFAQListener {
        void onFAQClick(LightSceneTypeBean bean);
    }

    /**
     * Receives the tapped row's bean; the adapter changes no selection here, so the listener must
     * call selectType if the choice should stick.
     */
    public interface OnItemClickListener {
        void onClick2(LightSceneTypeBean bean);
    }
}
