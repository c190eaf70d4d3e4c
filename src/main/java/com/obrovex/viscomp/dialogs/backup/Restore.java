package com.obrovex.viscomp.dialogs.backup;

import android.app.Dialog;
import android.view.View;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.utils.WorkBackupZip;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/**
 * Restore: the source spinner lists the backup zips in device.backupPath, newest first. OK
 * unpacks the chosen zip's settings files into device.restorePath and restarts the app, so that
 * TPref.replaceFileBeforeStart takes them in.
 */
public class Restore extends BackupBase {
    @Override
    public String getTagDialog() { return "restore"; }

    @Override
    public TYPE_DIALOG getTypeDialog() { return TYPE_DIALOG.restore; }

    @Override
    protected void fillList() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String[] list = new File(mainApp.device.backupPath).list((dir, name) -> name.endsWith(".zip"));
                if (list != null) {
                    // The names hold the date and time, so the newest comes first.
                    Arrays.sort(list, Collections.reverseOrder());
                }
                state.list1 = list;
                state.list2 = null;

                if (Thread.currentThread().isInterrupted()) {
                    log("thread interruped", true);
                } else {
                    uiHandlerEnd.post(() -> endRealLoad());
                }
            }
        };
        workThread = new Thread(runnable);
        workThread.start();
    }

    @Override
    protected void onCreateDialogCustomize(Dialog result, StateBackup savedState) {
        super.onCreateDialogCustomize(result, savedState);

        srcText.setText(R.string.setting_restore_file);

        // Only the zip is chosen here, so the type selector and its label are hidden.
        spinner2.setVisibility(View.GONE);
        dstText.setVisibility(View.GONE);
    }

    @Override
    protected void runOk(String backupName, String comment, int srcType, int dstType) {
        if (new WorkBackupZip().restore(mainApp.device.backupPath + state.list1[srcType]))
            resultAfterClose = SETTINGS_RESULT.restartapp;
        else
            mainApp.device.showToast(getContext(), R.string.error_message_restore);
    }

    @Override
    protected void setTitle() {
        headerIcon.setText(R.string.font_icon_restore);
        headerText.setText(R.string.setting_restore);
    }

    @Override
    protected void verifyOk() {
        // OK needs a zip to restore from.
        btnOk.setEnabled(state.list1 != null && state.list1.length > 0);
        setColorForViewGroup(panelConfirm);
    }
}
