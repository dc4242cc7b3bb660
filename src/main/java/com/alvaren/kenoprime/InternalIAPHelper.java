/*
 * Bridges a native game layer to an in-app billing client, reporting each outcome through the
 * native methods declared at the end. init builds the client with purchasesUpdatedListener,
 * addProduct queues ids, and connectStore connects and then requests details for the queued ids.
 * purchase launches a flow for one fetched detail, and the client's updates come back through
 * handlePurchases, which caches the purchases that acknowledge later searches. restorePurchases
 * sends history records through handlePurchasesHistory to onRestored. Every native callback is
 * posted to the current activity's UI thread, and init must run before any other instance method
 * because it creates the client and productList.
 */
package com.alvaren.kenoprime;

import android.graphics.Color;
import android.view.WindowManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;

import f1.b_2;
import f1.c_2;
import f1.g_2;
import f1.h_2;
import f1.j_2;
import f1.k_2;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;

/**
 * Singleton: each posted Runnable reaches the native side through sharedInstance(), so all
 * callbacks land on the one instance that holds the client and the cached lists.
 */
public class InternalIAPHelper {
    public static final String TAG = "InternalIAPHelper";

    /**
     * Created on the first sharedInstance() call and kept for the life of the process.
     */
    private static InternalIAPHelper _instance = null;

    // payment criteria
    private a_2 billingClient = null;
    /**
     * Ids queued by addProduct, each typed "inapp". The list is created by init and emptied by
     * clearProducts, and it is what connectStore sends in its details request once setup succeeds.
     */
    private ArrayList<f_2.b_2> productList = null;
    /**
     * Stays null until the first details response arrives, and each response then replaces it as a
     * whole. purchase, handlePurchases and handlePurchasesHistory all look up entries by comparing
     * b() to an id without regard to case.
     */
    private ArrayList<e_2> productDetailList = null;
    /**
     * Snapshot of the purchases in the latest update that carried a list. acknowledge searches
     * only this snapshot, so a purchase from an earlier update can no longer be matched.
     */
    private ArrayList<Purchase> purchaseList = null;

    /**
     * Registered with the client in init, so every purchase update the client delivers goes to
     * handlePurchases.
     */
    private j_2 purchasesUpdatedListener = new j_2() {
        @Override
        public void onPurchasesUpdated(d_2 billingResult, List<Purchase> purchases) {
            handlePurchases(billingResult, purchases);
        }
    };

    private InternalIAPHelper() {
    }

    public static InternalIAPHelper sharedInstance() {
        if (_instance == null) {
            _instance = new InternalIAPHelper();
        }

        return _instance;
    }

