package com.smart.app;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TabWidget;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.main.view.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home pages of the Me tab show their words: home management titles itself and its footer
 * (add a home, edit), and the home's settings page, opened from the home's row, titles its rows;
 * its room row opens the home's room list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSettingsRowsTest {
    private UserPath path;

    @Before
    public void startCloud() throws Exception {
        path = UserPath.start();
    }

    @After
    public void stopCloud() throws InterruptedException {
        path.stop();
    }

    @Test
    public void theHomeSettingsPageTitlesItsRowsAndItsRoomRowOpensTheRoomList() throws Exception {
        // the terms are agreed at the launch (no call reaches the cloud before), then the account is put there
        Activity guide = UserPath.launch();
        UserPath.account("ann@example.com", "secret1");
        UserPath.home("Lakeside", "Kitchen", "Study");
        Activity screen = UserPath.signIn(guide, "ann@example.com", "secret1");
        TabWidget tabs = screen.findViewById(android.R.id.tabs);
        UserPath.tap(SignInTest.withText(tabs, "Me"));
        UserPath.tap(screen, "Home management");
        Activity manage = UserPath.open("com.calverex.smart.family.main.view.activity.FamilyManageActivity");
        View list = manage.getWindow().getDecorView();
        SignInTest.waitFor(() -> SignInTest.withText(list, "Lakeside") != null);
        assertNotNull(SignInTest.withText(list, "Home management"));
        assertNotNull(SignInTest.withText(list, "Add home"));
        assertNotNull(SignInTest.withText(list, "Edit"));

        UserPath.tap(manage, "Lakeside");
        Activity settings = UserPath.open("com.calverex.smart.family.main.view.activity.FamilySettingActivity");
        View page = settings.getWindow().getDecorView();
        SignInTest.waitFor(() -> SignInTest.withText(page, "Home name") != null);
        assertNotNull(SignInTest.withText(page, "Home settings"));
        assertNotNull(SignInTest.withText(page, "Room management"));
        assertNotNull(SignInTest.withText(page, "2 rooms"));
        assertNotNull(SignInTest.withText(page, "Device management"));
        // scrolled down, as a finger would, to the list's end (the members may come in meanwhile): its footer
        RecyclerView rows = settings.findViewById(R.id.U0);
        SignInTest.waitFor(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
            rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
            return SignInTest.withText(page, "Delete home") != null;
        });
        assertNotNull(SignInTest.withText(page, "Add member"));

        UserPath.tap(settings, "Room management");
        Activity rooms = UserPath.open("com.tuya.smart.family.main.view.activity.RoomManageActivity");
        View roomList = rooms.getWindow().getDecorView();
        SignInTest.waitFor(() -> SignInTest.withText(roomList, "Kitchen") != null);
        assertNotNull(SignInTest.withText(roomList, "Study"));
        assertNotNull(SignInTest.withText(roomList, "Room management"));
    }
}
