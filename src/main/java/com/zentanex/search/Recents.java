/*
 * Keeps an in-memory list of chosen search items, filters and orders it for suggestions, and
 * persists it to SharedPreferences under per-slot keys. addItem merges repeats into an existing
 * entry and sets the updated flag. save writes only when that flag is set, storing up to 100 items
 * highest rank first, and load rebuilds the list from the same keys. search returns the newest
 * matching item followed by the others by rank.
 */
package com.zentanex.search;

import android.content.SharedPreferences;

import com.zentanex.utils.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Recents {
	public static final String TAG = "Recents";
	public static final int MAX_HISTORY_SIZE = 100;
	
	private boolean updated = false;
	private ArrayList<SearchItem> mList;
	
	public Recents() {
		mList = new ArrayList<SearchItem>();
	}

	public ArrayList<SearchItem> search(String query, int maxSize) {
		ArrayList<SearchItem> list = new ArrayList<SearchItem>();
		ArrayList<SearchItem> temp = null;
		
		// A null or empty query matches every item.
		if((query != null) && (query.length() > 0)) {
			temp = new ArrayList<SearchItem>();
			for(SearchItem i : mList) {
				int r = 0;
				// Only whether r is positive matters here, so a prefix match in any one of the
				// four fields keeps the item.
				r += search(i.title, query) * 80;
				r += search(i.query, query) * 100;
				r += search(i.country, query) * 50;
				r += search(i.region, query) * 70;
				if(r > 0)
					temp.add(i);
			}	
		} else {
			// Shallow copy, so removing from temp below leaves mList untouched.
			temp = (ArrayList<SearchItem>) mList.clone();
		}
		
		if(!temp.isEmpty()) {
			// the most recent item goes first, the rest follow by rank
			SearchItem it = null;
			for(SearchItem i : temp) {
				// Strict > keeps the first of several items with equal timestamps.
				if((it == null) || (i.timestamp > it.timestamp)) {
					it = i;
				}
			}	
			if(it != null) {
				list.add(it);
				temp.remove(it);
			}
	
			// Example: maxSize 5 with 8 matches gives the newest plus the 4 highest-ranked others;
			// maxSize 1 or less gives the newest alone.
			if(maxSize > 1) {
				if(temp.size() > 1) {
					Collections.sort(temp, new RankComparator());
				}
				int size = temp.size();
				size = Math.min(size, maxSize - 1);
				if(size > 0) {
					for(int n = 0; n < size; n++) {
						list.add(temp.get(n));
					}
				}
			}
		}

		return list;
	}
	
	int search(String s, String q) {
		// Only s is passed through Search.filterSearchText; q is compared as given, so callers
		// must pass an already filtered query for matches to occur.
		if((s != null) && (Search.filterSearchText(s).startsWith(q))) {
			return 1;
		}
		return 0;
	}
	
	public void addItem(SearchItem si, int dRank) {
		updated = true;
		// The timestamp is set on si even when si is then merged into an existing entry rather
		// than stored.
		si.timestamp = System.currentTimeMillis();
		
		for(SearchItem i : mList) {
			// An equal entry takes over the new query, rank change and timestamp, and si itself is
			// not stored.
			if(si.equals(i)) {
				i.updateQuery(si.query);
				if(dRank == -1) {
					i.rank++;	// inkrementace
				} else {
					i.rank += dRank;	// nastavení
				}
				i.timestamp = si.timestamp;
				
				return;
			}
		}
		
		// A new item keeps its own rank and dRank is not applied. The list has no cap here; save
		// writes only the top 100.
		mList.add(si);
	}
	
	public class RankComparator implements Comparator<SearchItem> {
		@Override
		public int compare(SearchItem o1, SearchItem o2) {
			// Higher rank sorts first.
			return o2.rank - o1.rank;
		}
	}
	
	boolean myStringEquals(String s1, String s2) {
		// Two nulls are equal, null and non-null are not; otherwise the comparison ignores case.
		return s1 == null ? s2 == null : s1.equalsIgnoreCase(s2);
	}
	
	SearchItem getItem(int index) {
		// Index is the position in mList; out of range gives null.
		if((index < 0) || (mList.size() < (index + 1))) {
			return null;
		}
		return mList.get(index);
	}
	
	/**
	 * On ties the earlier item wins; an empty list gives null.
	 */
	private SearchItem getMaxRankItem(ArrayList<SearchItem> list) {
		SearchItem it = null;
    	for(SearchItem i : list) {
    		if(it == null) {
    			it = i;
    		} else if(i.rank > it.rank) {
    			it = i;
    		}
    	}
    	return it;
	}
	
	private void saveItem(SharedPreferences.Editor editor, SearchItem si, int index) {
		if(editor == null) 
			return;
		if(si != null) {
			MLog.LOGD(TAG,  "SAVE ITEM: " + si.title + " : " + si.query);
			editor.putString("historyQuery" + index, si.query);
			editor.putString("historyTitle" + index, si.title);
			editor.putString("historyCountry" + index, si.country);
			editor.putString("historyRegion" + index, si.region);
			editor.putString("historyType" + index, si.type);
			editor.putString("historyTypeIco" + index, si.typeIco);
			editor.putString("historyIcao" + index, si.icao);
			editor.putInt("historyLat" + index, si.lat);
			editor.putInt("historyLon" + index, si.lon);
			editor.putInt("historyRank" + index, si.rank);
			editor.putLong("historyStamp" + index, si.timestamp);
			editor.putFloat("historyBLat0"+ index, (float) si.lat0);
			editor.putFloat("historyBLon0"+ index, (float) si.lon0);
			editor.putFloat("historyBLat1"+ index, (float) si.lat1);
			editor.putFloat("historyBLon1"+ index, (float) si.lon1);
		} else {
			// Only four keys are removed; load skips a slot whose title is missing, so this is
			// enough to clear it.
			editor.remove("historyTitle" + index);
			editor.remove("historyLat" + index);
			editor.remove("historyLon" + index);
			editor.remove("historyIcao" + index);
		}		
	}
	
	public void save(SharedPreferences sp) {
		// Does nothing unless the list changed since the last load or save.
		if(!updated) return;
		
        SharedPreferences.Editor editor = sp.edit();

        // items are stored ordered by rank, highest first
        ArrayList<SearchItem> list = (ArrayList<SearchItem>) mList.clone();
        // Each pass takes the highest-ranked remaining item from the copy; once the copy is empty,
        // saveItem with null clears the leftover slots up to 100.
        for(int i = 0; i < MAX_HISTORY_SIZE; i++) {
        	SearchItem it = getMaxRankItem(list);
    		saveItem(editor, it, i);
    		if(it != null) {
    			list.remove(it);
    		}
        }
        
	    // commit writes synchronously before returning.
	    editor.commit();

	    updated = false;
	}
	
	public void load(SharedPreferences sp) {
		// The list about to be loaded matches storage, so there is nothing to save.
		updated = false;
		
		mList.clear();
	    for(int i = 0; i < MAX_HISTORY_SIZE; i++) {
	    	SearchItem si = new SearchItem();
	    	// Keys match those written by saveItem, for example "historyQuery3".
	    	si.query = sp.getString("history" + "Query" + i, null);
			si.title = sp.getString("history" + "Title" + i, null);
			si.country = sp.getString("history" + "Country" + i, null);
			si.region = sp.getString("history" + "Region" + i, null);
			si.type = sp.getString("history" + "Type" + i, null);
			si.typeIco = sp.getString("history" + "TypeIco" + i, null);
			si.icao = sp.getString("history" + "Icao" + i, null);
			// Missing coordinates default to 1000000000 and missing bounds to 1E09, above the
			// 100000 limit PutQuery checks before sending bounds.
			si.lat = sp.getInt("history" + "Lat" + i, 1000000000);
			si.lon = sp.getInt("history" + "Lon" + i, 1000000000);
			si.rank = sp.getInt("history" + "Rank" + i, 0);
			si.timestamp = sp.getLong("history" + "Stamp" + i, 0);
			si.lat0 = sp.getFloat("history" + "BLat0" + i, 1E09F);
			si.lon0 = sp.getFloat("history" + "BLon0" + i, 1E09F);
			si.lat1 = sp.getFloat("history" + "BLat1" + i, 1E09F);
			si.lon1 = sp.getFloat("history" + "BLon1" + i, 1E09F);
			
			// Slots without a title are skipped, so cleared slots do not come back.
			if((si.title != null) && (!si.title.isEmpty())) {
				mList.add(si);
				MLog.LOGD(TAG, "   ...LOADED ITEM: " + si.title + " : " + si.query);
			}
		}
	}

	public void clear(SharedPreferences sp) {
		mList.clear();
		// Forcing updated makes save run, and with the list empty it clears all 100 slots.
		updated = true;
		save(sp);
	}
}
