package com.velnetra;

import static com.velnetra.Feeds.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The app's own package is instrumented here, so that its System.currentTimeMillis() reads
 * Robolectric's clock, which starts at minute 0 and moves only when the test moves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.velnetra")
public class PromocaoTest {

	@Before
	public void setUp() {
		novoArranque();
	}

	@Test
	public void firstStartAtMinuteZeroShowsPromotionThatCloses() {
		Robolectric.setupActivity(NMPrincipal.class);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.btn_fechar_publicidade).performClick();
		assertFalse(d.isShowing());
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
	}

	@Test
	public void otherMinutesShowInterstitialAndLaterStartsNeither() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
		Robolectric.setupActivity(NMPrincipal.class);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(1).msg.startsWith("shown"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		Robolectric.setupActivity(NMPrincipal.class);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
	}
}
