package com.obrovex.viscomp.dialogs.openfile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.prefs.TPref;
import com.obrovex.utils.finit;
import com.obrovex.viscomp.dialogs.BaseGridView;
import com.obrovex.viscomp.dialogs.TBaseDialog;

import java.io.File;

public class AdapterRecent extends AdapterBase {

    public AdapterRecent(Context ctx, BaseGridView view, UnitOpenBase openDialog, String lastOpen, StateAdapter state) {
        super(ctx, view, openDialog, lastOpen, state);
    }

    @Override
    public boolean levelRoot() {return true;}

    @Override
    public boolean levelUp() {
        if (getState().isSearch) {
            getState().isSearch = false;
            init(true);
            return false;
        }
        return true;
    }

    private String getLeftInfo(FileListItem item, int idx, int type) {
        if (item.leftActual && type == item.leftFormat) return item.leftInfo;

        if (item.type == 2) {
            myTime.set(item.fileTime);
            if (type != 0) {
                item.leftInfo = String.format("%s", item.fileExt.toUpperCase());
            } else {
                if (item.fileExists)
                    item.leftInfo = String.format("%s %04d-%02d-%02d", item.fileExt.toUpperCase(), myTime.year, myTime.month + 1, myTime.monthDay);
                else
                    item.leftInfo = String.format("%s", item.fileExt.toUpperCase());
            }
        }

        item.leftActual = true;
        item.leftFormat = type;

        return item.leftInfo;
    }

    @SuppressLint("DefaultLocale")
    private String getRightInfo(FileListItem item, int idx, int type) {
        if (item.rightActual && type == item.rightFormat) return item.rightInfo;

        if (item.type == 2) {
            myTime.set(item.lastReadTime);
            if (type != 0) {
                item.rightInfo = String.format("%d%%", (int) (item.lastReadPercent  + 0.5f));
            } else {
                item.rightInfo = String.format("%04d-%02d-%02d %5.02f%%", myTime.year, myTime.month + 1, myTime.monthDay, item.lastReadPercent);
                if (item.rightInfo != null) {
                    if (item.rightInfo.startsWith(strToday)) {
                        item.rightInfo = mainApp.globalRes.getString(R.string.dialog_fileopen_today) + String.format(" %02d:%02d", myTime.hour, myTime.minute) + item.rightInfo.substring(strToday.length());
                    } else if (item.rightInfo.startsWith(strYesterday)) {
                        item.rightInfo = mainApp.globalRes.getString(R.string.dialog_fileopen_yesterday) + String.format(" %02d:%02d", myTime.hour, myTime.minute) + item.rightInfo.substring(strYesterday.length());
                    }
                }
            }
        }

        item.rightActual = true;
        item.rightFormat = type;

        return item.rightInfo;
    }


    private class realLoadAllLists implements Runnable {

        private final boolean needReload;

        public realLoadAllLists(boolean _needReload) {
            needReload = _needReload;
        }

        @Override
        public void run() {
            log("thread start");

            if (favorMap == null) favorMap = mainApp.base.getFavorMap();

            if (needReload)
                mainApp.base.getAllRecentList(arrFile, getState().isSearch ? mainApp.pref.intopt.scanFileSearch : null);

            if (needReload)
                cntFile = arrFile.size();

            if (!Thread.currentThread().isInterrupted()) {
                final Runnable runnable = () -> {
                    log("handler start");
                    endRealLoad();
                    log("handler end");
                };
                log("thread end 1");
                uiHandlerEnd.post(runnable);
            }
            else {
                log("thread interruped", true);
            }
        }

    }

    @Override
    protected void endRealLoad() {
        log("ui end start");
        int first;
        if (getState().getLastVisible != -1) {
            first = getState().getLastVisible;
            getState().getLastVisible = -1;
            getState().getLastClicked = -1;
        } else
            first = -1;

        grid.setAdapter(this);
        grid.setSelection(first > -1 ? first : 0);

        notifyDataSetInvalidated();
        notifyDataSetChanged();
        workThread = null;

        dialog.endLoadingData();
        log("ui end end");
    }

    @Override
    public void init(final boolean needReload) {
        log("init start");
        if (needReload) {
            cntFile = 0;
            arrFile.clear();
        }
        grid.setAdapter(null);

        dialog.startLoadingData();
        workThread = new Thread(new realLoadAllLists(needReload));
        workThread.start();
        log("init end");
    }

