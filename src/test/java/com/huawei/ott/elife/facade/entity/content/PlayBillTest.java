/*
 * Checks that PlayBill.getDetailTime turns its two yyyyMMddHHmmss stamps into an "HH:mm - HH:mm"
 * range.
 */
package com.huawei.ott.elife.facade.entity.content;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The programme time line the TV programme screen shows (getDetailTime).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayBillTest {

    private static PlayBill bill(String start, String end) {
        PlayBill bill = new PlayBill();
        bill.setmStrStartTime(start);
        bill.setmStrEndTime(end);
        return bill;
    }

    @Test
    public void detailTimeShowsStartAndEndAsHoursAndMinutes() {
        assertEquals("20:00 - 21:30", bill("20141213200000", "20141213213000").getDetailTime());
        // The date is dropped, so a programme crossing midnight, 20141213233000 to 20141214003000,
        // reads 23:30 - 00:30 with no day shown.
        assertEquals("23:30 - 00:30", bill("20141213233000", "20141214003000").getDetailTime());
    }
}
