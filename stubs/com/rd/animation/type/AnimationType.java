// Stand-in for AnimationType of com.romandanylyk:pageindicatorview (not served).
package com.rd.animation.type;

public enum AnimationType {
    /**
     * Only two of the library's animation types exist here; the rest are missing.
     */
    NONE, DROP
}
