/*
 * Builds the "more" row's controller with a listener that appends every item it is handed to a
 * list, inflates a holder into a bare FrameLayout under Robolectric, binds one item and clicks the
 * row's view. The list then shows that a click on the holder's view reaches the controller's
 * listener carrying the bound item, and the controller's view type is pinned at 3.
 */
package com.calverex.smart.ai.aiassistant.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ai.aiassistant.history.controller.items.HistoryChatMoreItemViewController;
import com.calverex.smart.ai.aiassistant.history.controller.items.HistoryChatMoreItemViewHolder;
import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatMoreItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat history's "more" row is inflated from the assistant's own layout (its R class and
 * resources) and hands the tapped item to the history page's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryChatMoreRowTest {

    @Test
    public void theMoreRowInflatesAndReportsTheTappedItem() {
        List<HistoryChatMoreItemData> tapped = new ArrayList<>();
        // tapped::add is the listener, so whatever the controller passes on a click lands in this
        // list.
        HistoryChatMoreItemViewController controller =
                new HistoryChatMoreItemViewController(tapped::add);
        // The parent only supplies a context and layout params for inflation; it is not attached
        // to a window.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        RecyclerView.ViewHolder holder = controller.onCreateViewHolder(parent);
        assertTrue(holder instanceof HistoryChatMoreItemViewHolder);
        HistoryChatMoreItemData item = new HistoryChatMoreItemData("Earlier chats");
        controller.bindData((HistoryChatMoreItemViewHolder) holder, item);
        // The list is read right after with no looper idling, so the test expects the listener to
        // run within performClick.
        holder.itemView.performClick();

        assertEquals(1, tapped.size());
        assertEquals("Earlier chats", tapped.get(0).getTitle());
        assertEquals(3, controller.getItemViewType());
    }
}
