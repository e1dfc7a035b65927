package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.message.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Me tab's Messages: the message centre opens on the cloud's alarm, whose row shows its kind and
 * content above its card; the edit mode's buttons stay hidden until the list is edited; a tap on the
 * row opens its source's messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesFromMeTabTest {
    private UserPath path;

    @Before
    public void setUp() throws Exception {
        path = UserPath.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        path.stop();
    }

    @Test
    public void messagesShowTheCloudsAlarmAndOpenItsSource() throws Exception {
        UserPath.account("mia@example.com", "secret1");
        UserPath.home("Lakeside", "Kitchen", "Study");
        path.cloud.addMessage("mia@example.com", 1, JSONObject.parseObject("{\"msgSrcId\":\"smoke1\",\"msgTypeContent\":\"Smoke alarm\","
                + "\"msgContent\":\"Smoke in the kitchen\",\"alarmType\":1,\"time\":" + System.currentTimeMillis() / 1000 + "}"));
        Activity home = UserPath.launchSignedIn("mia@example.com", "secret1");
        UserPath.tap(SignInTest.withText(home.findViewById(android.R.id.tabs), "Me"));
        SignInTest.waitFor(() -> SignInTest.withText(home.getWindow().getDecorView(), "Messages") != null);

        UserPath.tap(home, "Messages");
        Activity centre = UserPath.open("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
        View page = centre.getWindow().getDecorView();
        SignInTest.waitFor(() -> SignInTest.withText(page, "Smoke alarm") != null);
        View kind = SignInTest.withText(page, "Smoke alarm");
        View row = kind;
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        // the row's content is drawn last (on top), within its card
        View top = ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1);
        assertEquals(row.findViewById(R.id.i), top);
        TextView content = top.findViewById(R.id.c1);
        assertNotNull("the card covers the row's content", content);
        assertTrue(content.getText().toString().endsWith("Smoke in the kitchen"));
        // not in edit mode: its buttons are hidden
        View list = (View) row.getParent();
        while (list.findViewById(R.id.x1) == null) {
            list = (View) list.getParent();
        }
        assertEquals(View.GONE, list.findViewById(R.id.x1).getVisibility());

        UserPath.tap(kind);
        Activity source = UserPath.open("com.calverex.smart.message.base.activity.message.MessageDetailsActivity");
        SignInTest.waitFor(() -> SignInTest.withText(source.getWindow().getDecorView(), "Smoke alarm") != null);
        assertNotNull(source);
    }
}
