/*
 * Static forwarders to the three ListeningExecutorService submit overloads, each typed as a plain
 * Future so callers need not name the listenable result type.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class ListeningExecutorServiceForwarders {
  public static Future submit(ListeningExecutorService executor, Runnable task) {
    return executor.submit(task);
  }

  public static Future submit(
      ListeningExecutorService executor, @ParametricNullness Runnable task, Object result) {
    // Once the task completes normally, the returned Future yields the given result.
    return executor.submit(task, result);
  }

  public static Future submit(ListeningExecutorService executor, Callable task) {
    return executor.submit(task);
  }
}
