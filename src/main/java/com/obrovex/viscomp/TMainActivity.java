package com.obrovex.viscomp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrovex.alreaderpro.R;
import com.obrovex.engbook.forpublic.AlPublicProfileColors;
import com.obrovex.mainApp;
import com.obrovex.prefs.TOptions;
import com.obrovex.prefs.TPref;
import com.obrovex.prefs.TTaps;
import com.obrovex.utils.TCustomDevice;
import com.obrovex.utils.finit;

/**
 * The reader screen: header, page and status. The page itself belongs to the book engine (see TBook);
 * this screen shows what the stand-in engine holds.
 */
public class TMainActivity extends Activity {
	private TStatusView header, status;
	private TextView page;
	private ProgressBar progress;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private int touchSlop;
	/** The touch on the page: where its first finger went down and is now, and how many fingers it had. */
	private float downX, downY, lastX, lastY;
	private int firstFinger, fingers;
	private boolean longDone;
	/** Quick taps so far in a double-tap zone, and the zone of the first. */
	private int quickTaps, tapZone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainApp.mainActivity = this;
		setContentView(R.layout.main);
		header = findViewById(R.id.header);
		page = findViewById(R.id.page);
		status = findViewById(R.id.status);
		progress = findViewById(R.id.progress);
		updatePage();
		mainApp.device.setFullScreen();
		mainApp.device.setRotate();

