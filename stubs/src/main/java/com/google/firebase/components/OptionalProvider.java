// Stand-in for Firebase components' OptionalProvider: a handler and the delegate provider, empty until set.
package com.google.firebase.components;

public class OptionalProvider<T> {
    public static final com.google.firebase.inject.Provider<Object> EMPTY_PROVIDER = () -> null;
    public Object handler;
    public volatile com.google.firebase.inject.Provider delegate = EMPTY_PROVIDER;
}
