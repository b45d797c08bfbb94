/*
 * Shows a full-screen splash and plays a short sound unless the "checkbox" preference is false. A
 * background thread waits 1.5 seconds, then starts the next screen by its action string and
 * finishes the splash. Leaving the splash early releases the sound and finishes it.
 */
package com.dalleza.uji.mirip.artis;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

public class Splash extends Activity {

	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	     WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.splash);
	        
	        mysong = MediaPlayer.create(Splash.this, R.raw.sound_splash);
	        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
	        // Defaults to true, so the sound plays when the preference has never been saved.
	        Boolean runMySong = prefs.getBoolean("checkbox", true);  

	        if (runMySong) {
	            mysong.start();
	            }
	        Thread timer = new Thread() {

	            @Override
	            public void run() {
	            	try {
	            		// The sleep runs on its own thread so the splash layout can draw
	            		// meanwhile; the finally block still navigates if the sleep is
	            		// interrupted.
	            		sleep(1500);
	            	} catch (InterruptedException e) {
	            		e.printStackTrace();
	            	} finally {
	            		Intent openStartingPoint = new Intent("com.funpowerstudio.ramalan.jodoh.selebritis.FormActivity");
	            		// Skips starting the next screen when onPause has already finished the
	            		// splash.
	            		if (!isFinishing()) startActivity(openStartingPoint);
	            		finish();
	            	}
	            }
	        };
	        timer.start();

	    }
	          
	    MediaPlayer mysong;
	    @Override
	    protected void onPause() {
	        
	        super.onPause();

	        // Releases the player created in onCreate.
	        mysong.release();
	        finish();             
	    }
	         
	    }
