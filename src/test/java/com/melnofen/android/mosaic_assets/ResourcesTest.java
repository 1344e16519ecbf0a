/*
 * Checks under Robolectric that every generated R entry resolves to a usable value. forEachId
 * walks the public fields of one nested R class and confirms that each id maps back to the same
 * type and entry name. It then passes the name and id to a per-test Check. Other tests match the
 * raw configuration JSON against R.string fields and exercise strings that callers format or
 * parse.
 */
package com.melnofen.android.mosaic_assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Unlike the standard functional interfaces, this lets checks throw checked exceptions such as
     * reflection failures.
     */
    private interface Check {
        void accept(String name, int id) throws Exception;
    }

    private void forEachId(Class<?> type, Check check) throws Exception {
        Resources resources = context.getResources();
        for (Field field : type.getFields()) {
            int id = field.getInt(null);
            // The nested class's simple name must equal the resource type, e.g. R.color yields
            // "color".
            assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
            assertEquals(field.getName(), resources.getResourceEntryName(id));
            check.accept(field.getName(), id);
        }
    }

    @Test
    public void everyStringResolvesToText() throws Exception {
        // A string that resolves to its own field name is treated as unresolved.
        forEachId(R.string.class, (name, id) -> assertNotEquals(name, context.getString(id)));
    }

    @Test
    public void everyColorIsOpaqueAndEachGradientChanges() throws Exception {
        Set<String> gradients = new HashSet<>();
        forEachId(R.color.class, (name, id) -> {
            int color = context.getColor(id);
            // The unsigned shift isolates alpha as 0..255, and 0xFF means fully opaque.
            assertEquals(name, 0xFF, color >>> 24);
            if (name.contains("Gradient")) {
                // Dropping a trailing Start, Center or End gives all stops of one gradient the
                // same key prefix. Equal stop colors, e.g. xGradientStart and xGradientEnd both
                // 0xFF000000, then make add return false.
                assertTrue(name, gradients.add(name.replaceAll("(Start|Center|End)$", "") + color));
            }
        });
    }

    @Test
    public void everyDrawableResolves() throws Exception {
        forEachId(R.drawable.class, (name, id) -> assertNotNull(name, context.getDrawable(id)));
    }

    @Test
    public void configurationNamesStringsOfR() throws Exception {
        // The empty check still runs the type and entry-name assertions for every raw resource.
        forEachId(R.raw.class, (name, id) -> {});
        JSONObject campus;
        try (InputStream in = context.getResources().openRawResource(R.raw.configuration)) {
            campus = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("campus");
        }
        // getField throws NoSuchFieldException when the JSON names a string that has no R field,
        // failing the test.
        R.string.class.getField(campus.getString("aboutLink"));
        R.string.class.getField(campus.getString("supportEmail"));
        JSONArray modules = campus.getJSONArray("modules");
        for (int i = 0; i < modules.length(); i++) {
            R.string.class.getField(modules.getJSONObject(i).getString("appName"));
        }
    }

    @Test
    public void positionalArgumentsFormatInPlace() {
        // The arguments are passed first name then last name, so the format must place them by
        // position to produce the reversed order.
        assertEquals("Lovelace, Ada", context.getString(R.string.mosaic_module14_full_name_reverse, "Ada", "Lovelace"));
    }

    @Test
    public void valuesParsedByCallersParse() throws Exception {
        for (int id : new int[] {R.string.mosaic_decimal_format_grade_points, R.string.mosaic_decimal_format_file_size_1,
                R.string.mosaic_decimal_format_file_size_downloaded_file_learn}) {
            DecimalFormat format = new DecimalFormat(context.getString(id));
            // The tolerance of 0 requires an exact round trip; a pattern that drops the fraction
            // would give 1234 and fail.
            assertEquals(1234.5, format.parse(format.format(1234.5)).doubleValue(), 0);
        }
        // A value that is not an integer throws NumberFormatException and fails the test.
        Integer.parseInt(context.getString(R.string.mosaic_module4_min_news_search_string_len));
        assertEquals("", context.getString(R.string.mosaic_module14_empty_string));
    }
}
