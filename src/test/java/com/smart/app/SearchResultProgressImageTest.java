package com.smart.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.calverex.smart.activator.search.result.ui.view.ProgressImage;
import com.calverex.smart.activator.ui.kit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

/**
 * The search result's progress image (its one constructor is protected, so the test makes it as a
 * subclass would): given the pairing page's first top icon, it shows the icon over its middle layer
 * and spins that layer.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultProgressImageTest {

    @Test
    public void theIconIsShownAndTheMiddleLayerSpins() throws Exception {
        Constructor<ProgressImage> make = ProgressImage.class.getDeclaredConstructor(Context.class);
        make.setAccessible(true);
        ProgressImage image = make.newInstance(RuntimeEnvironment.getApplication());

        image.setImageAndStart(com.tuya.smart.activator.ui.body.R.drawable.config_progress_image_top1);

        ImageView top = image.findViewById(R.id.ivTop);
        ImageView middle = image.findViewById(R.id.ivMiddle);
        assertNotNull(top.getBackground());
        assertNotNull(middle.getBackground());
        assertTrue(middle.getAnimation() instanceof RotateAnimation);
    }
}
