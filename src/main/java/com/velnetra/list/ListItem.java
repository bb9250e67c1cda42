/*
 * News row for ListAdapter. setListObject fills the title and sets the thumbnail and date line
 * according to the source App.getFonte() reads from the database. It also installs a click handler
 * that logs an analytics event, saves the row position under "IndexNoticia" and opens
 * NoticiaSwipeActivity. The position passes through the database rather than the Intent, so
 * setIndex must have run before the row is clicked.
 */
package com.velnetra.list;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnetra.NoticiaSwipeActivity;
import com.velnetra.R;
import com.velnetra.classes.App;
import com.velnetra.objetos.Noticia;
import com.velnetra.objetos.ObjectInterface;
import com.velnetra.objetos.utils.WMAnalyticsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ListItem extends LinearLayout implements ListItemInterface {

	protected TextView titulo, data;
	protected ImageView imagem;

	protected int index = 0;
    protected Noticia item;

	public ListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

	public void setListObject(ObjectInterface object) {
		this.item = (Noticia) object;

        titulo = ((TextView) findViewById(R.id.txt_titulo_noticia));
		data = ((TextView) findViewById(R.id.txt_data));
        imagem = (ImageView) findViewById(R.id.img_noticia);

        // The placeholder comes first, so a recycled row never shows the previous item's photo.
        imagem.setImageResource(R.drawable.nm_thumbnail);
		// AM and ILOVEMADEIRA keep the fixed images set below, so no photo is downloaded for them.
		if(item.FotoURL() != null && !item.FotoURL().equals("") && !item.FotoURL().contains("img_default")
				&& App.getFonte() != App.FONTE_AM && App.getFonte() != App.FONTE_ILOVEMADEIRA){
			DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory()
			.cacheOnDisc()
			.build();
			ImageLoader.getInstance().displayImage(item.FotoURL(), imagem, displayImageOptions);
		}
		
		// JN hides the image, AM shows the date and the am_thumbnail image, ILOVEMADEIRA shows its
		// logo and hides the date, and every other source hides the date. Each branch reads the
		// source from the database again.
		if(App.getFonte() == App.FONTE_JN) {
			imagem.setVisibility(View.GONE);
		}else if(App.getFonte() == App.FONTE_AM){
			data.setVisibility(View.VISIBLE);
			data.setText(item.Data);
			imagem.setImageResource(R.drawable.am_thumbnail);
		} else {
			if(App.getFonte() == App.FONTE_ILOVEMADEIRA){
				imagem.setImageResource(R.drawable.logo_ilovemadeira);
			}
			data.setVisibility(View.GONE);
		}

		titulo.setText(item.Titulo());

		// The listener is replaced on every bind. It reads index when clicked, so it picks up the
		// position setIndex stored after this method ran.
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				WMAnalyticsManager.sendEvent("Noticias", "Noticia aberta", "Aberta na lista");
				// The position is stored as a string in the same key/value store that App uses for
				// the selected source and category.
				App.DB().insertValor("IndexNoticia", "" + ListItem.this.index);
				
				Intent myIntent = new Intent(getContext(), NoticiaSwipeActivity.class);
				getContext().startActivity(myIntent);

			}
		});
	}

	public Noticia getListObject(){
		return item;
	}


	public void setIndex(int pos) {
		index = pos;
	}
}
