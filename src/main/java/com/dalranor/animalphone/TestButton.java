/*
 * A custom ImageButton used for each button on the phone screen: on a press it picks an action
 * from its own view id, plays sounds through SoundManager keys and starts animations. Some presses
 * start timed sequences that re-post Runnables to btnHandler until a counter reaches its limit,
 * and each step animates a sibling button taken from mImageButton. setAnotherButtonToAnimate must
 * therefore supply that list before those buttons are touched. Counters live in each instance, so
 * a sequence's progress belongs to the button that started it.
 */
package com.dalranor.animalphone;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.Random;

public class TestButton extends ImageButton {
	int givenscreenSize;
	int size=1;
	boolean alt = true;
	
	/**
	 * Last greeting or goodbye key played; both are picked to differ from it, so one phrase is
	 * never heard twice in a row.
	 */
	int dontrepeat = 1 ;

	
	boolean returnthis = false;
	int blocked = 0;
	int blockedanimal = 0;
	/**
	 * Starts outside 0..8, so the first animal pick is accepted on its first try.
	 */
	int lastplayedanimal = 100;
	TestButton animalimagebutton;
	
	boolean stop = true;

	int btntoreset = 1;

	int music = 11;
	int engnum=0;
	int abc=1;
	int touchme=1;
	/**
	 * Starts outside 0..8 for the same reason in randomring.
	 */
	int lastplayed = 99;
	/**
	 * Bound to the looper of the thread that builds the view, so posted Runnables run on that same
	 * thread, one at a time, along with touch handling.
	 */
	Handler btnHandler = new Handler();
	/**
	 * Time of the last accepted tap on imageButton10; 0 lets the first tap through.
	 */
	long timepast = 0;
	int animalplay = 100;
	/**
	 * 1..10 after the first switch. The starting 11 makes the first switchanimal play key 91.
	 */
	int animalimage = 11;
	int actualanimalimage = R.drawable.clear;
	int animalnotrepeat;
	int animalunclickable = 3000;
	
