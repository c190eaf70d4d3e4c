package com.obrovex.viscomp.dialogs.popups;

/**
 * The owner of a dialog's options popup: enabled, hidden and checked items, and the choice.
 */
public interface IPopupOptionsMenu {
	boolean isOptionsHideDisabledItem(int item);

	boolean isOptionsMenuCheckedItem(int item);

	boolean isOptionsMenuEnabledItem(int item);

	void onOptionsMenuItemSelected(int id, boolean checked);
}
