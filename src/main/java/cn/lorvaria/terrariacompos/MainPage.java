/*
 * Runs the app's home screen: a two-page guide pager, a banner carousel filled from a Volley JSON
 * request, a search box that hands off to SearchPage, and a popup menu opened from the mode
 * button. Login state is the "uid" entry in the "terrariacompos" preferences, where -1 means
 * logged out, and it decides whether the logout entry and its divider line are visible. A local
 * broadcast on the login action shows that entry again. Work finished off the UI path, such as the
 * shortcut check and network responses, is posted to messageHandler as a
 * MessageHandler.HandlerMission so that views are touched from the main looper. An unread feedback
 * count puts badges on both the feedback entry and the menu button.
 */
package cn.lorvaria.terrariacompos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.lorvaria.terrariacompos.adapter.ImagePagerAdapter;
import cn.lorvaria.terrariacompos.adapter.MyFragmentPagerAdapter;
import cn.lorvaria.terrariacompos.data.BannerData;
import cn.lorvaria.terrariacompos.fragment.GudegFragmentone;
import cn.lorvaria.terrariacompos.fragment.MainFragment;
import cn.lorvaria.terrariacompos.usemanager.LoginActivity;
import cn.lorvaria.terrariacompos.util.LogUtil;
import cn.lorvaria.terrariacompos.util.MessageHandler;
import cn.lorvaria.terrariacompos.util.NetAddress;
import cn.lorvaria.terrariacompos.util.StringUtils;
import cn.lorvaria.terrariacompos.util.ToastUtils;
import cn.lorvaria.terrariacompos.util.UpdateManager;
import cn.lorvaria.terrariacompos.view.AutoScrollViewPager;
import cn.lorvaria.terrariacompos.view.BadgeView;
import cn.lorvaria.terrariacompos.view.JazzyViewPager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import cn.trinea.android.common.util.ListUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainPage extends BaseActivity
{

    ViewGroup bannerContainer;
    /**
     * Back-key presses are passed to this helper in onKeyDown, and its return value is what the
     * activity returns.
     */
    private DoubleClickExitHelper mDoubleClickExitHelper;
    /**
     * Replaced by the parsed response in initAllItems, so it may become null or empty. initData
     * and the page listener read it, which is why initData runs only when it holds at least one
     * item.
     */
    private List<BannerData> bannerList = new ArrayList<>();
    private AutoScrollViewPager pager;// 轮播器
    private ImageView btnMode;
    private RadioGroup mGroup;
    /**
     * Created on the main looper in onCreate. Background threads and callbacks send it messages
     * whose obj is a HandlerMission, so the UI change runs on the main thread.
     */
    private Handler messageHandler;
    /**
     * Taken from MainApplication.queue rather than created here, so this request shares one queue
     * with the rest of the app.
     */
    private RequestQueue mQueue;
    private JazzyViewPager guidepager;
    private SharedPreferences preferences;
    private Button btn_search;
    private EditText searched;
    /**
     * Content view of the popup menu. It is inflated in onCreate before initView because initView
     * looks up pop_feedback inside it rather than in the activity layout.
     */
    private View window;
    private PopupWindow pop;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Each MainPage registers its own receiver in onCreate and unregisters it in onDestroy.
     */
    public resultLoginReceive mLoginreceive;
    private RelativeLayout btn_logon;
    private RelativeLayout pop_feedback;
    /**
     * One editor kept for the whole activity and used by the logout entry. getAddShortCut opens
     * its own editor instead.
     */
    private SharedPreferences.Editor editor;
    /**
     * Stays null until the feedback callback reports unread items. badge1 sits on the menu button
     * and badge2 on the feedback entry, and each is hidden when the user opens what it marks.
     */
    private BadgeView badge1;
    private BadgeView badge2;
    private ImageView iv_line;
    /**
     * Written by the shortcut thread after its launcher query and read later inside the posted
     * mission on the main thread.
     */
    private Boolean flag=false;
    /**
     * Action the login receiver is registered for. A local broadcast with this action reveals the
     * logout entry.
     */
    private String loginAction="cn.lorvaria.LOGIN";
    /**
     * Starts false and becomes true only in onDestroy, after the login receiver has been
     * unregistered.
     */
    public boolean interceptFlag = false;
    private ImageView cancle;
    //表示分类banner的typeid
    private int typeid = 30061;
    /**
     * Preferences key. A non-empty value under it means the shortcut step has already run once, so
     * it is skipped on later launches.
     */
    public static final String cutflag = "CUT_FLAG";
    public static boolean iscard = true;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        PushAgent mPushAgent = PushAgent.getInstance(this);
        // 应用统计时启动Push服务
        mPushAgent.onAppStart();
        // Built before anything that may post missions (the shortcut thread and the banner
        // request), so it is never null when they use it.
        messageHandler = new MessageHandler(getMainLooper());
        mDoubleClickExitHelper = new DoubleClickExitHelper(this);
        preferences = getSharedPreferences("terrariacompos", MODE_PRIVATE);
        editor = preferences.edit();
        mQueue = MainApplication.queue;
        window = View.inflate(this, R.layout.popubwindow, null);
        btn_logon = (RelativeLayout) window
                .findViewById(R.id.pop_logon);
        iv_line = (ImageView) window.findViewById(R.id.iv_line);
        // Popup width is two fifths of the screen width; a 1080 px wide screen gives 432 px.
        // Height wraps the menu content.
        pop = new PopupWindow(window, MainPage.this.getResources()
                .getDisplayMetrics().widthPixels * 2 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable is set so that, with outside-touchable and focusable enabled, a
        // touch outside the popup or the back key dismisses it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        localBroadcastManager = LocalBroadcastManager
                .getInstance(MainPage.this);
        mLoginreceive = new resultLoginReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction(loginAction);
        // 注册广播
        localBroadcastManager.registerReceiver(mLoginreceive, filter);
        //检测App更新
        UpdateManager.getUpdateManager().checkAppUpdate(this, false, getString(R.string.updateurl));
        // initView must come before initListener and the visibility code below, because they use
        // the views it looks up. getAddShortCut reads preferences, which were set above.
        initView();
        initListener();
        getAddShortCut();

        // A stored uid other than -1 counts as logged in, so the logout entry and its divider are
        // shown.
        if (preferences.getInt("uid", -1) != -1) {
            iv_line.setVisibility(View.VISIBLE);
            btn_logon.setVisibility(View.VISIBLE);
        } else {
            iv_line.setVisibility(View.GONE);
            btn_logon.setVisibility(View.GONE);
        }

        intGuide();
        // The banner request is sent only after the pager, radio group and handler exist, because
        // its response handling uses all three.
        initAllItems();

        // Asks the feedback library for the unread count. Badges appear only if that count is
        // positive.
        showFeedBackNotifi(this);
    }

    private void initView()
    {
        bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer);
        btnMode = (ImageView) this.findViewById(R.id.btn_mode);
        pop_feedback = (RelativeLayout) window
                .findViewById(R.id.pop_feedback);

        pager = (AutoScrollViewPager) findViewById(R.id.tuijian_pager);
        mGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        guidepager = (JazzyViewPager) this.findViewById(R.id.guide_pager);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;

        DecimalFormat df = new DecimalFormat("0");
        // Banner height is half the screen width, rounded by DecimalFormat's default half-even
        // rule. A width of 1080 gives 540, and 1081 gives 540.5, which becomes 540.
        int height = Integer.parseInt(df.format(width * 0.5));
        pager.getLayoutParams().height = height;
        searched = (EditText) this.findViewById(R.id.searched);
        btn_search = (Button) this.findViewById(R.id.btn_search);
        cancle= (ImageView) findViewById(R.id.cancle);
    }

    /**
     * 设置引导页面
     */
    private void intGuide() {
        // Page 0 is the guide fragment and page 1 the main fragment, shown with a zoom-in
        // transition.
        ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();

        fragmentsList.add(new GudegFragmentone());
        fragmentsList.add(new MainFragment());
        guidepager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);
        guidepager.setAdapter(new MyFragmentPagerAdapter(
                getSupportFragmentManager(), fragmentsList));
    }


    private void initListener() {

        // The button, focus on the search box and a tap on it all open SearchPage with the same
        // extras. "type" names which extra carries the id.
        btn_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainPage.this, SearchPage.class);
                intent.putExtra("typeid", typeid);
                intent.putExtra("type", "typeid");
                startActivity(intent);
            }
        });

        searched.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    // Turning focusability off drops focus from the box. Making it focusable in
                    // touch mode again also restores focusability, so a later touch can gain focus
                    // and fire this listener again instead of staying focused.
                    searched.setFocusable(false);
                    searched.setFocusableInTouchMode(true);
                    Intent intent = new Intent(MainPage.this, SearchPage.class);
                    intent.putExtra("typeid", typeid);
                    intent.putExtra("type", "typeid");
                    startActivity(intent);

                }
            }
        });
        searched.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainPage.this, SearchPage.class);
                intent.putExtra("typeid", typeid);
                intent.putExtra("type", "typeid");
                startActivity(intent);
            }
        });

        btnMode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The button toggles the popup, which opens 20 px to the right of the button's
                // lower edge. Opening it also hides the menu-button badge if that badge is
                // showing.
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    pop.showAsDropDown(view, 20, 0);
                    if(badge1!=null&&badge1.isShown()){
                        badge1.hide();
                    }
                }

            }
        });
        window.findViewById(R.id.pop_share).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Sends plain text through the system chooser so the user picks the
                        // sharing app.
                        Intent intent = new Intent(
                                Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(
                                Intent.EXTRA_SUBJECT, "分享");
                        intent.putExtra(
                                Intent.EXTRA_TEXT,
                                "我在示例站（appsite.example）发现了 泰拉瑞亚合成表，觉得很好，推荐一下！http://android.appsite.example/game/232852.html");
                        startActivity(Intent.createChooser(
                                intent, "泰拉瑞亚合成表"));
                    }
                });
        window.findViewById(R.id.pop_collect).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainPage.this,
                                CollectListPage.class);
                        startActivity(intent);
                    }
                });
        window.findViewById(R.id.pop_mygift).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Logged-in users go to their gifts and the popup closes. Otherwise
                        // LoginActivity opens and the popup is left open.
                        if (preferences.getInt("uid", -1) != -1) {
                            // 已登录
                            Intent intent = new Intent(MainPage.this,
                                    MyGiftActivity.class);
                            startActivity(intent);
                            pop.dismiss();
                        } else {
                            Intent intent = new Intent(MainPage.this,
                                    LoginActivity.class);
                            startActivity(intent);
                        }

                    }
                });
        pop_feedback.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        if(badge2!=null&&badge2.isShown()){
                            badge2.hide();
                        }
                        // The popup closes and the feedback badge is cleared before the feedback
                        // screen opens.
                        FeedbackAPI.openFeedbackActivity();
                    }
                });
        window.findViewById(R.id.pop_update).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        // This manual check passes true, while the startup check in onCreate
                        // passes false.
                        UpdateManager.getUpdateManager().checkAppUpdate(MainPage.this, true, getString(R.string.updateurl));
                    }
                });
        window.findViewById(R.id.pop_about).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainPage.this,
                                AboutActivity.class);
                        startActivity(intent);
                        pop.dismiss();
                    }
                });
        window.findViewById(R.id.pop_logon).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Logging out resets uid to -1 and clears userName. The write is committed
                        // synchronously before the logout entry is hidden, so a later uid read
                        // sees the logged-out state.
                        editor.putInt("uid", -1);
                        editor.putString("userName", "");
                        editor.commit();
                        iv_line.setVisibility(View.GONE);
                        btn_logon.setVisibility(View.GONE);
                        Toast.makeText(MainPage.this, "您已退出登录",
                                Toast.LENGTH_LONG).show();
                        pop.dismiss();
                    }
                });

    }

    /**
     * 为软件添加一个快捷图标
     *
     */
    private void getAddShortCut() {
        //查询SharedPreferences中是否保存cutflag。如果没有保存，才去判读是否被创建图标。
        if ("".equals(preferences.getString(cutflag, ""))) {
            //保存cutflag,不管是否添加成功，都不需要再次添加了。
            preferences.edit().putString(cutflag, "terrariacompos").commit();
            // The launcher query runs on a background thread after a 3 second delay. An
            // interrupted sleep is only logged and the check still runs. The result goes into
            // flag, and adding the shortcut is posted to the main thread.
            new Thread(){
                @Override
                public void run() {
                    try {
                        sleep(3000);
                    } catch (InterruptedException e) {
                        LogUtil.error(e);
                    }
                    //为图标添加快捷方式延时一下。
                    flag = hasShortCut();
                    Message msg = Message.obtain();
                    msg.obj = new MessageHandler.HandlerMission() {

                        @Override
                        public void exec() {
                            if (!flag) {
                                addShortCut();
                            }

                        }
                    };
                    messageHandler.sendMessage(msg);
                }
            }.start();
        }
    }

    /**
     * 判断图标是否存在
     *
     * @return true 存在，false 不存在
     */
    public boolean hasShortCut() {
        boolean result = false;
        String authority;
        // Picks the launcher settings provider by API level: the older launcher authority before
        // Froyo and the launcher2 authority from Froyo on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            authority = "com.android.launcher.settings";
        } else {
            authority = "com.android.launcher2.settings";
        }

        // Looks for a favorites row whose title equals the app name. A null cursor, for example
        // when no such provider exists, leaves the result false, so addShortCut will then run.
        Cursor cursor = getContentResolver().query(Uri.parse("content://" + authority + "/favorites?notify=true"), new String[] {
                        "title", "iconResource" }, "title=?",
                new String[] { getString(R.string.app_name) }, null);

        if (cursor != null && cursor.getCount() > 0) {
            result = true;
        }
        // The cursor is closed whether or not it matched, and a null cursor is skipped.
        if (cursor != null)
            cursor.close();

        return result;
    }

    /**
     * 添加快捷图标
     */
    public void addShortCut() {
        //创建快捷Action
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                getResources().getString(R.string.app_name));//快捷图标名字

        // Reads the "UMENG_CHANNEL" meta-data. Only the value "anzhi" selects the alternate icon,
        // and a null or any other value falls through to the default icon.
        String channel = StringUtils.getMetaValue(this, "UMENG_CHANNEL");

        if (channel != null && channel
                .equals("anzhi")) {
            shortcut.putExtra(
                    Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(
                            getApplicationContext(),
                            R.drawable.icon_anzhi));
        } else {
            shortcut.putExtra(
                    Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(
                            getApplicationContext(),
                            R.drawable.icon));
        }


        // Asks the launcher not to create a second shortcut with the same name.
        shortcut.putExtra("duplicate", false);//设置是否重复建立快捷方式

        //点击快捷图标要采取的动作
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // The shortcut launches StartPage with MAIN and LAUNCHER, like the normal app icon.
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);

        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        intent.setClass(this, StartPage.class);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        //发送广播
        sendBroadcast(shortcut);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Only the back key is routed to the double-click helper; every other key gets default
            // handling.
            return mDoubleClickExitHelper.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The shared image cache is written to the database under the key "IMAGE_CACHE" when this
        // activity is destroyed.
        MainApplication.IMAGE_CACHE.saveDataToDb(MainPage.this,"IMAGE_CACHE");

        localBroadcastManager.unregisterReceiver(mLoginreceive);
        interceptFlag = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end calls pair up with onPause, so the "MainPage" name must match in both
        // places.
        MobclickAgent.onPageStart("MainPage"); //统计页面
        MobclickAgent.onResume(this);          //统计时长

        StatService.onResume(this);
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page and duration tracking opened in onResume, for both analytics services.
        MobclickAgent.onPageEnd("MainPage");
        MobclickAgent.onPause(this);

        StatService.onPause(this);
    }

    // 接收结果
    class resultLoginReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any cn.lorvaria.LOGIN broadcast shows the logout entry. The intent's extras are not
            // read.
            iv_line.setVisibility(View.VISIBLE);
            btn_logon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 关闭通知栏
     *
     * @param context
     */
    public static void collapseStatusBar(Context context) {
        try {
            // The status bar service is reached by reflection. The method is "collapse" up to
            // Jelly Bean and "collapsePanels" after it. Any failure, such as a missing method or a
            // missing permission, is printed and swallowed.
            Object statusBarManager = context.getSystemService("statusbar");
            Method collapse;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarManager.getClass().getMethod("collapse");
            } else {
                collapse = statusBarManager.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFeedBackNotifi(final Context mContext) {
        FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
            @Override
            public void onSuccess(int i) {
                // A count of zero or less leaves both badges unset. A count of 3, for example,
                // shows "3" on the feedback entry and also on the menu button through setBadge.
                // Errors are ignored.
                if (i > 0) {
                    badge2 = new BadgeView(mContext, pop_feedback);
                    badge2.setText(i + "");
                    badge2.setBadgePosition(1);//显示的位置。
                    badge2.setBadgeBackgroundColor(Color.RED);//小圆点颜色
                    badge2.show();

                    //更改小圆点
                    setBadge(i);
                }
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

    //获取所有分页下面的数据
    private void initAllItems()
    {
        // Requests page 1 with at most five banner items for this category. That matches the five
        // radio indicators handled in initData.
        String requestUrl = "http://zhushouapi.appsite.example/index.php?m=Article&a=lists&page=1&typeid=" + typeid
                + "&flag=f,p,l&pageSize=5";
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, requestUrl, null, new Response.Listener<JSONObject>()
        {

            @Override
            public void onResponse(JSONObject response)
            {
                // The parsed list replaces bannerList, and the view update is posted as a mission
                // to the main looper.
                bannerList = NetAddress.getBannerData(response);

                Message msg = Message.obtain();
                msg.obj = new MessageHandler.HandlerMission() {

                    @Override
                    public void exec() {
                        // A null or empty list leaves the carousel without an adapter, so the
                        // modulus in the page listener never sees a size of zero.
                        if (bannerList != null && bannerList.size() > 0) {
                            initData();
                        }
                    }
                };
                messageHandler.sendMessage(msg);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Message msg = Message.obtain();
                msg.obj = new MessageHandler.HandlerMission() {

                    @Override
                    public void exec() {
                        // On failure only a toast is shown. The banner stays empty and the request
                        // is not sent again.
                        ToastUtils.show(MainPage.this ,"网络连接失败，请检查网络是否正常");
                    }
                };
                messageHandler.sendMessage(msg);
            }
        })
        {
            @Override
            public RetryPolicy getRetryPolicy()
            {
                // Each attempt times out after 2000 ms, with up to 10 retries and Volley's default
                // backoff multiplier.
                return new DefaultRetryPolicy(2000, 10, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            }
        };
        // The response may be stored in and served from Volley's cache.
        jsonRequest.setShouldCache(true);
        mQueue.add(jsonRequest);

    }

    // 初始化数据
    private void initData() {

        pager.startAutoScroll();
        // The infinite-loop adapter makes pager positions run past the list size, which is why the
        // listener below reduces them.
        pager.setAdapter(new ImagePagerAdapter(this, bannerList).setInfiniteLoop(true));
        pager.setInterval(5000);// 每隔5秒滚动
        pager.setStopScrollWhenTouch(true);// 当手动触屏时，滚动就暂停，放开时继续滚动
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Maps the looping position back to a list index. With 5 banners, position 12
                // becomes 2, so case 3 checks radio2. Indices past 4 check nothing, because only
                // five indicators exist.
                position %= ListUtils.getSize(bannerList);
                switch (position+1) {
                    case 1: {
                        mGroup.check(R.id.radio0);
                        break;
                    }
                    case 2: {
                        mGroup.check(R.id.radio1);
                        break;
                    }
                    case 3: {
                        mGroup.check(R.id.radio2);
                        break;
                    }
                    case 4: {
                        mGroup.check(R.id.radio3);
                        break;
                    }
                    case 5: {
                        mGroup.check(R.id.radio4);
                        break;
                    }
                    default: {
                        break;
                    }
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    public void setBadge(final int i) {
        // A new badge with the unread count is attached to the menu button each time this runs.
        // The button's click handler hides it when the popup is opened.
        badge1 = new BadgeView(this, btnMode);
        badge1.setText(i + "");
        badge1.setBadgePosition(1);//显示的位置。
        badge1.setBadgeBackgroundColor(Color.RED);//小圆点颜色
        badge1.show();
    }
}
