// Stand-in for com.google.android.material.carousel.CarouselLayoutManager: refreshKeylineState is
// its posted keyline refresh, which lays the carousel out again.
package com.google.android.material.carousel;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    public void refreshKeylineState() {
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }
}
