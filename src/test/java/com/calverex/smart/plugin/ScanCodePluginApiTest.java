/*
 * Drives the scan-code plug-in under Robolectric from the mini app's call to its answer. A mini
 * app context calls scanCode and asks for a keyboard option with a title. The test then builds
 * each screen from the intent that the one before it recorded on its shadow: first the scanner,
 * then the typing screen. Because each intent exists only after the step before it, the steps must
 * run in this order. The success callback gathers answers in a list that the closing assertions
 * read. Native graphics mode lets the real activity layouts inflate and draw.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.multimedia.qrcode.android.CaptureActivity;
import com.calverex.smart.multimedia.qrcode.api.ItemType;
import com.calverex.smart.multimedia.qrcode.api.bean.ScanActionItem;
import com.calverex.smart.plugin.tuniscancodemanager.R;
import com.calverex.smart.plugin.tuniscancodemanager.activity.KeyboardInputActivity;
import com.calverex.smart.plugin.tuniscancodemanager.bean.KeyboardBean;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanCodeBean;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanCodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A mini app's scan opens the scanner; a code typed on its keyboard screen answers the mini app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodePluginApiTest {

    @Test
    public void aCodeTypedOnTheScannersKeyboardScreenAnswersTheMiniApp() {
        // The launcher agent is given the Robolectric application before any plug-in call, so the
        // plug-in code reached through the manager finds an initialised application.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // The camera permission is granted on the application's shadow before the call, so the
        // scan flow runs with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TUNIApiManagerV2 manager = new TUNIApiManagerV2();
        TUNIContext context = new TUNIContext(host, TUNIChannelType.MiniAppWeb);
        context.setId("app1");
        // Registering the context with the manager comes before callAsync, which routes calls
        // through that context.
        manager.onCreate(context);

        ScanCodeBean bean = new ScanCodeBean();
        // isShowKeyboard and the keyboard bean's title are what the scanner later shows as its
        // keyboard action item, checked on the title line below.
        bean.isShowKeyboard = true;
        bean.scanType = Collections.singletonList("qrCode");
        bean.keyboardBean = new KeyboardBean();
        bean.keyboardBean.title = "Device code";
        List<ThingPluginResult<Object>> successes = new ArrayList<>();
        // Failures go to an empty lambda, so a failed call shows up only as a missing intent or an
        // empty successes list.
        manager.callAsync(context, "TUNIScanCodeManager", "scanCode", bean, successes::add, r -> { });

        // Robolectric records the activity the plug-in started from the host instead of launching
        // it, and this reads that recorded intent.
        Intent scan = shadowOf(host).getNextStartedActivity();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        ScanActionItem keyboard = null;
        // When several items are of the Keyboard type, the loop keeps the last one.
        for (ScanActionItem item : scanner.getOptions().getActionItems()) {
            if (item.getType() == ItemType.Keyboard) {
                keyboard = item;
            }
        }
        assertEquals("Device code", keyboard.getTitle());
        // Invoking the item's handler with the scanner as its activity is what starts the typing
        // screen, read next from the scanner's shadow.
        keyboard.getActionHandler().invoke(scanner, keyboard);

        Intent typing = shadowOf(scanner).getNextStartedActivity();
        KeyboardInputActivity screen = Robolectric.buildActivity(KeyboardInputActivity.class, typing).setup().get();
        assertEquals("Device code", ((TextView) screen.findViewById(R.id.titleText)).getText().toString());
        ((EditText) screen.findViewById(R.id.inputText)).setText(" ABC-123 ");
        // The click on the confirm button answers the pending scanCode call.
        screen.findViewById(R.id.confirmButton).performClick();

        assertEquals(1, successes.size());
        // The input was set as " ABC-123 " with spaces, so the answer shows the code trimmed to
        // "ABC-123".
        assertEquals("ABC-123", ((ScanCodeResult) successes.get(0).data).result);
        // Confirming closes both the typing screen and the scanner under it.
        assertTrue(scanner.isFinishing());
        assertTrue(screen.isFinishing());
    }
}
