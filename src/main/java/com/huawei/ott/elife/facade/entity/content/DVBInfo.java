/*
 * Declares no fields, so an instance carries no tuning data when serialized.
 */
package com.huawei.ott.elife.facade.entity.content;

import java.io.Serializable;

/**
 * DVB tuning data of a channel; no element of it is read.
 */
public class DVBInfo implements Serializable
{
    private static final long serialVersionUID = 3507446010338227125L;
}