    /**
     * Makes two passes over the update. The first pass records the first id found in any purchase
     * as errorPid. The second pass reports the first purchase in state 1 through onSuccess, or
     * sends onPending or onFailure for purchases in state 2 or 0. A rejected result code, or a
     * null list, sends onCanceled instead.
     */
    private void handlePurchases(d_2 billingResult, List<Purchase> purchases) {

        Native.consoleLog(TAG, "handlePurchases");

        // A one-element array lets the Runnables below read a value assigned after they are
        // declared. Example: purchases [null, P] where P.c() is ["coins100"] gives errorPid
        // "coins100"; a null list leaves it "".
        final String[] errorPid = {""};
        if(purchases != null) {
            Native.consoleLog(TAG, "handlePurchases-purchases!=null");
            // Copied before any check of the result code, so even a canceled update replaces the
            // snapshot that acknowledge searches.
            this.purchaseList = new ArrayList<Purchase>(purchases);
            for(final Purchase purchase : purchases) {
                if(purchase!=null) {
                    Native.consoleLog(TAG, "handlePurchases-purchases-"+purchase.a());
                    List<String> skuList = purchase.c();
                    if(skuList!=null && skuList.size()>0)
                    {
                        errorPid[0] = skuList.get(0);
                        break;
                    }
                }
            }
        }


        Native.consoleLog(TAG, billingResult.toString());
        // 0 = OK, 7 = item already owned
        if ((billingResult.a() == 0
                || billingResult.a() == 7)
                && purchases != null) {
            // The return below stops this loop at the first purchase in state 1 that has a
            // non-null id. Any pending or state-0 purchase listed after it in the same update
            // sends no callback.
            for (final Purchase purchase : purchases) {
                // purchase state 1 = purchased
                if(purchase!=null && purchase.d()== 1)
                {
                    List<String> skuList = purchase.c();
                    if(skuList!=null && skuList.size()>0)
                    {
                        final String pid = skuList.get(0);
                        if(pid!=null) {
                            final e_2[] productDetail = {null};
                            // Linear search. If no detail matches pid, productDetail[0] stays null
                            // and the defaults in the arrays below are reported.
                            for (final e_2 productDetails : this.productDetailList ) {
                                if(productDetails.b().equalsIgnoreCase(pid))
                                {
                                    productDetail[0] = productDetails;
                                    break;
                                }
                            }
                            final String token = purchase.e();
                            // Defaults sent when no detail matched: price 0 and empty strings for
                            // the title and currency code.
                            final float[] signalStrength = new float[1];
                            final String[] productName = {""};
                            final String[] currencyCode = {""};

                            if(productDetail[0]!=null) {
                                productName[0] = productDetail[0].d();
                                currencyCode[0] = productDetail[0].a().b();
                                // The raw amount is divided by 1000000f, so 1990000 becomes 1.99f.
                                // This value is passed as the price argument of onSuccess.
                                signalStrength[0] = productDetail[0].a().a()/1000000f;
                            }

                            Native.consoleLog(TAG, "originalJson:"+purchase.b());
                            AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    // Maps the purchase's b() to data, f() to signature and a() to
                                    // txnId. The native side later passes that txnId back to
                                    // acknowledge.
                                    sharedInstance().onSuccess(pid, purchase.b(), purchase.f(), purchase.a(), productName[0], signalStrength[0], currencyCode[0]);
                                }
                            });
                            return;
                        }
                    }
                }
                // purchase state 2 = pending
                else if(purchase!=null && purchase.d()== 2)
                {
                    AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // Sends errorPid, which is the first id across the whole update and
                            // may belong to another purchase than this pending one. The same holds
                            // for onFailure below.
                            sharedInstance().onPending(errorPid[0]);
                        }
                    });
                }
                // purchase state 0 = unspecified
                else if(purchase!=null && purchase.d()== 0)
                {
                    AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            sharedInstance().onFailure(errorPid[0], "Unknown Error");
                        }
                    });
                }
            }
        }
        else
        {
            // Reached for any code other than 0 or 7, and also for a null list whatever the code;
            // errorPid is then "" when the list was null.
            AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                public void run() {
                    sharedInstance().onCanceled(errorPid[0]);
                }
            });
        }
    }

    /**
     * Only code 0 with a non-null list is handled, and other codes send no callback at all. Each
     * record with a non-null first id sends onRestored(pid, a(), d()); the details lookup and the
     * values read from it do not change what is sent.
     */
    private void handlePurchasesHistory(d_2 billingResult, List<PurchaseHistoryRecord> purchases) {
        Native.consoleLog(TAG, "handlePurchases");

        Native.consoleLog(TAG, billingResult.toString());

        if (billingResult.a() == 0
                    && purchases != null) {
            for (final PurchaseHistoryRecord purchase : purchases) {
                    List<String> skuList = purchase.b();
                    if(skuList!=null && skuList.size()>0)
                    {
                        final String pid = skuList.get(0);
                        if(pid!=null)
                        {
                            final e_2[] productDetail = {null};
                            for (final e_2 productDetails : this.productDetailList ) {
                                if(productDetails.b().equalsIgnoreCase(pid))
                                {
                                    productDetail[0] = productDetails;
                                    break;
                                }
                            }
                            final String token = purchase.c();


                            if(productDetail[0]!=null) {
                                final String productName = productDetail[0].d();
                                final String currencyCode = productDetail[0].a().b();
                                final float signalStrength = productDetail[0].a().a()/1000000f;
                            }
                            Native.consoleLog(TAG, "originalJson:"+purchase.a());
                            AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    sharedInstance().onRestored(pid, purchase.a(), purchase.d());
                                }
                            });
                        }
                    }
                }
        }
    }

    /**
     * Must run before addProduct, clearProducts and connectStore. Calling it again builds a new
     * client and a new empty productList, which drops the ids queued so far.
     */
    public void init() {
        Native.consoleLog(TAG, "init");
        this.productList = new ArrayList<f_2.b_2>();

        this.billingClient = a_2.d(AppActivity.getCurrentActivity())
                .c(purchasesUpdatedListener)
                .b()
                .a();
    }

    /**
     * Asynchronous: both callback methods run later, not inside this call.
     */
    public void connectStore() {
        Native.consoleLog(TAG, "connectStore");
        this.billingClient.g(new c_2() {
            @Override
            public void onBillingSetupFinished(d_2 billingResult) {
                Native.consoleLog(TAG, "onBillingSetupFinished:" + billingResult.toString());
                // Only code 0 leads on. Any other setup result is logged and nothing reaches the
                // native side, not even onInitialized(false).
                if (billingResult.a() ==  0) {
                    AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            sharedInstance().onInitialized(true);
                        }
                    });

                    // Built from productList as it stands when setup finishes, so ids added with
                    // addProduct after that point are not requested until the next successful
                    // connection.
                    f_2 params = f_2.a()
                            .b(productList)
                            .a();

                    billingClient.e(params, new g_2() {
                        public void onProductDetailsResponse(d_2 billingResult, List<e_2> productDetails) {
                            Native.consoleLog(TAG, "onProductDetailsResponse:" + billingResult.toString());
                            // Replaced even when the response is empty. In that case purchase then
                            // reports "Product not found" rather than "Product list empty",
                            // because the list is no longer null.
                            productDetailList = new ArrayList<e_2>(productDetails);
                            if(productDetails.size()>0) {
                                Native.consoleLog(TAG, "onProductRequestSuccess:" + productDetails.size());
                                AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        sharedInstance().onProductRequestSuccess();
                                    }
                                });
                            }
                            else {
                                Native.consoleLog(TAG, "onProductRequestFailure:");
                                AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        sharedInstance().onProductRequestFailure("error");
                                    }
                                });
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Reports false to the native side and then reconnects. A successful reconnect
                // sends onInitialized(true) again and repeats the details request.
                AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        sharedInstance().onInitialized(false);
                    }
                });
                connectStore();
            }
        });
    }

    /**
     * productList must already exist, which means init has run. The other two lists are emptied
     * rather than set to null, so a later purchase reports "Product not found" and acknowledge
     * matches nothing.
     */
    public void clearProducts() {
        Native.consoleLog(TAG, "clearProducts->");
        this.productList.clear();
        if(this.productDetailList!=null)
            this.productDetailList.clear();
        if(this.purchaseList!=null)
            this.purchaseList.clear();
    }

    /**
     * Adds one "inapp" entry per call with no duplicate check, so calling addProduct("gems") twice
     * queues "gems" twice.
     */
    public void addProduct(final String pid) {
        Native.consoleLog(TAG, "addProduct->"+pid);
        this.productList.add(f_2.b_2.a()
                .b(pid)
                .c("inapp")
                .a());
    }

    /**
     * Needs a details response first: with no response yet it reports "Product list empty". It
     * launches a flow only for a detail whose b() equals pid without regard to case; otherwise it
     * reports "Product not found".
     */
    public void purchase(final String pid) {
        Native.consoleLog(TAG, "purchase->"+pid);
        if(this.productDetailList==null) {
            Native.consoleLog(TAG, "this.productDetailList->null");
            AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                public void run() {
                    sharedInstance().onFailure(pid, "Product list empty");
                }
            });

            return;
        }

        for (final e_2 productDetails : this.productDetailList ) {
            if(productDetails.b().equalsIgnoreCase(pid)) {

                // Wraps the single matched detail; the flow below is built from a one-element list
                // containing it.
                com.android.billingclient.api.c_2.b_2 productDetailsParamsList =
                        com.android.billingclient.api.c_2.b_2.a()
                                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                .b(productDetails)
                                .a();

                ArrayList<com.android.billingclient.api.c_2.b_2> productDetailsParamsListList = new ArrayList<com.android.billingclient.api.c_2.b_2>();
                productDetailsParamsListList.add(productDetailsParamsList);

                final com.android.billingclient.api.c_2 billingFlowParams = com.android.billingclient.api.c_2.a()
                        .b(productDetailsParamsListList)
                        .a();

                // The window changes and the launch both run on the UI thread. The launch result
                // is not examined here; the purchase outcome arrives later in handlePurchases.
                AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        AppActivity.getCurrentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        AppActivity.getCurrentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        AppActivity.getCurrentActivity().getWindow().setNavigationBarColor(Color.BLACK);
                        AppActivity.getCurrentActivity().getWindow().setStatusBarColor(Color.BLACK);
                        billingClient.c(AppActivity.getCurrentActivity(), billingFlowParams);

                    }
                });

                return;
            }
        }

        // Reached only when the loop found no matching detail.
        AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                sharedInstance().onFailure( pid, "Product not found");
            }
        });
    }

    /**
     * Matches transactionId, without regard to case, against a() of each cached purchase; that is
     * the value sent as txnId in onSuccess. For the first match it issues both a consume and, when
     * g() is false, an acknowledge, each using e(), and then returns. With no match or no cache it
     * does nothing and sends no callback.
     */
    public void acknowledge(final String transactionId) {
        Native.consoleLog(TAG, "acknowledge->"+transactionId);
        if(this.purchaseList!=null) {
            Native.consoleLog(TAG, "this.purchaseList!=null->" );
            for (final Purchase purchase : this.purchaseList) {
                Native.consoleLog(TAG, "purchase.orderId:"+purchase.a());
                if (purchase.a().equalsIgnoreCase(transactionId)) {
                    Native.consoleLog(TAG, "purchase.getOrderId().equalsIgnoreCase(transactionId)");
                    f1.d_2 consumeParams =
                            f1.d_2.b()
                                    .b(purchase.e())
                                    .a();

                    f1.e_2 consumeListener = new f1.e_2() {
                        @Override
                        public void onConsumeResponse(@androidx.annotation.NonNull d_2 billingResult, @androidx.annotation.NonNull String outToken) {
                            // Only codes 0 and 6 are logged; any other consume result passes
                            // silently.
                            if (billingResult.a() == 0) {
                                // Handle the success of the consume operation.
                                Native.consoleLog(TAG, "billingResult:"+billingResult.a()+"-BillingClient.BillingResponseCode.OK-onConsumeResponse:" +outToken);
                            }
                            else if (billingResult.a() == 6) {
                                Native.consoleLog(TAG, "billingResult:"+billingResult.a()+"-BillingClient.BillingResponseCode.ERROR-onConsumeResponse:" +outToken);
                            }
                        }
                    };

                    billingClient.b(consumeParams, consumeListener);

                    b_2 acknowledgeListener = new b_2() {
                        @Override
                        public void onAcknowledgePurchaseResponse(d_2 billingResult) {
                            Native.consoleLog(TAG, "onAcknowledgePurchaseResponse:" +billingResult.a());
                        }
                    };

                    if (!purchase.g()) {
                        Native.consoleLog(TAG, "!purchase.isAcknowledged()");
                        f1.a_2 acknowledgePurchaseParams =
                                f1.a_2.b()
                                        .b(purchase.e())
                                        .a();
                        billingClient.a(acknowledgePurchaseParams, acknowledgeListener);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Queries "inapp" history and passes the response, null list included, to
     * handlePurchasesHistory, which sends nothing unless the code is 0.
     */
    public void restorePurchases() {
        Native.consoleLog(TAG, "restorePurchases->");

        k_2 qparams =
                k_2.a()
                        .b("inapp")
                        .a();

        this.billingClient.f(qparams, new h_2() {
            public void onPurchaseHistoryResponse(d_2 billingResult, List<PurchaseHistoryRecord> purchases) {
                Native.consoleLog(TAG, "onPurchaseHistoryResponse->"+(purchases != null ? purchases.size() : 0));
                handlePurchasesHistory(billingResult, purchases);

            }
        });
    }

    // MARK : - NATIVE METHODS
    private native void onInitialized(final boolean success);
    private native void onProductRequestSuccess();
    private native void onProductRequestFailure(final String error);
    private native void onRestored(final String pid, final String data, final String signature);
    /**
     * price receives the amount already divided by 1000000f, or 0 when no detail matched.
     */
    private native void onSuccess(final String pid, final String data, final String signature, final String txnId, final String title, final float price, final String currencyCode);
    private native void onFailure(final String pid, final String error);
    private native void onCanceled(final String pid);
    private native void onPending(final String pid);
}
