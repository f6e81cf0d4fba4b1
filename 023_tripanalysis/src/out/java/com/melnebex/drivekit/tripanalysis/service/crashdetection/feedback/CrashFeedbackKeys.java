/*
 * Builds a per-crash key string by appending the crash id to a fixed prefix, so each crash id
 * gives a distinct key.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback;

public abstract class CrashFeedbackKeys {

    public static String buildFeedbackKey(CrashDetectionFeedbackData crashDetectionFeedbackData) {
        String prefs = "drivekit-post-crash-feedback-";
        String key = crashDetectionFeedbackData.getCrashId();
        return prefs + key;
    }
}
