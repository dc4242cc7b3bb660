package com.alvaren.kenoprime;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.FileBackupHelper;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;

import org.cocos2dx.cpp.AppActivity;

/**
 * Backs up the single file at Utils.ODID_STRING_PATH.
 */
public class KenoBackupAgent extends BackupAgentHelper {

    // A key to uniquely identify the set of backup data
    static final String FILES_BACKUP_KEY = "kenofiles";

    // Allocate a helper and add it to the backup agent
    @Override
    public void onCreate() {
        // Restore sends data to the helper by this key, so changing the key leaves existing
        // backups unmatched.
        addHelper(FILES_BACKUP_KEY, new FileBackupHelper(this, Utils.ODID_STRING_PATH));
        Log.d("KBA", "onCreate");
    }

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data,
                         ParcelFileDescriptor newState) throws IOException {
        // Hold the lock while the FileBackupHelper performs backup
        synchronized (AppActivity.sDataLock) {
            // App code writing that file must hold the same AppActivity.sDataLock for this to
            // exclude it.
            super.onBackup(oldState, data, newState);
        }


        Log.d("KBA", "onBackup");
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode,
                          ParcelFileDescriptor newState) throws IOException {
        // Hold the lock while the FileBackupHelper restores the file
        synchronized (AppActivity.sDataLock) {
            super.onRestore(data, appVersionCode, newState);
        }
        Log.d("KBA", "onRestore");
    }

}
