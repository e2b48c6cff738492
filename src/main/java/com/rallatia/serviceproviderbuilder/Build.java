/*
 * Marker annotation for types that has no members; it is kept in class files but is not visible
 * through reflection at runtime.
 */
package com.rallatia.serviceproviderbuilder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Build {

}
