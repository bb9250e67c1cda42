/*
 * Wraps the app's SQLite cache for settings, news, films, pharmacies and weather. A DBAdapter must
 * be opened before any query, and callers can group writes between iniciaTransacao and
 * finalizaTransacao. Readers turn cursor rows into the model objects, and writers take those
 * objects apart into ContentValues. Raising the schema version drops and recreates every table, so
 * cached data is not migrated. apagaOldies trims news older than two days.
 */
package com.velnetra.objetos.utils;

import static com.velnetra.objetos.utils.DB.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velnetra.classes.App;
import com.velnetra.objetos.Farmacia;
import com.velnetra.objetos.Filme;
import com.velnetra.objetos.Noticia;
import com.velnetra.objetos.ObjectInterface;
import com.velnetra.objetos.Temperatura;

import java.util.ArrayList;
import java.util.Calendar;

public class DBAdapter {

    private static final String TAG = "DBAdapter";
    private static final String DATABASE_NAME = "Info-Madeira";
    /**
     * Any increase makes onUpgrade drop all tables and recreate them empty, including stored
     * settings.
     */
    private static final int DATABASE_VERSION = 3;

    private final Context context;
    private DatabaseHelper DBHelper;
    /**
     * Null until open is called, so any query before open throws a NullPointerException.
     */
    private SQLiteDatabase db;

    /**
     * Does not open the database; call open next.
     */
    public DBAdapter(Context ctx) {
        this.context = ctx;
        this.DBHelper = new DatabaseHelper(this.context);
    }

    /**
     * Builds the schema on first use and rebuilds it when DATABASE_VERSION grows.
     */
    private class DatabaseHelper extends SQLiteOpenHelper {
    	
    	DatabaseHelper(Context context) {
        	super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
    	
        @Override
        public void onCreate(SQLiteDatabase db) {
        	
        	// Creates every table, then runs the seed statements, which are currently none.
        	for(int i=0; i<CREATE_DB.length; i++) {
        		db.execSQL(CREATE_DB[i]);
        	}
        	
        	for(int i=0;i<INSERT_DEFAULT.length; i++) {
        		db.execSQL(INSERT_DEFAULT[i]);
        	}
        	
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops by name first so that onCreate can recreate the tables without "already
            // exists" errors.
            for(int i=0; i<DB_TABLES.length; i++) {
        		db.execSQL("DROP TABLE IF EXISTS " + DB_TABLES[i]);
        	}
            onCreate(db);
        }

    }

    /**
     * Returns this so construction and opening can be chained.
     */
    public DBAdapter open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes through the helper, which releases the database that open obtained.
     */
    public void close() {
    	DBHelper.close();
    }

    /**
     * Must be paired with finalizaTransacao on the same adapter, or the transaction stays open.
     */
    public void iniciaTransacao() {
        db.beginTransaction();
    }

    /**
     * Passing false rolls back every write made since iniciaTransacao; passing true commits them.
     */
    public void finalizaTransacao(boolean val) {
       if (val) db.setTransactionSuccessful();
       db.endTransaction();
    }
    
    /**
     * Returns the setting's value, or null when no row has that name.
     */
    public String getValor(String campo){
    	String sql = "SELECT * FROM " + DEFINICOES_TABLE + " WHERE Nome = ?;";
    	Cursor c = db.rawQuery(sql, new String[] { String.valueOf(campo) });
    	String valor = null;
    	if (c.moveToFirst()){
    		valor = c.getString(c.getColumnIndex("Valor"));
    	}
    	c.close();
    	return valor;  
    }

