/*
 * Shows one tappable cell that remembers an Item and displays its image, loaded from the app
 * assets by the item's key name through Picasso and cropped by CircleTransform. removeItem empties
 * the cell, so getItem returns null again.
 */
package com.fg.dota.ui.view.quiz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fg.dota.R;
import com.fg.dota.api.Constants;
import com.fg.dota.api.model.item.Item;
import com.fg.dota.util.CircleTransform;
import com.squareup.picasso.Picasso;

public class QuizItemView extends FrameLayout {
    private ImageView imageIv;

    private Item item;

    public QuizItemView(Context context) {
        super(context);
        init(context);
    }

    public QuizItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuizItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_item_quiz, this);
        imageIv = (ImageView) findViewById(R.id.image_iv);
    }

    /**
     * item must not be null, since its key name builds the image path; Picasso loads
     * asynchronously and replaces whatever the ImageView showed.
     */
    public void setItem(Item item) {
        this.item = item;

        Picasso.with(getContext()).load(Constants.getItemImageUrlFromAssets(item.getKeyName()))
                .transform(new CircleTransform())
                .into(imageIv);
    }

    public Item getItem() {
        return item;
    }

    /**
     * Clears both the stored item and the drawable, so a later tap on this cell reports null.
     */
    public void removeItem() {
        this.item = null;
        imageIv.setImageDrawable(null);
    }
}
