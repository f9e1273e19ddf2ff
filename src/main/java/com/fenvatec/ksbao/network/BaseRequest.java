/*
 * Builds GET and POST requests for the server URL and passes them to execute. execute runs each
 * one over the shared cookie-keeping client on a shared cached thread pool and reads the whole
 * body as UTF-8 text. Every outcome, including a bad URL, reaches the callback through
 * handleSuccess or handleFailure, and both of those post to the main thread.
 */
package com.fenvatec.ksbao.network;

import com.fenvatec.ksbao.network.http.CookieConfig;
import com.fenvatec.ksbao.network.http.ResponseCallback;
import com.fenvatec.ksbao.util.ResourceUtil;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

/**
 * Asynchronous requests on the shared client (and its cookies), to the server address (a path is
 * joined to it, see ResourceUtil.toServerUrl). Each request runs on a worker
 * thread; the callback gets the result on the main thread: onSuccess(status, body) for a 2xx
 * answer, onFailure(error, body) otherwise.
 */
public class BaseRequest extends BaseComponent {
	/**
	 * Static, so all instances share one pool; idle threads are reused and new ones are made as
	 * needed.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	public void get(String url, ResponseCallback responseCallback) {
		HttpGet request;
		try {
			request = new HttpGet(ResourceUtil.toServerUrl(getApp(), url));
		} catch (IllegalArgumentException e) {
			// A malformed URL makes the request constructor throw; the failure is still posted,
			// with no body, and nothing is sent.
			responseCallback.handleFailure(e, null);
			return;
		}
		execute(request, responseCallback);
	}

	public void post(String url, HttpEntity entity, String contentType, ResponseCallback responseCallback) {
		postWithHeaders(url, null, entity, contentType, responseCallback);
	}

	public void postWithHeaders(String url, Header[] headers, HttpEntity entity, String contentType,
			ResponseCallback responseCallback) {
		HttpPost request;
		try {
			request = new HttpPost(ResourceUtil.toServerUrl(getApp(), url));
		} catch (IllegalArgumentException e) {
			responseCallback.handleFailure(e, null);
			return;
		}
		if (headers != null) {
			for (Header header : headers) {
				request.addHeader(header);
			}
		}
		if (entity != null) {
			request.setEntity(entity);
		}
		if (contentType != null) {
			// Set after the extra headers, so it replaces a Content-Type given among them.
			request.setHeader("Content-Type", contentType);
		}
		execute(request, responseCallback);
	}

	private void execute(final HttpUriRequest request, final ResponseCallback responseCallback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpResponse response = CookieConfig.getHttpClient().execute(request);
					int status = response.getStatusLine().getStatusCode();
					HttpEntity entity = response.getEntity();
					// A response without an entity gives a null body.
					String body = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
					if (status >= 200 && status < 300) {
						responseCallback.handleSuccess(status, body);
					} else {
						// Example: a 404 reaches onFailure as an HttpResponseException with status
						// 404, together with the error page's body.
						responseCallback.handleFailure(
								new HttpResponseException(status, response.getStatusLine().getReasonPhrase()), body);
					}
				} catch (IOException e) {
					// Network errors and runtime errors in the client both end as a failure
					// without a body, so the callback still hears back.
					responseCallback.handleFailure(e, null);
				} catch (RuntimeException e) {
					responseCallback.handleFailure(e, null);
				}
			}
		});
	}
}
