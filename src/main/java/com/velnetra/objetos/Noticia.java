/*
 * Holds one news item in public fields that DBAdapter fills directly from the noticia table. Only
 * the title, description, link and image URL reach ObjectInterface callers.
 */
package com.velnetra.objetos;

import android.graphics.Bitmap;

public class Noticia implements ObjectInterface {

	public int ID;
	public String Titulo;
	public String Descricao;
	public String Data;
	public String Imagem;
	public String Link;
	public String Fonte;
	/**
	 * Fonte and Categoria hold whatever App.getFonte and App.getCategoria return for the stored
	 * ids, not the ids themselves.
	 */
	public String Categoria;
	
	public String Titulo() { return Titulo; }
	public String Descricao() { return Descricao; }
	public String Link() { return Link; }

	public String FotoURL(){
		return Imagem;
	}
	
	public Bitmap Foto() {
		return null;
	}
	
	public void setDescricao( String d) {
		
	}
	
	public void Foto(Bitmap mCBmp) {
		
	}
	
}
