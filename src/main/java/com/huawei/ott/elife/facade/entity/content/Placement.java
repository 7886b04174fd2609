package com.huawei.ott.elife.facade.entity.content;

/**
 * One ad placement from an ad decision. All values stay as the received text. Nothing is parsed or
 * checked here, so callers must convert core_Duration themselves.
 */
public class Placement {

    private String action;
    
    private String core_ContentLocation;
    
    private String core_AdType;
    
    private String core_Duration;

    /** 
     * @return Returns the action.
     */
    public String getAction() {
        return action;
    }

    /** 
     * @param action The action to set.
     */
    public void setAction(String action) {
        this.action = action;
    }

    /** 
     * @return Returns the core_ContentLocation.
     */
    public String getCore_ContentLocation() {
        return core_ContentLocation;
    }

    /** 
     * @param core_ContentLocation The core_ContentLocation to set.
     */
    public void setCore_ContentLocation(String core_ContentLocation) {
        this.core_ContentLocation = core_ContentLocation;
    }

    /** 
     * @return Returns the core_AdType.
     */
    public String getCore_AdType() {
        return core_AdType;
    }

    /** 
     * @param core_AdType The core_AdType to set.
     */
    public void setCore_AdType(String core_AdType) {
        this.core_AdType = core_AdType;
    }

    /** 
     * @return Returns the core_Duration.
     */
    public String getCore_Duration() {
        return core_Duration;
    }

    /** 
     * @param core_Duration The core_Duration to set.
     */
    public void setCore_Duration(String core_Duration) {
        this.core_Duration = core_Duration;
    }
    
}
