// Stand-in for ConvenientBanner's page holder interface (obfuscated com.bigkoo.convenientbanner.b.b_2
// as the app implements it): createView makes a page's view, UpdateUI fills it with the item.
package com.bigkoo.convenientbanner.b;

import android.content.Context;
import android.view.View;

public interface b_2<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
