/*
 * Lists cloud recording time ranges, each with its start time, description, snapshot and a row of
 * AI event icons, and keeps one range highlighted as selectedPoint. A timestamp passed to
 * selectTime is binary-searched in the list and, unless the user is dragging, the match is
 * smooth-scrolled to the center; clicked rows go through selectPosition the same way. The scroll
 * listener registered in the constructor drives onScrollStateChanged, which sets touchScrolling
 * and schedules a re-center ten seconds later under handler message 1, cancelled again by
 * centerOnPosition and updateTimeRanges. updateTimeRanges swaps the data and snapshot key and
 * re-locates the selected bean.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.panelimpl.util.HandlerUtil;
import com.calverex.smart.camera.sdk.R;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.CenterLayoutManager;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.MaxWidthLayoutManager;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.RecyclerScrollListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.BitmapUtils;
import com.calverex.smart.ipc.messagecenter.CameraPostprocessor;
import com.calverex.smart.ipc.messagecenter.FlipUtils;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TimeRangeListAdapter extends RecyclerView.Adapter<TimeRangeListAdapter.ViewHolder>
        implements RecyclerScrollListener.ScrollStateListener {
    private Context context;
    private List<TimeRangeBean> timeRanges;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    private String timePattern;
    /**
     * Posts and cancels the delayed re-center, always under message id 1.
     */
    private HandlerUtil handlerUtil = new HandlerUtil();
    private RecyclerView recyclerView;

    /**
     * Snapshot width over height; applyAspectRatio inverts it for rotated or portrait images.
     */
    private float aspectRatio = 16f / 9;
    private CameraFlipMode flipMode = CameraFlipMode.CLOSE;
    /**
     * Adapter-wide snapshot key set by updateTimeRanges and used for v == 2 rows outside the door
     * lock business type.
     */
    private String encryptKey;
    private ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> presenter;
    /**
     * Icon codes are matched against this by substring; while it is empty only an empty code
     * matches.
     */
    private String aiFilter = "";
    // Allowed difference in seconds between a timestamp and an item's start time.
    private int timeErrorRangeSecond = 1;

    private Drawable placeholder;

    /**
     * Shared by every snapshot load; setFlipType keeps its flip mode in step with flipMode.
     */
    private CameraPostprocessor postprocessor = new CameraPostprocessor();

    public TimeRangeListAdapter(Context context, RecyclerView recyclerView, String timePattern, OnItemClickListener itemClickListener, ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> presenter) {
        this.context = context;
        timeRanges = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.timePattern = timePattern;
        this.recyclerView = recyclerView;
        this.presenter = presenter;
        // One listener object, given this adapter as its ScrollStateListener, watches both scroll
        // events and raw touches.
        RecyclerScrollListener recyclerScrollListener = new RecyclerScrollListener(this);
        recyclerView.addOnScrollListener(recyclerScrollListener);
        recyclerView.setOnTouchListener(recyclerScrollListener);
        synchronized (this) {
            this.itemClickListener = itemClickListener;
        }

        // The presenter and its custom listener must be non-null here; the tolerance read from
        // them widens matching in findSelectedPoint.
        timeErrorRangeSecond = this.presenter.getCloudCustomListener().getEventTimeErrorRangeSecond();

        // Init placeholder & error drawable.
        Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromResource(context, R.drawable.d, 200, 200);
        // One bitmap decoded at a 200 by 200 sample serves as both placeholder and error image for
        // every snapshot load.
        placeholder = new BitmapDrawable(context.getResources(), bitmap);
    }


    /**
     * Scroll to the current position.
     */
    private void centerOnPosition(int smoothScrollToPosition) {
        L.e("[CLOUD]TimeRangeListAdapter", "smoothScrollToPosition" + smoothScrollToPosition);
        if (smoothScrollToPosition >= 0) {
            // Cancels any pending delayed re-center so it cannot fire after this explicit scroll.
            handlerUtil.removeMessages(1);
            // The RecyclerView must use a CenterLayoutManager or this cast throws
            // ClassCastException; the same holds in selectPosition and the delayed re-center.
            CenterLayoutManager layoutManager = (CenterLayoutManager) recyclerView.getLayoutManager();
            // visiblePosition is handed in as the scroll's reference point and replaced with the
            // position the layout manager returns.
            visiblePosition = layoutManager.smoothScrollToCenter(recyclerView, new RecyclerView.State(), visiblePosition, smoothScrollToPosition);
            // Full redraw so updateSelection moves the highlight to the new selectedPoint.
            notifyDataSetChanged();
        }
    }

    /**
     * Binary search for the item matching the given timestamp (in seconds).
     */
    public SelectedPoint findSelectedPoint(@NonNull List<TimeRangeBean> list, long currentTimeStamp) {
        // Each probe matches when the timestamp lies in start to end, with end raised to start
        // when smaller, or within timeErrorRangeSecond of start. Otherwise a timestamp before the
        // end moves to higher indices and one after the start to lower ones, so matches are only
        // found in lists ordered newest first. Example with ranges 300–360, 200–260, 100–160 and
        // timestamp 150: mid 1 fails, 150 < 260 sets left to 2, mid 2 matches and index 2 is
        // returned. An empty list or no match gives null.
        int mid;
        int left = 0;
        int right = list.size() - 1;
        while (left <= right) {
            mid = (left + right) / 2;
            int startTimeSecond = list.get(mid).getStartTime();
            // Sometimes it is less than start time.
            int endTimeSecond = list.get(mid).getEndTime();

            if (endTimeSecond < startTimeSecond) {
                endTimeSecond = startTimeSecond;
            }
            // With a tolerance of 1, a timestamp of 199 still matches a range starting at 200 even
            // though it lies before it.
            if (currentTimeStamp == startTimeSecond || (currentTimeStamp >= startTimeSecond && currentTimeStamp <= endTimeSecond)
                    || Math.abs(startTimeSecond - currentTimeStamp) <= timeErrorRangeSecond) {
                return new SelectedPoint(mid, list.get(mid));
            } else if (currentTimeStamp < endTimeSecond) {
                left = mid + 1;
            } else if (currentTimeStamp > startTimeSecond) {
                // Since end is at least start here, every non-matching probe takes one of these
                // two branches, so the loop always narrows.
                right = mid - 1;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(timeRanges.get(position), position, context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(com.calverex.smart.ipc.camera.panel.ui.R.layout.s, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView startText;
        private final TextView describeText;
        private final DecryptImageView snapshot;
        private LottieAnimationView lottieView;
        private RecyclerView aiList;
        /**
         * Each row owns a nested horizontal adapter for its AI event icons.
         */
        private AIListAdapter aiAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            startText = itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.j3);
            describeText = itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.i3);
            snapshot = itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.Y0);
            lottieView = itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.X0);
            initAiList();
        }

        private void initAiList() {
            aiList = itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.V1);
            // The icon row scrolls horizontally, with 96dp converted to pixels handed to its
            // layout manager.
            MaxWidthLayoutManager layoutManager = new MaxWidthLayoutManager(context, LinearLayoutManager.HORIZONTAL, false,
                    DensityUtil.dip2px(96.0F));
            aiList.setLayoutManager(layoutManager);
            aiAdapter = new AIListAdapter();
            aiList.setAdapter(aiAdapter);
        }

        /**
         * Resizes the snapshot for rotated (90/270) or portrait event images.
         */
        private void applyAspectRatio(float aspectRatio, CameraFlipMode flipMode, View image) {
            // Only rotated flip modes or portrait event images change the size; otherwise the
            // layout's own size stays. With the default 16:9, currentRatio is 9/16 = 0.5625, not
            // above 1, so the width is 40dp in pixels and the height that width divided by 0.5625,
            // about 1.78 times it; a ratio above 1 would use 102dp instead.
            if (flipMode == CameraFlipMode.ROTATE90 || flipMode == CameraFlipMode.ROTATE270
                    || presenter.getCloudCustomListener().isPortraitEventImage()) {
                float currentRatio = 1f / aspectRatio;
                int timeLineWidth;
                if (currentRatio > 1) {
                    timeLineWidth = DensityUtil.dip2px(102);
                } else {
                    timeLineWidth = DensityUtil.dip2px(40);
                }
                int timeLineHeight = (int) (timeLineWidth / currentRatio);
                // The snapshot must sit in a ConstraintLayout, or this cast throws.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) image.getLayoutParams();
                layoutParams.width = timeLineWidth;
                layoutParams.height = timeLineHeight;
                image.setLayoutParams(layoutParams);
            }
        }

        private void bindAiList(List<AIEventBean> aiEventBeans) {
            // A null list clears the icon row, since setEvents empties before copying.
            aiAdapter.setEvents(aiEventBeans);

        }

        /**
         * Update selection status.
         */
        public void updateSelection(int currentPosition, TextView describe, TextView startText) {
            // The highlight depends only on position, so rows change only when they are bound
            // again.
            if (selectedPoint != null && currentPosition == selectedPoint.position) {
                startText.setSelected(true);
                describe.setSelected(true);
            } else {
                startText.setSelected(false);
                describe.setSelected(false);
            }
        }

        public void bind(TimeRangeBean bean, int currentPosition, Context context) {
            try {
                // The cast to long before multiplying keeps the milliseconds from overflowing int:
                // 1,700,000,000 seconds times 1000 is far beyond Integer.MAX_VALUE. A formatting
                // failure is printed and binding carries on.
                startText.setText(CameraTimeUtil.formatTimestamp((long) bean.getStartTime() * 1000, timePattern));
            } catch (Exception e) {
                e.printStackTrace();
            }
            describeText.setText(bean.getDescribe());
            // Uses the adapter-wide aspect ratio and flip mode, so every row gets the same
            // snapshot size.
            applyAspectRatio(aspectRatio, flipMode, snapshot);
            // Door lock rows carry their own key per bean, while other rows share the key from
            // updateTimeRanges; an empty key on either path leaves this null, and null is what the
            // loader then receives.
            byte[] encryptKeyByte = null;
            // A decryption key is only passed for v == 2 items.
            if (bean.getV() == 2) {
                // Door lock service.
                if (presenter.isDoorLockBizType()) {
                    if (!TextUtils.isEmpty(bean.getEncryptKey())) {
                        // getBytes turns the key text into bytes with the platform default
                        // charset.
                        encryptKeyByte = bean.getEncryptKey().getBytes();
                    }
                } else {
                    if (!TextUtils.isEmpty(encryptKey)) {
                        encryptKeyByte = encryptKey.getBytes();
                    }

                }

            }
            // The same placeholder drawable serves for loading and for failure, and the loader
            // receives the current flip mode and the shared postprocessor.
            FlipUtils.loadImage(snapshot, bean.getSnapshotUrl(), encryptKeyByte, flipMode, postprocessor, placeholder, placeholder);
            // Update selection state.
            updateSelection(currentPosition, describeText, startText);
            // Stores the bound bean on the row view, readable later through getTag.
            itemView.setTag(bean);
            itemView.setContentDescription("thing_ipc_cloud_list");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // currentPosition is the position captured at bind time, not re-read on
                        // click.
                        itemClickListener.onClick(bean, currentPosition);
                    }
                }
            });
            bindAiList(bean.getAiDetectList());
        }
    }


    public interface OnItemClickListener {
        void onClick(TimeRangeBean itemBean, int position);
    }

    // Currently selected item.
    private SelectedPoint selectedPoint;

    /**
     * Selects the item matching the timestamp and scrolls to it unless the user is dragging.
     */
    public void selectTime(long currentTimeStamp) {
        // A null match, or a match at the same position as the current one, leaves everything
        // unchanged. While touchScrolling is true the new selection is stored without scrolling or
        // redrawing.
        SelectedPoint newPoint = findSelectedPoint(timeRanges, currentTimeStamp);
        if (newPoint != null && !newPoint.equals(selectedPoint)) {
            L.e("[CLOUD]TimeRangeListAdapter", "scrollSelectedPotion: " + newPoint + " touchScrolling=" + touchScrolling);
            selectedPoint = newPoint;

            if (!touchScrolling) {
                centerOnPosition(selectedPoint.position);
            }
        }
    }

    /**
     * Selects the clicked item and scrolls to it.
     */
    public void selectPosition(int clickedPosition) {
        // Update the point position.

        selectedPoint = new SelectedPoint(clickedPosition, timeRanges.get(clickedPosition));
        // clickedPosition must be a valid index, since timeRanges.get throws otherwise.
        CenterLayoutManager layoutManager = (CenterLayoutManager) recyclerView.getLayoutManager();
        // Clicking above the stored visiblePosition takes the last visible row as the scroll
        // reference, otherwise the first; with rows 4 to 9 visible and visiblePosition 6, clicking
        // 2 sets it to 9 and clicking 8 sets it to 4.
        if (clickedPosition < visiblePosition) {
            visiblePosition = layoutManager.findLastVisibleItemPosition();
        } else {
            visiblePosition = layoutManager.findFirstVisibleItemPosition();
        }
        centerOnPosition(selectedPoint.position);
    }

    /**
     * Clears the selection when the video type is 1.
     */
    public void onVideoTypeChanged(int videoType) {
        L.e("[CLOUD]TimeRangeListAdapter", " videoType :" + videoType);
        // Only video type 1 clears a selection; any other value, or no current selection, does
        // nothing.
        if (selectedPoint != null && videoType == 1) {
            selectedPoint = null;
            notifyDataSetChanged();
        }
    }

    public void updateTimeRanges(List<TimeRangeBean> timeRanges, String key) {
        // A null list keeps the current rows, while the key below is replaced in either case.
        if (timeRanges != null) {
            this.timeRanges.clear();
            this.timeRanges.addAll(timeRanges);
        }
        this.encryptKey = key;
        // Re-locate the selected item in the new list.
        if (selectedPoint != null) {
            boolean found = false;
            for (int i = 0; i < this.timeRanges.size(); i++) {
                // Matching is by reference, so a list holding new but equal bean objects drops the
                // selection; a found bean only has its index updated.
                if (this.timeRanges.get(i) == selectedPoint.bean) {
                    selectedPoint.position = i;
                    found = true;
                    break;
                }
            }
            if (!found) {
                selectedPoint = null;
            }

        }
        // Treats the new data as not being dragged and cancels any pending delayed re-center
        // before redrawing.
        touchScrolling = false;
        handlerUtil.removeMessages(1);
        notifyDataSetChanged();
    }

    public void setAiFilter(String aiFilter) {
        // Nothing is redrawn here; icons take the new filter when rows are next bound.
        this.aiFilter = aiFilter;
    }

    @Override
    public int getItemCount() {
        return timeRanges.size();
    }

    public void setFlipType(CameraFlipMode flipMode) {
        // Nothing is redrawn here; sizing and loading use the new mode on the next bind.
        this.flipMode = flipMode;
        postprocessor.setFlipMode(flipMode);
    }


    public class SelectedPoint {
        public int position;
        public TimeRangeBean bean;

        public SelectedPoint(int position, TimeRangeBean bean) {
            this.position = position;
            this.bean = bean;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality and hashCode use only position, so points on different beans at the same
            // index are equal; selectTime relies on this to skip repeat matches.
            return obj != null && obj instanceof SelectedPoint && ((SelectedPoint) obj).position == position;
        }

        @Override
        public int hashCode() {
            return Objects.hash(position);
        }

        @Override
        public String toString() {
            return "SelectedPoint{" +
                    "position=" + position +
                    ", bean=" + bean +
                    '}';
        }
    }

    // Indicates if dragging is currently in progress.
    private boolean touchScrolling = false;

    // Position of a visible Item.
    int visiblePosition = 0;

    /**
     * For a positive state, re-centers on the selected item after 10 seconds;
     * otherwise cancels that and marks the list as being dragged.
     */
    @Override
    public void onScrollStateChanged(int newState) {
        // The posted task reads the layout manager and selectedPoint only when it runs, taking the
        // last visible row as the reference. Its id must stay 1 so centerOnPosition,
        // updateTimeRanges and the else branch here can cancel it; once touchScrolling is set,
        // selectTime stops scrolling.
        if (newState > 0) {
            touchScrolling = false;
            handlerUtil.postDelayed(1, new Runnable() {
                @Override
                public void run() {
                    CenterLayoutManager layoutManager = (CenterLayoutManager) recyclerView.getLayoutManager();
                    visiblePosition = layoutManager.findLastVisibleItemPosition();
                    if (selectedPoint != null) {
                        centerOnPosition(selectedPoint.position);
                    }
                }
            }, 10 * 1000L);
        } else {
            handlerUtil.removeMessages(1);
            touchScrolling = true;
        }
    }

    /**
     * Inner adapter for one row's AI icons; it reads the outer inflater and aiFilter, so a filter
     * change reaches every row on the next bind.
     */
    class AIListAdapter extends RecyclerView.Adapter<AIListAdapter.ViewHolder> {
        private List<AIEventBean> aiEvents = new ArrayList<>();

        @Override
        public int getItemCount() {
            return aiEvents.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.bind(aiEvents.get(position));
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(com.calverex.smart.ipc.camera.panel.ui.R.layout.p, parent, false));
        }

        public void setEvents(List<AIEventBean> aiEvents) {
            this.aiEvents.clear();
            if (aiEvents != null) {
                this.aiEvents.addAll(aiEvents);
            }
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView icon;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.W0);
            }

            public void bind(AIEventBean bean) {
                icon.setImageURI(bean.getAiCodeIcon());
                // A null code becomes the empty string, which String.contains always finds, so
                // such icons are tinted green. Otherwise the test is a substring match: a filter
                // of "person,pet" turns "pet" green while "cat" keeps the default tint.
                String code = bean.getAiCode() != null ? bean.getAiCode() : "";
                String colorStr = "#767676";
                // Codes contained in the AI filter: green
                if (aiFilter.contains(code)) {
                    colorStr = "#57bc4a";
                }
                icon.setColorFilter(Color.parseColor(colorStr));
            }
        }
    }
}
