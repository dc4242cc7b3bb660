/*
 * Bridges Facebook login, session lookups and a Graph "me" request to native code, with results
 * returned through the native onLogin and onAPI methods. A lazily created singleton builds one
 * CallbackManager in init, and loginWithPermissions registers its login callback on that manager.
 * Each session method reads the SDK's current AccessToken and treats it as valid only when it is
 * non-null and not expired. Replies to native code are posted with runOnUiThread on
 * AppActivity.getCurrentActivity(), so an activity must be current whenever a result arrives.
 */
package com.alvaren.kenoprime;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;

public class InternalFacebookHelper {
  /// TAG
  public static final String TAG= "InternalFacebookHelper";

  /// Instance
  private static InternalFacebookHelper _instance = null;

  /// Callback Manager
  private CallbackManager callbackManager = null;
  
  /**
   * Private contructor for singleton
   */
  private InternalFacebookHelper()
  {   
  }
  
  /**
   * Returns an instance for singleton
   * @return InternalFacebookHelper An instance of this class
   */
  public static InternalFacebookHelper sharedInstance()
  {
    // The first call creates the instance and runs init once, so the callback manager exists
    // before any caller can reach it; later calls return that same object.
    if (_instance == null) {
      _instance = new InternalFacebookHelper();
      _instance.init();
    }
    return _instance;
  }
  public void init()
  {
    Native.consoleLog(TAG, "init");
    Native.consoleLog(TAG, "init-" + FacebookSdk.isInitialized());
    // This manager is the one the login callback registers on and the one getCallbackManager
    // returns.
    callbackManager = CallbackManager.Factory.create();
    // The tracker is not kept in a field; it only logs whether the old and new tokens are present
    // and never logs their values.
    new AccessTokenTracker() {
      @Override
      protected void onCurrentAccessTokenChanged(
              AccessToken oldAccessToken,
              AccessToken currentAccessToken) {
        if(oldAccessToken!=null)
        {
          Native.consoleLog(TAG, "onCurrentAccessTokenChanged:" + "oldAccessToken:" + "[hidden]");
        }else
        {
          Native.consoleLog(TAG, "onCurrentAccessTokenChanged:" + "oldAccessToken:" + "null");
        }

        if(currentAccessToken!=null) {
          Native.consoleLog(TAG, "onCurrentAccessTokenChanged:" + "currentAccessToken:" + "[hidden]");
        }else
        {
          Native.consoleLog(TAG, "onCurrentAccessTokenChanged:" + "currentAccessToken:" + "null");
        }
      }
    };
  }

  public CallbackManager getCallbackManager() {
    return callbackManager;
  }

  // Callback
  private native void onLogin(boolean success, String token);
  private native void onAPI(boolean success, String token);

  /**
   * An expired token counts as logged out, but only a missing token is logged.
   */
  public boolean isLoggedIn() {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    if (accessToken == null) {
      Native.consoleLog(TAG, "isLoggedIn " + "accessToken is null");
    }
    return accessToken != null && !accessToken.isExpired();
  }

