/*
 * SINGLE, the only policy, is the one AppService declares in its @ServiceProvider annotation.
 */
package com.rallatia.serviceproviderbuilder;

public enum ServiceProviderPolicy {
    SINGLE
}
