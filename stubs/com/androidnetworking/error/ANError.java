// Replacement for com.androidnetworking.error.ANError (Fast Android Networking, not served here):
// what a request's listener gets when it fails (no connection, an HTTP error status, or a body
// that is not a JSON object).
package com.androidnetworking.error;

/**
 * This ANError has no error code, body or detail, unlike the library's ANError, which carries
 * them.
 */
public class ANError extends Exception {
    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
