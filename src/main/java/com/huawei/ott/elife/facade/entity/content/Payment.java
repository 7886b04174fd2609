/*
 * Read-only date and amount text of one payment; neither is parsed here, so the amount keeps
 * whatever format the statement used.
 */
package com.huawei.ott.elife.facade.entity.content;

import java.io.Serializable;

/**
 * One payment of the payment history statement.
 */
public class Payment implements Serializable
{
    private static final long serialVersionUID = -5529203771364021236L;

    private String paymentDate;

    private String paymentAmount;

    public String getPaymentDate()
    {
        return paymentDate;
    }

    public String getPaymentAmount()
    {
        return paymentAmount;
    }
}
