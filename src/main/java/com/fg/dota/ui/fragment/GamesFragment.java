/*
 * Lists two quiz games. Tapping a game's card or its play button opens that quiz's activity, and
 * attaching the fragment sets the host's title.
 */
package com.fg.dota.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fg.dota.R;
import com.fg.dota.ui.activity.game.ItemsQuizActivity;
import com.fg.dota.ui.activity.game.QuizActivity;

public class GamesFragment extends Fragment {

  public static GamesFragment newInstance() {
    return new GamesFragment();
  }

  /**
   * A single listener is shared by all four views and chosen by view id. The card and the play
   * button of a game lead to the same activity, and any other id is ignored.
   */
  private final View.OnClickListener onGameClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.items_quiz_cv:
        case R.id.items_quiz_play_btn: {
          startActivity(new Intent(getContext(), ItemsQuizActivity.class));
          break;
        }

        case R.id.general_quiz_cv:
        case R.id.general_quiz_play_btn: {
          startActivity(new Intent(getContext(), QuizActivity.class));
          break;
        }
      }
    }
  };

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_games, container, false);

    view.findViewById(R.id.items_quiz_cv).setOnClickListener(onGameClickListener);
    view.findViewById(R.id.items_quiz_play_btn).setOnClickListener(onGameClickListener);
    view.findViewById(R.id.general_quiz_cv).setOnClickListener(onGameClickListener);
    view.findViewById(R.id.general_quiz_play_btn).setOnClickListener(onGameClickListener);

    return view;
  }

  /**
   * The host must be an AppCompatActivity, or the cast in the title call throws
   * ClassCastException.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ((AppCompatActivity) context).setTitle(R.string.title_screen_games);
  }
}
