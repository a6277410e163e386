package com.zentanex;

import com.zentanex.utils.Other;
import com.zentanex.utils.Units;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cz.obrirel.net.NativeHttpClient;

/*
 * Stand-in for libwindytyview.so, the native map renderer behind the native methods of
 * ZentanexViewLib (onSurfaceCreated, onSurfaceChanged, onDrawFrame, onPause, StringToNative,
 * ReceivedFromUiThread), which is not part of this source. It takes the same calls, keeps the
 * map's position, layer and marks, and answers through ZentanexViewLib.sendToUiThread with the
 * codes MainActivity waits for: 1000 when a surface is ready, 910 to get the "here" mark again,
 * 140/150 around a layer change, 500 with the map position, 125 for a tapped point (its values
 * read from the forecast server through cz.obrirel's NativeHttpClient, as the native side does
 * its HTTP), 120 for a long tap and 900 when the server cannot be reached. It draws nothing.
 */
public class WindytyViewLibrary {

	private final ZentanexViewLib lib;
	private String dataPath;
	private int width, height;
	private boolean surfaceNew = false;
	private boolean layerLoading = false;
	private float posX = 0.5f, posY = 0.5f, zoom = 3f;   // Mercator units 0..1 and zoom level
	private int overlay, timeCode;
	private final Map<Integer, float[]> favorites = new HashMap<Integer, float[]>();

	public WindytyViewLibrary(ZentanexViewLib inLib) {
		lib = inLib;
	}

	public void onSurfaceCreated(float xdpi, float ydpi) {
		surfaceNew = true;
	}

	public void onSurfaceChanged(int inWidth, int inHeight) {
		width = inWidth;
		height = inHeight;
	}

	public void onPause() {
	}

	public void StringToNative(int id, String value) {
		if (id == 0) dataPath = value;
	}

	public void onDrawFrame() {
		if (surfaceNew && dataPath != null) {
			surfaceNew = false;
			send(1000, 0, 0, 0, 0, 0, 0);
			send(910, 0, 0, 0, 0, 0, 0);
			sendPosition();
		}
		if (layerLoading) {
			layerLoading = false;
			send(150, overlay, 0, 0, 0, 0, 0);
			send(140, 0, 0, 0, 0, 0, 0);
		}
	}

	public void ReceivedFromUiThread(int id, int code, int param, float x, float y, float z, float w) {
		switch (id) {
			case 0:
				overlay = code;
				timeCode = param;
				layerLoading = true;
				send(140, 1, 0, 0, 0, 0, 0);
				break;
			case 500:
				if (code == 0) {
					posX = x;
					posY = y;
				} else {
					posX = (float) Units.lonDegToXUnit(x);
					posY = (float) Units.latDegToYUnit(y);
				}
				zoom = z;
				sendPosition();
				break;
			case 510:
				favorites.put(code, new float[] {x, y});
				break;
			case 112:
				if (code == 0) {
					posX -= x / worldPx();
					posY -= y / worldPx();
				} else {
					sendPosition();
				}
				break;
			case 114:
				if (code == 0 && z > 0) {
					zoomAround(x, y, (float) (Math.log(z) / Math.log(2)));
				} else if (code == 2) {
					sendPosition();
				}
				break;
			case 110:
				if (code == 1) pointDetail(x, y);
				else if (code == 11) {
					zoomAround(x, y, 1f);
					sendPosition();
				} else if (code == 12) {
					send(120, 0, 0, lon(x), lat(y), 0, 0);
				}
				break;
			default:
				// 10 particles, 100 touch start, 550 settings and 560 blur change only the picture.
				break;
		}
	}

	private float worldPx() {
		return 256f * (float) Math.pow(2, zoom);
	}

	private float lon(float screenX) {
		return (posX + (screenX - 0.5f * width) / worldPx() - 0.5f) * 360f;
	}

	private float lat(float screenY) {
		double y = posY + (screenY - 0.5f * height) / worldPx();
		return (float) Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
	}

	private void zoomAround(float x, float y, float dz) {
		float before = worldPx();
		zoom += dz;
		float k = 1f - before / worldPx();
		posX += (x - 0.5f * width) / before * k;
		posY += (y - 0.5f * height) / before * k;
	}

	private void sendPosition() {
		send(500, 0, 0, posX, posY, zoom, 0);
		send(500, 2, 0, lon(0), lat(0), lon(width), lat(height));
	}

	/**
	 * The value of the shown layer at the tapped point, from the day of the time code in the
	 * point's forecast. Layers the forecast has no value for are answered as wind.
	 */
	private void pointDetail(float x, float y) {
		final float lon = lon(x), lat = lat(y);
		int fav = -1;
		for (Map.Entry<Integer, float[]> e : favorites.entrySet()) {
			// A favourite within 24 px of the tap is the tapped point.
			float dx = (float) (Units.lonDegToXUnit(e.getValue()[0]) - Units.lonDegToXUnit(lon));
			float dy = (float) (Units.latDegToYUnit(e.getValue()[1]) - Units.latDegToYUnit(lat));
			if (Math.abs(dx) * worldPx() < 24 && Math.abs(dy) * worldPx() < 24) fav = e.getKey();
		}
		final int favId = fav;
		final int layer = overlay, day = timeCode / 100;
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject d = dayForecast(lat, lon, day);
				if (d == null) {
					send(900, 0, 0, 0, 0, 0, 0);
					return;
				}
				float mm = (float) d.optDouble("mm", 0);
				switch (layer) {
					case 3:
						send(125, 3, favId, lon, lat, 0.5f * (d.optInt("tempMin") + d.optInt("tempMax")), 0);
						break;
					case 4:
						send(125, 4, favId, lon, lat, 180f + 100f * mm / 24f, 0);
						break;
					case 5:
						send(125, 5, favId, lon, lat, mm, 0);
						break;
					case 11:
						send(125, 11, favId, lon, lat, d.optBoolean("snow") ? mm : 0, 0);
						break;
					default:
						send(125, layer == 1 ? 1 : 0, favId, lon, lat,
								(float) d.optDouble("wind", 0), (float) d.optDouble("windDir", 0));
				}
			}
		}).start();
	}

	private JSONObject dayForecast(float lat, float lon, int dayOfMonth) {
		NativeHttpClient client = new NativeHttpClient();
		try {
			if (!client.open(0, Other.backendUrl("https://node.ralretix.com/forecast/7days/" + lat + "/" + lon))
					|| client.getResponseCode() != 200) return null;
			StringBuilder sb = new StringBuilder();
			byte[] chunk;
			while ((chunk = client.readLine(8192)).length > 0) sb.append(new String(chunk, "UTF-8"));
			if (client.isReadingError()) return null;
			JSONArray days = new JSONObject(sb.toString()).getJSONArray("data");
			for (int i = 0; i < days.length(); i++) {
				String date = days.getJSONObject(i).optString("day");
				if (date.endsWith(String.format("-%02d", dayOfMonth))) return days.getJSONObject(i);
			}
			return days.getJSONObject(0);
		} catch (Exception e) {
			return null;
		} finally {
			client.disconnect();
		}
	}

	private void send(int id, int code, int param, float x, float y, float z, float w) {
		lib.sendToUiThread(id, code, param, x, y, z, w, 0, 0);
	}
}
