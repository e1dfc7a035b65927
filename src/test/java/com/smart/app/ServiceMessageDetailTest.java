/*
 * Builds ServiceMessageBean objects, passes each to ServiceMessageDetailActivity in the
 * "messageDetail" extra, and reads what the page shows. The valueOf helper finds a row by its
 * label text and returns the text of the view beside that label, so both tests depend on the label
 * and its value sharing a parent. Every started activity is closed after each test.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.security.vas.message.data.bean.ContactBean;
import com.calverex.security.vas.message.data.bean.ServiceMessageBean;
import com.tuya.security.vas.message.ui.ServiceMessageDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * A security service message's page shows the monitored place's rows (its trade, floor, address and the numbers
 * called) beside their names, and who dispatched and handled it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceMessageDetailTest {
    @After
    public void close() throws InterruptedException {
        StartApp.closeAll();
    }

    @Test
    public void theMonitoredPlaceIsShownRowByRow() throws Exception {
        ServiceMessageBean message = new ServiceMessageBean();
        message.setHandle("Alarm confirmed");
        message.setHomeName("Harbour");
        // Floor 3 is expected to show as "Floor 3".
        message.setFloor(3);
        // With an area of -1, the Area row is expected to be blank.
        message.setArea(-1);
        message.setAddress("1 Quay Street");
        ContactBean contact = new ContactBean();
        contact.setAreaCode("44");
        contact.setPhone("2079460000");
        // One contact with area code 44 and phone 2079460000 is expected as "+44-2079460000": a
        // plus sign, the code, a hyphen, then the number.
        message.setContactList(Collections.singletonList(contact));
        message.setDispatcher("Alex");
        message.setReceiver("Sam");
        message.setFeedback("All clear");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceMessageDetailActivity.class)
                .putExtra("messageDetail", message);
        Activity page = StartApp.start(intent);

        // The decor view is searched, so rows are found anywhere in the window.
        View root = page.getWindow().getDecorView();
        assertNotNull("the page shows no header for the message's handling", SignInTest.withText(root, "Alarm confirmed"));
        assertEquals("the address row doesn't show the monitored address", "1 Quay Street", valueOf(root, "Address"));
        assertEquals("the floor row doesn't show the floor", "Floor 3", valueOf(root, "Floor"));
        assertEquals("an unknown area shows a value", "", valueOf(root, "Area"));
        assertEquals("the numbers called aren't shown", "+44-2079460000", valueOf(root, "Contacts called"));
        assertNotNull("the handling's remark isn't shown", SignInTest.withText(root, "All clear"));
    }

    @Test
    public void aContactWithoutAnAreaCodeShowsOnlyItsNumber() throws Exception {
        // Only the contact's phone is set, and every other field of the bean keeps its default.
        ServiceMessageBean message = new ServiceMessageBean();
        ContactBean contact = new ContactBean();
        contact.setPhone("2079460000");
        message.setContactList(Collections.singletonList(contact));
        Activity page = StartApp.start(new Intent(RuntimeEnvironment.getApplication(), ServiceMessageDetailActivity.class)
                .putExtra("messageDetail", message));

        // Without an area code the expected text has neither the plus sign nor the hyphen.
        assertEquals("a missing area code shows as null", "2079460000",
                valueOf(page.getWindow().getDecorView(), "Contacts called"));
    }

    /** The value beside a row's name. */
    private static String valueOf(View root, String name) {
        // The missing-row check comes first, so a page without the label fails with the row's name
        // rather than a NullPointerException.
        View key = SignInTest.withText(root, name);
        assertNotNull("the page has no row " + name, key);
        // The value is the second child of the label's parent, and a view there that is not a
        // TextView fails with a ClassCastException.
        return ((TextView) ((ViewGroup) key.getParent()).getChildAt(1)).getText().toString();
    }
}
