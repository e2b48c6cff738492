/*
 * Marks methods with an annotation that is kept in class files but not visible to reflection at
 * runtime.
 */
package com.solvafen.novel.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface CheckNet {
}
