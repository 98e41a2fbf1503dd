package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for xUtils' HttpUtils: real requests through java.net.HttpURLConnection on a
 * background thread, form-encoded, or multipart when the params hold files; callbacks on the main thread.
 */
public class HttpUtils {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private final int timeout;

	public HttpUtils(int connTimeout) {
		this.timeout = connTimeout;
	}

	public void send(HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	/**
	 * Returns nothing and starts a new thread for each call, so a request here cannot be
	 * cancelled, whereas xUtils returns an HttpHandler and runs requests on a shared thread pool.
	 */
	public void send(final HttpMethod method, final String url, final RequestParams params, final RequestCallBack<String> callBack) {
		// Runs on the caller's thread before send returns, whereas xUtils calls onStart later from
		// the running task, on the main thread.
		callBack.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String body = request(method, url, params);
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(body));
						}
					});
				} catch (final IOException e) {
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
						}
					});
				}
			}
		}).start();
	}

	private String request(HttpMethod method, String url, RequestParams params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setRequestMethod(method.name());
		try {
			if (method == HttpMethod.POST && params != null) {
				conn.setDoOutput(true);
				if (params.hasFile()) {
					writeMultipart(conn, params);
				} else {
					writeForm(conn, params);
				}
			}
			int code = conn.getResponseCode();
			if (code >= 300) {
				throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
			}
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static void writeForm(HttpURLConnection conn, RequestParams params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Object[] p : params.params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode((String) p[0], "UTF-8")).append('=');
			if (p[1] != null) {
				sb.append(URLEncoder.encode((String) p[1], "UTF-8"));
			}
		}
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(sb.toString().getBytes("UTF-8"));
		out.close();
	}

	private static void writeMultipart(HttpURLConnection conn, RequestParams params) throws IOException {
		String boundary = "----b" + System.nanoTime();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		for (Object[] p : params.params) {
			StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
					.append("Content-Disposition: form-data; name=\"").append(p[0]).append('"');
			if (p[1] instanceof File) {
				File file = (File) p[1];
				head.append("; filename=\"").append(file.getName()).append("\"\r\n")
						.append("Content-Type: application/octet-stream\r\n\r\n");
				out.write(head.toString().getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				out.write(readAll(in));
			} else {
				head.append("\r\n\r\n");
				out.write(head.toString().getBytes("UTF-8"));
				if (p[1] != null) {
					out.write(((String) p[1]).getBytes("UTF-8"));
				}
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) != -1;) {
				buf.write(b, 0, n);
			}
			return buf.toByteArray();
		} finally {
			in.close();
		}
	}
}
