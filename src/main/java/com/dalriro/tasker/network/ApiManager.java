/*
 * Declares the server's HTTP endpoints as a Retrofit interface. Each method pairs a path, relative
 * to SERVER, with a Call typed to the model that the Retrofit converter decodes the reply into.
 * Inputs travel three ways: as a JSON @Body object, as @FormUrlEncoded fields, or as @Query
 * parameters appended to the URL. No request is sent until the returned Call is executed or
 * enqueued. MyRetrofitCallback is one Callback that can receive the result; it turns a null body
 * or a network error into a single failure path.
 */
package com.dalriro.tasker.network;

import com.dalriro.tasker.model.Message;
import com.dalriro.tasker.model.ResponseModel;
import com.dalriro.tasker.model.account.DataModel;
import com.dalriro.tasker.model.account.FormModel;
import com.dalriro.tasker.model.account.ResponseUserModel;
import com.dalriro.tasker.model.calendar.Calendar;
import com.dalriro.tasker.model.calendar.Comment;
import com.dalriro.tasker.model.calendar.Schedule;
import com.dalriro.tasker.model.calendar.SearchModel;
import com.dalriro.tasker.model.home.HomeModel;
import com.dalriro.tasker.model.home.step1.Step1Model;
import com.dalriro.tasker.model.menu.ReportModel;
import com.dalriro.tasker.model.menu.addressbank.BankPull;
import com.dalriro.tasker.model.menu.addressbank.BankPush;
import com.dalriro.tasker.model.menu.addressbank.SalaryPaymentModel;
import com.dalriro.tasker.model.menu.app.IntroduceModel;
import com.dalriro.tasker.model.menu.notification.NotificationModel;
import com.dalriro.tasker.model.menu.statistical.StatisticalModel;
import com.dalriro.tasker.model.registerService.RegisterServiceStep1Model;
import com.dalriro.tasker.model.registerService.RegisterServiceStep2Model;
import com.dalriro.tasker.model.registerService.RequestRegisterServiceModel;
import com.dalriro.tasker.model.registerService.ResponseRegisterServiceModel;
import com.dalriro.tasker.model.registerService.ServiceRegisterModel;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiManager {
	/**
	 * Base URL for every path below. The trailing slash is required: with it, tasker/login
	 * resolves to .../api/tasker/login, but without it Retrofit would drop the api segment when
	 * joining.
	 */
	String SERVER         = "https://service-host.example/api/";
	/**
	 * Root of the same host, without the api/ segment.
	 */
	String SERVERWEB      = "https://service-host.example/";



	//AUTH
	@POST("tasker/register")
	Call<ResponseUserModel> registerDalriRo(@Body FormModel formModel);

	@POST("tasker/login")
	Call<ResponseUserModel> loginDalriRo(@Body FormModel formModel);

	@GET("auth/logout")
	Call<Object> getLogout();

	@FormUrlEncoded
	@POST("tasker/authentication-google")
	Call<ResponseModel<DataModel>> authenticationGoogle(@FieldMap Map<String, String> map);

	@FormUrlEncoded
	@POST("tasker/authentication-facebook")
	Call<ResponseModel<DataModel>> authenticationFacebook(@Field("access_token") String access_token);

	/**
	 * Uses the same FormModel JSON body as registration and login, so only the fields the server
	 * reads for a reset need to be filled.
	 */
	@POST("auth/reset-password")
	Call<ResponseUserModel> resetPassword(@Body FormModel formModel);

	/**
	 * The body is an untyped map serialized as JSON, so key names come entirely from the caller
	 * and nothing here checks them.
	 */
	@POST("user/change-password")
	Call<ResponseUserModel> changePassword(@Body Map<String, Object> map);

	/**
	 * The data=tasker query is written into the path string, so every call sends it alongside the
	 * FormModel body.
	 */
	@POST("user/addition-user-data?data=tasker")
	Call<ResponseModel<DataModel>> additionUserData(@Body FormModel formModel);

	//REGISTER SERVICE
	@POST("tasker/become_tasker")
	Call<ResponseRegisterServiceModel<ServiceRegisterModel>> becomeTasker(@Body RequestRegisterServiceModel registerServiceModel);

	/**
	 * Takes no parameters. The reply uses the same generic envelope as becomeTasker and
	 * registerService, here carrying RegisterServiceStep1Model.
	 */
	@GET("tasker/tasker-title")
	Call<ResponseRegisterServiceModel<RegisterServiceStep1Model>> getTaskerTitle();

	/**
	 * Takes the same RequestRegisterServiceModel body as becomeTasker, but decodes into
	 * RegisterServiceStep2Model, which is the type getCategories also returns.
	 */
	@POST("tasker/reg_services")
	Call<ResponseRegisterServiceModel<RegisterServiceStep2Model>> registerService(@Body RequestRegisterServiceModel registerServiceModel);

	@GET("tasker/reg_categories")
	Call<ResponseRegisterServiceModel<RegisterServiceStep2Model>> getCategories();


	//Get List Notification
	@GET("service/notifications")
	Call<ResponseModel<NotificationModel>> getListNotification(@Query("page") int page, @Query("limit") int limit);

	/**
	 * Fetches one notification by id. It is decoded into the same NotificationModel envelope as
	 * the paged list above, so callers read the same fields.
	 */
	@GET("service/notification-detail")
	Call<ResponseModel<NotificationModel>> getDetailNotification(@Query("id") int id);

	//Intro App

	@GET("tasker/tutorials")
	Call<ResponseModel<IntroduceModel>> getIntroduceApp(@Query("page") int page, @Query("limit") int limit);

	//Search Schedules

	@GET("tasker/search-schedules")
	Call<SearchModel> searchSchedules(@Query("search") String search, @Query("page") int page,
			@Query("limit") int limit);

	//ACCOUNT
	@GET("tasker/tasker")
	Call<ResponseUserModel> getDetailTasker();

	/**
	 * The whole MultipartBody is the request body. The caller builds every part, and the body's
	 * content type carries the multipart boundary.
	 */
	@POST("tasker/update-tasker")
	Call<ResponseUserModel> setDetailUser(@Body MultipartBody file);

	//SCHEDULE
	@GET("tasker/my_schedule")
	Call<Calendar> getCalendar(@Query("type") int type, @Query("page") int page, @Query("limit") int limit);

	@POST("tasker/rate_user")
	Call<Message> rateUser(@Body Comment comment);

	/**
	 * This POST carries all its inputs as query parameters and has no body. job_id is a boxed
	 * Integer, and Retrofit omits a null query value, so job_id can be left out while category_id,
	 * page and limit are always sent.
	 */
	@POST("tasker/list_schedules")
	Call<Step1Model> list_schedules(@Query("category_id") int category_id, @Query("job_id") Integer job_id,
			@Query("page") int page, @Query("limit") int limit);

	/**
	 * startJob, finishJob and take_job each send only an id query parameter to a different path
	 * and decode the same Message reply.
	 */
	@POST("tasker/start_job")
	Call<Message> startJob(@Query("id") int id);

	@POST("tasker/finish_job")
	Call<Message> finishJob(@Query("id") int id);

	@POST("tasker/take_job")
	Call<Message> take_job (@Query("id") int id);

	//HOME
	@GET("tasker/tasker_home")
	Call<HomeModel> getTasker_home();

	//Revenue Statistics
	@GET("tasker/revenue-statistics")
	Call<ResponseModel<ReportModel>> revenue_statistics();

	//Schedule Statistics
	@GET("tasker/schedule-statistics")
	Call<StatisticalModel> schedule_statistics();

	//Bank
	@POST("tasker/add-bank-account")
	Call<ResponseModel<BankPull>> add_bank_account(@Body BankPush bankPush);

	//Salary Payment
	@GET("tasker/salary-data")
	Call<ResponseModel<SalaryPaymentModel>> salary_data();

	//Detail Schedule
	@GET("service/schedule-detail")
	Call<ResponseModel<Schedule>> getDetailSchedule(@Query("id") int id);
}
