package com.google.common.graph;

/**
 * Static forwarders to Network predecessors and successors, returned as Iterable.
 */
public final class NetworkForwarders {
  /**
   * Returns whatever the network returns, typed only as a raw Iterable.
   */
  public static Iterable predecessors(Network network, Object node) {
    return network.predecessors(node);
  }

  public static Iterable successors(Network network, Object node) {
    return network.successors(node);
  }
}
