// Stand-in for Firebase Messaging's token Store (only named as a type).
package com.google.firebase.messaging;

public final class Store {
}
