/*
 * Tests the keypad screen the way a user reaches it: each test opens the splash, lets it start the
 * keypad, builds the keypad from that intent, then presses buttons with touch-down events. Results
 * are read back through Robolectric shadows: SoundPool playbacks are mapped back to SoundManager
 * indexes through reflection, MediaPlayer state is read from Playsound2.mPlayer, and each view's
 * recorded animations are checked. The controller and screen fields are set fresh before every
 * test. SoundManager and Playsound2 keep their state in static fields.
 */
package com.dalranor.animalphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** The keypad screen's jobs, pressed on the screen as openapp opens it. */
@RunWith(RobolectricTestRunner.class)
public class MultitouchtestActivityTest {
	static final int[] KEYS = {R.id.imageButton1, R.id.imageButton2, R.id.imageButton3,
			R.id.imageButton4, R.id.imageButton5, R.id.imageButton6, R.id.imageButton7,
			R.id.imageButton8, R.id.imageButton9};
	static final int[] SMALL = {R.drawable.cows, R.drawable.cats, R.drawable.roosters, R.drawable.dogs,
			R.drawable.elephants, R.drawable.horses, R.drawable.lions, R.drawable.monkeys,
			R.drawable.sheeps, R.drawable.pigs};
	static final int[] BIG = {R.drawable.cowb, R.drawable.catb, R.drawable.roosterb, R.drawable.dogb,
			R.drawable.elephantb, R.drawable.horseb, R.drawable.lionb, R.drawable.monkeyb,
			R.drawable.sheepb, R.drawable.pigb};
	ActivityController<MultitouchtestActivity> controller;
	MultitouchtestActivity screen;

