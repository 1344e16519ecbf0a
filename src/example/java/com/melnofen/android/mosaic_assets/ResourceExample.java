/*
 * Resolves each whitespace-separated "type/name" token from the names system property to its
 * generated resource id by reflection on the nested R class, then prints a value chosen by type.
 * Strings print as text, colors as hex, and drawables as their class and intrinsic size. Any other
 * type is read as a raw stream and printed as UTF-8. Robolectric supplies the application context,
 * so resources load without a device.
 */
package com.melnofen.android.mosaic_assets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Prints the resources named by -Dnames="type/name ...": mvn -q test -Dtest=ResourceExample -Dnames="string/mosaic_ok". */
@RunWith(RobolectricTestRunner.class)
public class ResourceExample {

    @Test
    public void print() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An unset property yields one empty token; the lookup below rejects it and reports "no
        // such resource".
        for (String resource : System.getProperty("names", "").trim().split("\\s+")) {
            String[] parts = resource.split("/", 2);
            int id;
            try {
                // The type picks the nested class and the name picks its static field, e.g.
                // "string/mosaic_ok" reads R$string.mosaic_ok; a token without a slash throws
                // ArrayIndexOutOfBoundsException on parts[1].
                id = Class.forName(R.class.getName() + "$" + parts[0]).getField(parts[1]).getInt(null);
            } catch (ReflectiveOperationException | ArrayIndexOutOfBoundsException e) {
                System.out.println(resource + ": no such resource");
                continue;
            }
            switch (parts[0]) {
                case "string":
                    System.out.println(resource + ": " + context.getString(id));
                    break;
                case "color":
                    // %08X keeps alpha as the leading byte, so opaque red 0xFFFF0000 prints
                    // #FFFF0000.
                    System.out.println(resource + ": " + String.format("#%08X", context.getColor(id)));
                    break;
                case "drawable":
                    Drawable drawable = context.getDrawable(id);
                    System.out.println(resource + ": " + drawable.getClass().getSimpleName() + " "
                            + drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight());
                    break;
                default:
                    // A failure to open or read the resource is not caught, so it ends the whole
                    // run.
                    try (InputStream in = context.getResources().openRawResource(id)) {
                        System.out.println(resource + ": " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    }
            }
        }
    }
}
