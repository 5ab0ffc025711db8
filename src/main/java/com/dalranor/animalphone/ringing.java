/*
 * The constructor ignores its argument, and update loads an animation without keeping it.
 */
package com.dalranor.animalphone;

import android.content.Context;
import android.view.animation.AnimationUtils;

public class ringing {
	

	public ringing(int in) {
	}
	private void update(Context context) {

	    AnimationUtils.loadAnimation(context,R.anim.fromleft);
	}
	
}
