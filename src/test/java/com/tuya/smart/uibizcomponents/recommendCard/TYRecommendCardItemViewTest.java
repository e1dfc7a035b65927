package com.tuya.smart.uibizcomponents.recommendCard;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import com.calverex.smart.api.start.LauncherApplicationAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The scene recommend card's item, as the scene list's house recommend row inflates it: its title
 * shows (an empty one keeps it), and its heat count follows the fire glyph (none while no icon font
 * holds it).
 */
@RunWith(RobolectricTestRunner.class)
public class TYRecommendCardItemViewTest {

    @Test
    public void theRecommendRowInflatesItsCardItem() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(com.tuya.smart.scene.biz.ui.R.layout.scene_ui_house_recommend_item, null);
        TYRecommendCardItemView item = findItem(row);

        item.setTitle("Good night");
        item.setTitle("");
        item.setHotCount("12");

        assertEquals("Good night", item.titleView.getText().toString());
        assertEquals(" 12", item.sceneLookIconView.getText().toString());
    }

    private static TYRecommendCardItemView findItem(View view) {
        if (view instanceof TYRecommendCardItemView) {
            return (TYRecommendCardItemView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TYRecommendCardItemView found = findItem(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
