package com.calverex.smart.uibizcomponents.profilePicture;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.uibizcomponents.profilePicture.api.IProfilePictureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The personal page's profile header under its newest name: with no component config the arrow is
 * hidden, an empty name or number keeps the one shown, and the red badge shows only when asked.
 */
@RunWith(RobolectricTestRunner.class)
public class ThingProfilePictureViewTest {

    @Test
    public void headerKeepsShownValuesAndShowsBadgeOnlyWhenAsked() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ThingProfilePictureView view = new ThingProfilePictureView(RuntimeEnvironment.getApplication());
        IProfilePictureView header = view;

        assertEquals(View.GONE, view.mTvArrowIcon.getVisibility());
        assertEquals(View.GONE, view.mHeadPictureRedBadge.getVisibility());

        header.setNickName("Ann");
        header.setNickName("");
        header.setPhoneNo("555 0100");
        header.setPhoneNo(null);
        assertEquals("Ann", header.getTvNickname().getText().toString());
        assertEquals("555 0100", header.getTvTel().getText().toString());

        header.shouldShowHeadPictureRedBadge(true);
        assertEquals(View.VISIBLE, view.mHeadPictureRedBadge.getVisibility());
        header.setCircleHeadPicture();
        assertEquals(true, view.mIvHeadPicture.getHierarchy().getRoundingParams().getRoundAsCircle());
    }
}
