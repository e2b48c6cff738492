package com.google.common.collect;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;

import javax.annotation.CheckForNull;

/**
 * Static forwarders to the SetMultimap methods entries, get, removeAll and replaceValues,
 * each result returned as a plain Collection.
 */
public final class OooO {
  public static Collection OooO00o(SetMultimap multimap) {
    return multimap.entries();
  }

  public static Collection OooO0O0(@ParametricNullness SetMultimap multimap, Object key) {
    return multimap.get(key);
  }

  @CanIgnoreReturnValue
  public static Collection OooO0OO(@CheckForNull SetMultimap multimap, Object key) {
    return multimap.removeAll(key);
  }

  @CanIgnoreReturnValue
  public static Collection OooO0Oo(
      @ParametricNullness SetMultimap multimap, Object key, Iterable values) {
    return multimap.replaceValues(key, values);
  }
}
