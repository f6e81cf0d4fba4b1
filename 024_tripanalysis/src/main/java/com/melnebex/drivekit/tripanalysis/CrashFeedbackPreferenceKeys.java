/*
 * Builds a per-crash preference key by appending getCrashId() to a fixed prefix, so each crash ID
 * gets its own key.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashDetectionFeedbackData;

public abstract class CrashFeedbackPreferenceKeys {
    public static String buildCrashFeedbackKey(CrashDetectionFeedbackData crashDetectionFeedbackData) {
        return "drivekit-post-crash-feedback-" + crashDetectionFeedbackData.getCrashId();
    }
}
