package com.velnetra;

import static com.velnetra.Feeds.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;

import com.velnetra.classes.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ListaActivityTest {

	@Before
	public void setUp() throws Exception {
		Feeds.start();
	}

	@Test
	public void newsSourcesShowTheirRowsByTheirOwnRules() throws Exception {
		ListaActivity a = tap(R.id.btn_dn, ListaActivity.class);
		assertEquals("DN Madeira", text(a.getWindow().getDecorView(), R.id.txt_localizacao_atual));
		assertEquals("Fonte: Diário de Notícias", text(a.getWindow().getDecorView(), R.id.txt_fonte_lista));
		ListView lv = lista(a);
		// the entry without a number is skipped, the one of 80 hours ago purged once stored; newest first
		assertEquals(2, lv.getCount());
		View r = row(lv, 0);
		assertEquals("Governo Regional aprova orçamento", text(r, R.id.txt_titulo_noticia));
		assertEquals(View.GONE, r.findViewById(R.id.txt_data).getVisibility());
		assertEquals(View.VISIBLE, r.findViewById(R.id.img_noticia).getVisibility());

		lv = lista(tap(R.id.btn_jn, ListaActivity.class));
		assertEquals(2, lv.getCount());
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.img_noticia).getVisibility());

		lv = lista(tap(R.id.btn_am, ListaActivity.class));
		r = row(lv, 0);
		assertEquals("Feira do livro", text(r, R.id.txt_titulo_noticia));
		assertEquals(View.VISIBLE, r.findViewById(R.id.txt_data).getVisibility());
		assertTrue(text(r, R.id.txt_data).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		// ILoveMadeira keeps its news older than two days
		lv = lista(tap(R.id.btn_ilm, ListaActivity.class));
		assertEquals(2, lv.getCount());
		assertEquals("Pico do Arieiro ao nascer do sol", text(row(lv, 1), R.id.txt_titulo_noticia));
	}

	@Test
	public void dnCategoryBarSwitchesCategoryAndReloads() throws Exception {
		ListaActivity a = tap(R.id.btn_dn, ListaActivity.class);
		lista(a);
		assertEquals(View.VISIBLE, a.findViewById(R.id.horizontalScroll).getVisibility());
		assertFalse(a.findViewById(R.id.btn_geral).isEnabled());

		a.findViewById(R.id.btn_desporto).performClick();
		assertFalse(a.findViewById(R.id.btn_desporto).isEnabled());
		assertTrue(a.findViewById(R.id.btn_desporto).isPressed());
		assertTrue(a.findViewById(R.id.btn_geral).isEnabled());
		assertEquals(7, App.getCategoria());
		ListView lv = lista(a);
		assertEquals(1, lv.getCount());
		assertEquals("Marítimo vence em casa", text(row(lv, 0), R.id.txt_titulo_noticia));

		a = tap(R.id.btn_jn, ListaActivity.class);
		assertEquals(View.GONE, a.findViewById(R.id.horizontalScroll).getVisibility());
	}

	@Test
	public void cinemasShowFilmsWithGenreLineOrTheUpdatingEntry() throws Exception {
		ListaActivity a = tap(R.id.btn_zl, ListaActivity.class);
		ListView lv = lista(a);
		assertEquals("Fonte: Cinemas NOS Madeira", text(a.getWindow().getDecorView(), R.id.txt_fonte_lista));
		assertEquals(3, lv.getCount());
		View r = row(lv, 0);
		assertEquals("O Regresso", text(r, R.id.txt_titulo_filme_pt));
		assertEquals("The Return", text(r, R.id.txt_titulo_filme_original));
		assertEquals("Drama | 120 | M/12", text(r, R.id.txt_genero));
		assertEquals("14:00 | 18:30 | 21:30", text(r, R.id.txt_horario));
		// "-" genre, "-1" duration and an empty classification all drop out
		assertEquals("", text(row(lv, 2), R.id.txt_genero));

		lv = lista(tap(R.id.btn_cl, ListaActivity.class));
		assertEquals(1, lv.getCount());
		assertEquals("Filmes em atualização..", text(row(lv, 0), R.id.txt_titulo_filme_pt));
	}

	@Test
	public void weatherShowsDaysFromTodayWithMinMax() throws Exception {
		ListView lv = lista(tap(R.id.btn_tempo, ListaActivity.class));
		assertEquals(3, lv.getCount());
		SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
		Calendar c = Calendar.getInstance();
		for (int i = 0; i < 3; i++) {
			assertEquals(f.format(c.getTime()), text(row(lv, i), R.id.txt_info_meteorologia));
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		assertEquals("16/22", text(row(lv, 0), R.id.txt_temperatura));
		assertEquals("Céu limpo", text(row(lv, 0), R.id.txt_velocidade_vento));
	}

	@Test
	public void pharmaciesShowAddressWithLocality() throws Exception {
		ListView lv = lista(tap(R.id.btn_farmacias, ListaActivity.class));
		assertEquals(2, lv.getCount());
		View r = row(lv, 1);
		assertEquals("Farmácia do Mar", text(r, R.id.txt_nome_farmacia));
		assertEquals("Disponibilidade", text(r, R.id.txt_tipo));
		assertEquals("24 horas", text(r, R.id.txt_horario));
		assertEquals("Avenida do Mar 5 Câmara de Lobos", text(r, R.id.txt_morada));
		assertEquals("291 000 002", text(r, R.id.txt_telefone));
	}

	@Test
	public void refreshOfflineToastsAndFailedDownloadShowsCache() throws Exception {
		ListaActivity a = tap(R.id.btn_farmacias, ListaActivity.class);
		assertEquals(2, lista(a).getCount());

		// the feed can't be reached: the cached rows show again
		String porta = System.getProperty("http.proxyPort");
		try (ServerSocket livre = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", "" + livre.getLocalPort());
		}
		try {
			a.findViewById(R.id.btn_atualizar).performClick();
			assertEquals(2, lista(a).getCount());
		} finally {
			System.setProperty("http.proxyPort", porta);
		}

		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		((WifiManager) a.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		a.findViewById(R.id.btn_atualizar).performClick();
		assertEquals(a.getString(R.string.e_necessario_conexao), ShadowToast.getTextOfLatestToast());
	}
}
