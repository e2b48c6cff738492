package com.google.common.collect;

import java.util.Map;
import java.util.Set;

/**
 * Static forwarders to RowSortedTable rowKeySet_2 and rowMap_2.
 */
public final class OooO0o {
  public static Set OooO00o(RowSortedTable table) {
    return table.rowKeySet_2();
  }

  public static Map OooO0O0(RowSortedTable table) {
    return table.rowMap_2();
  }
}
