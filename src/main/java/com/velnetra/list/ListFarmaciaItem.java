/*
 * Pharmacy row for ListAdapter. setListObject casts the item to Farmacia, looks up the five text
 * fields in the item_farmacia layout and writes the name, type, opening hours, address and phone
 * number into them. It looks the views up again on every bind, recycled rows included.
 */
package com.velnetra.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnetra.R;
import com.velnetra.objetos.Farmacia;
import com.velnetra.objetos.ObjectInterface;

public class ListFarmaciaItem extends LinearLayout implements ListItemInterface {

	protected TextView nome, horario, tipo, morada,telefone;
	protected ImageView imagem;

	protected int index = 0;
    protected Farmacia item;

	public ListFarmaciaItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

	public void setListObject(ObjectInterface object) {
		// Any other ObjectInterface throws ClassCastException here; ListAdapter sends only
		// Farmacia items to this row type.
		this.item = (Farmacia) object;

        nome = ((TextView) findViewById(R.id.txt_nome_farmacia));
        tipo = ((TextView) findViewById(R.id.txt_tipo));
        horario = ((TextView) findViewById(R.id.txt_horario));
        morada = ((TextView) findViewById(R.id.txt_morada));
        telefone = ((TextView) findViewById(R.id.txt_telefone));

        imagem = (ImageView) findViewById(R.id.img_farmacia);

        nome.setText(item.Nome());
        tipo.setText(item.Tipo());
        horario.setText(item.Horario());
        morada.setText(item.Morada());
        telefone.setText(item.Telefone());
	}

	public Farmacia getListObject(){
		return item;
	}

	/**
	 * The position is kept as given; this class only stores it.
	 */
	public void setIndex(int pos) {
		index = pos;
	}
}
