/*
 * Declares the signed-in REST endpoints as a Retrofit interface that RestClient turns into a
 * working service. Each method names one HTTP verb and a path relative to the base URL: @Path
 * values replace the braces, @Query values are appended, and @Body objects are written by the
 * app's Gson, so only their @Serialize fields are sent. Methods returning Response<Void> report
 * the status without reading a body; with a typed return the body is parsed, and a non-2xx status
 * ends in onError.
 */
package com.selvovia.kaa.data.api;

import com.google.gson.JsonObject;
import com.selvovia.kaa.data.badges.Badge;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.behaviors.UserBehavior;
import com.selvovia.kaa.data.contact.ContactRequest;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.conversations.Conversation;
import com.selvovia.kaa.data.conversations.ConversationPayload;
import com.selvovia.kaa.data.conversations.Message;
import com.selvovia.kaa.data.conversations.MessagePayload;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.QuizAnswer;
import com.selvovia.kaa.data.devices.FitbitUrlResponse;
import com.selvovia.kaa.data.devices.ValidicAppsResponse;
import com.selvovia.kaa.data.devices.ValidicUser;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.eop.EOPSummary;
import com.selvovia.kaa.data.evaluations.EvaluationDefinition;
import com.selvovia.kaa.data.feedback.Feedback;
import com.selvovia.kaa.data.friendships.Friendship;
import com.selvovia.kaa.data.images.ImageUploadResponse;
import com.selvovia.kaa.data.leaderboard.LeaderboardTeam;
import com.selvovia.kaa.data.leaderboard.LeaderboardUser;
import com.selvovia.kaa.data.likes.UserLike;
import com.selvovia.kaa.data.notifications.Notification;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.posts.WallPostPayload;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.ratings.Rating;
import com.selvovia.kaa.data.ratings.RatingPayload;
import com.selvovia.kaa.data.recipes.Recipe;
import com.selvovia.kaa.data.requests.TrackedRequest;
import com.selvovia.kaa.data.resources.ResourceEmail;
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.data.teams.TeamPayload;
import com.selvovia.kaa.data.tips.Tip;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.Profile;
import com.selvovia.kaa.data.users.ProfileImagePayload;
import com.selvovia.kaa.data.users.User;

import okhttp3.MultipartBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The signed-in user's API. Every call carries the stored authorization header (see RestClient).
 * Lists and single objects come in the {"data": [...], "meta": {...}} envelope unless the return
 * type says otherwise.
 */
public interface ApiService {

    // Users / profile

    @GET("users/current")
    Observable<DataResponse<AuthenticatedUser>> getCurrentUser();

    @PUT("users/{id}")
    Observable<DataResponse<AuthenticatedUser>> updateUser(@Path("id") long userId, @Body AuthenticatedUser user);

    /**
     * Both ids fill the path, e.g. user 7 and profile 3 give PUT users/7/profiles/3.
     */
    @PUT("users/{userId}/profiles/{profileId}")
    Observable<DataResponse<Profile>> updateProfileImage(@Path("userId") long userId, @Path("profileId") long profileId,
                                                         @Body ProfileImagePayload payload);

    /**
     * The CharSequence is turned into text and URL-encoded as the query parameter; Retrofit leaves
     * a null query off the URL.
     */
    @GET("users/search")
    Observable<DataResponse<User>> userSearch(@Query("query") CharSequence query);

    /**
     * Answers with the User type rather than AuthenticatedUser, even for the signed-in user's own
     * id.
     */
    @GET("users/{id}")
    Observable<DataResponse<User>> getUser(@Path("id") long userId);

    // Promotions / custom content

    @GET("promotions/current")
    Observable<DataResponse<Promotion>> getCurrentPromotion();

    /**
     * Same path as getCustomContent, with no category sent.
     */
    @GET("promotions/{id}/custom_content")
    Observable<DataResponse<CustomContent>> getPromotionCustomContent(@Path("id") long promotionId);

    @GET("promotions/{id}/custom_content")
    Observable<DataResponse<CustomContent>> getCustomContent(@Path("id") long promotionId, @Query("category") String category);

    /**
     * The envelope carries Long values, not CustomContent objects.
     */
    @GET("users/{id}/custom_content/favorites")
    Observable<DataResponse<Long>> getCustomContentFavorites(@Path("id") long userId);

    /**
     * Same path as unfavoriteCustomContent; only the verb differs, POST here and DELETE there, and
     * the caller checks isSuccessful.
     */
    @POST("custom_content/{id}/favorite")
    Observable<Response<Void>> favoriteCustomContent(@Path("id") long customContentId);

