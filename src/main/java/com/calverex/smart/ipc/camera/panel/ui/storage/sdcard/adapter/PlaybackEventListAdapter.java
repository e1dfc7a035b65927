/*
 * Drives a RecyclerView list of playback time pieces, where each row shows a piece's start time
 * and a thumbnail loaded through ImageLoaderImpl. While the list is scrolling, or before
 * onDataReady, rows show only the placeholder. Once scrolling stops with data ready, a delayed
 * full refresh rebinds the rows so their thumbnails download. A selected point, holding an index
 * and a bean, follows playback: scrollToTime binary-searches the pieces and centres the match
 * unless touchScrolling is set. A positive state from the scroll listener schedules message 1,
 * which re-centres the selection after 10 seconds; setData, explicit scrolls and non-positive
 * states cancel that message.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.panelimpl.util.HandlerUtil;
import com.calverex.smart.camera.sdk.R;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.CenterLayoutManager;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.RecyclerScrollListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.imageloader.ImageLoader;
import com.calverex.smart.ipc.camera.panel.ui.storage.imageloader.ImageLoaderImpl;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.BitmapUtils;
import com.calverex.smart.ipc.messagecenter.CameraPostprocessor;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PlaybackEventListAdapter extends RecyclerView.Adapter<PlaybackEventListAdapter.ViewHolder>
        implements RecyclerScrollListener.ScrollStateListener {

    private final ImageLoaderImpl imageLoader;
    /**
     * Mirrors the RecyclerView scroll state; rows bound while it is true defer their thumbnail
     * downloads.
     */
    private boolean scrolling = false;
    private Context context;
    private List<TimePieceBean> items;
    private LayoutInflater inflater;
    private String deviceId;
    private OnItemClickListener itemClickListener;
    private RecyclerView recyclerView;
    private SelectedPoint selectedPoint;
    private IPlayBackPresenter presenter;
    private String date;
    /**
     * Carries message 1, the delayed re-centring posted from onScrollStateChanged(int).
     */
    private HandlerUtil handler = new HandlerUtil();
    /**
     * Width over height; read only when a rotated flip mode resizes the thumbnail.
     */
    private float aspectRatio = 16f / 9f;
    private CameraFlipMode flipMode = CameraFlipMode.CLOSE;
    /**
     * False until onDataReady; until then every bind shows placeholders only.
     */
    private boolean dataReady = false;
    private Drawable placeholder;

    public PlaybackEventListAdapter(Context context, RecyclerView recyclerView,
                                    String deviceId,
                                    OnItemClickListener listener, IPlayBackPresenter presenter) {
        this.context = context;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.deviceId = deviceId;
        this.recyclerView = recyclerView;
        // One listener object serves as both scroll and touch listener and reports back through
        // onScrollStateChanged(int).
        RecyclerScrollListener scrollListener = new RecyclerScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnTouchListener(scrollListener);
        this.presenter = presenter;
        this.imageLoader = new ImageLoaderImpl(presenter.getP2PCamera());
        synchronized (this) {
            this.itemClickListener = listener;
        }
        // Decoded once with sampling aimed at 200x200 and shared by all rows as both placeholder
        // and failure image.
        Bitmap placeholderBitmap = BitmapUtils.decodeSampledBitmapFromResource(context, R.drawable.d, 200, 200);
        placeholder =
                new BitmapDrawable(context.getResources(), placeholderBitmap);
        registerScrollListener();
    }

    private void registerScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                // On turning idle with data ready, rows are refreshed after 100 ms so the ones
                // bound as placeholders rebind with downloads; notifyDataIfIdle checks again in
                // case scrolling resumed in between.
                if (!scrolling && dataReady) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.postDelayed(PlaybackEventListAdapter.this::notifyDataIfIdle, 100);
                }
            }
        });
    }

    private void notifyDataIfIdle() {
        if (!scrolling && dataReady) {
            notifyDataSetChanged();
        }
    }

    private void smoothScrollToPosition(int position) {
        L.e("[PLAYBACK]PlaybackEventListAdapter", "smoothScrollToPosition" + position);
        // Negative positions are ignored.
        if (position >= 0) {
            // Message 1 is the delayed re-centering scheduled in onScrollStateChanged. An
            // explicit scroll replaces it.
            handler.removeMessages(1);
            CenterLayoutManager layoutManager = (CenterLayoutManager) recyclerView.getLayoutManager();
            // The previous scrollPosition goes in as the starting point and the result becomes the
            // new one; selectPosition and the re-centring runnable set it just before calling
            // here.
            scrollPosition =
                    layoutManager.smoothScrollToCenter(recyclerView, new RecyclerView.State(), scrollPosition, position);
            // Rebinds all rows so the selection highlight follows the new position.
            notifyDataSetChanged();
        }

    }

    // Binary search; a time before the middle piece's end continues at higher indices.
    public SelectedPoint findPointByTime(@NonNull List<TimePieceBean> list, long time) {
        int left = 0;
        int right = list.size() - 1;

        // The search moves to higher indices for earlier times, so the list has to run from latest
        // to earliest. Example: pieces [300,400), [200,300), [100,200) and time 150: middle 1 has
        // end 300, so left becomes 2; middle 2 matches and index 2 is returned.
        while (left <= right) {
            int middle = (left + right) / 2;

            int startTime = list.get(middle).getStartTime();
            int endTime = list.get(middle).getEndTime();
            // An end before the start is clamped to the start, which makes the piece empty so that
            // no time can match it.
            endTime = endTime < startTime ? startTime : endTime;

            if (time >= startTime && time < endTime) {

                return new SelectedPoint(middle, list.get(middle));
            }
            // Exactly one bound moves in each pass, so the loop always narrows and can exit with
            // no match.
            if (time < endTime) {
                left = middle + 1;
            } else {
                right = middle - 1;
            }
        }
        // Returned when the time falls in a gap between pieces or the list is empty, in which case
        // right starts at -1 and the loop never runs.
        return null;
    }

    public void setFlipType(CameraFlipMode flipType) {
        // Takes effect at the next bind: rows read flipMode for layout, and the shared
        // postprocessor is updated for every later load.
        this.flipMode = flipType;
        postprocessor.setFlipMode(flipType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position), position, context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(com.calverex.smart.ipc.camera.panel.ui.R.layout.s,
                parent, false);
        return new ViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(TimePieceBean item, int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void onDataReady() {
        dataReady = true;
        if (items != null && !items.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels the row's pending thumbnail request so that its result cannot land on the reused
        // view.
        holder.recycle();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView startTimeText;
        private final TextView durationText;
        private final DecryptImageView thumbnail;
        private final LottieAnimationView loadingView;

        public ViewHolder(View itemView) {
            super(itemView);
            startTimeText = itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.j3);
            durationText = itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.i3);
            thumbnail = itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.Y0);
            loadingView = itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.X0);
            // These two views stay hidden for every row.
            itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.V1).setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
        }

        private void adjustLayoutSize(float aspectRatio, CameraFlipMode flipType, View thumbnail) {
            // Only rotated modes resize the thumbnail, using the inverted ratio. Example: with
            // 16:9, ar is 0.5625, which is not above 1, so the width is 40dp in px and the height
            // about 1.78 times that.
            if (flipType == CameraFlipMode.ROTATE90 || flipType == CameraFlipMode.ROTATE270) {
                float ar = 1.0f / aspectRatio;
                int width;
                int height;
                if (ar > 1) {
                    width = DensityUtil.dip2px(102);
                } else {
                    width = DensityUtil.dip2px(40);
                }
                height = (int) (width / ar);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                        thumbnail.getLayoutParams();
                params.width = width;
                params.height = height;
                thumbnail.setLayoutParams(params);
            }
        }

        public void setSelection(int itemPos, TextView text, TextView time) {
            boolean isSelected = false;
            // Both text views take the same selected state, true only when this row's index
            // matches selectedPoint.
            if (selectedPoint != null) {
                if (itemPos == selectedPoint.position) {
                    isSelected = true;
                }
            }
            if (isSelected) {
                text.setSelected(true);
                time.setSelected(true);
            } else {
                text.setSelected(false);
                time.setSelected(false);
            }
        }

        public void bind(TimePieceBean item, int position, Context context) {
            try {
                // Start times are in seconds; multiplying by 1000L in long gives milliseconds
                // without int overflow. A formatting error is printed and the text is left
                // unchanged.
                startTimeText.setText(CameraTimeUtil.formatTime(item.getStartTime() * 1000L,
                        deviceId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            adjustLayoutSize(aspectRatio, flipMode, thumbnail);
            String filePath = IPCCameraUtils.getCachePath(context, deviceId)
                    + "/playback/storage";
            File file = new File(filePath);
            // Creates the cache directory on each bind; when it already exists, nothing changes.
            file.mkdirs();
            if (scrolling || !dataReady) {
                imageLoader.cancelLoad(thumbnail);
            }

            // loadImage itself cancels the previous request. With hold true it shows only the
            // placeholder unless the file is already cached; otherwise it starts the download.
            imageLoader.loadImage(
                    new ImageLoader.LoadImageInfo(
                            item.getStartTime(), item.getEndTime(),
                            0,
                            null, filePath, flipMode, postprocessor, placeholder, placeholder), thumbnail,
                    scrolling || !dataReady);
            setSelection(position, durationText, startTimeText);

            itemView.setTag(item);
            itemView.setContentDescription("thing_ipc_sdcard_list");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reports the position captured at bind time together with the bean.
                        itemClickListener.onItemClick(item, position);
                    }
                }
            });
        }

        public void recycle() {
            imageLoader.cancelLoad(thumbnail);
        }
    }

    public void scrollToBean(TimePieceBean timePieceBean) {
        L.e("[PLAYBACK]PlaybackEventListAdapter", "scrollSelectedPotion,playTimePiece=" + timePieceBean);
        // Null is ignored; the piece's start time lies inside its own range unless the piece is
        // empty.
        if (timePieceBean == null)
            return;
        scrollToTime(timePieceBean.getStartTime());
    }

    /**
     * Set by a non-positive scroll-listener state; cleared by the re-centring runnable or by
     * setData.
     */
    private boolean touchScrolling = false;
    /**
     * Last position handed to the layout manager as the centring starting point.
     */
    int scrollPosition = 0;

    public void scrollToTime(long time) {
        SelectedPoint point = findPointByTime(items, time);
        // SelectedPoint equality compares positions only, so a different bean at the same index
        // does not cause another scroll.
        if (point != null && !point.equals(selectedPoint)) {

            L.e("[PLAYBACK]PlaybackEventListAdapter", "scrollSelectedPotion: " + point + " touchScrolling=" + touchScrolling);
            selectedPoint = point;
            // While touchScrolling is set, the selection is recorded but not scrolled to; the
            // re-centring runnable scrolls to it later.
            if (touchScrolling) {
                return;
            } else {
                smoothScrollToPosition(point.position);
            }
        }
    }

    public void selectPosition(int position) {
        selectedPoint = new SelectedPoint(position, items.get(position));

        CenterLayoutManager layoutManager = (CenterLayoutManager) recyclerView.getLayoutManager();
        // Seeds scrollPosition with the last visible row when the target lies before the current
        // scroll position, otherwise with the first visible row, before centring.
        if (position < scrollPosition) {
            scrollPosition = layoutManager.findLastVisibleItemPosition();
        } else {
            scrollPosition = layoutManager.findFirstVisibleItemPosition();
        }
        smoothScrollToPosition(selectedPoint.position);
    }

    public void setData(List<TimePieceBean> data, String date) {
        // Null data keeps the current items, but the date, the selection check and the refresh
        // still run.
        if (data != null) {
            items.clear();
            items.addAll(data);
        }
        this.date = date;
        if (selectedPoint != null) {
            // Keep the selection only if its bean is still in the list.
            boolean found = false;
            for (int i = 0; i < items.size(); i++) {
                // Compares by identity, so an equal but distinct bean instance causes the
                // selection to be cleared.
                if (items.get(i) == selectedPoint.bean) {
                    selectedPoint.position = i;
                    found = true;
                    break;
                }
            }
            if (!found) {
                selectedPoint = null;
            }
        }
        // New data drops any pending re-centring and the touch-scroll state.
        touchScrolling = false;
        handler.removeMessages(1);
        notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(int newState) {
        // A positive state schedules a re-centre on the selection after 10 seconds, replacing any
        // earlier one because removeMessages runs only in the else branch; otherwise the message
        // is cancelled and touchScrolling is set.
        if (newState > 0) {
            handler.postDelayed(1, new Runnable() {
                @Override
                public void run() {
                    touchScrolling = false;
                    CenterLayoutManager layoutManager = (CenterLayoutManager) recyclerView.getLayoutManager();
                    scrollPosition = layoutManager.findLastVisibleItemPosition();
                    if (selectedPoint != null) {
                        smoothScrollToPosition(selectedPoint.position);
                    }
                }
            }, 10 * 1000);
        } else {
            handler.removeMessages(1);
            touchScrolling = true;
        }
    }

    /**
     * position is mutable so that setData can move it when the same bean shifts index; equals and
     * hashCode use position only.
     */
    public class SelectedPoint {

        public int position;
        public TimePieceBean bean;

        public SelectedPoint(int position, TimePieceBean bean) {
            this.position = position;
            this.bean = bean;
        }

        @Override
        public boolean equals(Object obj) {
            return obj != null && obj instanceof SelectedPoint &&
                    ((SelectedPoint) obj).position == this.position;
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

    /**
     * A single instance serves every row's load, so setFlipType changes it for all of them.
     */
    private CameraPostprocessor postprocessor = new CameraPostprocessor();
}
