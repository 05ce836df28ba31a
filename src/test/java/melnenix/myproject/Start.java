/*
 * Starts the server through TestSupport, finds the manifest's launcher activities by scanning its
 * text with a regular expression, and builds the chosen one under Robolectric. It idles the main
 * looper so that posted work finishes before the screen is read. It then walks the decor view tree
 * to print its texts and draws the same tree into an ARGB bitmap that is written as a PNG.
 */
package melnenix.myproject;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of ./start.sh (not a test): starts the replacement server, launches a LAUNCHER
 * activity of the manifest (system property start.activity, default the first), prints the texts
 * of its first screen and saves a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")));
        // Matches only an activity whose opening tag is followed directly by an intent-filter
        // whose first element is the MAIN action, and captures the name after the leading dot.
        Matcher m = Pattern.compile("<activity android:name=\"\\.([\\w.]+)\"[^>]*>\\s*<intent-filter>\\s*<action android:name=\"android.intent.action.MAIN\"").matcher(manifest);
        List<String> launchers = new ArrayList<>();
        while (m.find()) launchers.add(m.group(1));
        // The default is the simple name of the first match: for "ui.Home" the replaceAll strips
        // everything up to the last dot, giving "Home". If nothing matched, get(0) throws.
        String name = System.getProperty("start.activity", launchers.get(0).replaceAll(".*\\.", ""));
        // This is a suffix match, so the property may give either a simple or a dotted name. The
        // first launcher that ends with it wins.
        String found = launchers.stream().filter(l -> l.endsWith(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("not a LAUNCHER activity: " + name));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("melnenix.myproject." + found);
        Activity a = Robolectric.buildActivity(c).setup().get();
        TestSupport.idle();
        View root = a.getWindow().getDecorView();
        System.out.println("== " + found + " ==");
        print(root);
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        String png = "target/start-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    private static void print(View v) {
        // A view that is not visible skips its whole subtree, so the children of hidden groups are
        // never printed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