    @DELETE("custom_content/{id}/favorite")
    Observable<Response<Void>> unfavoriteCustomContent(@Path("id") long customContentId);

    // Teams

    @GET("teams")
    Observable<DataResponse<Team>> getTeams(@Query("status") int status);

    /**
     * A single team by its id, unlike getTeams, whose int status is always sent, even when 0.
     */
    @GET("teams/{id}")
    Observable<DataResponse<Team>> getTeam(@Path("id") long teamId);

    @GET("teams/search")
    Observable<DataResponse<Team>> searchTeams(@Query("query") CharSequence searchTerm);

    @POST("competitions/{competitionId}/teams")
    Observable<DataResponse<Team>> createTeam(@Path("competitionId") long competitionId, @Body TeamPayload payload);

    @PUT("competitions/{competitionId}/teams/{teamId}")
    Observable<DataResponse<Team>> updateTeam(@Path("competitionId") long competitionId, @Path("teamId") long teamId,
                                              @Body TeamPayload payload);

    /**
     * Mixes a path id and a query id: competition 4 and promotion 9 give
     * competitions/4/teams?promotion_id=9.
     */
    @GET("competitions/{competitionId}/teams")
    Observable<DataResponse<Team>> allTeamsList(@Path("competitionId") long competitionId,
                                                @Query("promotion_id") long promotionId);

    // Team invites

    @GET("teams/{id}/invites")
    Observable<DataResponse<TeamInvite>> getTeamInvites(@Path("id") long teamId);

    /**
     * Lists invites by user, whereas getTeamInvites lists them by team.
     */
    @GET("users/{id}/team_invites")
    Observable<DataResponse<TeamInvite>> getUserTeamInvites(@Path("id") long userId);

    @POST("teams/{id}/invites")
    Observable<DataResponse<TeamInvite>> createTeamInvite(@Path("id") long teamId, @Body TeamInvite invite);

    @PUT("team_invites/{id}")
    Observable<DataResponse<TeamInvite>> updateTeamInvite(@Path("id") long inviteId, @Body TeamInvite invite);

    /**
     * Same invite id scheme as updateTeamInvite, but POSTs to the resend sub-path.
     */
    @POST("team_invites/{id}/resend")
    Observable<DataResponse<TeamInvite>> resendTeamInvite(@Path("id") long inviteId, @Body TeamInvite invite);

    /**
     * A DELETE that still expects an enveloped invite in the response.
     */
    @DELETE("team_invites/{id}")
    Observable<DataResponse<TeamInvite>> deleteTeamInvite(@Path("id") long inviteId);

    // Friendships

    @GET("friendships")
    Observable<DataResponse<Friendship>> getFriendships(@Query("status") String status);

    @POST("friendships")
    Observable<DataResponse<Friendship>> createFriendRequest(@Body Friendship friendship);

    @PUT("friendships/{id}")
    Observable<DataResponse<Friendship>> updateFriendRequest(@Path("id") long friendshipId, @Body Friendship friendship);

    @DELETE("friendships/{id}")
    Observable<DataResponse<Friendship>> deleteFriendRequest(@Path("id") long friendshipId);

    /**
     * Takes a user id, not a friendship id as the calls above do.
     */
    @GET("users/{id}/friendship")
    Observable<DataResponse<Friendship>> getFriendshipStatus(@Path("id") long userId);

    // Posts / wall ({type} is e.g. "promotions", "recipes", "tips")

    @GET("{type}/{id}/posts")
    Observable<DataResponse<Post>> getFilteredPosts(@Path("type") String wallableType, @Path("id") long wallableId,
                                                    @Query("filter") String filter, @Query("limit") int limit,
                                                    @Query("offset") int offset);

    /**
     * Same POST as createPost; the two differ only in body type, WallPostPayload here and a full
     * Post there.
     */
    @POST("{type}/{id}/posts")
    Observable<DataResponse<Post>> createWallPost(@Path("type") String wallableType, @Path("id") long wallableId,
                                                  @Body WallPostPayload payload);

    @POST("{type}/{id}/posts")
    Observable<DataResponse<Post>> createPost(@Path("type") String wallableType, @Path("id") long wallableId,
                                              @Body Post post);

    @PUT("posts/{id}")
    Observable<DataResponse<Post>> updatePost(@Path("id") long postId, @Body Post post);

