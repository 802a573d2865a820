/*
 * Calls the list, splash, top-up, coupon, favourite, gift-card and customer-service requests
 * through their view models. Each call waits on its callback with await, and the test asserts on
 * the returned JSON or typed lists. Most answers are BaseResponseVo<JsonElement>, so first and the
 * inline getAsJsonObject calls read fields straight from the JSON. Splash results arrive instead
 * on LiveBus keys, which the test clears and then polls with until. Where the answer depends on
 * who asks, the test switches accounts with login: one account lacks real-name data, the other has
 * it and is VIP.
 */
package com.sy277.app.core.data;

import com.google.gson.JsonElement;
import com.sy277.app.BaseApp;
import com.sy277.app.core.data.model.BaseResponseVo;
import com.sy277.app.core.data.model.BaseVo;
import com.sy277.app.core.data.model.game.GameInfoVo;
import com.sy277.app.core.data.model.kefu.NewKeFuViewModel;
import com.sy277.app.core.data.model.kefu.NewKefuInfoDataVo;
import com.sy277.app.core.data.repository.splash.SplashRepository;
import com.sy277.app.core.vm.server.ServerViewModel;
import com.sy277.app.core.vm.splash.SplashViewModel;
import com.sy277.app.core.vm.user.TopUpViewModel;
import com.sy277.app.core.vm.user.welfare.MyCouponsListViewModel;
import com.sy277.app.core.vm.user.welfare.MyFavouriteGameViewModel;
import com.sy277.app.core.vm.user.welfare.MyGiftCardViewModel;
import com.sy277.event.LiveBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.sy277.testsupport.TestSupport.await;
import static com.sy277.testsupport.TestSupport.login;
import static com.sy277.testsupport.TestSupport.until;
import static org.junit.Assert.*;

