// The host launcher: does Android's part for the README's start command under Robolectric. It starts the
// content server stand-in, launches the manifest's launcher activity, lets it settle, writes
// target/screenshot-menu.png and prints what the screen shows. Not a test (the name keeps surefire off it):
//   mvn -B test -Dtest=HostLauncher -Dsurefire.failIfNoSpecifiedTests=false
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class HostLauncher {

    @Test
    public void launch() throws Exception {
        ContentServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        if (launcher == null) throw new AssertionError("the manifest names no launcher activity");
        String name = launcher.activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                intent.setClassName(app, name)).setup().get();
        for (int i = 0; i < 300; i++) { // ~3 s, real and looper time alike, so network replies arrive
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File file = new File(System.getProperty("basedir", "../.."), "target/screenshot-menu.png");
        try (OutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder sb = new StringBuilder(name + " shows (" + decor.getWidth() + "x" + decor.getHeight() + "):\n");
        dump(activity.findViewById(android.R.id.content), "", sb);
        System.out.println(sb.append("screenshot: ").append(file.getCanonicalPath()));
    }

    /** Visible views with an id or a text, indented under the nearest such parent. */
    private static void dump(View v, String indent, StringBuilder sb) {
        if (!v.isShown()) return;
        String id = v.getId() == View.NO_ID || (v.getId() >>> 24) == 0 ? "" : v.getResources().getResourceEntryName(v.getId());
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : "";
        if (!id.isEmpty() || text.length() > 0) {
            sb.append(indent = indent + "  ").append(v.getClass().getSimpleName()).append(id.isEmpty() ? "" : " #" + id)
                    .append(text.length() > 0 ? " \"" + text + "\"" : "").append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent, sb);
        }
    }
}
