// Stand-in for AppLovinSdkConfiguration of the AppLovin MAX SDK (an ad service).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
