/*
 * Inflates the app's session layout under Robolectric and checks that ids taken from the app's R
 * and from the library R classes carry the same numbers, so a view or string looked up through
 * either class resolves to the same resource.
 */
package com.huawei.pad.elife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The resource step: aapt's R for the app, the project's own uicommon R with fixed numbers, and the resource
 * package that Robolectric reads all agree.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {

    @Test
    public void layoutInflatesWithIdsFromBothRClasses() {
        // A null parent inflates the layout without attaching it, so root is the layout's own top
        // view.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.session, null);
        View byApp = root.findViewById(R.id.positiveButton);
        View byCommon = root.findViewById(com.huawei.uicommon.elife.R.id.positiveButton);
        assertNotNull(byApp);
        assertTrue(byApp instanceof Button);
        // Equal views prove both R classes hold one number for positiveButton, not merely two ids
        // that each find some view.
        assertEquals(byApp, byCommon);
        assertEquals(com.huawei.uicommon.elife.R.string.error_100101, R.string.error_100101);
        assertEquals(com.huawei.android.multiscreen.dlna.sdk.R.id.title, R.id.title);
    }
}
