/*
 * Walks the app's first screens by taps, as a user would, on a 360 x 740 dp phone with native
 * graphics, and collects layout problems instead of stopping at the first. UserPath supplies the
 * taps, the screen opening and an account with a home and a device. check saves each screen's
 * picture and a text tree of its views under target/walk, and walk adds one line to faults per
 * problem. checkWhatOpens examines whatever the last tap produced and can follow further texts on
 * a started screen. The single test asserts at the very end that faults is empty, so one run
 * reports every problem found.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.login.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The screens within three touches of the start, on a phone of 360 x 740 dp, reached by taps as a
 * user would: each control and text that shows has a size, lies on the screen (or in a list or
 * scroller that brings it there) and takes a touch at its middle. Each screen's picture and views
 * are saved under target/walk/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest {
    /**
     * Created by UserPath.start before each test and stopped after it.
     */
    private UserPath path;
    /**
     * One line per problem across all screens; check rewrites faults.txt with the whole list after
     * every screen.
     */
    private final List<String> faults = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        path = UserPath.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        path.stop();
    }

    @Test
    public void theScreensNearTheStartFitAPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts from the launcher intent, as a tap on the app icon would; the terms dialog is
        // taken as the latest dialog shown.
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog terms = ShadowDialog.getLatestDialog();
        check("terms", splash, terms);
        // button1 is the dialog's positive button; the guide screen is expected to open after it.
        UserPath.tap(terms.findViewById(android.R.id.button1));
        Activity guide = UserPath.open("com.calverex.smart.login.base.activity.GuideActivity");
        check("guide", guide, null);

        UserPath.tap(guide.findViewById(R.id.m));
        Activity register = UserPath.open("com.tuya.smart.login.base.activity.RegisterActivity");
        check("sign-up", register, null);
        UserPath.tap(register, "United States");
        checkWhatOpens("sign-up-region", register);
        // Closes sign-up and lets UserPath end finished screens, so the walk goes on from the
        // guide.
        register.finish();
        UserPath.endFinished();

        UserPath.tap(guide.findViewById(R.id.Q0));
        check("try-it", guide, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();

        // The account, a home with two rooms and one device exist before sign-in, so the home
        // screen later has the Kettle plug entry to show and tap.
        UserPath.account("walker@example.com", "secret");
        long hillside = UserPath.home("Hillside", "Kitchen", "Study");
        HomeDeviceListTest.call("thing.m.device.add", hillside, "devId", "plug1", "name", "Kettle plug", "isOnline", true);
        UserPath.tap(guide.findViewById(R.id.j));
        Activity login = UserPath.open("com.tuya.smart.login.base.activity.LoginActivity");
        check("sign-in", login, null);
        // Each link is tapped from the sign-in screen, and what it opened is checked and closed
        // before the next link.
        for (String link : new String[] {"Forgot password", "Log in with a verification code", "United States"}) {
            UserPath.tap(login, link);
            checkWhatOpens("sign-in-" + link, login);
        }
        ((EditText) login.findViewById(R.id.edt_username)).setText("walker@example.com");
        ((EditText) login.findViewById(R.id.edt_password)).setText("secret");
        UserPath.tap(login.findViewById(R.id.btn_login));
        // The home screen is opened only after the login screen has finished.
        SignInTest.waitFor(login::isFinishing);
        Activity home = UserPath.open("com.calverex.smart.hometab.activity.FamilyHomeActivity");
        // The device list fills after the screen opens, so the check waits until the device name
        // shows.
        SignInTest.waitFor(() -> SignInTest.withText(home.getWindow().getDecorView(), "Kettle plug") != null);
        check("home", home, null);
        UserPath.tap(home, "Kettle plug");
        checkWhatOpens("home-device", home);
        // The first child of the top toolbar view holds the buttons; its last child is tapped for
        // home-add and its first for home-name.
        ViewGroup bar = (ViewGroup) ((ViewGroup) home.findViewById(com.calverex.smart.homepage.R.id.toolbar_top_view)).getChildAt(0);
        UserPath.tap(bar.getChildAt(bar.getChildCount() - 1));
        checkWhatOpens("home-add", home, "Scan", "Auto scan");
        UserPath.tap(bar.getChildAt(0));
        checkWhatOpens("home-name", home);
        UserPath.tap(home, "Scenes");
        check("tab-Scenes", home, null);
        for (String tab : new String[] {"Tap-to-Run", "Energy"}) {
            UserPath.tap(home, tab);
            checkWhatOpens("tab-Scenes-" + tab, home);
        }
        UserPath.tap(home, "Automation");
        UserPath.tap(home, "Create scene");
        checkWhatOpens("scenes-create", home, "Tap-to-Run");
        UserPath.tap(home, "Me");
        check("tab-Me", home, null);
        UserPath.tap(home.findViewById(com.calverex.smart.personal.center.plug.R.id.personal_profile_view));
        checkWhatOpens("me-profile", home, "Nickname", "Time zone");
        for (String[] row : new String[][] {{"Home management", "Hillside", "Add home"}, {"Device list", "Kitchen"}, {"Messages", "Home", "Notices"}}) {
            UserPath.tap(home, row[0]);
            checkWhatOpens("me-" + row[0], home, Arrays.copyOfRange(row, 1, row.length));
        }
        // Comparing with an empty string makes a failure print every collected problem, one per
        // line.
        assertEquals("", String.join("\n", faults));
    }

    /**
     * Checks what the last tap showed: the screen it started, its dialog or popup, or the same screen
     * changed; then, on a started screen, taps each of the texts in turn and checks what they show.
     */
    private void checkWhatOpens(String name, Activity screen, String... then) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // All three outcomes are read before any is acted on. The branches give a started screen
        // priority over a dialog, and a dialog over a popup; if none applies, the same screen is
        // checked again.
        Intent next = shadowOf(app).getNextStartedActivity();
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // An intent with no component is not started and falls through to the dialog, popup or
        // same-screen cases.
        if (next != null && next.getComponent() != null) {
            // Clears the queue so this intent is not seen again by a later call.
            shadowOf(app).clearNextStartedActivities();
            Activity page = StartApp.start(next);
            check(name, page, null);
            for (String text : then) {
                View shown = SignInTest.withText(page.getWindow().getDecorView(), text);
                // A missing text is recorded, and the remaining texts are still tried.
                if (shown == null) {
                    faults.add(name + ": nothing shows " + text);
                    continue;
                }
                UserPath.tap(shown);
                // The nested call gets no further texts, so each result is checked but not
                // followed deeper.
                checkWhatOpens(name + "-" + text, page);
            }
            // The started screen is finished and the queue cleared, so the next tap starts again
            // from the calling screen.
            page.finish();
            UserPath.endFinished();
            shadowOf(app).clearNextStartedActivities();
        } else if (dialog != null && dialog.isShowing()) {
            check(name, screen, dialog);
            dialog.dismiss();
        } else if (popup != null && popup.isShowing()) {
            // A popup has no activity to picture, so only its view tree is written and walked,
            // into its own text file.
            View content = popup.getContentView().getRootView();
            try (PrintWriter out = new PrintWriter(new FileWriter(new File("target/walk", name + ".txt")))) {
                out.println("popup " + content.getWidth() + "x" + content.getHeight());
                walk(name, content, content, 0, out);
            }
            popup.dismiss();
        } else {
            check(name, screen, null);
        }
        // UserPath.settle runs after every outcome before the caller's next tap.
        UserPath.settle();
    }

    /** Saves the screen's picture and views, and notes each fault of a control or text that shows. */
    private void check(String name, Activity screen, Dialog dialog) throws IOException, InterruptedException {
        // Settles the screen before any size or position is read.
        UserPath.settle();
        File dir = new File("target/walk");
        dir.mkdirs();
        StartApp.save(screen, dialog, new File(dir, name + ".png"));
        // A dialog has its own window, so its views are walked instead of the activity's, while
        // the picture still gets both.
        View root = dialog != null ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, name + ".txt")))) {
            out.println(screen.getClass().getName() + " " + root.getWidth() + "x" + root.getHeight());
            walk(name, root, root, 0, out);
        }
        // Rewritten after every check, so the file holds all problems found so far even if a later
        // step throws.
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "faults.txt")))) {
            faults.forEach(out::println);
        }
    }

    /**
     * Writes one line per view, indented two spaces per depth level, with class, id name, window
     * position, size, visibility, click marker and text. It then checks that view and recurses
     * into its children.
     */
    private void walk(String name, View root, View view, int depth, PrintWriter out) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String text = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
        out.println("  ".repeat(depth) + view.getClass().getSimpleName() + " " + idName(view) + " [" + at[0] + "," + at[1] + " "
                + view.getWidth() + "x" + view.getHeight() + "]" + (view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " gone" : " invisible")
                + (view.hasOnClickListeners() ? " click" : "") + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\""));
        // Invisible and gone views are listed, but neither checked nor descended into.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // a pager strip's titles are the widget's own, sized by it (the page before the first has none)
        boolean control = (view.hasOnClickListeners() || view instanceof EditText && view.isFocusable() || !text.trim().isEmpty())
                && !(view.getParent() instanceof PagerTitleStrip);
        // A control is anything with a click listener, a focusable EditText or non-blank text;
        // isShown also needs every ancestor visible.
        if (control && view.isShown()) {
            String what = name + ": " + view.getClass().getSimpleName() + " " + idName(view) + (text.isEmpty() ? "" : " \"" + text + "\"");
            Rect shown = new Rect();
            // The checks exclude each other: a view gets at most one problem, the first that
            // applies in this order.
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                faults.add(what + " is 0 px");
            } else if (!inScroller(view, root) && (!view.getGlobalVisibleRect(shown) || at[0] + view.getWidth() / 2 > root.getWidth()
                    || at[1] + view.getHeight() / 2 > root.getHeight() || at[0] + view.getWidth() / 2 < 0 || at[1] + view.getHeight() / 2 < 0)) {
                // Views under a scroller are exempt because scrolling can bring them in. Otherwise
                // the middle must lie inside the root: in a 400 px wide root, a view 200 px wide
                // at x 300 has its middle at 400, which still passes, while at x 301 it fails.
                faults.add(what + " is off the screen");
            } else if (view.hasOnClickListeners() && showsNothing(view)) {
                faults.add(what + " shows no word or picture");
            } else if (view.isClickable() && view.isEnabled() && view.getGlobalVisibleRect(shown)) {
                // Finds the view that a touch at the middle of the visible part reaches; it passes
                // if that view is the control or lies inside it.
                View taker = taker(root, shown.centerX(), shown.centerY());
                if (taker == null || !(taker == view || isWithin(taker, view))) {
                    faults.add(what + " is not reached by a touch (" + (taker == null ? "none" : taker.getClass().getSimpleName() + " " + idName(taker)) + " takes it)");
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(name, root, group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** The view that a touch at (x, y) of the window goes to: the top child under it that takes touches, as ViewGroup hands a touch down. */
    private static View taker(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(group.getChildAt(i));
            }
            // by Z, then as drawn; the last first
            children.sort((a, b) -> Float.compare(a.getZ(), b.getZ()));
            // List.sort is stable, so children of equal Z keep their drawing order; walking from
            // the end tries the top-most child first.
            for (int i = children.size() - 1; i >= 0; i--) {
                View child = children.get(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                Rect rect = new Rect();
                // A child is searched only if its visible rectangle holds the point; if nothing
                // inside it takes the touch, the next child beneath is tried.
                if (child.getGlobalVisibleRect(rect) && rect.contains(x, y)) {
                    View taker = taker(child, x, y);
                    if (taker != null) {
                        return taker;
                    }
                }
            }
        }
        // A group with no taking child takes the touch itself only if clickable or long-clickable;
        // null tells the caller to keep looking.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /** Whether the view draws no background, text, picture or child that does. */
    private static boolean showsNothing(View view) {
        // Any background counts as showing something.
        if (view.getBackground() != null) {
            return false;
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() == 0 && ((TextView) view).getHint() == null && Arrays.stream(((TextView) view).getCompoundDrawables()).allMatch(d -> d == null);
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() == null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Only visible children with a size count, and one child that shows something is
                // enough.
                if (child.getVisibility() == View.VISIBLE && child.getWidth() > 0 && child.getHeight() > 0 && !showsNothing(child)) {
                    return false;
                }
            }
            return true;
        }
        // A plain View shows nothing; any other leaf subclass is taken to draw itself.
        return view.getClass() == View.class;
    }

    /**
     * Starts from the parent, so a view is not within itself; callers test equality separately.
     */
    private static boolean isWithin(View view, View ancestor) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at root, so containers above the walked root do not count; each listed container can
     * bring a child into view by scrolling or paging.
     */
    private static boolean inScroller(View view, View root) {
        for (Object parent = view.getParent(); parent instanceof View && parent != root; parent = ((View) parent).getParent()) {
            if (parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof HorizontalScrollView
                    || parent instanceof AbsListView || parent instanceof RecyclerView || parent instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static String idName(View view) {
        // Views with no id get an empty name; ids with no resource entry fall back to their hex
        // value.
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "#" + Integer.toHexString(view.getId());
        }
    }
}
