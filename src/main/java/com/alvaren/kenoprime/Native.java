/*
 * Exposes static helpers that the game's native layer calls to read device, locale, storage and
 * memory details, share text, schedule and cancel local alarms, manage an install identifier and
 * read or write preferences. Calls that need a context take the foreground activity from
 * AppActivity.getCurrentActivity(). Most string getters turn null results or caught failures into
 * empty strings. Identifier and file work goes through Utils: getODID reads, validates and if
 * needed rewrites a signed identifier file, and isFTU checks a marker file. Scheduling and
 * cancelling both build their PendingIntents through getPendingIntent, so the two sides produce
 * matching intents.
 */
package com.alvaren.kenoprime;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.onesignal.OneSignal;

import app.openudid.OpenUdidManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Locale;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.LocalNotificationReceiver;

public class Native {

    public static final String TAG = "zg-kp-native";
    public static final boolean isDebug = false;

    /**
     * Function to write log on console
     */
    public static void consoleLog(String key, String value){

        // A null key or value is skipped rather than passed on to Log.d.
        if(key != null && value != null)  {
            Log.d(key, value);
        }

    }


    /**
     * lets client native know what type of app it is
     */
    public static String systemName(){
        return "Android OS";
    }


    /**
     * system version of client
     */
    public static String systemVersion(){

        // RELEASE is the user-visible version string, for example "13"; null is mapped to "" like
        // the other Build getters here.
        String release = Build.VERSION.RELEASE;

        return (release != null)?release:"";
    }

    /**
     * @return the user's mobile model
     */

    public static String deviceModel() {

        String model = Build.MODEL;

        if(model==null)   model = "";

        return model;
    }

    /**
     * @return the user's mobile device name
     */

    public static String deviceName() {

        String device = Build.DEVICE;

        if(device==null)   device = "";

        return device;
    }

    /**
     * @return brand of the mobile device
     */
    public static String localizedModel() {

        String brand = Build.BRAND;

        if(brand==null)   brand = "";

        return brand;
    }

    /**
     * @return user's  manufacturer
     */
    public static String getManufacturer() {

        String manufacturer = Build.MANUFACTURER;

        if(manufacturer==null)   manufacturer = "";

        return manufacturer;

    }

    /**
     * @return comma separated list of the device's supported ABIs
     */
    public static String getMachineName() {

        // SUPPORTED_ABIS is ordered by preference, so the primary ABI comes first, e.g.
        // "arm64-v8a,armeabi-v7a,armeabi".
        String machineName =  TextUtils.join(",", Build.SUPPORTED_ABIS);

        if(machineName==null)   machineName = "";

        return machineName;

    }

    /**
     * @return user's  system local
     */
    public static String getSystemLocale() {

        // getDisplayLanguage gives the language name in the default locale, e.g. "English", while
        // getCurrentLocale returns the code "en".
        String locale =  Locale.getDefault().getDisplayLanguage();

        if(locale==null)   locale = "";

        return locale;

    }

    /**
     * @return language of the current activity's configuration
     */
    public static String getCurrentLocale() {

        // Reads the language code (e.g. "en") from the current activity's resource configuration
        // rather than from Locale.getDefault().
        String language = AppActivity.getCurrentActivity().getResources().getConfiguration().locale.getLanguage();

        if(language==null)   language = "";

        return language;

    }

    /**
     * @return mobile devices  country name
     */
    public static String getCountryName() {

        // Gives the country's display name, e.g. "United States", where getCountryCode returns
        // "US"; a locale with no country gives "".
        String country =  Locale.getDefault().getDisplayCountry();

        if(country==null)   country = "";

        return country;

    }


    /**
     * @return mobile devices country code/alpha 2
     */
    public static String getCountryCode() {

        String code =  Locale.getDefault().getCountry();

        if(code==null)   code = "";

        return code;

    }


