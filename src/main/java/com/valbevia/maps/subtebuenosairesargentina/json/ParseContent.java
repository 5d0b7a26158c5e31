/*
 * Parses JSON text from a service. isSuccess and getErrorCode each parse the whole string again to
 * read the top-level status and message fields. getInfo turns the "data" array into LanguageModel
 * objects, but only when status is "true". None of the methods throw: a parse failure prints a
 * stack trace and falls back to false, "No data" or a partial list.
 */
package com.valbevia.maps.subtebuenosairesargentina.json;

import android.app.Activity;

import com.valbevia.maps.subtebuenosairesargentina.model.LanguageModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseContent {


	private final String KEY_SUCCESS = "status";
	private final String KEY_MSG = "message";
	private Activity activity;

	public ParseContent(Activity activity) {
		this.activity = activity;
	}

//	Checks whether the status field of the response is "true".

	public boolean isSuccess(String response) {
		try {
			JSONObject jsonResponse = new JSONObject(response);

			// optString gives an empty string for a missing key, so a response without status
			// counts as failure; a JSON boolean true also reads as "true".
			String status= jsonResponse.optString(KEY_SUCCESS);

			if (status.equals("true")) {

				return true;

			} else {

				return false;

			}

		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

	}

//	The getErrorCode method returns the message field of the response

	public String getErrorCode(String response) {

		try {
			JSONObject jsonResponse = new JSONObject(response);

			// A missing message key or unparseable text throws JSONException, which maps to "No
			// data".
			return jsonResponse.getString(KEY_MSG);

		} catch (JSONException e) {
			e.printStackTrace();
			return "No data";
		}

	}

	//This method is used to get items data from JSON
	ArrayList<HashMap<String, String>> arraylist;

	public ArrayList<LanguageModel> getInfo(String response) {
		ArrayList<LanguageModel> languageModelsList = new ArrayList<LanguageModel>();
		try {
			JSONObject jsonobject = new JSONObject(response);
			// Unlike isSuccess, getString throws when status is absent, so the method then returns
			// an empty list.
			String status = jsonobject.getString(KEY_SUCCESS);

			if (status.equals("true")) {
				arraylist = new ArrayList<HashMap<String, String>>();
				JSONArray jsonArray = jsonobject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {

					LanguageModel line = new LanguageModel();

					jsonobject = jsonArray.getJSONObject(i);

					// Each entry needs language, native and name; the first entry lacking one
					// stops the loop, and only the entries before it are returned.
					line.setLanguage(jsonobject.getString("language"));
					line.setNativeLanguage(jsonobject.getString("native"));
					line.setName(jsonobject.getString("name"));

					languageModelsList.add(line);


				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return languageModelsList;
	}
}
