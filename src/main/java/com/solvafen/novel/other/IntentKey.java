package com.solvafen.novel.other;

/**
 * Intent key 统一管理
 */
public final class IntentKey {
}
