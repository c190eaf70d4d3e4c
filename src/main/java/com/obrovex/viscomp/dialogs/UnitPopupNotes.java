/*
 * Shows a note's text in a scrolling popup, with a link that closes the popup and jumps the book
 * to the note's position. setNotesText must be called before the dialog is created, because
 * onCreateDialog reads textNotes.length() and a null text would throw. The note font and size come
 * from the active font profile and the style at arrStyles[11].
 */
package com.obrovex.viscomp.dialogs;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;
import com.obrovex.prefs.TPref;

public class UnitPopupNotes extends TBaseDialog {
    /**
     * Notes longer than this many characters are cut and followed by an ellipsis and a prompt to
     * follow the link.
     */
    private static final int MAX_NOTES_LENGTH = 2048;

    private int posNotes;
	private String textNotes;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog retV = initAll(R.layout.popupnotes);
		
		setColorForViewGroup((ViewGroup) customView.findViewById(R.id.borderlayout));

		TextView noteView = customView.findViewById(R.id.text1);

        TPref tPref = mainApp.pref;
        int selectedFont = tPref.bookCSS.arrStyles[11].font.getValue();
        // A stored value above 0 is lowered by one to index font_names, e.g. 3 gives index 2.
        // Index 0 is used outside pro mode or when that name is null.
        if (selectedFont > 0) --selectedFont;
        if (!mainApp.proMode || tPref.getActiveProfileFont().font_names[selectedFont] == null) selectedFont = 0;
        final Typeface tf = mainApp.book.getFontExample(tPref.getActiveProfileFont().font_names[selectedFont], 0, false);
        if (tf != null) noteView.setTypeface(tf);
        // Size is font_sizes[0], scaled by font_sizes[i]/100 for a non-zero index, then by
        // notes_size/100, floored at 7 and multiplied by dpiMultiplier. E.g. base 40,
        // font_sizes[2] 80 and notes_size 75 give 40*0.8*0.75 = 24 before scaling.
        float fontSize = tPref.getActiveProfileFont().font_sizes[0] * (selectedFont == 0 ? 1.0f : tPref.getActiveProfileFont().font_sizes[selectedFont]/100.0f);
        noteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(7.0f, ( fontSize * tPref.getActiveProfileFont().notes_size ) / 100.0f) * mainApp.dpiMultiplier);

        TextView linkView = customView.findViewById(R.id.text2);
        if (linkView != null) {
            setColorForView(linkView);
            linkView.setText(R.string.dialog_popupnotes_gotolink);
            linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                    mainApp.book.gotoPos(posNotes);
                }
            });
            linkView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

        if (textNotes.length() > MAX_NOTES_LENGTH)
            noteView.setText(textNotes.substring(0, MAX_NOTES_LENGTH) + "\u2026   " + getString(R.string.dialog_popupnotes_gotolinkforcontinuereading));
        else
            noteView.setText(textNotes);

        // The movement method lets the TextView scroll text taller than the popup.
        noteView.setMovementMethod(new ScrollingMovementMethod());

		return retV;
	}

    public void setNotesText(int pos, String text) {
	    textNotes = text;
	    posNotes = pos;
    }
    
	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public String getTagDialog() {
		return "popupnotes";
	}

	@Override
	public TYPE_DIALOG getTypeDialog() {
		return TYPE_DIALOG.popupnotes;
	}

}
