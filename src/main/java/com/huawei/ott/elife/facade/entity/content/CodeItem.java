/*
 * Serializable, read-only pair of a code and its name. With no setters, both are filled only by
 * field name and are null otherwise.
 */
package com.huawei.ott.elife.facade.entity.content;

import java.io.Serializable;

/**
 * One entry of an ISO code table: the code and its name in the requested language.
 */
public class CodeItem implements Serializable
{
    private static final long serialVersionUID = 2816425880113935290L;

    private String code;

    private String name;

    public String getCode()
    {
        return code;
    }

    public String getName()
    {
        return name;
    }
}
