package com.dalranor.animalphone;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Keypad screen that openapp opens; it loads the sounds before any button can be pressed and
 * hands keypad buttons 1 to 9, in that order, to every TestButton on the screen.
 */
public class MultitouchtestActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Sounds are set up in onCreate, so they are loaded before any key on the screen can be
		// pressed; initSounds runs before loadSounds.
		SoundManager.getInstance();
		SoundManager.initSounds(this);
		SoundManager.loadSounds();

		int[] keys = {R.id.imageButton1, R.id.imageButton2, R.id.imageButton3,
				R.id.imageButton4, R.id.imageButton5, R.id.imageButton6,
				R.id.imageButton7, R.id.imageButton8, R.id.imageButton9};
		ArrayList<TestButton> keypad = new ArrayList<TestButton>();
		for (int key : keys) {
			keypad.add(findViewById(key));
		}

		// Every child of this group is cast to TestButton, so any other view placed in it throws
		// ClassCastException.
		ViewGroup buttons = findViewById(R.id.keypad);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			((TestButton) buttons.getChildAt(i)).setAnotherButtonToAnimate(keypad);
		}
	}

	@Override
	public void onDestroy() {
		// Stops any music track before the sound pool is cleaned up.
		Playsound2.stop();
		SoundManager.cleanup();
		super.onDestroy();
	}
}