	@Before
	public void openKeypad() {
		// Gives every data source empty media info, so the shadow MediaPlayer can create and start
		// the intro and music players.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		openapp splash = Robolectric.buildActivity(openapp.class).setup().get();
		// 1600 ms passes the point where the splash starts the keypad; OpenappTest expects that
		// between 980 and 1580 ms.
		idle(1600);
		Intent next = shadowOf(splash).getNextStartedActivity();
		controller = Robolectric.buildActivity(MultitouchtestActivity.class, next).setup();
		screen = controller.get();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	TestButton press(int id) {
		TestButton button = screen.findViewById(id);
		// Sends only a down event at (10, 10) with time 0, and no up event, so each button must
		// react on touch down.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		return button;
	}

	List<Animation> animations(int id) {
		View view = screen.findViewById(id);
		return shadowOf(view).getAnimations();
	}

	/** The SoundManager indexes played so far, in order. */
	static List<Integer> played() {
		// Reads the static fields to turn the pool's sound ids back into the SoundManager indexes
		// the tests assert on.
		SoundPool pool = ReflectionHelpers.getStaticField(SoundManager.class, "mSoundPool");
		HashMap<Integer, Integer> indexes = ReflectionHelpers.getStaticField(SoundManager.class, "mSoundPoolMap");
		List<ShadowSoundPool.Playback> plays = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
		List<Integer> played = new ArrayList<Integer>();
		for (ShadowSoundPool.Playback play : plays) {
			// Reverse lookup: a playback adds every index mapped to its sound id, and adds nothing
			// if no index maps to it.
			for (Map.Entry<Integer, Integer> entry : indexes.entrySet()) {
				if (entry.getValue() == play.soundId) played.add(entry.getKey());
			}
		}
		return played;
	}

	@Test
	public void keypadButtonsPlayTheirTonesAndAnimate() {
		for (int i = 0; i < 9; i++) {
			TestButton key = press(KEYS[i]);
			// A press of each keypad key must animate only that key, once.
			assertEquals(1, shadowOf(key).getAnimations().size());
		}
		assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9), played());
	}

	@Test
	public void ringPlaysNineLitTonesNeverTwiceRunningThenRingsAndShakes() {
		// After 2500 ms the ring button must have made ten plays: nine tones from 1 to 9, with no
		// tone played twice in a row, and then index 95.
		TestButton ring = press(R.id.imageButton13);
		idle(2500);
		List<Integer> played = played();
		assertEquals(10, played.size());
		assertEquals(95, (int) played.get(9));
		// Ten slots so a tone number indexes them directly; slot 0 stays unused.
		int[] lit = new int[10];
		for (int k = 0; k < 9; k++) {
			assertTrue(played.get(k) >= 1 && played.get(k) <= 9);
			if (k > 0) assertNotEquals(played.get(k - 1), played.get(k));
			lit[played.get(k)]++;
		}
		for (int i = 0; i < 9; i++) {
			// Each key must animate once per time its tone played; if tone 4 played twice,
			// imageButton4 holds two animations.
			assertEquals(lit[i + 1], animations(KEYS[i]).size());
		}
		List<Animation> shakes = shadowOf(ring).getAnimations();
		assertTrue(shakes.get(shakes.size() - 1) instanceof RotateAnimation);
	}

	@Test
	public void countGoesUpWithAGreetingThenDownWithAGoodbye() {
		// The first press counts 1 to 9 and then plays a greeting from 20 to 23. The second press
		// counts 9 down to 1 and then plays a goodbye from 30 to 34. That gives 20 plays and two
		// animations on every key.
		press(R.id.imageButton14);
		idle(2000);
		press(R.id.imageButton14);
		idle(2000);
		List<Integer> played = played();
		assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9), played.subList(0, 9));
		assertTrue(played.get(9) >= 20 && played.get(9) <= 23);
		assertEquals(Arrays.asList(9, 8, 7, 6, 5, 4, 3, 2, 1), played.subList(10, 19));
		assertTrue(played.get(19) >= 30 && played.get(19) <= 34);
		assertEquals(20, played.size());
		for (int key : KEYS) {
			assertEquals(2, animations(key).size());
		}
	}

	@Test
	public void animalRattlesThenCallsThenShowsANewSmallAnimalAndIgnoresQuickPresses() throws Exception {
		// Wall-clock time of the first press; the third press must come at least 3100 ms after it.
		long first = System.currentTimeMillis();
		TestButton animal = press(R.id.imageButton10);
		// This second, immediate press must add nothing: ten plays result in total, nine and then
		// 91.
		press(R.id.imageButton10);
		idle(3500);
		List<Integer> played = played();
		assertEquals(10, played.size());
		assertEquals(91, (int) played.get(9));
		int shown = animalShown(animal, SMALL);

		Thread.sleep(Math.max(0, first + 3100 - System.currentTimeMillis()));
		press(R.id.imageButton10);
		idle(3500);
		played = played();
		assertEquals(20, played.size());
		// The call names the animal that was showing, as 80 plus its number; with the cats picture
		// (position 2 in SMALL) it is 82.
		assertEquals(80 + shown, (int) played.get(19));
		assertNotEquals(shown, animalShown(animal, SMALL));
		assertTrue(shadowOf(animal).getAnimations().isEmpty());
	}

	@Test
	@Config(qualifiers = "large")
	public void animalShowsTheBigPictureOnLargeScreens() {
		TestButton animal = press(R.id.imageButton10);
		idle(3500);
		animalShown(animal, BIG);
	}

	/** The animal number 1 to 10 whose picture the button shows. */
	static int animalShown(TestButton animal, int[] pictures) {
		// Maps the background's source drawable to its position plus one in the given array, and
		// fails if the drawable is not in it.
		int picture = shadowOf(animal.getBackground()).getCreatedFromResId();
		for (int i = 0; i < pictures.length; i++) {
			if (pictures[i] == picture) return i + 1;
		}
		throw new AssertionError("not one of the expected pictures: " + picture);
	}

	@Test
	public void musicCyclesItsSixTracksStoppingTheOneBefore() {
		// Seven presses: after six tracks the cycle wraps to music1.
		int[] tracks = {R.raw.music1, R.raw.music2, R.raw.music3, R.raw.music4, R.raw.music5,
				R.raw.music6, R.raw.music1};
		// Starts as the splash's intro player, so the first press must release that one too.
		MediaPlayer before = Playsound2.mPlayer;
		for (int track : tracks) {
			press(R.id.imageButton15);
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
			before = Playsound2.mPlayer;
			assertEquals(track, shadowOf(before).getSourceResId());
			assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(before).getState());
		}
	}

	@Test
	public void ringCountAndLeavingTheScreenStopTheMusic() {
		// Ring and count must each release music started by the music button, and destroying the
		// screen must release the music and clear the sound pool.
		for (int button : new int[] {R.id.imageButton13, R.id.imageButton14}) {
			press(R.id.imageButton15);
			MediaPlayer music = Playsound2.mPlayer;
			press(button);
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		}
		press(R.id.imageButton15);
		MediaPlayer music = Playsound2.mPlayer;
		controller.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		assertNull(ReflectionHelpers.getStaticField(SoundManager.class, "mSoundPool"));
	}

	@Test
	public void soundsPlayAtTheMusicLevelAndAnUnloadedIndexIsSilentButCannotBeStopped() {
		AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
		// 6 over the music stream's maximum of 15 gives the 0.4 volume asserted below.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
		// Index 50 was never loaded: playing it must add no playback, and stopping it throws
		// NullPointerException.
		SoundManager.playSound(50, 1);
		press(R.id.imageButton1);
		assertEquals(Arrays.asList(1), played());
		SoundPool pool = ReflectionHelpers.getStaticField(SoundManager.class, "mSoundPool");
		ShadowSoundPool.Playback play = shadowOf(pool).getResourcePlaybacks(R.raw.aa1).get(0);
		assertEquals(0.4f, play.leftVolume, 0.0001f);
		assertEquals(0.4f, play.rightVolume, 0.0001f);
		assertThrows(NullPointerException.class, () -> SoundManager.stopSound(50));
	}
}
