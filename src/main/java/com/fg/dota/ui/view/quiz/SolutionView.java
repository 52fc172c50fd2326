/*
 * Shows a centered horizontal row of QuizItemView cells and reports taps on them. setup must run
 * first, because it creates the cells, and setItems only fills cells that already exist; called
 * alone, setItems leaves the row empty. Taps go through one listener to the OnItemClickListener
 * with the tapped cell's item, which is null for an empty cell.
 */
package com.fg.dota.ui.view.quiz;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.fg.dota.R;
import com.fg.dota.api.model.item.Item;
import com.fg.dota.ui.listener.OnItemClickListener;
import com.fg.dota.util.ViewUtils;

import java.util.List;

public class SolutionView extends LinearLayout {
    private OnItemClickListener onItemClickListener;
    private final OnClickListener onItemViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                QuizItemView quizItemView = (QuizItemView) v;
                onItemClickListener.onItemClick(quizItemView.getItem());
            }
        }
    };

    public SolutionView(Context context) {
        super(context);
        init();
    }

    public SolutionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SolutionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SolutionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces all cells with componentsCount new ones sized by the item width and height
     * dimensions, with the same margin on each side; a count of zero or less leaves the row empty.
     */
    public void setup(int componentsCount) {
        removeAllViews();

        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        LayoutParams layoutParams = new LayoutParams(
                (int) ViewUtils.dpToPx(displayMetrics, resources.getDimension(R.dimen.quiz_item_width)),
                (int) ViewUtils.dpToPx(displayMetrics, resources.getDimension(R.dimen.quiz_item_height))
        );
        int margin = (int) ViewUtils.dpToPx(displayMetrics, resources.getDimension(R.dimen.quiz_item_margin));
        layoutParams.setMargins(margin, margin, margin, margin);

        for (int i = 0; i < componentsCount; i++) {
            QuizItemView quizItemView = new QuizItemView(getContext());
            quizItemView.setOnClickListener(onItemViewClickListener);
            addView(quizItemView, layoutParams);
        }
    }

    /**
     * Walks the existing cells rather than the list. With three cells and a one-item list, cell 0
     * shows the item and cells 1 and 2 are cleared. If the list is longer than the cell count, its
     * extra items are ignored.
     */
    public void setItems(List<Item> items) {
        for (int i = 0; i < getChildCount(); i++) {
            QuizItemView quizItemView = (QuizItemView) getChildAt(i);
            if (i < items.size()) {
                quizItemView.setItem(items.get(i));
            } else {
                quizItemView.removeItem();
            }
        }
    }
}
