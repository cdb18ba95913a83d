// Stand-in for the (not served) RecyclerView native-ad adapter library: would mix ads into a list; with no ads, build() hands back the wrapped adapter.
package com.google.rvadapter;

import androidx.recyclerview.widget.RecyclerView;

public final class AdmobNativeAdAdapter {
    private AdmobNativeAdAdapter() {}

    public static final class Builder {
        private final RecyclerView.Adapter<?> adapter;

        private Builder(RecyclerView.Adapter<?> adapter) { this.adapter = adapter; }

        public static Builder with(String adUnitId, RecyclerView.Adapter<?> adapter, String layout) { return new Builder(adapter); }

        public Builder adItemInterval(int interval) { return this; }

        public Builder forceReloadAdOnBind(boolean forceReload) { return this; }

        public RecyclerView.Adapter<?> build() { return adapter; }
    }
}
