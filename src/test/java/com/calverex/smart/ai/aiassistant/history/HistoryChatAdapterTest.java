/*
 * Checks HistoryChatAdapter with three row kinds: a group title, a chat item and a page-loading
 * item. Each row is created and bound by hand through onCreateViewHolder and onBindViewHolder,
 * using the view type the adapter reports for that position. The tap handler is tapped::add, so a
 * click on the chat row should leave exactly that chat in the list. The other two constructor
 * arguments are null, so the test relies on creating and binding these rows without them.
 */
package com.calverex.smart.ai.aiassistant.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.ai.aiassistant.history.controller.items.HistoryChatPageLoadingItemViewHolder;
import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatGroupItemData;
import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatItemData;
import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatPageLoadingItemData;
import com.calverex.smart.ai.aiassistant.history.datas.IItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The chat history list routes each row to the controller of its view type: a day's group title,
 * a chat row that shows its title and hands the tapped chat on, and the page's loading row.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryChatAdapterTest {

    @Test
    public void eachRowIsBoundByItsOwnControllerAndAChatTapIsHandedOn() {
        List<HistoryChatItemData> tapped = new ArrayList<>();
        HistoryChatAdapter adapter = new HistoryChatAdapter(null, tapped::add, null);
        HistoryChatItemData chat = new HistoryChatItemData("Today", "Lamp schedule", 7L);
        List<IItemData> rows = Arrays.asList(
                new HistoryChatGroupItemData("Today"), chat, new HistoryChatPageLoadingItemData(true));
        adapter.submitList(rows);
        // A plain FrameLayout is enough as parent, because the holders are never attached to a
        // RecyclerView.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        assertEquals(3, adapter.getItemCount());
        RecyclerView.ViewHolder group = bind(adapter, parent, 0);
        RecyclerView.ViewHolder chatRow = bind(adapter, parent, 1);
        RecyclerView.ViewHolder loading = bind(adapter, parent, 2);

        assertEquals("Today", ((TextView) group.itemView.findViewById(R.id.b3)).getText().toString());
        assertEquals("Lamp schedule",
                ((TextView) chatRow.itemView.findViewById(R.id.textView)).getText().toString());
        assertTrue(loading instanceof HistoryChatPageLoadingItemViewHolder);
        // The click goes to the item view itself, so the chat controller must set its listener on
        // the root view.
        chatRow.itemView.performClick();
        assertEquals(Arrays.asList(chat), tapped);
    }

    /**
     * Creating each holder with its position's own view type is what sends the row to its
     * controller; a mismatched type would bind the data to the wrong holder.
     */
    private static RecyclerView.ViewHolder bind(HistoryChatAdapter adapter, FrameLayout parent, int position) {
        RecyclerView.ViewHolder holder =
                adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }
}
