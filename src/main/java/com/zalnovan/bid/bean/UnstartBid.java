/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.zalnovan.bid.bean;

public class UnstartBid {
}
