package com.obrovex.viscomp.dialogs;

/**
 * The base of the program's dialogs.
 */
public abstract class TBaseDialog extends android.app.DialogFragment {

	public enum TYPE_DIALOG {
		menu, popupnotes, top100, backup, restore, bookopen, recent, storageopen, librarysimple,
		libraryopen_all, libraryopen_context, bookbookmark, favor, opdsopen1, fileopen, settings
	}
}
