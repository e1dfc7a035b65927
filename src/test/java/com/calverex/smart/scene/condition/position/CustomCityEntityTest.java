/*
 * Builds CustomCityEntity values, typed as IThingOptionEntity, and checks their display name and
 * index letter after each test has started the launcher agent. The dash case is compared against
 * the app's city_index_dash string resource.
 */
package com.calverex.smart.scene.condition.position;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.index.select.api.IThingOptionEntity;
import com.calverex.smart.scene.business.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A city in the index select list is grouped under the first letter of its pinyin. */
@RunWith(RobolectricTestRunner.class)
public class CustomCityEntityTest {

    @Before
    public void startApp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Sets only the name and the pinyin; every other field keeps its default.
     */
    private static IThingOptionEntity city(String name, String pinyin) {
        CustomCityEntity city = new CustomCityEntity();
        city.setCity(name);
        city.setPinyin(pinyin);
        return city;
    }

    @Test
    public void theIndexLetterIsThePinyinsUpperCaseLatinInitialElseAHashOrTheDashLabel() {
        assertEquals("Beijing", city("Beijing", "beijing").getDisplayName());
        // The index letter is taken from the pinyin and uppercased, so beijing gives B.
        assertEquals("B", city("Beijing", "beijing").getIndexLetter());
        // A pinyin that starts with a digit gives #, and so does an empty one.
        assertEquals("#", city("1st", "1st").getIndexLetter());
        assertEquals("#", city("", "").getIndexLetter());
        // A pinyin that starts with - gives the dash label from resources instead of #, whatever
        // follows the dash.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.city_index_dash),
                city("-", "-x").getIndexLetter());
    }
}
