package com.google.common.collect;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;
import java.util.Set;

import javax.annotation.CheckForNull;

/**
 * Static forwarders to SortedSetMultimap get, removeAll and replaceValues. Each is offered
 * twice, once typed as Collection and once as Set, so a caller can pick the static type it needs.
 */
public final class SortedSetMultimapForwarders {
  /**
   * For a SortedSetMultimap the result is a sorted set, whichever static type is declared.
   */
  public static Collection get(@ParametricNullness SortedSetMultimap multimap, Object key) {
    return multimap.get(key);
  }

  /**
   * Same call as get; only the declared return type differs.
   */
  public static Set getAsSet(@ParametricNullness SortedSetMultimap multimap, Object key) {
    return multimap.get(key);
  }

  @CanIgnoreReturnValue
  public static Collection removeAll(@CheckForNull SortedSetMultimap multimap, Object key) {
    return multimap.removeAll(key);
  }

  @CanIgnoreReturnValue
  public static Set removeAllAsSet(@CheckForNull SortedSetMultimap multimap, Object key) {
    // Same call as removeAll, typed as Set; it returns the values removed.
    return multimap.removeAll(key);
  }

  @CanIgnoreReturnValue
  public static Set replaceValuesAsSet(
      @ParametricNullness SortedSetMultimap multimap, Object key, Iterable values) {
    // Same call as replaceValues, typed as Set; it returns the previous values.
    return multimap.replaceValues(key, values);
  }

  @CanIgnoreReturnValue
  public static Collection replaceValues(
      @ParametricNullness SortedSetMultimap multimap, Object key, Iterable values) {
    return multimap.replaceValues(key, values);
  }
}
