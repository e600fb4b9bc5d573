/*
 * Lays out a 48dp title bar in code as three children: a clickable left group of image and text, a
 * centred single-line title cut with an ellipsis, and a right-hand row that grows as actions are
 * added. Setters change only the child they name, and setImmersive alters only the top padding.
 * Each action supplies either a drawable or a text; addAction picks the view type from which one
 * it has and routes taps back to that action.
 */
package com.ralvavio.hzf.widgit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar built in code: a left button (image and text), a centred title and a row of actions
 * on the right. Its children carry no ids, so they never clash with the ids of the host layout.
 */
public class TitleBar extends LinearLayout {

    private LinearLayout leftLayout;
    private ImageView leftImage;
    private TextView leftText;
    private TextView titleText;
    private LinearLayout rightLayout;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Left and right take equal shares, so the title stays in the middle.
        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The bar's outer edges get a 12dp inset. Every dp value is turned into pixels once, when
        // the view is built.
        leftLayout.setPadding(dp(12), 0, 0, 0);
        leftImage = new ImageView(context);
        leftText = new TextView(context);
        // TextView.setTextSize takes scaled pixels, so 15 and 18 follow the user's font scale.
        leftText.setTextSize(15);
        leftLayout.addView(leftImage);
        leftLayout.addView(leftText);
        titleText = new TextView(context);
        titleText.setTextSize(18);
        titleText.setTextColor(0xff333333);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        rightLayout.setPadding(0, 0, dp(12), 0);
        addView(leftLayout, new LayoutParams(0, dp(48), 1));
        // The title is child 1, between the two side groups. AppTest.title reads it by that index,
        // so inserting or reordering children here changes what that helper finds.
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));
        addView(rightLayout, new LayoutParams(0, dp(48), 1));
    }

    /**
     * Converts through the display metrics and truncates. At density 2.0, dp(12) gives 24 px; at
     * 1.5, dp(25) gives 37.5, cut to 37.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    /**
     * With true the bar grows by the status bar's height, for windows drawn behind it.
     */
    public void setImmersive(boolean immersive) {
        // A call with false sets the top padding back to 0, undoing an earlier true.
        int top = 0;
        if (immersive) {
            // Looks up the platform's status bar height by resource name. An id of 0 means none
            // was found, and 25dp is used instead.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = id > 0 ? getResources().getDimensionPixelSize(id) : dp(25);
        }
        // The left, right and bottom paddings are kept as they are.
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftText(CharSequence text) {
        leftText.setText(text);
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    /**
     * The whole left group, including its padding, is the tap target, not just the image or the
     * text.
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    /**
     * Adds an image when the action has a drawable, else its text; a tap calls performAction.
     */
    public View addAction(final Action action) {
        View view;
        // A drawable of 0 means none. An ImageAction built with 0 therefore takes the text branch,
        // with getText's null as its text.
        if (action.getDrawable() != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(action.getDrawable());
            view = image;
        } else {
            TextView text = new TextView(getContext());
            text.setText(action.getText());
            text.setTextSize(15);
            // The title colour is copied when the action is added, so a later setTitleColor leaves
            // existing action texts unchanged.
            text.setTextColor(titleText.getCurrentTextColor());
            view = text;
        }
        // 8dp on each side also spaces neighbouring actions apart.
        view.setPadding(dp(8), 0, dp(8), 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // New actions go after earlier ones and the row's right gravity packs them to the edge, so
        // the last one added sits rightmost.
        rightLayout.addView(view);
        return view;
    }

    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    /**
     * Always returns drawable 0, so addAction shows its text; subclasses supply performAction.
     */
    public static abstract class TextAction implements Action {
        private final String text;

        public TextAction(String text) {
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public int getDrawable() {
            return 0;
        }
    }

    /**
     * Pairs a drawable with a null text; subclasses supply performAction.
     */
    public static abstract class ImageAction implements Action {
        private final int drawable;

        public ImageAction(int drawable) {
            this.drawable = drawable;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getDrawable() {
            return drawable;
        }
    }
}
