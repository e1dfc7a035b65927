package dp.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LightDpParserTest {

    private static LightDpParser parser(String value, boolean version2, String strategy) {
        SchemaBean schema = new SchemaBean();
        schema.property = "{\"type\":\"string\",\"maxlen\":255}";
        ProductStandardConfig.FunctionSchemaBean func = new ProductStandardConfig.FunctionSchemaBean();
        func.strategyValue = strategy;
        func.relationDpIdMaps = new HashMap<>();
        func.relationDpIdMaps.put("colour", 24);
        return new LightDpParser("5", value, "colour", "plain", schema, func, version2);
    }

    @Test
    public void readsAndWritesBothColourForms() throws Exception {
        // Newer form: hue, saturation and value in four hex digits each (0-1000).
        LightDpParser v2 = parser("00b403e801f4", true, null);
        assertArrayEquals(new float[]{180f, 1000f, 500f}, v2.getColorCurrent(), 0f);
        assertArrayEquals(new int[]{1000, 1000}, v2.getColorMax());
        assertEquals("00b403e801f4", v2.getStringColorHSV(new float[3], new int[]{180, 1000, 500}));
        // Older form: RGB first, then hue (4 digits), saturation and value (2 digits, 0-255).
        LightDpParser v1 = parser("ff00000000ffff", false, null);
        assertArrayEquals(new float[]{0f, 255f, 255f}, v1.getColorCurrent(), 0f);
        assertEquals("ff00000000ffff", v1.getStringColorHSV(new float[]{0f, 1f, 1f}, new int[]{0, 255, 255}));
        // Too short a value gives the default colour.
        assertArrayEquals(new float[]{0f, 1000f, 1000f}, parser("00b4", true, null).getColorCurrent(), 0f);
        // Without a strategy the value goes to the data point; with one, to the mapped data points.
        assertEquals("00b4", new JSONObject(v2.a("00b4")).getString("5"));
        LightDpParser mapped = parser("", true, "{\"colour\":\"$\",\"other\":1}");
        JSONObject out = new JSONObject(mapped.a("00b4"));
        assertEquals("00b4", out.getString("24"));
        assertEquals(1, out.length());
    }
}
