// Stand-in for the uni-app runtime (DCloud): the object that a script hands to a UTS function.
package io.dcloud.uts;

import java.util.LinkedHashMap;
import java.util.Map;

public class UTSJSONObject {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public Map<String, Object> toMap() {
        return values;
    }
}