	/**
	 * Indexed from 0. englishplay, randomring and randomanimalring read indices 0..8, so the list
	 * needs at least nine buttons.
	 */
	ArrayList<TestButton> mImageButton;
	TestButton useiv;
	public TestButton(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	
	final Runnable rattlerunnable = new Runnable() {
		   public void run() {
			   randomring();
		    	}
		};
	final Runnable rattleanimalrunnable = new Runnable() {
		   public void run() {
			   randomanimalring();
		    	}
		};

	/**
	 * Plays key animalimage+80 (animalimage 3 gives 83), then schedules the picture swap 1700 ms
	 * later.
	 */
	final Runnable switchanimal = new Runnable() {
		public void run(){
	    		SoundManager.playSound(animalimage+80,1);
	    		
	    		btnHandler.postDelayed(switchanimalimage, 1700);
			}
	};
	final Runnable switchanimalimage = new Runnable() {
		public void run(){
			animalnotrepeat = animalimage;
			
			  // Draws 1..10 until the value differs from the current animal, so the picture always
			  // changes.
			  while( (animalimage) == animalnotrepeat)
			   {
			    Random randomnumberpicked= new Random(System.nanoTime());
			    animalimage = randomnumberpicked.nextInt(10)+1;
			    

			    
			   }

			int animalpic=getimage(animalimage);

			  
			    
			 // animalimagebutton is set in onTouchEvent before switchanimal is posted.
			 animalimagebutton.setBackgroundResource(animalpic);
			}
	};
	
	final Runnable englishrun = new Runnable() {
		   public void run() {
			  englishplay();
		    	}
		};
	


	
	/**
	 * Runs a sweep across buttons 1..9, one step every 120 ms, in a direction that alternates on
	 * each full pass. Forward, engnum rises 1..9, playing key engnum and animating list index
	 * engnum-1. After step 9 it plays a greeting and engnum becomes 10. The next press runs
	 * backward from 9 down to 1, then plays a goodbye and engnum returns to 0.
	 */
	public void englishplay(){
	if(alt){
		engnum++;
	
		
		SoundManager.playSound(engnum,1);
		  Animation animationstd = AnimationUtils.loadAnimation(getContext(), R.anim.fromleft);
		  TestButton eiv= mImageButton.get(engnum-1);
		eiv.startAnimation(animationstd);
		
		
		if(engnum < 9){
			btnHandler.postDelayed(englishrun, 120);
			
		}else {
			 int greeting=dontrepeat;
			   while( greeting == dontrepeat)
			   {
			    Random randomnumbernext= new Random(System.nanoTime());
			    // nextInt(4)+20 gives keys 20 to 23, redrawn while equal to the previous phrase.
			    greeting = randomnumbernext.nextInt(4)+20;
			    
			   }
			SoundManager.playSound(greeting,1);
			dontrepeat=greeting;
			alt=false;
			// Leaves engnum at 10, so the backward pass's first decrement lands on 9.
			engnum++;
			
		}
		
		
		
		
	}else{
		engnum--;
	
		
		SoundManager.playSound(engnum,1);
		  Animation animationstd = AnimationUtils.loadAnimation(getContext(), R.anim.fromleft);
		  TestButton eiv= mImageButton.get(engnum-1);
		eiv.startAnimation(animationstd);

		
		if(engnum > 1){
			btnHandler.postDelayed(englishrun, 120);
		}else{
			 int goodbye=dontrepeat;
			   while( goodbye == dontrepeat)
			   {
			    Random randomnumbernext= new Random(System.nanoTime());
			    // Gives keys 30 to 34.
			    goodbye = randomnumbernext.nextInt(5)+30;
			    
			   }
			
			dontrepeat=goodbye;
			SoundManager.playSound(goodbye,1);
			// Back to 0, so the next forward pass starts at 1.
			engnum--;
			alt=true;
		}
		
		
		
	}
	}
	/**
	 * Returns the drawable for animal 1..10, choosing the first of each pair for small and normal
	 * screen layouts (size 1 or 2) and the second for large and anything bigger. Any other animal
	 * value returns the starting value.
	 */
	public int getimage(int animal) {
		
	   int picture;
	   picture=R.id.imageButton1;
		   // The mask keeps only the screen-size bits of screenLayout.
		   givenscreenSize=getResources().getConfiguration().screenLayout& Configuration.SCREENLAYOUT_SIZE_MASK;
		   switch (givenscreenSize) {
	       case Configuration.SCREENLAYOUT_SIZE_SMALL:
	           size = 1;
	           break;
	       case Configuration.SCREENLAYOUT_SIZE_NORMAL:
	           size = 2;
	           break;
	       case Configuration.SCREENLAYOUT_SIZE_LARGE:
	           size = 3;
	           break;
	       default:
	           size = 4;
	   }
	  

   switch (animal) {
   case 1:
   if(size<3){picture=R.drawable.cows;
   }else{picture=R.drawable.cowb;
   }
   break;

  case 2:
	  if(size<3){picture=R.drawable.cats;
	   }else{picture=R.drawable.catb;
	   }
	   	break;




  case 3:
	  
	   if(size<3){picture=R.drawable.roosters;
	   }else{picture=R.drawable.roosterb;
	   }
	   break;
	   
  case 4:
	  
	   if(size<3){picture=R.drawable.dogs;
	   }else{picture=R.drawable.dogb;
	   }
	   break;
   case 5:
	  
	   if(size<3){picture=R.drawable.elephants;
	   }else{picture=R.drawable.elephantb;
	   }
	   break;

   case 6:
	  
	   if(size<3){picture=R.drawable.horses;
	   }else{picture=R.drawable.horseb;
	   }
	   	break;

   case 7:
	  
	   if(size<3){picture=R.drawable.lions;
	   }else{picture=R.drawable.lionb;
	   }
	   	break;

   case 8:
	  
	   if(size<3){picture=R.drawable.monkeys;
	   }else{picture=R.drawable.monkeyb;
	   }
	   	break;

   case 9:
	  
	   if(size<3){picture=R.drawable.sheeps;
	   }else{picture=R.drawable.sheepb;
	   }
	   	break;

   case 10:
	  
	   if(size<3){picture=R.drawable.pigs;
	   }else{picture=R.drawable.pigb;
	   }
	   	break;
 

	
   }
   

	return picture;
	}
 	
	/**
	 * Maps 1..10 and 13..15 to the matching button ids; every other number returns null.
	 */
	public ImageButton getimageview(int tilen) {
		ImageButton ivtoreturn = null;
		switch (tilen) {
		case 1:
			ivtoreturn =  findViewById(R.id.imageButton1);
		break;
		case 2:
			ivtoreturn =  findViewById(R.id.imageButton2);

		break;
		case 3:
			ivtoreturn =  findViewById(R.id.imageButton3);

		break;
		case 4:
			ivtoreturn =  findViewById(R.id.imageButton4);

		break;
		case 5:
			ivtoreturn =  findViewById(R.id.imageButton5);

		break;
		case 6:
			ivtoreturn =  findViewById(R.id.imageButton6);

		break;
		case 7:
			ivtoreturn =  findViewById(R.id.imageButton7);

		break;
		case 8:
			ivtoreturn =  findViewById(R.id.imageButton8);

		break;
		case 9:
			ivtoreturn =  findViewById(R.id.imageButton9);
		break;
		case 10:
			ivtoreturn =  findViewById(R.id.imageButton10);
		break;


		case 13:
			ivtoreturn =  findViewById(R.id.imageButton13);
		break;
		case 14:
			ivtoreturn =  findViewById(R.id.imageButton14);
		break;
		case 15:
			ivtoreturn =  findViewById(R.id.imageButton15);
		break;
		
		}
		return ivtoreturn;
	}
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
			 
			
			
		}
		// Only ACTION_DOWN does any work; the ACTION_UP block is empty.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			// imageButton10 skips the slide, because its own sequence changes its picture instead.
			if(getId() !=R.id.imageButton10){
		  	    Animation tempytouched = AnimationUtils.loadAnimation(getContext(), R.anim.fromleft);
		  	    startAnimation(tempytouched);
			}
		
		
		
