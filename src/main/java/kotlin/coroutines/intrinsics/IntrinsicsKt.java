/*
 * Gathers coroutine helpers behind one class. Each static method passes its arguments unchanged to
 * the same-named method on IntrinsicsKt__IntrinsicsJvmKt, or on IntrinsicsKt__IntrinsicsKt for
 * OooO0Oo, and returns that result; the class holds no state.
 */
package kotlin.coroutines.intrinsics;

import kotlin.SinceKotlin;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class IntrinsicsKt extends IntrinsicsKt__IntrinsicsKt {
    /**
     * Private, so the class is used only through its static methods.
     */
    private IntrinsicsKt() {}

    /**
     * Takes a function of a continuation plus a continuation and returns a Continuation<Unit>
     * built by the JVM helper.
     */
    @SinceKotlin
    @NotNull
    public static <T> Continuation<Unit> OooO00o(@NotNull Function1<? super Continuation<? super T>, ? extends Object> function,
            @NotNull Continuation<? super T> continuation) {
        return IntrinsicsKt__IntrinsicsJvmKt.OooO00o(function, continuation);
    }

    @SinceKotlin
    @NotNull
    public static <R, T> Continuation<Unit> OooO0O0(@NotNull Function2<? super R, ? super Continuation<? super T>, ? extends Object> function,
            R receiver, @NotNull Continuation<? super T> continuation) {
        return IntrinsicsKt__IntrinsicsJvmKt.OooO0O0(function, receiver, continuation);
    }

    @SinceKotlin
    @NotNull
    public static <T> Continuation<T> OooO0OO(@NotNull Continuation<? super T> continuation) {
        return IntrinsicsKt__IntrinsicsJvmKt.OooO0OO(continuation);
    }

    @NotNull
    public static Object OooO0Oo() {
        return IntrinsicsKt__IntrinsicsKt.OooO0Oo();
    }
}
