/*
 * Lists the languages from Language.createLanguages in a RecyclerView, one data-bound row each,
 * and passes the language of a tapped row to the OnLanguageClickListener given at construction.
 * Each ViewHolder binds its row once and installs a click handler on that binding;
 * onBindViewHolder only swaps the Language on the binding, so the handler reports whichever
 * language the row shows at the moment of the tap. The static app:flag binding adapter lets the
 * row layout put a flag drawable on an ImageView.
 */
package com.fg.dota.ui.adapter;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fg.dota.databinding.ViewItemLanguageBinding;
import com.fg.dota.model.Language;
import com.fg.dota.ui.activity.LanguagesActivity;

import java.util.List;

/**
 * Shows every language the app offers and reports the picked one to the listener.
 */
public class LanguagesAdapter extends RecyclerView.Adapter<LanguagesAdapter.ViewHolder> {

    /**
     * Built once per adapter and never changed, so getItemCount stays constant and each position
     * maps directly into this list.
     */
    private final List<Language> languages = Language.createLanguages();
    private final LanguagesActivity.OnLanguageClickListener onLanguageClickListener;

    public LanguagesAdapter(LanguagesActivity.OnLanguageClickListener onLanguageClickListener) {
        this.onLanguageClickListener = onLanguageClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewItemLanguageBinding binding = ViewItemLanguageBinding.inflate(inflater, parent, false);
        // The holder binds the inflated root itself, so only the root view is passed on.
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binding.setLanguage(languages.get(position));
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public interface OnLanguageClickHandler {
        void onLanguageClick(View view);
    }

    @BindingAdapter("app:flag")
    public static void setImageViewResource(ImageView imageView, @DrawableRes int resource) {
        imageView.setImageResource(resource);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ViewItemLanguageBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            binding.setHandlers(new OnLanguageClickHandler() {
                @Override
                public void onLanguageClick(View view) {
                    // The language is read at click time rather than when the holder is made,
                    // because recycling rebinds the same holder to other positions.
                    onLanguageClickListener.onLanguageClick(binding.getLanguage());
                }
            });
        }
    }
}
