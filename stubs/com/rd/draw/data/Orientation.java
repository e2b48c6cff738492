// Stand-in for Orientation of com.romandanylyk:pageindicatorview (not served).
package com.rd.draw.data;

public enum Orientation {
    HORIZONTAL, VERTICAL
}
