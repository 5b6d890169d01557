package com.rh.sdk.lib

import android.app.Activity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.symetia.sdk.adlistener.RewardAdListener
import com.symetia.sdk.corelistener.SdkRewardListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.host.Servers
import testing.await
import testing.bridge
import testing.initSdk
import java.util.concurrent.CopyOnWriteArrayList

/** Reward video (job S4): RewardAdManager through every channel that offers rewardAd. */
@RunWith(RobolectricTestRunner::class)
class RewardAdTest {
    private val channels = listOf(1, 2, 3, 4, 7, 11, 12, 13, 14, 15, 20)

    /** Records what a host's RewardAdListener hears. */
    class Heard : RewardAdListener {
        val events = mutableListOf<String>()
        override fun onADCached() { events += "cached" }
        override fun onADClick() { events += "click" }
        override fun onADClose() { events += "close" }
        override fun onADComplete() { events += "complete" }
        override fun onADError(code: Int, message: String, detail: String) { events += "error $code" }
        override fun onADExpose() { events += "expose" }
        override fun onADLoaded() { events += "loaded" }
        override fun onADReward(rewardInfo: String) { events += "reward" }
        override fun onADShow() { events += "show" }
        fun shown() = "show" in events || "expose" in events
        fun ended() = "close" in events || events.any { it.startsWith("error") }
    }

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        initSdk()
        RewardAdManager.instance = null
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** The reward reports (reportType 4) the server received for this user, decrypted. */
    private fun rewardReports(user: String): List<JsonObject> = Servers.ads.getReports().mapNotNull { r ->
        r.data?.let { JsonParser().parse(it).asJsonObject }?.let { if (it.has("data")) it.getAsJsonObject("data") else it }
    }.filter { it.get("reportType")?.asInt == 4 && it.get("userId")?.asString == user }

    private fun assertPaidOut(ch: Int, heard: Heard, user: String, heardAs: List<String> = listOf("loaded", "reward", "close")) {
        await(10) { heard.ended() }
        assertTrue("channel $ch: ${heard.events}", heard.events.containsAll(heardAs) && heard.shown())
        await { rewardReports(user).isNotEmpty() }
        val report = rewardReports(user).single()
        assertEquals("extra-$ch", report.get("extraInfo").asString)
        assertEquals(ch, report.getAsJsonArray("thirdAds")[0].asJsonObject.get("unitId").asInt)
    }

    @Test
    fun everyChannelPaysOutAndReportsTheUser() {
        for (ch in channels) {
            val heard = Heard()
            RewardAdManager.getInstance().setUserId("show-user-$ch").setExtraData("extra-$ch")
                .showRewardAd(activity, "reward_ch$ch", heard)
            assertPaidOut(ch, heard, "show-user-$ch")
        }
    }

    @Test
    fun preloadedAdShowsOnIsReady() {
        for (ch in channels) {
            val heard = Heard()
            val manager = RewardAdManager.getInstance().setUserId("preload-user-$ch").setExtraData("extra-$ch")
            manager.loadRewardAd(activity, "reward_ch$ch", heard)
            await { "loaded" in heard.events || heard.ended() }
            repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
            assertEquals("channel $ch waits for isReady", listOf("loaded"), heard.events.filter { it != "cached" })
            assertTrue(manager.isReady())
            assertPaidOut(ch, heard, "preload-user-$ch")
            assertFalse(manager.isReady())
            await { "error 2005" in heard.events }
        }
    }

    @Test
    fun waterfallFallsThroughToTheSecondChannel() {
        val heard = Heard()
        RewardAdManager.getInstance().setUserId("waterfall-user").setExtraData("extra-1")
            .showRewardAd(activity, "reward_waterfall", heard)
        assertPaidOut(1, heard, "waterfall-user")
    }

    @Test
    fun biddingWinnerAloneShows() {
        val heard = Heard()
        RewardAdManager.getInstance().setUserId("bid-user").setExtraData("extra-3")
            .showRewardAd(activity, "reward_1", heard)
        // the bid's winner (Kuaishou, the higher eCPM) is shown by notifyWin, which tells no onLoaded
        assertPaidOut(3, heard, "bid-user", listOf("reward", "close"))
        repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertEquals(1, heard.events.count { it == "reward" })
    }

