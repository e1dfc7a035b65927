/*
 * Binds two rows of NoDisturbMoreSwitchAdapter by hand, outside any RecyclerView, with a plain
 * FrameLayout as parent, and checks what each row shows and reports. A bean with switch mode 1
 * shows its switch on, and one with mode 2 shows it off. Binding must not reach the listener. Only
 * a later setChecked does, passing the row's own bean and the new state. The row height from the
 * layout params must come to 64dp in pixels.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoDisturbMoreSwitchAdapterTest {

    /**
     * Builds a row bean with only a title and a switch mode; the test uses 1 for a switch shown on
     * and 2 for one shown off.
     */
    private static MenuBean bean(String title, int switchMode) {
        MenuBean bean = new MenuBean();
        bean.setTitle(title);
        bean.setSwitchMode(switchMode);
        return bean;
    }

    @Test
    public void showsEachSwitchAndReportsItsChangeWithItsBean() {
        Context context = RuntimeEnvironment.getApplication();
        NoDisturbMoreSwitchAdapter adapter = new NoDisturbMoreSwitchAdapter(context);
        MenuBean on = bean("Alarm", 1);
        MenuBean off = bean("Family", 2);
        adapter.setData(Arrays.asList(on, off));
        // The listener adds the bean and the checked value one after the other, so one change
        // makes a two-element list.
        List<Object> heard = new ArrayList<>();
        adapter.setOnSwitchButtonCheckedListener(new MenuList2Adapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onSwitchChecked(MenuBean item, boolean checked) {
                heard.add(item);
                heard.add(checked);
            }
        });

        FrameLayout parent = new FrameLayout(context);
        MenuList2Adapter.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        // An empty payload list asks for a full bind, not a partial update.
        adapter.onBindViewHolder(first, 0, new ArrayList<>());
        MenuList2Adapter.ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1, new ArrayList<>());

        assertEquals("Alarm", first.titleView.getText().toString());
        assertTrue(first.switchButton.isChecked());
        assertFalse(second.switchButton.isChecked());
        // Binding sets the switch without telling the listener; a tap tells it with the row's bean.
        assertTrue(heard.isEmpty());
        // Turning the second row's switch on must report that row's bean, off, together with true.
        second.switchButton.setChecked(true);
        assertEquals(Arrays.asList(off, true), heard);
        // Every row is 64dp high.
        float density = context.getResources().getDisplayMetrics().density;
        // With density 3, for example, 64dp is 192 pixels; the delta of 1 allows for rounding.
        assertEquals(Math.round(64 * density), first.itemView.getLayoutParams().height, 1);
    }
}
