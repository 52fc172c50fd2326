/*
 * Picks the generated data-binding class for an inflated layout and translates between layout
 * tags, layout resource ids and binding-variable names. getDataBinder reads the root view's tag to
 * choose which of five screen-size and orientation variants of a layout to construct. getLayoutId
 * goes the other way, turning a tag string into the shared layout id. convertBrIdToString turns a
 * small integer id into a variable name through a fixed array. The class keeps no instance state,
 * so its lookups can run in any order and any number of times.
 */
package android.databinding;

import android.view.View;

import com.fg.dota.R;
import com.fg.dota.databinding.FragmentHeroSummaryBindingImpl;
import com.fg.dota.databinding.FragmentHeroSummaryBindingSw600dpImpl;
import com.fg.dota.databinding.FragmentHeroSummaryBindingSw600dpLandImpl;
import com.fg.dota.databinding.FragmentHeroSummaryBindingSw720dpImpl;
import com.fg.dota.databinding.FragmentHeroSummaryBindingSw720dpLandImpl;
import com.fg.dota.databinding.ViewItemAbilityBindingImpl;
import com.fg.dota.databinding.ViewItemAbilityBindingSw600dpImpl;
import com.fg.dota.databinding.ViewItemAbilityBindingSw600dpLandImpl;
import com.fg.dota.databinding.ViewItemAbilityBindingSw720dpImpl;
import com.fg.dota.databinding.ViewItemAbilityBindingSw720dpLandImpl;
import com.fg.dota.databinding.ViewItemAbilityBuildsBindingImpl;
import com.fg.dota.databinding.ViewItemAbilityBuildsBindingSw600dpImpl;
import com.fg.dota.databinding.ViewItemAbilityBuildsBindingSw600dpLandImpl;
import com.fg.dota.databinding.ViewItemAbilityBuildsBindingSw720dpImpl;
import com.fg.dota.databinding.ViewItemAbilityBuildsBindingSw720dpLandImpl;
import com.fg.dota.databinding.ViewItemCommentBindingImpl;
import com.fg.dota.databinding.ViewItemCommentBindingSw600dpImpl;
import com.fg.dota.databinding.ViewItemCommentBindingSw600dpLandImpl;
import com.fg.dota.databinding.ViewItemCommentBindingSw720dpImpl;
import com.fg.dota.databinding.ViewItemCommentBindingSw720dpLandImpl;
import com.fg.dota.databinding.ViewItemFeedAdBindingImpl;
import com.fg.dota.databinding.ViewItemFeedAdBindingSw600dpImpl;
import com.fg.dota.databinding.ViewItemFeedAdBindingSw600dpLandImpl;
import com.fg.dota.databinding.ViewItemFeedAdBindingSw720dpImpl;
import com.fg.dota.databinding.ViewItemFeedAdBindingSw720dpLandImpl;
import com.fg.dota.databinding.ViewItemFeedEntryBindingImpl;
import com.fg.dota.databinding.ViewItemFeedEntryBindingSw600dpImpl;
import com.fg.dota.databinding.ViewItemFeedEntryBindingSw600dpLandImpl;
import com.fg.dota.databinding.ViewItemFeedEntryBindingSw720dpImpl;
import com.fg.dota.databinding.ViewItemFeedEntryBindingSw720dpLandImpl;
import com.fg.dota.databinding.ViewItemHeroBindingImpl;
import com.fg.dota.databinding.ViewItemHeroBindingSw600dpImpl;
import com.fg.dota.databinding.ViewItemHeroBindingSw600dpLandImpl;
import com.fg.dota.databinding.ViewItemHeroBindingSw720dpImpl;
import com.fg.dota.databinding.ViewItemHeroBindingSw720dpLandImpl;
import com.fg.dota.databinding.ViewItemHeroBuildBindingImpl;
import com.fg.dota.databinding.ViewItemHeroBuildBindingSw600dpImpl;
import com.fg.dota.databinding.ViewItemHeroBuildBindingSw600dpLandImpl;
import com.fg.dota.databinding.ViewItemHeroBuildBindingSw720dpImpl;
import com.fg.dota.databinding.ViewItemHeroBuildBindingSw720dpLandImpl;
import com.fg.dota.databinding.ViewItemItemBindingImpl;
import com.fg.dota.databinding.ViewItemItemBindingSw600dpImpl;
import com.fg.dota.databinding.ViewItemItemBindingSw600dpLandImpl;
import com.fg.dota.databinding.ViewItemItemBindingSw720dpImpl;
import com.fg.dota.databinding.ViewItemItemBindingSw720dpLandImpl;
import com.fg.dota.databinding.ViewItemLanguageBindingImpl;
import com.fg.dota.databinding.ViewItemLanguageBindingSw600dpImpl;
import com.fg.dota.databinding.ViewItemLanguageBindingSw600dpLandImpl;
import com.fg.dota.databinding.ViewItemLanguageBindingSw720dpImpl;
import com.fg.dota.databinding.ViewItemLanguageBindingSw720dpLandImpl;
import com.fg.dota.databinding.ViewItemTwitchStreamBindingImpl;
import com.fg.dota.databinding.ViewItemTwitchStreamBindingSw600dpImpl;
import com.fg.dota.databinding.ViewItemTwitchStreamBindingSw600dpLandImpl;
import com.fg.dota.databinding.ViewItemTwitchStreamBindingSw720dpImpl;
import com.fg.dota.databinding.ViewItemTwitchStreamBindingSw720dpLandImpl;

