/*
 * Drives the shake screen end to end. A fake accelerometer is added to the shadow SensorManager,
 * shake() feeds it two readings far apart, and the test idles through the delayed start and the
 * animation until the result dialog shows. The prize list and the user's remaining shakes live in
 * the stub server's state, which prizes() rewrites so a test chooses what each shake yields. The
 * result dialog is a static field on ShakeActivity, so setUp clears it, and every helper reads and
 * clicks through that field. open() tears down the previous screen before building the next one.
 */
package com.telravik.shop.activity.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.main.DetailJsActivity;
import com.telravik.shop.activity.main.NewGoodsActivity;
import com.telravik.stubs.server.StubServer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

/** Shake for a prize, every prize type, out of shakes, share for one more. */
@RunWith(RobolectricTestRunner.class)
public class ShakeJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in setUp, once the accelerometer has been added to it.
     */
    private SensorManager sensors;

    /**
     * ShareAction.shared is a static list that sharing appends to, so it is emptied before each
     * test, along with the static dialog.
     */
    @Before
    public void setUp() {
        JobSupport.servers();
        ShareAction.shared.clear();
        ShakeActivity.dialog_shake = null; // static: the last test's dialog
        sensors = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
        // The accelerometer is added before any screen is built, so that both the screen and
        // getDefaultSensor in shake() find it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /**
     * The controller of the screen that open() built last. It is null until the first call, and it
     * starts out null in each test, because JUnit makes a new test instance per test.
     */
    private org.robolectric.android.controller.ActivityController<ShakeActivity> current;

    /** Opens the shake screen (the one open before is left, so it no longer listens to the phone). */
    private ShakeActivity open() {
        if (current != null) {
            // The previous screen goes through pause, stop and destroy in lifecycle order before
            // the next one is built.
            current.pause().stop().destroy();
        }
        current = Robolectric.buildActivity(ShakeActivity.class).setup();
        ShakeActivity shake = current.get();
        // setup() returns before the screen raises isShake, so open() waits for that flag.
        JobSupport.idleUntil(() -> shake.isShake);
        return shake;
    }

    /** The phone is shaken; returns once the result dialog shows. */
    private void shake(ShakeActivity screen) {
        // Waits until the screen accepts shakes and no earlier result dialog is still showing. The
        // dialog found at the end then belongs to this shake.
        JobSupport.idleUntil(() -> screen.shake && (ShakeActivity.dialog_shake == null || !ShakeActivity.dialog_shake.isShowing()));
        Sensor accel = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Two readings, first all axes at 0 and then all at 40, give the large change. Before each
        // reading 100 ms pass on both the looper clock and the real clock, so a listener that
        // times readings with either clock sees the gap.
        for (float v : new float[]{0f, 40f}) {
            idleFor(100);
            sleep(100);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel).setValues(new float[]{v, v, v}).build());
        }
        idleFor(150); // the shake starts 100 ms later
        idleFor(2100); // the 2 s animation, then the server is asked
        JobSupport.idleUntil(() -> ShakeActivity.dialog_shake != null && ShakeActivity.dialog_shake.isShowing());
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * An interruption is turned into an AssertionError, so the test fails rather than going on
     * with too short a gap.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the text of a view inside the current result dialog and removes zero-width spaces
     * (U+200B), so assertions compare only the visible characters.
     */
    private static String shown(int id) {
        return ((TextView) ShakeActivity.dialog_shake.findViewById(id)).getText().toString().replace("\u200B", "");
    }

    private static void click(int id) {
        ShakeActivity.dialog_shake.findViewById(id).performClick();
    }

    /**
     * Parses the counter of remaining shakes shown on the screen. It throws NumberFormatException
     * if the text is not a plain integer.
     */
    private static int left(ShakeActivity screen) {
        return Integer.parseInt(((TextView) screen.findViewById(R.id.textNum_shake)).getText().toString());
    }

    /** Replaces the server's prize list (it hands them out in turn) and gives 1001 that many shakes. */
    private static void prizes(String json) {
        JsonObject shake = StubServer.state("shake").getAsJsonObject();
        JsonArray list = JsonParser.parseString(json).getAsJsonArray();
        shake.add("prizes", list);
        StubServer.setState("shake", shake);
        JsonArray users = StubServer.state("users").getAsJsonArray();
        // The user gets as many shakes as there are prizes, so a list of five prizes allows
        // exactly five shakes.
        users.get(0).getAsJsonObject().addProperty("_shakes", list.size());
        StubServer.setState("users", users);
    }

    @Test
    public void threeShakesGivePointsACouponAndGoodsThenShareForOneMore() {
        // The default stub state gives three shakes. WeChat is installed so that the share option
        // can appear once the shakes run out.
        JobSupport.installWeChat();
        JobSupport.logIn("13800000001", "abc12345");
        ShakeActivity screen = open();
        assertEquals(3, left(screen));

        shake(screen);
        assertEquals("恭喜您!", shown(R.id.textTitle));
        assertEquals("恭喜获得20积分", shown(R.id.textContent));
        assertEquals("再摇一次", shown(R.id.btnSub));
        // The 20-point prize raises the stored points from 1200 to 1220.
        assertEquals(1220, StubServer.user("1001").get("user_jifen").getAsInt());
        // The dialog has to close here, or the next shake() would wait forever for it to go away.
        click(R.id.btnSub);

        shake(screen);
        assertEquals("满减", shown(R.id.text_xjq_type));
        assertEquals("¥20", shown(R.id.text_xjq_money));
        assertEquals("有效期至：2016-12-31", shown(R.id.text_xjq_time));
        click(R.id.img_xjq_dismiss);

        shake(screen);
        assertEquals("玻尿酸补水面膜", shown(R.id.textGoodsTitle));
        assertEquals("¥ 49.00", shown(R.id.textGoodsPrice));
        assertEquals("立即购买", shown(R.id.btnSub));
        assertEquals(0, left(screen));
        click(R.id.btnSub);
        // The goods button opens DetailJsActivity, with the goods page in bundle "b".
        Intent goods = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailJsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("detail.html?goods_id=1", goods.getBundleExtra("b").getString("url"));

        shake(screen); // none left: share for one more
        assertEquals("对不起!", shown(R.id.textTitle));
        assertEquals("今天的摇一摇次数已用完", shown(R.id.textContent));
        // llayoutSub2 is the option to share for one more shake.
        assertEquals(View.VISIBLE, ShakeActivity.dialog_shake.findViewById(R.id.llayoutSub2).getVisibility());
        click(R.id.llayoutSub2);
        JobSupport.idleUntil(() -> !ShareAction.shared.isEmpty());
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.shared.get(0).getPlatform());
        assertEquals("快来一起摇一摇赢好礼", ShareAction.shared.get(0).getText());
        // Once wechatShared reports success, the server grants one more shake and the counter
        // rises to 1.
        JobSupport.wechatShared();
        JobSupport.idleUntil(() -> left(screen) == 1);

        shake(screen);
        assertEquals("什么东西越洗越脏？", shown(R.id.textContent));
        assertEquals("水", shown(R.id.textRiddleResult));
        assertEquals("去首页逛逛", shown(R.id.btnSub));
        click(R.id.btnSub);

        // A new screen is opened after today's share has been used, so the empty result offers
        // neither share option.
        ShakeActivity again = open();
        shake(again); // shared already today: no more shakes to win
        assertEquals(View.GONE, ShakeActivity.dialog_shake.findViewById(R.id.llayoutShare).getVisibility());
        assertEquals(View.GONE, ShakeActivity.dialog_shake.findViewById(R.id.llayoutSub2).getVisibility());
    }

    @Test
    public void lotteryLuckyFriendOtherPrizesAndSeckillEachShowTheirOwnDialog() {
        // The five prizes are given out in list order, one per shake, and each shake below opens a
        // fresh screen.
        prizes("[{iswin_type:'1',iswin_txt:'恭喜获得一次夺宝机会',data_type:'',data_json:{}},"
                + "{iswin_type:'5',iswin_txt:'摇到一位幸运零友',data_type:'',data_json:{id:'1002',nickname:'小红',sex:'2',img:'',level:'普通会员'}},"
                + "{iswin_type:'0',iswin_txt:'',data_type:'6',data_json:{title:'今日笑话',content:'笑一笑十年少'}},"
                + "{iswin_type:'0',iswin_txt:'',data_type:'7',data_json:{title:'再接再厉',img:'https://api.shop.example/img/no.png'}},"
                + "{iswin_type:'3',iswin_txt:'恭喜摇中秒杀',data_type:'3',data_json:{goods_id:'2',goods_name:'秒杀好物',goods_price:'9.90',"
                + "url:'http://www.shop.example/seckill?id=2',seller_info:{seller_id:'1',store_name:'示例小店',icon:''}}}]");
        JobSupport.logIn("13800000001", "abc12345");

        shake(open());
        assertEquals("恭喜获得一次夺宝机会", shown(R.id.textContent));
        assertEquals("立即夺宝", shown(R.id.btnSub));
        click(R.id.btnSub);
        // This start is read from the application's queue rather than the screen's.
        Intent duobao = shadowOf(app).getNextStartedActivity();
        assertEquals(NewGoodsActivity.class.getName(), duobao.getComponent().getClassName());
        assertEquals("http://www.shop.example/duobao", duobao.getStringExtra("url"));

        ShakeActivity friend = open();
        shake(friend);
        assertEquals("幸运零友", shown(R.id.textTitle));
        assertEquals("小红", shown(R.id.textName));
        // The friend's id is shown with a "wx" prefix: 1002 becomes "wx1002".
        assertEquals("wx1002", shown(R.id.textUid));
        click(R.id.llayoutShare);
        Intent chat = shadowOf(friend).getNextStartedActivity();
        // The chat is opened through a URI whose query carries the friend's id as targetId and
        // isShake=1.
        assertEquals("1002", chat.getData().getQueryParameter("targetId"));
        assertEquals("1", chat.getData().getQueryParameter("isShake"));

        shake(open());
        assertEquals("今日笑话", shown(R.id.textTitle));
        assertEquals("笑一笑十年少", shown(R.id.textSmile));
        click(R.id.btnSub);

        shake(open());
        assertEquals("再接再厉", shown(R.id.textTitle));
        assertEquals(View.VISIBLE, ShakeActivity.dialog_shake.findViewById(R.id.img_no).getVisibility());
        click(R.id.btnSub);

        ShakeActivity seckill = open();
        shake(seckill);
        assertEquals("立即秒杀", shown(R.id.btnSub));
        assertEquals("示例小店", shown(R.id.text_shop_name));
        click(R.id.btnSub);
        // The seckill button passes the prize's url through unchanged as the "url" extra.
        assertEquals("http://www.shop.example/seckill?id=2", shadowOf(seckill).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void notLoggedInGoesToLogin() {
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        Intent login = shadowOf(shake).getNextStartedActivity();
        // Without a login, building the screen starts a page whose url contains user_login. The
        // message argument prints that url if the check fails.
        assertTrue(login.getStringExtra("url"), login.getStringExtra("url").contains("user_login"));
    }
}
