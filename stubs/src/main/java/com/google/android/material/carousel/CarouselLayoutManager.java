// Stand-in for com.google.android.material.carousel.CarouselLayoutManager: m0 is its posted
// keyline refresh, which lays the carousel out again.
package com.google.android.material.carousel;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    public void m0() {
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }
}
