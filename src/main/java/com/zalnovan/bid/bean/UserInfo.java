/*
 * Empty class with no fields or methods.
 */
package com.zalnovan.bid.bean;

public class UserInfo {
}
