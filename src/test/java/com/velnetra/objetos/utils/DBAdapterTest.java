package com.velnetra.objetos.utils;

import static org.junit.Assert.*;

import com.velnetra.classes.App;
import com.velnetra.objetos.Noticia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

	private static int id = 1;

	private static void insere(DBAdapter db, int fonte, int horas) {
		Noticia n = new Noticia();
		n.ID = id++;
		n.Titulo = "n" + n.ID;
		n.Data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - horas * 3600000L));
		db.insereNoticia(n, fonte, -1);
	}

	@Test
	public void purgeDropsNewsOlderThanTwoDaysButSparesSource4UnlessItHasOver40Recent() {
		DBAdapter db = App.DB();
		insere(db, 3, 1);
		insere(db, 3, 80);
		insere(db, 4, 80);
		db.apagaOldies();
		assertEquals(1, db.getNoticias(-1, 3).size());
		assertEquals(1, ((Noticia) db.getNoticias(-1, 3).get(0)).ID);
		assertEquals(1, db.getNoticias(-1, 4).size());

		for (int i = 0; i < 40; i++)
			insere(db, 4, 1);
		db.apagaOldies();
		assertNotNull(db.getNoticia(3));

		insere(db, 4, 1);
		db.apagaOldies();
		assertNull(db.getNoticia(3));
		assertEquals(40, db.getNoticias(-1, 4).size());
	}
}