    /**
     * The unfiltered form of getFilteredPosts: no filter, limit or offset is sent. Retrofit
     * percent-encodes path values, so the type must be one segment such as "recipes".
     */
    @GET("{type}/{id}/posts")
    Observable<DataResponse<Post>> getPosts(@Path("type") String wallableType, @Path("id") long wallableId);

    /**
     * Adds the fixed "recent" segment after posts; takes no paging values.
     */
    @GET("{type}/{id}/posts/recent")
    Observable<DataResponse<Post>> getRecentPosts(@Path("type") String wallableType, @Path("id") long wallableId);

    /**
     * Deletes by post id alone; no wall type is needed.
     */
    @DELETE("posts/{id}")
    Observable<DataResponse<Post>> deletePost(@Path("id") long postId);

    // Likes ({type} is e.g. "posts", "recipes", "tips"); a 2xx on GET means "liked"

    @GET("{type}/{id}/like")
    Observable<Response<Void>> getLike(@Path("type") String likeableType, @Path("id") long likeableId);

    /**
     * Same POST as createLikeNoResponse; this one parses a UserLike envelope, the other only
     * reports the status.
     */
    @POST("{type}/{id}/like")
    Observable<DataResponse<UserLike>> createLike(@Path("type") String likeableType, @Path("id") long likeableId);

    /**
     * Same DELETE as deleteLikeNoResponse, but parses the envelope, so an error status reaches
     * onError.
     */
    @DELETE("{type}/{id}/like")
    Observable<DataResponse<UserLike>> deleteLike(@Path("type") String likeableType, @Path("id") long likeableId);

    @POST("{type}/{id}/like")
    Observable<Response<Void>> createLikeNoResponse(@Path("type") String likeableType, @Path("id") long likeableId);

    /**
     * Only the status comes back; a failed DELETE is an emitted Response with isSuccessful false.
     */
    @DELETE("{type}/{id}/like")
    Observable<Response<Void>> deleteLikeNoResponse(@Path("type") String likeableType, @Path("id") long likeableId);

    // Conversations / messages

    @GET("conversations")
    Observable<DataResponse<Conversation>> getConversations();

    @GET("conversations/{id}")
    Observable<DataResponse<Conversation>> getConversation(@Path("id") long conversationId);

    @POST("conversations")
    Observable<DataResponse<Conversation>> createConversation(@Body ConversationPayload payload);

    /**
     * Sends no body and reads none; a failure shows on the emitted Response, not as onError.
     */
    @POST("conversations/{id}/seen")
    Observable<Response<Void>> conversationSeen(@Path("id") long conversationId);

    @GET("conversations/{id}/messages")
    Observable<DataResponse<Message>> getMessages(@Path("id") long conversationId);

    /**
     * The conversation comes only from the path; the MessagePayload is the body.
     */
    @POST("conversations/{id}/messages")
    Observable<DataResponse<Message>> createMessage(@Path("id") long conversationId, @Body MessagePayload payload);

    // Entries / behaviors

    @GET("users/{id}/entries")
    Observable<DataResponse<Entry>> getUserEntries(@Path("id") long userId);

    @POST("entries")
    Observable<DataResponse<Entry>> createEntry(@Body Entry entry);

    @PUT("entries/{id}")
    Observable<DataResponse<Entry>> updateEntry(@Path("id") long entryId, @Body Entry entry);

    @GET("user_behaviors")
    Observable<DataResponse<UserBehavior>> getUserBehaviors();

    @POST("user_behaviors")
    Observable<DataResponse<UserBehavior>> createUserBehavior(@Body UserBehavior payload);

    // Destinations

    @GET("users/{id}/destinations")
    Observable<DataResponse<Destination>> getAllUserDestinations(@Path("id") long userId);

    /**
     * The answer is the body; the response returns the Destination itself, not a separate result
     * type.
     */
    @POST("destinations/{id}/quiz_answers")
    Observable<DataResponse<Destination>> answerDestinationQuiz(@Path("id") long destinationId, @Body QuizAnswer quizAnswer);

    // Recipes / ratings

    @GET("recipes")
    Observable<DataResponse<Recipe>> getAllRecipes();

    @GET("recipes/favorites")
    Observable<DataResponse<Recipe>> getFavoritesRecipes();

    /**
     * Rating is POSTed for recipes only; reading and removing a rating use the generic calls
     * below.
     */
    @POST("recipes/{id}/rating")
    Observable<DataResponse<Rating>> rateRecipe(@Path("id") long recipeId, @Body RatingPayload payload);

