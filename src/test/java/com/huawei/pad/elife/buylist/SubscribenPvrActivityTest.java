/*
 * Subscribes to the recording package through SubscribenPvrActivity, launched the way the recorder
 * settings launch it. The test first asks the server for the services of type "1" through a
 * handler on the main looper and takes the first product of the first service. It wraps that
 * product in a ParcelableModel under the "00005" extra and installs a handler in HandlerUtil to
 * catch what the purchase screen reports. It then checks the labels, a refused PIN with nothing
 * reported, and an accepted order with its report.
 */
package com.huawei.pad.elife.buylist;

import static com.huawei.pad.elife.buylist.BuyVodActivityTest.pin;
import static com.huawei.pad.elife.buylist.BuyVodActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.huawei.ott.elife.facade.entity.content.ProductService;
import com.huawei.ott.elife.facade.entity.content.SubscriptionInfo;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.component.ParcelableModel;
import com.huawei.pad.elife.vod.VodTab;
import com.huawei.uicommon.elife.util.HandlerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Subscribing to network recording, as the recorder settings open it with the recording package of the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SubscribenPvrActivityTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        VodTab.open(host, VodTab.logIn(host));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void theRecordingPackageIsSubscribedWithThePurchasePin() throws Exception {
        // the recording service's package, as the server lists it
        Object[] services = new Object[1];
        R5C03ServiceFactory.createMoreServiceProvider(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                services[0] = msg.obj;
            }
        }).getServicesByType("1");
        // The answer arrives as a message on the main looper, so the wait must keep it running
        // until the array is filled.
        host.runUntil("the recording service", 30000, () -> services[0] != null);
        // The unchecked cast takes the answer to be an ArrayList of ProductService; the first
        // product of its first service is the package used.
        @SuppressWarnings("unchecked")
        SubscriptionInfo recording = ((ArrayList<ProductService>) services[0]).get(0).getProductlist().get(0);

        // opened as the recorder settings do: the package in "00005", their handler told of the result
        Message[] told = new Message[1];
        HandlerUtil.getHandlerInstance().setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, because the looper recycles the original once
                // handleMessage returns.
                told[0] = Message.obtain(msg);
            }
        });
        ArrayList<ParcelableModel> packages = new ArrayList<ParcelableModel>();
        packages.add(new ParcelableModel(recording));
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("00005", packages);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribenPvrActivity.class).putExtras(extras);
        SubscribenPvrActivity buy = host.launch(SubscribenPvrActivity.class, intent);
        View root = buy.getWindow().getDecorView();
        assertEquals(buy.getString(R.string.package_name), text(root, R.id.product));
        assertEquals("Cloud Recording", text(root, R.id.product_edt));
        // Unlike the film rental, the amount comes first and the currency after it.
        assertEquals("4.99 " + ConfigDataUtil.getInstance().getConfig().getMoney(), text(root, R.id.price_edt));

        pin(root, R.id.password_edittext, R.id.btn_OK, "4321");
        host.runUntil("the wrong PIN", 30000,
                () -> buy.getString(R.string.login_wrongpassword).equals(text(root, R.id.error_code)));
        // A refused PIN must report nothing to the installed handler.
        assertTrue(told[0] == null);
        pin(root, R.id.password_edittext, R.id.btn_OK, "1234");
        // Both the screen closing and the handler's message are awaited, since either can come
        // first.
        host.runUntil("the order", 30000, () -> (buy.isFinishing() || buy.isDestroyed()) && told[0] != null);
        // The report carries what 1997 and Boolean.TRUE as its object.
        assertEquals(1997, told[0].what);
        assertEquals(Boolean.TRUE, told[0].obj);
    }
}
