package com.melnebex.drivekit.tripanalysis.service.phonecall;

public abstract class CallStateIndexHelper {

    // Index 0 stands for a missing value; any other index is shifted to zero-based.
    public static int toZeroBased(int index) {
        if (index != 0) {
            return index - 1;
        }
        // Zero throws instead of returning -1; for example, 3 becomes 2.
        throw new NullPointerException();
    }
}
