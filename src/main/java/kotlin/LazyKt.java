/*
 * Exposes two static Lazy factories, one taking a LazyThreadSafetyMode and one without it, both
 * forwarding unchanged to LazyKt__LazyJVMKt, while the private constructor blocks instantiation.
 */
package kotlin;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class LazyKt extends LazyKt__LazyKt {
    @NotNull
    public static final <T> Lazy<T> OooO00o(@NotNull LazyThreadSafetyMode mode, 
                            @NotNull Function0<? extends T> function0) {
        return LazyKt__LazyJVMKt.OooO00o(mode, function0);
    }
    
    @NotNull
    public static final <T> Lazy<T> OooO0O0(@NotNull Function0<? extends T> function0) {
        return LazyKt__LazyJVMKt.OooO0O0(function0);
    }
    
    private LazyKt() {
        super();
    }
}
