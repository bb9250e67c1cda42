package com.velnetra.objetos.utils;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Downloads the feeds. Every method returns null when the download or the parse fails, so the
 * callers fall back to what is cached.
 */
public class AcessoExterno {

	private static final String TAG = "AcessoExterno";
	private static final String URL_NOTICIAS = "http://www.feeds.example/info-madeira/getNoticias.php?idNoticia=YOUR_API_KEY";

	private AcessoExterno() {}

	/**
	 * Appends each name=value pair to the news feed's address.
	 */
	public static JSONObject downloadNoticias(Context ctx, String[] names, String[] values) {
		try {
			StringBuilder url = new StringBuilder(URL_NOTICIAS);
			for (int i = 0; i < names.length; i++)
				url.append('&').append(URLEncoder.encode(names[i], "UTF-8"))
						.append('=').append(URLEncoder.encode(values[i], "UTF-8"));
			return new JSONObject(download(url.toString()));
		} catch (Exception e) {
			Log.e(TAG, "downloadNoticias", e);
			return null;
		}
	}

	public static JSONArray downloadDados(Context ctx, String url) {
		try {
			return new JSONArray(download(url));
		} catch (Exception e) {
			Log.e(TAG, "downloadDados " + url, e);
			return null;
		}
	}

	private static String download(String url) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(15000);
		con.setReadTimeout(15000);
		try {
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new Exception("HTTP " + con.getResponseCode());
			InputStream in = con.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;)
				out.write(buf, 0, n);
			return out.toString("UTF-8");
		} finally {
			con.disconnect();
		}
	}
}
