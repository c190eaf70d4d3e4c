package com.obrovex.viscomp.dialogs.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.viscomp.dialogs.MenuButton;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The settings screen that command_options opens. It shows ListSettingsBaseType.settingsList one
 * folder at a time: a tap on a folder enters it, Up and Back go to its parent, and at the top
 * they close the dialog. Typed text searches the titles of all entries instead.
 */
public class UnitSettings extends TBaseSettingDialog {
	/** the folder shown; null is the top level */
	private ListSettingsBaseType currentDir = null;
	/** lower-case search text; empty shows the folder */
	private String searchText = "";
	private final ArrayList<ListSettingsBaseType> items = new ArrayList<>();
	/**
	 * one row view per entry index, kept for the dialog's life: a loader binds its listeners to
	 * the row on the first pass only, so a row is never handed to another entry
	 */
	private final SparseArray<ViewGroup> rows = new SparseArray<>();
	private final SparseArray<ViewGroup> searchRows = new SparseArray<>();
	/**
	 * the data generation each row was last loaded at: a row is loaded again only after a change
	 * (notifyDataSetChanged), not on every layout pass, which would put back a spinner's stored
	 * value before the spinner reports the user's choice
	 */
	private final SparseIntArray rowGeneration = new SparseIntArray();
	private int generation = 0;
	private final SettingsAdapter adapter = new SettingsAdapter();
	private TextView headerText;
	private EditText searchEdit;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog result = initAll(R.layout.settings);

		ListSettingsBaseType.makeMenu();
		mainApp.pref.tempProfile.updateState(false);

