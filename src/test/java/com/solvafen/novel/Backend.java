package com.solvafen.novel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.solvafen.novel.http.HttpClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.ui.ImageUploader;
import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The replacement server for tests, on a free loopback port, and waiting for its answers. */
public final class Backend {

    private Backend() {
    }

    /**
     * Starts a fresh server and points the app's HTTP client and picture uploads at it. Also lets ButterKnife clicks through again:
     * its debounce re-enables itself by a message to the main looper, which the last test's end may have dropped.
     */
    public static BackendServer start() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        BackendServer server = BackendServer.start(0);
        HttpClient.baseUrl = "http://127.0.0.1:" + server.port() + "/";
        ImageUploader.endpoint = "http://127.0.0.1:" + server.port();
        return server;
    }

    /** The data of the server's answer to a form post (a=1&b=2), sent with the token (none when null) as the app sends it. */
    public static JsonElement call(String path, String token, String form) {
        Request.Builder request = new Request.Builder().url(HttpClient.baseUrl + path)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form));
        if (token != null) {
            request.header("Authorization", token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A click, then the main looper runs (ButterKnife's click handlers take one click per frame). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the view, or a view inside it, shows exactly this text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Ends a test: in-flight answers and picture loads land now, then the server stops, so none reaches the next test's start. */
    public static void stop(BackendServer server) {
        waitForAnswers();
        Glide.tearDown(); // waits for its running loads; their results go to the main looper
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper until the app has no server call in flight and their answers, and the calls those start, have been handled. */
    public static void waitForAnswers() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        do {
            waitFor(() -> calls.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.runningCallsCount() != 0);
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