    /**
     * {model} is one path segment, so one method serves any model name, e.g. "recipes" and 12 give
     * recipes/12/rating.
     */
    @GET("{model}/{id}/rating")
    Observable<DataResponse<Rating>> getRateable(@Path("model") String model, @Path("id") long id);

    @DELETE("{model}/{id}/rating")
    Observable<DataResponse<Rating>> deleteRating(@Path("model") String model, @Path("id") long id);

    // Tips

    @GET("tips")
    Observable<DataResponse<Tip>> getAllTips();

    @GET("tips/favorites")
    Observable<DataResponse<Tip>> getFavoritedTips();

    // Badges

    @GET("promotions/{id}/badges")
    Observable<DataResponse<Badge>> getAllBadges(@Path("id") long promotionId);

    // Leaderboards

    @GET("promotions/{id}/leaderboard")
    Observable<DataResponse<LeaderboardUser>> getIndividualLeaderboard(@Path("id") long promotionId);

    /**
     * The promotion fills the path and the user goes in the query, e.g.
     * promotions/5/leaderboard/friends?user_id=8.
     */
    @GET("promotions/{id}/leaderboard/friends")
    Observable<DataResponse<LeaderboardUser>> getFriendsLeaderboard(@Path("id") long promotionId,
                                                                    @Query("user_id") long userId);

    /**
     * Keyed by competition, not promotion, unlike the individual leaderboards.
     */
    @GET("competitions/{id}/leaderboard")
    Observable<DataResponse<LeaderboardTeam>> getTeamsLeaderboard(@Path("id") long competitionId);

    /**
     * A null query is left off, as with the other search calls.
     */
    @GET("promotions/{id}/leaderboard/search")
    Observable<DataResponse<LeaderboardUser>> searchIndividualLeaderboard(@Path("id") long promotionId,
                                                                          @Query("query") CharSequence query);

    // End-of-program summary

    @GET("users/{id}/eop_summary")
    Observable<DataResponse<EOPSummary>> getEopSummary(@Path("id") long userId);

    // Devices (not enveloped)

    @GET("validic/apps")
    Observable<ValidicAppsResponse> getValidicApps(@Query("return_url") String returnUrl);

    /**
     * Not enveloped: the returned object is parsed from the top-level JSON.
     */
    @POST("validic/finalize")
    Observable<ValidicUser> finalizeValidicConnection();

    /**
     * A DELETE with no body either way; only the status is reported.
     */
    @DELETE("validic")
    Observable<Response<Void>> disconnectValidic();

    @POST("fitbit/begin")
    Observable<FitbitUrlResponse> fitbitBegin(@Body JsonObject body);

    @DELETE("fitbit")
    Observable<Response<Void>> disconnectFitbit();

    /**
     * Returns a single Entry at the top level, not inside a DataResponse.
     */
    @POST("fitbit/sync")
    Observable<Entry> syncFitbitData(@Body JsonObject body);

    @POST("validic/sync")
    Observable<Entry> syncValidicData(@Body JsonObject body);

    // Evaluations, feedback, contact

    @GET("evaluation_definitions/{id}")
    Observable<DataResponse<EvaluationDefinition>> getEvaluationDefinition(@Path("id") long evaluationId);

    /**
     * The evaluation is a caller-built JsonObject, and only the status comes back.
     */
    @POST("evaluations")
    Observable<Response<Void>> submitEvaluation(@Body JsonObject evaluation);

    @POST("feedback")
    Observable<Response<Void>> sendFeedback(@Body Feedback body);

    @POST("contact_requests")
    Observable<Response<Void>> sendContactRequest(@Body ContactRequest payload);

    // Notifications

    @GET("notifications")
    Observable<DataResponse<Notification>> getNotifications();

    /**
     * The ids travel inside a JsonObject body; only the status is returned.
     */
    @POST("notifications/seen")
    Observable<Response<Void>> markNotificationsSeen(@Body JsonObject ids);

    // Uploads ({"files": [{"url": ...}]}, not enveloped)

    @Multipart
    @POST("files")
    Observable<ImageUploadResponse> uploadFile(@Part MultipartBody.Part file);

    // Used by ResourceService and RequestsService

    @POST("resource_emails")
    Observable<Response<Void>> sendResourceEmail(@Body ResourceEmail email);

    /**
     * Nothing is parsed from the reply; callers can ignore it or check the status.
     */
    @POST("requests")
    Observable<Response<Void>> trackRequest(@Body TrackedRequest request);
}
