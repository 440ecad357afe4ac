/*
 * Launches the app twice inside one test. The first launch ends on the guide, its last page is
 * shown, and its enter view is tapped. The second launch ends on the screen a later open reaches,
 * once the home message flipper has children. Each end screen is reported by show: its visible
 * texts go to standard output, and its decor view is drawn into a PNG under target/start.
 */
package com.elvalix.nurse.android.customer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the app from its launcher as
 * Robolectric hosts it, against the backend replacement, and shows the screen each launch ends on:
 * the first open (the guide) and, after the guide is entered, a later open (the main frame).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws IOException {
        Activity guide = launchApp();
        show(guide, "first-open");

        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // false jumps straight to the last guide page without animating, which is where the enter
        // view is found.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        // Runs the main looper clock forward half a second so the page change can take effect
        // before the tap.
        advance(500);
        // The enter view is searched among the window's touchables by id, and every match is
        // clicked.
        for (View enter : guide.getWindow().getDecorView().getTouchables()) {
            if (enter.getId() == R.id.tv_enter) {
                enter.performClick();
            }
        }

        Activity later = launchApp();
        // The view is looked up on each check because the home content may not exist yet. waitFor
        // fails the test after 10 seconds.
        waitFor("home messages", () -> {
            ViewFlipper messages = later.findViewById(R.id.vf_message);
            return messages != null && messages.getChildCount() > 0;
        });
        show(later, "later-open");
    }

    private static void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("=== " + name + ": " + activity.getClass().getName() + "\n" + texts);
        // The bitmap takes the decor view's laid-out size. NATIVE graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + new File(dir, name + ".png").getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false for every view under a hidden ancestor, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Texts are collected in tree order, one per line with two leading spaces, and empty ones
        // are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