    /**
     * @return app current version
     */
    public static String getAppVersion() {

        // The package name is fixed in the call below; NameNotFoundException gives "", and
        // versionName is returned as the PackageInfo holds it.
        PackageManager manager = AppActivity.getCurrentActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    "com.alvaren.kenoprime", 0);
        } catch (NameNotFoundException e) {
            return "";
        }

        return info.versionName;
    }


    /**
     * @return cache directory path, or files directory path when no cache directory exists
     */
    public static String getCacheDirectoryPath() {

        File dir = AppActivity.getCurrentActivity().getCacheDir();

        // The files directory is used only when getCacheDir returns null.
        if(dir == null)   dir = AppActivity.getCurrentActivity().getFilesDir();

        String path = dir.getAbsolutePath();

        if(path == null)   path = "";

        return path;
    }


    /**
     * @return Total RAM size
     */
    public static String getTotalRAMSize() {

        String totalMemorySize = null;
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) AppActivity.getCurrentActivity().getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            // totalMem is in bytes and becomes a decimal string, so a 4 GiB device yields
            // "4294967296"; any exception on the way yields "".
            long totalBytes = mi.totalMem;
            totalMemorySize = "" + totalBytes;

        }catch (Exception e){
            return "";
        }

        if(totalMemorySize == null)   totalMemorySize = "";

        return totalMemorySize;
    }

    /**
     * @return Available RAM size
     */
    public static String getAvailableRAMSize() {

        String availableMemory = null;
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) AppActivity.getCurrentActivity().getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            // availMem is a snapshot taken at this call and changes from call to call.
            long availableBytes = mi.availMem;
             availableMemory = "" + availableBytes;

        }catch (Exception e){
            return "";
        }

        if(availableMemory == null)   availableMemory = "";

        return availableMemory;
    }

    /**
     * @return Total Internal Memory
     */
    @SuppressWarnings("deprecation")
    public static String getTotalInternalMemorySize() {

        String memoryValue = null;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            // Size of the /data partition in bytes as blocks × block size, e.g. 1,000,000 blocks
            // of 4096 bytes gives "4096000000"; the product is computed in long.
            memoryValue =""+totalBlocks * blockSize;
        }catch (Exception e){
            return "";
        }

        if(memoryValue == null)   memoryValue = "";

        return memoryValue;
    }


    /**
     * @return Available Internal Memory
     */
    @SuppressWarnings("deprecation")
    public static String getAvailableInternalMemorySize() {

        String memoryValue = null;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            // getAvailableBlocksLong counts only the blocks open to applications, so this can be
            // less than the free total.
            long availableBlocks = stat.getAvailableBlocksLong();
             memoryValue =""+availableBlocks * blockSize;

        }catch (Exception e){
            return "";
        }

        if(memoryValue == null)   memoryValue = "";

        return memoryValue;
    }

    /**
     * @return Total External Memory size
     */
    @SuppressWarnings("deprecation")
    public static String getTotalExternalMemorySize() {

        String memoryValue = null;
        try {
            // When external storage is not mounted, memoryValue stays null and the check below
            // turns it into "".
            if (Utils.externalMemoryAvailable()) {

                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());


                long blockSize = stat.getBlockSizeLong();
                long totalBlocks = stat.getBlockCountLong();
                 memoryValue =""+totalBlocks * blockSize;

            }
        }catch (Exception e){
            return "";
        }
        if(memoryValue == null)   memoryValue = "";

        return memoryValue;


    }

    /**
     * @return Total External Memory Available
     */
        @SuppressWarnings("deprecation")
    public static String getAvailableExternalMemorySize() {

        String memoryValue = null;
        try {
            // Same mounted check as getTotalExternalMemorySize: "" when unmounted or when StatFs
            // fails.
            if (Utils.externalMemoryAvailable()) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSizeLong();
                long availableBlocks = stat.getAvailableBlocksLong();

                memoryValue = ""+availableBlocks * blockSize;

            }

        }catch (Exception e){
            return "";
        }

        if(memoryValue == null) memoryValue = "";

        return memoryValue;
    }

    /**
     * @return whether the screen is smaller than the large size class
     */
    public static boolean isPhone () {

       // Masks the size class out of screenLayout; small, normal and undefined sizes count as a
       // phone, large and xlarge do not.
       return (AppActivity.getCurrentActivity().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE;

     }


    /**
     * Sends the link, a newline and the header as plain text through the system chooser.
     */
    public static void shareDefault(String link, String headerText) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        String extra_text = link + "\n" + headerText;

        shareIntent.putExtra(Intent.EXTRA_TEXT,extra_text);

        AppActivity.getCurrentActivity().startActivity(Intent.createChooser(shareIntent, "Share \"Keno Prime\""));

    }

    public static void showLocalNotification(String msgText, String delayInSeconds, String msgId) {


        // Both msgId and delayInSeconds must be decimal integers; a NumberFormatException reaches
        // the caller and nothing is scheduled.
        int identifier =  Integer.parseInt(msgId);

        // msgId serves as both the request code and the notification_id extra, so scheduling an id
        // again replaces the earlier alarm for that id.
        PendingIntent pendingIntent = getPendingIntent(msgText, identifier);


        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());
        // The trigger is now plus the delay, so "60" fires about a minute later in wall-clock
        // time, and RTC_WAKEUP wakes the device for it.
        calendar.add(Calendar.SECOND, Integer.parseInt(delayInSeconds));

        AlarmManager am = (AlarmManager) AppActivity.getCurrentActivity().getSystemService(Context.ALARM_SERVICE);

        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    public static void cancelLocalNotification(String identifier) {

            // Cancels every alarm whose request code is one of the 19 values 1000 through 1018
            // built from i + 1000; ids outside that range stay scheduled.
            for(int i = 0; i < 19; i++) {


            // A null message still matches the scheduled PendingIntent because matching compares
            // the request code and target component, not the extras.
            PendingIntent pendingIntent = getPendingIntent(null, i + 1000);

            // cancel already scheduled reminders
            AlarmManager am = (AlarmManager) AppActivity.getCurrentActivity().getSystemService(Context.ALARM_SERVICE);
            am.cancel(pendingIntent);
        }


    }


    /**
     * The intent targets LocalNotificationReceiver, and FLAG_UPDATE_CURRENT overwrites the extras
     * of an existing PendingIntent that has the same request code.
     */
    private static PendingIntent getPendingIntent(String msgText, int identifier) {

        // Define the Intent which will be triggered, in our case we will call our BroadcastReceiver
        Intent intent = new Intent(AppActivity.getCurrentActivity(), LocalNotificationReceiver.class);

        // Put extra information in the Intent
        intent.putExtra("notification_id", identifier);
        intent.putExtra("message",msgText);

        return PendingIntent.getBroadcast(AppActivity.getCurrentActivity(), identifier, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The separator is a regular expression passed to String.split, so "." or "|" must be escaped,
     * and trailing empty pieces are dropped: "a,b,," with "," gives ["a","b"]. Null input gives an
     * empty array.
     */
    public static String[] split(final String text, String seperator) {
        String[] result = new String[0];

        if (text != null && seperator != null) {
            result = text.split(seperator);
        }

        return result;
    }

    /**
     * Replaces every literal occurrence; if any argument is null the result is "" rather than the
     * original text.
     */
    public static String replaceString(String text, String from, String to) {

        String result = "";

        if (text != null && from != null && to != null) {
            result = text.replace(from, to);
        }

        return result;
    }


    /**
     * The stored signature has the form "<SHA1 of id>-<id>". A signature that passes validateODID
     * supplies the id; otherwise a new id from OpenUdidManager is signed and written back.
     */
    public static String getODID(){

        String udid= "";
        try {

            /* if udid not valid get new one */
            String signature = Utils.readFromFile(Utils.ODID_STRING_PATH,AppActivity.getCurrentActivity());
            if (Utils.validateODID(signature, AppActivity.getCurrentActivity())) {
                // The second dash-separated token is the id itself.
                udid = signature.split("-")[1];
            }
            // Anything but a 40-character id, including the "" left when validation fails,
            // triggers regeneration.
            if (udid == null || udid.trim().length() != 40) {
                OpenUdidManager.init(AppActivity.getCurrentActivity());
                udid = OpenUdidManager.getOpenUdid();
                // SHA1 returns 40 lowercase hex characters, which gives the new signature the
                // hash-dash-id shape that validateODID splits.
                signature = Utils.SHA1(udid) + "-" + udid;
                Utils.writeToFile(signature, AppActivity.getCurrentActivity(), Utils.ODID_STRING_PATH);
            }
        }
        catch (Exception e){
            // Any failure returns "", and the file keeps whatever was last written.
            return  "";
        }

            return udid;
    }



    /**
     * Returns "" when limited ad tracking is on, or when the lookup throws for any reason,
     * including a call on the main thread, which the Play services client rejects.
     */
    public static String getIDFA() {

        String id = "";

        try {

            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppActivity.getCurrentActivity());

            if (idInfo.isLimitAdTrackingEnabled()) {

            } else {

                id = idInfo.getId();

            }

        } catch (Exception ignored) {

        }

        return id;
    }


    public static String getStringFromPref(String key){

        String value = "";

        try {
            // The preference file "alvaren" is shared with setStringIntoSharedPref. A missing
            // key reads as "".
            SharedPreferences preferences = AppActivity.getCurrentActivity().getSharedPreferences(AppConstants.PREF_ID, Context.MODE_PRIVATE);

            value = preferences.getString(key, "");

        }
        catch(Exception e){
            return "";
        }


        if(value == null) value = "";

        return value;

    }

    /**
     * apply() writes to disk asynchronously, but the in-memory value is visible to
     * getStringFromPref at once.
     */
    public static void setStringIntoSharedPref(String key,String value){

        SharedPreferences preferences = AppActivity.getCurrentActivity().getSharedPreferences(AppConstants.PREF_ID, Context.MODE_PRIVATE);

        preferences.edit().putString(key, value).apply();
    }



    /**
     * Returns the name of the first com.google account, or null when none is visible; unlike the
     * other getters it is not converted to "". The contains check holds for every account that
     * this type filter returns.
     */
    public  static String getMainGoogleAccount(){

        String gid = null;
        AccountManager manager = AccountManager.get(AppActivity.getCurrentActivity());

        Account[] accounts = manager.getAccountsByType("com.google");
        for (Account account : accounts) {
            if (account.type.contains("google")) {
                gid = account.name;
                break;
            }
        }

        return  gid ;
    }

    /**
     * Only triggers OneSignal's push-permission prompt; the identifier argument plays no part.
     */
    public static void takeNotificationPermission(String identifier){

        OneSignal.promptForPushNotifications();

    }

    /**
     * From API 24 it asks NotificationManager whether the app's notifications are on; older
     * versions report true, and an exception leaves false.
     */
    public static boolean allowNotificationPermission(){

        boolean result = false;

        try {

            NotificationManager notificationManager = (NotificationManager) AppActivity.getCurrentActivity().getSystemService(Context.NOTIFICATION_SERVICE);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                result = notificationManager.areNotificationsEnabled();
            }
            else{
                result = true;

            }
        }
        catch(Exception e){

        }

        return result;

    }

    // get FTU
    public static boolean isFTU(){

        String value = "";
        boolean result = false;

        try{

            // readFromFile returns "" for a missing file, so the result is true only after
            // non-blank content has been written to "ftu".
            value = Utils.readFromFile("ftu", AppActivity.getCurrentActivity());

            if(value != null && value.trim().length() != 0)
                result = true;

        }
        catch(Exception e){

            result = false;

        }
        return result;
    }

    /**
     * Uses form encoding in UTF-8: "a b&c" becomes "a+b%26c"; null gives "".
     */
    public static String urlEncode(String link) {
        try {

            if (link == null) {
                return "";
            }
            return URLEncoder.encode(link, "utf-8");
        }
        catch (UnsupportedEncodingException ex){
            return  "";
        }
    }


}
