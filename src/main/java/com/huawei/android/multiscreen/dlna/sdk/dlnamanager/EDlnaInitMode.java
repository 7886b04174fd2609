package com.huawei.android.multiscreen.dlna.sdk.dlnamanager;

/**
 * @ClassName: EDlnaInitMode
 * @Description: DLNA启动模式，名称列出启动的角色
 * 
 */
public enum EDlnaInitMode
{
    DMS(Role.DMS), DMR(Role.DMR), DMC(Role.DMC),
    DMS_DMR(Role.DMS | Role.DMR), DMS_DMC(Role.DMS | Role.DMC), DMS_DMP(Role.DMS | Role.DMP),
    DMR_DMC(Role.DMR | Role.DMC), DMR_DMP(Role.DMR | Role.DMP),
    DMS_DMR_DMC(Role.DMS | Role.DMR | Role.DMC), DMS_DMR_DMP(Role.DMS | Role.DMR | Role.DMP);

    /**
     * The value handed to the native stack: one bit per role.
     */
    private int value;

    private EDlnaInitMode(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    private static final class Role
    {
        static final int DMS = 1;

        static final int DMR = 2;

        static final int DMC = 4;

        static final int DMP = 8;
    }
}
