package com.a.a.a;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.a.a.b_2;

/**
 * Stand-in for the ShowcaseView hint overlay under its shrunk name: the title and text over the
 * whole screen, shown once per id (remembered in SharedPreferences); a tap hides it.
 */
public class l {
    private final LinearLayout overlay;
    private final ViewGroup root;

    private l(a_2 builder) {
        root = builder.activity.findViewById(android.R.id.content);
        overlay = new LinearLayout(builder.activity);
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setGravity(Gravity.CENTER);
        overlay.setBackgroundColor(0xCC000000);
        for (CharSequence line : new CharSequence[]{builder.title, builder.text}) {
            TextView view = new TextView(builder.activity);
            // The style is used as the text appearance of both lines, whereas ShowcaseView's
            // setStyle takes a whole style for the overlay.
            view.setTextAppearance(builder.style);
            view.setText(line);
            view.setGravity(Gravity.CENTER);
            if (line == builder.title) view.setTypeface(Typeface.DEFAULT_BOLD);
            overlay.addView(view);
        }
        overlay.setOnClickListener(v -> b());
    }

    /** hideButton: this overlay has no button. */
    public void d() { }

    /** setButtonPosition: this overlay has no button. */
    public void a(int position) { }

    /** isShowing. */
    public boolean e() { return overlay.getParent() != null; }

    /** hide. */
    public void b() { root.removeView(overlay); }

    /** Builder. */
    public static class a_2 {
        private final Activity activity;
        private int style;
        private CharSequence title = "", text = "";
        private long id = -1;

        public a_2(Activity activity) { this.activity = activity; }

        /** withMaterialShowcase: the only look here. */
        public a_2 b() { return this; }

        /** setStyle: the text appearance of title and text. */
        public a_2 a(int style) {
            this.style = style;
            return this;
        }

        /** setTarget: the overlay covers the whole screen, the target with it. */
        public a_2 a(b_2 target) { return this; }

        public a_2 a(CharSequence title) {
            this.title = title;
            return this;
        }

        public a_2 b(CharSequence text) {
            this.text = text;
            return this;
        }

        /** hideOnTouchOutside: a tap anywhere hides it already. */
        public a_2 c() { return this; }

        /** singleShot: shown only the first time for this id. */
        public a_2 a(long id) {
            this.id = id;
            return this;
        }

        /** build: makes the overlay and shows it unless its id was shown before. */
        public l a() {
            l showcase = new l(this);
            SharedPreferences shown = activity.getSharedPreferences("showcase", Activity.MODE_PRIVATE);
            if (id == -1 || !shown.getBoolean("shown" + id, false)) {
                shown.edit().putBoolean("shown" + id, true).apply();
                showcase.root.addView(showcase.overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            return showcase;
        }
    }
}
