/*
 * An unchecked exception that carries only a message.
 */
package com.rallatia.serviceproviderbuilder;

public class BuilderInstantiationException extends RuntimeException {

    public BuilderInstantiationException(String message) {
        super(message);
    }
}
