package com.google.common.collect;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;

import javax.annotation.CheckForNull;

/**
 * Static forwarders to the ListMultimap methods get, removeAll and replaceValues, each
 * result returned as a plain Collection.
 */
public final class OooO0OO {
  public static Collection OooO00o(@ParametricNullness ListMultimap multimap, Object key) {
    return multimap.get(key);
  }

  @CanIgnoreReturnValue
  public static Collection OooO0O0(@CheckForNull ListMultimap multimap, Object key) {
    return multimap.removeAll(key);
  }

  @CanIgnoreReturnValue
  public static Collection OooO0OO(
      @ParametricNullness ListMultimap multimap, Object key, Iterable values) {
    return multimap.replaceValues(key, values);
  }
}
