/*
 * Follows the gateway id "gw-1" through the sub-device configuration pages. The companion start
 * call opens the help list. A ModelEvent named pushActivatorEZModeView on ThingSdk's event bus
 * makes the list open the search with that id under gateway_id and finish, while a ModelEvent
 * named "other" is expected to finish the list without opening any page. The search's see-help
 * view then opens the help list again with the same id. The three controllers are fields so
 * close() can tear down whatever was built, newest page first.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.deviceconfig.sub.help.SubDeviceConfigHelpListActivity;
import com.tuya.smart.deviceconfig.sub.search.SubDeviceConfigSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.ModelEvent;
import unnamed.ViewIds;

/**
 * The older gateway sub-device help list: it opens for its gateway, and the EZ-mode event hands the same gateway on to
 * the sub-device search (which searches under it and links back to the help list) and closes the help list.
 */
@RunWith(RobolectricTestRunner.class)
public class SubDeviceHelpListTest {
    /**
     * A plain Activity whose shadow records the intent the help list's start call sends.
     */
    private ActivityController<Activity> host;
    private ActivityController<SubDeviceConfigHelpListActivity> help;
    private ActivityController<SubDeviceConfigSearchActivity> search;

    @After
    public void close() {
        // Each guard covers a test that failed before that page was built, leaving its field null.
        if (search != null) {
            search.pause().stop().destroy();
        }
        if (help != null) {
            help.pause().stop().destroy();
        }
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void theEzModeEventOpensTheSearchForTheSameGateway() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup();
        SubDeviceConfigHelpListActivity.Companion.start(host.get(), "gw-1");
        // The recorded intent is reused below so each help list gets the extras that start put
        // into it.
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        assertNotNull("SubDeviceConfigHelpListActivity.start opened nothing", opened);
        assertEquals(SubDeviceConfigHelpListActivity.class.getName(), opened.getComponent().getClassName());

        help = Robolectric.buildActivity(SubDeviceConfigHelpListActivity.class, opened).setup();
        // A name other than pushActivatorEZModeView, expected to close the list without routing
        // anywhere.
        ThingSdk.getEventBus().post(new ModelEvent("other"));
        assertTrue("another ModelEvent left the help list open", help.get().isFinishing());
        assertEquals("another ModelEvent opened a page", null, shadowOf(help.get()).getNextStartedActivity());

        // The first list is already finishing, so it is torn down and a fresh one is built from
        // the same intent to test the EZ-mode event on its own.
        help.pause().stop().destroy();
        help = Robolectric.buildActivity(SubDeviceConfigHelpListActivity.class, opened).setup();
        ThingSdk.getEventBus().post(new ModelEvent("pushActivatorEZModeView"));
        Intent next = shadowOf(help.get()).getNextStartedActivity();
        assertNotNull("pushActivatorEZModeView opened no search", next);
        assertEquals(SubDeviceConfigSearchActivity.class.getName(), next.getComponent().getClassName());
        // The search must receive the gateway the help list was opened for.
        assertEquals("gw-1", next.getStringExtra("gateway_id"));
        assertTrue("the help list stayed open", help.get().isFinishing());

        search = Robolectric.buildActivity(SubDeviceConfigSearchActivity.class, next).setup();
        View seeHelp = search.get().findViewById(ViewIds.tvConfigSeeHelp);
        // Checked before the click, so a search that finished on creation fails here rather than
        // at the click.
        assertFalse("the search closed at its start", search.get().isFinishing());
        seeHelp.performClick();
        Intent back = shadowOf(search.get()).getNextStartedActivity();
        assertNotNull("see-help opened nothing", back);
        assertEquals(SubDeviceConfigHelpListActivity.class.getName(), back.getComponent().getClassName());
        // The round trip from help list to search and back keeps the same gateway id.
        assertEquals("gw-1", back.getStringExtra("gateway_id"));
    }
}
