/*
 * Collects sequence helpers in one class; each static method forwards its arguments unchanged to
 * one of three helper classes and returns that result. The builder forms go to
 * SequencesKt__SequenceBuilderKt. The forms that start from an Iterator, a value or a Function0 go
 * to SequencesKt__SequencesKt. The rest, which each take an existing Sequence, go to
 * SequencesKt___SequencesKt.
 */
package kotlin.sequences;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.BuilderInference;
import kotlin.SinceKotlin;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.internal.LowPriorityInOverloadResolution;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SequencesKt extends SequencesKt___SequencesKt {
    /**
     * Private, so the class is used only through its static methods.
     */
    private SequencesKt() {}

    public static <T> int OooO(@NotNull Sequence<? extends T> sequence) {
        return SequencesKt___SequencesKt.OooO(sequence);
    }

    /**
     * Both builder forms take the same kind of function, which receives a SequenceScope and a
     * Continuation; OooO00o returns an Iterator and OooO0O0 a Sequence.
     */
    @SinceKotlin
    @NotNull
    public static <T> Iterator<T> OooO00o(@BuilderInference @NotNull Function2<? super SequenceScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> function) {
        return SequencesKt__SequenceBuilderKt.OooO00o(function);
    }

    @SinceKotlin
    @NotNull
    public static <T> Sequence<T> OooO0O0(@BuilderInference @NotNull Function2<? super SequenceScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> function) {
        return SequencesKt__SequenceBuilderKt.OooO0O0(function);
    }

    @NotNull
    public static <T> Sequence<T> OooO0OO(@NotNull Iterator<? extends T> iterator) {
        return SequencesKt__SequencesKt.OooO0OO(iterator);
    }

    @LowPriorityInOverloadResolution
    @NotNull
    public static <T> Sequence<T> OooO0o(@Nullable T value, @NotNull Function1<? super T, ? extends T> function) {
        return SequencesKt__SequencesKt.OooO0o(value, function);
    }

    /**
     * Takes a Function0 and a separate Function1, named nextFunction, and forwards both as given.
     */
    @NotNull
    public static <T> Sequence<T> OooO0oO(@NotNull Function0<? extends T> function,
            @NotNull Function1<? super T, ? extends T> nextFunction) {
        return SequencesKt__SequencesKt.OooO0oO(function, nextFunction);
    }

    @NotNull
    public static <T> Iterable<T> OooO0oo(@NotNull Sequence<? extends T> sequence) {
        return SequencesKt___SequencesKt.OooO0oo(sequence);
    }

    @NotNull
    public static <T> Sequence<T> OooOO0(@NotNull Sequence<? extends T> sequence, int n) {
        return SequencesKt___SequencesKt.OooOO0(sequence, n);
    }

    @Nullable
    public static <T> T OooOOO(@NotNull Sequence<? extends T> sequence) {
        return SequencesKt___SequencesKt.OooOOO(sequence);
    }

    public static <T> T OooOOo(@NotNull Sequence<? extends T> sequence) {
        return SequencesKt___SequencesKt.OooOOo(sequence);
    }

    /**
     * Uses raw Sequence and Function1 types and declares IOException, so Java callers must catch
     * or rethrow it; all nine arguments, including flags and extra, pass through unchanged.
     */
    public static String OooOOo0(Sequence sequence, CharSequence firstText, CharSequence secondText,
            CharSequence thirdText, int count, CharSequence fourthText, Function1 function, int flags, Object extra)
            throws IOException {
        return SequencesKt___SequencesKt.OooOOo0(sequence, firstText, secondText, thirdText, count, fourthText, function,
                flags, extra);
    }

    @NotNull
    public static <T, R> Sequence<R> OooOOoo(@NotNull Sequence<? extends T> sequence,
            @NotNull Function1<? super T, ? extends R> function) {
        return SequencesKt___SequencesKt.OooOOoo(sequence, function);
    }

    @NotNull
    public static <T, R> Sequence<R> OooOo00(@NotNull Sequence<? extends T> sequence,
            @NotNull Function1<? super T, ? extends R> function) {
        return SequencesKt___SequencesKt.OooOo00(sequence, function);
    }

    /**
     * Returns a HashSet, while OooOo0o below returns a List.
     */
    @NotNull
    public static <T> HashSet<T> OooOo0O(@NotNull Sequence<? extends T> sequence) {
        return SequencesKt___SequencesKt.OooOo0O(sequence);
    }

    @NotNull
    public static <T> List<T> OooOo0o(@NotNull Sequence<? extends T> sequence) {
        return SequencesKt___SequencesKt.OooOo0o(sequence);
    }
}
