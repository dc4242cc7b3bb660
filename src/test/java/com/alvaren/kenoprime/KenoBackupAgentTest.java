/*
 * Checks KenoBackupAgent in two ways. Its dispatcher holds a FileBackupHelper for the id file
 * under FILES_BACKUP_KEY, and its onBackup and onRestore call every registered helper while
 * AppActivity.sDataLock is held. A probe helper added beside the agent's own records whether the
 * lock is held at each call.
 */
package com.alvaren.kenoprime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.backup.BackupDataInputStream;
import android.app.backup.BackupDataOutput;
import android.app.backup.BackupHelper;
import android.app.backup.FileBackupHelper;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.BackupDataEntity;
import org.robolectric.shadows.BackupDataInputBuilder;
import org.robolectric.shadows.BackupDataOutputFactory;
import org.robolectric.util.ReflectionHelpers;

/**
 * FileBackupHelper's own native part does not run under Robolectric, so the file's bytes are not
 * copied here; these tests see the helper registered and the agent's work done under sDataLock.
 */
public class KenoBackupAgentTest extends GameTest {

    @Test
    public void helperForTheIdFileIsRegisteredUnderItsKey() {
        KenoBackupAgent agent = Robolectric.buildBackupAgent(KenoBackupAgent.class).create().get();
        // The dispatcher's helper map and the helper's file list are read by reflection because no
        // public getter exposes them.
        Map<String, BackupHelper> helpers = ReflectionHelpers.getField(agent.getDispatcher(), "mHelpers");
        FileBackupHelper helper = (FileBackupHelper) helpers.get(KenoBackupAgent.FILES_BACKUP_KEY);
        // Exactly one file is registered, the path where the ODID is stored.
        assertArrayEquals(new String[] {Utils.ODID_STRING_PATH}, ReflectionHelpers.getField(helper, "mFiles"));
    }

    @Test
    public void backupAndRestoreRunUnderTheDataLock() throws Exception {
        KenoBackupAgent agent = Robolectric.buildBackupAgent(KenoBackupAgent.class).create().get();
        final List<String> seen = new ArrayList<String>();
        // Sorted before "kenofiles", so it runs beside the agent's own helper.
        agent.addHelper("a-probe", new BackupHelper() {
            public void performBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) {
                seen.add("backup " + Thread.holdsLock(AppActivity.sDataLock));
            }

            public void restoreEntity(BackupDataInputStream data) {
                seen.add("restore " + Thread.holdsLock(AppActivity.sDataLock));
            }

            public void writeNewStateDescription(ParcelFileDescriptor newState) {
            }
        });
        // Both backup and restore write their new state through this descriptor, so it is opened
        // read-write and created if missing.
        ParcelFileDescriptor newState = ParcelFileDescriptor.open(new File(activity.getCacheDir(), "state"),
                ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);

        // A first backup has no old state.
        agent.onBackup(null, BackupDataOutputFactory.newInstance(), newState);
        // The entity key is the helper name, a colon, then the entity name, so "a-probe:x" reaches
        // the probe's restoreEntity; the number fills the app version code parameter.
        agent.onRestore(BackupDataInputBuilder.newBuilder().addEntity(BackupDataEntity.create("a-probe:x", "1")).build(), 2200, newState);

        assertEquals(List.of("backup true", "restore true"), seen);
        // Both calls have returned by now, so the lock has been released.
        assertTrue(!Thread.holdsLock(AppActivity.sDataLock));
    }
}