    public void insertValor(String campo, String valor){
        ContentValues cv = new ContentValues();
        cv.put("Nome", campo);
        cv.put("Valor", valor);
        db.insertWithOnConflict(DEFINICOES_TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }
    
    /**
     * Returns up to 40 items for one source and category, newest first by the parsed Data. The ids
     * are concatenated into the SQL as quoted numbers.
     */
    public ArrayList<ObjectInterface> getNoticias(int idCategoria, int fonte){
    	ArrayList<ObjectInterface> noticias = new ArrayList<ObjectInterface>();
    	String sql = "SELECT * FROM " + NOTICIA_TABLE + " WHERE idFonte = '" + fonte + "' AND idCategoria = '" + idCategoria + "' ORDER BY DATETIME(Data) DESC LIMIT 0,40";
    	Cursor c = db.rawQuery(sql, null);
    	if (c.moveToFirst()){
    		while(!c.isAfterLast()) {
    			Noticia n = new Noticia();
    			n.ID = c.getInt(c.getColumnIndex("idNoticia"));
    			n.Titulo = c.getString(c.getColumnIndex("Titulo"));
    			n.Descricao = c.getString(c.getColumnIndex("Descricao"));
    			n.Data = c.getString(c.getColumnIndex("Data"));
    			n.Imagem = c.getString(c.getColumnIndex("Imagem"));
    			n.Link = c.getString(c.getColumnIndex("Link"));
    			// Both lookups go through App, so the resulting Noticia carries whatever App maps
    			// each id to.
    			n.Fonte = App.getFonte(c.getInt(c.getColumnIndex("idFonte")));
    			n.Categoria = App.getCategoria(c.getInt(c.getColumnIndex("idCategoria")));
    			noticias.add(n);
    			c.moveToNext();
    		}
    	}
        c.close();
    	
    	return noticias;
    }
    
    /**
     * Returns null when the id is absent. Since idNoticia is the primary key, the loop runs at
     * most once.
     */
    public Noticia getNoticia(int idNoticia){
    	Noticia n = null;
    	String sql = "SELECT * FROM " + NOTICIA_TABLE + " WHERE idNoticia = '" + idNoticia + "'";
    	Cursor c = db.rawQuery(sql, null);
    	if (c.moveToFirst()){
    		while(!c.isAfterLast()) {
    			n = new Noticia();
    			n.ID = c.getInt(c.getColumnIndex("idNoticia"));
    			n.Titulo = c.getString(c.getColumnIndex("Titulo"));
    			n.Descricao = c.getString(c.getColumnIndex("Descricao"));
    			n.Data = c.getString(c.getColumnIndex("Data"));
    			n.Imagem = c.getString(c.getColumnIndex("Imagem"));
    			n.Link = c.getString(c.getColumnIndex("Link"));
    			n.Fonte = App.getFonte(c.getInt(c.getColumnIndex("idFonte")));
    			n.Categoria = App.getCategoria(c.getInt(c.getColumnIndex("idCategoria")));
    			c.moveToNext();
    		}
    	}
        c.close();

    	return n;
    }

    /**
     * Writes n.ID explicitly, so an existing row with that id is replaced. Any exception is caught
     * and ignored, so the caller gets no signal when a write fails.
     */
    public void insereNoticia(Noticia n, int fonte, int categoria){
        try {
            ContentValues cv = new ContentValues();
            cv.put("idNoticia", n.ID);
            cv.put("Titulo", n.Titulo);
            cv.put("Descricao", n.Descricao);
            cv.put("Data", n.Data);
            cv.put("Imagem", n.Imagem);
            cv.put("Link", n.Link);
            cv.put("idFonte", fonte);
            cv.put("idCategoria", categoria);

            db.insertWithOnConflict(NOTICIA_TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        }
        catch (Exception e){ 
        
        }
    }

    /**
     * Each element is cast to Filme outside insereFilme's try block, so a non-Filme element throws
     * ClassCastException and stops the loop.
     */
    public void insereFilmes(ArrayList<ObjectInterface> filmes, int fonte){
        for(ObjectInterface f : filmes)
            insereFilme((Filme)f, fonte);
    }

    /**
     * Stores genero already merged; the separate duration and rating are not kept.
     */
    public void insereFilme(Filme f, int fonte){
        try {
            ContentValues cv = new ContentValues();
            cv.put("Titulo", f.Titulo());
            cv.put("TituloOriginal", f.tituloOriginal());
            cv.put("Genero", f.Genero());
            cv.put("Horario", f.Horario());
            cv.put("Imagem", f.FotoURL());
            cv.put("idFonte", fonte);

            db.insertWithOnConflict(FILME_TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        }
        catch (Exception e){

        }
    }

    /**
     * Rebuilds films with the five-argument constructor, so the stored genero is shown unchanged.
     * The rows come in no specified order.
     */
    public ArrayList<ObjectInterface> getFilmes(int fonte){
    	ArrayList<ObjectInterface> filmes = new ArrayList<ObjectInterface>();
    	String sql = "SELECT * FROM " + FILME_TABLE + " WHERE idFonte = '" + fonte + "'";
    	Cursor c = db.rawQuery(sql, null);
        while(c.moveToNext()) {
            Filme f = new Filme(c.getString(c.getColumnIndex("Titulo")),
                                c.getString(c.getColumnIndex("TituloOriginal")),
                                c.getString(c.getColumnIndex("Imagem")),
                                c.getString(c.getColumnIndex("Genero")),
                                c.getString(c.getColumnIndex("Horario")));
            filmes.add(f);
        }
        c.close();

    	return filmes;
    }

    /**
     * Removes only the given source's films.
     */
    public void deleteFilmes(int fonte) {
    	db.delete(FILME_TABLE, "idFonte = '" + fonte + "'", null);
    }

    /**
     * Same cast rule as insereFilmes: a non-Farmacia element throws before insereFarmacia runs.
     */
    public void insereFarmacias(ArrayList<ObjectInterface> farmacias){
        for(ObjectInterface f : farmacias)
            insereFarmacia((Farmacia)f);
    }

    public void insereFarmacia(Farmacia f){
        try {
            ContentValues cv = new ContentValues();
            cv.put("Nome", f.Nome());
            cv.put("Tipo", f.Tipo());
            cv.put("Horario", f.Horario());
            cv.put("Morada", f.Morada());
            cv.put("Telefone", f.Telefone());

            db.insertWithOnConflict(FARMACIA_TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        }
        catch (Exception e){

        }
    }

    /**
     * Uses the five-argument constructor because the Morada column already holds the joined
     * address and locality.
     */
    public ArrayList<ObjectInterface> getFarmacias(){
        ArrayList<ObjectInterface> farmacias = new ArrayList<ObjectInterface>();
        String sql = "SELECT * FROM " + FARMACIA_TABLE;
        Cursor c = db.rawQuery(sql, null);
        while(c.moveToNext()) {
            Farmacia f = new Farmacia(c.getString(c.getColumnIndex("Tipo")),
                    c.getString(c.getColumnIndex("Horario")),
                    c.getString(c.getColumnIndex("Nome")),
                    c.getString(c.getColumnIndex("Morada")),
                    c.getString(c.getColumnIndex("Telefone")));
            farmacias.add(f);
        }
        c.close();

        return farmacias;
    }

    public void deleteFarmacias() {
        // "1 = 1" matches every row, so the table is emptied.
        db.delete(FARMACIA_TABLE, "1 = 1", null);
    }

    /**
     * Same cast rule as insereFilmes, here for Temperatura.
     */
    public void insereTemperaturas(ArrayList<ObjectInterface> temperaturas){
        for(ObjectInterface t : temperaturas)
            insereTemperatura((Temperatura)t);
    }

    public void insereTemperatura(Temperatura t){
        try {
            ContentValues cv = new ContentValues();
            cv.put("Dia", t.Data());
            cv.put("Temperatura", t.TemperaturaMinMax());
            cv.put("Info", t.Info());
            cv.put("Imagem", t.FotoURL());

            db.insertWithOnConflict(METEOROLOGIA_TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        }
        catch (Exception e){

        }
    }

    /**
     * Rows come back in no specified order, and each Temperatura reuses the stored combined
     * temperature string.
     */
    public ArrayList<ObjectInterface> getTemperaturas(){
        ArrayList<ObjectInterface> temperaturas = new ArrayList<ObjectInterface>();
        String sql = "SELECT * FROM " + METEOROLOGIA_TABLE;
        Cursor c = db.rawQuery(sql, null);
        while(c.moveToNext()) {
            Temperatura t = new Temperatura(c.getString(c.getColumnIndex("Imagem")),
                                            c.getString(c.getColumnIndex("Info")),
                                            c.getString(c.getColumnIndex("Temperatura")),
                                            c.getString(c.getColumnIndex("Dia")));
            temperaturas.add(t);
        }
        c.close();

        return temperaturas;
    }

    public void deleteTemperaturas() {
        // Empties the weather table.
        db.delete(METEOROLOGIA_TABLE, "1 = 1", null);
    }


    /**
     * Runs the cleanup. The count query decides whether old source-4 rows go too.
     */
    public void apagaOldies() {
        apagaOldies(false);
    }

    /**
     * The flag passed in is always overwritten, because COUNT returns exactly one row and the loop
     * assigns tudo from it.
     */
    private void apagaOldies(boolean tudo) {
        Calendar c = Calendar.getInstance();
        // The cutoff is midnight two days before now. Month is zero-based in Calendar, so one is
        // added, and month and day are zero-padded, so month 3, day 7 gives "-03-07".
        c.add(Calendar.DAY_OF_MONTH, -2);
        int m = c.get(Calendar.MONTH)+1;
        int d = c.get(Calendar.DAY_OF_MONTH);
        String data = c.get(Calendar.YEAR) + "-"
                + (m<10? "0" + m : m) + "-"
                + (d<10? "0" + d : d) + " "
                + "00:00:00";

        // Counts source-4 items dated after the cutoff.
        String sql = "SELECT COUNT(" + DB.NOTICIA_TABLE+".idNoticia" + ") as count FROM " + DB.NOTICIA_TABLE +
                " WHERE " + DB.NOTICIA_TABLE+".idFonte = 4 AND "+
                "DATETIME("+ DB.NOTICIA_TABLE+".Data) > DATETIME('"+data+"')";
        Cursor cursor = db.rawQuery(sql, null);
        while(cursor.moveToNext()){
            // More than 40 recent source-4 items allows the older ones to be deleted as well.
            // Exactly 40 does not.
            if(cursor.getInt(cursor.getColumnIndex("count"))>40)
                tudo = true;
            else
                tudo = false;
        }
        cursor.close();

        // Always deletes items older than the cutoff. Source-4 items are excluded unless the count
        // above exceeded 40, so with 41 recent ones old source-4 rows are removed, and with 40
        // they stay.
        db.delete(  DB.NOTICIA_TABLE,
                "DATETIME("+ DB.NOTICIA_TABLE+".Data) < DATETIME('"+data+"')"+
                        (tudo?"":" AND "+ DB.NOTICIA_TABLE+".idFonte != 4")
                ,null);
    }
}
