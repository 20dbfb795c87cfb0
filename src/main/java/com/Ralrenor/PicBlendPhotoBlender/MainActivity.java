/*
 * Start screen of the app: onCreate starts the ad SDK, shows startup ads and wires three layout
 * buttons, each of which calls the ad objects before opening either EditorActivity or the link
 * held in moreApps or rating. The two ad objects set up in onCreate, startAppAd and ma, are shared
 * by every click handler and by onBackPressed, so onCreate must run before any of them. Pressing
 * back shows an exit dialog that offers rating, dismissing or ending the process.
 */
package com.Ralrenor.PicBlendPhotoBlender;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.oilsapas.wuqzdsyw225621.AdListener;
import com.oilsapas.wuqzdsyw225621.MA;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends Activity {
	/**
	 * Each instance has its own ad object, so none keeps a destroyed activity reachable.
	 */
	public StartAppAd startAppAd; 
	LinearLayout click;
	LinearLayout more;
	LinearLayout rate;
	String moreApps = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
	String rating = "https://play.google.com/store/apps/details?id=com.Ralrenor.PicBlendPhotoBlender";
	MA ma;

	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The SDK is initialised before any other StartAppAd call in this method, including the
		// splash just below.
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID",false);
		
		 StartAppAd.showSplash(this,savedInstanceState);
		 
		setContentView(R.layout.activity_main);
		 
		 startAppAd = new StartAppAd(this);  StartAppAd.showSlider(this);
		 
		 
			// The field starts as null and onCreate runs once per instance, so this branch always
			// creates ma here.
			if (ma == null) {
				ma = new MA(this, null, true);
			}
			ma.callSmartWallAd();
			ma.callAppWall();

			ma.call360Ad(MainActivity.this, 0, false, null); 
      
      // These casts assume activity_main declares click, more and rate as LinearLayouts; a missing
      // id gives null and the setOnClickListener calls below would throw.
      click=(LinearLayout)findViewById(R.id.click);
      more= (LinearLayout)findViewById(R.id.more);
      rate= (LinearLayout)findViewById(R.id.rate);
      
      
      // All three handlers run the same ad sequence first; only the Intent they start differs.
      click.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				startAppAd.showAd();
				startAppAd.loadAd();
				
				ma.callSmartWallAd();
				ma.callAppWall();
				
				startActivity(new Intent(MainActivity.this, EditorActivity.class));
				
			}
		});
      
      more.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				startAppAd.showAd();
				startAppAd.loadAd();
				
				ma.callSmartWallAd();
				ma.callAppWall();
				
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreApps)));
				
			}
		});
      
      rate.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				startAppAd.showAd();
				startAppAd.loadAd();
				
				ma.callSmartWallAd();
				ma.callAppWall();
				
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rating)));
				
			}
		});
        
	}

		@SuppressLint("NewApi")
		public void onBackPressed() {
			// Any exception from the cached-ad call is swallowed, so the exit dialog still
			// appears.
			try {ma.showCachedAd(MainActivity.this, AdListener.AdType.smartwall);
			} catch (Exception e) {
			}
			  startAppAd.onBackPressed();

			android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(MainActivity.this, android.app.AlertDialog.THEME_HOLO_LIGHT).create();
			alertDialog.setTitle("Rate 5 Stars before exit");
			alertDialog.setIcon(R.drawable.icon);
			alertDialog.setMessage("If you enjoy using Photo Blender, please take a moment to rate it. Thanks for your support!");
			// The numbered setButton calls fill three dialog slots: rate, dismiss and exit.
			alertDialog.setButton("Give us 5 star", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rating)));
				}
		});
			alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					// Cancelling only closes the dialog and leaves this activity running.
					dialog.cancel();

				}
			});
			alertDialog.setButton3("Exit", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
					// System.exit ends the whole process, not just this activity.
					System.exit(0);
					finish();
				}
			});

			alertDialog.show();
		 
		}                  
 
}
