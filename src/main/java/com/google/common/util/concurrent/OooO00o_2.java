package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Static forwarders to the ListeningExecutorService submit overloads, each result typed as a plain
 * Future.
 */
public final class OooO00o_2 {
  public static Future OooO00o(ListeningExecutorService executor, Runnable task) {
    return executor.submit(task);
  }

  public static Future OooO0O0(
      ListeningExecutorService executor, @ParametricNullness Runnable task, Object result) {
    return executor.submit(task, result);
  }

  public static Future OooO0OO(ListeningExecutorService executor, Callable task) {
    return executor.submit(task);
  }
}
