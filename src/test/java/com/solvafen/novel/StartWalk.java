/*
 * Walks the app's start as a user meets it, under Robolectric with native graphics. It starts the
 * in-process backend and builds the launcher, then confirms the consent dialog. After that, each
 * next screen is built from the intent the previous one started. save records every stop as two
 * numbered files under target/start: the texts of the visible TextViews, and a 720-pixel-wide PNG
 * of the view tree.
 */
package com.solvafen.novel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import app.ads.ReaderActivity;
import backend.BackendServer;

/**
 * The README's start command: starts the replacement server, then the launcher with the manifest's
 * Application, walks consent, splash and Home as a user meets them, and writes what each screen shows
 * (its visible texts, and a PNG) under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWalk {

    private final File out = new File("target/start");
    /**
     * Bumped by each save, so files sort in walk order: 01-consent, 02-splash, 03-home.
     */
    private int step;

    @Test
    public void walk() throws Exception {
        BackendServer server = Backend.start();
        try {
            out.mkdirs();
            Activity launcher = Robolectric.buildActivity(ReaderActivity.class).setup().get();
            // The dialog may not exist yet when setup returns, so the walk polls until one has
            // been shown.
            Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog consent = ShadowDialog.getLatestDialog();
            save("consent", consent.getWindow().getDecorView());
            // next() then waits for the activity that the launcher starts after this tap.
            consent.findViewById(R.id.tv_ui_confirm).performClick();
            Activity splash = next(launcher);
            save("splash", splash.getWindow().getDecorView());
            Activity home = next(splash);
            // Two simulated seconds let delayed work on Home run before its screen is captured.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            save("home", home.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /** Waits for the activity that the given one starts, and starts it. */
    private Activity next(Activity from) {
        // One-slot array, because the lambda cannot assign a local variable but can fill an
        // element.
        Intent[] intent = new Intent[1];
        Backend.waitFor(() -> {
            // Each poll advances the main looper by 100 ms, so timers that start the next screen
            // can fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (intent[0] = shadowOf(from).getNextStartedActivity()) != null;
        });
        try {
            // Robolectric only records the started intent, so the target class is resolved from
            // its component and built with that same intent, keeping its extras.
            Class<? extends Activity> type = Class.forName(intent[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void save(String name, View root) throws IOException {
        // For example, the second save named splash gets the base name 02-splash.
        String base = String.format("%02d-%s", ++step, name);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        Files.write(new File(out, base + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        int width = 720;
        int height = 1280;
        // Width is fixed at 720, while height may be anything up to 1280, so a short screen yields
        // a shorter picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        // The height is held at 1 or more because a zero-height Bitmap cannot be created.
        root.layout(0, 0, width, Math.max(1, root.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, base + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println(base + ":\n" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when this view or any ancestor is not visible, so hidden branches are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
