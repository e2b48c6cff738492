/*
 * Declares an AspectJ aspect that currently contains no pointcut or advice members.
 */
package com.solvafen.novel.aop;

import org.aspectj.lang.annotation.Aspect;

@Aspect
public class SingleClickAspect {
}
