/*
 * Declares the app's whole server API as a Retrofit interface, which ApiClient2 turns into one
 * implementation using Gson for bodies and RxJava Observables for results. Each method maps to a
 * path resolved against the client's base URL; the parameterless GET calls send no body, the rest
 * send their arguments as a form-encoded POST body. The Observables are cold: nothing is sent
 * until a subscription, and every subscription sends a new request. Since the adapter comes from
 * RxJavaCallAdapterFactory.create(), the request runs on the subscribing thread, so subscribing on
 * the main thread would do network I/O there.
 */
package tv.qualatia.habit.api;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.responses.AppointmentDetailResponse;
import tv.qualatia.habit.api.models.responses.AppointmentResponse;
import tv.qualatia.habit.api.models.responses.ArticleDetailResponse;
import tv.qualatia.habit.api.models.responses.ArticleResponse;
import tv.qualatia.habit.api.models.responses.ChangResponse;
import tv.qualatia.habit.api.models.responses.ChangeAttentionResponse;
import tv.qualatia.habit.api.models.responses.CreateHabitResponse;
import tv.qualatia.habit.api.models.responses.EduQuestionDetailResponse;
import tv.qualatia.habit.api.models.responses.FirstRunResponse;
import tv.qualatia.habit.api.models.responses.FollowerResponse;
import tv.qualatia.habit.api.models.responses.GroupMemberResponse;
import tv.qualatia.habit.api.models.responses.GrowResponse;
import tv.qualatia.habit.api.models.responses.GrowthInfoResponse;
import tv.qualatia.habit.api.models.responses.GrowthRecordDetailResponse;
import tv.qualatia.habit.api.models.responses.HabitRankListResponse;
import tv.qualatia.habit.api.models.responses.HabitRecordListResponse;
import tv.qualatia.habit.api.models.responses.HabitTypeResponse;
import tv.qualatia.habit.api.models.responses.HabitsResponse;
import tv.qualatia.habit.api.models.responses.LatestVersionResponse;
import tv.qualatia.habit.api.models.responses.LevelResponse;
import tv.qualatia.habit.api.models.responses.MemberEduQuestionResponse;
import tv.qualatia.habit.api.models.responses.MemberResponse;
import tv.qualatia.habit.api.models.responses.MessageResponse;
import tv.qualatia.habit.api.models.responses.MicroVideoResponse;
import tv.qualatia.habit.api.models.responses.MineDataResponse;
import tv.qualatia.habit.api.models.responses.MineInfoResponse;
import tv.qualatia.habit.api.models.responses.MyActivityListResponse;
import tv.qualatia.habit.api.models.responses.PointResponse;
import tv.qualatia.habit.api.models.responses.PraiseResponse;
import tv.qualatia.habit.api.models.responses.PrepayResponse;
import tv.qualatia.habit.api.models.responses.QueryActivityDataListResponse;
import tv.qualatia.habit.api.models.responses.QueryActivityDetailResponse;
import tv.qualatia.habit.api.models.responses.QueryRecordDetailResponse;
import tv.qualatia.habit.api.models.responses.RecordResponse;
import tv.qualatia.habit.api.models.responses.RegisterResponse;
import tv.qualatia.habit.api.models.responses.ScreenAdResponse;
import tv.qualatia.habit.api.models.responses.SinRecordResponse;
import tv.qualatia.habit.api.models.responses.SinResponse;
import tv.qualatia.habit.api.models.responses.TagListResponse;
import tv.qualatia.habit.api.models.responses.UserHabitSetInfoResponse;
import tv.qualatia.habit.api.models.responses.UserLoginResponse;
import tv.qualatia.habit.api.models.responses.VerifiedInviteCodeResponse;

/**
 * Each response type is parsed by Gson from the body; a non-2xx status arrives through onError as
 * an HttpException instead of as a value.
 */
public interface ApiService {

    // start

    @FormUrlEncoded
    @POST("getLatestVersion")
    Observable<LatestVersionResponse> getLatestVersion(@Field("versionCode") int versionCode);

