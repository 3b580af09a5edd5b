package com.dalriro.tasker.network;

import android.util.Log;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.constant.Constant;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class MyRetrofitCallback<T> implements Callback<T> {

	@Override
	public void onResponse (Call<T> call, Response<T> response) {
		Log.d(MyRetrofitCallback.class.getSimpleName(), "onResponse: " + response.code());
		// A null body is treated as failure. The error body is expected to be JSON with a
		// "message" string, and that text becomes the failure message. A reply with neither body
		// fails with the HTTP status text.
		if ( response.body() == null ) {
			if ( response.errorBody() == null ) {
				onMyFailure(call, new Throwable(response.message()));
				return;
			}
			try {
				JSONObject jObjError = new JSONObject(response.errorBody().string());
				onMyFailure(call, new Throwable(jObjError.getString("message")));
			} catch (JSONException e) {
				onMyFailure(call, e);
			} catch (IOException e) {
				onMyFailure(call,e);
			}
			return;
		}
		onMySuccess("Response", call, response);
	}

	@Override
	public void onFailure (Call<T> call, Throwable t) {
		// Connection failures are reported as the fixed text "DISCONNECT_NETWORK". Timeouts get a
		// fixed display message, and any other error is passed on unchanged.
		AppDalriRo.checkNetwork();
		if (t instanceof ConnectException) {
			onMyFailure(call, new Throwable(Constant.DISCONNECT_NETWORK));
		} else if (t instanceof SocketTimeoutException) {
			onMyFailure(call, new Throwable("Đường truyền kém,Vui lòng thử lại"));
		} else {
			onMyFailure(call, t);
		}

	}

	/**
	 * The tag is always "Response". Only replies with a non-null body arrive here.
	 */
	public abstract void onMySuccess (String tag, Call<T> call, Response<T> response);

	public abstract void onMyFailure (Call<T> call, Throwable throwable);
}
