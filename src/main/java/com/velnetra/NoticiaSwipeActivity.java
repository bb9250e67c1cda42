/*
 * Pages through the stored news for the current App category and source, the same query
 * ListaActivity lists, starting at the position stored in the database under "IndexNoticia".
 */
package com.velnetra;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.velnetra.PageItems.MyPageAdapter;
import com.velnetra.classes.App;
import com.velnetra.classes.TrackedFragmentActivity;

public class NoticiaSwipeActivity extends TrackedFragmentActivity {

	private ViewPager mPager;
	private MyPageAdapter mAdapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_noticia);
		
		mAdapter = new MyPageAdapter(getSupportFragmentManager());
		mAdapter.setNoticias(App.DB().getNoticias(App.getCategoria(), App.getFonte()), this);
		
		mPager = (ViewPager) findViewById(R.id.noticia_view_pager);
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(Integer.parseInt(App.DB().getValor("IndexNoticia")));
		// 20 dp gap between pages, converted to pixels for this screen: at density 2.0 that is 40
		// px.
		mPager.setPageMargin(convertDip2Pixels(20));
	}
	
	private int convertDip2Pixels(int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
	}
	
}
