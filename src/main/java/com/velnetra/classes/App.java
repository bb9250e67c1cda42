/*
 * Starts the app process by opening the DBAdapter and configuring the shared ImageLoader, then
 * serves as a static facade over both. The selected source and category are kept as strings in the
 * database under "FonteSelecionada" and "CategoriaSelecionada" and are read back as ints, falling
 * back to 1. Resource helpers build names such as "fonte_3_abrv" or "categoria__2" and look them
 * up in the string resources. The static helpers use the instance that onCreate stores, so they
 * need onCreate to have run first.
 */
package com.velnetra.classes;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.velnetra.objetos.Noticia;
import com.velnetra.objetos.utils.DBAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class App extends Application {

	public static final boolean isDebug = true;

	protected static App instance;
	protected static DBAdapter db;

	/**
	 * CATEGORIA_AM and CATEGORIA_ILOVEMADEIRA share -1, so both map to the same label
	 * "categoria__1" in getCategoria(int).
	 */
	public static final int CATEGORIA_AM = -1;
	public static final int CATEGORIA_ILOVEMADEIRA = -1;
	public static final int CATEGORIA_JN = -2;
	public static final int CATEGORIA_GERAL = 0;
	public static final int CATEGORIA_MADEIRA = 1;
	public static final int CATEGORIA_POLITICA = 2;
	public static final int CATEGORIA_ECONOMIA = 3;
	public static final int CATEGORIA_PAIS = 4;
	public static final int CATEGORIA_MUNDO = 5;
	public static final int CATEGORIA_CINCO_SENTIDOS = 6;
	public static final int CATEGORIA_DESPORTO = 7;
	
	
	/**
	 * These numbers are saved in the database and used as the suffix in "fonte_N" resource names,
	 * so changing one changes both the stored setting and the label it shows.
	 */
	public static final int FONTE_DN = 1;
	public static final int FONTE_JN = 2;
	public static final int FONTE_AM = 3;
	public static final int FONTE_ZL = 5;
	public static final int FONTE_ILOVEMADEIRA = 4;
	public static final int FONTE_CL = 6;
	public static final int FONTE_METEOROLOGIA = 7;
	public static final int FONTE_FARMACIAS = 8;

	public static boolean primeiraVez = true;
	/**
	 * PageItem increments this once per filled page, and PageItem uses countPublicidade as the
	 * modulus, so countPublicidade must not be 0.
	 */
	public static int publicidadeCount = 0;
	public static int countPublicidade = 10;

	@Override
	public synchronized void onCreate() {
		super.onCreate();

		instance = this;
		db = new DBAdapter(this);
		db.open();

		// Decoded images kept in memory are limited to 480x800, with a 10 MB memory cache, a 100
		// MB disc cache and 10 loader threads. init must run before any row view calls
		// displayImage.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
		.memoryCacheExtraOptions(480, 800)
		.memoryCacheSize(10 * 1024 * 1024)
		.discCacheSize(100 * 1024 * 1024)
		.threadPoolSize(10)
		.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Opens the database lazily if it is missing, using the application's base context.
	 * synchronized ensures that two threads calling this together cannot each create an adapter.
	 */
	public static synchronized DBAdapter DB(){
	    if (db == null) {
	        db = new DBAdapter(getContext());
	        db.open();
	    }
	    return db;
	}
	
	public static Resources getMyResources(){
		return instance.getResources();
	}

	public static Context getContext(){
		return instance.getBaseContext();
	}

	public static String getMyString(int id){
		return instance.getResources().getString(id);
	}

	public static String getMyString(String id){
		// getIdentifier returns 0 for a name that has no string, and getString(0) then throws
		// Resources.NotFoundException.
		return getMyString(getMyResources().getIdentifier(id, "string", getContext().getPackageName()));
	}

	public static int getMyDrawable(String nome){
		return getMyResources().getIdentifier(nome, "drawable", getContext().getPackageName());
	}

	public static int getFonte(){
		String valor = DB().getValor( "FonteSelecionada");
		// Null, an empty string, "<null>" and "(null)" all count as unset and become "1"
		// (FONTE_DN). Text that is not a number, such as "abc", also ends as 1 because parseInt
		// throws and ret keeps its default.
		if (valor == null || valor.equals("") || valor.equals("<null>") || valor.equals("(null)"))
			valor = "1";

		int ret = 1;

		try {
			ret = Integer.parseInt(valor);
		} catch (Exception e) {
		}

		return ret;
	}

	public static void setFonte(int fonte) {
		DB().insertValor("FonteSelecionada", "" + fonte);
	}

	public static int getCategoria(){
		String valor = DB().getValor("CategoriaSelecionada");
		// The same fallback applies here, so an unset or unreadable category becomes 1, which is
		// CATEGORIA_MADEIRA.
		if (valor == null || valor.equals("") || valor.equals("<null>") || valor.equals("(null)"))
			valor = "1";

		int ret = 1;

		try {
			ret = Integer.parseInt(valor);
		} catch (Exception e) {
		}

		return ret;
	}

	public static void setCategoria(int categoria) {
		DB().insertValor("CategoriaSelecionada", "" + categoria);
	}

	public static void insertNoticias(ArrayList<Noticia> noticias){
		// Each news item is stored with the source and category selected now, and both are read
		// from the database again for every item.
		for (Noticia n : noticias)
			DB().insereNoticia(n, App.getFonte(), App.getCategoria());
	}

	public static String getTituloPagina(int fonte) {
		return getFonte(fonte, true);
	}

	public static String getFonte(int fonte) {
		return getFonte(fonte, false);
	}

	private static String getFonte(int fonte, boolean abrv){

		// For example, getFonte(3, true) reads the string named "fonte_3_abrv", and getFonte(3,
		// false) reads "fonte_3".
		return getMyString("fonte_" + fonte + (abrv ? "_abrv" : ""));
	}

	public static String getCategoria(int categoria){
		String cat = ""+categoria;
		// A minus sign can't be part of a resource name, so -2 becomes "categoria__2", while 5
		// stays "categoria_5".
		if (categoria < 0)
			cat = "_" + Math.abs(categoria);

		return getMyString("categoria_" + cat);
	}

}
