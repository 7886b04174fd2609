/*
 * Holds a points balance response. It carries total points, total redemption points, the next
 * expiring redemption points and their expiry date, plus a return code. Every value is kept as a
 * String, so callers must parse the numbers and the date themselves before comparing or adding
 * them.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class QueryETPointsResp extends BaseRespData implements ResponseEntity {
    private static final long serialVersionUID = 1158142244811895573L;

    private static final String TAG = QueryETPointsResp.class.getName();

    /**
     * Two accessor pairs share this one field: getRetcode/setRetcode and
     * getStrRetcode/setStrRetcode. A value set through either pair is read back through both.
     */
    private String retcode;

    private String totalPoints;
    private String totalRedemptionPoints;
    private String nextExpiringRedemptionPoints;
    private String expiryDate;

    public String getRetcode() {
        return retcode;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getTotalRedemptionPoints() {
        return totalRedemptionPoints;
    }

    public void setTotalRedemptionPoints(String totalRedemptionPoints) {
        this.totalRedemptionPoints = totalRedemptionPoints;
    }

    public String getNextExpiringRedemptionPoints() {
        return nextExpiringRedemptionPoints;
    }

    public void setNextExpiringRedemptionPoints(String nextExpiringRedemptionPoints) {
        this.nextExpiringRedemptionPoints = nextExpiringRedemptionPoints;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getStrRetcode() {
        return retcode;
    }

    public void setStrRetcode(String mStrRetcode) {
        this.retcode = mStrRetcode;
    }

}
