/*
 * Provides a static facade over array helpers in which each public method forwards its arguments
 * unchanged to ArraysKt___ArraysJvmKt or ArraysKt___ArraysKt and returns that result, adding no
 * logic of its own. Callers reach both helper classes through this single type, which itself
 * extends ArraysKt___ArraysKt. Overloads come in families per element type (byte, short, int,
 * long, char and generic T). The private constructor keeps the class from being instantiated.
 */
package kotlin.collections;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.jvm.JvmName;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ArraysKt extends ArraysKt___ArraysKt {
    /**
     * Carries the JVM name copyOfRange, and any validation of n and n2 is left entirely to
     * ArraysKt___ArraysJvmKt.
     */
    @PublishedApi
    @SinceKotlin(version = "1.3")
    @JvmName(name = "copyOfRange")
    @NotNull
    public static final <T> T[] OooO(@NotNull T[] array, int n, int n2) {
        return ArraysKt___ArraysJvmKt.OooO(array, n, n2);
    }
    
    /**
     * Returns whatever List the JvmKt helper builds from the array, so its relation to the array
     * is decided there.
     */
    @NotNull
    public static final <T> List<T> OooO0OO(@NotNull T[] array) {
        return ArraysKt___ArraysJvmKt.OooO0OO(array);
    }
    
    /**
     * Takes a source array, a second byte array and three int positions, passed through in the
     * same order.
     */
    @SinceKotlin(version = "1.3")
    @NotNull
    public static final byte[] OooO0Oo(@NotNull byte[] bytes, @NotNull byte[] other, int n, int n2, int n3) {
        return ArraysKt___ArraysJvmKt.OooO0Oo(bytes, other, n, n2, n3);
    }
    
    /**
     * Unlike its neighbours it is neither final nor annotated for nullness, and it forwards all
     * seven parameters, including the trailing int and Object, to the same-named helper.
     */
    public static byte[] OooO0o(byte[] bytes, byte[] other, int n, int n2, int n3, int n4, Object object) {
        return ArraysKt___ArraysJvmKt.OooO0o(bytes, other, n, n2, n3, n4, object);
    }
    
    /**
     * Generic counterpart of the byte variant above, with the same argument order.
     */
    @SinceKotlin(version = "1.3")
    @NotNull
    public static final <T> T[] OooO0o0(@NotNull T[] array, @NotNull T[] other, int n, int n2, int n3) {
        return ArraysKt___ArraysJvmKt.OooO0o0(array, other, n, n2, n3);
    }
    
    /**
     * Object-array counterpart of the seven-parameter byte method, forwarding every argument as
     * given.
     */
    public static Object[] OooO0oO(Object[] array, Object[] other, int n, int n2, int n3, int n4, Object object) {
        return ArraysKt___ArraysJvmKt.OooO0oO(array, other, n, n2, n3, n4, object);
    }
    
    /**
     * Byte-array counterpart of the generic copyOfRange, sharing its JVM name.
     */
    @PublishedApi
    @SinceKotlin(version = "1.3")
    @JvmName(name = "copyOfRange")
    @NotNull
    public static final byte[] OooO0oo(@NotNull byte[] bytes, int n, int n2) {
        return ArraysKt___ArraysJvmKt.OooO0oo(bytes, n, n2);
    }
    
    /**
     * Returns nothing, so any effect on ints happens inside the helper.
     */
    public static final void OooOO0(@NotNull int[] ints, int n, int n2, int n3) {
        ArraysKt___ArraysJvmKt.OooOO0(ints, n, n2, n3);
    }
    
    public static final <T> void OooOO0O(@NotNull T[] array, T element, int n, int n2) {
        ArraysKt___ArraysJvmKt.OooOO0O(array, element, n, n2);
    }
    
    /**
     * Seven-parameter int variant that forwards every argument, the trailing Object included.
     */
    public static void OooOO0o(int[] ints, int n, int n2, int n3, int n4, Object object) {
        ArraysKt___ArraysJvmKt.OooOO0o(ints, n, n2, n3, n4, object);
    }
    
    @NotNull
    public static final <T> T[] OooOOO(@NotNull T[] array, T element) {
        return ArraysKt___ArraysJvmKt.OooOOO(array, element);
    }
    
    /**
     * Forwards the array, two objects and three ints in their original positions.
     */
    public static void OooOOO0(Object[] array, Object object, int n, int n2, int n3, Object object2) {
        ArraysKt___ArraysJvmKt.OooOOO0(array, object, n, n2, n3, object2);
    }
    
    /**
     * Void helper taking only the array, so any effect happens on that array.
     */
    public static final <T> void OooOOOO(@NotNull T[] array) {
        ArraysKt___ArraysJvmKt.OooOOOO(array);
    }
    
    /**
     * This method and the next three return a boolean for an array plus one value of its element
     * type, covering byte, int, T, long and short between them.
     */
    public static final boolean OooOOo0(@NotNull byte[] bytes, byte b) {
        return ArraysKt___ArraysKt.OooOOo0(bytes, b);
    }
    
    public static final boolean OooOOoo(@NotNull int[] ints, int n) {
        return ArraysKt___ArraysKt.OooOOoo(ints, n);
    }
    
    public static final <T> boolean OooOo0(@NotNull T[] array, T element) {
        return ArraysKt___ArraysKt.OooOo0(array, element);
    }
    
    public static final boolean OooOo00(@NotNull long[] longs, long l) {
        return ArraysKt___ArraysKt.OooOo00(longs, l);
    }
    
    public static final boolean OooOo0O(@NotNull short[] shorts, short s) {
        return ArraysKt___ArraysKt.OooOo0O(shorts, s);
    }
    
    /**
     * Both this method and the next derive an int from the array alone.
     */
    public static final int OooOoO(@NotNull int[] ints) {
        return ArraysKt___ArraysKt.OooOoO(ints);
    }
    
    public static final <T> int OooOoOO(@NotNull T[] array) {
        return ArraysKt___ArraysKt.OooOoOO(array);
    }
    
    /**
     * This group and the Oooo0OO group below each return an int for an array and one value, but
     * they call different helper methods.
     */
    public static final int OooOoo0(@NotNull byte[] bytes, byte b) {
        return ArraysKt___ArraysKt.OooOoo0(bytes, b);
    }
    
    public static final int OooOooO(@NotNull int[] ints, int n) {
        return ArraysKt___ArraysKt.OooOooO(ints, n);
    }
    
    public static final int OooOooo(@NotNull long[] longs, long l) {
        return ArraysKt___ArraysKt.OooOooo(longs, l);
    }
    
    public static final <T> int Oooo000(@NotNull T[] array, T element) {
        return ArraysKt___ArraysKt.Oooo000(array, element);
    }
    
    public static final int Oooo00O(@NotNull short[] shorts, short s) {
        return ArraysKt___ArraysKt.Oooo00O(shorts, s);
    }
    
    /**
     * Takes ten parameters, passing the Appendable, four CharSequence values, the ints, the
     * Function1 and the Object through in order, and returns whatever Appendable the helper
     * returns.
     */
    public static Appendable Oooo0O0(Object[] array, Appendable appendable, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, int n, CharSequence charSequence4, Function1 function1, int n2, Object object) {
        return ArraysKt___ArraysKt.Oooo0O0(array, appendable, charSequence, charSequence2, charSequence3, n, charSequence4, function1, n2, object);
    }
    
    public static final int Oooo0OO(@NotNull byte[] bytes, byte b) {
        return ArraysKt___ArraysKt.Oooo0OO(bytes, b);
    }
    
    public static final int Oooo0o(@NotNull int[] ints, int n) {
        return ArraysKt___ArraysKt.Oooo0o(ints, n);
    }
    
    public static final int Oooo0oO(@NotNull long[] longs, long l) {
        return ArraysKt___ArraysKt.Oooo0oO(longs, l);
    }
    
    public static final int Oooo0oo(@NotNull short[] shorts, short s) {
        return ArraysKt___ArraysKt.Oooo0oo(shorts, s);
    }
    
    /**
     * Builds a List from the array ordered by the given Comparator inside the helper.
     */
    @NotNull
    public static final <T> List<T> OoooO(@NotNull T[] array, @NotNull Comparator<? super T> comparator) {
        return ArraysKt___ArraysKt.OoooO(array, comparator);
    }
    
    /**
     * May return null, and that result comes from ArraysKt___ArraysKt unchanged.
     */
    @Nullable
    public static final <T> T OoooO0(@NotNull T[] array) {
        return ArraysKt___ArraysKt.OoooO0(array);
    }
    
    /**
     * Returns a single char computed by the helper from the array.
     */
    public static final char OoooO00(@NotNull char[] chars) {
        return ArraysKt___ArraysKt.OoooO00(chars);
    }
    
    /**
     * This method and OoooOOo both turn a T array into a List through different helper methods.
     */
    @NotNull
    public static final <T> List<T> OoooOOO(@NotNull T[] array) {
        return ArraysKt___ArraysKt.OoooOOO(array);
    }
    
    @NotNull
    public static final <T> List<T> OoooOOo(@NotNull T[] array) {
        return ArraysKt___ArraysKt.OoooOOo(array);
    }
    
    /**
     * Returns a HashSet holding the array's elements as built by the helper.
     */
    @NotNull
    public static final <T> HashSet<T> o000oOoO(@NotNull T[] array) {
        return ArraysKt___ArraysKt.o000oOoO(array);
    }
    
    private ArraysKt() {
        super();
    }
}
