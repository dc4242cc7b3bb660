/*
 * Provides hashing, formatting and file helpers used by Native. readFromFile and writeToFile both
 * hold AppActivity.sDataLock, so a read never overlaps a rewrite of the same internal file. The
 * identifier file named by ODID_STRING_PATH is written that way by Native.getODID and checked by
 * validateODID against the id that OpenUdidManager keeps in its preferences. The external-storage
 * helpers work in an "Android" folder and log failures instead of throwing. SHA1 and md5 return
 * lowercase hex, and through rethrow they pass any failure on unchecked.
 */
package com.alvaren.kenoprime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import app.openudid.OpenUdidManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.util.StringTokenizer;

import org.cocos2dx.cpp.AppActivity;

@SuppressLint("ParserError")
public class Utils {


    /**
     * Internal file name that Native.getODID passes to readFromFile and writeToFile for the
     * identifier signature.
     */
    public static String ODID_STRING_PATH = "zgkpad";
    public static boolean ENABLE_LOG = true;


    public static String SHA1(String text) {
        try {
            MessageDigest md;
            md = MessageDigest.getInstance("SHA-1");
            byte[] sha1hash;
            // Hashes the ISO-8859-1 bytes of the text; the 20-byte digest becomes 40 hex
            // characters.
            md.update(text.getBytes("iso-8859-1"), 0, text.length());
            sha1hash = md.digest();
            return convertToHex(sha1hash);
        } catch (Throwable th) {
            // rethrow lets checked exceptions from getInstance or getBytes escape without a throws
            // clause.
            throw rethrow(th);
        }

    }

    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte b : data) {
            // Takes the high nibble first; the mask removes the sign extension, so byte 0xAF (-81)
            // gives 0xA → 'a', then the low nibble 0xF → 'f', producing "af".
            int halfbyte = (b >>> 4) & 0x0F;
            int two_halfs = 0;
            // The do-while runs exactly twice per byte, with two_halfs at 0 and then 1.
            do {
                buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
                halfbyte = b & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }


    public static boolean externalMemoryAvailable() {
        // Only MEDIA_MOUNTED counts, so a read-only mount reports false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Divides by 1024 at most twice, truncating: 1,048,575 becomes 1023 and "1,023KB", 5,000,000
     * becomes 4882 and then 4, giving "4MB", and values under 1024 get no suffix, e.g. "512".
     */
    public static String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Inserts a comma every three digits counting from the right.
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    public static void writeToSDFile(String data, String filename) {

        try {
            Environment.getDownloadCacheDirectory();

            if (externalMemoryAvailable()) {

                File dir = new File(Environment.getExternalStorageDirectory(), "Android");
                boolean success = true;

                // mkdirs also returns false when the folder already exists, so the exists check
                // decides whether to go on.
                if (!dir.mkdirs()) {
                    Log.e("ZG-KP", "Directory not created");
                    if(!dir.exists()){
                        success = false;
                    }
                }

                if(success) {
                    File file = new File(dir, filename);
                    // The old file is deleted first so the new data replaces it completely.
                    if (file.exists())
                        file.delete();

                    try (FileOutputStream os = new FileOutputStream(file)) {
                        os.write(data.getBytes());
                        os.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        } catch (Exception e) {
            Log.e("ZG-KP", "File write failed: " + e.toString());
        }

    }


    public static String readFromSDFile(String filename) {

        String data = "";
        try {
            if (externalMemoryAvailable()) {
                boolean success = true;
                File dir = new File(Environment.getExternalStorageDirectory(), "Android");

                if (!dir.mkdirs()) {
                    Log.e("ZG-KP", "Directory not created");
                    if(!dir.exists()){
                        success = false;
                    }
                }

                if(success) {
                    File file = new File(dir, filename);

                    FileInputStream is = null;
                    try {
                        is = new FileInputStream(file);
                        // For a local file available() equals the remaining length, so this buffer
                        // holds the whole file; the bytes are decoded with the default charset.
                        byte[] reader = new byte[is.available()];
                        is.read(reader);
                        data = new String(reader);
                        is.close();
                    }
                    catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ZG-KP", "File write failed: " + e.toString());
        }

        return data;
    }


    public static void writeToFile(String data, Context context, String file_name) {
        try {
            synchronized (AppActivity.sDataLock) {

                // Deleting first and then opening in MODE_APPEND makes the write a full
                // replacement, and the lock keeps readFromFile from seeing the file between those
                // steps.
                context.deleteFile(file_name);

                OutputStreamWriter osw = new OutputStreamWriter(context.openFileOutput(file_name, Context.MODE_APPEND));

                osw.write(data);
                osw.close();
            }
        } catch (IOException e) {
            Log.e("ZG-KP", "File write failed: " + e.toString());
        }
    }


    public static String readFromFile(String file_name, Context context) {

        String data = "";
        try {
            synchronized (AppActivity.sDataLock) {

                InputStream inputStream = context.openFileInput(file_name);

                if (inputStream != null) {
                    InputStreamReader is = new InputStreamReader(inputStream);
                    BufferedReader reader = new BufferedReader(is);
                    StringBuilder sb = new StringBuilder();

                    String line;
                    // Line breaks are dropped, so "a\nb" reads back as "ab".
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    inputStream.close();
                    data = sb.toString();
                }
            }
            return data;
        } catch (FileNotFoundException e) {
            // A missing file is logged and returns "".
            Log.e("ZG-KP", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("ZG-KP", "Can not read file: " + e.toString());
        }

        return data;
    }

    public static String getExceptionStackTraceAsString(Exception e) {
        StringWriter errors = new StringWriter();
        e.printStackTrace(new PrintWriter(errors));
        return errors.toString();
    }

    // generic method to split string into string array
    public static String[] getStringArray(String text) {
        // The tokenizer skips empty fields and does not trim: "a,, b" gives ["a", " b"].
        StringTokenizer token = new StringTokenizer(text, ",");

        int count = token.countTokens();
        String[] array = new String[count];
        int i = 0;
        while (i < count && token.hasMoreTokens()) {
            array[i] = token.nextToken();
            i++;
        }

        return array;
    }

    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
            return hexString.toString();
        } catch (Throwable th) {
            throw rethrow(th);
        }

    }


    public static boolean validateODID(String signature, Context context) {

        boolean isValid = false;

        // A null or blank signature is invalid, and OpenUdidManager's preferences are not touched.
        if (signature == null || signature.trim().length() == 0)
            return isValid;

        try {
            String signature_tokens[] = signature.split("-");

            if (signature_tokens.length < 2)
                return isValid;

            String current_canonId = signature_tokens[1];
            String current_hash = signature_tokens[0];

            // after app update first request has no canonID set, so set it from
            // udid can be
            // generated (which is our canonID)

            OpenUdidManager util = new OpenUdidManager(context);
            // Reads the "openudid" entry from OpenUdidManager's own preferences. When it is
            // absent, the id from the signature is stored there and accepted without checking its
            // hash.
            String canonID = util.prefs.getString("openudid", null);
            if (canonID == null) {
                SharedPreferences.Editor editor = util.prefs.edit();
                editor.putString("openudid", current_canonId);
                editor.commit();
                return true;

            }

            // compare with new canon ID with old canon ID

            String newCanonHash = Utils.SHA1(canonID);
            // Both must match: the signature's id equals the stored id ignoring case, and its hash
            // equals SHA1 of the stored id.
            if (current_canonId.equalsIgnoreCase(canonID)
                    && newCanonHash.equalsIgnoreCase(current_hash)) {
                isValid = true;
            }

        } catch (Exception e) {
            Log.e("ZG-KP", "Exception in validating ODID:" + e.getMessage());
        }

        return isValid;
    }


    /**
     * At call sites T is inferred as RuntimeException, so any Throwable, checked or not, is thrown
     * here without being declared; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
