package com.almelin.photolab.photolabeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, run by the README's start command and not by the tests: opens the app as a user does
 * on first run and writes a screenshot of each screen under target/screens. The gallery returns
 * the photo named by -Dphoto, or the sample one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static void screenshot(Activity activity, String name) throws Exception {
        new File("target/screens").mkdirs();
        FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png");
        Host.screenshot(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: target/screens/" + name + ".png");
    }

    @Test
    public void start() throws Exception {
        String named = System.getProperty("photo", "");
        File photo = named.isEmpty() ? Host.SAMPLE : new File(named);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        screenshot(home, "home");
        Host.tap(home.findViewById(R.id.start));
        MainActivity editor = Host.next(home, MainActivity.class);
        CropImageActivity crop = Host.pick(editor, photo);
        screenshot(crop, "crop");
        Host.finish(editor, crop, true);
        screenshot(editor, "editor");
    }
}