    @Override
    public boolean clickItem(int itemIndex) {
        FileListItem item = (FileListItem)getItem(itemIndex);
        getState().getLastClicked = itemIndex;
        openFileVariant(item, item.fullPath);
        return true;
    }

    protected void verifyFileExists(FileListItem item) {
        if (item.fileActual) return;

        // only the part before the \u0001 separator is a file on disk
        int idx = item.fullPath.indexOf(1);
        File f;
        if (idx == -1) f = new File(item.fullPath);
        else f = new File(item.fullPath.substring(0, idx));
        if (f.exists() && f.canRead() && f.isFile()) {
            item.fileExists = true;
            item.fileSize = f.length();
            item.fileTime = f.lastModified();
        }
        item.fileActual = true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TPref myPref = mainApp.pref;

        int layout = R.layout.listview_item_file;

        if (myPref.getOpenDialogMetadata(dialog.getTypeDialog())) {
            layout = R.layout.listview_item_file_metadata;
            if (myPref.getOpenDialogTile(dialog.getTypeDialog()))       layout = R.layout.listview_item_file_tile2;
        }

        if (convertView != null) {
            final FileViewHolder holder = (FileViewHolder) convertView.getTag();
            if ((int)holder.title.getTag() != layout || holder.useBookshelf != myPref.getOpenDialogBookShelf(dialog.getTypeDialog()))
                convertView = null;
        }

        FileViewHolder finalHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(layout, null, true);

            finalHolder = new FileViewHolder();

            finalHolder.layoutBack = convertView.findViewById(R.id.layout1);
            finalHolder.btnOptions = convertView.findViewById(R.id.button2);
            finalHolder.imageView = convertView.findViewById(R.id.imageCover);
            finalHolder.title = convertView.findViewById(R.id.textTitle);
            finalHolder.descriptUp = convertView.findViewById(R.id.textDescriptUp);
            finalHolder.descriptDown = convertView.findViewById(R.id.textDescriptDown);
            finalHolder.leftInfo = convertView.findViewById(R.id.textLeft);
            finalHolder.rightInfo = convertView.findViewById(R.id.textRight);
            convertView.setTag(finalHolder);
        } else
            finalHolder = (FileViewHolder) convertView.getTag();

        CoverManager.INSTANCE.setUniqueTagForView(finalHolder, null);

        finalHolder.title.setTag(layout);
        finalHolder.useBookshelf = myPref.getOpenDialogBookShelf(dialog.getTypeDialog());
        finalHolder.layoutBack.setBackground(getBookShelf(false));

        final FileListItem item = (FileListItem) getItem(position);

        finalHolder.title.setPaintFlags((finalHolder.title.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG) | (lastOpenFile != null && lastOpenFile.contentEquals(item.fullPath)? Paint.UNDERLINE_TEXT_FLAG:0));
        verifyFileExists(item);

        if (myPref.getOpenDialogTile(dialog.getTypeDialog()) && myPref.getOpenDialogMetadata(dialog.getTypeDialog())) {
            if (finalHolder.leftInfo != null) {
                finalHolder.leftInfo.setText(getLeftInfo(item, position, INFO_SHORT_SIGN));
            } else
                getLeftInfo(item, position, INFO_SHORT_SIGN);
            if (finalHolder.rightInfo != null) {
                finalHolder.rightInfo.setText(getRightInfo(item, position, INFO_SHORT_SIGN));
            } else
                getRightInfo(item, position, INFO_SHORT_SIGN);
        } else {
            finalHolder.leftInfo.setText(getLeftInfo(item, position, 0));
            finalHolder.rightInfo.setText(getRightInfo(item, position, 0));
        }

        final boolean swapTitleDescription = item.descriptDown != null &&
                myPref.getOpenDialogMetadata(dialog.getTypeDialog());

        finalHolder.title.setText(swapTitleDescription?item.descriptDown:item.title);
        finalHolder.imageView.setCoverOrText(null, item.fileExists? R.string.font_icon_import_contacts:R.string.font_icon_cancel,
                true, myPref.getOpenDialogMetadata(dialog.getTypeDialog()),
                myPref.getOpenDialogTile(dialog.getTypeDialog()));

