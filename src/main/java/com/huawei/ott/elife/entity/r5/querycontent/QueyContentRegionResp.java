/*
 * Read-only holder for a return code and a region from the content region query; the class
 * declares no setters.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class QueyContentRegionResp extends BaseRespData implements ResponseEntity {
        
    private String retcode;
    
    private String region;
    
    public String getRetcode() {
        return retcode;
    }

    public String getRegion() {
        return region;
    }
}
