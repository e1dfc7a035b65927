package com.tuya.smart.list.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.scene.widget.ManualSceneCardView;
import com.tuya.smart.scene.widget.SmartSceneCardView;
import com.tuya.smart.scene.widget.interfaces.OnManualClickListener;
import com.tuya.smart.scene.widget.interfaces.OnSmartClickListener;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uibizcomponents.recommendCard.TYRecommendCardItemView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbTestConfig;
import unnamed.SceneTrackParams;
import unnamed.ServiceManager;

/**
 * This adapter builds the mixed scene list: recommendations, manual and smart cards, empty states,
 * invalid-scene tips and group titles. Each item type maps to its own holder and span.
 */
public class SceneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The list is final and copied on setItems, so callers cannot change it behind the adapter.
     */
    private final List<SmartSceneBeanWrapper> items = new ArrayList<>();
    private LayoutInflater inflater;
    private ManualAndSmartClickListener clickListener;

    private int groupSpanCount;
    private int autoCardSpanCount;
    private int columnCount;
    private boolean spanEnabled;

    private StatService statService;

    public SceneListAdapter(Context context) {
        this.context = context;
        statService = (StatService) ServiceManager.getInstance().getService(StatService.class.getName());
    }

    public void setSpanConfig(boolean spanEnabled, int countOfGroup, int countOfSmartCard, int columnCount) {
        this.spanEnabled = spanEnabled;
        this.groupSpanCount = countOfGroup;
        this.autoCardSpanCount = countOfSmartCard;
        this.columnCount = columnCount;
    }

    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Out-of-range positions get span 2.
            if (position < 0 || position >= items.size()) {
                return 2;
            }

            SmartSceneBeanWrapper itemWrapper = items.get(position);
            if (itemWrapper.getItemType() == 3 ||
                    itemWrapper.getItemType() == 1 ||
                    itemWrapper.getItemType() == 57 ||
                    itemWrapper.getItemType() == 64 ||
                    itemWrapper.getItemType() == 2
            ) {
                int valueFlag = AbTestConfig.getInt("homepage_scene_one_click_span_count");
                //考虑功能开关 或者是场景推荐（2）
                if (valueFlag != 0) {
                    L.i("SpanResolver", " valueFlag---->>>:" + valueFlag);
                    if (itemWrapper.getItemType() == 2) {
                        // For example, groupSpanCount 6 with columnCount 3 gives 2. groupSpanCount
                        // 5 is not divisible by 3 but exceeds 2, so it gives 5/2 = 2. A value of 2
                        // or less uses columnCount. A columnCount of 0 throws.
                        if ((groupSpanCount % columnCount == 0) && groupSpanCount > 2) {
                            return Double.valueOf(groupSpanCount / columnCount).intValue();
                        } else if (groupSpanCount > 2) {
                            //占半行
                            return Double.valueOf(groupSpanCount / 2).intValue();
                        } else {
                            return columnCount;
                        }
                    } else {
                        return 1;
                    }
                }
                return groupSpanCount;
            } else if (itemWrapper.getItemType() == 53
                    || itemWrapper.getItemType() == 50
                    || itemWrapper.getItemType() == 49
                    || itemWrapper.getItemType() == 32) {
                return groupSpanCount;
            } else if (itemWrapper.getItemType() == 54
                    || itemWrapper.getItemType() == 51
                    || itemWrapper.getItemType() == 52
                    || itemWrapper.getItemType() == 33) {
                return autoCardSpanCount;
            } else if (itemWrapper.getItemType() == 16
                    || itemWrapper.getItemType() == 65
                    || itemWrapper.getItemType() == 66
                    || itemWrapper.getItemType() == 17) {
                int valueFlag = AbTestConfig.getInt("homepage_scene_auto_card_span_count");
                if (valueFlag == 0) {
                    return autoCardSpanCount;
                } else {
                    // This takes the same divisibility rule as the dialog adapter. For example, 6
                    // over 2 gives 3, and 6 over 6 falls back to 1.
                    if ((autoCardSpanCount % columnCount == 0) && autoCardSpanCount > 2 && autoCardSpanCount != columnCount) {
                        return Double.valueOf(autoCardSpanCount / columnCount).intValue();
                    } else {
                        return 1;
                    }
                }
            }
            return 1;
        }
    };

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public void setClickListener(ManualAndSmartClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItems(List<SmartSceneBeanWrapper> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        // Any type not listed here, including 49 to 52, gets a group-title holder. The
        // onBindViewHolder switch must cast to the same holder classes.
        switch (viewType) {
            case 2:
            case 3:
            case 17:
            case 18: {
                View view = inflater.inflate(R.layout.scene_ui_house_recommend_item, parent, false);
                return new RecommendViewHolder(view);
            }
            case 1:
            case 57:
            case 64: {
                ManualSceneCardView cardView = new ManualSceneCardView(parent.getContext());
                return new ManualCardViewHolder(cardView);
            }
            case 32:
            case 33: {
                View view = inflater.inflate(R.layout.scene_ui_recycle_item_empty_scene_list, parent, false);
                return new EmptySceneViewHolder(view);
            }
            case 53:
            case 54: {
                View view = inflater.inflate(R.layout.scene_ui_recycle_item_invalid_title, parent, false);
                return new InvalidTipViewHolder(view);
            }
            case 16:
            case 65:
            case 66: {
                SmartSceneCardView cardView = new SmartSceneCardView(parent.getContext());
                return new SmartCardViewHolder(cardView);
            }
            default: {
                View view = inflater.inflate(R.layout.scene_ui_recycle_item_group_title, parent, false);
                return new GroupTitleViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType reads items.get first, so a bad position throws before the range check
        // below can return.
        int viewType = getItemViewType(position);
        if (position < 0 || position >= items.size()) {
            return;
        }

        final SmartSceneBeanWrapper wrapper = items.get(position);

        switch (viewType) {
            case 16:
            case 65:
            case 66: {
                SmartSceneCardView sceneCardView = (SmartSceneCardView) ((SmartCardViewHolder) holder).itemView;
                sceneCardView.bindSceneItem(wrapper, position);
                sceneCardView.setOnSmartClickListener(new OnSmartClickListener() {
                    @Override
                    public void onSmartItemClick(int itemType, SmartSceneBean bean, int position) {
                        if (clickListener != null) {
                            clickListener.onSceneItemClick(itemType, bean, position);
                        }
                    }

                    @Override
                    public void onSmartSwitchClick(SmartSceneBean bean, int executeStatus) {
                        //点击状态开关
                        if (clickListener != null) {
                            // position is captured from the bind call, so it may be stale after
                            // items move without a rebind.
                            clickListener.onSceneExecute(bean, executeStatus, position);
                        }
                    }

                    @Override
                    public void onSmartEditClick(SmartSceneBean bean, int executeStatus) {
                        if (clickListener != null) {
                            clickListener.onSceneEdit(bean, executeStatus);
                        }
                    }

                    @Override
                    public void onSmartDeleteClick(SmartSceneBean bean, int executeStatus) {
                        if (clickListener != null) {
                            clickListener.onSceneDelete(bean, executeStatus);
                        }
                    }
                });
                break;
            }
            case 2:
            case 3:
            case 17:
            case 18: {
                RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
                final SmartSceneBean smartSceneBean = wrapper.getSmartSceneBean();
                if (smartSceneBean != null) {
                    // getName and getColor must not be null. parseColor throws on a malformed
                    // colour string.
                    recommendViewHolder.cardView.setTitle(smartSceneBean.getName().replaceAll("\u00A0"," "));
                    recommendViewHolder.cardView.setBackgroundColor(Color.parseColor(smartSceneBean.getColor()));
                    recommendViewHolder.cardView.setBackgroundImageURI(smartSceneBean.getBackground());
                    String count = TextUtils.isEmpty(smartSceneBean.getHotCount()) ? "---" : smartSceneBean.getHotCount();
                    recommendViewHolder.cardView.setHotCount(count);
                    recommendViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewTrackerAgent.onClick(v);
                            if (clickListener != null) {
                                // Here the item type is passed where the other callers pass an
                                // execute status.
                                clickListener.onSceneExecute(smartSceneBean, wrapper.getItemType(), position);
                            }

                            if (statService != null) {
                                // The group index is sent one-based.
                                statService.event("ty_SewasaPhgc9ycGD9nMkwaSuf1x68Z02S", SceneTrackParams.build("smart",
                                        String.valueOf(wrapper.getGroupIndex() + 1), wrapper.getSmartSceneBean()));
                            }

                        }
                    });
                }
                break;
            }
            case 1:
            case 57:
            case 64: {
                //手动场景
                ManualSceneCardView sceneCardView = (ManualSceneCardView) ((ManualCardViewHolder) holder).itemView;
                sceneCardView.setData(wrapper);
                sceneCardView.setOnManualClickListener(new OnManualClickListener() {
                    @Override
                    public void onExecuteClick(SmartSceneBean bean, int executeStatus) {
                        if (clickListener != null) {
                            clickListener.onSceneExecute(bean, executeStatus, position);
                        }
                    }

                    @Override
                    public void onEditClick(SmartSceneBean bean, int executeStatus) {
                        if (clickListener != null) {
                            clickListener.onSceneEdit(bean, executeStatus);
                        }
                    }

                    @Override
                    public void onDeleteClick(SmartSceneBean bean, int executeStatus) {
                        if (clickListener != null) {
                            clickListener.onSceneDelete(bean, executeStatus);
                        }
                    }
                });
                break;
            }
            case 32:
            case 33: {
                EmptySceneViewHolder emptySceneViewHolder = (EmptySceneViewHolder) holder;
                emptySceneViewHolder.bindEmptyTip(wrapper.getEmptyTip(), wrapper.getEmptyResId());
                emptySceneViewHolder.addSceneText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        if (clickListener != null) {
                            // Here the view type is passed as the position argument.
                            clickListener.onAddSceneClick(viewType);
                        }
                    }
                });
                break;
            }
            case 53: {
                String tip = context.getResources().getString(R.string.ty_scene_invalid_manual_tip);
                // The count is substituted by literal text replacement of "%s", not by formatting.
                tip = tip.replace("%s", String.valueOf(wrapper.getInvalidSceneCount()));
                InvalidTipViewHolder invalidTipViewHolder = (InvalidTipViewHolder) holder;
                invalidTipViewHolder.bindInvalidTip(context, tip);
                invalidTipViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        if (clickListener != null) {
                            clickListener.onInvalidTipClick(viewType);
                        }
                    }
                });
                break;
            }
            case 54: {
                String tip = context.getResources().getString(R.string.ty_scene_invalid_smart_tip);
                tip = tip.replace("%s", String.valueOf(wrapper.getInvalidSceneCount()));
                InvalidTipViewHolder invalidTipViewHolder = (InvalidTipViewHolder) holder;
                invalidTipViewHolder.bindInvalidTip(context, tip);
                invalidTipViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        if (clickListener != null) {
                            clickListener.onInvalidTipClick(viewType);
                        }
                    }
                });
                break;
            }
            // Types 49 to 52 bind a title. Other unlisted types get a title holder but are left
            // unbound.
            case 49:
            case 50:
            case 51:
            case 52: {
                ((GroupTitleViewHolder) holder).bindTitle(wrapper.getGroupTitle());
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return items.get(position).getItemType();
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

    static class GroupTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public GroupTitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_group_title);
        }

        public void bindTitle(String title) {
            titleView.setText(title);
        }
    }

    static class InvalidTipViewHolder extends RecyclerView.ViewHolder {
        private TextView tipText;

        public InvalidTipViewHolder(View itemView) {
            super(itemView);
            tipText = (TextView) itemView.findViewById(R.id.tv_tip);
        }

        public void bindInvalidTip(Context context, String tip) {
            String suffixTip = context.getResources().getString(R.string.ty_scene_invalid_title_tip);
            String text = tip + suffixTip;
            SpannableString ss = new SpannableString(text);
            // Only the appended suffix is coloured. The span runs from the end of tip to the end
            // of the text.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#017AFF")),
                    tip.length(),
                    ss.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            tipText.setText(ss);
        }
    }

    static class EmptySceneViewHolder extends RecyclerView.ViewHolder {
        private View rootContainer;
        private TextView noSceneText;
        private TextView addSceneText;
        private SimpleDraweeView emptyImage;

        public EmptySceneViewHolder(View itemView) {
            super(itemView);
            rootContainer = itemView.findViewById(R.id.rl_root_container);
            noSceneText = (TextView) itemView.findViewById(R.id.tv_no_scene);
            emptyImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_empty);
            addSceneText = (TextView) itemView.findViewById(R.id.tv_add_scene);
        }

        public void bindEmptyTip(String emptyTip, int imgResId) {
            noSceneText.setText(emptyTip);
            emptyImage.setImageResource(imgResId);
        }
    }


    public interface ManualAndSmartClickListener {
        void onSceneExecute(SmartSceneBean bean, int executeStatus, int position);

        void onSceneEdit(SmartSceneBean bean, int executeStatus);

        void onSceneDelete(SmartSceneBean bean, int executeStatus);

        void onAddSceneClick(int position);

        void onSceneItemClick(int itemType, SmartSceneBean bean, int position);

        void onInvalidTipClick(int itemType);

    }


    /**
     * The card shrinks on press and fires the click only after both ACTION_UP and the end of the
     * press animation, whichever comes last.
     */
    static class RecommendViewHolder extends RecyclerView.ViewHolder {

        private final TYRecommendCardItemView cardView;
        private boolean pressAnimDone = false;
        private boolean holdingPress = true;
        private final Animator.AnimatorListener pressAnimListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                pressAnimDone = true;
                // If the finger lifted before the animation ended, the click is delivered now.
                if (!holdingPress) {
                    performClick();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };

        private final Animator.AnimatorListener releaseAnimListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                resetPressState();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };

        public RecommendViewHolder(View itemView) {
            super(itemView);
            cardView = (TYRecommendCardItemView) itemView.findViewById(R.id.recommend_card);
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            animatePress();
                            // Consuming DOWN keeps the later UP and CANCEL events coming to this
                            // listener.
                            return true;
                        case MotionEvent.ACTION_UP:
                            // If the animation is still running, the click is deferred to
                            // pressAnimListener.
                            if (pressAnimDone) {
                                performClick();
                            } else {
                                holdingPress = false;
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            animateRelease();
                            break;
                    }
                    return false;
                }
            });
        }

        private void performClick() {
            // State is reset before the click so a new press starts clean.
            resetPressState();
            cardView.performClick();
            animateRelease();
        }

        private void resetPressState() {
            pressAnimDone = false;
            holdingPress = true;
        }

        public AnimatorSet animateRelease() {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(itemView, "scaleX", 0.96f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(itemView, "scaleY", 0.96f, 1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(scaleX).with(scaleY);
            animatorSet.setDuration(120);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.start();
            // The listener is added after start(), which works because the end callback fires
            // later on this thread.
            animatorSet.addListener(releaseAnimListener);
            return animatorSet;
        }

        public AnimatorSet animatePress() {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(itemView, "scaleX", 1.0f, 0.96f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(itemView, "scaleY", 1.0f, 0.96f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(scaleX).with(scaleY);
            animatorSet.setDuration(120);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.start();
            animatorSet.addListener(pressAnimListener);
            return animatorSet;
        }
    }
}
