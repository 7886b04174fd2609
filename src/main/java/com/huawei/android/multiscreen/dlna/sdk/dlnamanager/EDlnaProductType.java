package com.huawei.android.multiscreen.dlna.sdk.dlnamanager;

/**
 * @ClassName: EDlnaProductType
 * @Description: 设备的产品类型的枚举类
 * 
 */
public enum EDlnaProductType
{
	/**未知类型*/
    Unknown(0), 
    /**华为手机*/
    HuaweiPhone(1), 
    /**华为机顶盒*/
    HuaweiSTB(2), 
    /**华为平板*/
    HuaweiPad(3), 
    /**华为其它设备*/
    HuaweiOthers(4);

    /**
     * The number handed to the native stack by BaseDevice.setProductType; the constants carry 0 to
     * 4.
     */
    private int value;

    private EDlnaProductType(int value)
    {
        this.value = value;
    }

    /**
     * 获取当前产品类型的值
     * 
     * @return int类型的值
     */
    public int getValue()
    {
        return this.value;
    }
}
