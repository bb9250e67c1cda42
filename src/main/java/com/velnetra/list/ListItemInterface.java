/*
 * Contract through which ListAdapter binds any row view: give it its item and position, and make
 * it clickable.
 */
package com.velnetra.list;

import com.velnetra.objetos.ObjectInterface;

public interface ListItemInterface {
	public void setListObject(ObjectInterface object);
	public void setIndex(int pos);
	public void setClickable(boolean bool);
}
