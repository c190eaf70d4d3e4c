package com.obrovex.viscomp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrovex.alreaderpro.R;
import com.obrovex.mainApp;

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
		header.setVisibility(View.VISIBLE);
		status.setVisibility(View.VISIBLE);
	}

	/** Shows the open book, as the stand-in engine knows it. */
	public void updatePage() {
		String name = mainApp.book.bookInfo.fileName;
		page.setText(name == null ? getString(R.string.reader_nobook) : mainApp.book.bookInfo.title);
		header.setText(name == null ? "" : mainApp.book.bookInfo.title);
		visibleStatusHeader();
	}
}
