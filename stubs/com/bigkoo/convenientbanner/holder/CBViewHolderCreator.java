// Stand-in for ConvenientBanner's holder factory: makes one page holder (a Holder) per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {
    Object createHolder();
}
