/*
 * Wraps the Unity Ads SDK for a native game layer. init starts SDK initialization with this object
 * as listener and stores a comma-separated list of placements, and completion loads each of them.
 * loadListener adds loaded placements to loadedPlacementIds, which isAdReady reads. showListener
 * removes a placement when its ad starts and requests a reload after the show completes or fails,
 * so a placement cycles through load, show and reload. Failed loads and failed initialization are
 * retried at once, and every event is forwarded to a native method posted on the current
 * activity's UI thread.
 */
package com.alvaren.kenoprime;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

import org.cocos2dx.cpp.AppActivity;

public class InternalUnityHelper implements  IUnityAdsInitializationListener  {
    public static final String TAG = "InternalUnityHelper";

    private static InternalUnityHelper _instance = null;

    /**
     * Passed to both the first initialize call and the retry in onInitializationFailed.
     */
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private boolean testMode = false;
    /**
     * Comma-separated ids, split in onInitializationComplete with no trimming, so "banner, video"
     * yields the ids "banner" and " video".
     */
    private String placementIds = "";
    /**
     * Placements with a loaded ad. An entry is removed when its ad starts showing, and added
     * again when the reload completes.
     */
    private ArrayList<String> loadedPlacementIds = null;

    private InternalUnityHelper() {
        this.loadedPlacementIds = new ArrayList<String>();
    }

    public static InternalUnityHelper sharedInstance() {
        if (_instance == null) {
            _instance = new InternalUnityHelper();
        }

        return _instance;
    }

    /**
     * Starts initialization before storing placementIds; onInitializationComplete later reads the
     * stored string to decide which placements to load.
     */
    public void init(String placementIds) {
        Native.consoleLog(TAG, "init:"+placementIds);
        UnityAds.initialize(AppActivity.getCurrentActivity().getApplicationContext(), unityGameID, testMode, this);
        this.placementIds = new String(placementIds);
    }

    /**
     * Case-insensitive, so isAdReady("Video") is true when "video" is loaded. It is true only
     * between a load completing and that placement's ad starting to show.
     */
    public boolean isAdReady(String placementId) {
        if(this.loadedPlacementIds!=null) {
            for (String id : this.loadedPlacementIds) {
                if (placementId.equalsIgnoreCase(id)) {
                    return true;
                }
            }
        }

        return false;
    }


    //**** IUNITYADSINITIALIZATIONLISTENER ****//
    @Override
    public void onInitializationComplete() {
        Native.consoleLog(TAG, "onInitializationComplete");
        AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                sharedInstance().unityAdsInitialized();
            }
        });
        // "banner,video" gives two load calls. An empty placementIds string splits to [""], so one
        // load is requested with an empty id.
        String[] placements = placementIds.split(",");
        if(placements!=null) {
            for(int i = 0; i<placements.length; ++i) {
                UnityAds.load(placements[i], loadListener);
            }
        }
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String errorMessage) {
        Native.consoleLog(TAG, "onInitializationFailed");
        if(errorMessage==null)
            errorMessage="";

        final String error = String.valueOf(unityAdsInitializationError);
        final String finalErrorMessage = errorMessage;
        AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                sharedInstance().unityAdsInitError(error, finalErrorMessage);
            }
        });
        // Initialization is started again at once with the same id and mode, and every further
        // failure repeats this cycle.
        UnityAds.initialize(AppActivity.getCurrentActivity().getApplicationContext(), unityGameID, testMode, this);
    }

    //**** IUnityAdsLoadListener ****//
    private final IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            // A null id becomes "" so the native call and the list below never receive null.
            if(placementId==null)
                placementId="";
            Native.consoleLog(TAG, "onUnityAdsAdLoaded"+placementId);
            final String finalPlacementId = placementId;
            AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                public void run() {
                    sharedInstance().unityAdsReady(finalPlacementId);
                }
            });

            // Case-insensitive duplicate check: if "video" is already listed, loading "Video" adds
            // nothing. unityAdsReady is still sent on every load.
            for(int i = 0; i<loadedPlacementIds.size(); ++i) {
                if(loadedPlacementIds.get(i).equalsIgnoreCase(placementId))
                    return;
            }

            loadedPlacementIds.add(placementId);
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Native.consoleLog(TAG, "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
            // The load is retried immediately, and a failure of that retry triggers another.
            UnityAds.load(placementId, loadListener);
        }
    };

    //**** IUnityAdsShowListener ****//
    private IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            if(placementId==null)
                placementId="";
            if(message==null)
                message="";

            Native.consoleLog(TAG, "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);

            final String finalPlacementId = placementId;
            final String finalMessage = message;
            AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                public void run() {
                    sharedInstance().unityAdsFailed(finalPlacementId, String.valueOf(error), finalMessage);
                }
            });

            // Requests a reload without touching loadedPlacementIds; when it succeeds, the load
            // listener's duplicate check keeps the id from appearing twice.
            UnityAds.load(placementId, loadListener);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            if(placementId==null)
                placementId="";
            Native.consoleLog(TAG, "onUnityAdsShowStart: " + placementId);
            // The shown ad is used up until the reload after this show completes.
            for(int i = 0; i<loadedPlacementIds.size(); ++i) {
                // Case-insensitive match, so showing "Video" removes a "video" entry and isAdReady
                // then reports false until the reload finishes.
                if(loadedPlacementIds.get(i).equalsIgnoreCase(placementId))
                    loadedPlacementIds.remove(i);
            }
            final String finalPlacementId = placementId;
            AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                public void run() {
                    sharedInstance().unityAdsDidStart(finalPlacementId);
                }
            });
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            if(placementId==null)
                placementId="";
            Native.consoleLog(TAG, "onUnityAdsShowClick: " + placementId);
            final String finalPlacementId = placementId;
            AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                public void run() {
                    sharedInstance().unityAdsDidClick(finalPlacementId);
                }
            });
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            if(placementId==null)
                placementId="";
            Native.consoleLog(TAG, "onUnityAdsShowComplete"+placementId);
            final String finalPlacementId = placementId;
            AppActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // The completion state is sent as its String.valueOf form, so the native side
                    // receives text rather than the enum.
                    sharedInstance().unityAdsDidFinish(finalPlacementId, String.valueOf(state));
                }
            });
            // When this reload completes, the load listener adds the placement back and sends
            // unityAdsReady.
            UnityAds.load(placementId, loadListener);
        }
    };

    //**** NATIVE METHODS ****//
    private native void unityAdsInitialized();
    private native void unityAdsInitError(final String error, final String message);
    private native void unityAdsReady(final String placementId);
    private native void unityAdsFailed(final String placementId, final String error, final String message);
    private native void unityAdsDidStart(final String placementId);
    private native void unityAdsDidClick(final String placementId);
    private native void unityAdsDidFinish(final String placementId, final String state);

    /**
     * Shows without checking isAdReady; every result, failures included, arrives only through
     * showListener.
     */
    public void showAd(final String placementId) {
        UnityAds.show(AppActivity.getCurrentActivity(), placementId, this.showListener);
    }
}
