/*
 * Checks that CameraPanelStyleAdapter puts a view inside the root it returns from modify and gives
 * it the given size, and that rotate(false) swaps width and height and centres it, while
 * rotate(true) restores the first size.
 */
package com.tuya.smart.camera.base.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A camera panel on a pad is laid out at its safe-area size, turned on its side in landscape. */
@RunWith(RobolectricTestRunner.class)
public class CameraPanelStyleAdapterTest {

    @Test
    public void thePanelTakesTheSafeAreaAndSwapsItsSidesInLandscape() {
        // The array gives the panel size as width 800 and height 1200.
        CameraPanelStyleAdapter adapter = new CameraPanelStyleAdapter(new int[]{800, 1200});
        View content = new View(RuntimeEnvironment.getApplication());
        // modify returns the root that now parents content, and content's layout params become
        // FrameLayout params.
        View root = adapter.modify(RuntimeEnvironment.getApplication(), content);

        assertSame(root, content.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        assertEquals(800, params.width);
        assertEquals(1200, params.height);
        assertEquals(Gravity.TOP | Gravity.CENTER, params.gravity);

        // In landscape, 800×1200 becomes 1200×800, and the gravity drops TOP and keeps CENTER.
        adapter.rotate(false);
        params = (FrameLayout.LayoutParams) content.getLayoutParams();
        assertEquals(1200, params.width);
        assertEquals(800, params.height);
        assertEquals(Gravity.CENTER, params.gravity);

        // Turning back gives 800×1200 again.
        adapter.rotate(true);
        params = (FrameLayout.LayoutParams) content.getLayoutParams();
        assertEquals(800, params.width);
        assertEquals(1200, params.height);
    }
}
