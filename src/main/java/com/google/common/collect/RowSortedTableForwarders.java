package com.google.common.collect;

import java.util.Map;
import java.util.Set;

/**
 * Static forwarders to RowSortedTable rowKeySet and rowMap.
 */
public final class RowSortedTableForwarders {
  /**
   * Raw Set and Map, with rows in the table's sorted row-key order.
   */
  public static Set rowKeySet(RowSortedTable table) {
    return table.rowKeySet();
  }

  public static Map rowMap(RowSortedTable table) {
    return table.rowMap();
  }
}
