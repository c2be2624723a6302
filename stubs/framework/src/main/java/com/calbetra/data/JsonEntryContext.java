/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.data;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Row context rebuilt from its JSON form (DataContext.toString()). */
public class JsonEntryContext extends RowPath {
    public JsonEntryContext(String json) throws JSONException {
        List<Segment> l = new ArrayList<>();
        if (json != null && !json.isBlank()) {
            JSONArray a = new JSONObject(json).getJSONArray("path");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                l.add(new Segment(o.getString("table"), o.getLong("row")));
            }
        }
        setSegments(l);
    }
}
