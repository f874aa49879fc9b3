/*
 * A WebViewHomeFragment subclass whose only addition is a no-argument constructor that passes
 * index 0.
 */
package com.qualelix.skoolcommunities.ui.fragments;

import app.webview.WebViewHomeFragment;

public class HomeFragment extends WebViewHomeFragment {
    public HomeFragment() {
        this(0);
    }

    public HomeFragment(int index) {
        super(index);
    }
}
