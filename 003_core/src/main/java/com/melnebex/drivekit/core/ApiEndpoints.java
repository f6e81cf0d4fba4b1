/*
 * Builds the full URL of each remote endpoint the SDK calls, by joining the base URL from the
 * DriveKit configuration with a fixed versioned path.
 */
package com.melnebex.drivekit.core;

public abstract class ApiEndpoints {

    /**
     * All of these constants are computed once, when this class is first initialised, so the
     * configuration's base URL has to be set before any field is read; later changes to it are not
     * picked up.
     */
    public final static String loginUrl = DriveKit.getConfig().getBaseUrl() + "/v2/drivekit/auth/login";
    public final static String refreshUrl = DriveKit.getConfig().getBaseUrl() + "/v2/drivekit/auth/refresh";
    public final static String accessUrl = DriveKit.getConfig().getBaseUrl() + "/v2/drivekit/access";
    public final static String levelsUrl = DriveKit.getConfig().getBaseUrl() + "/v2/drivekit/scores/levels";
    public final static String driverNamesUrl = DriveKit.getConfig().getBaseUrl() + "/v2/drivekit/driver/names";
    public final static String driverNamesBackupUrl = DriveKit.getConfig().getBaseUrl() + "/v2/drivekit/driver/names";
    public final static String userIdUrl = DriveKit.getConfig().getBaseUrl() + "/v2/drivekit/driver/userid";
    public final static String accountUrl = DriveKit.getConfig().getBaseUrl() + "/v2/drivekit/driver/account";
    public final static String diagnosisUrl = DriveKit.getConfig().getBaseUrl() + "/v2/drivekit/driver/smartphone/diagnosis";
    public final static String logsUrl = DriveKit.getConfig().getBaseUrl() + "/v2/drivekit/driver/logs";
}
