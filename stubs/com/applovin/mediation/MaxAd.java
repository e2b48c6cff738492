// Stand-in for MaxAd of the AppLovin MAX SDK (an ad service).
package com.applovin.mediation;

public interface MaxAd {
}