		headerText = customView.findViewById(R.id.label2);
		Button btnUp = customView.findViewById(R.id.buttonCancel);
		btnUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goUp();
			}
		});
		Button btnClose = customView.findViewById(R.id.buttonOk);
		btnClose.setOnClickListener(clickClose);

		searchEdit = customView.findViewById(R.id.editSearch);
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void afterTextChanged(Editable s) {
				searchText = s.toString().trim().toLowerCase(Locale.ROOT);
				fillList();
			}
		});

		result.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode != KeyEvent.KEYCODE_BACK)
					return false;
				if (event.getAction() == KeyEvent.ACTION_UP)
					goUp();
				return true;
			}
		});

		mGrid = customView.findViewById(R.id.listview1);
		mGrid.setAdapter(adapter);
		fillList();

		setSettingsColorForViewGroup((ViewGroup) customView, false);
		return result;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		mainApp.pref.saveAll();
		// the reader screen's window takes the rotation and the time the screen stays on
		mainApp.device.setRotate();
		mainApp.device.setKeepScreenOn();
		super.onDismiss(dialog);
	}

	/** Leaves the search, else goes to the parent folder, else closes the dialog. */
	void goUp() {
		if (searchText.length() > 0)
			searchEdit.setText(null);
		else if (currentDir != null)
			openDir(currentDir.parent);
		else
			close();
	}

	void openDir(ListSettingsBaseType dir) {
		currentDir = dir;
		fillList();
	}

	/** A found folder opens itself, any other entry the folder that holds it. */
	void openSearchResult(ListSettingsBaseType key) {
		ListSettingsBaseType dir = key.kind == ListSettingsBaseType.OPTIONS_SHORT.tDir ? key : key.parent;
		searchEdit.setText(null);
		openDir(dir);
		mGrid.setSelection(Math.max(items.indexOf(key), 0));
	}

	private void fillList() {
		items.clear();
		for (ListSettingsBaseType item : ListSettingsBaseType.settingsList) {
			if (searchText.length() > 0) {
				// entries without a title (the texts under About) are not searched
				if (item.title != 0 && getString(item.title).toLowerCase(Locale.ROOT).contains(searchText))
					items.add(item);
			} else if (item.parent == currentDir) {
				items.add(item);
			}
		}
		headerText.setText(currentDir == null ? getString(R.string.settings_title) : getString(currentDir.title));
		adapter.notifyDataSetChanged();
	}

	private static int layoutOf(ListSettingsBaseType.OPTIONS_SHORT kind) {
		switch (kind) {
			case tFonts:
			case tSkin1:
			case tPath:
			case tList:
				return R.layout.settings_item_spinner;
			case tColor:
				return R.layout.settings_item_color;
			case tInt:
			case tFloat:
				return R.layout.settings_item_number;
			case tBool:
				return R.layout.settings_item_bool;
			case tString:
				return R.layout.settings_item_string;
			case tStringPass:
				return R.layout.settings_item_password;
			case tActionList:
				return R.layout.settings_item_actionlist;
			case tAction:
				return R.layout.settings_item_action;
			case tSimpleText:
				return R.layout.settings_item_text;
			default:
				return R.layout.settings_item_search;
		}
	}

	private ViewGroup newRow(int layout, ViewGroup parent) {
		return (ViewGroup) LayoutInflater.from(getContext()).inflate(layout, parent, false);
	}

	/** Fills a row through the loader of its kind; ft is true on the row's first pass. */
	private void loadRow(boolean ft, ViewGroup row, final ListSettingsBaseType item) {
		switch (item.kind) {
			case tDir:
				if (ft) {
					((TextView) row.findViewById(R.id.label1)).setText(item.title);
					((MenuButton) row.findViewById(R.id.expandable_icon)).setText(R.string.font_icon_folder);
					row.findViewById(R.id.label2).setVisibility(View.GONE);
					row.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openDir(item);
						}
					});
				}
				break;
			case tFonts:
				loadSpinnerForFont(ft, row, item.title, item.optionsType);
				break;
			case tColor:
				loadColor(ft, row, item.title, item.optionsType, item.isEnabled, adapter);
				break;
			case tSkin1:
				loadSpinnerForSkin(ft, row, item.title, item.optionsType, adapter);
				break;
			case tPath:
				loadSpinnerForPath(ft, row, item.title, item.optionsType, item.isEnabled);
				break;
			case tInt:
				loadInteger(ft, row, item.title, item.optionsType, item.valMin, item.valMax, item.fieldLength);
				break;
			case tFloat:
				loadFloat(ft, row, item.title, item.optionsType, item.valMin, item.valMax, item.fieldLength);
				break;
			case tList:
				loadSpinnerForList(ft, row, item.title, item.optionsType, item.isEnabled, adapter);
				break;
			case tBool:
				loadBoolean(ft, row, item.title, item.optionsType, item.isEnabled, adapter);
				break;
			case tString:
			case tStringPass:
				loadString(ft, row, item.title, item.optionsType);
				break;
			case tActionList:
				loadActionList(ft, row, item.title, item.optionsType, adapter);
				break;
			case tAction:
				loadAction(ft, row, item.title, item.optionsType, adapter);
				break;
			case tSimpleText:
				loadText(ft, row, item.optionsType);
				break;
			default:
				break;
		}
		setSettingsColorForViewGroup(row, false);
	}

	class SettingsAdapter extends BaseAdapter {
		@Override
		public void notifyDataSetChanged() {
			generation++;
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return items.get(position).index;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ListSettingsBaseType item = items.get(position);
			if (searchText.length() > 0) {
				ViewGroup row = searchRows.get(item.index);
				if (row == null) {
					row = newRow(R.layout.settings_item_search, parent);
					searchRows.put(item.index, row);
					loadSearchResult(true, row, item);
					row.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openSearchResult(item);
						}
					});
					setSettingsColorForViewGroup(row, false);
				}
				return row;
			}
			ViewGroup row = rows.get(item.index);
			boolean ft = row == null;
			if (ft) {
				row = newRow(layoutOf(item.kind), parent);
				rows.put(item.index, row);
			}
			if (ft || rowGeneration.get(item.index) != generation) {
				rowGeneration.put(item.index, generation);
				loadRow(ft, row, item);
			}
			return row;
		}
	}
}
