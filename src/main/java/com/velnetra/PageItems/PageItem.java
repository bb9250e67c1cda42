/*
 * Fills a news page inflated from noticia_swipe with one Noticia: title, a category-and-date line,
 * an optional image, the body as plain text with clickable links, the source and the link. The
 * currently selected source from App.getFonte() decides how the image and line breaks are handled.
 * Every call to setListObject also advances the shared App.publicidadeCount. The fragment in
 * MyPageAdapter inflates this view, then calls setListObject and setIndex.
 */
package com.velnetra.PageItems;

import android.content.Context;
import android.text.Html;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnetra.R;
import com.velnetra.classes.App;
import com.velnetra.objetos.Noticia;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PageItem extends LinearLayout {

    protected TextView titulo;
    protected Noticia item;
    protected ImageView img_imagem;

    protected int index = 0;


    public PageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    /**
     * The findViewById lookups only succeed on a view inflated from a layout that has these ids,
     * so call this after inflation.
     */
    public void setListObject(Noticia object) {
        this.item = object;

        ((TextView) findViewById(R.id.txt_titulo_noticia)).setText(item.Titulo);

        img_imagem = (ImageView) findViewById(R.id.img_noticia);


        // Both parts are joined with " | ", so Categoria "X" and Data "Y" give "X | Y"; a null or
        // empty category leaves just Data.
        String catData = "";
        if (item.Categoria != null && !item.Categoria.equals("")) {
            catData = item.Categoria + " | " + item.Data;
        } else
            catData = item.Data;

        ((TextView) findViewById(R.id.txt_data_noticia)).setText(catData);

        // An image is shown only when Imagem is non-null, non-empty and has no "img_default" in
        // it; otherwise the view is GONE and takes no space.
        if (item.Imagem != null && !item.Imagem.equals("") && !item.Imagem.contains("img_default")) {
            if (App.getFonte() != App.FONTE_AM) {
                img_imagem.setVisibility(View.VISIBLE);
                // The placeholder stays until ImageLoader replaces it; the loader uses the cache
                // and thread setup done in App.onCreate.
                img_imagem.setImageResource(R.drawable.nm_thumbnail);
                DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                        .cacheInMemory()
                        .cacheOnDisc()
                        .build();
                ImageLoader.getInstance().displayImage(item.Imagem, img_imagem, displayImageOptions);
            } else {
                img_imagem.setVisibility(View.VISIBLE);
                img_imagem.setImageResource(R.drawable.acontecemadeira_logo);
            }
        } else {
            img_imagem.setVisibility(View.GONE);
        }
        
        // Html.fromHtml turns the HTML description into styled text, and toString keeps only its
        // characters.
        String descricao = Html.fromHtml(item.Descricao).toString();
        
        // For AM and ILOVEMADEIRA each newline becomes one line separator; every other source gets
        // two, which leaves a blank line between paragraphs.
        if(App.getFonte() == App.FONTE_AM || App.getFonte() == App.FONTE_ILOVEMADEIRA)
        	descricao = descricao.replace("\n", System.getProperty("line.separator"));	
        else
        	descricao = descricao.replace("\n", System.getProperty("line.separator") + System.getProperty("line.separator"));

        ((TextView) findViewById(R.id.txt_corpo_noticia)).setText(descricao);
        
        // Linkify reads the text already in the view, so it has to run after setText; ALL makes
        // web addresses, emails, phone numbers and map addresses clickable.
        Linkify.addLinks((TextView) findViewById(R.id.txt_corpo_noticia), Linkify.ALL);

        ((TextView) findViewById(R.id.txt_fonte_noticia)).setText(item.Fonte);

        ((TextView) findViewById(R.id.txt_link_noticia)).setText(item.Link);

        // With countPublicidade at 10 this branch runs when the counter is 9, 19, 29 and so on,
        // and sets the ScrollView's layout params to the ones it already has. A countPublicidade
        // of 0 would throw ArithmeticException here.
        if (App.publicidadeCount % App.countPublicidade == 9) {
            ScrollView lv = ((ScrollView) findViewById(R.id.SCROLLER_ID));
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lv.getLayoutParams();
            lv.setLayoutParams(lp);
        }
        // The counter is static in App, so it counts every page filled since the process started,
        // whichever adapter created it.
        App.publicidadeCount++;
    }

    public Noticia getListObject() {
        return item;
    }


    public void setIndex(int pos) {
        index = pos;
    }
}