/**
 * Maps layout resource ids and root-view tags to binding classes, and binding ids to their names.
 * Eleven layouts are handled, each in five variants: the default "layout" folder plus sw600dp,
 * sw720dp and their "-land" forms. Adding a variant means adding its tag both to getDataBinder and
 * to getLayoutId, or one lookup will find it and the other won't.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 17;
  /**
   * Holds no fields, so every instance behaves the same and each call depends only on its
   * arguments and the static tables below.
   */
  public DataBinderMapper() {
  }
  /**
   * Returns null for every layoutId, so none of the eleven layouts can be bound here from several
   * root views, and a caller gets null rather than an exception.
   */
  ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }
  /**
   * Works in two stages: the switch on layoutId narrows the choice to one layout, then the root
   * view's tag picks one of that layout's five variants. For example, layoutId view_item_hero with
   * tag "layout-sw600dp/view_item_hero_0" builds a ViewItemHeroBindingSw600dpImpl. A layoutId
   * outside the switch is not an error and yields null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    switch(layoutId) {
      case com.fg.dota.R.layout.fragment_hero_summary: {
        // All five variants of a layout share one resource id, so the tag written into the root
        // view is the only thing that tells them apart.
        final Object tag = view.getTag();
        // A missing tag throws RuntimeException, while a tag that is present but unknown throws
        // IllegalArgumentException, so callers can tell the two failures apart.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        } else if ("layout/fragment_hero_summary_0".equals(tag)) {
          return new FragmentHeroSummaryBindingImpl(component, view);
        } else if ("layout-sw720dp/fragment_hero_summary_0".equals(tag)) {
          return new FragmentHeroSummaryBindingSw720dpImpl(component, view);
        } else if ("layout-sw600dp/fragment_hero_summary_0".equals(tag)) {
          return new FragmentHeroSummaryBindingSw600dpImpl(component, view);
        } else if ("layout-sw600dp-land/fragment_hero_summary_0".equals(tag)) {
          return new FragmentHeroSummaryBindingSw600dpLandImpl(component, view);
        } else if ("layout-sw720dp-land/fragment_hero_summary_0".equals(tag)) {
          return new FragmentHeroSummaryBindingSw720dpLandImpl(component, view);
        }
        // Reached when the tag belongs to a different layout or to a variant folder not listed
        // above. For example, tag "layout/view_item_hero_0" passed with this layout's id fails all
        // five checks and lands here, so the tag and the layoutId must come from the same layout.
        throw new IllegalArgumentException("The tag for fragment_hero_summary is invalid. Received: " + tag);
      }
      // Same five-way tag test as above, listed in a different order; the sw720dp tag is tested
      // first, with no effect on which class is chosen.
      case com.fg.dota.R.layout.view_item_ability: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        } else if ("layout-sw720dp/view_item_ability_0".equals(tag)) {
          return new ViewItemAbilityBindingSw720dpImpl(component, view);
        } else if ("layout/view_item_ability_0".equals(tag)) {
          return new ViewItemAbilityBindingImpl(component, view);
        } else if ("layout-sw600dp-land/view_item_ability_0".equals(tag)) {
          return new ViewItemAbilityBindingSw600dpLandImpl(component, view);
        } else if ("layout-sw720dp-land/view_item_ability_0".equals(tag)) {
          return new ViewItemAbilityBindingSw720dpLandImpl(component, view);
        } else if ("layout-sw600dp/view_item_ability_0".equals(tag)) {
          return new ViewItemAbilityBindingSw600dpImpl(component, view);
        }
        // The exception text uses the tag's string form, so a non-String tag is still shown in the
        // message.
        throw new IllegalArgumentException("The tag for view_item_ability is invalid. Received: " + tag);
      }
      // Tags for this layout all start with the view_item_ability tag's prefix, yet equals needs
      // the full "_builds_0" ending, so they never match the view_item_ability case.
      case com.fg.dota.R.layout.view_item_ability_builds: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        } else if ("layout-sw720dp/view_item_ability_builds_0".equals(tag)) {
          return new ViewItemAbilityBuildsBindingSw720dpImpl(component, view);
        } else if ("layout/view_item_ability_builds_0".equals(tag)) {
          return new ViewItemAbilityBuildsBindingImpl(component, view);
        } else if ("layout-sw600dp-land/view_item_ability_builds_0".equals(tag)) {
          return new ViewItemAbilityBuildsBindingSw600dpLandImpl(component, view);
        } else if ("layout-sw720dp-land/view_item_ability_builds_0".equals(tag)) {
          return new ViewItemAbilityBuildsBindingSw720dpLandImpl(component, view);
        } else if ("layout-sw600dp/view_item_ability_builds_0".equals(tag)) {
          return new ViewItemAbilityBuildsBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_ability_builds is invalid. Received: " + tag);
      }
      // Uses the same pattern, here testing the sw600dp-land tag first.
      case com.fg.dota.R.layout.view_item_comment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        } else if ("layout-sw600dp-land/view_item_comment_0".equals(tag)) {
          return new ViewItemCommentBindingSw600dpLandImpl(component, view);
        } else if ("layout-sw600dp/view_item_comment_0".equals(tag)) {
          return new ViewItemCommentBindingSw600dpImpl(component, view);
        } else if ("layout/view_item_comment_0".equals(tag)) {
          return new ViewItemCommentBindingImpl(component, view);
        } else if ("layout-sw720dp-land/view_item_comment_0".equals(tag)) {
          return new ViewItemCommentBindingSw720dpLandImpl(component, view);
        } else if ("layout-sw720dp/view_item_comment_0".equals(tag)) {
          return new ViewItemCommentBindingSw720dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_comment is invalid. Received: " + tag);
      }
      // Binds view_item_feed_ad in whichever of its five variants the tag names.
      case com.fg.dota.R.layout.view_item_feed_ad: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        } else if ("layout-sw720dp/view_item_feed_ad_0".equals(tag)) {
          return new ViewItemFeedAdBindingSw720dpImpl(component, view);
        } else if ("layout/view_item_feed_ad_0".equals(tag)) {
          return new ViewItemFeedAdBindingImpl(component, view);
        } else if ("layout-sw600dp-land/view_item_feed_ad_0".equals(tag)) {
          return new ViewItemFeedAdBindingSw600dpLandImpl(component, view);
        } else if ("layout-sw600dp/view_item_feed_ad_0".equals(tag)) {
          return new ViewItemFeedAdBindingSw600dpImpl(component, view);
        } else if ("layout-sw720dp-land/view_item_feed_ad_0".equals(tag)) {
          return new ViewItemFeedAdBindingSw720dpLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_feed_ad is invalid. Received: " + tag);
      }
      // Each branch constructs a new binding from the given view and component; nothing is cached,
      // so two calls on one view return two separate objects.
      case com.fg.dota.R.layout.view_item_feed_entry: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        } else if ("layout-sw720dp-land/view_item_feed_entry_0".equals(tag)) {
          return new ViewItemFeedEntryBindingSw720dpLandImpl(component, view);
        } else if ("layout-sw600dp-land/view_item_feed_entry_0".equals(tag)) {
          return new ViewItemFeedEntryBindingSw600dpLandImpl(component, view);
        } else if ("layout-sw720dp/view_item_feed_entry_0".equals(tag)) {
          return new ViewItemFeedEntryBindingSw720dpImpl(component, view);
        } else if ("layout/view_item_feed_entry_0".equals(tag)) {
          return new ViewItemFeedEntryBindingImpl(component, view);
        } else if ("layout-sw600dp/view_item_feed_entry_0".equals(tag)) {
          return new ViewItemFeedEntryBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_feed_entry is invalid. Received: " + tag);
      }
      // The view_item_hero case; its tags end in "hero_0", so they never equal a
      // view_item_hero_build tag.
      case com.fg.dota.R.layout.view_item_hero: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        } else if ("layout-sw720dp/view_item_hero_0".equals(tag)) {
          return new ViewItemHeroBindingSw720dpImpl(component, view);
        } else if ("layout/view_item_hero_0".equals(tag)) {
          return new ViewItemHeroBindingImpl(component, view);
        } else if ("layout-sw600dp/view_item_hero_0".equals(tag)) {
          return new ViewItemHeroBindingSw600dpImpl(component, view);
        } else if ("layout-sw720dp-land/view_item_hero_0".equals(tag)) {
          return new ViewItemHeroBindingSw720dpLandImpl(component, view);
        } else if ("layout-sw600dp-land/view_item_hero_0".equals(tag)) {
          return new ViewItemHeroBindingSw600dpLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_hero is invalid. Received: " + tag);
      }
      // The view_item_hero_build case, kept distinct from view_item_hero only by the full tag
      // text.
      case com.fg.dota.R.layout.view_item_hero_build: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        } else if ("layout-sw600dp-land/view_item_hero_build_0".equals(tag)) {
          return new ViewItemHeroBuildBindingSw600dpLandImpl(component, view);
        } else if ("layout-sw600dp/view_item_hero_build_0".equals(tag)) {
          return new ViewItemHeroBuildBindingSw600dpImpl(component, view);
        } else if ("layout-sw720dp/view_item_hero_build_0".equals(tag)) {
          return new ViewItemHeroBuildBindingSw720dpImpl(component, view);
        } else if ("layout/view_item_hero_build_0".equals(tag)) {
          return new ViewItemHeroBuildBindingImpl(component, view);
        } else if ("layout-sw720dp-land/view_item_hero_build_0".equals(tag)) {
          return new ViewItemHeroBuildBindingSw720dpLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_hero_build is invalid. Received: " + tag);
      }
      // The view_item_item case, handled the same way as the others.
      case com.fg.dota.R.layout.view_item_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        } else if ("layout-sw600dp/view_item_item_0".equals(tag)) {
          return new ViewItemItemBindingSw600dpImpl(component, view);
        } else if ("layout-sw720dp-land/view_item_item_0".equals(tag)) {
          return new ViewItemItemBindingSw720dpLandImpl(component, view);
        } else if ("layout/view_item_item_0".equals(tag)) {
          return new ViewItemItemBindingImpl(component, view);
        } else if ("layout-sw720dp/view_item_item_0".equals(tag)) {
          return new ViewItemItemBindingSw720dpImpl(component, view);
        } else if ("layout-sw600dp-land/view_item_item_0".equals(tag)) {
          return new ViewItemItemBindingSw600dpLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_item is invalid. Received: " + tag);
      }
      // The view_item_language case; the default "layout/" tag is tested last, so it costs the
      // most comparisons.
      case com.fg.dota.R.layout.view_item_language: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        } else if ("layout-sw720dp-land/view_item_language_0".equals(tag)) {
          return new ViewItemLanguageBindingSw720dpLandImpl(component, view);
        } else if ("layout-sw720dp/view_item_language_0".equals(tag)) {
          return new ViewItemLanguageBindingSw720dpImpl(component, view);
        } else if ("layout-sw600dp-land/view_item_language_0".equals(tag)) {
          return new ViewItemLanguageBindingSw600dpLandImpl(component, view);
        } else if ("layout-sw600dp/view_item_language_0".equals(tag)) {
          return new ViewItemLanguageBindingSw600dpImpl(component, view);
        } else if ("layout/view_item_language_0".equals(tag)) {
          return new ViewItemLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_language is invalid. Received: " + tag);
      }
      // Last mapped layout; any layoutId after this point matches no case.
      case com.fg.dota.R.layout.view_item_twitch_stream: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        } else if ("layout-sw600dp/view_item_twitch_stream_0".equals(tag)) {
          return new ViewItemTwitchStreamBindingSw600dpImpl(component, view);
        } else if ("layout-sw600dp-land/view_item_twitch_stream_0".equals(tag)) {
          return new ViewItemTwitchStreamBindingSw600dpLandImpl(component, view);
        } else if ("layout-sw720dp-land/view_item_twitch_stream_0".equals(tag)) {
          return new ViewItemTwitchStreamBindingSw720dpLandImpl(component, view);
        } else if ("layout/view_item_twitch_stream_0".equals(tag)) {
          return new ViewItemTwitchStreamBindingImpl(component, view);
        } else if ("layout-sw720dp/view_item_twitch_stream_0".equals(tag)) {
          return new ViewItemTwitchStreamBindingSw720dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_twitch_stream is invalid. Received: " + tag);
      }
    }
    // Reached for any layoutId that is not one of the eleven cases, including 0, which getLayoutId
    // returns on a miss, so an unknown tag ends up here as null rather than an exception.
    return null;
  }
  /**
   * Reverse of the tag checks in getDataBinder: all five variant tags of a layout return that
   * layout's single id. The string's hashCode selects one case, then an exact equals confirms it.
   * For example, "layout/view_item_item_0" reaches the case that tests for that string and returns
   * view_item_item, and any string with no exact match returns 0.
   */
  int getLayoutId(String tag) {
    // Handled before hashCode, which would throw NullPointerException on a null tag; null gets the
    // same 0 as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Switching on the int hash jumps straight to one case instead of comparing the tag against
    // all fifty-five known strings one by one.
    final int code = tag.hashCode();
    switch(code) {
      case 2145594020: {
        // Different strings can share a hash, so this check stops a colliding string from being
        // taken for a known tag.
        if(tag.equals("layout/view_item_ability_0")) {
          return com.fg.dota.R.layout.view_item_ability;
        }
        // On a mismatch the switch is left at once and the method returns 0; no other case is
        // tried, since only one case can hold this hash.
        break;
      }
      // The "-land" tag maps to the same id as the plain tag, so orientation is lost in this
      // direction and only getDataBinder's tag test restores it.
      case 867864792: {
        if(tag.equals("layout-sw720dp-land/view_item_ability_0")) {
          return com.fg.dota.R.layout.view_item_ability;
        }
        break;
      }
      case 1086850604: {
        if(tag.equals("layout-sw720dp-land/view_item_language_0")) {
          return com.fg.dota.R.layout.view_item_language;
        }
        break;
      }
      // String.hashCode is a signed int that can overflow, so negative case values are expected
      // and handled like any other.
      case -625903954: {
        if(tag.equals("layout-sw720dp/view_item_feed_ad_0")) {
          return com.fg.dota.R.layout.view_item_feed_ad;
        }
        break;
      }
      case 593094965: {
        if(tag.equals("layout-sw600dp/view_item_ability_0")) {
          return com.fg.dota.R.layout.view_item_ability;
        }
        break;
      }
      // Each case guards exactly one tag, and the cases follow no grouping by layout, so finding
      // every variant of a layout means searching for its name.
      case 510653647: {
        if(tag.equals("layout-sw600dp-land/view_item_hero_0")) {
          return com.fg.dota.R.layout.view_item_hero;
        }
        break;
      }
      case -202117531: {
        if(tag.equals("layout-sw720dp-land/view_item_feed_entry_0")) {
          return com.fg.dota.R.layout.view_item_feed_entry;
        }
        break;
      }
      case 2006123977: {
        if(tag.equals("layout-sw720dp/view_item_feed_entry_0")) {
          return com.fg.dota.R.layout.view_item_feed_entry;
        }
        break;
      }
      case 1534307278: {
        if(tag.equals("layout-sw720dp-land/view_item_hero_0")) {
          return com.fg.dota.R.layout.view_item_hero;
        }
        break;
      }
      case 1602025847: {
        if(tag.equals("layout-sw600dp/view_item_twitch_stream_0")) {
          return com.fg.dota.R.layout.view_item_twitch_stream;
        }
        break;
      }
      case -1166144111: {
        if(tag.equals("layout-sw600dp/view_item_ability_builds_0")) {
          return com.fg.dota.R.layout.view_item_ability_builds;
        }
        break;
      }
      case 200052315: {
        if(tag.equals("layout/view_item_item_0")) {
          return com.fg.dota.R.layout.view_item_item;
        }
        break;
      }
      case 611900460: {
        if(tag.equals("layout-sw600dp-land/view_item_comment_0")) {
          return com.fg.dota.R.layout.view_item_comment;
        }
        break;
      }
      case 1158920559: {
        if(tag.equals("layout-sw600dp/view_item_language_0")) {
          return com.fg.dota.R.layout.view_item_language;
        }
        break;
      }
      case -476572695: {
        if(tag.equals("layout-sw720dp/view_item_comment_0")) {
          return com.fg.dota.R.layout.view_item_comment;
        }
        break;
      }
      case -1969433521: {
        if(tag.equals("layout-sw600dp-land/view_item_ability_builds_0")) {
          return com.fg.dota.R.layout.view_item_ability_builds;
        }
        break;
      }
      case 1456462400: {
        if(tag.equals("layout-sw600dp/view_item_hero_build_0")) {
          return com.fg.dota.R.layout.view_item_hero_build;
        }
        break;
      }
      // Default-folder tag of fragment_hero_summary; its four other variants have their own cases
      // further down.
      case 1058764220: {
        if(tag.equals("layout/fragment_hero_summary_0")) {
          return com.fg.dota.R.layout.fragment_hero_summary;
        }
        break;
      }
      case 2041751008: {
        if(tag.equals("layout/view_item_language_0")) {
          return com.fg.dota.R.layout.view_item_language;
        }
        break;
      }
      case -547000719: {
        if(tag.equals("layout/view_item_hero_build_0")) {
          return com.fg.dota.R.layout.view_item_hero_build;
        }
        break;
      }
      case 916712381: {
        if(tag.equals("layout-sw720dp-land/view_item_hero_build_0")) {
          return com.fg.dota.R.layout.view_item_hero_build;
        }
        break;
      }
      case -702207066: {
        if(tag.equals("layout/view_item_twitch_stream_0")) {
          return com.fg.dota.R.layout.view_item_twitch_stream;
        }
        break;
      }
      case 1820319218: {
        if(tag.equals("layout-sw720dp/view_item_ability_builds_0")) {
          return com.fg.dota.R.layout.view_item_ability_builds;
        }
        break;
      }
      case 1706799782: {
        if(tag.equals("layout-sw600dp-land/view_item_feed_entry_0")) {
          return com.fg.dota.R.layout.view_item_feed_entry;
        }
        break;
      }
      // Each case returns an R.layout constant, which is also a case label in getDataBinder, so
      // the two methods agree as long as the tag lists match.
      case -1074759924: {
        if(tag.equals("layout-sw720dp/fragment_hero_summary_0")) {
          return com.fg.dota.R.layout.fragment_hero_summary;
        }
        break;
      }
      case -2028201254: {
        if(tag.equals("layout-sw720dp-land/view_item_twitch_stream_0")) {
          return com.fg.dota.R.layout.view_item_twitch_stream;
        }
        break;
      }
      case -1469337602: {
        if(tag.equals("layout-sw600dp-land/view_item_hero_build_0")) {
          return com.fg.dota.R.layout.view_item_hero_build;
        }
        break;
      }
      case -817118870: {
        if(tag.equals("layout-sw600dp/view_item_item_0")) {
          return com.fg.dota.R.layout.view_item_item;
        }
        break;
      }
      case 1576400039: {
        if(tag.equals("layout-sw720dp-land/view_item_item_0")) {
          return com.fg.dota.R.layout.view_item_item;
        }
        break;
      }
      case 1330488976: {
        if(tag.equals("layout-sw720dp/view_item_language_0")) {
          return com.fg.dota.R.layout.view_item_language;
        }
        break;
      }
      case 1734650154: {
        if(tag.equals("layout-sw600dp/view_item_comment_0")) {
          return com.fg.dota.R.layout.view_item_comment;
        }
        break;
      }
      case 1860088722: {
        if(tag.equals("layout-sw720dp-land/view_item_feed_ad_0")) {
          return com.fg.dota.R.layout.view_item_feed_ad;
        }
        break;
      }
      // Default-folder tag of view_item_hero; the tag for view_item_hero_build has its own case
      // and never reaches this one.
      case 157959554: {
        if(tag.equals("layout/view_item_hero_0")) {
          return com.fg.dota.R.layout.view_item_hero;
        }
        break;
      }
      case -1007818087: {
        if(tag.equals("layout/view_item_comment_0")) {
          return com.fg.dota.R.layout.view_item_comment;
        }
        break;
      }
      case 417079618: {
        if(tag.equals("layout/view_item_ability_builds_0")) {
          return com.fg.dota.R.layout.view_item_ability_builds;
        }
        break;
      }
      case 552746408: {
        if(tag.equals("layout-sw600dp-land/view_item_item_0")) {
          return com.fg.dota.R.layout.view_item_item;
        }
        break;
      }
      case -1618127884: {
        if(tag.equals("layout-sw720dp/view_item_ability_0")) {
          return com.fg.dota.R.layout.view_item_ability;
        }
        break;
      }
      case 337632488: {
        if(tag.equals("layout-sw600dp/view_item_feed_entry_0")) {
          return com.fg.dota.R.layout.view_item_feed_entry;
        }
        break;
      }
      case 1820401202: {
        if(tag.equals("layout-sw720dp/view_item_hero_0")) {
          return com.fg.dota.R.layout.view_item_hero;
        }
        break;
      }
      case -810769936: {
        if(tag.equals("layout-sw720dp-land/fragment_hero_summary_0")) {
          return com.fg.dota.R.layout.fragment_hero_summary;
        }
        break;
      }
      case -2034034546: {
        if(tag.equals("layout-sw720dp-land/view_item_ability_builds_0")) {
          return com.fg.dota.R.layout.view_item_ability_builds;
        }
        break;
      }
      case 1160471289: {
        if(tag.equals("layout-sw600dp-land/view_item_twitch_stream_0")) {
          return com.fg.dota.R.layout.view_item_twitch_stream;
        }
        break;
      }
      // Every known tag ends in "_0"; a tag with any other suffix matches no case and returns 0.
      case -1665830631: {
        if(tag.equals("layout/view_item_feed_entry_0")) {
          return com.fg.dota.R.layout.view_item_feed_entry;
        }
        break;
      }
      case -1170013407: {
        if(tag.equals("layout-sw720dp/view_item_hero_build_0")) {
          return com.fg.dota.R.layout.view_item_hero_build;
        }
        break;
      }
      case -1763875377: {
        if(tag.equals("layout-sw600dp-land/fragment_hero_summary_0")) {
          return com.fg.dota.R.layout.fragment_hero_summary;
        }
        break;
      }
      case -1258388531: {
        if(tag.equals("layout-sw600dp/fragment_hero_summary_0")) {
          return com.fg.dota.R.layout.fragment_hero_summary;
        }
        break;
      }
      case -1157149346: {
        if(tag.equals("layout/view_item_feed_ad_0")) {
          return com.fg.dota.R.layout.view_item_feed_ad;
        }
        break;
      }
      case -859211631: {
        if(tag.equals("layout-sw600dp/view_item_hero_0")) {
          return com.fg.dota.R.layout.view_item_hero;
        }
        break;
      }
      case -529654729: {
        if(tag.equals("layout-sw600dp-land/view_item_ability_0")) {
          return com.fg.dota.R.layout.view_item_ability;
        }
        break;
      }
      case 462569201: {
        if(tag.equals("layout-sw600dp-land/view_item_feed_ad_0")) {
          return com.fg.dota.R.layout.view_item_feed_ad;
        }
        break;
      }
      case 713418413: {
        if(tag.equals("layout-sw600dp-land/view_item_language_0")) {
          return com.fg.dota.R.layout.view_item_language;
        }
        break;
      }
      case 1585318895: {
        if(tag.equals("layout-sw600dp/view_item_feed_ad_0")) {
          return com.fg.dota.R.layout.view_item_feed_ad;
        }
        break;
      }
      case 1862493963: {
        if(tag.equals("layout-sw720dp/view_item_item_0")) {
          return com.fg.dota.R.layout.view_item_item;
        }
        break;
      }
      case 1975458038: {
        if(tag.equals("layout-sw720dp/view_item_twitch_stream_0")) {
          return com.fg.dota.R.layout.view_item_twitch_stream;
        }
        break;
      }
      // Last known tag; a string that matches none of the cases, such as an empty string, leaves
      // the switch and falls through.
      case 2009419981: {
        if(tag.equals("layout-sw720dp-land/view_item_comment_0")) {
          return com.fg.dota.R.layout.view_item_comment;
        }
        break;
      }
    }
    // 0 is never an Android resource id, so it works as the not-found result, and getDataBinder
    // given 0 returns null.
    return 0;
  }
  /**
   * Reads the name straight from the array by index. With eleven entries, id 3 gives "build", id 0
   * gives "_all", and ids 11 or -1 give null.
   */
  String convertBrIdToString(int id) {
    // Checked before indexing, so an out-of-range id yields null instead of
    // ArrayIndexOutOfBoundsException.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * As a nested static class, the array is created only when this class is first initialised,
   * which happens the first time convertBrIdToString reads it.
   */
  private static class InnerBrLookup {
    /**
     * An entry's position is the id that maps to it, so adding an entry anywhere but the end
     * changes the name returned for every later id.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"ability"
      ,"ad"
      ,"build"
      ,"comment"
      ,"entry"
      ,"handlers"
      ,"hero"
      ,"item"
      ,"language"
      ,"stream"};
  }
}
