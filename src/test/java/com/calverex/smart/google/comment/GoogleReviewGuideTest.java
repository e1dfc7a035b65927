/*
 * Opens the review guide screen with a type extra and checks its title, the two global preferences
 * it writes, and that one tap starts the review activity and finishes the guide. It then takes the
 * comment service from the MicroContext registry and asks it to open the review from a separate
 * host activity. The intent that host starts is run as an activity to check that it finishes
 * during setup. setUp initialises the launcher agent on the application before any activity or
 * registry is used.
 */
package com.calverex.smart.google.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.google.comment.api.ThingGoogleCommentService;
import com.calverex.smart.google.comment.view.activity.GoogleReviewActivity;
import com.calverex.smart.google.comment.view.activity.ReviewGuideActivity;
import com.calverex.stencil.utils.PreferencesGlobalUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The review guide shows and hands on to the Play review, whose stand-in fails and closes it. */
@RunWith(RobolectricTestRunner.class)
public class GoogleReviewGuideTest {

    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theGuideShowsAndItsReviewFailsThroughTheRegisteredService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewGuideActivity.class);
        // Type 2 is the case whose title text is checked below.
        intent.putExtra("type", 2);
        ReviewGuideActivity guide = Robolectric.buildActivity(ReviewGuideActivity.class, intent).setup().get();
        assertEquals("Enjoying your scenes?", ((TextView) guide.findViewById(R.id.e)).getText().toString());
        // Showing the guide must already have set the done flag and stored a positive comment
        // time, before any tap.
        assertTrue(PreferencesGlobalUtil.getBoolean("config_is_done"));
        assertTrue(PreferencesGlobalUtil.getLong("config_comment_time") > 0);

        // After this click the assertions expect the review activity to be started from the guide
        // and the guide to be finishing.
        guide.findViewById(R.id.c).performClick();
        assertEquals(GoogleReviewActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        ThingGoogleCommentService service =
                (ThingGoogleCommentService) MicroContext.d().a(ThingGoogleCommentService.class.getName());
        // A separate host keeps the service's started intent apart from the guide's, so it is read
        // from this host's shadow alone.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        service.openReview(host);
        Intent review = shadowOf(host).getNextStartedActivity();
        assertEquals(GoogleReviewActivity.class.getName(), review.getComponent().getClassName());
        // The captured intent is built into an activity by hand, because Robolectric only records
        // started activities without launching them.
        GoogleReviewActivity reviewActivity = Robolectric.buildActivity(GoogleReviewActivity.class, review).setup().get();
        // After setup with no user input, the review activity must already be finishing.
        assertTrue(reviewActivity.isFinishing());
    }
}
