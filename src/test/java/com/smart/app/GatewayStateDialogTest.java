/*
 * Builds the arm failure dialog on a bare Robolectric activity and gives it one "fail" state and
 * one "success" state. It then checks that its list holds a single row and that clicking the close
 * view hides the dialog. StartApp.closeAll runs after the test.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.security.bean.DeviceStateBean;
import com.tuya.security.armed.dialog.GatewayStateDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import unnamed.ArmedIds;

/**
 * The older security app's arm failure dialog, made as its (listed) caller SecurityHomeActivity makes it: it
 * keeps only the devices whose state is "fail", and its close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayStateDialogTest {

    @After
    public void tearDown() throws InterruptedException {
        StartApp.closeAll();
    }

    /**
     * Makes a bean with only its state text set. That is the only field this test gives the dialog
     * to filter on.
     */
    private static DeviceStateBean state(String value) {
        DeviceStateBean bean = new DeviceStateBean();
        bean.setState(value);
        return bean;
    }

    @Test
    public void theDialogListsOnlyTheFailedDevicesAndCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GatewayStateDialog dialog = new GatewayStateDialog(host);
        // Dialog.show runs the dialog's creation on the first show, so the list and close views
        // can be looked up by id afterwards.
        dialog.show();
        ArrayList<DeviceStateBean> states = new ArrayList<>();
        states.add(state("fail"));
        states.add(state("success"));
        dialog.updateFailedDevices(states);
        RecyclerView list = dialog.findViewById(ArmedIds.armed_gateway_rv);
        // Of the two states added, only the first is "fail". A count of 1 means the "success"
        // entry was left out.
        assertEquals("updateFailedDevices keeps the failed state only", 1, list.getAdapter().getItemCount());
        dialog.findViewById(ArmedIds.tv_close).performClick();
        assertFalse("close dismisses the dialog", dialog.isShowing());
    }
}
