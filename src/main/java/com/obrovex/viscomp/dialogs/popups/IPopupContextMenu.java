package com.obrovex.viscomp.dialogs.popups;

/**
 * The owner of a list row's popup menu: which items are enabled and what a chosen item does.
 */
public interface IPopupContextMenu {
	void onContextMenuItemSelected(Object obj, int item);

	boolean isContextMenuEnabledItem(Object obj, int item);
}
