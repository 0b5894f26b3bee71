// Stand-in for ConvenientBanner's page holder interface, com.bigkoo.convenientbanner.holder.Holder:
// createView makes a page's view, UpdateUI fills it with the item.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
