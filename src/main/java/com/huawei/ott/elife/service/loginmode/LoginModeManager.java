/*
 * Holds only a callback interface for reporting the success or failure of a login mode change.
 */
package com.huawei.ott.elife.service.loginmode;

public class LoginModeManager {

    public interface OnLoginModeChangeListener {
        public void onLoginModeChangeSuccess();

        public void onLoginModeChangeFailure();
    }

}
