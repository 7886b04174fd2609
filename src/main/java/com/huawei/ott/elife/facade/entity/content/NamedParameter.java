/*
 * Read-only pair of key and value text; with no setters, both are null unless filled by field
 * name.
 */
package com.huawei.ott.elife.facade.entity.content;

import java.io.Serializable;

/**
 * A key and value pair of a content's extension information.
 */
public class NamedParameter implements Serializable
{
    private static final long serialVersionUID = -1409591858214430541L;

    private String key;

    private String value;

    public String getKey()
    {
        return key;
    }

    public String getValue()
    {
        return value;
    }
}
