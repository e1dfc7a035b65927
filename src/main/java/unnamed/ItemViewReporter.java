package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.exposure.model.ItemViewReporterBase;
import com.calverex.smart.homepage.exposure.api.OnExposeCallback;

/**
 * The item view reporter service's reporter of one list: ItemViewReporterBase watches the list and
 * hands the items that came into view to the listener. Resuming reports the items that stay in view
 * for the minimum exposure time (message 1); after a scroll the newly shown ones follow once the
 * list rests for the report interval (message 0).
 */
public class ItemViewReporter extends ItemViewReporterBase {

    public ItemViewReporter(@NonNull RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public void setMinExposureDuration(long duration) {
        idleDelay = duration;
    }

    @Override
    public void setReportInterval(long interval) {
        reportDelay = interval;
    }

    @Override
    public void setOnExposeListener(OnExposeCallback listener) {
        exposeCallback = listener;
    }

    @Override
    public void onResume() {
        paused = false;
        lastReportTime = scheduleMessage(lastReportTime, idleDelay, 1);
    }

    @Override
    public void reset() {
        handler.removeMessages(0);
        handler.removeMessages(1);
        exposeCounts.clear();
        lastFirstPosition = -1;
        lastLastPosition = -1;
    }

    @Override
    public void release() {
        paused = true;
        handler.removeCallbacksAndMessages(null);
        recyclerView.removeOnScrollListener(scrollListener);
        handlerThread.quitSafely();
        exposeCallback = null;
    }
}
