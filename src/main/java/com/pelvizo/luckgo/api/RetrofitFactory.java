/*
 * Hands out one shared Retrofit instance, built lazily on the first getRetrofit call. Its OkHttp
 * client keeps cookies in SharedPreferences and adds the token, app version, device type and
 * Android ID headers to each request through commonParamInterceptor. Retrofit resolves paths
 * against ApiConfig.HOST, converts bodies with MyGsonConverterFactory and returns RxJava 2 types.
 * ApiFactory builds every service interface from this instance.
 */
package com.pelvizo.luckgo.api;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;
import com.pelvizo.luckgo.BuildConfig;
import com.pelvizo.luckgo.base.LGApplication;
import com.pelvizo.luckgo.db.DbManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.platform.Platform;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络接口调用工厂。
 *
 */
public class RetrofitFactory {

    /**
     * This is volatile so that the double-checked locking in getRetrofit publishes the fully built
     * instance to other threads; without it, a thread could see a non-null reference to an object
     * that is only partly set up.
     */
    private volatile static Retrofit retrofit;
    //缓存策略1
    private static final CacheControl FORCE_CACHE1 = new CacheControl.Builder()
            .onlyIfCached()
            .maxStale(60 * 60 * 24 * 7, TimeUnit.SECONDS)
            .build();

    private static final Interceptor cacheControlInterceptor = chain -> {
        Request request = chain.request();

        if (!NetworkUtils.isConnected()) {
            request = request.newBuilder()
                    .cacheControl(FORCE_CACHE1)
                    .build();
        }

        Response response = chain.proceed(request);
        if (NetworkUtils.isConnected()) {
            String cacheControl = request.cacheControl().toString();
            return response.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        } else {
            return response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7)
                    .removeHeader("Pragma")
                    .build();
        }
    };

    /**
     * This runs on each call, so the token is read from DbManager at request time and a login or
     * logout takes effect on the next request. A null token is sent as an empty string.
     */
    private static final Interceptor commonParamInterceptor = chain -> {
        Request request = chain.request().newBuilder()
                .addHeader(ApiConfig.REQ_TOKEN,
                        DbManager.getUserInfo().getUser_token() == null ? "" :
                                DbManager.getUserInfo().getUser_token())
                .addHeader(ApiConfig.REQ_APP_VERSION, AppUtils.getAppVersionName())
                .addHeader(ApiConfig.REQ_DEVICE_TYPE, ApiConfig.DEVICE_TYPE_ANDROID)
                .addHeader(ApiConfig.REQ_DEVICE_ID, DeviceUtils.getAndroidID())
                .build();
        return chain.proceed(request);
    };

    /**
     * Adds a LoggingInterceptor to the given builder and returns that same builder for chaining.
     * With loggable(false) it prints nothing, but it still adds a version header and a query=0
     * parameter.
     */
    public static OkHttpClient.Builder initInterceptor(OkHttpClient.Builder httpClientBuilder) {
        httpClientBuilder.addInterceptor(new LoggingInterceptor.Builder()
                .loggable(false)
                .setLevel(Level.BASIC)
                .log(Platform.INFO)
                .request("Request")
                .response("Response")
                .addHeader("version", BuildConfig.VERSION_NAME)
                .addQueryParam("query", "0")
                .build());
        return httpClientBuilder;
    }

    /**
     * 获取默认网络连接类实例
     *
     * @return
     */
    @NonNull
    public static Retrofit getRetrofit() {
        // The unlocked check skips synchronisation once the instance exists, and the second check
        // inside the lock stops two threads that both saw null from building two clients. The
        // first call needs LGApplication.getContext() to be ready.
        if (retrofit == null) {
            synchronized (RetrofitFactory.class) {
                if (retrofit == null) {
                    //设置缓存目录
                    File cacheDir = new File(LGApplication.getContext().getCacheDir(), "HttpCache");
                    //缓存大小为50M
                    int cacheSize = 50 * 1024 * 1024;
                    Cache cache = new Cache(cacheDir, cacheSize);
                    //cookie缓存
                    PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(),
                            new SharedPrefsCookiePersistor(LGApplication.getContext()));
                    try {
                        InputStream inputStream = LGApplication.getContext().getAssets().open("shanshantao.bks");
                        HttpsUtils.getSslSocketFactory(null, inputStream, "KEYSTORE_PASSWORD");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                            .cookieJar(cookieJar)
                            .addInterceptor(commonParamInterceptor)
                            .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                            .readTimeout(15, TimeUnit.SECONDS)//设置读取超时时间
                            .writeTimeout(15, TimeUnit.SECONDS)//设置写入超时时间
                            .retryOnConnectionFailure(true);
                    OkHttpClient httpClient = httpClientBuilder.build();
                    // Retrofit requires the base URL to end in "/", so a luckgo.host override must
                    // keep the trailing slash, as the default does.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(ApiConfig.HOST)
                            .client(httpClient)
                            .addConverterFactory(MyGsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }

}