        if (myPref.getOpenDialogMetadata(dialog.getTypeDialog())) {
            finalHolder.descriptUp.setText(item.descriptUp);

            finalHolder.descriptDown.setText(swapTitleDescription?item.title:item.descriptDown);

            if (item.fileExists) {
                CoverManager.INSTANCE.setUniqueTagForView(finalHolder, item.fullPath);
                CoverManager.INSTANCE.loadBitmap(item.fullPath, item.fileSize, finalHolder, CoverManager.UPDATE_DESCRIPTION.none, false);
            }
        }

        finalHolder.imageView.setTextColor(dialog.menuAccentColor);
        dialog.setTextFieldProperty(finalHolder.title,  myPref.getOpenDialogTile(dialog.getTypeDialog())?TBaseDialog.TextViewType.medium:TBaseDialog.TextViewType.big);
        dialog.setTextFieldProperty(finalHolder.descriptUp, TBaseDialog.TextViewType.medium);
        dialog.setTextFieldProperty(finalHolder.descriptDown, TBaseDialog.TextViewType.medium);
        dialog.setTextFieldProperty(finalHolder.leftInfo, TBaseDialog.TextViewType.small);
        dialog.setTextFieldProperty(finalHolder.rightInfo, TBaseDialog.TextViewType.small);

        finalHolder.title.setTextColor(dialog.menuTextColor);

        if (finalHolder.descriptUp != null)
            if (item.type == 2 && myPref.getOpenDialogTile(dialog.getTypeDialog())) {
                finalHolder.descriptUp.setTextColor(mainApp.device.deviceType != finit.DEVICE_TYPE.devAll0 ?Color.WHITE:0xcaffffff);
                finalHolder.descriptUp.setShadowLayer(mainApp.device.getAvailableShadowRadius(7), 0.0f, 0.0f, Color.BLACK);
            } else{
                finalHolder.descriptUp.setTextColor(dialog.menuTextColorLight);
                finalHolder.descriptUp.setShadowLayer(0.0f, 0.0f, 0.0f, Color.TRANSPARENT);
            }
        if (finalHolder.descriptDown != null)
            if (item.type == 2 && myPref.getOpenDialogTile(dialog.getTypeDialog())) {
                finalHolder.descriptDown.setTextColor(mainApp.device.deviceType != finit.DEVICE_TYPE.devAll0 ?Color.WHITE:0xcaffffff);
                finalHolder.descriptDown.setShadowLayer(mainApp.device.getAvailableShadowRadius(7), 0.0f, 0.0f, Color.BLACK);
            } else{
                finalHolder.descriptDown.setTextColor(dialog.menuTextColorLight);
                finalHolder.descriptDown.setShadowLayer(0.0f, 0.0f, 0.0f, Color.TRANSPARENT);
            }

        if (finalHolder.leftInfo != null)
            if (myPref.getOpenDialogMetadata(dialog.getTypeDialog()) && myPref.getOpenDialogTile(dialog.getTypeDialog()))
                finalHolder.leftInfo.setTextColor(mainApp.device.deviceType != finit.DEVICE_TYPE.devAll0 ?Color.WHITE:0xcaffffff);
            else
                finalHolder.leftInfo.setTextColor(dialog.menuTextColorLight);

        if (finalHolder.rightInfo != null)
            if (myPref.getOpenDialogMetadata(dialog.getTypeDialog()) && myPref.getOpenDialogTile(dialog.getTypeDialog()))
                finalHolder.rightInfo.setTextColor(mainApp.device.deviceType != finit.DEVICE_TYPE.devAll0 ?Color.WHITE:0xcaffffff);
            else
                finalHolder.rightInfo.setTextColor(dialog.menuTextColorLight);

        if (finalHolder.btnOptions != null) {
            final Integer favor = favorMap.get(item.fullPath);
            if (item.type != 2 || favorMap == null || favor == null) {
                finalHolder.btnOptions.setText(dialog.getString(R.string.font_icon_more_vert));
            } else{
                finalHolder.btnOptions.setText(getFavorIcon2(favor));
            }
            finalHolder.btnOptions.setTextColor(dialog.menuTextColorLight);
            finalHolder.btnOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.contextGridMenuItem = position;
                    grid.setTouchX(position);
                    dialog.showContextMenu(finalHolder.layoutBack);
                }
            });
        }

        return convertView;
    }

    @Override
    public boolean reload() {
        getState().getLastVisible =  grid.getSpecialFirstVisiblePosition(getState().getLastClicked);
        getState().getLastClicked = -1;
        init(true);
        return true;
    }
}
