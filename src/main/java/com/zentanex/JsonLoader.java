/*
 * Reads raw Android resources into bytes or text and turns a JSON gradient definition into a
 * Gradients collection. loadGradients gets the text through loadAsString, then adds one Gradient
 * for each fixed key in key order. That order becomes the row index that
 * Gradients.prepareTextureData later switches on. A failed read gives null or an empty string, and
 * the JSON parser rejects the empty string.
 */
package com.zentanex;

import android.content.Context;
import android.content.res.Resources;

import com.zentanex.utils.Color32;
import com.zentanex.utils.MLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLoader {
	static final String TAG = "JsonLoader";
	
	Context context;
	int rawRI = -1;
	
	public JsonLoader(Context inContext) {
		context = inContext;
	}

	public byte[] loadResourceAsBytes(int inRI) {
		MLog.LOGD(TAG, "loadResourceAsBytes(" + inRI + ")");
		// Both -1 and 0 count as no resource and yield null.
		if ((inRI != -1) && (inRI != 0)) {
			InputStream is = null;
			try {
				is = context.getResources().openRawResource(inRI);
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				int size;
				byte[] buffer = new byte[1024];
				while ((size = is.read(buffer, 0, 1024)) >= 0) {
					os.write(buffer, 0, size);
				}
				is.close();
				return os.toByteArray();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}
	
	public String loadAsString(int inRawRI) {
		rawRI = inRawRI;
		// Only -1 is skipped here, so 0 still reaches openRawResource.
		if (rawRI != -1) {
			InputStream is = null; 
			BufferedReader br = null;
			try {
				is = context.getResources().openRawResource(rawRI);
				br = new BufferedReader(new InputStreamReader(is));
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = br.readLine()) != null) {
					// Every line gets a trailing newline, so the result ends with one even if the
					// resource did not.
					sb.append(line + "\n");
				}
				return sb.toString();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (br !=null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return "";
	}

	public void loadGradients(Gradients gradients, int inRawRI) {
		String[] keys = {"wind", "temp", "clouds", "snow", "pressure", "rh", "gust", "lclouds"};	// pozor musi zacinat wind!!!
		String json = loadAsString(inRawRI);
		try {
			JSONObject mainJO = new JSONObject(json);
			// A missing key or field throws JSONException and ends the loop, while the gradients
			// already added stay in the collection.
			for (int i=0; i<keys.length; i++) {
				JSONObject gradJO = mainJO.getJSONObject(keys[i]);
				JSONArray ja = gradJO.getJSONArray("bounds");
				Gradient gradient = gradients.addNewGradient();
				gradient.setBounds((float) ja.getDouble(0), (float) ja.getDouble(1), gradJO.getInt("steps"));
				ja = gradJO.getJSONArray("gradient");
				int size = ja.length();
				if (size > 0) {
					for (int j=0; j<size; j++) {
						JSONArray pointJA = ja.getJSONArray(j);
						// Each entry is [position, [c0, c1, c2, c3]], with the colour array
						// decoded by getColor.
						gradient.addPoint((float) pointJA.getDouble(0), getColor(pointJA.getJSONArray(1)));
					}
				}
			}
			return;
		} catch (JSONException e) {
			MLog.LOGE(TAG, "Tohle neni JSON! : " + json);
			e.printStackTrace();
		}
	}

	int getColor(JSONArray colorJA) {
		try {
			// The four numbers go to Color32 in array order, and the packed int is what
			// Gradient.setColor later writes low byte first.
			Color32 color = new Color32(colorJA.getInt(0), colorJA.getInt(1), colorJA.getInt(2), colorJA.getInt(3));
			return color.data;
		} catch (JSONException e) {
			MLog.LOGE(TAG, "Tohle neni spravne JSONArray!");
			e.printStackTrace();
		}
		// A malformed colour array yields 0 instead of aborting the whole load.
		return 0;
	}
}
