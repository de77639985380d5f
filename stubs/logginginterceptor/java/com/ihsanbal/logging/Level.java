// Stand-in for LoggingInterceptor (com.ihsanbal.logging), not served here: only what LuckGo calls.
package com.ihsanbal.logging;

/**
 * How much is logged; BASIC is the request line and the response status.
 */
public enum Level {
    BASIC
}
