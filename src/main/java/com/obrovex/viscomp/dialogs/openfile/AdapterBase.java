package com.obrovex.viscomp.dialogs.openfile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.obrovex.alreaderpro.R;
import com.obrovex.engbook.forpublic.AlArchiveFileEntry;
import com.obrovex.mainApp;
import com.obrovex.readbase.FileLastReadItem;
import com.obrovex.utils.MainLog;
import com.obrovex.viscomp.dialogs.BaseGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public abstract class AdapterBase extends BaseAdapter {
    public static final int INFO_SHORT_SIGN = 0x1000;
    public static final int INFO_SHORT_MASK = 0x0fff;

    public ArrayList<FileListItem> arrDir;
    public ArrayList<FileListItem> arrFile;
    protected int cntDir;
    protected int cntFile;
    protected UnitOpenBase dialog;
    protected BaseGridView grid;

    protected LayoutInflater mInflater;
    protected String lastOpenFile;

    protected ArrayList<String> cardDirsPrivatePath;

    protected static final Handler uiHandlerEnd = new Handler(Looper.getMainLooper());
    protected String strToday;
    protected String strYesterday;
    protected HashMap<String, FileLastReadItem> lastReadMap = null;
    public void updateFavorMap() {
        favorMap = mainApp.base.getFavorMap();
    }
    protected HashMap<String, Integer> favorMap = null;

    private NinePatchDrawable bookshelf = null;
    public void setBookshelf(NinePatchDrawable bookshelf) {
        this.bookshelf = bookshelf;
    }

    public Drawable getBookShelf(boolean forItem) {
        if (!forItem && mainApp.pref.getOpenDialogBookShelf(dialog.getTypeDialog())) {
            return bookshelf;
        }

        if (mainApp.pref.options.useListSeparator ||
            (!forItem && mainApp.pref.getOpenDialogMetadata(dialog.getTypeDialog()) && mainApp.pref.getOpenDialogTile(dialog.getTypeDialog()))) {
            LayerDrawable ld = (LayerDrawable) mainApp.globalRes.getDrawable(R.drawable.grid_devider_list);

            Drawable d = ld.findDrawableByLayerId(R.id.itemLayer1);

            ((GradientDrawable) d).setStroke(1, dialog.menuTextColor & 0xffffff | 0x80000000);
            return ld;
        }

        return null;
    }

    protected Thread workThread = null;
    
    protected Time myTime = new Time(Time.getCurrentTimezone());

    @Override
    public long getItemId(int i) {
        return i;
    }
    
    @Override
    public Object getItem(int position) {
        if (position < cntDir) return arrDir.get(position);
        
        return arrFile.get(position - cntDir);
    }
    
    @Override
    public int getCount() {
        return cntDir + cntFile;
    }
    
    protected void log(String s, boolean error) {
        MainLog.logMessage("fAdapter", s, error);
    }
    
    protected  void log(String s) {
        log(s, false);
    }

    protected void enterArchiveMode(String archiveName, Long archiveSize, ArrayList<AlArchiveFileEntry> list) {
        state.isSearch = false;
        state.archiveName = archiveName;
        state.archiveSize = archiveSize;
        state.archiveList = list;
        state.isArchive = true;
        state.archiveDir = "/";

        init(true);
    }

    protected void enterSearchMode(String search) {
        state.isSearch = true;
        mainApp.pref.intopt.scanFileSearch = search.toLowerCase();

        init(true);
    }

    protected void nothingDo() {
        init(false);
    }

    protected  abstract void endRealLoad();
    public abstract void init(boolean needReload);

    public boolean refresh() {
        notifyDataSetInvalidated();
        notifyDataSetChanged();

        return true;
    }
    public abstract boolean reload();
    public abstract boolean clickItem(int position);
    public void openFileReal(String file) {
        dialog.close();

        mainApp.book.openBook(file);
    }

    public abstract boolean levelUp();
    public abstract boolean levelRoot();

    public void interrupt() {
        log("interrupt start");
        if (workThread != null) workThread.interrupt();
        workThread = null;

        log("interrupt end");
    }

    public  AdapterBase(Context context, BaseGridView grid, UnitOpenBase dialog, String fileSelect, StateAdapter state) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.grid = grid;
        this.dialog = dialog;
        this.arrFile = new ArrayList<>();
        this.arrDir = new ArrayList<>();

        cardDirsPrivatePath = mainApp.device.getAllCardNames();

        String curDirPart = null;

        if (state == null) {
            this.state = new StateAdapter();

            if (fileSelect == null) {
                this.state.selectFilePath = fileSelect;
                this.state.lastFilePath = fileSelect;
            } else {
                // the path may carry extra data after a \u0001 separator
                int startPos = fileSelect.indexOf(0x01);
                String file = startPos > -1 ? fileSelect.substring(0, startPos) : fileSelect;

                this.state.selectFilePath = file;

                startPos = file.lastIndexOf('/');

                curDirPart = startPos > -1 ? file.substring(0, startPos) : file;
                this.state.lastFilePath = curDirPart;
            }
        } else {
            this.state = state;
        }

        this.lastOpenFile = fileSelect;

        myTime.set(System.currentTimeMillis());
        strToday = String.format("%04d-%02d-%02d", myTime.year, myTime.month + 1, myTime.monthDay);
        myTime.set(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
        strYesterday = String.format("%04d-%02d-%02d", myTime.year, myTime.month + 1, myTime.monthDay);
    }

    private StateAdapter state;
    public StateAdapter getState() {
        return this.state;
    }

    public void setState(StateAdapter state) {
        this.state = state;
    }

    public void openFileVariant(FileListItem frl, String file) {
        if  (mainApp.pref.options.openDialogsTap == 0 && frl.fileExists) {
            openFileReal(file);
        } else {
            dialog.endLoadingData();

            dialog.openProperties(frl, file);
        }
    }

    public String getFavorIcon1(int favor) {
        if (mainApp.pref.options.favorIsDefault) {
            switch (favor & 0x15) {
                case 0x01:
                    return dialog.getString(R.string.font_icon_alarm_on);
                case 0x10:
                case 0x11:
                    return dialog.getString(R.string.font_icon_hourglass_empty);
                case 0x00:
                case 0x04:
                    switch (favor & 0x2a) {
                        case 0x0000:
                            return dialog.getString(R.string.font_icon_done);
                        case 0x0002:
                            return dialog.getString(R.string.font_icon_favorite_border);
                        case 0x0008:
                            return dialog.getString(R.string.font_icon_delete);
                        case 0x0020:
                            return dialog.getString(R.string.font_icon_auto_awesome);
                        case 0x0022:
                            return dialog.getString(R.string.font_icon_favorite_border);
                        case 0x0028:
                            return dialog.getString(R.string.font_icon_delete);
                    }
                    break;
            }
            if ((favor & 0x02) != 0) return dialog.getString(R.string.font_icon_loyalty);
        } else {
            switch (favor) {
                case 0x01:
                    return dialog.getString(R.string.font_icon_looks_one);
                case 0x02:
                    return dialog.getString(R.string.font_icon_looks_two);
                case 0x04:
                    return dialog.getString(R.string.font_icon_looks_3);
                case 0x08:
                    return dialog.getString(R.string.font_icon_looks_4);
                case 0x10:
                    return dialog.getString(R.string.font_icon_looks_5);
                case 0x20:
                    return dialog.getString(R.string.font_icon_looks_6);
            }
        }
        return dialog.getString(R.string.font_icon_style);
    }

    public String getFavorIcon2(int favor) {
        return favor == 0 ? dialog.getString(R.string.font_icon_more_vert) :
                getFavorIcon1(favor) + "\n" +  dialog.getString(R.string.font_icon_more_vert)
                ;
    }

    public void sortByTypes(ArrayList<FileListItem> arrDir, ArrayList<FileListItem> arrFile, int sortData, boolean reverse) {
        Comparator<FileListItem> comp = null;
        switch (sortData) {
            case 2:
                comp = reverse ? FileListItem.comparatorDatesRev : FileListItem.comparatorDates;
                break;
            case 3:
                comp = reverse ? FileListItem.comparatorSizesRev : FileListItem.comparatorSizes;
                break;
            case 4:
                comp = reverse ? FileListItem.comparatorExtsRev : FileListItem.comparatorExts;
                break;
            default:
                comp = reverse ? FileListItem.comparatorNamesRev : FileListItem.comparatorNames;
                break;
        }

        if (arrDir != null && arrDir.size() > 0 && arrDir.get(0).type == 0) {
            Collections.sort(arrDir, reverse ?
                    FileListItem.comparatorNamesRev :
                    FileListItem.comparatorNames);
        }

        if (arrFile != null && arrFile.size() > 0) {
            Collections.sort(arrFile, comp);
        }
    }
}
