/*
 * Defines the SQLite schema for the app's local cache as table names and CREATE statements that
 * DBAdapter's helper runs. DB_TABLES and CREATE_DB list the same five tables in the same order.
 * The helper drops every name in DB_TABLES on upgrade and then replays CREATE_DB, so a new table
 * must be added to both arrays.
 */
package com.velnetra.objetos.utils;

public class DB {

	public static final String DEFINICOES_TABLE = "definicoes";
	public static final String NOTICIA_TABLE = "noticia";
	public static final String FILME_TABLE = "filme";
	public static final String FARMACIA_TABLE = "farmacia";
	public static final String METEOROLOGIA_TABLE = "meteorologia";
	
	/**
	 * onUpgrade drops each name listed here. A table missing from this list would survive an
	 * upgrade, and onCreate would then fail trying to create it again.
	 */
	public static final String[] DB_TABLES = new String[] {
			DEFINICOES_TABLE,
			NOTICIA_TABLE,
			FILME_TABLE,
			FARMACIA_TABLE,
			METEOROLOGIA_TABLE
	};
	
	/**
	 * Key-value settings. Nome is the primary key, so insertValor with CONFLICT_REPLACE overwrites
	 * an existing value instead of adding a row.
	 */
	private static final String DEFINICOES_CREATE =
			"CREATE Table definicoes ( " +
			"`Nome` text primary key, " +
			"`Valor` text);";
	
	/**
	 * idNoticia is supplied by insereNoticia, so re-inserting a news item with the same id
	 * replaces the old row.
	 */
	private static final String NOTICIA_CREATE =
			"CREATE Table noticia ( " +
			"`idNoticia` integer primary key autoincrement, " +
			"`Titulo` text, " +
			"`Descricao` text, " +
			"`Data` text, " +
			"`Imagem` text, " +
			"`Link` text, " +
			"`idFonte` integer, " +
			"`idCategoria` integer" +
			");";
	
	/**
	 * idFilme is never supplied and no other column is unique, so every insert here adds a new
	 * row. idFonte is declared text, unlike in noticia.
	 */
	private static final String FILME_CREATE =
			"CREATE Table filme ( " +
			"`idFilme` integer primary key autoincrement, " +
			"`Titulo` text, " +
			"`TituloOriginal` text, " +
			"`Genero` text, " +
			"`Horario` text, " +
			"`Imagem` text, " +
			"`idFonte` text);";
	
	/**
	 * As with filme, only the autoincrement id is unique, so repeated inserts add rows.
	 */
	private static final String FARMACIA_CREATE =
			"CREATE Table farmacia ( " +
			"`idFarmacia` integer primary key autoincrement, " +
			"`Nome` text, " +
			"`Tipo` text, " +
			"`Horario` text, " +
			"`Morada` text, " +
			"`Telefone` text);";
	
	private static final String METEOROLOGIA_CREATE =
			"CREATE Table meteorologia ( " +
			"`idMeteorologia` integer primary key autoincrement, " +
			"`Dia` text, " +
			"`Temperatura` text, " +
			"`Info` text, " +
			"`Imagem` text);";

    /**
     * Executed in this order by onCreate on first creation and after each upgrade.
     */
    public static final String[] CREATE_DB = new String[] {
        DEFINICOES_CREATE,
        NOTICIA_CREATE,
        FILME_CREATE,
        FARMACIA_CREATE,
        METEOROLOGIA_CREATE
    };

    /**
     * Empty, so onCreate runs no seed statements.
     */
    public static final String[] INSERT_DEFAULT = new String[] {

    };

}
