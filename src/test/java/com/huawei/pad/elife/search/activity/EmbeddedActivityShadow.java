/*
 * Robolectric shadow for every Activity in tests that list it: getParent() returns the
 * Activity.mParent field that LocalActivityManager sets, so embedded pages reach their host
 * activity.
 */
package com.huawei.pad.elife.search.activity;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's activity shadow answers getParent() from a field of its own that nothing sets, while
 * LocalActivityManager gives an embedded activity (a page of the main screen, a tab of the search page) its parent
 * as Android does, in Activity.mParent. This one answers it from there, as the device does.
 */
@Implements(Activity.class)
public class EmbeddedActivityShadow extends ShadowActivity {
    @RealObject
    private Activity real;

    @Implementation
    @Override
    protected Activity getParent() {
        // Read by reflection because mParent is not public; a top-level activity's field is null.
        return ReflectionHelpers.getField(real, "mParent");
    }
}
