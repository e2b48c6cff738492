package com.solvafen.novel.aop;

import org.aspectj.lang.annotation.Aspect;

/**
 * desc   : 权限切面类
 */
@Aspect
public class PermissionsAspect {
}
