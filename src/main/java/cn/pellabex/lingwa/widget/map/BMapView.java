/*
 * Hosts a Baidu map inside a Flutter screen and draws nearby red packets on it. A Flutter
 * "_location" call starts the location client, and a usable fix centres the map and posts the raw
 * position to the nearby endpoint. The response replaces the packet list and redraws one marker
 * per entry. Tapping the marker of an uncollected packet records that entry and calls AdManager's
 * loadRewardVideoAd. A later string on the basic message channel is read as an amount in
 * hundredths and opens the packet dialog for the recorded entry. markerList, mDataBeanList and
 * currentClickBean are the state these steps share.
 */
package cn.pellabex.lingwa.widget.map;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pellabex.lingwa.MainActivity;
import cn.pellabex.lingwa.R;
import cn.pellabex.lingwa.Util.AdManager;
import cn.pellabex.lingwa.Util.GsonUtil;
import cn.pellabex.lingwa.Utils;
import cn.pellabex.lingwa.api.DevMvpApi;
import cn.pellabex.lingwa.api.DevMvpService;
import cn.pellabex.lingwa.bean.NearRedPacketBean;
import cn.pellabex.lingwa.bean.NearRedPacketReqBean;
import cn.pellabex.lingwa.widget.redpacket.CustomDialog;
import cn.pellabex.lingwa.widget.redpacket.OnRedPacketDialogClickListener;
import cn.pellabex.lingwa.widget.redpacket.RedPacketEntity;
import cn.pellabex.lingwa.widget.redpacket.RedPacketViewHolder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import de.hdodenhof.circleimageview.CircleImageView;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Flutter platform view wrapping a Baidu MapView. markerList and mDataBeanList are parallel:
 * marker i belongs to bean i, so both must be rebuilt together.
 */
public class BMapView implements PlatformView, MethodChannel.MethodCallHandler {

    /**
     * Both channel names are fixed, so every BMapView instance registers its handlers under the
     * same names.
     */
    private static final String PLUGINS_MAPVIEW = "plugins.flutter.view/bmapview";
    private static final String BASIC_CHANNEL = "plugins.flutter.io/map_message_channel";
    private static final String TAG = "BMapView";

    public MyLocationListenner myListener;
    private Context activity;
    private View content;
    private MapView bmapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private ImageView backMyLocation;
    private BitmapDescriptor concernMakerIcon;
    /**
     * Holds the target, zoom and tilt of the last handled fix. It stays null until a fix arrives,
     * and toMyLocation skips re-centring while it is null.
     */
    private MapStatus.Builder myBuilder;

    private List<Marker> markerList = new ArrayList<>();
    private List<NearRedPacketBean.DataBean> mDataBeanList = new ArrayList<>();
    private BitmapDescriptor gotMakerIcon, ungetMakerIcon;
    private MarkerOptions mMarkerOptions = null;
    private List<Marker> useMarkerList = new ArrayList<>();
    private AlertDialog rerDialog;
    private TextView rerDialogTitle, rerDialogName, rerDialogOpen;
    private CircleImageView rerDialogHead;
    private RelativeLayout rerDialogClose;

    /**
     * Holds the position as the location client reported it, before conversion. reqRedPacket sends
     * this value, while the map shows the converted point.
     */
    public LatLng currentLatLng;
    /**
     * The field is static, so each new instance replaces it, and onVideoReward sends through the
     * channel of the most recently constructed view.
     */
    private static BasicMessageChannel<String> messageChannel;
    private final MethodChannel methodChannel;
    /**
     * Entry and marker of the last tapped packet. showRewardPop and showRedPacketDialog read the
     * entry, so a marker click must come before either of them.
     */
    NearRedPacketBean.DataBean currentClickBean;
    Marker currentClickMarker;

    private CustomDialog mRedPacketDialog;
    private View mRedPacketDialogView;
    private RedPacketViewHolder mRedPacketViewHolder;


    public BMapView(final PluginRegistry.Registrar registrar, int index) {

        // init() runs before the channels are opened, so content and the map exist before any
        // Flutter call or message can reach this instance.
        this.index = index;
        activity = registrar.activity();
        init();
        methodChannel = new MethodChannel(registrar.messenger(), PLUGINS_MAPVIEW);
        methodChannel.setMethodCallHandler(this);

        messageChannel = new BasicMessageChannel<>(registrar.view(), BASIC_CHANNEL,
                StandardMessageCodec.INSTANCE);
        messageChannel.setMessageHandler(new BasicMessageChannel.MessageHandler<String>() {
            @Override
            public void onMessage(@Nullable String s, @NonNull BasicMessageChannel.Reply<String> reply) {
                Log.d(TAG, "BasicMessageChannel --> Android onMessage: " + s);
                // The reply goes out at once, before the dialog is built. showRedPacketDialog then
                // parses the string as a number, and a non-numeric string makes parseDouble throw.
                reply.reply("ok");
                showRedPacketDialog(s);
            }
        });

        Log.d(TAG, "BMapView --> index: " + index);
    }

