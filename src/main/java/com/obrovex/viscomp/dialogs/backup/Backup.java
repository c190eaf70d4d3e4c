/*
 * Backup dialog built on BackupBase. fillList loads the backup-type names on a worker thread, then
 * posts endRealLoad to uiHandlerEnd. onCreateDialogCustomize hides the source controls. runOk
 * writes the archive with WorkBackupZip on a new thread, using the chosen type.
 */
package com.obrovex.viscomp.dialogs.backup;

import android.app.Dialog;
import android.view.View;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.utils.WorkBackupZip;

public class Backup extends BackupBase {
    @Override
    public String getTagDialog() { return "backup"; }

    @Override
    public TYPE_DIALOG getTypeDialog() { return TYPE_DIALOG.backup; }

    @Override
    protected void fillList() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // No source list is used here; list2 holds the backup types shown in the
                // destination spinner.
                state.list1 = null;
                state.list2 = mainApp.globalRes.getStringArray(R.array.settings_backup_type_arr);

                // When the thread was interrupted, endRealLoad is never posted, so loading is not
                // finished.
                if (Thread.currentThread().isInterrupted()) {
                    log("thread interruped", true);
                } else {
                    Runnable sub_runnable = () -> {
                        log("handler start");
                        endRealLoad();
                        log("handler end");
                    };
                    log("thread end 1");
                    uiHandlerEnd.post(sub_runnable);
                }
            }
        };
        // Stored in the workThread field that BackupBase shares.
        workThread = new Thread(runnable);
        workThread.start();
    }

    @Override
    protected void onCreateDialogCustomize(Dialog result, StateBackup savedState) {
        super.onCreateDialogCustomize(result, savedState);

        dstText.setText(R.string.setting_backup_type);

        spinner1.setVisibility(View.GONE);
        srcText.setVisibility(View.GONE);
    }

    @Override
    protected void runOk(final String backupName, final String comment, final int srcType, final int dstType) {
        // The backup runs off the UI thread; this method returns once the thread has started, and
        // no result comes back here.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                WorkBackupZip workBackupZip = new WorkBackupZip();
                // dstType is the row of settings_backup_type_arr: 1 adds the reading data, 2 the own
                // files, 3 both, and 0 only the settings.
                workBackupZip.backup(dstType == 1 || dstType == 3, dstType >= 2);
            }
        });

        thread.start();
    }

    @Override
    protected void setTitle() {
        headerIcon.setText(R.string.font_icon_save);
        headerText.setText(R.string.setting_backup);
    }

    @Override
    protected void verifyOk() {
        // Any selected type is acceptable, so Ok is enabled without checks.
        btnOk.setEnabled(true);
        setColorForViewGroup(panelConfirm);
    }
}
