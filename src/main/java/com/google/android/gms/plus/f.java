/*
 * Holds two int constants, bwt = 0 and bwu = 1.
 */
package com.google.android.gms.plus;

public interface f {
    public static final int bwu = 1;
    public static final int bwt = 0;
}
