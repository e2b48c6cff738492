package com.google.common.collect;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;

import javax.annotation.CheckForNull;

/**
 * Static forwarders to the SetMultimap methods entries, get, removeAll and replaceValues,
 * each result returned as a plain Collection.
 */
public final class SetMultimapForwarders {
  /**
   * A set multimap keeps no duplicate pairs, so each key-value pair appears once.
   */
  public static Collection entries(SetMultimap multimap) {
    return multimap.entries();
  }

  /**
   * Raw types, so callers cast the elements they read.
   */
  public static Collection get(@ParametricNullness SetMultimap multimap, Object key) {
    return multimap.get(key);
  }

  @CanIgnoreReturnValue
  public static Collection removeAll(@CheckForNull SetMultimap multimap, Object key) {
    return multimap.removeAll(key);
  }

  @CanIgnoreReturnValue
  public static Collection replaceValues(
      @ParametricNullness SetMultimap multimap, Object key, Iterable values) {
    // Returns the values the key held before the replacement.
    return multimap.replaceValues(key, values);
  }
}
