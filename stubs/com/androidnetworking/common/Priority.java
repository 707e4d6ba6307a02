// Replacement for com.androidnetworking.common.Priority (Fast Android Networking, not served
// here): the priority LoadingActivity gives its requests. OkHttp runs requests in the order they
// come, so a request takes it and goes on unchanged.
package com.androidnetworking.common;

/**
 * Only LOW here; the library also has MEDIUM, HIGH and IMMEDIATE.
 */
public enum Priority {
    LOW
}
