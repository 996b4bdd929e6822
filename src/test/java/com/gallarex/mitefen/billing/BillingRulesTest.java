/*
 * Checks billing rules with the loopback backend from Host.backend() set up before any test. A
 * batch of purchase verifications reports how it ended exactly once, and only after its last
 * record is answered. Uploading an order the backend already holds still counts as success. A
 * ConfigModel gives each SKU its price and period after checkData. The batch helper queues records
 * in the uploader's pendingList and answers them in order through the batch callback.
 */
package com.gallarex.mitefen.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.gallarex.mitefen.Host;
import com.gallarex.mitefen.host.BackendStandIn;
import com.gallarex.mitefen.model.httpmodel.ConfigModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Host.backend();
    }

    private static PurchaseRecord record(String orderId) {
        return new PurchaseRecord(orderId, "com.gallarex.mitefen.vip", "token-" + orderId);
    }

    /** Feeds the batch callback one answer per record and says how the batch ended. */
    private static String batch(boolean... verified) {
        OrderUploader uploader = new OrderUploader(RuntimeEnvironment.getApplication());
        List<String> ends = new ArrayList<>();
        OrderUploader.VerifyCallback callback = new OrderUploader$1(uploader, new OrderUploader.UploadCallback() {
            @Override
            public void onFinished(List<PurchaseRecord> failures) {
                ends.add("finished, " + failures.size() + " failed");
            }

            @Override
            public void onNoneVerified() {
                ends.add("none verified");
            }
        });
        // Records o0, o1, … are queued in the order of the verified flags, so answer i goes to
        // pendingList.get(i).
        for (int i = 0; i < verified.length; i++) uploader.pendingList.add(record("o" + i));
        for (int i = 0; i < verified.length; i++) {
            if (verified[i]) callback.onSuccess(uploader.pendingList.get(i));
            else callback.onFailure(uploader.pendingList.get(i), 1, new Exception("no"));
            // Until the last record is answered, nothing may be reported, so an early onFinished
            // or onNoneVerified fails here.
            if (i < verified.length - 1) assertEquals(0, ends.size());
        }
        assertEquals(1, ends.size());
        return ends.get(0);
    }

    @Test
    public void aBatchEndsOnceEveryRecordIsAnswered() {
        // (true, false) gives "finished, 1 failed", and (false, true, false) gives 2 failed. Only
        // when every record fails does the batch report "none verified" instead.
        assertEquals("finished, 1 failed", batch(true, false));
        assertEquals("finished, 2 failed", batch(false, true, false));
        assertEquals("none verified", batch(false, false));
    }

    @Test
    public void anOrderTheServerAlreadyHasCountsAsVerified() throws Exception {
        BackendStandIn backend = Host.backend();
        OrderUploader uploader = new OrderUploader(RuntimeEnvironment.getApplication());
        List<String> answers = new ArrayList<>();
        OrderUploader.VerifyCallback callback = new OrderUploader.VerifyCallback() {
            @Override
            public void onSuccess(PurchaseRecord record) {
                answers.add("ok");
            }

            @Override
            public void onFailure(PurchaseRecord record, int code, Exception ex) {
                answers.add("failed " + code);
            }
        };
        // The same order is sent twice. The backend records the first and answers the second with
        // its "order exists" error, yet the assert below expects onSuccess for both.
        uploader.verifyPurchase(2, record("GPA.7"), callback);
        uploader.verifyPurchase(2, record("GPA.7"), callback);
        // The answers come back through callbacks, so the test waits until both have arrived
        // before checking them.
        Host.runUntil(() -> answers.size() == 2);
        assertEquals(Arrays.asList("ok", "ok"), answers);
        // The order is recorded under its purchase token, which record() builds as "token-" plus
        // the order id.
        assertTrue(backend.orders.containsKey("token-GPA.7"));
    }

    @Test
    public void aSkuIsPricedAndTypedFromTheConfig() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigModel config = new ConfigModel();
        // This price has no number in it. The asserts below expect checkData to leave the month
        // SKU at 0 while the week SKU keeps 12.99.
        config.vMonthPrice = "$";
        config.checkData(context);
        assertEquals(12.99f, config.getPriceOfSku(context, "com.gallarex.mitefen.vip"), 0.001f);
        assertEquals("week", config.getTypeOfSku(context, "com.gallarex.mitefen.vip"));
        assertEquals(0f, config.getPriceOfSku(context, "com.gallarex.mitefen.vipmonth"), 0f);
        assertEquals("year", config.getTypeOfSku(context, "com.gallarex.mitefen.vipyear"));
        assertEquals(12.99f, config.getPriceOfSku(context, "other"), 0.001f);
        // An unknown SKU gets the string "null" as its type, not a null reference, and the same
        // 12.99 price as the week SKU.
        assertEquals("null", config.getTypeOfSku(context, "other"));
    }
}
