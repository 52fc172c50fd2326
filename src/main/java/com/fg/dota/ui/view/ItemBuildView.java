/*
 * Shows one named item build as a title above a table of round item icons, three per row. bind
 * sets the title, splits the item list into groups of three and adds one TableRow per group.
 * createRow loads each icon with Picasso and tags it with the item's key name. Tapping an icon
 * reads that tag back and opens ItemActivity for that item.
 */
package com.fg.dota.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.api.Constants;
import com.fg.dota.api.model.hero.build.ItemBuild;
import com.fg.dota.api.model.item.Item;
import com.fg.dota.ui.activity.item.ItemActivity;
import com.fg.dota.util.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.apache.commons.collections4.ListUtils;

public class ItemBuildView extends FrameLayout {

    private final LayoutInflater layoutInflater;

    protected TextView titleTv;

    protected TableLayout itemsTl;

    public ItemBuildView(Context context) {
        super(context);
        layoutInflater = LayoutInflater.from(context);
        // Inflates into this FrameLayout itself, so title_tv and items_tl can be found on this
        // view.
        layoutInflater.inflate(R.layout.view_item_build, this);
        titleTv = (TextView) findViewById(R.id.title_tv);
        itemsTl = (TableLayout) findViewById(R.id.items_tl);
    }

    public void bind(ItemBuild itemBuild) {
        titleTv.setText(itemBuild.getName());

        // ListUtils.partition yields consecutive groups where only the last may be shorter: 7
        // items give rows of 3, 3 and 1.
        final List<List<Item>> itemsRows = ListUtils.partition(itemBuild.getItems(), 3);
        final TableLayout.LayoutParams layoutParams =
                new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // One params object is shared by every row, so each row gets the same top margin.
        layoutParams.topMargin =
                getResources().getDimensionPixelSize(R.dimen.item_build_top_margin);

        for (List<Item> itemsRow : itemsRows) {
            TableRow tableRow = createRow(itemsRow);
            itemsTl.addView(tableRow, layoutParams);
        }
    }

    private TableRow createRow(List<Item> itemsRow) {
        final TableRow tableRow = new TableRow(getContext());
        tableRow.setWeightSum(1f);

        final int iconSize = getResources().getDimensionPixelSize(R.dimen.item_icon_size);
        final TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(iconSize, iconSize);
        layoutParams.gravity = Gravity.CENTER;
        // Splits the row width equally among its icons against the weight sum of 1: each gets 1/3
        // in a full row, and a single icon gets 1.
        layoutParams.weight = 1f / itemsRow.size();

        for (Item item : itemsRow) {
            final ImageView imageView = (ImageView)
                    layoutInflater.inflate(R.layout.view_item_items_build, null);
            Picasso.with(getContext())
                    .load(Constants.getItemImageUrlFromAssets(item.getKeyName()))
                    .transform(new CircleTransform())
                    .into(imageView);
            // The click listener reads this key name to know which item to open.
            imageView.setTag(item.getKeyName());
            imageView.setOnClickListener(onItemClickListener);
            tableRow.addView(imageView, layoutParams);
        }

        return tableRow;
    }

    /**
     * Field initializers run before the constructor body, so this shared listener exists before
     * bind can attach it to any icon.
     */
    private final OnClickListener onItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            final Object tag = v.getTag();
            if (tag != null) {
                // Tags are set only to key-name strings in createRow, so the cast holds.
                final String keyName = (String) tag;
                getContext().startActivity(ItemActivity.createIntent(getContext(), keyName));
            }
        }
    };
}
