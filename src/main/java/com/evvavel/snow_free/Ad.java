/*
 * Shows an ad screen and keeps its exit button disabled until the ad either loads or fails to
 * load. Pressing exit opens the Settings activity and finishes this one.
 */
package com.evvavel.snow_free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Ad extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_layout);
		// Disabled first so the user cannot leave before the ad request settles; both onReceiveAd
		// and onFailedToReceiveAd below re-enable it.
		findViewById(R.id.exit).setEnabled(false);
		AdView ad = findViewById(R.id.ad_holder);
		ad.loadAd(new AdRequest());
		ad.setAdListener(new AdListener() {

			@Override
			public void onDismissScreen(com.google.ads.Ad ad) {
			}

			@Override
			public void onFailedToReceiveAd(com.google.ads.Ad ad, AdRequest.ErrorCode errorCode) {
				findViewById(R.id.exit).setEnabled(true);
			}

			@Override
			public void onLeaveApplication(com.google.ads.Ad ad) {
			}

			@Override
			public void onPresentScreen(com.google.ads.Ad ad) {
			}

			@Override
			public void onReceiveAd(com.google.ads.Ad ad) {
				findViewById(R.id.exit).setEnabled(true);
			}

		});
		findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Settings.class);
				startActivity(intent);
				// Finishing here means back navigation from Settings does not return to the ad
				// screen.
				finish();
			}
		});
	}

}
