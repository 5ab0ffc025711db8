/*
 * Launches the splash through the package's launch intent. It then steps the main looper in 10 ms
 * slices for up to 3000 ms, noting when the intro player appears, when the keypad is started and
 * when the splash finishes. The test also checks that the splash resets the "shownAd" preference
 * to false and ignores Back. At the end it opens the keypad from the started intent.
 */
package com.dalranor.animalphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The start job, as Android launches the app; the README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class OpenappTest {

	@Test
	public void splashResetsTheAdFlagPlaysOpensTheKeypadAndCloses() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(openapp.PREF_FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean("shownAd", true).commit();
		// Clears any player an earlier test left, so only this splash's sound is noticed.
		Playsound2.mPlayer = null;

		long start = SystemClock.uptimeMillis();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		openapp splash = Robolectric.buildActivity(openapp.class, launch).setup().get();
		assertFalse(app.getSharedPreferences(openapp.PREF_FILE_NAME, Context.MODE_PRIVATE).getBoolean("shownAd", true));
		// A full Back press, down and then up, must not finish the splash.
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(splash.isFinishing());

		long sound = 0, opened = 0, closed = 0;
		Intent next = null;
		while (closed == 0 && SystemClock.uptimeMillis() - start < 3000) {
			// Ten ms steps make each recorded time accurate to within one step.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			long now = SystemClock.uptimeMillis() - start;
			if (sound == 0 && Playsound2.mPlayer != null) sound = now;
			if (next == null && (next = shadowOf(splash).getNextStartedActivity()) != null) opened = now;
			if (splash.isFinishing()) closed = now;
		}
		assertEquals(R.raw.intro, shadowOf(Playsound2.mPlayer).getSourceResId());
		// The intro must start in [430, 980), the keypad must open in [980, 1580), and the splash
		// must close at 1580 or later.
		assertTrue(sound + " " + opened + " " + closed,
				430 <= sound && sound < 980 && 980 <= opened && opened < 1580 && 1580 <= closed);

		MultitouchtestActivity keypad = Robolectric.buildActivity(MultitouchtestActivity.class, next).setup().get();
		// The keypad built from the splash's intent must show the music button.
		assertEquals(View.VISIBLE, keypad.findViewById(R.id.imageButton15).getVisibility());
	}
}
