/*
 * Shows the how-to-play screen with Korean and English instruction views, one visible at a time.
 * Tapping the image button swaps them, and version records which is showing (0 Korean, 1 English).
 */
package com.al3;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

public class NextApp extends Activity {
	ImageView Menual_bt;
	View korView, engView;
	private int version;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.howtoplay);
		Menual_bt = (ImageView) findViewById(R.id.changeMunual_bt);
		// This image is replaced at once by initKorView, which sets the English button while the
		// Korean text is visible.
		Menual_bt.setImageResource(R.drawable.button_kor);
		korView = findViewById(R.id.korInfo);
		engView = findViewById(R.id.engInfo);
		version = 0;
		initKorView();
		Menual_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (version == 0) {
					initEngView();
					version = 1;
				} else if (version == 1) {
					initKorView();
					version = 0;
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	private void initKorView() {
		korView.setVisibility(View.VISIBLE);
		engView.setVisibility(View.GONE);
		// The button always shows the language not on screen, the one a tap switches to.
		Menual_bt.setImageResource(R.drawable.button_eng);
	}

	private void initEngView() {
		korView.setVisibility(View.GONE);
		engView.setVisibility(View.VISIBLE);
		Menual_bt.setImageResource(R.drawable.button_kor);
	}

}
