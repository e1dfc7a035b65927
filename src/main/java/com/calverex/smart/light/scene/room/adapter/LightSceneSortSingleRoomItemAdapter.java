/*
 * Backs the single-room scene sort list, in which rows can be selected or dragged into a new
 * order. The adapter owns a working list (data) and a snapshot (backupData). Both are filled by
 * updateData(), and resetData() copies the snapshot back. Drags start from the row handle through
 * LightSwipeMenuRecyclerView.startDrag. The move callback then reorders data and tells the
 * OnSortListener, which also hears row selections and name clicks. setEditMode() switches every
 * row between showing the select toggle and showing the drag handle.
 */
package com.calverex.smart.light.scene.room.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.home.R;
import com.calverex.smart.light.scene.home.databinding.LightSceneSortSingleRoomItemBinding;
import com.calverex.smart.light.scene.room.bean.LightSceneSortEntity;
import com.calverex.smart.uispecs.component.recyclerView.swipe.LightSwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.List;

public class LightSceneSortSingleRoomItemAdapter
        extends RecyclerView.Adapter<LightSceneSortSingleRoomItemAdapter.SortViewHolder> {

    /**
     * Working list in the order shown on screen. Drags reorder it, and getData() returns this same
     * live list rather than a copy.
     */
    private final List<LightSceneSortEntity> data = new ArrayList<>();

    /**
     * Order as of the last updateData(), kept so resetData() can undo drags. It holds the same
     * entity objects as data.
     */
    private final List<LightSceneSortEntity> backupData = new ArrayList<>();

    private OnSortListener sortListener;

    /**
     * Read during bind: in edit mode the drag handle is shown and the select toggle is hidden,
     * otherwise the reverse.
     */
    private boolean isEditMode = false;

    /**
     * Kept so each view holder can call startDrag on it when the handle is pressed.
     */
    private final LightSwipeMenuRecyclerView recyclerView;

    public LightSceneSortSingleRoomItemAdapter(LightSwipeMenuRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Swipe-to-dismiss is left empty, so only drag moves change the list.
        recyclerView.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public void onItemDismiss(@NonNull RecyclerView.ViewHolder source) {

            }

            @Override
            public boolean onItemMove(@NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                // Moves the item from the source position to the target position, shifting those
                // between, so data stays in step with what is shown.
                int fromPosition = source.getBindingAdapterPosition();
                int toPosition = target.getBindingAdapterPosition();
                // Remove-then-insert shifts the rows in between, for example [A,B,C,D] moving from
                // 1 to 3 becomes [A,C,D] and then [A,C,D,B].
                data.add(toPosition, data.remove(fromPosition));
                notifyItemMoved(fromPosition, toPosition);
                if (sortListener != null) {
                    sortListener.onItemMoved(fromPosition, toPosition);
                }
                // Returning true accepts the move, so the drag keeps going and further moves
                // arrive with updated positions.
                return true;
            }
        });
    }

    @NonNull
    public List<LightSceneSortEntity> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.s, parent, false));
    }

    /**
     * 重置为初始状态
     */
    public void resetData() {
        // Only the order is restored, because the entities are shared with backupData and their
        // selected flags stay as they are.
        data.clear();
        data.addAll(backupData);
        notifyDataSetChanged();
    }

    public void setOnSortListener(OnSortListener listener) {
        this.sortListener = listener;
    }

    /**
     * Replaces both the working list and the snapshot with the same contents. A null list leaves
     * both empty.
     */
    public void updateData(List<LightSceneSortEntity> data) {
        this.data.clear();
        this.backupData.clear();
        if (data != null) {
            this.data.addAll(data);
            this.backupData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row, because the toggle and handle visibility is set only in bind().
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        notifyDataSetChanged();
    }

    public class SortViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        private final LightSceneSortSingleRoomItemBinding binding;

        public SortViewHolder(View itemView) {
            super(itemView);
            binding = LightSceneSortSingleRoomItemBinding.bind(itemView);
            // Pressing the drag handle (g) starts the drag through onTouch.
            binding.g.setOnTouchListener(this);
            // The icon view gets a fixed theme color filter once per holder rather than once per
            // bind.
            binding.f.setColorFilter(ContextCompat.getColor(itemView.getContext(),
                    com.calverex.smart.theme.R.color.R));
        }

        public void bind(LightSceneSortEntity entity) {
            final LightSceneDetailBean sceneBean = entity.getDetail();
            // Scene types 6 and 7 each show their own badge drawable in d, and every other type
            // hides the badge.
            if (sceneBean.getSceneType() == 6) {
                binding.d.setVisibility(View.VISIBLE);
                binding.d.setImageResource(R.drawable.j);
            } else if (sceneBean.getSceneType() == 7) {
                binding.d.setVisibility(View.VISIBLE);
                binding.d.setImageResource(R.drawable.k);
            } else {
                binding.d.setVisibility(View.GONE);
            }
            binding.e.setText(sceneBean.getName());
            binding.f.setImageURI(sceneBean.getIcon());
            // Types 6 and 7 cannot be selected. The entity flag is also cleared here, so a stale
            // selection on such a scene is reset whenever its row binds.
            if (sceneBean.getSceneType() == 6 || sceneBean.getSceneType() == 7) {
                binding.c.setSelected(false);
                entity.setSelected(false);
                binding.c.setImageTintList(ColorStateList.valueOf(ContextCompat
                        .getColor(binding.getRoot().getContext(), com.calverex.smart.theme.R.color.X)));
            } else {
                binding.c.setSelected(entity.getSelected());
                binding.c.setImageTintList(ColorStateList.valueOf(ContextCompat
                        .getColor(binding.getRoot().getContext(), entity.getSelected()
                                ? com.calverex.smart.theme.R.color.Y
                                : com.calverex.smart.theme.R.color.U)));
            }
            // The toggle flips the selection and rebinds the row to repaint its tint. It then
            // reports the new state, and taps on types 6 and 7 are ignored.
            binding.b.setOnClickListener(v -> {
                if (entity.getDetail().getSceneType() == 6 || entity.getDetail().getSceneType() == 7) {
                    return;
                }
                entity.setSelected(!entity.getSelected());
                notifyItemChanged(getBindingAdapterPosition());
                if (sortListener != null) {
                    // Reads the position again at click time because drags may have moved the row
                    // since it was bound.
                    sortListener.onItemSelected(entity.getSelected(), getBindingAdapterPosition());
                }
            });
            binding.e.setOnClickListener(v -> {
                if (sortListener != null) {
                    sortListener.onItemClick(entity, getBindingAdapterPosition());
                }
            });
            if (isEditMode) {
                binding.b.setVisibility(View.GONE);
                binding.g.setVisibility(View.VISIBLE);
            } else {
                binding.b.setVisibility(View.VISIBLE);
                binding.g.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN starts a drag. Returning false leaves the event unconsumed, so
            // normal touch handling still runs.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                recyclerView.startDrag(this);
            }
            return false;
        }
    }

    /**
     * Callbacks sent to the screen: moves give the adapter positions before and after, selections
     * give the new state.
     */
    public interface OnSortListener {
        void onItemMoved(int fromPosition, int toPosition);

        void onItemSelected(boolean selected, int position);

        void onItemClick(LightSceneSortEntity entity, int position);
    }
}
