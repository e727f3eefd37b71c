/* Stand-in for Firebase's push message, under the name the project calls: a() is its data. */
package com.google.firebase.messaging;

import java.util.Map;

public class b_2 {
    private final Map<String, String> data;

    public b_2(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> a() {
        return data;
    }
}
