package com.google.common.graph;

/**
 * Static forwarders to ValueGraph predecessors_2 and successors_2, returned as Iterable.
 */
public final class OooO0o {
  public static Iterable OooO00o(ValueGraph graph, Object node) {
    return graph.predecessors_2(node);
  }

  public static Iterable OooO0O0(ValueGraph graph, Object node) {
    return graph.successors_2(node);
  }
}
