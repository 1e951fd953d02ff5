// Stand-in for com.google.android.material.search.SearchBar: only its ScrollingViewBehavior, as a
// marker type (the header-scrolling behavior it extends lives outside the stand-ins).
package com.google.android.material.search;

public class SearchBar {
    public interface ScrollingViewBehavior {
    }
}
