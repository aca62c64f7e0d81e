/*
 * Holds one process-wide flag that decides whether opening the video app shows TechnicalError
 * instead.
 */
package com.alrelix.li;

public class AppState {
    /**
     * Set from the remote config's service_error1; the downloader then opens TechnicalError
     * instead of the video app.
     */
    public static boolean serviceError;
}
