/*
 * Builds the upgrade-tip adapter inside a started activity and creates one holder. It binds a
 * shown tip to that holder, then a hidden tip, checking the row's visibility, its text, and that a
 * click runs the bean's action. The activity is torn down in finally whether or not an assertion
 * fails.
 */
package com.calverex.smart.card_upgrade_tip;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calverex.smart.card.dpc.BaseCardViewHolder;
import com.calverex.smart.common_card_api.upgradetip.bean.UpgradeTipBean;
import com.calverex.smart.common_card_api.upgradetip.bean.UpgradeTipStatus;
import com.calverex.smart.common_card_ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The firmware upgrade tip card: its adapter's row comes from the registered view service, shows the
 * tip's text and runs its tap; a hidden tip is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTipCardTest {

    @Test
    public void theShownTipShowsItsTextAndRunsItsTapAndAHiddenOneIsGone() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        try {
            FrameLayout parent = new FrameLayout(host.get());
            UpgradeTipAdapter adapter = new UpgradeTipAdapter(host.get());
            // The holder is created once and rebound below, so the hidden case shows that
            // rebinding the same row switches it to GONE.
            BaseCardViewHolder<UpgradeTipBean> holder = adapter.onCreateViewHolder(parent, 0);
            List<String> tapped = new ArrayList<>();
            adapter.setDataList(Collections.singletonList(new UpgradeTipBean(UpgradeTipStatus.SHOW, "2 devices can be upgraded",
                    context -> {
                        tapped.add("tap");
                        // The action is a Kotlin function type whose result is Unit, so the Java
                        // lambda has to return Unit.INSTANCE.
                        return kotlin.Unit.INSTANCE;
                    })));
            adapter.onBindViewHolder(holder, 0);
            View row = holder.itemView;
            assertEquals("the shown tip's row visibility", View.VISIBLE, row.getVisibility());
            assertEquals("the shown tip's text (tv_upgrade_tip)", "2 devices can be upgraded",
                    ((TextView) row.findViewById(R.id.tv_upgrade_tip)).getText().toString());
            // The click goes to the whole row rather than the text view, and the list must then
            // hold exactly one "tap".
            row.performClick();
            assertEquals("a tap on the shown tip runs its clickEvent", Collections.singletonList("tap"), tapped);

            // The hidden tip carries null text and a null action, so binding it must cope with
            // both nulls.
            adapter.setDataList(Collections.singletonList(new UpgradeTipBean(UpgradeTipStatus.HIDE, null, null)));
            adapter.onBindViewHolder(holder, 0);
            assertEquals("the hidden tip's row visibility", View.GONE, row.getVisibility());
        } finally {
            host.pause().stop().destroy();
        }
    }
}
