/*
 * Checks that CommonRegister.parser maps a PushCenterBean onto a CommonMeta. Title, content,
 * message id, timestamp, sound and wake flag are copied across, and the result carries an Intent
 * whose "url" extra depends on the link. The launcher agent is initialised with the Robolectric
 * application before each test. A first argument that is not a bean, and a null second argument,
 * each test a separate fallback of the parser.
 */
package com.tuya.smart.pushcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.meta.CommonMeta;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The common push spec turns a push into what the notification shows and opens. */
@RunWith(RobolectricTestRunner.class)
public class CommonRegisterTest {

    @Before
    public void startApp() {
        // Runs before every test so the parser works against the Robolectric application, whose
        // package name the built Intent is expected to carry.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Fixed field values that the first test reads back one by one; only the link changes between
     * cases.
     */
    private static PushCenterBean push(String link) {
        PushCenterBean bean = new PushCenterBean();
        bean.setMsgId("m1");
        bean.setTitle("Door");
        bean.setContent("opened");
        bean.setTimestamp("1700000000");
        bean.setSound("7");
        bean.setWakeScreen(true);
        bean.setLink(link);
        return bean;
    }

    @Test
    public void aLinkedPushOpensTheDecodedLinkThroughTheRouter() {
        CommonRegister spec = new CommonRegister();
        // The link is percent-encoded: %3A, %2F, %3F and %3D stand for ':', '/', '?' and '=', so
        // it decodes to the url asserted below.
        CommonMeta meta = spec.parser(push("thingSmart%3A%2F%2Fdevice%3Fid%3D1"), spec);

        assertEquals("Door", meta.getTitle());
        assertEquals("opened", meta.getContent());
        assertEquals("common", meta.getType());
        assertEquals("m1", meta.getMessageId());
        assertEquals("1700000000", meta.getTs());
        assertEquals("7", meta.getPlayMedia().getSound());
        assertTrue(meta.getPlayMedia().isWakeup());
        Intent intent = meta.getIntent();
        // The url extra holds the decoded form, while the params bundle keeps the raw encoded link
        // as it came in the push.
        assertEquals("thingSmart://device?id=1", intent.getStringExtra("url"));
        assertEquals("thingSmart%3A%2F%2Fdevice%3Fid%3D1", intent.getBundleExtra("params").getString("link"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), intent.getPackage());
    }

    @Test
    public void aPushWithoutLinkOpensTheMessageCenterAndOtherObjectsGiveAnEmptyMeta() {
        CommonRegister spec = new CommonRegister();

        // With a null link the url falls back to the message-centre address.
        assertEquals("syteNo://messageCenter", spec.parser(push(null), spec).getIntent().getStringExtra("url"));

        // A String instead of a bean still yields a non-null meta with no fields set, whereas a
        // null spec below yields no meta at all.
        CommonMeta empty = spec.parser("not a push", spec);
        assertNotNull(empty);
        assertNull(empty.getTitle());
        assertNull(spec.parser(push(null), null));
    }
}
