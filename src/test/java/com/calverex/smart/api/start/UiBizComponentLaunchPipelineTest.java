package com.calverex.smart.api.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.uibizcomponents.basecontainer.DimensionParser;
import com.calverex.smart.uibizcomponents.basecontainer.DimensionValueParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The business components' start step, as the application start stage of the pipeline table names
 * it, installs the size parser through which the older widgets' theme size names resolve; before
 * it runs, a named size reads as 0.
 */
@RunWith(RobolectricTestRunner.class)
public class UiBizComponentLaunchPipelineTest {

    private static final String STEP = "com.calverex.smart.uibizcomponents.UiBizComponentLaunchPipeline";

    @After
    public void tearDown() {
        DimensionValueParser.setParser(DimensionParser::parse);
    }

    @Test
    public void theStartStepMakesTheThemesNamedSizesResolve() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        assertTrue(PipeLineManager.ordered(PipeLineManager.APPLICATION_START).contains(STEP));
        DimensionValueParser.setParser(null);
        assertEquals(0f, DimensionValueParser.parse("P2"), 0f);
        assertEquals(12f, DimensionValueParser.parse("12"), 0.01f);

        AbstractPipeLineRunnable step = (AbstractPipeLineRunnable) Class.forName(STEP)
                .getDeclaredConstructor().newInstance();
        assertTrue(step.needWait());
        step.run();

        assertEquals(8f, DimensionValueParser.parse("P2"), 0.01f);
        assertEquals(12f, DimensionValueParser.parse("12"), 0.01f);
    }
}
