/*
 * Maps the Gson keys dValue and dText onto IndustryId and IndustryName, while isSelect keeps its
 * own name.
 */
package com.zalnovan.bid.bean;

import com.google.gson.annotations.SerializedName;

public class Industry implements java.io.Serializable {
    @SerializedName("dValue")
    public String IndustryId;

    @SerializedName("dText")
    public String IndustryName;


    public boolean isSelect;
}
