/*
 * Checks that the scene widget's row factory builds its rows from the list held by
 * WidgetDataManager, reuses a row object while that list is unchanged, and builds a new one after
 * a different scene is kept.
 */
package com.calverex.smart.scene.widget

import android.content.Intent
import com.calverex.smart.api.start.LauncherApplicationAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The scene widget's rows, built from the list that the widget keeps. */
@RunWith(RobolectricTestRunner::class)
class SceneRemoteViewsFactoryTest {

    @Test
    fun rowsFollowTheKeptListAndAChangedSceneGetsANewRow() {
        val app = RuntimeEnvironment.getApplication()
        LauncherApplicationAgent.getInstance().init(app)
        WidgetDataManager.setWidgetDataList(listOf(WidgetSceneData(null, "Home", "Home", "", "1")))
        val factory = SceneRemoteViewsFactory(app, Intent())
        // Loads the one kept scene, so count and getViewAt below reflect it.
        factory.onDataSetChanged()

        assertEquals(1, factory.count)
        val row = factory.getViewAt(0)
        assertEquals(R.layout.b, row.layoutId)
        // Asking for the same position again, with the list unchanged, returns the identical row
        // object.
        assertSame(row, factory.getViewAt(0))

        WidgetDataManager.setWidgetDataList(listOf(WidgetSceneData(null, "Away", "Away", "", "1")))
        // After a list with a different scene name is reloaded, position 0 gives a different row
        // object.
        factory.onDataSetChanged()
        assertNotSame(row, factory.getViewAt(0))

        // A position past the end gets the one placeholder row.
        val placeholder = factory.getViewAt(3)
        assertSame(placeholder, factory.getViewAt(5))
    }
}
