/*
 * Backs a list of mixed ObjectInterface items. getView picks a row layout from the item's class
 * (Noticia, Farmacia, Filme or Temperatura) and lets the row fill itself through
 * ListItemInterface. Recycled rows arrive as convertView and are cast to the class that matches
 * the current item instead of being inflated again. The list reference passed to the constructor
 * is used as it is, so changes the caller makes to that list appear after forceReload.
 */
package com.velnetra.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnetra.R;
import com.velnetra.objetos.Farmacia;
import com.velnetra.objetos.Filme;
import com.velnetra.objetos.Noticia;
import com.velnetra.objetos.ObjectInterface;
import com.velnetra.objetos.Temperatura;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {

	private ArrayList<ObjectInterface> itemslist;
	private Context context;

	public ListAdapter(Context context, ArrayList<ObjectInterface> tasks){
		itemslist = tasks;
		this.context = context;
	}

	public int getCount() {
		// A null list reports 0 rows, so the framework never calls getView for it; getView reads
		// itemslist directly and has no null check of its own.
		return itemslist == null ? 0 : itemslist.size();
	}

	public ObjectInterface getItem(int position) {
		return itemslist == null ? null : itemslist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemInterface tli = null;

		ObjectInterface oi = itemslist.get(position);
		// An item that is none of the four types leaves tli null, and the setClickable call below
		// then throws NullPointerException.
		if (convertView == null) {
			if(oi instanceof Noticia)
				tli = (ListItem) View.inflate(context, R.layout.item_noticia, null);
			else if (oi instanceof Farmacia)
				tli = (ListFarmaciaItem) View.inflate(context, R.layout.item_farmacia, null);
			else if (oi instanceof Filme)
				tli = (ListFilmesItem) View.inflate(context, R.layout.item_cinema, null);
			else if (oi instanceof Temperatura)
				tli = (ListTemperaturaItem) View.inflate(context, R.layout.item_meteorologia, null);
		}else{ 
			if(oi instanceof Noticia)
				tli = (ListItem) convertView;
			else if (oi instanceof Farmacia)
				tli = (ListFarmaciaItem) convertView;
			else if (oi instanceof Filme)
				tli = (ListFilmesItem) convertView;
			else if (oi instanceof Temperatura)
				tli = (ListTemperaturaItem) convertView;
			}
			tli.setClickable(true);

			// setIndex stores the row position, which ListItem later saves when the row is
			// clicked.
			tli.setListObject(itemslist.get(position));
			tli.setIndex(position);

			return (View) tli;
	}

	/**
	 * notifyDataSetChanged makes the list view call getCount and getView again, so changes to the
	 * shared list show up.
	 */
	public void forceReload() {
		notifyDataSetChanged();
	}
}
