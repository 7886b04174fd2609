package com.huawei.ott.elife.facade.entity.content;

import java.io.Serializable;
import java.util.HashMap;

/**
 * service entity class
 */
public class Service implements Serializable
{
    /**
     * Keep this value unchanged while the serialized fields stay compatible, or stored or sent
     * instances will fail to deserialize.
     */
    private static final long serialVersionUID = 8736529933358911117L;
    
    /**
     * Service description
     */
    private String serviceDescription;
    
    /**
     * Service price
     */
    private String serviceCharges;
    
    /**
     * currency code
     */
    private String currencyCode;
    
    /**
     * blank constructor
     */
    public Service()
    {
    }
    
    /**
     * parameter constructor
     * 
     * @param paraValueMap
     */
    public Service(HashMap<String, String> paraValueMap)
    {
        // All three fields are plain lookups. A missing key leaves the field null, and nothing is
        // parsed or checked.
        this.serviceDescription = paraValueMap.get("serviceDescription");
        // The charge stays a string. Any numeric reading of it together with currencyCode is left
        // to the caller.
        this.serviceCharges = paraValueMap.get("serviceCharges");
        this.currencyCode = paraValueMap.get("currencyCode");
    }
    
    /**
     * @return the serviceDescription
     */
    public String getServiceDescription()
    {
        return serviceDescription;
    }
    
    /**
     * @param serviceDescription
     *            the serviceDescription to set
     */
    public void setServiceDescription(String serviceDescription)
    {
        this.serviceDescription = serviceDescription;
    }
    
    /**
     * @return the serviceCharges
     */
    public String getServiceCharges()
    {
        return serviceCharges;
    }
    
    /**
     * @param serviceCharges
     *            the serviceCharges to set
     */
    public void setServiceCharges(String serviceCharges)
    {
        this.serviceCharges = serviceCharges;
    }
    
    /**
     * @return the currencyCode
     */
    public String getCurrencyCode()
    {
        return currencyCode;
    }
    
    /**
     * @param currencyCode
     *            the currencyCode to set
     */
    public void setCurrencyCode(String currencyCode)
    {
        this.currencyCode = currencyCode;
    }
    
}
