/*
 * Reads province and city lists from bundled JSON asset files with Gson, opening and parsing the
 * whole file again on every call. Provinces come back as parsed, while cities are filtered down to
 * one province. Both methods return an empty list, never null, when a file cannot be read or
 * parses to nothing.
 */
package com.nornetia.borderlandsol.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model.City;
import com.quararex.dna.model.Province;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Provinces and their cities from the app's assets (provinces.json, cities.json).
 */
public class AssetDataLoader {

	public static List<Province.BaseProvince> getProvinces(Context context) {
		List<Province.BaseProvince> list = read(context, "provinces.json",
				new TypeToken<List<Province.BaseProvince>>() { }.getType());
		return list == null ? new ArrayList<Province.BaseProvince>() : list;
	}

	public static List<City.BaseCity> getCitiesByProvince(Context context, int provinceId) {
		List<City.BaseCity> all = read(context, "cities.json", new TypeToken<List<City.BaseCity>>() { }.getType());
		List<City.BaseCity> list = new ArrayList<City.BaseCity>();
		if (all != null) {
			for (City.BaseCity city : all) {
				// Only cities whose ProID equals the given id are kept, so an unknown id yields an
				// empty list.
				if (city.ProID == provinceId) {
					list.add(city);
				}
			}
		}
		return list;
	}

	/**
	 * Any IOException from opening or reading gives null, which both callers turn into an empty
	 * list; once opened, the reader is closed whether parsing succeeds or not.
	 */
	private static <T> T read(Context context, String name, java.lang.reflect.Type type) {
		try {
			Reader reader = new InputStreamReader(context.getAssets().open(name), "UTF-8");
			try {
				return new Gson().fromJson(reader, type);
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
