package com.tiagosantos.enchantedviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** Stand-in for EnchantedViewPager: a plain ViewPager; its visual effects are not rebuilt. */
public class EnchantedViewPager extends ViewPager {
    public EnchantedViewPager(Context context, AttributeSet attrs) { super(context, attrs); }

    /** A page-scaling effect in the library; not rebuilt. */
    public void g() { }

    /** A page-swipe effect in the library; not rebuilt. */
    public void f() { }
}
