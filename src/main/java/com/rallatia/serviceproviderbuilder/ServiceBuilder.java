/*
 * Contract for a factory that produces one instance of service type S each time build is called,
 * with the result declared non-null.
 */
package com.rallatia.serviceproviderbuilder;

import androidx.annotation.NonNull;

public interface ServiceBuilder<S> {

    @NonNull
    S build();
}
