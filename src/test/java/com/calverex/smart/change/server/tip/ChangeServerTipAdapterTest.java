/*
 * Creates the change-server tip adapter with the application context and a fresh parent, then
 * checks that the created row contains the tip's text view. Nothing is bound.
 */
package com.calverex.smart.change.server.tip;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.common_card_ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The change-server tip card's adapter makes its row through the registered
 * ChangeServerTipViewControlService (thing_services.properties), which gives the tip's view.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeServerTipAdapterTest {

    @Test
    public void theAdapterMakesTheTipRowThroughTheRegisteredService() {
        Context context = RuntimeEnvironment.getApplication();
        ChangeServerTipAdapter adapter = new ChangeServerTipAdapter(context);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        // The failure message names the method and the view id, so a missing view points to where
        // the row was made.
        assertNotNull("ChangeServerTipAdapter.onCreateViewHolder: the row has no tip text (tv_change_server_tip)",
                holder.itemView.findViewById(R.id.tv_change_server_tip));
    }
}
