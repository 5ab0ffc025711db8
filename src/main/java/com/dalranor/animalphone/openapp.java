/*
 * Shows a splash screen that fades in its image and resets the "shownAd" preference to false on
 * each creation. Three Runnables on myHandler2 run in order: a sound at 430 ms, the start of
 * MultitouchtestActivity at 980 ms, and finish at 1580 ms. The finish flag skips the first two if
 * the activity is paused when they fire.
 */
package com.dalranor.animalphone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class openapp extends Activity {
	SharedPreferences preferences;
	public static final String PREF_FILE_NAME = "dalranorAppInfo";

	// Back is ignored while the splash screen is shown
	@Override
	public void onBackPressed() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		preferences = getSharedPreferences(PREF_FILE_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("shownAd", false);
		// commit writes the value synchronously, before the layout is shown.
		editor.commit();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		setContentView(R.layout.openapp);
		
	  Animation an1 = AnimationUtils.loadAnimation(this, R.anim.fadein);
       ImageView  splashimagetoanimate= findViewById(R.id.imageView1);
       splashimagetoanimate.startAnimation(an1);

       myHandler2.postDelayed(saykissta, 430);
     
       myHandler2.postDelayed(openapplist, 980);

       myHandler2.postDelayed(close, 1580);
    
     
		
	}
	Handler myHandler = new Handler();
	Handler myHandler2 = new Handler();
	
	/**
	 * True while the splash screen is paused, so the sound and the menu are skipped then.
	 */
	boolean finish =false;
	@Override
	public void onPause(){
		super.onPause();
		finish = true;
	}  
	@Override
	public void onResume(){
		super.onResume();
		finish = false;
	}
	private final Runnable openapplist = new Runnable() {

	
	    public void run() {
	    	if(!finish){
	  		Intent leaveIntent=new Intent(openapp.this,MultitouchtestActivity.class);
	  		startActivity( leaveIntent );
	    	}

	    }
	};
	private final Runnable saykissta = new Runnable() {

   public void run() {
   	if(!finish){
   Playsound2.play(openapp.this,1);
   			}

   }
	};
	private final Runnable close = new Runnable() {
		

		   public void run() {
		   
		// This Runnable does not check the flag, so the splash closes 1580 ms after creation even
		// if paused.
		finish();
		   }
	};

}
