package com.velnetra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import com.velnetra.classes.App;
import com.velnetra.objetos.utils.WMAnalyticsManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import feedserver.FeedServer;

/** Test helper: the feed stand-in on a free loopback port, and the app driven from its main screen. */
class Feeds {

	private static HttpServer server;

	static synchronized void start() throws Exception {
		if (server == null)
			server = FeedServer.start(0, FeedServer.DATA);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	/** The app's static state as a new process has it: first start, no tracker registered. */
	static void novoArranque() {
		App.primeiraVez = true;
		try {
			for (;;)
				WMAnalyticsManager.removeTracker(0);
		} catch (IndexOutOfBoundsException e) {
		}
	}

	/** Logged lines of the analytics stand-in that contain the text. */
	static int analytics(String texto) {
		int n = 0;
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("GoogleAnalytics"))
			if (l.msg.contains(texto))
				n++;
		return n;
	}

	/** Launches the main screen, taps the button and opens the activity that it starts. */
	static <T extends android.app.Activity> T tap(int buttonId, Class<T> next) {
		NMPrincipal main = Robolectric.setupActivity(NMPrincipal.class);
		main.findViewById(buttonId).performClick();
		return open(main, next);
	}

	static <T extends android.app.Activity> T open(android.app.Activity from, Class<T> next) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(next.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(next, i).setup().get();
	}

	/** Waits for the download task to hand its rows to the list. */
	static ListView lista(ListaActivity a) throws InterruptedException {
		ListView lv = (ListView) a.findViewById(R.id.listview_lista_noticias);
		for (int n = 0; lv.getAdapter() == null && n < 1000; n++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertNotNull("the list was not filled", lv.getAdapter());
		return lv;
	}

	static View row(ListView lv, int i) {
		return lv.getAdapter().getView(i, null, lv);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
