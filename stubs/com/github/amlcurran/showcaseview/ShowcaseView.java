// Stand-in for ShowcaseView (served only as an AAR): a veil over the activity's window with a title and a text about the target view. A touch is blocked
// and reported; with hideOnTouchOutside it also hides the veil.
package com.github.amlcurran.showcaseview;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

public class ShowcaseView extends LinearLayout {
    final TextView title;
    final TextView text;
    boolean hideOnTouch;
    OnShowcaseEventListener listener;

    ShowcaseView(Activity activity, int style) {
        // Shows no OK button, unlike the library's ShowcaseView.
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
        if (listener != null) listener.onShowcaseViewTouchBlocked(event);
        // Any touch hides the veil here, at once and without a fade; the library hides it only on
        // touches outside the highlighted target.
        if (hideOnTouch) {
            if (listener != null) listener.onShowcaseViewHide(this);
            ((ViewGroup) getParent()).removeView(this);
            if (listener != null) listener.onShowcaseViewDidHide(this);
        }
        return true;
    }

    public static class Builder {
        private final Activity activity;
        private CharSequence title, text;
        private int style;
        private boolean hideOnTouch;
        private OnShowcaseEventListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        // The veil covers the whole window; the target is only named.
        public Builder setTarget(ViewTarget target) {
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder hideOnTouchOutside() {
            hideOnTouch = true;
            return this;
        }

        public Builder setShowcaseEventListener(OnShowcaseEventListener listener) {
            this.listener = listener;
            return this;
        }

        public ShowcaseView build() {
            ShowcaseView showcase = new ShowcaseView(activity, style);
            showcase.title.setText(title);
            showcase.text.setText(text);
            showcase.hideOnTouch = hideOnTouch;
            showcase.listener = listener;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(showcase,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) listener.onShowcaseViewShow(showcase);
            return showcase;
        }
    }
}
