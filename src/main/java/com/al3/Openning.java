/*
 * Shows the opening screen and closes itself a second later: a Handler sends an empty message
 * delayed by 1000 ms, and handling it calls finish.
 */
package com.al3;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class Openning extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.openning_screen);

		// 스플래쉬 화면을 넘기기 위해서 핸들러의 sendEmptyMessageDelayed함수사용
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// 1초 뒤에 액티비티 종료!
				finish();

			}

		};

		handler.sendEmptyMessageDelayed(0, 1000);

	}
}
