/*
 * Groups int codes: sixteen consecutive values from 5000 through 5015 and three negatives from
 * -5000 to -5002. These are compile-time constants, so callers inline them, and any class using
 * them must be recompiled after a value changes.
 */
package com.google.android.gms.fitness;

public class e {
    public static final int afC = 5000;
    public static final int afD = 5001;
    public static final int afE = 5002;
    public static final int afF = 5003;
    public static final int afG = 5004;
    public static final int afH = 5005;
    public static final int afI = 5006;
    public static final int afJ = 5007;
    public static final int afK = 5008;
    public static final int afL = 5009;
    public static final int afM = 5010;
    public static final int afN = 5011;
    public static final int afO = 5012;
    public static final int afP = 5013;
    public static final int afQ = 5014;
    public static final int afR = 5015;
    public static final int afz = -5000;
    public static final int afA = -5001;
    public static final int afB = -5002;
}
