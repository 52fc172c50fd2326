/*
 * Shows up to nine items as a centered three-by-three grid of QuizItemView cells and reports taps
 * on them. setComponents drops the old grid, builds three rows through addRow, then fills cells in
 * reading order. quizItemViews keeps the cells in that same order, so list index i lands in row i
 * / 3, column i % 3. Taps on any cell go through one shared click listener to the
 * OnItemClickListener, if one is set.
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

import java.util.ArrayList;
import java.util.List;

public class ComponentsView extends LinearLayout {
    /**
     * Holds the cells in row-major order and is rebuilt by each setComponents call; the initial
     * capacity of nine matches three rows of three.
     */
    private final List<QuizItemView> quizItemViews = new ArrayList<>(9);
    private OnItemClickListener onItemClickListener;
    /**
     * Shared by every cell and reads onItemClickListener at tap time; a cell that got no component
     * reports a null item.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                QuizItemView quizItemView = (QuizItemView) v;
                onItemClickListener.onItemClick(quizItemView.getItem());
            }
        }
    };

    public ComponentsView(Context context) {
        super(context);
        init(context);
    }

    public ComponentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ComponentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ComponentsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Passes the width spec for both dimensions, so the height the parent offers is ignored and
     * the height follows the width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // always square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Rebuilds the grid on every call, so earlier cells and their items are dropped. The list may
     * hold at most nine items, since index i reads cell i. With four items, the top row and the
     * first cell of the middle row are filled and the other five stay empty.
     */
    public void setComponents(List<Item> components) {
        quizItemViews.clear();
        removeAllViews();
        for (int i = 0; i < 3; i++) {
            addRow();
        }
        for (int i = 0; i < components.size(); i++) {
            quizItemViews.get(i).setItem(components.get(i));
        }
    }

    /**
     * Appends its three cells to quizItemViews, so rows must be added top to bottom for the index
     * order to hold. One LayoutParams object, with the component size and equal margins, is shared
     * by all three cells of the row.
     */
    private void addRow() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        LayoutParams layoutParams = new LinearLayout.LayoutParams(
                (int) ViewUtils.dpToPx(displayMetrics, resources.getDimension(R.dimen.quiz_component_size)),
                (int) ViewUtils.dpToPx(displayMetrics, resources.getDimension(R.dimen.quiz_component_size))
        );
        int margin = (int) ViewUtils.dpToPx(displayMetrics, resources.getDimension(R.dimen.quiz_item_margin));
        layoutParams.setMargins(margin, margin, margin, margin);

        for (int i = 0; i < 3; i++) {
            QuizItemView quizItemView = new QuizItemView(getContext());
            quizItemView.setOnClickListener(onClickListener);
            quizItemViews.add(quizItemView);
            linearLayout.addView(quizItemView, layoutParams);
        }

        addView(linearLayout);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