/** Jobs B8-B14: servers, splash, top-up, coupons, favourites, gift cards, customer service. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private BaseApp app;

    @Before
    public void setUp() {
        app = com.sy277.testsupport.TestSupport.ready();
    }

    /**
     * Gson throws if data is not an array, and get(0) throws on an empty one, so callers use this
     * only where a row is expected.
     */
    private static JsonElement first(BaseResponseVo<JsonElement> vo) {
        return vo.getData().getAsJsonArray().get(0);
    }

    // B8: one edition's servers by start time, a page at a time; a search; the rank
    @Test
    public void serversAndRank() {
        ServerViewModel vm = new ServerViewModel(app);
        // With one row per page, page 2 holds exactly one server, the second by start time; the
        // search call then finds a server belonging to game 2.
        BaseResponseVo<JsonElement> page2 = await(cb -> vm.getServerList(1, "", 2, 1, cb));
        assertEquals(1, page2.getData().getAsJsonArray().size());
        assertEquals("S2 银河", first(page2).getAsJsonObject().get("servername").getAsString());
        BaseResponseVo<JsonElement> found = await(cb -> vm.getServerList(0, "剑影", 1, 10, cb));
        assertEquals(2, first(found).getAsJsonObject().get("gameid").getAsInt());
        // The rank comes back typed as GameInfoVo, so gameid is read as a field; game 1 ranks
        // first of two.
        BaseResponseVo<List<GameInfoVo>> rank = await(cb -> vm.getRankList(1, cb));
        assertEquals(2, rank.getData().size());
        assertEquals(1, rank.getData().get(0).gameid);
    }

    // B9: ads, start data and activation go out on the LiveBus; the markets to the callback
    @Test
    public void splash() {
        SplashViewModel vm = new SplashViewModel(app);
        LiveBus bus = LiveBus.getDefault();
        // Values left on these keys by an earlier test would end the wait below at once, so both
        // are cleared first; the ad key is EVENT_AD with the "0" suffix, matching
        // subscribe(EVENT_AD, "0").
        bus.clear(SplashRepository.EVENT_AD + "0");
        bus.clear(SplashRepository.EVENT_ACTIVE);
        vm.getAdControl("splash");
        vm.postApiActiveData();
        // Both requests are issued before waiting, and the wait ends only when both keys hold a
        // value.
        until(() -> bus.subscribe(SplashRepository.EVENT_AD, "0").getValue() != null && bus.subscribe(SplashRepository.EVENT_ACTIVE, null).getValue() != null);
        assertEquals(1, ((BaseResponseVo<JsonElement>) bus.subscribe(SplashRepository.EVENT_AD, "0").getValue()).getData().getAsJsonArray().size());
        assertEquals(1, ((BaseResponseVo<JsonElement>) bus.subscribe(SplashRepository.EVENT_ACTIVE, null).getValue()).getData().getAsJsonObject().get("first").getAsInt());
        // For network data only its arrival is checked; the two market calls answer on the
        // callback instead, and an unknown market name gives a non-ok result.
        vm.getNetWorkData();
        until(() -> bus.subscribe(SplashRepository.EVENT_NETWORK_DATA, null).getValue() != null);
        BaseResponseVo<String> market = await(cb -> vm.get277MarketInit(cb));
        assertEquals("sy277", market.getData());
        BaseResponseVo<String> unknown = await(cb -> vm.getCustomMarketInit("nowhere", cb));
        assertFalse(unknown.isStateOK());
    }

    // B10: refused without real name; else an unpaid order for the amount
    @Test
    public void recharge() {
        TopUpViewModel vm = new TopUpViewModel(app);
        login("13800000001");
        // The same "30", "2" request is refused for the first account with state empty_idcard; for
        // the second it returns a pay_str containing total_amount=30.
        BaseResponseVo<JsonElement> refused = await(cb -> vm.doRecharge("30", "2", cb));
        assertEquals("empty_idcard", refused.getState());
        login("13800000002");
        BaseResponseVo<JsonElement> order = await(cb -> vm.doRecharge("30", "2", cb));
        assertTrue(order.getData().getAsJsonObject().get("pay_str").getAsString().contains("total_amount=30"));
    }

    // B11: a code redeems once; the usable list holds the new coupon
    @Test
    public void coupons() {
        login("13800000001");
        MyCouponsListViewModel vm = new MyCouponsListViewModel(app);
        BaseResponseVo<JsonElement> redeemed = await(cb -> vm.getCouponByCode("WELCOME277", cb));
        assertTrue(redeemed.isStateOK());
        // Redeeming the same code a second time fails, and the usable list then holds two coupons,
        // the new one included.
        BaseResponseVo<JsonElement> again = await(cb -> vm.getCouponByCode("WELCOME277", cb));
        assertFalse(again.isStateOK());
        BaseResponseVo<JsonElement> usable = await(cb -> vm.getMyCouponListData(1, "1", cb));
        assertEquals(2, usable.getData().getAsJsonArray().size());
    }

    // B12
    @Test
    public void favourites() {
        login("13800000001");
        MyFavouriteGameViewModel vm = new MyFavouriteGameViewModel(app);
        // The second removal of game 2 fails, so removal is not repeatable, and game 1 alone
        // remains in the favourites.
        BaseVo removed = await(cb -> vm.setGameUnFavorite(2, cb));
        assertTrue(removed.isStateOK());
        BaseVo twice = await(cb -> vm.setGameUnFavorite(2, cb));
        assertFalse(twice.isStateOK());
        BaseResponseVo<List<GameInfoVo>> left = await(cb -> vm.getMyFavouriteGameData(1, 0, cb));
        assertEquals(1, left.getData().size());
        assertEquals(1, left.getData().get(0).gameid);
    }

    // B13: the user's claimed cards of one type, each with its code
    @Test
    public void giftCards() {
        login("13800000002");
        MyGiftCardViewModel vm = new MyGiftCardViewModel(app);
        // Type 1 holds one claimed card, whose code is checked; type 2 returns an empty array
        // rather than null, so size() reads 0.
        BaseResponseVo<JsonElement> normal = await(cb -> vm.getMyGiftCardData(1, 1, cb));
        assertEquals("A1B2C3D4E5F6", first(normal).getAsJsonObject().get("card").getAsString());
        BaseResponseVo<JsonElement> bought = await(cb -> vm.getMyGiftCardData(1, 2, cb));
        assertEquals(0, bought.getData().getAsJsonArray().size());
    }

    // B14: customer service for all; VIP customer service for a VIP only
    @Test
    public void kefu() {
        NewKeFuViewModel vm = new NewKeFuViewModel(app);
        // getKefuInfo takes only the callback, so the method reference fits await directly.
        NewKefuInfoDataVo info = await(vm::getKefuInfo);
        assertTrue(info.getData().getAsJsonObject().has("qq"));
        login("13800000001");
        // A logged-in non-VIP is refused, while the VIP account's answer carries the wechat field.
        NewKefuInfoDataVo refused = await(vm::getVipKefuInfo);
        assertFalse(refused.isStateOK());
        login("13800000002");
        NewKefuInfoDataVo vip = await(vm::getVipKefuInfo);
        assertEquals("sy277vip", vip.getData().getAsJsonObject().get("wechat").getAsString());
    }
}
