/*
 * Drives the app's launch path under Robolectric with native drawing. It resolves the manifest's
 * launcher activity through the package manager, starts it, and advances the main looper by three
 * seconds. It then follows the activity the splash started and starts that one too. Finally it
 * walks that screen's view tree to print its texts and renders its decor view into a PNG.
 */
package com.fennevio.ml;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as Android would (README: the start command): the replacement server, the
 * manifest's launcher activity, the splash's three seconds, then the screen it lands on, whose
 * name and visible texts are printed and whose picture is saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        // A bare Activity is built only to reach the app's package name and package manager; it is
        // never shown.
        Activity app = Robolectric.setupActivity(Activity.class);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Takes the first activity that answers MAIN/LAUNCHER in this package; get(0) throws if
        // the manifest declares none.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(app, launcher.activityInfo.name);
        Activity splash = start(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main);
        System.out.println("launched: " + splash.getClass().getName());

        // Moving the main looper's clock three seconds lets the splash's delayed step run; the
        // wait then holds until the splash has actually started something.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // peek only checked for an intent; get also takes it off the splash's queue of started
        // activities.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity shown = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);

        View root = shown.getWindow().getDecorView();
        System.out.println("shown: " + shown.getClass().getName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either dimension
        // is zero.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The relative path resolves against the working directory, so opening the stream fails if
        // target/ does not exist.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks the tree depth first; a view that is not shown or has no on-screen rectangle is
     * skipped together with all its children, so hidden texts are never printed.
     */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
