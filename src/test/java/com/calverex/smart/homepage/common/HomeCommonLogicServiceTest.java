package com.calverex.smart.homepage.common;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.homepage.common.block.common.family.HomeFamilyBlock2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's logic blocks run through the registered common logic service: the family block
 * brings its own blocks in, a run block's data reaches the observers bound to the page, and when
 * the page goes its blocks and observers go with it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCommonLogicServiceTest {

    @Test
    public void blocksRunForTheirPageAndGoWithIt() {
        AbsHomeCommonLogicService service = MicroContext.findService(AbsHomeCommonLogicService.class.getName());
        // The blocks are made as the home activity is created, before its lifecycle starts.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity page = controller.get();
        service.bindActivity(page);
        service.registerLogicBlock(new HomeFamilyBlock2(page));
        controller.setup();

        List<String> names = new ArrayList<>();
        service.<String>observeBlock("home_family_name_changed", page, names::add);
        Bundle renamed = new Bundle();
        renamed.putString("name", "Barn");
        service.executeBlock("home_family_name_changed", renamed);
        assertEquals(List.of("Barn"), names);

        controller.pause().stop().destroy();
        service.executeBlock("home_family_name_changed", renamed);
        assertEquals(1, names.size());
    }
}
