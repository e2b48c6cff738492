package com.google.common.collect;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;

import javax.annotation.CheckForNull;

/**
 * Static forwarders to the ListMultimap methods get_2, removeAll_2 and replaceValues_2, each
 * result returned as a plain Collection.
 */
public final class OooO0OO {
  public static Collection OooO00o(@ParametricNullness ListMultimap multimap, Object key) {
    return multimap.get_2(key);
  }

  @CanIgnoreReturnValue
  public static Collection OooO0O0(@CheckForNull ListMultimap multimap, Object key) {
    return multimap.removeAll_2(key);
  }

  @CanIgnoreReturnValue
  public static Collection OooO0OO(
      @ParametricNullness ListMultimap multimap, Object key, Iterable values) {
    return multimap.replaceValues_2(key, values);
  }
}
