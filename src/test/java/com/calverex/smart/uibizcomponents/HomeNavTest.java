/*
 * Builds two home-navigation views on the Robolectric application. UHomeNav takes its own delegate
 * as its only child and shows the home name, and SceneNavWrapper's delegate shows a scene home
 * name. A second test covers how SceneNavFeatureBean turns a colour string into an ARGB int.
 */
package com.calverex.smart.uibizcomponents;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.calverex.smart.uibizcomponents.home.nav.UHomeNav;
import com.calverex.smart.uibizcomponents.home.nav.api.IHomeNavContainer;
import com.calverex.smart.uibizcomponents.home.nav.api.IThingSceneNav;
import com.calverex.smart.uibizcomponents.home.nav.feature.SceneNavFeatureBean;
import com.calverex.smart.uibizcomponents.scenesnav.wrapper.SceneNavWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeNavTest {

    @Test
    public void toolbarBarsShowTheHomeNameInTheirPlace() {
        // As the smart and discover pages do: the delegate's view goes into the bar's place and
        // its home nav shows the current home's name.
        UHomeNav nav = new UHomeNav(RuntimeEnvironment.getApplication());
        IHomeNavContainer container = nav.getDelegate();
        // The delegate is cast to View and put back into the nav as its view, which leaves the nav
        // with one child.
        nav.setDelegateView((View) container);
        container.getHomeNav().setHomeName("My Home");
        assertEquals(1, nav.getChildCount());

        SceneNavWrapper sceneNav = new SceneNavWrapper(RuntimeEnvironment.getApplication());
        IThingSceneNav scene = sceneNav.getDelegate();
        scene.setHomeName("Flat");
        assertEquals("Flat", ((TextView) scene.obtainHomeNameView()).getText().toString());
        // The name set through getHomeNav is read from the container's first child, so that child
        // must be the TextView showing it.
        assertEquals("My Home", ((TextView) ((ViewGroup) container).getChildAt(0)).getText().toString());
    }

    @Test
    public void sceneNavBackgroundIsReadFromItsConfigString() {
        SceneNavFeatureBean bean = new SceneNavFeatureBean();
        // The colour stays 0 until a string is set. "#FF0000" then parses to opaque red
        // 0xFFFF0000, with the alpha filled in as FF.
        assertEquals(0, bean.getBackgroundColor());
        bean.setBackgroundColorStr("#FF0000");
        assertEquals(0xFFFF0000, bean.getBackgroundColor());
    }
}