    @Test
    fun unknownPlacementFails() {
        val heard = Heard()
        RewardAdManager.getInstance().showRewardAd(activity, "no_such_placement", heard)
        await { heard.ended() }
        assertEquals(listOf("error 3001"), heard.events)
        assertFalse(RewardAdManager.getInstance().isReady())
    }

    @Test
    fun anUnearnedRewardIsNotPaid() {
        // OneWay tells a skipped video, Pangle a reward its server did not verify
        for (adsId in listOf("reward_skipped", "reward_unverified")) {
            val heard = Heard()
            RewardAdManager.getInstance().showRewardAd(activity, adsId, heard)
            await { heard.ended() }
            assertTrue("$adsId: ${heard.events}", heard.shown() && "close" in heard.events && "reward" !in heard.events)
        }
    }

    /** Runs a bidding round of one Kuaishou reward ad on [loader] and waits until the winner has shown. */
    private fun bidRound(loader: MediationLoader, waterfall: List<ChannelAdInfo>?, placementId: String = AdType.REWARD.label) {
        val heard = CopyOnWriteArrayList<String>()
        val bid = ChannelAdInfo("reward_bid", "", 3, "ks-app", "3001", "", "", 3000, "", "").apply { category = 1 }
        loader.setStrategy(AdStrategy()).init(activity, null, listOf(bid), waterfall, placementId, 0,
            bridge<SdkRewardListener>(activity, AdType.REWARD.label, heard)).prepareStrategy()
        await { "onClose" in heard }
        assertTrue(heard.toString(), "onReward" in heard)
    }

    @Test
    fun biddersWithoutAWaterfallListShowTheirWinner() {
        bidRound(MediationLoader(), null)
    }

    @Test
    fun biddersThatAllFailWithNoWaterfallReportNoAd() {
        val heard = CopyOnWriteArrayList<String>()
        val bid = ChannelAdInfo("reward_bid", "", 3, "ks-app", "", "", "", 3000, "", "").apply { category = 1 }
        MediationLoader().setStrategy(AdStrategy()).init(activity, null, listOf(bid), listOf(), AdType.REWARD.label, 0,
            bridge<SdkRewardListener>(activity, AdType.REWARD.label, heard)).prepareStrategy()
        await { "onError 2002" in heard }
    }

    @Test
    fun aReusedLoaderShowsTheNewRoundsWinner() {
        val loader = MediationLoader()
        bidRound(loader, listOf())
        // the placement id as read afresh, an equal string of its own
        bidRound(loader, listOf(), String(AdType.REWARD.label.toCharArray()))
    }

    @Test
    fun showRewardAdBeforeAnyLoadIsError2005() {
        val heard = CopyOnWriteArrayList<String>()
        val loader = MediationLoader().init(activity, null, listOf(), listOf(), AdType.REWARD.label, 0,
            bridge<SdkRewardListener>(activity, AdType.REWARD.label, heard))
        assertFalse(loader.showRewardAd())
        assertEquals(listOf("onError 2005"), heard)
    }

    @Test
    fun aKuaishouLoaderWithoutAdInfoDoesNotThrow() {
        KsRewardAd(activity, "com.kwad.sdk", "", null, null).initLoadManager().loadAd()
    }

    @Test
    fun aGdtAdShowsFromALoaderGivenTheApplication() {
        val heard = CopyOnWriteArrayList<String>()
        val ad = ChannelAdInfo("reward_ch1", "", 1, "", "gdt-reward", "", "", 3000, "", "").apply { setAutoReport(false) }
        RewardVideoLoader(activity.application, "com.qq.e.ads", "", ad, bridge<SdkRewardListener>(activity, AdType.REWARD.label, heard))
            .apply { setAdBase(MediationLoader()) }.createAd().load()
        await { "onClose" in heard }
    }
}
