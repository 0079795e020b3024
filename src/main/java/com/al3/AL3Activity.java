package com.al3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Launcher menu. The splash is started over it at once and reveals it when it closes itself.
 */
public class AL3Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		startActivity(new Intent(this, Openning.class));

		// Each menu button opens its own screen.
		openOnClick(R.id.btnStart, GameApp.class);
		openOnClick(R.id.btnExplain, NextApp.class);
		openOnClick(R.id.btnTutrial, TutrialGameApp.class);
		openOnClick(R.id.btnRecord, CheckRecord.class);
	}

	private void openOnClick(int buttonId, final Class<?> screen) {
		Button button = (Button) findViewById(buttonId);
		button.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(AL3Activity.this, screen));
			}
		});
	}
}