    /**
     * All four values are Strings that Retrofit URL-encodes; a null argument is left out of the
     * body rather than sent as empty.
     */
    @FormUrlEncoded
    @POST("getChang")
    Observable<ChangResponse> getChang(@Field("appVersion") String appVersion, @Field("model") String model,
                                       @Field("osVersion") String osVersion, @Field("screen") String screen);

    /**
     * Uses the same screen field name as getChang.
     */
    @FormUrlEncoded
    @POST("getScreenAd")
    Observable<ScreenAdResponse> getScreenAd(@Field("screen") String screen);

    /**
     * A GET with no parameters, so the only request-specific data is the token header added by the
     * client's interceptor.
     */
    @GET("getFirstRun")
    Observable<FirstRunResponse> getFirstRun();

    // account

    @FormUrlEncoded
    @POST("login")
    Observable<UserLoginResponse> login(@Field("phone") String phone, @Field("password") String password);

    /**
     * The long and int values are always sent because primitives cannot be null, while null
     * Strings are dropped. nickname is marked encoded, so Retrofit sends it as is: the caller must
     * URL-encode it first, or characters such as & or = would split the form body.
     */
    @FormUrlEncoded
    @POST("thirdPartyLogin")
    Observable<UserLoginResponse> thirdPartyLogin(@Field("accessToken") String accessToken, @Field("avatar") String avatar,
                                                  @Field("expiresTime") long expiresTime, @Field("loginType") int loginType,
                                                  @Field("gender") int gender,
                                                  @Field(value = "nickname", encoded = true) String nickname,
                                                  @Field("requestor") String requestor, @Field("thirdId") String thirdId,
                                                  @Field("union") String union);

    /**
     * Returns the shared base response type instead of a dedicated class.
     */
    @FormUrlEncoded
    @POST("sendVerifyCode")
    Observable<BaseResponse> sendVerifyCode(@Field("phone") String phone);

    /**
     * register, verifyCode and setPassword all send the account under the same phone field name.
     */
    @FormUrlEncoded
    @POST("register")
    Observable<RegisterResponse> register(@Field("phone") String phone, @Field("code") String code,
                                          @Field("password") String password);

    @FormUrlEncoded
    @POST("verifyCode")
    Observable<BaseResponse> verifyCode(@Field("phone") String phone, @Field("code") String code);

    /**
     * Returns UserLoginResponse, the same type as login and thirdPartyLogin, not RegisterResponse.
     */
    @FormUrlEncoded
    @POST("setPassword")
    Observable<UserLoginResponse> setPassword(@Field("phone") String phone, @Field("password") String password);

    /**
     * The account goes under the field name account rather than phone.
     */
    @FormUrlEncoded
    @POST("verifyInviteCode")
    Observable<VerifiedInviteCodeResponse> verifyInviteCode(@Field("account") String account,
                                                            @Field("inviteCode") String inviteCode);

    /**
     * name, desc, school, teacherClass and teacherSchool are sent unencoded and must be
     * URL-encoded by the caller; the int and long fields are always sent, so none of them can be
     * left out.
     */
    @FormUrlEncoded
    @POST("save")
    Observable<BaseResponse> save(@Field("birthday") long birthday, @Field("gender") int gender,
                                  @Field(value = "name", encoded = true) String name,
                                  @Field(value = "desc", encoded = true) String desc,
                                  @Field(value = "school", encoded = true) String school,
                                  @Field("headteacher") int headteacher, @Field("students") int students,
                                  @Field(value = "teacherClass", encoded = true) String teacherClass,
                                  @Field("userId") int userId,
                                  @Field(value = "teacherSchool", encoded = true) String teacherSchool,
                                  @Field("userType") int userType);

    @GET("getInviteCode")
    Observable<BaseResponse> getInviteCode();

    @GET("logout")
    Observable<BaseResponse> logout();

    // habits

    @FormUrlEncoded
    @POST("getHabits")
    Observable<HabitsResponse> getHabits(@Field("userId") int userId, @Field("sort") int sort,
                                         @Field("subType") int subType, @Field("key") String key, @Field("page") int page);

