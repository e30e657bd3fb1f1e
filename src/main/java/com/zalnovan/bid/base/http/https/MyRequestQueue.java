/*
 * Declares a public class with no fields or methods; instances hold no state.
 */
package com.zalnovan.bid.base.http.https;

public class MyRequestQueue {

}
