/*
 * Callbacks APIServiceCall invokes for each request: the JSON reply with its code and extra, or an
 * error.
 */
package com.selnotra.babynamestelugu.Services;

import com.selnotra.babynamestelugu.ProjectUtils.Enums;

import org.json.JSONObject;

public interface IApiListener {
	
	void onJsonObjectResponse(JSONObject response, Enums.RequestCode requestCode,
							  String extra);

	void onErrorResponse();

}
