package com.velnetra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.velnetra.classes.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NMPrincipalTest {

	@Test
	public void startShowsSourceButtonsAndRegistersTracker() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof App);
		NMPrincipal a = Robolectric.setupActivity(NMPrincipal.class);
		assertEquals("Diário de Notícias", ((Button) a.findViewById(R.id.btn_dn)).getText().toString());
		a.findViewById(R.id.btn_dn).performClick();
		assertEquals(ListaActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		boolean sent = false;
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("GoogleAnalytics"))
			sent |= l.msg.contains("Diário de Notícias");
		assertTrue(sent);
	}
}
