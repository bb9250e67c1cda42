/*
 * Holds one film listing for display through ObjectInterface. The seven-argument constructor
 * merges genre, duration and rating into a single genero string. The five-argument one takes that
 * merged string back as stored, and DBAdapter round-trips films through the second form.
 */
package com.velnetra.objetos;

import android.graphics.Bitmap;

public class Filme implements ObjectInterface {

	private String titulo;
	private String tituloOriginal;
	private String fotoURL;
	private String horario;
	private String genero;
	
	/**
	 * Returns an empty string, not null as some other ObjectInterface types do.
	 */
	public String Link(){
		return "";
	}
	
	/**
	 * Used when the listing is first built from raw values. Only titulo, original title, photo
	 * URL, genero and horario are kept; duration and rating survive only inside genero.
	 */
	public Filme (String aTitulo, String aTituloOriginal, String aFotoURL, String aClassificacao, String aGenero, String aDuracao, String aHorario) {
		titulo = aTitulo;
		tituloOriginal = aTituloOriginal;
		fotoURL = aFotoURL;
		horario = aHorario;
		
		// Each value becomes null when it is a placeholder. Duration also rejects "-1", and genre
		// also rejects "-", but rating accepts "-".
		String generos = (aGenero!=null && !aGenero.equals("") && !aGenero.equals("(null)") && !aGenero.equals("<null>") && !aGenero.equals("-")) ? aGenero : null;
		String duracao = (aDuracao!=null && !aDuracao.equals("-1") && !aDuracao.equals("") && !aDuracao.equals("(null)") && !aDuracao.equals("<null>")) ? aDuracao : null;
		String classificacao = (aClassificacao!=null && !aClassificacao.equals("") && !aClassificacao.equals("(null)") && !aClassificacao.equals("<null>")) ? aClassificacao : null;
		
		genero = "";
		
		// Pieces are joined with " | ". For example, "Drama", "-1", "M12" gives "Drama | M12". If
		// the genre is missing but the duration is "90", the result starts with the separator: " |
		// 90".
		if(generos!=null){
			genero += generos;
		}
		if(duracao!=null){
			genero += " | " + duracao;
		}
		if(classificacao!=null){
			genero += " | " + classificacao;
		}
	}
	
	/**
	 * Takes genero already merged, as read back from the filme table.
	 */
	public Filme (String aTitulo, String aTituloOriginal, String aFotoURL, String aGenero, String aHorario) {
		titulo = aTitulo;
		tituloOriginal = aTituloOriginal;
		fotoURL = aFotoURL;
		horario = aHorario;
		genero = aGenero;		
	}
	
	public String Titulo(){
		return titulo;
	}
	
	public String tituloOriginal(){
		return tituloOriginal;
	}
	
	public String Genero(){
		return genero;
	}
	
	public String Horario(){
		return horario;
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
