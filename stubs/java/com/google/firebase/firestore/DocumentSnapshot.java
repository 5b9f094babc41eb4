// Stand-in for Firestore's document snapshot (see FirebaseFirestore): a missing document or field
// gives null.
package com.google.firebase.firestore;

import org.json.JSONObject;

public class DocumentSnapshot {
    private final JSONObject data;

    DocumentSnapshot(JSONObject data) {
        this.data = data;
    }

    public Object get(String field) {
        return data == null ? null : data.opt(field);
    }
}
