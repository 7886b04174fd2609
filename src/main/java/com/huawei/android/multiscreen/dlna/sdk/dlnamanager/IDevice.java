package com.huawei.android.multiscreen.dlna.sdk.dlnamanager;

/**
 * @ClassName: IDevice
 * @Description: 本地设备（DMS、DMR）接口
 * 
 */
public interface IDevice
{
    String getName();

    void setName(String name);

    EDlnaProductType getProductType();

    void setProductType(EDlnaProductType productType);
}
