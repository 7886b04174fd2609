package com.huawei.ott.elife.facade.entity.content;

import java.util.List;

/**
 * Ad decision for one opportunity, with its placements. Values are kept as received text and no
 * date format is enforced here.
 */
public class PlacementDecision {

    // Ad Response Info:
    private String opportunityBinding_OpportunityType;

    private String effectiveStartDateTime;

    private List<Placement> placementList;

    /**
     * @return Returns the opportunity type
     */
    public String getOpportunityBinding_OpportunityType() {
        return opportunityBinding_OpportunityType;
    }

    /**
     * @param opportunityBinding_OpportunityType The opportunity type to set.
     */
    public void setOpportunityBinding_OpportunityType(
            String opportunityBinding_OpportunityType) {
        this.opportunityBinding_OpportunityType = opportunityBinding_OpportunityType;
    }

    /**
     * @return Returns the effectiveStartDateTime
     */
    public String getEffectiveStartDateTime()
    {
        return effectiveStartDateTime;
    }

    /**
     * @param effectiveStartDateTime The effectiveStartDateTime to set.
     */
    public void setEffectiveStartDateTime(String effectiveStartDateTime)
    {
        this.effectiveStartDateTime = effectiveStartDateTime;
    }

    public List<Placement> getPlacementList()
    {
        return placementList;
    }

    /**
     * The list is kept by reference, not copied, so later changes by the caller show up here. Null
     * is accepted and returned as is.
     */
    public void setPlacementList(List<Placement> placementList)
    {
        this.placementList = placementList;
    }

}
