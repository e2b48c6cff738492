package com.google.common.collect;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;

import javax.annotation.CheckForNull;

/**
 * Static forwarders to the ListMultimap methods get, removeAll and replaceValues, each
 * result returned as a plain Collection.
 */
public final class ListMultimapForwarders {
  /**
   * Raw types, so callers receive an unchecked Collection and cast its elements themselves.
   */
  public static Collection get(@ParametricNullness ListMultimap multimap, Object key) {
    return multimap.get(key);
  }

  @CanIgnoreReturnValue
  public static Collection removeAll(@CheckForNull ListMultimap multimap, Object key) {
    // Returns the values removed; the key then maps to none.
    return multimap.removeAll(key);
  }

  @CanIgnoreReturnValue
  public static Collection replaceValues(
      @ParametricNullness ListMultimap multimap, Object key, Iterable values) {
    return multimap.replaceValues(key, values);
  }
}