    /**
     * Parameterless GET whose result HabitTypePagerAdapter2.setHabitTypes turns into one page per
     * type.
     */
    @GET("getAllHabitTypes")
    Observable<HabitTypeResponse> getAllHabitTypes();

    /**
     * Paged by an int page field like most list calls here; the numbering is left to the caller.
     */
    @FormUrlEncoded
    @POST("getHabitsByType")
    Observable<HabitsResponse> getHabitsByType(@Field("typeId") int typeId, @Field("page") int page);

    /**
     * Returns the same HabitsResponse as getHabits, getHabitsByType and searchHabit, so all four
     * habit lists parse alike.
     */
    @FormUrlEncoded
    @POST("listHabits")
    Observable<HabitsResponse> listHabits(@Field("type") int type, @Field("page") int page);

    /**
     * keyword is URL-encoded by Retrofit, unlike the fields marked encoded, so raw search text can
     * be passed.
     */
    @FormUrlEncoded
    @POST("searchHabit")
    Observable<HabitsResponse> searchHabit(@Field("keyword") String keyword, @Field("page") int page);

    /**
     * days is a String in whatever format the caller builds; time and endTime are longs sent as
     * decimal text.
     */
    @FormUrlEncoded
    @POST("createHabit")
    Observable<CreateHabitResponse> createHabit(@Field("interactType") int interactType, @Field("days") String days,
                                         @Field("habitId") int habitId, @Field("isNew") int isNew,
                                         @Field("name") String name, @Field("time") long time,
                                         @Field("endTime") long endTime);

    /**
     * Shares most fields with createHabit but sends add2SomeOne where createHabit sends
     * interactType, and returns only the base response.
     */
    @FormUrlEncoded
    @POST("post2CreateHabit")
    Observable<BaseResponse> post2CreateHabit(@Field("add2SomeOne") int add2SomeOne, @Field("days") String days,
                                              @Field("habitId") int habitId, @Field("isNew") int isNew,
                                              @Field("name") String name, @Field("time") long time,
                                              @Field("endTime") long endTime);

    @FormUrlEncoded
    @POST("queryUserHabitSetInfo")
    Observable<UserHabitSetInfoResponse> queryUserHabitSetInfo(@Field("habitId") int habitId, @Field("userId") int userId);

    /**
     * getCheckInState and checkIn take the same habitId and someOne pair.
     */
    @FormUrlEncoded
    @POST("getCheckInState")
    Observable<SinRecordResponse> getCheckInState(@Field("habitId") int habitId, @Field("someOne") int someOne);

    /**
     * Each subscription posts a new check-in, so resubscribing or retrying this Observable repeats
     * it.
     */
    @FormUrlEncoded
    @POST("checkIn")
    Observable<SinResponse> checkIn(@Field("habitId") int habitId, @Field("someOne") int someOne);

    @FormUrlEncoded
    @POST("getHabitRecords")
    Observable<HabitRecordListResponse> getHabitRecords(@Field("habitId") int habitId, @Field("type") int type,
                                                        @Field("page") int page);

    @FormUrlEncoded
    @POST("getHabitRank")
    Observable<HabitRankListResponse> getHabitRank(@Field("habitId") int habitId, @Field("page") int page);

    /**
     * getGrowthInfo and getGrowthRecordDetail send only habitId, so no user id travels in the
     * body; the token header is the only other data.
     */
    @FormUrlEncoded
    @POST("getGrowthInfo")
    Observable<GrowthInfoResponse> getGrowthInfo(@Field("habitId") int habitId);

    @FormUrlEncoded
    @POST("getGrowthRecordDetail")
    Observable<GrowthRecordDetailResponse> getGrowthRecordDetail(@Field("habitId") int habitId);

    @FormUrlEncoded
    @POST("operateRecord")
    Observable<BaseResponse> operateRecord(@Field("userId") int userId);

    // records

    @FormUrlEncoded
    @POST("postRecord")
    Observable<BaseResponse> postRecord(@Field("content") String content, @Field("startTime") long startTime,
                                        @Field("endTime") long endTime, @Field("type") int type,
                                        @Field("dataId") int dataId);

