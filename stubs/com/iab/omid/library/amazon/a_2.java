// Stand-in for the debug flag a of the IAB Open Measurement SDK as repackaged inside the Amazon ads SDK (not public).
package com.iab.omid.library.amazon;

public final class a_2 {

    public static boolean a;
}
