/*
 * Common view of pharmacies, films, news items and weather entries, so DBAdapter can return them
 * in one ArrayList type.
 */
package com.velnetra.objetos;

import android.graphics.Bitmap;

public interface ObjectInterface {

    String Titulo();
    String Descricao();
    void setDescricao( String d);
    String Link();
    String FotoURL();
    Bitmap Foto();
    void Foto(Bitmap aFoto);
	
}
