package com.google.common.graph;

/**
 * Static forwarders to Network predecessors and successors, returned as Iterable.
 */
public final class OooO0OO {
  public static Iterable OooO00o(Network network, Object node) {
    return network.predecessors(node);
  }

  public static Iterable OooO0O0(Network network, Object node) {
    return network.successors(node);
  }
}