  public void loginWithPermissions(String permissions)
  {
    // Permissions arrive as one comma-separated string, for example "public_profile,email" becomes
    // a two-element list; parts are not trimmed, so "a, b" yields " b", and a null string throws a
    // NullPointerException at split.
    LoginManager.getInstance().logInWithReadPermissions(AppActivity.getCurrentActivity(), Arrays.asList(permissions.split(",")));
    // Login starts first, then a new callback is registered on the shared manager; every call of
    // this method registers again.
    LoginManager.getInstance().registerCallback(getCallbackManager(),
            new FacebookCallback<LoginResult>() {
              @Override
              public void onSuccess(final LoginResult loginResult)
              {
                Native.consoleLog(TAG, "Facebook User id:" + loginResult.getAccessToken().getUserId());
                Native.consoleLog(TAG, "Facebook access token:" + "[hidden]");
                AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                                                                 @Override
                                                                 public void run() {
                   // On success the second argument passed to onLogin is the Facebook user id, not
                   // the access token.
                   InternalFacebookHelper.sharedInstance().onLogin(true,loginResult.getAccessToken().getUserId());
                                                                 }
                                                               });
              }

              @Override
              public void onCancel() {
                AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                                                                 @Override
                                                                 public void run() {
                   // A cancelled login reports failure with the literal text "Cancelled" in place
                   // of a token.
                   InternalFacebookHelper.sharedInstance().onLogin(false, "Cancelled");
                                                                 }
                                                               });
              }

              @Override
              public void onError(final FacebookException exception) {
                Native.consoleLog(TAG, "Facebook exception:" + exception.getLocalizedMessage());

                AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                                                                 @Override
                                                                 public void run() {
                   // An error reports failure with the exception's localized message in place of a
                   // token.
                   InternalFacebookHelper.sharedInstance().onLogin(false, exception.getLocalizedMessage());
                                                                 }
                                                               });
              }
            });
  }

  public void logout()
  {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    if(accessToken==null)
    {
      Native.consoleLog(TAG,"logout "+"accessToken is null");
    }
    else
    {
      Native.consoleLog(TAG,"logout "+"accessToken :"+"[hidden]");
    }
    // This is the same validity test as isLoggedIn, so logout runs only when an unexpired token
    // exists; otherwise nothing changes.
    boolean isLoggedIn = (accessToken != null && !accessToken.isExpired());
    if(isLoggedIn)
    {
      LoginManager.getInstance().logOut();
    }
  }

  public String getUserId()
  {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    if(accessToken==null)
    {
      Native.consoleLog(TAG,"getUserId "+"accessToken is null");
    }
    // An empty string is returned when there is no valid token, so callers should treat "" as
    // logged out.
    boolean isLoggedIn = (accessToken != null && !accessToken.isExpired());
    if(isLoggedIn)
    {
      Native.consoleLog(TAG,"getUserId"+accessToken.getUserId());
      return accessToken.getUserId();
    }
    return "";
  }

  public String getAccessToken()
  {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    if(accessToken==null)
    {
      Native.consoleLog(TAG,"getAccessToken "+"accessToken is null");
    }
    // As in getUserId, the raw token is returned only for a valid session; the log never shows its
    // value.
    boolean isLoggedIn = (accessToken != null && !accessToken.isExpired());
    if(isLoggedIn)
    {
      Native.consoleLog(TAG,"getAccessToken"+"[hidden]");
      return accessToken.getToken();
    }
    return "";
  }

  public void api(String path, String httpMethod, String parameters)
  {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    if(accessToken==null)
    {
      Native.consoleLog(TAG,"api "+"accessToken is null");
    }
    else
    {
      Native.consoleLog(TAG,"accessToken:"+"[hidden]");
    }
    boolean isLoggedIn = (accessToken != null && !accessToken.isExpired());
    if(isLoggedIn)
    {
      // Only the "me" request is built here; its callback sends the JSON reply to native code.
      GraphRequest request = GraphRequest.newMeRequest(
              accessToken,
              new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(
                  final JSONObject object,
                  GraphResponse response) {
                  Native.consoleLog(TAG, "Facebook onApi:" + object.toString());
                  AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                                                                   @Override
                                                                   public void run() {
                                                                                 InternalFacebookHelper.sharedInstance().onAPI(true, object.toString());
                                                                                 }
                                                                   });
                }
              });
      Bundle requestParameters = new Bundle();
      // The caller's string becomes the "fields" parameter, for example "id,name" asks for those
      // two fields.
      requestParameters.putString("fields", parameters);
      request.setParameters(requestParameters);
      request.executeAsync();

    }
    else
    {
      // Without a valid session no request is made, and native code gets failure with "invalid
      // login" on the UI thread.
      AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                                                       @Override
                                                       public void run() {
                                                                     InternalFacebookHelper.sharedInstance().onAPI(false,"invalid login");
                                                                         }
                                                       });
    }
  }

}
