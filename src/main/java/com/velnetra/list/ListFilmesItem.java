/*
 * Film row for ListAdapter. setListObject casts the item to Filme, writes the local title, the
 * original title, the genre and the showing times into the item_cinema views, and shows a poster.
 * The poster starts as the nm_thumbnail placeholder and is replaced by ImageLoader when the film
 * has a usable URL. The views are looked up on every bind.
 */
package com.velnetra.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnetra.R;
import com.velnetra.objetos.Filme;
import com.velnetra.objetos.ObjectInterface;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ListFilmesItem extends LinearLayout implements ListItemInterface {

	protected TextView titulo, tituloOriginal, genero,horario;
	protected ImageView imagem;

	protected int index = 0;
    protected Filme item;

	public ListFilmesItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

	public void setListObject(ObjectInterface object) {
		// Any other ObjectInterface throws ClassCastException; ListAdapter only sends Filme items
		// here.
		this.item = (Filme) object;

        titulo = ((TextView) findViewById(R.id.txt_titulo_filme_pt));
        tituloOriginal = ((TextView) findViewById(R.id.txt_titulo_filme_original));
        genero = ((TextView) findViewById(R.id.txt_genero));
        horario = ((TextView) findViewById(R.id.txt_horario));

        imagem = (ImageView) findViewById(R.id.img_filme);

        titulo.setText(item.Titulo());
        tituloOriginal.setText(item.tituloOriginal());
        genero.setText(item.Genero());
        horario.setText(item.Horario());

        // The image is reset first, so a recycled row doesn't keep the previous film's poster
        // while loading or when the new film has no URL.
        imagem.setImageResource(R.drawable.nm_thumbnail);

        // A URL that is null, empty or contains "img_default" is skipped, and the placeholder
        // stays.
        if(item.FotoURL() != null && !item.FotoURL().equals("") && !item.FotoURL().contains("img_default")){
			// Caching in memory and on disc means scrolling back to a row reuses the image instead
			// of downloading it again.
			DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory()
			.cacheOnDisc()
			.build();
			ImageLoader.getInstance().displayImage(item.FotoURL(), imagem, displayImageOptions);
		} 
	}

	public Filme getListObject(){
		return item;
	}

	public void setIndex(int pos) {
		index = pos;
	}
}
