/*
 * Shows one list screen whose content depends on the source chosen in App: news by category,
 * cinema listings, weather forecasts or pharmacies. Each load clears the ListView and runs a
 * DownloadNoticiasTask. The task fetches JSON in the background, and the matching constroi method
 * writes the parsed items into App.DB() and then reads the list back from it, so the database also
 * serves as the cache when a download yields null. onPostExecute hands that list to populateList
 * on the UI thread. The category buttons keep the modo field and App's category in step.
 */
package com.velnetra;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnetra.classes.App;
import com.velnetra.classes.TrackedFragmentActivity;
import com.velnetra.list.ListAdapter;
import com.velnetra.objetos.Farmacia;
import com.velnetra.objetos.Filme;
import com.velnetra.objetos.Noticia;
import com.velnetra.objetos.ObjectInterface;
import com.velnetra.objetos.Temperatura;
import com.velnetra.objetos.utils.AcessoExterno;
import com.velnetra.objetos.utils.TestConnection;
import com.velnetra.objetos.utils.WMAnalyticsManager;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListaActivity extends TrackedFragmentActivity {
	/**
	 * Category selected on this screen, copied from App when the activity is constructed;
	 * mudaTipoNoticias compares it with App's category to decide whether a reload is needed.
	 */
	private int modo;
	/**
	 * Latest download task, kept so onDestroy can dismiss its spinner and cancel it; every
	 * downloadLista replaces it.
	 */
	private DownloadNoticiasTask dnt;

	public ListaActivity() {
		modo = App.getCategoria();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_noticias);

		((TextView) findViewById(R.id.txt_localizacao_atual)).setText(App.getTituloPagina(App.getFonte()));
		
		// Sources above 4 are not news, so the source label is hidden until a cinema feed names
		// its source.
		if(App.getFonte() > 4)
			((TextView) findViewById(R.id.txt_fonte_lista)).setVisibility(View.GONE);
		else 
			((TextView) findViewById(R.id.txt_fonte_lista)).setText("Fonte: " + App.getFonte(App.getFonte()));

		// Category buttons apply only to sources numbered 1 or lower; for every other source the
		// strip is hidden and setBotoes is not called.
		if(App.getFonte() > 1){
			((HorizontalScrollView) findViewById(R.id.horizontalScroll)).setVisibility(View.GONE);
		} else {
			((HorizontalScrollView) findViewById(R.id.horizontalScroll)).setVisibility(View.VISIBLE);
			setBotoes();
		}
		// The first load starts here without the connection check that atualizarLista makes.
		downloadLista();

	}

	/**
	 * Builds a fresh ListAdapter over the given list each time; it is called only from
	 * onPostExecute, so it runs on the UI thread.
	 */
	private void populateList(ArrayList<ObjectInterface> list) {
		ListView lv = (ListView) findViewById(R.id.listview_lista_noticias);
		lv.setAdapter(new ListAdapter(this, list));
	}

	/**
	 * Refresh handler: the analytics event is sent on every tap, but a new download starts only
	 * when TestConnection.test() succeeds; otherwise a short toast appears and the current list
	 * stays.
	 */
	public void atualizarLista(View v) {
		WMAnalyticsManager.sendEvent("VelneTraActivity", "Lista atualizada", "");
		if (TestConnection.test())
			downloadLista();
		else
			Toast.makeText(this, getString(R.string.e_necessario_conexao), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Clearing the adapter first empties the list while the spinner shows, so items from the
	 * previous source or category are not left on screen; a new task is built each time because an
	 * AsyncTask can run only once.
	 */
	private void downloadLista() {
		((ListView) findViewById(R.id.listview_lista_noticias)).setAdapter(null);
		dnt = new DownloadNoticiasTask();
		dnt.execute();
	}

	/**
	 * Resets all eight category buttons to released and enabled, then presses and disables the one
	 * matching modo, so the current category cannot be tapped again; a modo with no matching case
	 * leaves all eight enabled.
	 */
	private void setBotoes() {

		((Button) findViewById(R.id.btn_desporto)).setPressed(false);
		((Button) findViewById(R.id.btn_desporto)).setEnabled(true);

		((Button) findViewById(R.id.btn_madeira)).setPressed(false);
		((Button) findViewById(R.id.btn_madeira)).setEnabled(true);

		((Button) findViewById(R.id.btn_geral)).setPressed(false);
		((Button) findViewById(R.id.btn_geral)).setEnabled(true);

		((Button) findViewById(R.id.btn_politica)).setPressed(false);
		((Button) findViewById(R.id.btn_politica)).setEnabled(true);

		((Button) findViewById(R.id.btn_economia)).setPressed(false);
		((Button) findViewById(R.id.btn_economia)).setEnabled(true);

		((Button) findViewById(R.id.btn_pais)).setPressed(false);
		((Button) findViewById(R.id.btn_pais)).setEnabled(true);

		((Button) findViewById(R.id.btn_mundo)).setPressed(false);
		((Button) findViewById(R.id.btn_mundo)).setEnabled(true);

		((Button) findViewById(R.id.btn_5sentidos)).setPressed(false);
		((Button) findViewById(R.id.btn_5sentidos)).setEnabled(true);

		switch (modo) {
		case App.CATEGORIA_GERAL:
			((Button) findViewById(R.id.btn_geral)).setPressed(true);
			((Button) findViewById(R.id.btn_geral)).setEnabled(false);
			break;
		case App.CATEGORIA_MADEIRA:
			((Button) findViewById(R.id.btn_madeira)).setPressed(true);
			((Button) findViewById(R.id.btn_madeira)).setEnabled(false);
			break;
		case App.CATEGORIA_POLITICA:
			((Button) findViewById(R.id.btn_politica)).setPressed(true);
			((Button) findViewById(R.id.btn_politica)).setEnabled(false);
			break;
		case App.CATEGORIA_ECONOMIA:
			((Button) findViewById(R.id.btn_economia)).setPressed(true);
			((Button) findViewById(R.id.btn_economia)).setEnabled(false);
			break;
		case App.CATEGORIA_PAIS:
			((Button) findViewById(R.id.btn_pais)).setPressed(true);
			((Button) findViewById(R.id.btn_pais)).setEnabled(false);
			break;
		case App.CATEGORIA_MUNDO:
			((Button) findViewById(R.id.btn_mundo)).setPressed(true);
			((Button) findViewById(R.id.btn_mundo)).setEnabled(false);
			break;
		case App.CATEGORIA_CINCO_SENTIDOS:
			((Button) findViewById(R.id.btn_5sentidos)).setPressed(true);
			((Button) findViewById(R.id.btn_5sentidos)).setEnabled(false);
			break;
		case App.CATEGORIA_DESPORTO:
			((Button) findViewById(R.id.btn_desporto)).setPressed(true);
			((Button) findViewById(R.id.btn_desporto)).setEnabled(false);
			break;
		}
	}

	/**
	 * Click handler for the category buttons: maps the button id to modo and a label for
	 * analytics, and an id with no case leaves modo unchanged so nothing reloads. App's category
	 * is updated only on a change, and it must be set before downloadLista because the task reads
	 * the category from App.
	 */
	public void mudaTipoNoticias(View v) {
		String tema = "";
		switch (v.getId()) {
		case R.id.btn_geral:
			modo = App.CATEGORIA_GERAL;
			tema = "Geral";
			break;
		case R.id.btn_madeira:
			modo = App.CATEGORIA_MADEIRA;
			tema = "Madeira";
			break;
		case R.id.btn_politica:
			modo = App.CATEGORIA_POLITICA;
			tema = "Política";
			break;
		case R.id.btn_economia:
			modo = App.CATEGORIA_ECONOMIA;
			tema = "Economia";
			break;
		case R.id.btn_pais:
			modo = App.CATEGORIA_PAIS;
			tema = "País";
			break;
		case R.id.btn_mundo:
			modo = App.CATEGORIA_MUNDO;
			tema = "Mundo";
			break;
		case R.id.btn_5sentidos:
			modo = App.CATEGORIA_CINCO_SENTIDOS;
			tema = "Cinco Sentidos";
			break;
		case R.id.btn_desporto:
			modo = App.CATEGORIA_DESPORTO;
			tema = "Desporto";
		}
		setBotoes();
		if (modo != App.getCategoria()) {
			WMAnalyticsManager.sendEvent("VelneTraActivity", "Tema alterado", "Tema: " + tema);
			App.setCategoria(modo);
			downloadLista();
		}
	}

	/**
	 * Parses the "noticias" array and inserts only items whose idNoticia is not yet stored, so
	 * repeated downloads add no duplicates; a malformed item is skipped by the inner catch without
	 * stopping the loop. Items are stored under the current App source and category, which is what
	 * the final query filters on; with null input nothing is written and the cached rows are
	 * returned.
	 */
	private ArrayList<ObjectInterface> constroiNoticias(JSONObject ja) {
		if (ja != null) {
			try {
				JSONArray jArray = ja.getJSONArray("noticias");
				if (jArray != null) {
					for (int i = 0; i < jArray.length(); i++) {
						try {
							JSONObject j = jArray.getJSONObject(i);
							int idNoticia = j.getInt("idNoticia");
							if (App.DB().getNoticia(idNoticia) == null) {
								Noticia n = new Noticia();
								n.ID = idNoticia;
								n.Data = j.getString("Data");
								n.Descricao = j.getString("Descricao");
								n.Fonte = App.getFonte(j.getInt("idFonte"));
								n.Categoria = App.getCategoria(j.getInt("idCategoria"));
								n.Imagem = j.getString("Imagem");
								n.Titulo = j.getString("Titulo");
								n.Link = j.getString("Link");
								
		
								App.DB().insereNoticia(n, App.getFonte(), App.getCategoria());
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Old rows are pruned after each successful read of the array, before the list is
				// queried.
				App.DB().apagaOldies();


			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return App.DB().getNoticias(App.getCategoria(), App.getFonte());
	}

	/**
	 * The cinema response is an array whose first object holds the source name in "fonte" and the
	 * films in "noticias". The source's stored films are deleted before parsing, so the returned
	 * list holds only this download; null or empty input keeps the cached films.
	 */
	private ArrayList<ObjectInterface> constroiFilmes(JSONArray ja) {
		ArrayList<ObjectInterface> cinemas = new ArrayList<ObjectInterface>();
		if (ja != null && ja.length() > 0) {
			App.DB().deleteFilmes(App.getFonte());
			try {
				JSONObject tJO = ja.getJSONObject(0);
				// From here ja is the inner film array; if this step throws, ja still refers to
				// the outer array.
				ja = tJO.getJSONArray("noticias");
				
				final String fonte = tJO.getString("fonte");
				// This runs on the download's thread: the label, hidden by onCreate, is set and
				// shown on the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						((TextView) findViewById(R.id.txt_fonte_lista)).setText("Fonte: " + fonte);
						((TextView) findViewById(R.id.txt_fonte_lista)).setVisibility(View.VISIBLE);
					}
				});
				
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			
			if(ja.length() == 1){
				// A single entry with "erro" = "-1" means the listings are being updated
				try{
					if(ja.getJSONObject(0).getString("erro").equals("-1")){
						// The placeholder is stored like a real film so the cached list shows it
						// too, and the early return skips the film loop.
						cinemas.add(new Filme("Filmes em atualização..", "", "", null, null, null, ""));
						App.DB().insereFilmes(cinemas, App.getFonte());
						return cinemas;
					}
				}catch(Exception e){
					Log.e("Erro a criar o erro",e.toString());
				}
				
			}
			for (int i = 0; i < ja.length(); i++) {
				try {
					JSONObject jo = ja.getJSONObject(i);

					// Html.fromHtml(...).toString() turns markup and entities in the text fields
					// into plain text, while imagem, classificacao and duracao are kept as they
					// are; a film missing any key throws JSONException and is left out.
					cinemas.add(new Filme(Html.fromHtml(jo.getString("titulo")).toString(), 
							Html.fromHtml(jo.getString("tituloOriginal")).toString(), 
							jo.getString("imagem"), jo.getString("classificacao"), 
							Html.fromHtml(jo.getString("genero")).toString(), jo.getString("duracao"), 
							Html.fromHtml(jo.getString("horario")).toString()));
				} catch (JSONException e) {
				}
			}
			App.DB().insereFilmes(cinemas, App.getFonte());
		}
		return App.DB().getFilmes(App.getFonte());
	}

	/**
	 * Replaces every stored forecast with the downloaded ones and returns them as read back from
	 * the database; null input keeps the previous forecasts.
	 */
	private ArrayList<ObjectInterface> constroiMeteorologia(JSONArray ja) {
		ArrayList<ObjectInterface> meteorologia = new ArrayList<ObjectInterface>();

		if (ja != null) {
			App.DB().deleteTemperaturas();
			
			Calendar c = Calendar.getInstance();

			for (int i = 0; i < ja.length(); i++) {
				try {
					// Entry i is for today plus i days
					c.add(Calendar.DAY_OF_MONTH, i > 0 ? 1 : 0);

					// The calendar is shared across iterations, so adding one day for each entry
					// after the first accumulates, and entry 2 lands two days ahead. Calendar
					// rolls the month and year over, and MONTH is zero-based, hence the +1.
					int dia = c.get(Calendar.DAY_OF_MONTH);
					int mes = c.get(Calendar.MONTH) + 1;
					int ano = c.get(Calendar.YEAR);

					// Day and month are zero-padded to two digits: day 5 of month 3 gives "05/03/"
					// followed by the year.
					String data = ((dia < 10) ? ("0" + dia) : dia) + "/"
							+ ((mes < 10) ? ("0" + mes) : mes) + "/" + ano;

					JSONObject jo = ja.getJSONObject(i);
					meteorologia.add(new Temperatura(jo.getString("imagem"),
							Html.fromHtml(jo.getString("info")).toString(),
							Html.fromHtml(jo.getString("temperaturaMinima")).toString(),
							Html.fromHtml(jo.getString("temperaturaMaxima")).toString(),
							data));
				} catch (JSONException e) {
				}
			}
			App.DB().insereTemperaturas(meteorologia);
		}
		return App.DB().getTemperaturas();
	}
	
	/**
	 * Same replace-then-read pattern as the forecasts: all stored pharmacies are deleted, each
	 * entry with all six fields is inserted as plain text, and the database copy is returned; an
	 * entry missing a field is skipped.
	 */
	private ArrayList<ObjectInterface> constroiFarmacias(JSONArray ja) {
		ArrayList<ObjectInterface> farmacias = new ArrayList<ObjectInterface>();
		if (ja != null) {
			App.DB().deleteFarmacias();
			for (int i = 0; i < ja.length(); i++) {
				try {
					JSONObject jo = ja.getJSONObject(i);
					farmacias.add(new Farmacia(Html.fromHtml(jo.getString("tipo")).toString(),
									Html.fromHtml(jo.getString("horario")).toString(),
									Html.fromHtml(jo.getString("nome")).toString(),
									Html.fromHtml(jo.getString("morada")).toString(),
									Html.fromHtml(jo.getString("local")).toString(),
									Html.fromHtml(jo.getString("telefone")).toString()));

				} catch (JSONException e) {
				}
			}
			App.DB().insereFarmacias(farmacias);
		}
		return App.DB().getFarmacias();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops a running download from populating this destroyed activity; its
		// spinner goes with the activity's window.
		if (dnt != null) {
			if (dnt.pd != null)
				dnt.pd.dismiss();
			dnt.cancel(true);
			dnt = null;
		}
		super.onDestroy();
	}
	
    @Override
    protected void onResume() {
            super.onResume();
            // Shared counter, also incremented in NMPrincipal.onResume; this class never reads it.
            App.publicidadeCount++;
    }

	/**
	 * Runs one load: the spinner opens in onPreExecute, doInBackground downloads and stores the
	 * data off the UI thread, and onPostExecute or onCancelled closes the spinner. It is created
	 * in downloadLista on the UI thread, where the dialog it builds belongs.
	 */
	private class DownloadNoticiasTask extends AsyncTask<String, Void, ArrayList<ObjectInterface>> {
		public ProgressDialog pd;

		public DownloadNoticiasTask() {
			pd = new ProgressDialog(ListaActivity.this);
			pd.setIndeterminate(true);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setCancelable(true);
			pd.setMessage("");
			// Backing out of the spinner dismisses it and cancels the task with interruption; pd
			// is set to null so later dismiss calls skip it.
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					try {
						if (pd != null) {
							pd.dismiss();
							pd = null;
						}
					} catch (Exception e) {
					}
					DownloadNoticiasTask.this.cancel(true);
				}
			});
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.show();
		}

		protected ArrayList<ObjectInterface> doInBackground(String... args) {
			
			// Picks the feed by source number: below 5 is news for the current category, 5 and 6
			// are cinema (feed 1 for FONTE_ZL, feed 0 otherwise), and after those come the weather
			// and pharmacy sources, with any other number giving an empty list. The source is read
			// from App when this runs, not when the task was created.
			return 
					App.getFonte() < 5 ?
					constroiNoticias(AcessoExterno.downloadNoticias(ListaActivity.this,
						new String[] { "idCategoria", "fontes" },
						new String[] { App.getCategoria() + "", App.getFonte() + "" }))
					: App.getFonte() < 7 ? 
					constroiFilmes(AcessoExterno.downloadDados(ListaActivity.this, App.getFonte() == App.FONTE_ZL ? 
							("http://www.feeds.example/info-madeira/getCinemaFeeds.php?idNoticia=YOUR_API_KEY&idFeed=1") :
							("http://www.feeds.example/info-madeira/getCinemaFeeds.php?idNoticia=YOUR_API_KEY&idFeed=0")))
					: App.getFonte() == App.FONTE_METEOROLOGIA ? 
					constroiMeteorologia(AcessoExterno.downloadDados(ListaActivity.this, "http://www.feeds.example/info-madeira/getTempoAlt.php?idNoticia=YOUR_API_KEY"))
					: App.getFonte() == App.FONTE_FARMACIAS ? 
					constroiFarmacias(AcessoExterno.downloadDados(ListaActivity.this, "http://www.feeds.example/info-madeira/getFarmacias.php?idNoticia=YOUR_API_KEY"))
					: new ArrayList<ObjectInterface>();
		}

		@Override
		protected void onPostExecute(ArrayList<ObjectInterface> result) {
			// A null result is ignored, which leaves the list cleared by downloadLista empty.
			if (result != null)
				populateList(result);
			try {
				if (pd != null) {
					pd.dismiss();
					pd = null;
				}
			} catch (Exception e) {
			}
		}

		/**
		 * AsyncTask calls this instead of onPostExecute after a cancel, so the list stays empty
		 * and only the spinner is closed.
		 */
		protected void onCancelled() {
			try {
				if (pd != null) {
					pd.dismiss();
					pd = null;
				}
			} catch (Exception e) {
			}
		}
	}
}
