/*
 * Lists the situations of one situation group as selectable rows and tracks single selection in a
 * map keyed by situation id. The group's dpCode, fixed at construction, decides for every row both
 * the layout and whether the row uses a Fresco image view or a looping Lottie view. A row click
 * clears the map, marks the clicked id and shifts the old and new ids through selectedId and
 * lastSelectedId, so just those two rows can be redrawn before the listener is told.
 * clearSelection and selectSituation change the same state from outside and redraw the whole list.
 */
package com.calverex.smart.light.scene.plug.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.light.android.scene.bean.ThingLightSceneSituationBean;
import com.calverex.light.android.scene.bean.ThingLightSceneSituationDataBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.light.scene.plug.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 灯光功能状态适配器
 **/
public class LightSituationAdapter extends RecyclerView.Adapter<LightSituationAdapter.SituaitonViewHolder>  {
    /**
     * Inner rather than static so it can read the adapter's dpCode, selection state, data and
     * context.
     */
    public class SituaitonViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imageView;
        LottieAnimationView lottieView;
        ImageView checkIcon;
        TextView nameView;

        public SituaitonViewHolder(@NonNull View itemView) {
            super(itemView);
            // Only one of imageView and lottieView is assigned; the other stays null for the
            // holder's whole life.
            if ("scene_data".equals(dpCode)) {
                imageView = (SimpleDraweeView)itemView.findViewById(R.id.H1);
            } else {
                lottieView = (LottieAnimationView)itemView.findViewById(R.id.I1);
                lottieView.setRepeatCount(LottieDrawable.INFINITE);
                // Load failures are only logged.
                lottieView.setFailureListener(throwable -> onLottieFailure(throwable));
            }
            checkIcon = (ImageView)itemView.findViewById(R.id.J1);
            nameView = (TextView)itemView.findViewById(R.id.G2);
            itemView.setOnClickListener(v -> handleClick(v));
        }

        private void onLottieFailure(Throwable throwable) {
            L.e("LottieAnimationView", "LottieAnimationView load failure");
        }

        private void handleClick(View view) {
            ThingLightSceneSituationDataBean bean = (ThingLightSceneSituationDataBean) view.getTag();
            // Every known id is set false before the clicked id is set true, so at most one entry
            // is true.
            for (Long key : selectedMap.keySet()) {
                selectedMap.put(key, false);
            }
            selectedMap.put(bean.getSituationId(), true);
            // Example: clicking id 5 then id 9 leaves selectedId 5 and lastSelectedId 9, so the
            // rows for 5 and 9 are redrawn; on the first click selectedId is -1 and only the new
            // row is redrawn.
            selectedId = lastSelectedId;
            lastSelectedId = bean.getSituationId();
            // Row redraws and the callback both happen only when a listener is set.
            if (itemClickListener != null) {
                for (int i = 0; i < situations.size(); i++) {
                    ThingLightSceneSituationDataBean item = situations.get(i);
                    if (selectedId.longValue() != -1L && selectedId.longValue() == item.getSituationId()) {
                        notifyItemChanged(i);
                    }
                    if (lastSelectedId.longValue() != -1L && lastSelectedId != selectedId
                            && lastSelectedId.longValue() == item.getSituationId()) {
                        notifyItemChanged(i);
                    }
                }
                itemClickListener.onItemClick(getAdapterPosition(), bean);
            }
        }