    /**
     * Keyed by recordId, the same field praiseRecord, addComment and deleteRecord use.
     */
    @FormUrlEncoded
    @POST("queryRecordDetail")
    Observable<QueryRecordDetailResponse> queryRecordDetail(@Field("recordId") int recordId);

    @FormUrlEncoded
    @POST("praiseRecord")
    Observable<PraiseResponse> praiseRecord(@Field("goodStatus") int goodStatus, @Field("recordId") int recordId);

    /**
     * content is URL-encoded by Retrofit here, whereas postFeedback's content is sent unencoded.
     */
    @FormUrlEncoded
    @POST("addComment")
    Observable<BaseResponse> addComment(@Field("recordId") int recordId, @Field("content") String content);

    /**
     * Each subscription sends the delete again.
     */
    @FormUrlEncoded
    @POST("deleteRecord")
    Observable<BaseResponse> deleteRecord(@Field("recordId") int recordId);

    @FormUrlEncoded
    @POST("getColumnRecords")
    Observable<RecordResponse> getColumnRecords(@Field("type") int type, @Field("page") int page);

    @FormUrlEncoded
    @POST("getTagList")
    Observable<TagListResponse> getTagList(@Field("page") int page);

    // points and level

    @FormUrlEncoded
    @POST("getLevel")
    Observable<LevelResponse> getLevel(@Field("userId") int userId);

    /**
     * getPoints and getGrowList send only a page number.
     */
    @FormUrlEncoded
    @POST("getPoints")
    Observable<PointResponse> getPoints(@Field("page") int page);

    @FormUrlEncoded
    @POST("getGrowList")
    Observable<GrowResponse> getGrowList(@Field("page") int page);

    // activities

    @FormUrlEncoded
    @POST("queryActivityDataList")
    Observable<QueryActivityDataListResponse> queryActivityDataList(@Field("page") int page);

    /**
     * Pairs an activityId with a page, so the detail is fetched in pages.
     */
    @FormUrlEncoded
    @POST("queryActivityDetail")
    Observable<QueryActivityDetailResponse> queryActivityDetail(@Field("activityId") int activityId, @Field("page") int page);

    /**
     * name and mobile are sent unencoded and must be URL-encoded by the caller; count and
     * paymentType are always sent.
     */
    @FormUrlEncoded
    @POST("signUpActivity")
    Observable<BaseResponse> signUpActivity(@Field("activityId") int activityId,
                                            @Field(value = "name", encoded = true) String name,
                                            @Field(value = "mobile", encoded = true) String mobile,
                                            @Field("count") int count, @Field("paymentType") int paymentType);

