package com.obrovex.viscomp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obrovex.alreaderpro.R;
import com.obrovex.engbook.forpublic.AlPublicProfileColors;
import com.obrovex.mainApp;
import com.obrovex.prefs.TPref;
import com.obrovex.utils.finit;

/**
 * The reader screen: header, page and status. The page itself belongs to the book engine (see TBook);
 * this screen shows what the stand-in engine holds.
 */
public class TMainActivity extends Activity {
	private TStatusView header, status;
	private TextView page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainApp.mainActivity = this;
		setContentView(R.layout.main);
		header = findViewById(R.id.header);
		page = findViewById(R.id.page);
		status = findViewById(R.id.status);
		updatePage();
		mainApp.device.setFullScreen();

		// A tap runs the command set for its zone of the 3 x 3 grid over the page.
		final GestureDetector taps = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int col = Math.min(2, (int) (e.getX() * 3 / page.getWidth()));
				int row = Math.min(2, (int) (e.getY() * 3 / page.getHeight()));
				mainApp.commands.commandSystem(TTapCommand.getCommandByInt(mainApp.pref.taps.shortTaps[row * 3 + col], false));
				return true;
			}
		});
		page.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return taps.onTouchEvent(event);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mainApp.device.setBacklightLevel(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mainApp.commands.commandSystem(finit.ECOMMANDS.command_menu);
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int action = mainApp.pref.options.backAction1;
			// The "backward plus" actions go back in the book when they can, else do their second part.
			if (action >= TPref.BACK_COMMAND_BACKWARD_PLUS_BACK && mainApp.commands.commandSystem(finit.ECOMMANDS.command_backward))
				return true;
			switch (action) {
				case TPref.BACK_COMMAND_MENU:
				case TPref.BACK_COMMAND_BACKWARD_PLUS_MENU:
					mainApp.commands.commandSystem(finit.ECOMMANDS.command_menu);
					return true;
				case TPref.BACK_COMMAND_HOME:
					mainApp.commands.commandSystem(finit.ECOMMANDS.command_hide);
					return true;
				case TPref.BACK_COMMAND_BACKWARD_NEXT_PAGE:
					mainApp.commands.commandSystem(finit.ECOMMANDS.command_forward);
					return true;
				case TPref.BACK_COMMAND_BACKWARD_NOTHING:
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TCommands.REQUEST_OPEN_FILE && resultCode == RESULT_OK && data != null && data.getData() != null)
			mainApp.commands.openPickedFile(data.getData());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// the settings are kept whenever the app goes to the background or is closed
		mainApp.pref.saveAll();
	}

	@Override
	protected void onDestroy() {
		if (mainApp.mainActivity == this) mainApp.mainActivity = null;
		super.onDestroy();
	}

	public View getHeader() {
		return header;
	}

	public View getStatus() {
		return status;
	}

	/** Shows or hides the header and status lines as the options say. */
	public void visibleStatusHeader() {
		header.setVisibility(isLineShown(mainApp.pref.options.useHeader) ? View.VISIBLE : View.GONE);
		status.setVisibility(isLineShown(mainApp.pref.options.useStatus) ? View.VISIBLE : View.GONE);
	}

	/** A line's option: 0 never, 1 always, 2 outside full screen, 3 in full screen only. */
	private static boolean isLineShown(int use) {
		boolean full = mainApp.pref.screen.isFullScreen != 0;
		return use == 1 || (use == 2 && !full) || (use == 3 && full);
	}

	/** Shows the open book, as the stand-in engine knows it, in the active profile's colours. */
	public void updatePage() {
		AlPublicProfileColors colors = mainApp.pref.getActiveProfileColor().colors;
		getWindow().getDecorView().setBackgroundColor(colors.colorBack | 0xff000000);
		page.setTextColor(colors.colorText | 0xff000000);
		mainApp.device.repaintStatus();
		String name = mainApp.book.bookInfo.fileName;
		page.setText(name == null ? getString(R.string.reader_nobook) : mainApp.book.bookInfo.title);
		header.setText(name == null ? "" : mainApp.book.bookInfo.title);
		visibleStatusHeader();
	}
}
