package com.google.common.collect;

import java.util.Map;
import java.util.Set;

/**
 * Static forwarders to RowSortedTable rowKeySet and rowMap.
 */
public final class OooO0o {
  public static Set OooO00o(RowSortedTable table) {
    return table.rowKeySet();
  }

  public static Map OooO0O0(RowSortedTable table) {
    return table.rowMap();
  }
}
