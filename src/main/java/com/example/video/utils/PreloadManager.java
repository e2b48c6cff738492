package com.example.video.utils;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Preloads the start of each episode video through one local cache proxy, one task per URL, one at a
 * time; playback then goes through the same proxy.
 */
public class PreloadManager {

    private static PreloadManager sInstance;
    /**
     * One thread, so queued preloads run one after another in the order they were added.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Map<String, PreloadTask> mTasks = new HashMap<>();
    private final HttpProxyCacheServer mCacheServer;

    private PreloadManager(Context context) {
        // Uses the application context so the singleton proxy never holds an Activity.
        mCacheServer = new HttpProxyCacheServer(context.getApplicationContext());
    }

    /**
     * synchronized so two first callers cannot build two proxies.
     */
    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreloadManager(context);
        }
        return sInstance;
    }

    public void addPreloadTask(String rawUrl, int position) {
        PreloadTask task = new PreloadTask();
        task.mRawUrl = rawUrl;
        task.mPosition = position;
        task.mCacheServer = mCacheServer;
        // One entry per URL: adding the same URL again replaces its map entry.
        mTasks.put(rawUrl, task);
        task.executeOn(mExecutor);
    }

    public void removePreloadTask(String rawUrl) {
        PreloadTask task = mTasks.remove(rawUrl);
        if (task != null) {
            task.cancel();
        }
    }

    /** The URL to play: the proxy's, so what was preloaded is played from the cache. */
    public String getPlayUrl(String rawUrl) {
        // Stops preloading the URL about to play; whatever was already cached is served by the
        // proxy.
        removePreloadTask(rawUrl);
        return mCacheServer.getProxyUrl(rawUrl);
    }
}