        /**
         * bind data
         * @param bean bean
         */
        public void bindData(ThingLightSceneSituationDataBean bean) {
            // Ids missing from the map count as unselected.
            boolean isSelected = selectedMap.get(bean.getSituationId()) == null ? false : selectedMap.get(bean.getSituationId());
            if (isSelected) {
                // The scene_data layout shows or hides its check icon; other layouts keep it shown
                // and swap its image between two drawables.
                if (dpCode.equals("scene_data")) {
                    checkIcon.setVisibility(View.VISIBLE);
                } else {
                    checkIcon.setImageResource(R.drawable.O);
                }
                nameView.setTextColor(context.getResources()
                        .getColor(com.calverex.smart.uispecs.component.lighting.R.color.b));
            } else {
                if (dpCode.equals("scene_data")) {
                    checkIcon.setVisibility(View.GONE);
                } else {
                    checkIcon.setImageResource(R.drawable.P);
                }
                nameView.setTextColor(context.getResources().getColor(com.calverex.smart.theme.R.color.G));
            }
            // The image source depends on the bean's own dpCode. Only dreamlight_scene_mode and
            // scene_select use Lottie, and every other code loads a URI into the row's image view.
            if ("scene_data".equals(bean.getDpCode())) {
                imageView.setImageURI(Uri.parse(bean.getIcon()));
            } else if ("dreamlight_scene_mode".equals(bean.getDpCode()) || "scene_select".equals(bean.getDpCode())) {
                lottieView.setAnimationFromUrl(bean.getIcon(),
                        String.valueOf(bean.getSituationId()));
                lottieView.playAnimation();
            } else if (imageView != null) {
                imageView.setImageURI(Uri.parse(bean.getIcon()));
            } else {
                lottieView.setImageURI(Uri.parse(bean.getIcon()));
            }

            nameView.setText(bean.getName());
            // handleClick reads this tag to learn which bean was clicked.
            itemView.setTag(bean);
        }
    }

    /**
     * scene_data selects layout Y with the image view; any other value selects layout Z with the
     * Lottie view.
     */
    private final String dpCode;

    private final Context context;

    public LightSituationAdapter(Context context, ThingLightSceneSituationBean situations) {
        this.context = context;
        dpCode = situations.getDpCode();
        // Copies the group's list, marks every id unselected and uses -1 for both ids to mean no
        // selection.
        this.situations = new ArrayList<>(situations.getData());
        for (ThingLightSceneSituationDataBean item : this.situations) {
            selectedMap.put(item.getSituationId(), false);
        }
        selectedId = -1L;
        lastSelectedId = -1L;
    }

    /**
     * Id chosen most recently, or -1.
     */
    private Long lastSelectedId;

    /**
     * Previously chosen id, whose row is redrawn on the next click, or -1.
     */
    private Long selectedId;

    private final Map<Long, Boolean> selectedMap = new HashMap<>();

    private List<ThingLightSceneSituationDataBean> situations;

    private OnSituationItemClickListener itemClickListener;

    public void setOnItemClickListener(OnSituationItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SituaitonViewHolder holder, int position) {
        holder.bindData(situations.get(position));
    }

    @Override
    public int getItemCount() {
        return situations.size();
    }

    @NonNull
    @Override
    public SituaitonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new SituaitonViewHolder(View.inflate(context, dpCode.equals("scene_data")
                ? R.layout.Y : R.layout.Z, null));
    }

    /**
     * clear selection
     */
    public void clearSelection() {
        // After this reset, the next click redraws only the row it selects.
        for (Long key : selectedMap.keySet()) {
            selectedMap.put(key, false);
        }
        selectedId = -1L;
        lastSelectedId = -1L;
        notifyDataSetChanged();
    }

    /**
     * 选择
     */
    public void selectSituation(Long situationId, boolean isSelected) {
        // clearSelection already refreshes the list. The map entry may be a new key if the id is
        // not in the data, and setting both ids to it means a later click on another row redraws
        // this one; passing false still records the id.
        clearSelection();
        this.selectedMap.put(situationId, isSelected);
        this.selectedId = situationId;
        this.lastSelectedId = situationId;
        notifyDataSetChanged();

    }

    /**
     * on item click listener
     */
    public interface OnSituationItemClickListener {
        /**
         * on click
         * @param position position
         * @param data data
         */
        void onItemClick(int position, ThingLightSceneSituationDataBean data);
    }

}
