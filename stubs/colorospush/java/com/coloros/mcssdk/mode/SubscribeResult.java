// Stand-in for OPPO ColorOS push (com.coloros.mcssdk), not served here: only what LuckGo calls.
package com.coloros.mcssdk.mode;

/**
 * One alias, tag or account in a subscription answer (none come here).
 */
public class SubscribeResult {
}
