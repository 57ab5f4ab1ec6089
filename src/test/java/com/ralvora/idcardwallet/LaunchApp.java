/*
 * The launcher activity is looked up at run time from the manifest, not named in the test: the
 * package manager is asked for MAIN/LAUNCHER activities of this package, and the name found is
 * both set on the intent and loaded by reflection to build the activity. After setup its decor
 * view has a size and is drawn into a bitmap.
 */
package com.ralvora.idcardwallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host: the manifest's MAIN/LAUNCHER activity, through App and its theme,
 * and writes a PNG of its screen to target/launcher.png. Run: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        main.setClassName(RuntimeEnvironment.getApplication(), launcher);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this needs the decor view laid out by
        // setup.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            // PNG is lossless and ignores the quality of 100; the relative path resolves against
            // the working directory, so the target folder must already exist.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher + ": screen in target/launcher.png");
    }
}
