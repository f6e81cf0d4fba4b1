/*
 * Enumerates the request header kinds, from authorization and content type to device, app and SDK
 * identifiers and the send trigger.
 */
package com.melnebex.drivekit.core;

/**
 * HTTP header names sent with requests.
 */
public enum RequestHeader {
    AUTHORIZATION("Authorization"), CONTENT_TYPE("Content-Type"), REFRESH_TOKEN("MelneBex-User-RefreshToken"),
    DEVICE_ID("x-dk-device-id"), APP_IDENTIFIER("x-dk-app-identifier"), APP_VERSION("x-dk-app-version"), SDK_VERSION("x-dk-sdk-version"), SEND_TRIGGER("x-dk-send-trigger");

    RequestHeader(String value) {
    }
}
