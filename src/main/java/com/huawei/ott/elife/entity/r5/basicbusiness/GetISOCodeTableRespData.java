/*
 * Holds the reply to the code table request: a list of CodeItem entries read and replaced through
 * its accessors, with everything else inherited from BaseRespData.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.CodeItem;

import java.util.List;

public class GetISOCodeTableRespData extends BaseRespData implements ResponseEntity{

    private static final long serialVersionUID = -4763942762713905152L;

    private List<CodeItem> list;

    
    public List<CodeItem> getList() {
    
        return list;
    }

    
    public void setList(List<CodeItem> list) {
    
        this.list = list;
    }
    
}
