/*
 * Holds one pharmacy record as plain strings and exposes it through ObjectInterface. Titulo
 * returns the name, and the link, photo and description members return null or empty, or do
 * nothing.
 */
package com.velnetra.objetos;

import android.graphics.Bitmap;

public class Farmacia implements ObjectInterface {

	private String tipo;
	private String nome;
	private String horario;
	private String morada;
	private String telefone;
	
	/**
	 * Joins address and locality with one space, so "Rua A" and "Funchal" give "Rua A Funchal".
	 * The parameter order is type, hours, name, unlike the field order.
	 */
	public Farmacia (String aTipo, String aHorario, String aNome, String aMorada, String aLocal, String aTelefone) {
		tipo = aTipo;
		nome = aNome;
		horario = aHorario;
		morada = aMorada + " " + aLocal;
		telefone = aTelefone;
	}
	
	/**
	 * Keeps the address as given. DBAdapter.getFarmacias uses this form because the stored Morada
	 * is already joined.
	 */
	public Farmacia (String aTipo, String aHorario, String aNome, String aMorada, String aTelefone) {
		tipo = aTipo;
		nome = aNome;
		horario = aHorario;
		morada = aMorada;
		telefone = aTelefone;
	}
	
	public String Tipo(){
		return tipo;
	}
	
	public String Nome(){
		return nome;
	}
	
	public String Horario(){
		return horario;
	}
	
	public String Morada(){
		return morada;
	}
	
	public String Telefone(){
		return telefone;
	}
	
	public String Link() {
		return null;
	}
	
	public String Titulo(){
		return Nome();
	}
	
	public String Descricao() {
		return "";
	}
	
	public void setDescricao( String d) {
		
	}
	
	public String FotoURL(){
		return null;
	}

	public void Foto(Bitmap mCBmp) {
		
	}

	public Bitmap Foto() {
		return null;
	}
}