		switch(getId()){

		
	
		case R.id.imageButton10:
			Log.e("a","1");
			// Taps within 3000 ms of the last accepted one are ignored. An accepted tap starts the
			// animal rattle (nine steps, 100 ms apart), plays the animal at 1600 ms and swaps the
			// picture at about 3300 ms.
			if((System.currentTimeMillis()-this.timepast)>animalunclickable){
				// findViewById on a view matches the view itself, so this is this button.
				animalimagebutton = findViewById(R.id.imageButton10);
			this.timepast = System.currentTimeMillis();

			randomanimalring();

			btnHandler.postDelayed(switchanimal, 1600);

		
			}
		break;
		case R.id.imageButton1:
			SoundManager.playSound(1,1);
			break;
		case R.id.imageButton2:
			SoundManager.playSound(2,1);
			break;
		case R.id.imageButton3:
			SoundManager.playSound(3,1);
			break;
		case R.id.imageButton4:
			SoundManager.playSound(4,1);
			break;
		case R.id.imageButton5:
			SoundManager.playSound(5,1);
			break;
		case R.id.imageButton6:
			SoundManager.playSound(6,1);
		
			break;
		case R.id.imageButton7:	
			SoundManager.playSound(7,1);
			break;
		case R.id.imageButton8:
			SoundManager.playSound(8,1);
			break;
		case R.id.imageButton9:
			SoundManager.playSound(9,1);
			break;

		case R.id.imageButton13:
			Playsound2.stop();
			randomring();
			break;
		case R.id.imageButton14:

			Playsound2.stop();
			englishplay();
			break;
		case R.id.imageButton15:

			Playsound2.stop();	
			Playsound2.play(getContext(),music);
			// Cycles music through 11..16: after 16 is played it goes back to 11.
			if(music<16){Log.e("t","5");
			music++;
			}else {Log.e("t","6");
			music = 11;

			}

			break;
		}
	

		

}
		// Passes the event on, so the ImageButton's normal pressed state and click handling still
		// run.
		return super.onTouchEvent(event);
	}

	/**
	 * One step of the animal rattle: it plays a random key 1..9 (never the same as the step
	 * before) and animates the list button at index picked.
	 */
	public void randomanimalring(){
	animalplay = lastplayedanimal;
	int animalpicked=animalplay;
while(animalpicked == lastplayedanimal)
{
 Random randomnumberpicked= new Random(System.nanoTime());
 animalpicked = randomnumberpicked.nextInt(9);
}

lastplayedanimal = animalpicked;
SoundManager.playSound(animalpicked+1,1);
Animation animationstd = AnimationUtils.loadAnimation(getContext(), R.anim.fromleft);
useiv= mImageButton.get(lastplayedanimal);
useiv.startAnimation(animationstd);

// Nine calls in all, 100 ms apart. blockedanimal goes 0 to 8 and then resets, with no closing
// sound.
if(blockedanimal<8){
	blockedanimal++;
	btnHandler.postDelayed(rattleanimalrunnable, 100);
}else{

	blockedanimal=0;
}


	}

	/**
	 * One step of the ring rattle, like randomanimalring but 180 ms apart, with its own counter
	 * and last pick.
	 */
	public void randomring(){

		int picked=lastplayed;
	while(picked == lastplayed)
	{
	 Random randomnumberpicked= new Random(System.nanoTime());
	 picked = randomnumberpicked.nextInt(9);
	}
	
	lastplayed = picked;
	
	SoundManager.playSound(picked+1,1);
	
	  Animation animationstd = AnimationUtils.loadAnimation(getContext(), R.anim.fromleft);
	
	  useiv= mImageButton.get(lastplayed);
	  useiv.startAnimation(animationstd);
	  

	
	// Calls 1 to 8 schedule the next step; the ninth plays ring key 95, shakes this button with
	// the rotate animation and resets the counter.
	if(blocked<8){
		blocked++;
		btnHandler.postDelayed(rattlerunnable, 180);
		
	
	}else{
		SoundManager.playSound(95,1);
		  Animation animvib = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
  	    startAnimation(animvib);
		
		
		blocked=0;
	}
	}

	/**
	 * btntoreset is never changed in this class, so this animates list index 0.
	 */
	public void resetbtnanim() {
		Log.e("r","xxx btntoreset = "+btntoreset);
		Log.e("r","xxx touchme = "+touchme);


	Animation animationstd = AnimationUtils.loadAnimation(getContext(), R.anim.btnreset);
    useiv= mImageButton.get(btntoreset-1);
    useiv.startAnimation(animationstd);

		
	}
	
	/**
	 * Keeps the caller's list itself, so later changes to it are seen here.
	 */
	public void setAnotherButtonToAnimate(ArrayList<TestButton> passarray){
		mImageButton = passarray;

	}

}
