// Stand-in for the OPPO push SDK com.coloros.mcssdk (vendor jar, not served by the registry): one
// entry of an alias, account or tag list reported to PushCallback.
package com.coloros.mcssdk.mode;

/**
 * This holds no fields, unlike the OPPO SDK's entry, which carries its content and id.
 */
public class SubscribeResult {
}
