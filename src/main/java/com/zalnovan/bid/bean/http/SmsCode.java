/*
 * Response holding only a public Head. The nested Content class declares no fields.
 */
package com.zalnovan.bid.bean.http;

public class SmsCode {

    public class Content{
    }

    public Head Head;
}
