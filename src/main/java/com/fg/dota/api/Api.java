package com.fg.dota.api;

import com.fg.dota.api.model.feed.FeedEntry;
import com.fg.dota.api.model.hero.Hero;
import com.fg.dota.api.model.hero.build.HeroBuild;
import com.fg.dota.api.model.item.Item;
import com.fg.dota.api.model.quiz.QuizProblem;
import com.fg.dota.api.model.twitch.TwitchStream;
import com.fg.dota.api.model.users.AuthResponse;
import com.fg.dota.api.model.users.Comment;
import com.fg.dota.api.model.users.LikesResponse;
import com.fg.dota.api.model.users.UserProfile;
import com.fg.dota.api.model.youtube.YouTubeVideo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The content API, relative to Constants.getApiUrl(). Content types are "news_entry",
 * "youtube_video" and "comment". Writes need the user's token, which ApiFactory sends.
 */
public interface Api {

    /**
     * Pages start at 0; a page past the end is an empty list.
     */
    @GET("feed/")
    Call<List<FeedEntry>> getFeed(@Query("language") String mediaLanguage, @Query("page") int page);

    @GET("twitch/streams/")
    Call<List<TwitchStream>> getTwitchStreams(@Query("language") String language);

    @GET("heroes/")
    Call<List<Hero>> getHeroes();

    @GET("heroes/{key_name}/")
    Call<Hero> getHero(@Path("key_name") String keyName, @Query("language") String language);

    @GET("builds/{id}/")
    Call<HeroBuild> getHeroBuild(@Path("id") long buildId);

    @GET("items/")
    Call<List<Item>> getItems();

    @GET("items/{key_name}/")
    Call<Item> getItem(@Path("key_name") String keyName, @Query("language") String language);

    @GET("quiz/items/")
    Call<QuizProblem> getQuizProblem();

    @GET("youtube/{id}/")
    Call<YouTubeVideo> getYouTubeVideo(@Path("id") long videoId);

    @GET("comments/")
    Call<List<Comment>> getComments(@Query("content_type") String contentType, @Query("object_id") long objectId);

    /**
     * A null parent posts a top-level comment.
     */
    @FormUrlEncoded
    @POST("comments/")
    Call<Comment> postComment(@Field("content_type") String contentType, @Field("object_id") long objectId,
                              @Field("text") String text, @Field("parent") Long parent);

    @GET("likes/")
    Call<LikesResponse> getLikes(@Query("content_type") String contentType, @Query("object_id") long objectId);

    @FormUrlEncoded
    @POST("likes/")
    Call<Void> like(@Field("content_type") String contentType, @Field("object_id") long objectId);

    @DELETE("likes/")
    Call<Void> unlike(@Query("content_type") String contentType, @Query("object_id") long objectId);

    /**
     * Exchanges a social network's token ("vk" or "fb") for the app's token.
     */
    @FormUrlEncoded
    @POST("auth/")
    Call<AuthResponse> auth(@Field("social_network") String socialNetwork, @Field("token") String token);

    /**
     * The profile of the user whose token is sent.
     */
    @GET("users/me/")
    Call<UserProfile> getUserProfile();
}
