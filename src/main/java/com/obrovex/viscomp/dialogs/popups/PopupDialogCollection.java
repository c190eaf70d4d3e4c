package com.obrovex.viscomp.dialogs.popups;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.PopupWindow;

import com.obrovex.mainApp;
import com.obrovex.viscomp.dialogs.BaseGridView;
import com.obrovex.viscomp.dialogs.TBaseDialog;

/**
 * Popup menus of the dialogs. A menu layout's root holds its items as direct children; the
 * child's position is the item number handed to the owner.
 */
public class PopupDialogCollection {

	private static PopupWindow makePopup(ViewGroup items) {
		PopupWindow popup = new PopupWindow(items, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(mainApp.pref.getRadiusDrawable(false));
		popup.setOutsideTouchable(true);
		return popup;
	}

	/**
	 * The popup menu of one list row, shown at the row; item is the row's data.
	 */
	public static PopupWindow contextMenuForGrid(TBaseDialog owner, BaseGridView grid, View anchor, int layout, final IPopupContextMenu cb, final Object item) {
		ViewGroup items = (ViewGroup) LayoutInflater.from(owner.getContext()).inflate(layout, null);
		final PopupWindow popup = makePopup(items);
		for (int i = 0; i < items.getChildCount(); i++) {
			final int num = i;
			View v = items.getChildAt(i);
			v.setEnabled(cb.isContextMenuEnabledItem(item, i));
			owner.setColorForView(v);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					popup.dismiss();
					cb.onContextMenuItemSelected(item, num);
				}
			});
		}
		popup.showAsDropDown(anchor);
		return popup;
	}

	/**
	 * A dialog's options menu, shown at its button. A checkable item shows the owner's checked
	 * state and hands over its new one.
	 */
	public static PopupWindow optionsMenu(TBaseDialog owner, View anchor, int layout, final IPopupOptionsMenu cb) {
		ViewGroup items = (ViewGroup) LayoutInflater.from(owner.getContext()).inflate(layout, null);
		final PopupWindow popup = makePopup(items);
		for (int i = 0; i < items.getChildCount(); i++) {
			final int num = i;
			View v = items.getChildAt(i);
			v.setEnabled(cb.isOptionsMenuEnabledItem(i));
			if (!v.isEnabled() && cb.isOptionsHideDisabledItem(i))
				v.setVisibility(View.GONE);
			if (v instanceof Checkable)
				((Checkable) v).setChecked(cb.isOptionsMenuCheckedItem(i));
			owner.setColorForView(v);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					popup.dismiss();
					cb.onOptionsMenuItemSelected(num, view instanceof Checkable && ((Checkable) view).isChecked());
				}
			});
		}
		popup.showAsDropDown(anchor);
		return popup;
	}
}
