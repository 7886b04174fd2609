package com.huawei.ott.elife.facade.entity.content;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * product service class
 */
public class ProductService implements Serializable
{
    /**
     * Fixed so that serialized instances stay readable after compatible field changes. Change it
     * only when the serialized form stops being compatible.
     */
    private static final long serialVersionUID = 8736529933358911117L;
    
    /**
     * service id
     */
    private long serviceId;
    
    /**
     * service name
     */
    private String serviceName;
    
    /**
     * service describe
     */
    private String serviceDescription;
    
    /**
     * 服务类型
     */
    private int serviceType;
    
    /**
     * 计费模式
     */
    private int meteringMode;
    
    /**
     * 容量
     */
    private int npvrSize;
    
    /**
     * 容量单位
     */
    private String sizeUnit;
    
    /**
     * product list
     */
    private ArrayList<SubscriptionInfo> productlist;
    
    /**
     * blank constructor
     */
    public ProductService()
    {
    }
    
    /**
     * parameter constructor
     * 
     * @param paraValueMap
     */
    public ProductService(HashMap<String, String> paraValueMap)
    {
        // Long.parseLong throws NumberFormatException when "serviceId" is missing (null), empty or
        // not a number, so the map must always carry it. For example, "42" gives 42.
        this.serviceId = Long.parseLong(paraValueMap.get("serviceId"));
        // Plain lookups: a missing key leaves serviceName, serviceDescription and sizeUnit null
        // without error.
        this.serviceName = paraValueMap.get("serviceName");
        this.serviceDescription = paraValueMap.get("serviceDescription");
        // serviceType, meteringMode and npvrSize follow the serviceId rule. Each must be present
        // and fit in an int, or the constructor throws part way through with the earlier fields
        // already set.
        this.serviceType = Integer.parseInt(paraValueMap.get("serviceType"));
        this.meteringMode = Integer.parseInt(paraValueMap.get("meteringMode"));
        this.npvrSize = Integer.parseInt(paraValueMap.get("npvrSize"));
        this.sizeUnit = paraValueMap.get("sizeUnit");
    }
    
    /**
     * @return the serviceId
     */
    public long getServiceId()
    {
        return serviceId;
    }
    
    /**
     * @param serviceId
     *            the serviceId to set
     */
    public void setServiceId(long serviceId)
    {
        this.serviceId = serviceId;
    }
    
    /**
     * @return the serviceName
     */
    public String getServiceName()
    {
        return serviceName;
    }
    
    /**
     * @param serviceName
     *            the serviceName to set
     */
    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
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
     * @return the serviceType
     */
    public int getServiceType()
    {
        return serviceType;
    }
    
    /**
     * @param serviceType
     *            the serviceType to set
     */
    public void setServiceType(int serviceType)
    {
        this.serviceType = serviceType;
    }
    
    /**
     * @return the meteringMode
     */
    public int getMeteringMode()
    {
        return meteringMode;
    }
    
    /**
     * @param meteringMode
     *            the meteringMode to set
     */
    public void setMeteringMode(int meteringMode)
    {
        this.meteringMode = meteringMode;
    }
    
    /**
     * @return the npvrSize
     */
    public int getNpvrSize()
    {
        return npvrSize;
    }
    
    /**
     * @param npvrSize
     *            the npvrSize to set
     */
    public void setNpvrSize(int npvrSize)
    {
        this.npvrSize = npvrSize;
    }
    
    /**
     * @return the sizeUnit
     */
    public String getSizeUnit()
    {
        return sizeUnit;
    }
    
    /**
     * @param sizeUnit
     *            the sizeUnit to set
     */
    public void setSizeUnit(String sizeUnit)
    {
        this.sizeUnit = sizeUnit;
    }
    
    /**
     * @return the productlist
     */
    public ArrayList<SubscriptionInfo> getProductlist()
    {
        return productlist;
    }
    
    /**
     * @param productlist
     *            the productlist to set
     */
    public void setProductlist(ArrayList<SubscriptionInfo> productlist)
    {
        // Stores the caller's list reference, so later changes to that list show here. Neither
        // constructor sets productlist, so it stays null until this setter is called.
        this.productlist = productlist;
    }
}
