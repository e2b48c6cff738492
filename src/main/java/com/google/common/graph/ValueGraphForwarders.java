package com.google.common.graph;

/**
 * Static forwarders to ValueGraph predecessors and successors, returned as Iterable.
 */
public final class ValueGraphForwarders {
  /**
   * Returns whatever the graph returns, typed only as a raw Iterable.
   */
  public static Iterable predecessors(ValueGraph graph, Object node) {
    return graph.predecessors(node);
  }

  public static Iterable successors(ValueGraph graph, Object node) {
    return graph.successors(node);
  }
}
