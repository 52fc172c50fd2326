/*
 * Shows one page of promo content: an image, a title and a text, each given as an Android resource
 * id. newInstance stores the three ids in the fragment arguments, onCreateView inflates the layout
 * and finds the three views, and onViewCreated reads the ids back and applies them. Because the
 * ids live in the arguments, a recreated fragment rebuilds the same page.
 */
package com.fg.dota.ui.fragment.users;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fg.dota.R;

public class AuthPromoFragment extends Fragment {

    private static final String ARG_IMAGE_RES_ID = "image_res_id";

    private static final String ARG_TITLE_RES_ID = "title_res_id";

    private static final String ARG_TEXT_RES_ID = "text_res_id";

    private ImageView imageIv;

    private TextView titleTv;

    private TextView textTv;

    /**
     * Callers must pass valid resource ids, because onViewCreated applies them without checks.
     */
    public static AuthPromoFragment newInstance(@DrawableRes int imageResId,
                                                @StringRes int titleResId,
                                                @StringRes int textResId) {
        AuthPromoFragment fragment = new AuthPromoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE_RES_ID, imageResId);
        args.putInt(ARG_TITLE_RES_ID, titleResId);
        args.putInt(ARG_TEXT_RES_ID, textResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promo, container, false);
        imageIv = (ImageView) view.findViewById(R.id.image_iv);
        titleTv = (TextView) view.findViewById(R.id.title_tv);
        textTv = (TextView) view.findViewById(R.id.text_tv);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Relies on newInstance having set the arguments; the three views were found in
        // onCreateView, which runs before this.
        final Bundle args = getArguments();
        imageIv.setImageResource(args.getInt(ARG_IMAGE_RES_ID));
        titleTv.setText(args.getInt(ARG_TITLE_RES_ID));
        textTv.setText(args.getInt(ARG_TEXT_RES_ID));
    }
}
