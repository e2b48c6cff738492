// Stand-in for MaxError of the AppLovin MAX SDK (an ad service).
package com.applovin.mediation;

public interface MaxError {
}
