/*
 * Drives InternalIAPHelper against the in-process billing store a_2 and checks the exact calls it
 * makes back to native code. Every test starts from a fresh helper and a store whose catalog holds
 * only coins_100 at 1,990,000 price micros in USD. Store answers are posted to the main looper, so
 * idle() must follow each connect, purchase, acknowledge or restore before nativeCalls() is read.
 */
package com.alvaren.kenoprime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class StoreTest extends GameTest {
    private InternalIAPHelper store;

    @Before
    public void openStore() {
        // The helper singleton and a_2's static store both outlive a test, so both are cleared
        // first.
        ReflectionHelpers.setStaticField(InternalIAPHelper.class, "_instance", null);
        a_2.reset();
        a_2.addProduct("coins_100", "100 Coins", 1_990_000L, "USD");
        store = InternalIAPHelper.sharedInstance();
        store.init();
    }

    private void connect(String productId) {
        store.addProduct(productId);
        store.connectStore();
        idle();
    }

    private Purchase buy(int purchaseState) {
        connect("coins_100");
        a_2.setBuyer(purchaseState);
        // Clearing drops the connect reports, leaving only the purchase's own calls.
        nativeCalls().clear();
        store.purchase("coins_100");
        idle();
        // Null when the buyer left it unpaid, since a_2 then records no purchase.
        return a_2.purchases().isEmpty() ? null : a_2.purchases().get(0);
    }

    @Test
    public void connectReportsInitializedThenTheProducts() {
        connect("coins_100");
        assertEquals(List.of(call("onInitialized", true), call("onProductRequestSuccess")), nativeCalls());
    }

    @Test
    public void connectWithNoProductInTheCatalogFailsTheRequest() {
        connect("coins_unknown");
        assertEquals(List.of(call("onInitialized", true), call("onProductRequestFailure", "error")), nativeCalls());
    }

    @Test
    public void lostConnectionIsReportedAndConnectsAgain() {
        connect("coins_100");
        nativeCalls().clear();
        a_2.disconnect();
        idle();
        // A lost connection reports onInitialized false, then the helper reconnects and requests
        // products again.
        assertEquals(List.of(call("onInitialized", false), call("onInitialized", true), call("onProductRequestSuccess")), nativeCalls());
    }

    @Test
    public void purchaseBeforeAnyProductAnswerFindsNoList() {
        // No idle: without a product answer the failure is recorded before purchase returns.
        store.purchase("coins_100");
        assertEquals(List.of(call("onFailure", "coins_100", "Product list empty")), nativeCalls());
    }

    @Test
    public void purchaseOfAnUnknownProductIsNotFound() {
        connect("coins_100");
        nativeCalls().clear();
        store.purchase("gems_5");
        assertEquals(List.of(call("onFailure", "gems_5", "Product not found")), nativeCalls());
    }

    @Test
    public void unpaidPurchaseIsCanceled() {
        assertEquals(null, buy(-1));
        assertEquals(List.of(call("onCanceled", "")), nativeCalls());
    }

    @Test
    public void paidPurchaseSucceedsWithTheProductsTitlePriceAndCurrency() {
        Purchase purchase = buy(1);
        // Price is micros over a million, 1,990,000 giving 1.99; before title and currency come
        // the purchase's JSON, signature and order id.
        assertEquals(List.of(call("onSuccess", "coins_100", purchase.b(), purchase.f(), purchase.a(), "100 Coins", 1.99f, "USD")), nativeCalls());
    }

    @Test
    public void pendingPaymentIsReportedPending() {
        buy(2);
        assertEquals(List.of(call("onPending", "coins_100")), nativeCalls());
    }

    @Test
    public void acknowledgeConsumesAndAcknowledgesTheOrderOnly() {
        Purchase purchase = buy(1);
        // The helper gets an order id while a_2 finds purchases only by token; an unknown order
        // must touch nothing.
        store.acknowledge("GPA.unknown");
        idle();
        assertFalse(purchase.isConsumed() || purchase.g());

        store.acknowledge(purchase.a());
        idle();
        assertTrue(purchase.isConsumed());
        assertTrue(purchase.g());
    }

    @Test
    public void restoreReportsEachBoughtProduct() {
        Purchase purchase = buy(1);
        nativeCalls().clear();
        store.restorePurchases();
        idle();
        assertEquals(List.of(call("onRestored", "coins_100", purchase.b(), purchase.f())), nativeCalls());
    }

    @Test
    public void clearedProductsAreNotFound() {
        connect("coins_100");
        store.clearProducts();
        nativeCalls().clear();
        store.purchase("coins_100");
        assertEquals(List.of(call("onFailure", "coins_100", "Product not found")), nativeCalls());
    }
}
