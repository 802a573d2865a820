/*
 * Sends each app request through one shared path and reads the answer into a typed object. Each
 * request method puts the API name and its fields into a TreeMap, derives both the request URL and
 * the post body from that map, and sends them with the AES token through the Retrofit-style
 * service. The call is subscribed with io_main scheduling and the subscription is registered with
 * addDisposable. On success the BaseResponseVo is written back to JSON and re-read as the wanted
 * type, then handed to an OnCallback or posted on an event bus. The service and the post-data
 * builder are created in the constructor and used by every request.
 */
package com.sy277.app.core.data;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sy277.app.BaseApp;
import com.sy277.app.config.InviteConfig;
import com.sy277.app.config.URL;
import com.sy277.app.core.data.model.BaseResponseVo;
import com.sy277.app.core.data.model.BaseVo;
import com.sy277.app.core.data.model.community.UserIntegralVo;
import com.sy277.app.core.data.model.share.InviteDataVo;
import com.sy277.app.core.data.model.user.UserInfoVo;
import com.sy277.app.core.data.model.user.VerificationCodeVo;
import com.sy277.app.core.inner.OnCallback;
import com.sy277.app.core.inner.OnResponseListener;
import com.sy277.app.core.ui.eventbus.EventCenter;
import com.sy277.app.network.IApiService;
import com.sy277.app.network.OkGoApiBuilder;
import com.sy277.app.network.ZhGsonHelper;
import com.sy277.app.network.rx.RxSubscriber;
import com.sy277.app2.model.CommonHelper;
import com.sy277.base.AbsRepository;
import com.sy277.event.LiveBus;
import com.sy277.gsonextra.GsonFactory;
import com.sy277.http.HttpHelper;
import com.sy277.http.rx.RxSchedulers;
import com.sy277.v31.vip.VipPageDataR;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class BaseRepository extends AbsRepository {

    /**
     * Shared by each request method; it is only replaced when refreshApiService sees a different
     * base URL.
     */
    private static final String TAG = "BaseRepository";
    public IApiService iApiService;
    /**
     * Holds the base URL that the current service was built for, so refreshApiService can tell
     * when a rebuild is needed.
     */
    private String url = "";
    /**
     * Used to build the post body in createPostData, so it must be set before any request method
     * runs.
     */
    public OkGoApiBuilder okGoApiBuilder;


    public BaseRepository() {
        // This runs first, so the service exists before any request; the builder is created after
        // it.
        refreshApiService();
        if (okGoApiBuilder == null) {
            okGoApiBuilder = new OkGoApiBuilder();
        }
    }


    @Override
    public void refreshApiService() {
        // The service is rebuilt only when the base URL differs from the stored one, so repeated
        // calls with an unchanged URL keep the same service and its state.
        String newUrl = URL.getHttpUrl();
        if (!url.equals(newUrl)) {
            url = newUrl;
            iApiService = HttpHelper.getInstance().reCreate(URL.getHttpUrl(), IApiService.class);
        }
    }

    protected void sendData(Object com, Object obj) {
        // Posts with a null key, which is the same as calling the three-argument form with no key.
        sendData(com, null, obj);
    }

    protected void sendData(Object com, String key, Object obj) {
        LiveBus.getDefault().postEvent(com, key, obj);
    }

    protected void showPageState(Object obj, String state) {
        postPageState(obj, null, state);
    }

    protected void showPageState(Object obj, String extKey, String state) {
        postPageState(obj, extKey, state);
    }

    /**
     * Builds the event name and posts it with the page state. When extKey is empty the object
     * itself must be a String, because it is cast directly. Otherwise the two are joined: obj
     * "home" with extKey "_list" gives "home_list".
     */
    protected void postPageState(Object obj, String extKey, String state) {
        String event = null;
        if (!TextUtils.isEmpty(extKey)) {
            event = obj + extKey;
        } else {
            event = (String) obj;
        }
        // The state travels in an EventCenter with code 80000 and the built name as its tag, so
        // receivers must match on both.
        EventBus.getDefault().post(new EventCenter<>(80000, event, state));
    }

    /**
     * post网络请求完成提交的String
     */
    public String createPostData(TreeMap<String, String> param) {
        // Delegates to the builder made in the constructor. The same TreeMap is also passed to
        // URL.getHttpRequestApi, so the URL and the body come from one set of fields.
        return okGoApiBuilder.createPostData(param);
    }


    /**
     * 获取AES token
     */
    public String getAesKeyToken() {
        return BaseApp.instance().getAesToken();
    }

    protected RequestBody createPostPicData(String data) {
        // Wraps a plain string as a text/plain part for multipart requests.
        return RequestBody.create(MediaType.parse("text/plain"), data);
    }

    protected RequestBody createAESToken() {
        return RequestBody.create(MediaType.parse("text/plain"), getAesKeyToken());
    }

    /**
     * Turns each map entry into a multipart form part named by the key and carrying the file's own
     * name. Parts come out in the TreeMap's sorted key order. Each value must be a non-null File,
     * because file.getName() is called on it.
     */
    protected List<MultipartBody.Part> createPostPicPartData(TreeMap<String, File> treeMap) {
        List<MultipartBody.Part> list = new ArrayList<>();
        for (String key : treeMap.keySet()) {
            File file = treeMap.get(key);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            list.add(MultipartBody.Part.createFormData(key, file.getName(), requestBody));
        }
        return list;
    }


    //获取验证码
    public void getCode(String mobile, int type, OnCallback cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "get_code");
        map.put("mobile", mobile);
        // Type 4 is sent as is_check "3" with region_id "2". Any other type is sent unchanged:
        // type 1 gives is_check "1" and no region_id.
        if (type == 4) {
            map.put("region_id", "2");
            map.put("is_check", "3");
        } else {
            map.put("is_check", String.valueOf(type));
        }
        String url = URL.getHttpRequestApi(map);
        String postData = createPostData(map);
        addDisposable(iApiService.postClaimData(url, postData, getAesKeyToken())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    // Does nothing here, so the typed onSuccess path is the only one in this
                    // method that calls cb.
                    @Override
                    public void onFailure(String msg) {
                    }

                    @Override
                    public void onSuccess(BaseResponseVo modelResult) {
                        Gson gson = GsonFactory.getSingletonGson();
                        // The response is turned back into JSON and passed through
                        // ZhGsonHelper.converts before being parsed as the target type. Every
                        // success handler here except getUserIntegral's does the same.
                        String data = ZhGsonHelper.converts(gson.toJson(modelResult));
                        VerificationCodeVo result = gson.fromJson(data, new TypeToken<VerificationCodeVo>() {
                        }.getType());
                        if (cb != null) {
                            cb.onSuccess(result);
                        }
                    }
                }.addListener(cb)));
    }

    //登录
    public void mobileLogin(String mobile, String code, OnCallback cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "mobile_code_auto_login");
        map.put("mobile", mobile);
        map.put("code", code);
        // reg_type is fixed at "2" for this code-based login.
        map.put("reg_type", "2");
        String url = URL.getHttpRequestApi(map);
        String postData = createPostData(map);
        addDisposable(iApiService.postClaimData(url, postData, getAesKeyToken())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo modelResult) {
                        Gson gson = GsonFactory.getSingletonGson();
                        String data = ZhGsonHelper.converts(gson.toJson(modelResult));
                        UserInfoVo result = gson.fromJson(data, new TypeToken<UserInfoVo>() {
                        }.getType());
                        if (cb != null) {
                            cb.onSuccess(result);
                        }
                    }
                }.addListener(cb)));
    }

    /**
     * 账号注销的接口
     */
    public void destroyUser(String userId, String token, OnCallback cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "user_shield");
        // The user's id goes in as "uid" and the token as "token". The answer is read only as a
        // plain BaseVo.
        map.put("uid", userId);
        map.put("token", token);
        String url = URL.getHttpRequestApi(map);
        String postData = createPostData(map);
        addDisposable(iApiService.postClaimData(url, postData, getAesKeyToken())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo modelResult) {
                        Gson gson = GsonFactory.getSingletonGson();
                        String data = ZhGsonHelper.converts(gson.toJson(modelResult));
                        BaseVo result = gson.fromJson(data, new TypeToken<BaseVo>() {
                        }.getType());
                        if (cb != null) {
                            cb.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }.addListener(cb)));
    }

    public void getUserInfo(int loadMode, String userId, String token) {
        Log.e("123", "fresh222");
        // The order is token then userId, the reverse of this method's parameters. A null callback
        // means the refresh has no completion hook here.
        CommonHelper.INSTANCE.freshUserInfo(loadMode, token, userId, null);
    }

    public void getUserInfoWithoutNotification(int loadMode, String userId, String token, OnCallback cb) {
        Log.e("123", "fresh111");
        // The refreshed DataBean is wrapped into a new UserInfoVo with state and msg both "ok", so
        // callers get the same shape as a server reply.
        CommonHelper.INSTANCE.freshUserInfo(loadMode, token, userId, new Function1<UserInfoVo.DataBean, Object>() {
            @Override
            public Object invoke(UserInfoVo.DataBean dataBean) {
                if (cb != null) {
                    UserInfoVo result = new UserInfoVo();
                    result.setState("ok");
                    result.setMsg("ok");
                    result.setData(dataBean);
                    cb.onSuccess(result);
                }
                // Function1 must return an Object; 1 is returned and nothing in this code reads
                // it.
                return 1;
            }
        });
    }

    public void getUserInfoCallBack(int loadMode, String userId, String token, OnResponseListener onResponseListener) {
        Log.e("123", "fresh333");
        CommonHelper.INSTANCE.freshUserInfo(loadMode, token, userId, new Function1<UserInfoVo.DataBean, Object>() {
            @Override
            public Object invoke(UserInfoVo.DataBean vo) {
                if (onResponseListener != null) {
                    // Only signals completion with an empty string; the refreshed bean is not
                    // passed on.
                    onResponseListener.onData("");
                }
                return 1;
            }
        });
    }


    //用户积分
    public void getUserIntegral(OnCallback cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "get_user_integral");
        String url = URL.getHttpRequestApi(map);
        String postData = createPostData(map);
        addDisposable(iApiService.postClaimData(url, postData, getAesKeyToken())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo modelResult) {
                        Gson gson = GsonFactory.getSingletonGson();
                        // Unlike the other handlers, the JSON is parsed directly without the
                        // ZhGsonHelper.converts step.
                        String data = gson.toJson(modelResult);
                        UserIntegralVo result = gson.fromJson(data, new TypeToken<UserIntegralVo>() {
                        }.getType());
                        if (cb != null) {
                            cb.onSuccess(result);
                        }
                    }
                }).addListener(cb));
    }


    /**
     * 分享数据
     */
    public void getShareData(String tag) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "invite_data");
        // InviteConfig.invite_type is read at call time, so the value sent depends on that config
        // when the request is made.
        map.put("invite_type", String.valueOf(InviteConfig.invite_type));
        String postData = createPostData(map);
        String url = URL.getHttpRequestApi(map);
        addDisposable(iApiService.postClaimData(url, postData, getAesKeyToken())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo modelResult) {
                        Gson gson = GsonFactory.getSingletonGson();
                        String data = ZhGsonHelper.converts(gson.toJson(modelResult));
                        InviteDataVo vo = gson.fromJson(data, new TypeToken<InviteDataVo>() {
                        }.getType());
                        // The result is not given to a callback. It is posted as an EventCenter
                        // with code 20010 and the caller's tag, so the receiver must filter on
                        // that tag.
                        EventBus.getDefault().post(new EventCenter<>(20010, tag, vo));
                    }
                }));
    }

    /**
     * Despite sharing a name with the tag form, this calls the "user_invite_page" API. Its answer
     * is read into the same InviteDataVo and given to the callback.
     */
    public void getShareData(OnCallback cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "user_invite_page");
        String postData = createPostData(map);
        String url = URL.getHttpRequestApi(map);
        addDisposable(iApiService.postClaimData(url, postData, getAesKeyToken())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo modelResult) {
                        Gson gson = GsonFactory.getSingletonGson();
                        String data = ZhGsonHelper.converts(gson.toJson(modelResult));
                        InviteDataVo vo = gson.fromJson(data, new TypeToken<InviteDataVo>() {
                        }.getType());
                        if (cb != null) {
                            cb.onSuccess(vo);
                        }
                    }
                }).addListener(cb));
    }

    /**
     * 获取添加至会员页面的ptb
     */
    public void getPlusPtb(int typeId, OnCallback cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "get_vip_ptb");
        // The int is turned into a string by concatenation, so 3 is sent as "3".
        map.put("typeid", "" + typeId);
        String postData = createPostData(map);
        String url = URL.getHttpRequestApi(map);
        addDisposable(iApiService.postClaimData(url, postData, getAesKeyToken())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo modelResult) {
                        Gson gson = GsonFactory.getSingletonGson();
                        String data = ZhGsonHelper.converts(gson.toJson(modelResult));
                        BaseVo vo = gson.fromJson(data, new TypeToken<BaseVo>() {
                        }.getType());
                        if (cb != null) {
                            cb.onSuccess(vo);
                        }
                    }
                }).addListener(cb));
    }

    /**
     * 检查VIP激活状态
     */
    public void userVipState(OnCallback cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "vip_card_center");
        String url = URL.getHttpRequestApi(map);
        String postData = createPostData(map);
        addDisposable(iApiService.postClaimData(url, postData, getAesKeyToken())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo modelResult) {
                        Gson gson = GsonFactory.getSingletonGson();
                        String data = ZhGsonHelper.converts(gson.toJson(modelResult));
                        // The VIP card centre answer is parsed into VipPageDataR rather than a
                        // type from the data.model package.
                        VipPageDataR result = gson.fromJson(data, new TypeToken<VipPageDataR>() {
                        }.getType());
                        if (cb != null) {
                            cb.onSuccess(result);
                        }
                    }
                }.addListener(cb)));
    }

    /**
     * The pattern of the requests above, for the repositories that extend this class: posts the
     * map and hands the answer, read as the given type, to the callback.
     */
    protected void post(TreeMap<String, String> map, Type type, OnCallback cb) {
        String url = URL.getHttpRequestApi(map);
        String postData = createPostData(map);
        addDisposable(iApiService.postClaimData(url, postData, getAesKeyToken())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String msg) {
                    }

                    @Override
                    public void onSuccess(BaseResponseVo modelResult) {
                        Gson gson = GsonFactory.getSingletonGson();
                        String data = ZhGsonHelper.converts(gson.toJson(modelResult));
                        // Parsing with the runtime Type keeps generic arguments, so a TypeToken
                        // for a list or a wrapper type still gives correctly typed elements.
                        Object result = gson.fromJson(data, type);
                        if (cb != null) {
                            cb.onSuccess(result);
                        }
                    }
                }.addListener(cb)));
    }
}
