/*
 * A like control that pairs an icon with a count in a horizontal row. Each constructor goes
 * through init, which inflates the layout, reads the count and isChecked attributes with defaults
 * 0 and false, and applies them. setChecked switches both the background and the icon between
 * their checked and unchecked drawables. setCount reformats the number and hides it when the count
 * is zero or less.
 */
package com.fg.dota.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.util.Utils;

public class LikeButton extends LinearLayout {

    private ImageView iconIv;

    private TextView countTv;

    private long count;

    private boolean isChecked;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, hence the target
     * annotation.
     */
    @TargetApi(21)
    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int styleAttr) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.view_like_btn, this);
        setOrientation(HORIZONTAL);

        iconIv = (ImageView) findViewById(R.id.icon_iv);
        countTv = (TextView) findViewById(R.id.count_tv);

        // The TypedArray must be recycled after use, and the finally block does this even if
        // reading an attribute throws.
        final TypedArray attributes = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.LikeButton, styleAttr, 0);
        try {
            // Read as an int and widened into the long field.
            count = attributes.getInt(R.styleable.LikeButton_count, 0);
            isChecked = attributes.getBoolean(R.styleable.LikeButton_isChecked, false);
            setCount(count);
            setColor();
        } finally {
            attributes.recycle();
        }
    }

    private void setColor() {
        // Background and icon are always switched together, so they never show different states.
        setBackgroundResource(isChecked ? R.drawable.like_btn_checked : R.drawable.like_btn);
        iconIv.setImageResource(isChecked ? R.drawable.ic_like_checked :
                R.drawable.ic_like_unchecked);
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        setColor();
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
        countTv.setText(Utils.formatNumericValue(count));
        // Zero or negative counts hide the number, leaving only the icon; for example, 0 hides it
        // and 5 shows the formatted 5.
        countTv.setVisibility((count > 0) ? VISIBLE : GONE);
    }

    public boolean isChecked() {
        return isChecked;
    }
}
