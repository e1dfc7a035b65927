/*
 * Publishes a room panel with one ability to a local cloud server, signs in, and opens the ability
 * edit activity with EditExtraParams for that ability. The test renames the ability, clicks the
 * save view, then reads the panel back from the server and the activity's result intent. Waiting
 * on isFinishing makes those reads happen after the save has completed. Setup gives the network
 * layer the server through setServiceHostUrl, and teardown resets UserAgreeScenarioType's started
 * and agreed flags so the next test starts from unset flags.
 */
package com.smart.app;

import static com.smart.app.SignInTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.ability.edit.EditExtraParams;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cloud.CloudServer;

/**
 * A space row's ability edit page (AbilityEditActivity, which a room row's long press opens): the new name
 * is sent to the cloud (m.life.smart.space.ability.view.edit), kept in the room's space panel, and handed
 * back to the row under key_ability_params.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceAbilityEditTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The host URL is set through setServiceHostUrl instead of the cloud URL property, and
        // teardown sets it back to null.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        UserAgreeScenarioType.startUserAgree();
        // Removes any user an earlier test saved before this test signs up a new one.
        ThingUserManager.getInstance().removeUser();
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() throws InterruptedException {
        StartApp.closeAll();
        SignInTest.endCalls();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        // Both static flags go back to false, so a later test's startUserAgree does not find them
        // already set.
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
    }

    @Test
    public void aRenamedAbilityIsKeptByTheCloudAndHandedBackToTheRow() throws Exception {
        // The panel is published for room 7 before sign-in. Its only ability, instance a1, is the
        // one the edit params below name.
        cloud.publishSpacePanel(7L, JSON.parseObject("{\"spaceId\":\"70\",\"spacePanelInfo\":{\"roomId\":7,"
                + "\"abilities\":[{\"instanceId\":\"a1\",\"devId\":\"d1\",\"dpId\":1,"
                + "\"viewData\":{\"viewCode\":\"BoolButton\",\"text\":\"Lamp\",\"icon\":\"light\"}}]}}"));
        LogoffTest.signUpAndIn("email", "space@example.com", "1", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        // The params repeat the published ability's instance id, view code, text and icon, plus
        // the mode string ONLY_NAME. The page fills its text field from that text.
        Activity page = StartApp.start(new Intent().setClassName(app,
                        "com.calverex.smart.space.container.ability.edit.AbilityEditActivity")
                .putExtra("key_edit_params", new EditExtraParams("a1", "BoolButton", "Lamp", "light", "ONLY_NAME")));
        EditText name = page.findViewById(R.id.abilityEditText);
        assertEquals("the page does not show the ability's name", "Lamp", name.getText().toString());
        name.setText("Desk lamp");
        // secondaryText is the view the test clicks to save. The cloud call and the result that
        // follows finish asynchronously.
        page.findViewById(R.id.secondaryText).performClick();

        waitFor(page::isFinishing);
        // Reads the first ability of the stored panel, since the panel holds only a1.
        JSONObject viewData = cloud.spacePanel(7L).getJSONObject("spacePanelInfo").getJSONArray("abilities")
                .getJSONObject(0).getJSONObject("viewData");
        assertEquals("m.life.smart.space.ability.view.edit: the cloud did not keep the name", "Desk lamp",
                viewData.getString("text"));
        // The activity's result must be RESULT_OK before its intent is read.
        assertEquals("the page did not answer its opener", Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertNotNull("no key_ability_params in the page's answer", result.getParcelableArrayListExtra("key_ability_params"));
        // The result list is read as EditExtraParams, and only the first entry's text is checked.
        EditExtraParams edited = (EditExtraParams) result.getParcelableArrayListExtra("key_ability_params").get(0);
        assertTrue("the answer does not carry the new name", "Desk lamp".equals(edited.getText()));
    }
}
