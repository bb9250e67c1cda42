/*
 * Weather row for ListAdapter. setListObject casts the item to Temperatura and writes its date
 * into txt_info_meteorologia, its min/max temperature into txt_temperatura and its Info text into
 * txt_velocidade_vento. It then shows a weather image, starting from the nm_thumbnail placeholder
 * and loading the item's URL through ImageLoader when it is usable. The views are looked up on
 * every bind.
 */
package com.velnetra.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnetra.R;
import com.velnetra.objetos.ObjectInterface;
import com.velnetra.objetos.Temperatura;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ListTemperaturaItem extends LinearLayout implements ListItemInterface {

	protected TextView dia, temperatura, info;
	protected ImageView imagem;

	protected int index = 0;
    protected Temperatura item;

	public ListTemperaturaItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

	public void setListObject(ObjectInterface object) {
		// Any other ObjectInterface throws ClassCastException; ListAdapter only sends Temperatura
		// items to this row type.
		this.item = (Temperatura) object;

        dia = ((TextView) findViewById(R.id.txt_info_meteorologia));
        temperatura = ((TextView) findViewById(R.id.txt_temperatura));
        info = ((TextView) findViewById(R.id.txt_velocidade_vento));
        imagem = (ImageView) findViewById(R.id.img_tempo);

        info.setText(item.Info());
        temperatura.setText(item.TemperaturaMinMax());

        dia.setText(item.Data());

        // Resetting the image first keeps a recycled row from showing the previous day's image
        // until the new one loads.
        imagem.setImageResource(R.drawable.nm_thumbnail);

        // URLs that are null, empty or contain "img_default" are skipped, so the placeholder
        // stays; other URLs load with memory and disc caching.
        if(item.FotoURL() != null && !item.FotoURL().equals("") && !item.FotoURL().contains("img_default")){
			DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory()
			.cacheOnDisc()
			.build();
			ImageLoader.getInstance().displayImage(item.FotoURL(), imagem, displayImageOptions);
		} 
	}

	public Temperatura getListObject(){
		return item;
	}

	public void setIndex(int pos) {
		index = pos;
	}
}