    /**
     * orderId is a String here and in prePay, unlike the int ids used elsewhere.
     */
    @FormUrlEncoded
    @POST("deleteSignUp")
    Observable<BaseResponse> deleteSignUp(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("prePay")
    Observable<PrepayResponse> prePay(@Field("orderId") String orderId, @Field("payType") int payType);

    @FormUrlEncoded
    @POST("getMyActivityList")
    Observable<MyActivityListResponse> getMyActivityList(@Field("userId") int userId, @Field("type") int type,
                                                         @Field("page") int page);

    // column and experts

    @FormUrlEncoded
    @POST("getArticles")
    Observable<ArticleResponse> getArticles(@Field("page") int page);

    @FormUrlEncoded
    @POST("getArticleDetail")
    Observable<ArticleDetailResponse> getArticleDetail(@Field("articleId") int articleId);

    /**
     * getEduQuestions and getMemberEduQuestions return the same MemberEduQuestionResponse; the
     * first filters by type, the second by memberId.
     */
    @FormUrlEncoded
    @POST("getEduQuestions")
    Observable<MemberEduQuestionResponse> getEduQuestions(@Field("type") int type, @Field("page") int page);

    @FormUrlEncoded
    @POST("getMemberEduQuestions")
    Observable<MemberEduQuestionResponse> getMemberEduQuestions(@Field("memberId") int memberId, @Field("page") int page);

    @FormUrlEncoded
    @POST("getQuestionDetail")
    Observable<EduQuestionDetailResponse> getQuestionDetail(@Field("questionId") int questionId);

    /**
     * imageUrls is one String, so several URLs have to be joined by the caller; desc and title are
     * URL-encoded by Retrofit.
     */
    @FormUrlEncoded
    @POST("postQuestion")
    Observable<BaseResponse> postQuestion(@Field("desc") String desc, @Field("imageUrls") String imageUrls,
                                          @Field("title") String title);

    @FormUrlEncoded
    @POST("getMicroVideos")
    Observable<MicroVideoResponse> getMicroVideos(@Field("page") int page);

    /**
     * Returns AppointmentResponse, the type AppointmentAdapter binds per row.
     */
    @FormUrlEncoded
    @POST("getAppointments")
    Observable<AppointmentResponse> getAppointments(@Field("memberId") int memberId, @Field("page") int page);

    @FormUrlEncoded
    @POST("getAppointmentDetail")
    Observable<AppointmentDetailResponse> getAppointmentDetail(@Field("userId") int userId);

    /**
     * The Java parameter is named teacherUserId but goes over the wire as userId.
     */
    @FormUrlEncoded
    @POST("bookAppointment")
    Observable<BaseResponse> bookAppointment(@Field("userId") int teacherUserId);

    // mine and social

    @FormUrlEncoded
    @POST("getMineInfo")
    Observable<MineInfoResponse> getMineInfo(@Field("userId") int userId);

    /**
     * getMineInfo and getUserInfo take the same userId and return the same MineInfoResponse; only
     * the path differs.
     */
    @FormUrlEncoded
    @POST("getUserInfo")
    Observable<MineInfoResponse> getUserInfo(@Field("userId") int userId);

    @FormUrlEncoded
    @POST("getMineData")
    Observable<MineDataResponse> getMineData(@Field("memberId") int memberId, @Field("memberType") int memberType);

    /**
     * The whole body comes from the map with encoded = true: keys and values go out without
     * URL-encoding, so the caller encodes them, and a null key or value makes Retrofit throw
     * before any request.
     */
    @FormUrlEncoded
    @POST("updateStudentProfile")
    Observable<BaseResponse> updateStudentProfile(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * Same map handling as updateStudentProfile, under a different path.
     */
    @FormUrlEncoded
    @POST("updateTeacherProfile")
    Observable<BaseResponse> updateTeacherProfile(@FieldMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST("changeAttention")
    Observable<ChangeAttentionResponse> changeAttention(@Field("userId") int userId, @Field("state") int state,
                                                        @Field("type") int type);

    /**
     * key is sent unencoded and must be URL-encoded first; paging uses pageSize rather than page.
     */
    @FormUrlEncoded
    @POST("getFollowers")
    Observable<FollowerResponse> getFollowers(@Field("userId") int userId, @Field(value = "key", encoded = true) String key,
                                              @Field("type") int type, @Field("pageSize") int pageSize);

    /**
     * Sends keyWord with a capital W, unlike searchHabit's keyword; Retrofit sends the name
     * exactly as written.
     */
    @FormUrlEncoded
    @POST("searchMembers")
    Observable<MemberResponse> searchMembers(@Field("keyWord") String keyWord);

    /**
     * Same path as the POST overload below; this GET form sends no user ids.
     */
    @GET("getGroupMembers")
    Observable<GroupMemberResponse> getGroupMembers();

    /**
     * userIds is a single String, so a list of ids has to be joined by the caller.
     */
    @FormUrlEncoded
    @POST("getGroupMembers")
    Observable<GroupMemberResponse> getGroupMembers(@Field("userIds") String userIds);

    /**
     * content is sent unencoded, so the feedback text must be URL-encoded first.
     */
    @FormUrlEncoded
    @POST("postFeedback")
    Observable<BaseResponse> postFeedback(@Field(value = "content", encoded = true) String content);

    // messages

    @FormUrlEncoded
    @POST("queryMessageList")
    Observable<MessageResponse> queryMessageList(@Field("type") int type);
}
