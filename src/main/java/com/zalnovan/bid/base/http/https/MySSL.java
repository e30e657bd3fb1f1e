/*
 * Declares a public class with no members, so creating one has no effect beyond allocation.
 */
package com.zalnovan.bid.base.http.https;

public class MySSL {

}
