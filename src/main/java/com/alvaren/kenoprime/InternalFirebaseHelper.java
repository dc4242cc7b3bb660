/*
 * Records analytics events through Firebase Analytics. The singleton's init gets the
 * FirebaseAnalytics instance from AppActivity.getCurrentActivity(), so the first sharedInstance
 * call must happen while an activity is current. Each logging method fills a Bundle and passes it
 * to logEvent: custom events, screen views, and purchases with one item.
 */
package com.alvaren.kenoprime;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.cpp.AppActivity;

public class InternalFirebaseHelper {
  /// TAG
  public static final String TAG= "InternalFirebaseHelper";

  /// Instance
  private static InternalFirebaseHelper _instance = null;

  /// Analytics
  private FirebaseAnalytics mFirebaseAnalytics = null;

  /**
   * Private contructor for singleton
   */
  private InternalFirebaseHelper()
  {   
  }
  
  /**
   * Returns an instance for singleton
   * @return InternalFirebaseHelper An instance of this class
   */
  public static InternalFirebaseHelper sharedInstance()
  {
    if (_instance == null) {
      _instance = new InternalFirebaseHelper();
      _instance.init();
    }
    return _instance;
  }
  public void init()
  {
    Native.consoleLog(TAG, "init");
    // Obtain the FirebaseAnalytics instance.
    mFirebaseAnalytics= FirebaseAnalytics.getInstance(AppActivity.getCurrentActivity());
  }

  /**
   * The caller's name is used as the event name; the action and label go under the custom keys
   * "event_action" and "event_label", and value goes under the standard VALUE parameter.
   */
  public void logEventWithName(String name,String event_action,String event_label,int value)
  {
    Native.consoleLog(TAG, "logEventWithName");
    Bundle bundle = new Bundle();
    bundle.putString("event_label", event_label);
    bundle.putString("event_action", event_action);

    bundle.putInt(FirebaseAnalytics.Param.VALUE, value);
    mFirebaseAnalytics.logEvent(name, bundle);
  }
  public void logScreen(String screen)
  {
    Native.consoleLog(TAG, "logScreen");
    Bundle bundle = new Bundle();
    // The same string fills both the screen class and the screen name.
    bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screen);
    bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen);
    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
  }
  /**
   * A purchase is logged as exactly one item with quantity 1 and a fixed brand and affiliation, so
   * price serves as both the item price and the order total.
   */
  public void purchaseCompletedEvent(String transactionId,float price,String itemId,String itemName,String currency)
  {
    Native.consoleLog(TAG, "purchaseCompletedEvent");
    Bundle itemBundle = new Bundle();
    itemBundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
    itemBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
    itemBundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, "Google");
    // The float is widened to double, so 0.99f is stored as about 0.9900000095, not exactly 0.99.
    itemBundle.putDouble(FirebaseAnalytics.Param.PRICE,price);
    itemBundle.putLong(FirebaseAnalytics.Param.QUANTITY, 1);

    Bundle purchase = new Bundle();
    purchase.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
    purchase.putString(FirebaseAnalytics.Param.AFFILIATION, "Google Store");
    purchase.putString(FirebaseAnalytics.Param.CURRENCY, currency);
    purchase.putDouble(FirebaseAnalytics.Param.VALUE,price);
    // The item bundle is placed in a one-element Parcelable array under ITEMS.
    purchase.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Parcelable[]{itemBundle});
    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, purchase);
  }
}
