package com.tiagosantos.enchantedviewpager;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** Stand-in for EnchantedViewPager's adapter under its shrunk name: a PagerAdapter. */
public abstract class a_2 extends PagerAdapter {
    public a_2(List<?> items) { }

    /** Turns on the library's page effects; not rebuilt. */
    public void d() { }
}
