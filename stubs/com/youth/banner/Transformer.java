/*
 * Stand-in for the Banner 1.4 carousel (com.youth.banner, not served by Maven Central): page
 * transition effects, named by class. Here only Default exists, a transformer that leaves the
 * ViewPager's normal sliding unchanged.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    private Transformer() {
    }

    public static class DefaultTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
        }
    }
}
