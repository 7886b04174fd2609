/*
 * Holds the previous, current and next PlayBill entries as one object; each slot is set
 * independently, may be null, and is not checked for time order.
 */
package com.huawei.ott.elife.facade.entity.content;

public class PlayBillContext
{

    private PlayBill pre;

    private PlayBill current;

    private PlayBill next;

    public PlayBill getPre()
    {
        return pre;
    }

    public void setPre(PlayBill pre)
    {
        this.pre = pre;
    }

    public PlayBill getCurrent()
    {
        return current;
    }

    public void setCurrent(PlayBill current)
    {
        this.current = current;
    }

    public PlayBill getNext()
    {
        return next;
    }

    public void setNext(PlayBill next)
    {
        this.next = next;
    }

}
