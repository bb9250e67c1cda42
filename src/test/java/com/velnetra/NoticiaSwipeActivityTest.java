package com.velnetra;

import static com.velnetra.Feeds.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velnetra.PageItems.PageItem;
import com.velnetra.classes.App;
import com.velnetra.objetos.Noticia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NoticiaSwipeActivityTest {

	private static PageItem pagina(ViewPager p, String titulo) {
		for (int i = 0; i < p.getChildCount(); i++) {
			// the support library wraps each fragment's view
			PageItem v = (PageItem) ((ViewGroup) p.getChildAt(i)).getChildAt(0);
			if (v.getListObject() != null && v.getListObject().Titulo.equals(titulo))
				return v;
		}
		return null;
	}

	@Test
	public void tapOnRowOpensReaderAtThatItemAndSwipes() throws Exception {
		Feeds.start();
		novoArranque();
		ListaActivity lista = tap(R.id.btn_dn, ListaActivity.class);
		ListView lv = lista(lista);
		row(lv, 1).performClick();
		assertEquals("1", App.DB().getValor("IndexNoticia"));
		ActivityController<NoticiaSwipeActivity> c = Robolectric.buildActivity(NoticiaSwipeActivity.class,
				shadowOf(lista).getNextStartedActivity()).setup();
		NoticiaSwipeActivity a = c.get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager p = (ViewPager) a.findViewById(R.id.noticia_view_pager);
		assertEquals(1, p.getCurrentItem());
		PageItem v = pagina(p, "Novo horário dos autocarros");
		assertNotNull(v);
		assertTrue(text(v, R.id.txt_data_noticia).startsWith("Geral | "));
		assertEquals("Mudanças a partir de segunda-feira.", text(v, R.id.txt_corpo_noticia));
		assertEquals("Diário de Notícias", text(v, R.id.txt_fonte_noticia));
		assertEquals("http://www.feeds.example/dn/102", text(v, R.id.txt_link_noticia));
		assertEquals(View.VISIBLE, v.findViewById(R.id.img_noticia).getVisibility());

		// opening is no swipe; a swipe to a page built off screen is one
		assertEquals(0, analytics("ea=Swipe para outra notícia"));
		p.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, p.getCurrentItem());
		assertEquals(1, analytics("ea=Swipe para outra notícia"));
		assertNotNull(pagina(p, "Governo Regional aprova orçamento"));

		// a rotation: the pages that the framework restores show their news again
		c.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		p = (ViewPager) c.get().findViewById(R.id.noticia_view_pager);
		assertNotNull(pagina(p, "Governo Regional aprova orçamento"));
		assertNotNull(pagina(p, "Novo horário dos autocarros"));
	}

	@Test
	public void pageBodyLineBreaksAndDateFollowTheSource() {
		Noticia n = new Noticia();
		n.Titulo = "T";
		n.Descricao = "<b>Um</b><br>Dois em http://www.feeds.example/x";
		n.Data = "2026-12-17 10:00:00";
		n.Categoria = "Madeira";
		n.Imagem = "http://www.feeds.example/imagens/img_default.png";

		App.setFonte(App.FONTE_DN);
		PageItem v = (PageItem) View.inflate(RuntimeEnvironment.getApplication(), R.layout.noticia_swipe, null);
		v.setListObject(n);
		assertEquals("Um\n\nDois em http://www.feeds.example/x", text(v, R.id.txt_corpo_noticia));
		assertEquals(1, ((TextView) v.findViewById(R.id.txt_corpo_noticia)).getUrls().length);
		assertEquals("Madeira | 2026-12-17 10:00:00", text(v, R.id.txt_data_noticia));
		assertEquals(View.GONE, v.findViewById(R.id.img_noticia).getVisibility());

		for (int fonte : new int[] { App.FONTE_AM, App.FONTE_ILOVEMADEIRA }) {
			App.setFonte(fonte);
			n.Categoria = App.getCategoria(App.CATEGORIA_AM);
			v = (PageItem) View.inflate(RuntimeEnvironment.getApplication(), R.layout.noticia_swipe, null);
			v.setListObject(n);
			assertEquals("Um\nDois em http://www.feeds.example/x", text(v, R.id.txt_corpo_noticia));
			assertEquals("2026-12-17 10:00:00", text(v, R.id.txt_data_noticia));
		}
	}
}
