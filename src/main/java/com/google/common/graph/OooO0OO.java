package com.google.common.graph;

/**
 * Static forwarders to Network predecessors_2 and successors_2, returned as Iterable.
 */
public final class OooO0OO {
  public static Iterable OooO00o(Network network, Object node) {
    return network.predecessors_2(node);
  }

  public static Iterable OooO0O0(Network network, Object node) {
    return network.successors_2(node);
  }
}
