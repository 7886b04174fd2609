/*
 * Name and product type are held in static fields, so every BaseDevice subclass and instance
 * shares one value of each. A setter stores the value and then passes it to the native stack
 * through DlnaUniswitch. Getters return only the stored copy and never ask the native side.
 */
package com.huawei.android.multiscreen.dlna.sdk.dlnamanager;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;

/**
 * @ClassName: BaseDevice
 * @Description: 基本设备实现类
 * 
 */
public abstract class BaseDevice implements IDevice 
{
    /** 设备名称 */
    protected static String name;

    /** 产品类型 */
    protected static EDlnaProductType productType;

    /**
     * 设置当前静态变量的名字
     * 
     * @param _name
     */
    private static void setStaticName(String _name)
    {
        name = _name;
    }

    /**
     * 设置当前静态变量的类型
     * 
     * @param _productType
     */
    private static void setStaticProductType(EDlnaProductType _productType)
    {
        productType = _productType;
    }

    /**
     * 获取当前设备的名字
     */
    @Override
    public String getName()
    {
        return name;
    }

    /**
     * 获取当前设备的产品类型
     */
    @Override
    public EDlnaProductType getProductType()
    {
        return productType;
    }

    /**
     * 设置当前设备的名字
     */
    @Override
    public void setName(String name)
    {
        // Storing the value first means getName returns the new name whatever the native call then
        // does.
        setStaticName(name);
        DlnaUniswitch.getInstance().DlnaApiSetDeviceName(name);
    }

    /**
     * 设置当前设备的产品类型
     */
    @Override
    public void setProductType(EDlnaProductType productType)
    {
        setStaticProductType(productType);
        DlnaUniswitch.getInstance().DlnaApiSetProductType(productType.getValue());
    }
}
