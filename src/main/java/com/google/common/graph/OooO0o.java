package com.google.common.graph;

/**
 * Static forwarders to ValueGraph predecessors and successors, returned as Iterable.
 */
public final class OooO0o {
  public static Iterable OooO00o(ValueGraph graph, Object node) {
    return graph.predecessors(node);
  }

  public static Iterable OooO0O0(ValueGraph graph, Object node) {
    return graph.successors(node);
  }
}
