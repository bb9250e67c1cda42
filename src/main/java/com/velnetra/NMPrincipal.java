/*
 * Main menu: each button handler stores a source in App, plus a category for the news sources, and
 * then opens ListaActivity, which reads that state when it is built. On the first creation it
 * registers the analytics tracker. On the first creation with a connection it shows either a
 * promotional dialog or an interstitial ad. onResume bumps the shared App.publicidadeCount, as
 * ListaActivity also does.
 */
package com.velnetra;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;

import com.velnetra.classes.App;
import com.velnetra.classes.TrackedFragmentActivity;
import com.velnetra.objetos.utils.TestConnection;
import com.velnetra.objetos.utils.WMAnalyticsManager;
import com.velnetra.objetos.utils.trackers.WMGAITracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class NMPrincipal extends TrackedFragmentActivity {
	
	private InterstitialAd interstitial; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecra_principal);
		
		// The tracker is registered while App.primeiraVez is still true; the flag is cleared below
		// only when a connection is present.
		if(App.primeiraVez){
	    	WMGAITracker gaiTracker = WMGAITracker.init(this,getString(R.string.ga_trackingId));
	    	WMAnalyticsManager.addTracker(gaiTracker);
		}

		
		if(App.primeiraVez && TestConnection.test()){
			App.primeiraVez = false;
			// Minutes since the epoch taken modulo 60 give the minute within the hour: 1,000,030
			// minutes leaves 10, a multiple of 10, so the dialog is shown, while a remainder such
			// as 27 loads an interstitial. The integer division already drops fractions, so the
			// ceil changes nothing.
			int minutos = (int) Math.ceil(System.currentTimeMillis() / 1000 / 60) % 60;
			if(minutos % 10 == 0){
				
				final View v = View.inflate(this, R.layout.view_publicidade, null);
		
		        // Translucent full-screen dialog holding the promo view; both the close button and
		        // the back key dismiss it.
		        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
				
				((ImageButton) v.findViewById(R.id.btn_fechar_publicidade)).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (dialog != null)
				            dialog.dismiss();
					}
				});
		        
		        dialog.setContentView(v);
		        dialog.setCancelable(true);
		        dialog.show();
			} else {
		        interstitial = new InterstitialAd(this);
		        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		        interstitial.setAdListener(new AdListener() {
		        	@Override
		        	public void onAdClosed() {
		        	    super.onAdClosed();
		        	}
		        	
		        	// The ad is shown as soon as it finishes loading, with no user action.
		        	public void onAdLoaded() {
		        		if (interstitial != null && interstitial.isLoaded())
		        	        interstitial.show();
		        	}
		        });
		        
		        AdRequest adRequest = new AdRequest.Builder().build();
		        interstitial.loadAd(adRequest);
			}
		}
	}

	/**
	 * Callers set App's source, and for news its category, before this, since ListaActivity reads
	 * them in its constructor and onCreate.
	 */
	private void goToLista() {
		startActivity(new Intent(this, ListaActivity.class));
	}

	public void DNBt_click(View v) {
		WMAnalyticsManager.sendEvent("NMPrincipal", "Selecionada uma categoria", "Diário de Notícias");
		App.setFonte(App.FONTE_DN);
		App.setCategoria(App.CATEGORIA_GERAL);
		goToLista();
	}

	public void JNBt_click(View v) {
		WMAnalyticsManager.sendEvent("NMPrincipal", "Selecionada uma categoria", "Jornal da Madeira");
		App.setFonte(App.FONTE_JN);
		App.setCategoria(App.CATEGORIA_JN);
		goToLista();
	}

	public void AMBt_click(View v) {
		WMAnalyticsManager.sendEvent("NMPrincipal", "Selecionada uma categoria", "Acontece Madeira");
		App.setFonte(App.FONTE_AM);
		App.setCategoria(App.CATEGORIA_AM);
		goToLista();
	}
	
	public void ILMBt_click(View v) {
		WMAnalyticsManager.sendEvent("NMPrincipal", "Selecionada uma categoria", "ILoveMadeira");
		App.setFonte(App.FONTE_ILOVEMADEIRA);
		App.setCategoria(App.CATEGORIA_ILOVEMADEIRA);
		goToLista();
	}

	/**
	 * The cinema, weather and pharmacy handlers leave App's category as it was; ListaActivity uses
	 * it only in its news branch.
	 */
	public void ZLBt_click(View v) {
		WMAnalyticsManager.sendEvent("NMPrincipal", "Selecionada uma categoria", "Cinemas NOS");
		App.setFonte(App.FONTE_ZL);
		goToLista();
	}

	public void CLBt_click(View v) {
		WMAnalyticsManager.sendEvent("NMPrincipal", "Selecionada uma categoria", "Cineplace Madeira Shopping");
		App.setFonte(App.FONTE_CL);
		goToLista();
	}

	public void TBt_click(View v) {
		WMAnalyticsManager.sendEvent("NMPrincipal", "Selecionada uma categoria", "Tempo");
		App.setFonte(App.FONTE_METEOROLOGIA);
		goToLista();
	}

	public void FBt_click(View v) {
		WMAnalyticsManager.sendEvent("NMPrincipal", "Selecionada uma categoria", "Farmácias");
		App.setFonte(App.FONTE_FARMACIAS);
		goToLista();
	}
	/**
	 * Shows the suggestions layout in an alert dialog whose single button just closes it.
	 */
	public void mostraIdeiasSugestoes(View v) {
		WMAnalyticsManager.sendEvent("NMPrincipal", "Sugestões", "Diálogo aberto");
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.enviar_ideia,
				(ScrollView) findViewById(R.id.root_enviar_ideias));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		builder.setPositiveButton(R.string.fechar, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * Opens an app that handles ACTION_SEND, with the recipient and a subject prefix already
	 * filled in.
	 */
	public void escreveMail(View v) {
		WMAnalyticsManager.sendEvent("NMPrincipal", "Sugestões", "Enviar email de sugestão");
		String[] aEmailList = {"info@feeds.example"};

	    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

	    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
	    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Noticias Madeira - " + getString(R.string.assunto_mail_ideiasSugestoes));
	    emailIntent.setType("plain/text");

	    startActivity(emailIntent);
	}
	
    @Override
    protected void onResume() {
            super.onResume();
            App.publicidadeCount++;
    }
}
