package com.velnetra.PageItems;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnetra.R;
import com.velnetra.classes.App;
import com.velnetra.objetos.Noticia;
import com.velnetra.objetos.ObjectInterface;
import com.velnetra.objetos.utils.WMAnalyticsManager;

import java.util.ArrayList;

/**
 * Pager adapter that builds one ArrayListFragment per entry of the list given to setNoticias.
 * FragmentStatePagerAdapter keeps only the saved state of pages that are off screen.
 */
public class MyPageAdapter extends FragmentStatePagerAdapter {

	private ArrayList<ObjectInterface> n;
	private Context ctx;
	private Object atual;

	public MyPageAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setNoticias(ArrayList<ObjectInterface> noticias, Context ctx) {
		this.n = noticias;
		this.ctx = ctx;
	}

	/**
	 * Returns 0 until setNoticias has supplied a list, because size() on a null list throws and
	 * the exception is caught.
	 */
	public int getCount() {
		try {
			return n.size();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public Fragment getItem(int position) {
		// Without a context, a blank Fragment fills the page so the pager still has a page to
		// show.
		if (ctx == null)
			return new Fragment();

		// A blank Fragment is returned here only when ctx is not an Activity and the cast throws.
		if (n == null) {
			try {
				((Activity) ctx).finish();
			} catch (Exception e) {
				return new Fragment();
			}
		}

		return ArrayListFragment.newInstance(position, n, ctx);
	}

	/**
	 * Tells the page that became current, through setDescricao, so that it can report a swipe. The
	 * framework calls this on every layout; the page shown on opening is no swipe.
	 */
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		if (object == null) {
			try {
				((Activity) ctx).finish();
			} catch (Exception e) {
				return;
			}
		}

		super.setPrimaryItem(container, position, object);
		if (atual != null && atual != object)
			((ArrayListFragment) object).setDescricao();
		atual = object;
	}

	/**
	 * Shows one news item. The position is kept in the arguments so it survives recreation. The
	 * list and the context are plain fields, so they are null after the framework recreates the
	 * fragment, and onCreateView then reads them again.
	 */
	public static class ArrayListFragment extends Fragment {
		int mNum;
		PageItem pageItem;
		Boolean isAtivo = false;

		private ArrayList<ObjectInterface> n;
		private Context ctx;

		/**
		 * Create a new instance of ArrayListFragment, providing "num" as an argument.
		 */
		static ArrayListFragment newInstance(int num, ArrayList<ObjectInterface> n, Context ctx) {
			ArrayListFragment f = new ArrayListFragment();

			f.ctx = ctx;

			f.n = n;

			// Supply num input as an argument.
			Bundle args = new Bundle();
			args.putInt("num", num);
			f.setArguments(args);

			return f;
		}

		/**
		 * When creating, retrieve this instance's number from its arguments.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Falls back to position 1 when no arguments were set.
			mNum = getArguments() != null ? getArguments().getInt("num") : 1;
		}

		/**
		 * Shows the news item at this instance's position; sends a swipe event
		 * when the page became primary before its view was created.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// A null ctx means the framework recreated this fragment: the list is read again as
			// NoticiaSwipeActivity reads it.
			if (ctx == null) {
				ctx = getActivity();
				n = App.DB().getNoticias(App.getCategoria(), App.getFonte());
			}
			PageItem v = (PageItem) View.inflate(ctx, R.layout.noticia_swipe, null);

			if (n == null) {
				try {
					((Activity) ctx).finish();
				} catch (Exception e) {
					return v;
				}
			}

			v.setListObject((Noticia) n.get(mNum));
			v.setIndex(mNum);

			pageItem = v;
			// isAtivo is set only when the page became primary before this view existed. The
			// swipe event is sent once and the flag is cleared.
			if (isAtivo) {
				isAtivo = false;
				WMAnalyticsManager.sendEvent("NoticiaSwipeAcitivty", "Swipe para outra notícia", "");
			}
			return v;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

		}

		/**
		 * Reports the swipe now when the view is built; else sets isAtivo, so that onCreateView
		 * reports it later.
		 */
		public void setDescricao() {
			if (pageItem != null) {
				isAtivo = false;
				WMAnalyticsManager.sendEvent("NoticiaSwipeAcitivty", "Swipe para outra notícia", "");
			} else {
				isAtivo = true;
			}
		}
	}
}
