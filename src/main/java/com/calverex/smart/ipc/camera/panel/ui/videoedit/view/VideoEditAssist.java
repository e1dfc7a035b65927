/*
 * Drives a horizontal strip of video-effect icons. The constructor gives a RecyclerView a
 * horizontal LinearLayoutManager and fills a VideoEffectAdapter with three items, whose list index
 * doubles as the VideoEffectType value. Tapping an icon moves the adapter's single
 * selectedPosition, tells the presenter through the listener built here, and shows a popup tip
 * with the item's label under the icon. Tapping the tip's text removes the effect and returns the
 * selection to index 0. The outer methods show or hide the strip and push an effect chosen
 * elsewhere into the adapter without calling the presenter. Hiding dismisses the tip, and showing
 * rebinds the selection so the tip comes back.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditPresenter;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEffectType;

import java.util.ArrayList;
import java.util.List;

public class VideoEditAssist {
    private Context context;
    /**
     * Package-private; the listener reads it through VideoEditAssist.this.
     */
    IVideoEditPresenter presenter;
    private RecyclerView recyclerView;
    private VideoEffectAdapter adapter;
    public interface OnVideoEffectSetListener {
        void onEffectSelected(VideoEffectType effect);

        void onEffectRemoved(VideoEffectType effect);
    }

    private OnVideoEffectSetListener listener;

    public VideoEditAssist(Context context, RecyclerView recyclerView, IVideoEditPresenter presenter) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.presenter = presenter;
        // The listener only forwards to the presenter: a selection passes the context and the
        // effect, while a removal ignores its argument and calls removeVideoEffect.
        this.listener = new OnVideoEffectSetListener() {
            @Override
            public void onEffectSelected(VideoEffectType effect) {
                VideoEditAssist.this.presenter.selectVideoEffect(context, effect);
            }

            @Override
            public void onEffectRemoved(VideoEffectType effect) {
                VideoEditAssist.this.presenter.removeVideoEffect();
            }
        };
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        // The adapter gets its listener after construction; onItemClick and clearEffect check for
        // null, so without it a tap would only move the selection.
        adapter = new VideoEffectAdapter(context, buildItems());
        adapter.setListener(listener);
        this.recyclerView.setAdapter(adapter);
    }


    /**
     * Order matters: index 0 is the item with an empty label, which gets no tip, and each index is
     * passed to VideoEffectType.fromValue, so reordering changes which effect a tap selects.
     */
    private List<ItemData> buildItems() {
        ArrayList<ItemData> itemDatas = new ArrayList<>();
        itemDatas.add(new ItemData(R.drawable.C,""));
        itemDatas.add(new ItemData(R.drawable.E,context.getString(R.string.F1)));
        itemDatas.add(new ItemData(R.drawable.D,context.getString(R.string.E1)));
        return itemDatas;
    }

    public static class VideoEffectAdapter extends RecyclerView.Adapter<VideoEffectAdapter.VideoEffectHolder> {
        private final List<ItemData> items;
        /**
         * Index of the one selected row; it starts at 0, the no-tip item, and matches the
         * VideoEffectType value used by onItemClick and setEffect.
         */
        private int selectedPosition = 0;
        private OnVideoEffectSetListener listener;
        PopupWindow popupWindow;
        private Context context;
        public VideoEffectAdapter(Context context, List<ItemData> items) {
            this.items = items;
            this.context = context;
        }
        /**
         * Both the old and the new rows are notified so each rebinds its selected state; moving
         * from 2 to 1, for example, rebinds rows 2 and 1. The early return means a re-tap does not
         * tell the presenter again.
         */
        private void onItemClick(int position, VideoEffectHolder holder, ItemData itemData, View v){
            if (selectedPosition == position) return; // 当前已选中

            int oldPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(oldPosition);
            notifyItemChanged(selectedPosition);
            if (listener != null) {
                listener.onEffectSelected(VideoEffectType.fromValue(selectedPosition));
            }
            // Index 0 has an empty label, so it gets no tip; any other index shows its label under
            // the tapped icon.
            if(selectedPosition != 0){
                showTip(holder.imageView, itemData.label);
            }else{
                dismissTip();
            }
        }
        /**
         * Runs when the tip's text is tapped: reports VIDEO_EFFECT_TYPE_NONE, which the
         * constructor's listener maps to presenter.removeVideoEffect, then moves the selection
         * back to index 0 without calling onEffectSelected.
         */
        private void clearEffect(View v){
            dismissTip();
            if(listener != null){
                listener.onEffectRemoved(VideoEffectType.VIDEO_EFFECT_TYPE_NONE);
            }
            int oldPosition = selectedPosition;
            selectedPosition = 0;
            notifyItemChanged(oldPosition);
            notifyItemChanged(selectedPosition);
        }
        private void showTip(View view, String text){
            // Only one tip exists at a time: the previous one is dismissed before a new one is
            // built.
            dismissTip();
            View inflate = LayoutInflater.from(context).inflate(R.layout.N, null);
            // Measuring with UNSPECIFIED specs gives the content's natural size while it is still
            // detached, and the PopupWindow takes that size as its explicit width and height.
            inflate.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int measuredWidth = inflate.getMeasuredWidth();
            popupWindow = new PopupWindow(inflate, inflate.getMeasuredWidth(),
                    inflate.getMeasuredHeight(), false);
            TextView textView = inflate.findViewById(R.id.q3);
            textView.setText(text);
            textView.setOnClickListener(v -> {
                clearEffect(v);
            });
            // The x offset shifts the tip left by half the difference between its width and the
            // R.dimen.q size; a 200px-wide tip with a 48px dimension gives -76px. The y offset is
            // R.dimen.a pixels below the anchor.
            popupWindow.showAsDropDown(view, -(measuredWidth - context.getResources().getDimensionPixelSize(R.dimen.q)) / 2, context.getResources().getDimensionPixelSize(R.dimen.a));
        }
        @Override
        public int getItemCount() {
            return items.size();
        }

        public void dismissTip(){
            // Only a popup that is showing is dismissed and released.
            if (popupWindow != null && popupWindow.isShowing()){
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
        public static class VideoEffectHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            public VideoEffectHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.o3);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull VideoEffectHolder holder, int position) {
            ItemData itemData = items.get(position);
            holder.imageView.setImageResource(itemData.iconRes);
            boolean isSelected = (selectedPosition == position);
            holder.imageView.setSelected(isSelected);
            // Binding the selected row also manages the tip, so any rebind of it, such as one from
            // refreshSelected or setEffect, shows the tip again for indices other than 0.
            if(isSelected){
                if(selectedPosition != 0){
                    showTip(holder.imageView, itemData.label);
                }else{
                    dismissTip();
                }
            }
            holder.imageView.setOnClickListener(v -> {
                onItemClick(position, holder, itemData, v);
                }
                );
        }

        @NonNull
        @Override
        public VideoEffectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.O, parent, false);
            return new VideoEffectHolder(view);
        }

        /**
         * 设置当前选中的特效类型（供页面外部调用）
         */
        public void setEffect(VideoEffectType type) {
            int oldPosition = selectedPosition;
            // The type's value is used directly as the row index, and the listener is not called,
            // so the presenter is not told.
            selectedPosition = type.getValue();
            notifyItemChanged(oldPosition);
            notifyItemChanged(selectedPosition);
        }

        public void setListener(OnVideoEffectSetListener listener) {
            this.listener = listener;
        }

        // 重新绑定当前选中项，以便再次显示其提示
        public void refreshSelected(){
            int oldPosition = selectedPosition;
            // Nothing is rebound for index 0, since that row never shows a tip.
            if(oldPosition != 0){
                notifyItemChanged(oldPosition);
            }
        }
    }
    /**
     * Hiding dismisses the tip because the popup is its own window and would stay on screen.
     * Showing first queues a rebind of the selected row, so its tip is rebuilt once the strip is
     * laid out again.
     */
    public void toggle() {
        if (recyclerView.getVisibility() == View.VISIBLE){
            recyclerView.setVisibility(View.GONE);
            adapter.dismissTip();
        }else{
            adapter.refreshSelected();
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Same as the hiding half of toggle, but it does nothing when the strip is already hidden.
     */
    public void hide() {
        if (recyclerView.getVisibility() == View.VISIBLE){
            recyclerView.setVisibility(View.GONE);
            adapter.dismissTip();
        }
    }
    /**
     * Forwards to setEffect, so the selection changes without the presenter being told.
     */
    public void selectEffect(VideoEffectType type){
        adapter.setEffect(type);
    }

    /** The page's names: the strip shown (its selection's tip again), hidden, and an effect's selection taken back. */
    public void showEffectList() {
        // Goes through toggle only when the strip is hidden, so this call never hides a visible
        // strip.
        if (recyclerView.getVisibility() != View.VISIBLE) {
            toggle();
        }
    }

    public void hideEffectList() {
        hide();
    }

    /**
     * Moves the selection to the given type without calling the presenter, just as selectEffect
     * does.
     */
    public void cancelEffect(VideoEffectType type) {
        selectEffect(type);
    }
    /**
     * One strip entry: a drawable id for the icon and the label shown in its tip; the label at
     * index 0 is empty.
     */
    public static class ItemData {
        int iconRes;
        String label;

        public ItemData(int iconRes, String label) {
            this.iconRes = iconRes;
            this.label = label;
        }
    }
}
