/*
 * Declares no fields, so a promotion carries no data once built or deserialized.
 */
package com.huawei.ott.elife.facade.entity.content;

import java.io.Serializable;

/**
 * A promotion of a product; no element of it is read.
 */
public class Promotion implements Serializable
{
    private static final long serialVersionUID = 1869377300826317443L;
}
