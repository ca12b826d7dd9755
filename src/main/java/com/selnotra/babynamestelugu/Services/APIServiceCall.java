/*
 * Sends JSON requests through Volley and hands the results to the listener given at construction.
 * The constructor can show a progress indicator, and both the success and the error callback close
 * it before calling the listener. jsonObjectRequest picks the HTTP method, adds headers and a
 * longer timeout, then queues the request, so the callbacks run later rather than during the call.
 */
package com.selnotra.babynamestelugu.Services;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.selnotra.babynamestelugu.ProjectUtils.Enums;
import com.selnotra.babynamestelugu.ProjectUtils.ProjectMethods;

import java.util.Map;

import org.json.JSONObject;

/**
 * Every instance adds its requests to one Volley request queue, made by the first instance and
 * shared by all APIServiceCall objects.
 */
public class APIServiceCall {

	private static RequestQueue requestQueue;
	private final Context context;
	private final IApiListener listener;
	private final boolean isProgressDialogShow;
	/**
	 * Milliseconds per attempt (60 seconds), combined with Volley's default retry count and
	 * backoff multiplier.
	 */
	private final int socketTimeout = 60000;
	public APIServiceCall(final Context context, final IApiListener listener,
			final boolean isProgressDialogShow) {
		this.context = context;
		this.listener = listener;

		// Only the first instance finds the shared field null and creates the queue.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
		}

		this.isProgressDialogShow = isProgressDialogShow;
		if (isProgressDialogShow) {
			ProjectMethods.createProgress(context);
		}
	}
	
	public void jsonObjectRequest(Enums.RequestType requestType,String url,
								  final Enums.RequestCode requestCode,
								   JSONObject params, final String extra) {
		// GET is the default, so a RequestType other than GET or POST is sent as GET.
		int type = Request.Method.GET;
		if (requestType.toString().equals(Enums.RequestType.GET.toString())) {
			type = Request.Method.GET;
		} else if (requestType.toString().equals(Enums.RequestType.POST.toString())) {
			type = Request.Method.POST;
		}
		
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(type, url,
				params, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Called even when this instance showed no progress indicator.
						ProjectMethods.closeProgress();
						// requestCode and extra come back unchanged, so one listener can tell its
						// requests apart.
						listener.onJsonObjectResponse(response, requestCode, extra);
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ProjectMethods.closeProgress();
				// The VolleyError itself is not passed on.
				listener.onErrorResponse();
			}
		}) {

			@Override
			public Map<String, String> getHeaders() {
				// Headers are fetched each time Volley asks for them, not fixed when the request
				// is built.
				return ProjectMethods.getHeaders();
			}
		};

		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		requestQueue.add(jsonObjectRequest);
	}

	
}
