/*
 * Names the SQM options that can be set, each bound to a fixed int key returned by getKey. The
 * keys skip from 2 to 113, so ordinal() cannot stand in for getKey().
 */
package com.huawei.sqm;

/**
 * Values set through SQMManager.setParamThroughSQM. The key is the number of the option in the
 * SQM library.
 */
public enum SQMSetParam {
    SQM_USER_NAME(0),
    SQM_USER_PASSWORD(1),
    SQM_HTTPS_CERT_FULLPATH(2),
    SQM_SUBSCIBER_SWITCH(113);

    private final int key;

    SQMSetParam(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
