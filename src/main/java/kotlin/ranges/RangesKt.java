/*
 * Collects range helpers in one class whose static methods each forward their arguments unchanged
 * to the same-named method on RangesKt___RangesKt and return its result. They cover int and long
 * pairs, a three-int form, IntProgression and IntRange results, and an int taken from an IntRange
 * with a given Random.
 */
package kotlin.ranges;

import kotlin.SinceKotlin;
import kotlin.random.Random;

import org.jetbrains.annotations.NotNull;

public final class RangesKt extends RangesKt___RangesKt {
    /**
     * Private, so only the static forwarders are used.
     */
    private RangesKt() {}

    @NotNull
    public static IntProgression OooO(@NotNull IntProgression progression, int value) {
        return RangesKt___RangesKt.OooO(progression, value);
    }

    public static int OooO0O0(int value, int other) {
        return RangesKt___RangesKt.OooO0O0(value, other);
    }

    public static long OooO0OO(long value, long other) {
        return RangesKt___RangesKt.OooO0OO(value, other);
    }

    public static int OooO0Oo(int value, int other) {
        return RangesKt___RangesKt.OooO0Oo(value, other);
    }

    public static int OooO0o(int value, int first, int second) {
        return RangesKt___RangesKt.OooO0o(value, first, second);
    }

    public static long OooO0o0(long value, long other) {
        return RangesKt___RangesKt.OooO0o0(value, other);
    }

    @NotNull
    public static IntProgression OooO0oO(int value, int other) {
        return RangesKt___RangesKt.OooO0oO(value, other);
    }

    /**
     * The Random is supplied by the caller and passed on as given.
     */
    @SinceKotlin
    public static int OooO0oo(@NotNull IntRange range, @NotNull Random random) {
        return RangesKt___RangesKt.OooO0oo(range, random);
    }

    @NotNull
    public static IntRange OooOO0(int value, int other) {
        return RangesKt___RangesKt.OooOO0(value, other);
    }
}
