/*
 * Checks the item exposure reporter from AbsItemViewReporterService against a real RecyclerView
 * laid out at a fixed size. list builds 40 rows of 100 px inside a 300 by 500 px view and lays
 * them out by hand, so exactly rows 0 to 4 are on screen. The test creates a reporter for that
 * list, sets the minimum exposure and the report interval to 200 ms, resumes it and advances the
 * main looper's clock until a report arrives. After release, a second resume must add no report.
 */
package com.calverex.smart.homepage.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.homepage.exposure.api.AbsItemViewReporterService;
import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The list exposure reporter that the scene list and the personal center ask the service locator
 * for: a resumed reporter hands on the items that stay in view, and a released one stops.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemViewReporterServiceTest {

    private static RecyclerView list(Activity activity) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // The fixed 100 px height means the 500 px list shows rows 0 through 4.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                // There are more rows than fit on screen, so rows past position 4 stay hidden and
                // must not be reported.
                return 40;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 500));
        // Measures and lays out explicitly, so the list has its 300 by 500 size and visible
        // children right away without waiting for a layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 500);
        return list;
    }

    /**
     * Advances the main looper's clock by 50 ms per round, for up to 100 rounds or five seconds of
     * looper time, and stops once count reports have arrived.
     */
    private static void waitFor(List<?> reports, int count) throws InterruptedException {
        for (int i = 0; i < 100 && reports.size() < count; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void aResumedReporterHandsOnTheItemsInViewUntilReleased() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = list(activity);
        AbsItemViewReporterService service = MicroContext.getService(AbsItemViewReporterService.class.getName());
        assertNotNull(service);
        ItemViewReporterApi reporter = service.createItemViewReporter(list);
        List<List<Integer>> reports = new CopyOnWriteArrayList<>();
        List<View> views = new CopyOnWriteArrayList<>();
        // Both values are 200 ms, well inside the five seconds that waitFor allows.
        reporter.setMinExposureDuration(200);
        reporter.setReportInterval(200);
        reporter.setOnExposeListener((positions, itemViews) -> {
            // Copies positions so each report keeps its own list.
            reports.add(new ArrayList<>(positions));
            views.addAll(itemViews);
        });
        reporter.onResume();
        waitFor(reports, 1);

        // the five rows of 100 px that fill the 500 px list, with their views
        assertEquals(1, reports.size());
        assertEquals(List.of(0, 1, 2, 3, 4), reports.get(0));
        assertEquals("item 3", ((TextView) views.get(3)).getText().toString());

        // After release, onResume must not start reporting again. waitFor then runs its full five
        // seconds and the count stays at 1.
        reporter.release();
        reporter.onResume();
        waitFor(reports, 2);
        assertEquals(1, reports.size());
        // The views list still holds only the five views from the first report.
        assertTrue(views.size() == 5);
    }
}