		page.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onPageTouch(event);
			}
		});
		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

		// A tap on the status line or the header runs its command; a long press instead with statusLongClick.
		for (final View line : new View[]{header, status}) {
			line.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!mainApp.pref.options.statusLongClick)
						runTap(line == header ? mainApp.pref.taps.header : mainApp.pref.taps.status);
				}
			});
			line.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return mainApp.pref.options.statusLongClick && runTap(line == header ? mainApp.pref.taps.header : mainApp.pref.taps.status);
				}
			});
		}
	}

	/** Runs the command of a TTapCommand code; false when nothing runs. */
	private boolean runTap(int code) {
		return mainApp.commands.commandSystem(TTapCommand.getCommandByInt(code, false));
	}

	/** The zone of the 3 x 3 grid over the page, left to right and top to bottom. */
	private int zone(float x, float y) {
		int col = Math.min(2, (int) (x * 3 / page.getWidth()));
		int row = Math.min(2, (int) (y * 3 / page.getHeight()));
		return row * 3 + col;
	}

	/**
	 * Whether a double tap counts in the zone (options.useDoubleTap): 1 the left and right columns,
	 * 2 the top and bottom rows, 3 the corners, 4 everywhere, 0 nowhere.
	 */
	private static boolean isDoubleTapZone(int zone) {
		boolean side = zone % 3 != 1, edge = zone / 3 != 1;
		switch (mainApp.pref.options.useDoubleTap) {
			case 1:
				return side;
			case 2:
				return edge;
			case 3:
				return side && edge;
			case 4:
				return true;
		}
		return false;
	}

	private final Runnable longPress = new Runnable() {
		@Override
		public void run() {
			longDone = true;
			longTap();
		}
	};

	/** No further tap came: one tap runs its zone's short tap, two the double tap. */
	private final Runnable tapsEnd = new Runnable() {
		@Override
		public void run() {
			int code = quickTaps == 1 ? mainApp.pref.taps.shortTaps[tapZone] : mainApp.pref.taps.shortDoubleTap;
			quickTaps = 0;
			runTap(code);
		}
	};

	private boolean onPageTouch(MotionEvent event) {
		int i = event.findPointerIndex(firstFinger);
		if (i >= 0 && event.getActionMasked() != MotionEvent.ACTION_DOWN) {
			lastX = event.getX(i);
			lastY = event.getY(i);
		}
		boolean moved = Math.hypot(lastX - downX, lastY - downY) > touchSlop;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				firstFinger = event.getPointerId(0);
				downX = lastX = event.getX();
				downY = lastY = event.getY();
				fingers = 1;
				longDone = false;
				handler.removeCallbacks(tapsEnd);
				handler.postDelayed(longPress, mainApp.pref.options.longTapTime);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				fingers = Math.max(fingers, event.getPointerCount());
				handler.removeCallbacks(longPress);
				break;
			case MotionEvent.ACTION_MOVE:
				if (moved) handler.removeCallbacks(longPress);
				break;
			case MotionEvent.ACTION_UP:
				handler.removeCallbacks(longPress);
				if (moved)
					swipe(lastX - downX, lastY - downY);
				else if (fingers == 1 && !longDone) {
					if (event.getEventTime() - event.getDownTime() >= mainApp.pref.options.longTapTime)
						longTap();
					else
						tap();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				handler.removeCallbacks(longPress);
				break;
		}
		return true;
	}

	/**
	 * A tap runs its zone's short tap at once; in a double-tap zone it waits for a second and a third
	 * tap, which run the double and the third tap.
	 */
	private void tap() {
		int zone = zone(downX, downY);
		if (!isDoubleTapZone(zone)) {
			quickTaps = 0;
			runTap(mainApp.pref.taps.shortTaps[zone]);
			return;
		}
		if (quickTaps == 0) tapZone = zone;
		if (++quickTaps == 3) {
			quickTaps = 0;
			runTap(mainApp.pref.taps.thirdTap);
		} else
			handler.postDelayed(tapsEnd, mainApp.pref.options.doubleTapTime);
	}

	/**
	 * A held second tap runs the long double tap; another long press its zone's long tap while
	 * long taps run commands (the other modes select text or look up a word in the engine).
	 */
	private void longTap() {
		if (quickTaps == 1) {
			quickTaps = 0;
			runTap(mainApp.pref.taps.longDoubleTap);
		} else if (mainApp.pref.options.longTapMode == TPref.TAP_MODE_TAPS)
			runTap(mainApp.pref.taps.longTaps[zone(downX, downY)]);
	}

	/**
	 * A two-finger swipe runs its command (up, down, left, right). One finger: left and right run
	 * theirs while horizontal swipes turn no pages, up and down as taps.verticalSwipe says:
	 * -1 commands, 1 a backlight step on that half of the page, else the engine's page turns.
	 */
	private void swipe(float dx, float dy) {
		quickTaps = 0;
		TTaps t = mainApp.pref.taps;
		boolean horizontal = Math.abs(dx) > Math.abs(dy);
		if (fingers > 1)
			runTap(t.doubleSwipe[horizontal ? (dx < 0 ? 2 : 3) : (dy < 0 ? 0 : 1)]);
		else if (horizontal && t.horizontalSwipeDisable)
			runTap(t.singleSwipe[dx < 0 ? 0 : 1]);
		else if (!horizontal && t.verticalSwipe == -1)
			runTap(t.singleSwipe[dy < 0 ? 2 : 3]);
		else if (!horizontal && t.verticalSwipe == 1)
			mainApp.commands.stepBacklight(this, dy < 0, downX < page.getWidth() / 2f ?
					TCustomDevice.BACKLIGHT_SIDE.backlight_left : TCustomDevice.BACKLIGHT_SIDE.backlight_right);
		else
			mainApp.commands.commandSystem((horizontal ? dx : dy) < 0 ? finit.ECOMMANDS.command_forward : finit.ECOMMANDS.command_backward);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mainApp.device.setBacklightLevel(null);
		mainApp.device.setKeepScreenOn();
		clock.run();
	}

	/** Repaints the lines at each minute's turn, for the status line's time. */
	private final Runnable clock = new Runnable() {
		@Override
		public void run() {
			mainApp.device.repaintStatus();
			handler.postDelayed(this, DateUtils.MINUTE_IN_MILLIS - System.currentTimeMillis() % DateUtils.MINUTE_IN_MILLIS);
		}
	};

	/** A touch or key on the reader screen: the screen stays on for the time set from now. */
	@Override
	public void onUserInteraction() {
		mainApp.device.setKeepScreenOn();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mainApp.commands.commandSystem(finit.ECOMMANDS.command_menu);
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int action = mainApp.pref.options.backAction;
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
		// a key set in Settings > Control runs its command; one that does not run goes on to the system
		if (keyCode < TTaps.KEYCODE_SUPPORTED_MAX && mainApp.pref.taps.keys[keyCode] != 0 && runTap(mainApp.pref.taps.keys[keyCode]))
			return true;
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
		handler.removeCallbacks(clock);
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

	public ProgressBar getProgress() {
		return progress;
	}

	/**
	 * Shows or hides the header, status and progress lines as the options say, and puts the status
	 * and progress lines above the page and the header below it when statusReverse says so.
	 */
	public void visibleStatusHeader() {
		TOptions o = mainApp.pref.options;
		ViewGroup root = (ViewGroup) page.getParent();
		if ((root.getChildAt(0) == status) != o.statusReverse) {
			root.removeAllViews();
			for (View v : o.statusReverse ? new View[]{status, progress, page, header} : new View[]{header, page, status, progress})
				root.addView(v);
		}
		header.setVisibility(isLineShown(o.useHeader) ? View.VISIBLE : View.GONE);
		status.setVisibility(isLineShown(o.useStatus) ? View.VISIBLE : View.GONE);
		progress.setVisibility(isLineShown(o.useProgress) ? View.VISIBLE : View.GONE);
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
		visibleStatusHeader();
	}
}
