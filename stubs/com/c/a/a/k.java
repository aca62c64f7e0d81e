// Stand-in for ShowcaseView (served only as an AAR), under the short name the app calls: a veil
// over the activity's window with a title and a text about the target view. A touch is blocked
// and reported; with hideOnTouchOutside it also hides the veil.
package com.c.a.a;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class k extends LinearLayout {
    final TextView title;
    final TextView text;
    boolean hideOnTouch;
    f listener;

    k(Activity activity, int style) {
        super(new ContextThemeWrapper(activity, style));
        setOrientation(VERTICAL);
        setBackgroundColor(0xCC000000);
        setPadding(48, 48, 48, 48);
        title = new TextView(getContext());
        text = new TextView(getContext());
        addView(title);
        addView(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) listener.a(event);
        if (hideOnTouch) {
            if (listener != null) listener.a(this);
            ((ViewGroup) getParent()).removeView(this);
            if (listener != null) listener.b(this);
        }
        return true;
    }

    public static class a {
        private final Activity activity;
        private CharSequence title, text;
        private int style;
        private boolean hideOnTouch;
        private f listener;

        public a(Activity activity) {
            this.activity = activity;
        }

        // The veil covers the whole window; the target is only named.
        public a a(com.c.a.a.a.b target) {
            return this;
        }

        public a a(CharSequence title) {
            this.title = title;
            return this;
        }

        public a b(CharSequence text) {
            this.text = text;
            return this;
        }

        public a a(int style) {
            this.style = style;
            return this;
        }

        public a b() {
            hideOnTouch = true;
            return this;
        }

        public a a(f listener) {
            this.listener = listener;
            return this;
        }

        public k a() {
            k showcase = new k(activity, style);
            showcase.title.setText(title);
            showcase.text.setText(text);
            showcase.hideOnTouch = hideOnTouch;
            showcase.listener = listener;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(showcase,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) listener.c(showcase);
            return showcase;
        }
    }
}
