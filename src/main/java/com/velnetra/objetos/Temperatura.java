/*
 * Holds one weather entry through ObjectInterface. Info doubles as the title, and the image URL is
 * also returned as the link.
 */
package com.velnetra.objetos;

import android.graphics.Bitmap;

public class Temperatura implements ObjectInterface {

	private String temperatura;
	private String data;
	private String info;
	private String fotoURL;
	
	/**
	 * Returns the image URL, so Link and FotoURL give the same value.
	 */
	public String Link() {
		return fotoURL;
	}
	
	/**
	 * Combines minimum and maximum with a slash, so "14" and "22" give "14/22".
	 */
	public Temperatura (String aFotoURL, String aInfo, String aTemperaturaMinima, String aTemperaturaMaxima, String aData) {
		fotoURL = aFotoURL;
		info = aInfo;
		temperatura = aTemperaturaMinima + "/" + aTemperaturaMaxima;
		data = aData;
	}
	
	/**
	 * Takes the temperature already combined, as DBAdapter.getTemperaturas reads it back from the
	 * Temperatura column.
	 */
	public Temperatura (String aFotoURL, String aInfo, String aTemperatura, String aData) {
		fotoURL = aFotoURL;
		info = aInfo;
		temperatura = aTemperatura;
		data = aData;
	}
	
	/**
	 * Returns the same value as Info.
	 */
	public String Titulo() {
		return info;
	}
	
	public String Info(){
		return info;
	}
	
	public String Data(){
		return data;
	}

	public String TemperaturaMinMax() {
		return temperatura;
	}
	
	public String FotoURL() {
		return fotoURL;
	}
	
	public Bitmap Foto() {
		return null;
	}
	
	public void setFoto(Bitmap aFoto){
		
	};
	
	public String Descricao(){
		return null;
	};
	
	public void setDescricao( String d) {
		
	}
	
	public void Foto(Bitmap b) {
		
	}
	
}
