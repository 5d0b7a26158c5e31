/*
 * Parses a countries response. getInfo walks the "data" array, where each element is an object
 * keyed by country id whose values hold name, native, phone and languages. It adds one
 * CountryModel per key to a single list. isSuccess and getErrorCode read the top-level status and
 * message fields, and they fail softly the same way as the languages parser. On a JSON error
 * getInfo prints a stack trace and returns whatever it had collected so far.
 */
package com.valbevia.maps.subtebuenosairesargentina.json;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.valbevia.maps.subtebuenosairesargentina.model.CountryModel;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseCountriesContent {


	private final String KEY_SUCCESS = "status";
	private final String KEY_MSG = "message";
	private Activity activity;

	public ParseCountriesContent(Activity activity) {
		this.activity = activity;
	}

	/*
		Checks whether the status field of the response is "true".
	 */

	public boolean isSuccess(String response) {
		try {
			JSONObject jsonResponse = new JSONObject(response);

			// optString gives an empty string for a missing status, so that case counts as
			// failure.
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

	/*
		The getErrorCode method returns the message field of the response
	 */

	public String getErrorCode(String response) {

		try {
			JSONObject jsonResponse = new JSONObject(response);

			// A missing message or unparseable text returns "No data".
			return jsonResponse.getString(KEY_MSG);

		} catch (JSONException e) {
			e.printStackTrace();
			return "No data";
		}

	}

	//This method is used to get items data from JSON
	ArrayList<HashMap<String, String>> arraylist;
	public ArrayList<CountryModel> getInfo(String response, Context context) {
		ArrayList<CountryModel> countryModelsList = new ArrayList<CountryModel>();
		try {
			JSONObject jsonobject = new JSONObject(response);
			// getString throws when status is absent, so the result is then an empty list.
			String status = jsonobject.getString(KEY_SUCCESS);

			if (status.equals("true")) {
				arraylist = new ArrayList<HashMap<String, String>>();
				JSONArray jsonArray = jsonobject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject countries = (JSONObject) jsonArray.get(i);
					// Every data element must contain an "AD" entry with a name. Without it,
					// JSONException ends parsing, and the list keeps only countries from earlier
					// elements.
					countries.getJSONObject("AD").getString("name");

					//iterating through the available countries
					Iterator iter = countries.keys();
					while (iter.hasNext()) {
						CountryModel countryModel = new CountryModel();
						// Each key, for example "AR", becomes the model id, and the object stored
						// under it supplies the other fields.
						String key = (String) iter.next();
						System.out.println("inval value: " + ((JSONObject) countries.get(key)).get("name"));
						Log.d("Estoy " + key, "inval value: " + ((JSONObject) countries.get(key)).get("name"));
						countryModel.setId(key);
						// The (String) casts throw ClassCastException when name, native or phone
						// is not a JSON string, and the JSONException handler does not catch that.
						countryModel.setName((String) ((JSONObject) countries.get(key)).get("name"));
						countryModel.setNativeName((String) ((JSONObject) countries.get(key)).get("native"));
						countryModel.setPhone((String) ((JSONObject) countries.get(key)).get("phone"));
						// join(",") writes each value in its JSON form, so for ["es","gn"] the
						// split yields "\"es\"" and "\"gn\"" with their quotes kept.
						countryModel.setLanguages(((JSONObject) countries.get(key)).getJSONArray("languages").join(",").split((",")));
						countryModelsList.add(countryModel);

					}
					// Logged once per data element, so later log lines repeat the countries
					// already collected.
					Log.w("Estoy", countryModelsList.toString());

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return countryModelsList;
	}
	File myExternalFile;
	String filename = "SampleFile.txt";
	String filepath = "MyFileStorage";
	String myData = "";
	private void writeToFile(String data, Context context) {
		try {
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("config.txt", Context.MODE_PRIVATE));
			outputStreamWriter.write(data);
			outputStreamWriter.close();
		}
		catch (IOException e) {
			Log.e("Exception", "File write failed: " + e.toString());
		}
	}
	private static boolean isExternalStorageReadOnly() {
		String extStorageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
			return true;
		}
		return false;
	}
	private static boolean isExternalStorageAvailable() {
		String extStorageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
			return true;
		}
		return false;
	}
}
