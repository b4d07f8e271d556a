package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the camera QR scanner (a device): it "scans" the text of the system property
 * scanner.text, answering RESULT_OK with extra SCAN_RESULT, and cancels when the property is unset.
 */
public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = System.getProperty("scanner.text");
		if (text == null) {
			setResult(RESULT_CANCELED);
		} else {
			Intent data = new Intent();
			data.putExtra("SCAN_RESULT", text);
			setResult(RESULT_OK, data);
		}
		finish();
	}
}
