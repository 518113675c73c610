/*
 * Each stage is checked before save draws it to a file. save relies on the class-wide native
 * graphics mode so that the views render real pixels.
 */
package com.wellebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, as the host does it: the launcher activity of the manifest, its start button, the
 * main screen with both home pages, and its menu; each written as a PNG under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {
    @Test
    public void startsAtWelcomeAndOpensMainScreenWithItsMenu() throws Exception {
        // The launch intent comes from the package manager, so whichever activity the manifest
        // marks as launcher is started, rather than a class named here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup takes the activity through create, start, resume and visible, so its views are
        // laid out before they are drawn.
        Activity welcome = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        waitFor(() -> true);
        save(welcome.getWindow().getDecorView(), "welcome");

        welcome.findViewById(R.id.welcome_start_button).performClick();
        MainActivity main = follow(welcome);
        waitFor(() -> main.findViewById(R.id.mui_module_specialdep) != null);
        for (int id : new int[] { R.id.mui_module_goodbirth, R.id.mui_module_register, R.id.mui_module_report,
                R.id.mui_module_linecell, R.id.mui_module_searchfree, R.id.mui_module_healthpedia, R.id.mHospitalModule,
                R.id.mui_module_hospital, R.id.mui_module_specialdep }) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        save(main.getWindow().getDecorView(), "main");

        main.findViewById(R.id.base_left_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        // The side menu is expected to list twelve entries.
        assertEquals(12, menu.getListView().getAdapter().getCount());
        save(menu.getWindow().getDecorView(), "menu");
    }

    private static void save(View view, String name) throws Exception {
        // The view must already be laid out, because a width or height of zero makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // The path is relative to the working directory, and mkdirs creates target/screens when it
        // does not exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