    public static void registerWith(PluginRegistry registry) {
        String canonicalName = BMapView.class.getCanonicalName();
        // Returns early when a plugin of this name is already registered, so the view factory is
        // registered only once per registry.
        if (registry.hasPlugin(canonicalName)) {
            return;
        }
        PluginRegistry.Registrar registrar = registry.registrarFor(canonicalName);
        // Flutter creates views of the type "MapView" through BMapViewFactory, and each one gets a
        // new BMapView.
        registrar.platformViewRegistry().registerViewFactory("MapView", new BMapViewFactory(new StandardMessageCodec(), registrar));
    }

    /**
     * 广告播放完毕之后的回调
     */
    public static void onVideoReward() {
        Log.d(TAG, "onVideoReward");

        // Uses the static channel, so a BMapView must have been constructed before this is called.
        messageChannel.send("video view success.");
    }


    private void init() {
        // The layout is inflated with no parent and getView returns it as is. Its back_my_location
        // button re-centres the map through toMyLocation.
        content = LayoutInflater.from(activity).inflate(R.layout.map_layout, null);
        backMyLocation = content.findViewById(R.id.back_my_location);
        backMyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toMyLocation();
            }
        });


        // This guard makes sure the map is configured only once, even if init runs again.
        if (null == bmapView) {
            bmapView = content.findViewById(R.id.bmapView);
            mBaiduMap = bmapView.getMap();
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            bmapView.removeViewAt(1);
            bmapView.showZoomControls(false);
            bmapView.showScaleControl(false);
            UiSettings settings = mBaiduMap.getUiSettings();
            settings.setCompassEnabled(false);
            MapView.setMapCustomEnable(true);
            mBaiduMap.setMyLocationEnabled(true);

            // Created lazily and kept, so the location icon bitmap is decoded only once per
            // instance.
            if (concernMakerIcon == null) {
                concernMakerIcon = BitmapDescriptorFactory.fromBitmap(Utils.getBitmap(activity, R.drawable.icon_transparency));
            }
            MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING,
                    true, concernMakerIcon);
            mBaiduMap.setMyLocationConfiguration(configuration);

            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(final Marker marker) {
                    // Markers are matched by identity, and the index of the match picks the entry
                    // in mDataBeanList, so both lists must be built in the same order. An entry
                    // whose getIsNull() is 1 is drawn with the collected icon and loads no ad.
                    // currentClickBean is updated in both cases.
                    if (markerList != null && markerList.size() > 0) {
                        for (int i = 0; i < markerList.size(); i++) {
                            if (markerList.get(i) == marker) {
                                currentClickBean = mDataBeanList.get(i);
                                currentClickMarker = markerList.get(i);
                                if (currentClickBean.getIsNull()!=1){
                                    loadAd();
                                }
                            }
                        }
                    }

                    return false;
                }
            });
        }
    }


    public void requestLocation() {

        // The client, its listener and its options are created on the first call only, and the
        // spinner on the location button starts only then. Later calls just start the existing
        // client again.
        if (null == mLocClient) {
            Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.imageview_round_rotate);
            backMyLocation.startAnimation(operatingAnim);

            mLocClient = new LocationClient(activity);
            myListener = new MyLocationListenner();
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();

            option.setOpenGps(true); // 打开gps
            option.setCoorType("gcj02"); // 设置坐标类型
            option.setScanSpan(0);
            mLocClient.setLocOption(option);
        }

        // The listener stops the client after each fix it handles, so each start() leads to at
        // most one centring and one packet request.
        mLocClient.start();

    }

    void toMyLocation() {
        // The spinner runs for 2000 ms, and then the delayed task clears it on the UI thread. The
        // cast requires the context to be a MainActivity.
        Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.imageview_round_rotate);
        backMyLocation.startAnimation(operatingAnim);

        // Asks a running client for a fresh fix. If an earlier fix set myBuilder, it also animates
        // back to that last target at once, without waiting for the new fix.
        if (mLocClient != null) {
            mLocClient.requestLocation();
        }
        if (myBuilder != null) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(myBuilder.build()));
        }
        new Handler().postDelayed(() -> ((MainActivity) activity).runOnUiThread(() -> backMyLocation.clearAnimation()), 2000);
    }

    public void initOverlay() {

        // 周边红包 icon
        gotMakerIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.red_packet_got_icon));
        ungetMakerIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.red_packet_icon));

        // A null or empty list draws nothing. Each entry's latitude and longitude strings are
        // parsed as doubles, so a missing or non-numeric coordinate throws and stops the loop for
        // the entries after it.
        if (mDataBeanList != null && mDataBeanList.size() > 0) {
            for (NearRedPacketBean.DataBean bean : mDataBeanList) {
                double lat = Double.parseDouble(bean.getLatitude());
                double lng = Double.parseDouble(bean.getLongitude());
                LatLng latLng = new LatLng(lat, lng);
                //将传进来的火星地图点转换成百度地图点
                CoordinateConverter converter = new CoordinateConverter();
                // Converts from the COMMON type into the map's own coordinates before the marker
                // is placed. The location listener applies the same conversion to the user's
                // position.
                converter.from(CoordinateConverter.CoordType.COMMON);
                converter.coord(latLng);
                LatLng convert_point = converter.convert();


                // An entry whose getIsNull() equals 1 gets the collected icon with no animation.
                // Any other entry gets the uncollected icon and grows in, and both kinds use
                // zIndex 1.
                if (bean.getIsNull() == 1) //已领取
                    mMarkerOptions = new MarkerOptions().position(convert_point)
                            .icon(gotMakerIcon).zIndex(1);
                else {
                    mMarkerOptions = new MarkerOptions().position(convert_point)
                            .icon(ungetMakerIcon).zIndex(1);
                    mMarkerOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
                }


                Marker marker = (Marker) (mBaiduMap.addOverlay(mMarkerOptions));
                // Appended in bean order to keep markerList parallel to mDataBeanList.
                markerList.add(marker);

            }
        }
    }

    void showRedPacket(NearRedPacketBean nearRedPacketBean) {
        if (nearRedPacketBean != null) {
            // Old entries, map overlays and both marker lists are cleared together, so a new
            // response never mixes with the markers of the previous one. mBaiduMap.clear() also
            // removes the drawn markers.
            if (mDataBeanList != null && mBaiduMap != null && markerList != null && useMarkerList != null) {
                mDataBeanList.clear();
                mBaiduMap.clear();
                markerList.clear();
                useMarkerList.clear();

            }
            // The response's list replaces the field instead of being copied into it. A null Data
            // leaves mDataBeanList null, and initOverlay then draws nothing.
            mDataBeanList = nearRedPacketBean.getData();
            initOverlay();


        } else {
            // A null response only shows the retry toast and leaves the current markers in place.
            Toast.makeText(activity, "周边红包请求失败，请重试", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 请求获取周边红包
     */
    void reqRedPacket() {
        
        // Does nothing until the location listener has stored a position.
        if (currentLatLng != null){
            NearRedPacketReqBean reqBean = new NearRedPacketReqBean();
            reqBean.setUserId(0);
            reqBean.setLatitude(currentLatLng.latitude);
            reqBean.setLongitude(currentLatLng.longitude);

            // A new service proxy is created for every request. enqueue runs the POST off the
            // calling thread and reports back through the callback.
            DevMvpService devMvpService = DevMvpApi.createApi().create(DevMvpService.class);

            Call<NearRedPacketBean> call = devMvpService.redPacketBean(reqBean);
            call.enqueue(new Callback<NearRedPacketBean>() {
                @Override
                public void onResponse(Call<NearRedPacketBean> call, Response<NearRedPacketBean> response) {
                    // Stops the spinner started in requestLocation, with a body or without one.
                    backMyLocation.clearAnimation();

                    // A missing body, for example from an error status, takes the toast branch,
                    // because Retrofit gives no body for a response that is not successful.
                    if (response != null && response.body() != null) {
                        NearRedPacketBean nearRedPacketBean = response.body();
                        Log.d("reqRedPacket", GsonUtil.toJson(nearRedPacketBean));

                        showRedPacket(nearRedPacketBean);
                    } else {

                        Toast.makeText(activity, "周边红包请求失败，请重试", Toast.LENGTH_LONG).show();

                    }
                }

                @Override
                public void onFailure(Call<NearRedPacketBean> call, Throwable t) {
                    backMyLocation.clearAnimation();
                    // The toast shows only when the call, its request or its request body is null.
                    // In every other failure case only the spinner is stopped.
                    if (call == null || call.request() == null || call.request().body() == null) {
                        Toast.makeText(activity, "周边红包请求失败，请重试", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

    }

    @Override
    public View getView() {
        // Flutter embeds this inflated layout as the platform view.
        return content;
    }

    @Override
    public void dispose() {
        Log.d(TAG, "gdispose");
        // Clears the overlays, destroys the map view and stops the location client if one was
        // created. The fields still hold their objects afterwards.
        if (mBaiduMap != null)
            mBaiduMap.clear();
        if (bmapView != null)
            bmapView.onDestroy();
        if (mLocClient != null)
            mLocClient.stop();
    }

    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        // Only "_location" is handled. success(null) is returned right away, before any fix
        // arrives, so Flutter learns nothing about the position from this result.
        if (methodCall.method.equals("_location")) {
            requestLocation();
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    /**
     * Set from the factory's view id and only logged in the shown code.
     */
    int index;

    public void loadAd() {
        AdManager.getInstance((MainActivity) activity).loadRewardVideoAd("902499014");
    }

    PopupWindow popupWindow;
    TextView pushMsgContent;
    View rewardView;
    View view;

    public void showRewardPop(String msg) {
        // The popup and its views are built on the first call and reused afterwards.
        if (popupWindow == null) {
            rewardView = ((MainActivity) activity).getLayoutInflater().inflate(R.layout.pop_reward, null);
            popupWindow = new PopupWindow(rewardView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            pushMsgContent = rewardView.findViewById(R.id.push_msg_content);
        }
        StringBuilder sb = new StringBuilder();

        // "0" shows the no-packet text. Any other value is parsed as an amount in hundredths, so
        // "150" gives 1.5, and it is shown with the nickname of the tapped entry.
        if ("0".equals(msg)) {
            sb.append("哎呀没有领到，快去看看其他红包把~");
        } else {
            sb.append("恭喜获得 ").append(currentClickBean.getNickName()).append(" 赠送的").append(Double.parseDouble(msg) / 100).append("元红包");
        }
        pushMsgContent.setText(sb.toString());

        popupWindow.showAtLocation(bmapView, Gravity.TOP, 0, 10);

        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.reward_pop);

        // The popup stays visible only while the reward_pop animation plays and is dismissed when
        // the animation ends.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        rewardView.startAnimation(animation);
    }

    public void showRedPacketDialog(String s) {

        // s is read as hundredths as in showRewardPop, so "250" becomes 2.5. The amount is paired
        // with the nickname and avatar of the last tapped entry.
        RedPacketEntity redPacketEntity = new RedPacketEntity(currentClickBean.getNickName(), currentClickBean.getAvatarUrl(), "给你发了一个红包", Double.parseDouble(s) / 100);
        // The dialog view, its holder and the dialog are created once and reused, and the dialog
        // cannot be cancelled from outside.
        if (mRedPacketDialogView == null) {
            mRedPacketDialogView = View.inflate(activity, R.layout.dialog_red_packet, null);
            mRedPacketViewHolder = new RedPacketViewHolder(activity, mRedPacketDialogView);
            mRedPacketDialog = new CustomDialog(activity, mRedPacketDialogView, R.style.custom_dialog);
            mRedPacketDialog.setCancelable(false);
        }
        mRedPacketViewHolder.setData(redPacketEntity);
        // Each call attaches a new listener, which replaces the previous one.
        mRedPacketViewHolder.setOnRedPacketDialogClickListener(new OnRedPacketDialogClickListener() {
            @Override
            public void onCloseClick() {
                mRedPacketDialog.dismiss();
            }

            @Override
            public void onOpenClick() {

            }
        });
        mRedPacketDialog.show();
    }


    public void destory() {
        // Sets mBaiduMap and activity to null, so no other method that uses them may run on this
        // instance afterwards.
        mBaiduMap.clear();
        mBaiduMap = null;
        activity = null;//清空Activity
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置; a failed fix (no GPS or network type) has no position
            if (location == null || bmapView == null || (location.getLocType() != BDLocation.TypeGpsLocation
                    && location.getLocType() != BDLocation.TypeNetWorkLocation))
                return;
            // Stored unconverted for the packet request. Only the map display uses the converted
            // point below.
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            //将火星地图点转换成百度地图点
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.COMMON);
            converter.coord(currentLatLng);
            LatLng convert_point = converter.convert();

            double latitude = convert_point.latitude;
            double longitude = convert_point.longitude;

            Log.d("Location", latitude + "---" + longitude);


            // Radius and direction come straight from the fix, while the position is the converted
            // one.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection()).latitude(latitude)
                    .longitude(longitude).build();
            mBaiduMap.setMyLocationData(locData);


            /**
             * 移动中心
             */
            LatLng latLng = new LatLng(latitude, longitude);
            myBuilder = new MapStatus.Builder();
            // Zoom is 18 with a -40 overlook. The builder is kept in myBuilder so toMyLocation can
            // return to this view later.
            myBuilder.target(latLng).zoom(18.0f).overlook(-40);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(myBuilder.build()));

            // The packet request is sent before stop(), and stop() makes this the only fix handled
            // for the current start().
            reqRedPacket();
            mLocClient.stop();

        }

        public void onReceivePoi(BDLocation poiLocation) {
            Toast.makeText(activity, "定位失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

}
