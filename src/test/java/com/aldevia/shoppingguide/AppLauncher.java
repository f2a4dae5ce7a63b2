/*
 * Runs the app headless with native graphics on a 360 by 640 dp screen, so drawing reaches a real
 * bitmap. The server starts before the activity is built, and the main looper is settled before
 * texts and pixels are read.
 */
package com.aldevia.shoppingguide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.aldevia.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (mvn test -Dtest=AppLauncher): starts ShopServer, opens IndexActivity or the
 * activity named by -Dapp.activity (with -Dapp.title as its intent_title), prints the texts on
 * screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Shop.server();
        // asSubclass throws ClassCastException when the named class is no Activity.
        Class<? extends Activity> page = Class.forName(
                System.getProperty("app.activity", IndexActivity.class.getName())).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page);
        intent.putExtra("intent_title", System.getProperty("app.title", ""));
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        // setup takes the activity to resumed; settling lets replies from the real io threads
        // reach the main thread before anything is read.
        Shop.settle();
        View root = activity.getWindow().getDecorView();
        for (String text : Shop.texts(root)) {
            System.out.println("screen: " + text);
        }
        // The decor view must be laid out, or its zero width makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, since FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: written to target/screen.png");
    }
}
