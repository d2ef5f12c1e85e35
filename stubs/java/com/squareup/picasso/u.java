package com.squareup.picasso;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for Picasso under its shrunk name: one instance that loads images off the main thread. */
public class u {
    private static final u instance = new u();
    /**
     * Unlike Picasso, nothing is cached; each load fetches the URL again.
     */
    final ExecutorService executor = Executors.newFixedThreadPool(2);

    /** get. */
    public static u b() { return instance; }

    /** load. */
    public RequestCreator a(String url) { return new RequestCreator(this, url); }
}
