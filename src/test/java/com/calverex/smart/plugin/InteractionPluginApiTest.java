/*
 * Drives the interaction plug-in through TUNIApiManagerV2, with open registering a mini-app
 * context on either the application or a set-up activity. call idles the main looper after each
 * callAsync, so dialogs, toasts and answers are in place when the test reads them. findText
 * searches a view tree for a TextView with an exact text. The tests use it to read and tap dialog
 * rows and buttons without referring to their ids.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniinteractionmanager.R;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ActionSheet;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ActionSheetCallback;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.LoadingBean;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ModalBean;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ModalCallback;
import com.calverex.smart.plugin.tuniinteractionmanager.bean.ToastBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The interaction plug-in (toast, loading, action sheet, modal) answers a mini app's calls. */
@RunWith(RobolectricTestRunner.class)
public class InteractionPluginApiTest {

    /**
     * Not final: the toast test swaps in a new manager partway through, so the activity context
     * gets a manager of its own.
     */
    private TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();

    private TUNIContext open(android.content.Context host) {
        // Each context gets the same id, app1, and becomes callable once onCreate registers it.
        TUNIContext context = new TUNIContext(host, TUNIChannelType.MiniAppWeb);
        context.setId("app1");
        manager.onCreate(context);
        return context;
    }

    private void call(TUNIContext context, String method, Object params) {
        manager.callAsync(context, "TUNIInteractionManager", method, params, successes::add, failures::add);
        // Runs the work posted to the main thread, so the call's UI and callbacks have settled
        // before call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth first, children in index order, and returns the first TextView whose text
     * equals the string exactly, or null if there is none.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aToastNeedsThePageAndShowsItsTitle() {
        ToastBean toast = new ToastBean();
        toast.title = "Saved";
        toast.icon = "none";
        // The application context has no page, so this first call is expected to fail with
        // ACTIVITY_IS_INVALID.
        call(open(RuntimeEnvironment.getApplication()), "showToast", toast);
        // A plug-in is made once per manager, with its first context: the page gets a manager of
        // its own.
        manager = new TUNIApiManagerV2();
        // The activity context gives the one success counted below.
        call(open(Robolectric.buildActivity(Activity.class).setup().get()), "showToast", toast);

        assertEquals(1, failures.size());
        assertEquals(TUNIPluginError.ACTIVITY_IS_INVALID.getCode(), failures.get(0).errorCode);
        assertEquals(1, successes.size());
        // The toast carries a custom view, and its title is found inside that view by its text.
        assertNotNull(findText(ShadowToast.getLatestToast().getView(), "Saved"));
    }

    @Test
    public void loadingShowsUntilItIsHidden() {
        TUNIContext context = open(Robolectric.buildActivity(Activity.class).setup().get());
        LoadingBean loading = new LoadingBean();
        loading.title = "Saving";
        call(context, "showLoading", loading);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The tips view's id comes from the base UI components' R, not the plug-in's own R.
        assertEquals("Saving", ((TextView) dialog.findViewById(com.calverex.smart.baseuicomponents.R.id.tv_tips)).getText().toString());

        // Takes null params; the success count of 2 is one answer each for show and hide.
        call(context, "hideLoading", null);
        assertFalse(dialog.isShowing());
        assertEquals(2, successes.size());
    }

    @Test
    public void anActionSheetAnswersTheTappedRow() {
        TUNIContext context = open(Robolectric.buildActivity(Activity.class).setup().get());
        ActionSheet sheet = new ActionSheet();
        sheet.alertText = "Mode";
        sheet.itemList = Arrays.asList("Warm", "Cold");
        // A mini app writes CSS colours: the container's util service gives them Android's form.
        sheet.itemColors = Arrays.asList("#f00");
        // Only one colour is given for two rows: the first row, Warm, gets "#f00", which is
        // asserted as Color.RED.
        call(context, "showActionSheet", sheet);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Mode", ((TextView) dialog.findViewById(R.id.titleView)).getText().toString());
        assertEquals(Color.RED, findText(dialog.findViewById(R.id.contentLayout), "Warm").getCurrentTextColor());
        // Cold is row 1, the tapIndex asserted below; the tap also closes the dialog.
        findText(dialog.findViewById(R.id.contentLayout), "Cold").performClick();

        assertFalse(dialog.isShowing());
        assertEquals(1, successes.size());
        assertEquals(1, ((ActionSheetCallback) successes.get(0).data).tapIndex);
    }

    @Test
    public void anInputModalAnswersConfirmWithTheTrimmedText() {
        TUNIContext context = open(Robolectric.buildActivity(Activity.class).setup().get());
        ModalBean modal = new ModalBean();
        modal.title = "Rename";
        // Style 1 is the one whose dialog holds the modalInputField filled below.
        modal.modalStyle = 1;
        call(context, "showModal", modal);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.modalInputField)).setText("  Kitchen ");
        // The confirm button is found by its text, "confirm", anywhere in the dialog's window.
        findText(dialog.getWindow().getDecorView(), "confirm").performClick();

        assertEquals(1, successes.size());
        ModalCallback answer = (ModalCallback) successes.get(0).data;
        assertTrue(answer.confirm);
        assertFalse(answer.cancel);
        // The answer trims the input "  Kitchen " to "Kitchen", dropping the leading and trailing
        // spaces.
        assertEquals("Kitchen", answer.inputContent);
    }
}
