package com.google.common.collect;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;
import java.util.Set;

import javax.annotation.CheckForNull;

/**
 * Static forwarders to SortedSetMultimap get, removeAll and replaceValues. Each is offered
 * twice, once typed as Collection and once as Set, so a caller can pick the static type it needs.
 */
public final class OooOOO {
  public static Collection OooO00o(@ParametricNullness SortedSetMultimap multimap, Object key) {
    return multimap.get(key);
  }

  public static Set OooO0O0(@ParametricNullness SortedSetMultimap multimap, Object key) {
    return multimap.get(key);
  }

  @CanIgnoreReturnValue
  public static Collection OooO0OO(@CheckForNull SortedSetMultimap multimap, Object key) {
    return multimap.removeAll(key);
  }

  @CanIgnoreReturnValue
  public static Set OooO0Oo(@CheckForNull SortedSetMultimap multimap, Object key) {
    return multimap.removeAll(key);
  }

  @CanIgnoreReturnValue
  public static Set OooO0o(
      @ParametricNullness SortedSetMultimap multimap, Object key, Iterable values) {
    return multimap.replaceValues(key, values);
  }

  @CanIgnoreReturnValue
  public static Collection OooO0o0(
      @ParametricNullness SortedSetMultimap multimap, Object key, Iterable values) {
    return multimap.replaceValues(key, values);
  }
}
