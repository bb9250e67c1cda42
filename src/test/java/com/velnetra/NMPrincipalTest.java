package com.velnetra;

import static com.velnetra.Feeds.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnetra.classes.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NMPrincipalTest {

	@Before
	public void setUp() {
		novoArranque();
	}

	@Test
	public void startShowsSourceButtonsAndRegistersTracker() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof App);
		NMPrincipal a = Robolectric.setupActivity(NMPrincipal.class);
		assertTrue(ImageLoader.getInstance().isInited());
		assertNull(App.DB().getValor("FonteSelecionada"));
		int[] botoes = { R.id.btn_dn, R.id.btn_jn, R.id.btn_am, R.id.btn_ilm, R.id.btn_zl, R.id.btn_cl,
				R.id.btn_tempo, R.id.btn_farmacias, R.id.btn_sugestoes };
		for (int id : botoes)
			assertTrue(((Button) a.findViewById(id)).isShown());
		assertEquals("Cinemas NOS", ((Button) a.findViewById(R.id.btn_zl)).getText().toString());

		a.findViewById(R.id.btn_tempo).performClick();
		assertEquals(1, analytics("el=Tempo"));
		assertEquals(7, App.getFonte());
		assertEquals(ListaActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void suggestionsDialogSendsMail() {
		NMPrincipal a = Robolectric.setupActivity(NMPrincipal.class);
		a.findViewById(R.id.btn_sugestoes).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(a.getString(R.string.fechar), d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		d.findViewById(R.id.root_enviar_ideias).findViewById(R.id.btn_escreve_mail).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, i.getAction());
		assertEquals("plain/text", i.getType());
		assertArrayEquals(new String[] { "info@feeds.example" }, i.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Noticias Madeira - Ideias e sugestões", i.getStringExtra(Intent.EXTRA_SUBJECT));

		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());
	}

	@Test
	public void eventsAndActivityStartStopReachTheTracker() {
		ActivityController<NMPrincipal> c = Robolectric.buildActivity(NMPrincipal.class).setup();
		assertEquals(1, analytics("start NMPrincipal"));
		c.get().findViewById(R.id.btn_farmacias).performClick();
		assertEquals(1, analytics("ec=NMPrincipal, el=Farmácias"));
		c.pause().stop();
		assertEquals(1, analytics("stop NMPrincipal"));
	}
}
