// Stand-in for MaxReward of the AppLovin MAX SDK (an ad service).
package com.applovin.mediation;

public interface MaxReward {
}
