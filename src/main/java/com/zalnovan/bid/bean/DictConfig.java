package com.zalnovan.bid.bean;

import java.io.Serializable;

/**
 * One dictionary entry, such as a bond payment type: the code sent to the server and the name
 * shown to the user. Serializable, because SubjectQualificationBondDetail holds a list of them.
 */
public class DictConfig implements Serializable {
    private String dictCode;                                //字典编码

    /**
     * Shown to the user; renaming the field changes the JSON key it is read from.
     */
    private String dictName;                                //字典名称

    public String getDictCode() {
        return dictCode;
    }

    public String getDictName() {
        return dictName;
    }
}
