// Stand-in for Firestore's document reference (see FirebaseFirestore): get() reads the document from
// the data file; its task's listeners run on the main thread, as Firestore's do.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DocumentReference {
    private final String collection, id;

    DocumentReference(String collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    public Task<DocumentSnapshot> get() {
        try {
            String json = new String(Files.readAllBytes(Paths.get(System.getProperty("firestore.data", "stubs/firestore.json"))), "UTF-8");
            JSONObject documents = new JSONObject(json).optJSONObject(collection);
            return Tasks.forResult(new DocumentSnapshot(documents == null ? null : documents.optJSONObject(id)));
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
    }
}
