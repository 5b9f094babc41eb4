// Stand-in for Firebase Cloud Firestore, which is not served here: a small document store whose
// documents come from a JSON file of {collection: {document: {field: value}}}. The system property
// firestore.data names the file; stubs/firestore.json is the default.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
