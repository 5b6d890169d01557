/*
 * Checks the rank tab: its first page, opening a row, paging until an empty page, and retrying
 * after a failed page. Building list in the constructor switches the started main activity to tab
 * 1 and takes the rank RecyclerView from the fragment at page 1. adapter and names are getters, so
 * every read sees the adapter's current data.
 */
package com.yx.play.fragment

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.yx.play.Screens
import com.yx.play.Screens.rows
import testing.await
import testing.closedPort
import testing.throughProxy
import com.yx.play.api.RankItemResponse
import com.zalnodex.com.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RankFragmentTest {
    private val main = Screens.start()
    /**
     * Runs once per test instance, so each test starts already on the rank tab.
     */
    private val list: RecyclerView = run {
        Screens.tab(main.get(), 1)
        Screens.page(main.get().supportFragmentManager, 1).requireView().findViewById(R.id.listRank)
    }
    private val adapter get() = list.adapter as BaseQuickAdapter<*, *>
    private val names get() = adapter.data.map { (it as RankItemResponse).vod_name }

    @Test
    fun rankTabListsFirstPageAndOpensARow() {
        await { names.size == 6 }
        // rows(list)[0] holds the first row's texts in view order.
        assertEquals(listOf("山河小城", "2024/电视剧/大陆", "小城三代人的四十年。", "剧情,家庭"), rows(list)[0])
        Screens.tap(list.getChildAt(0))
        // The first row opens the detail screen for id "201".
        assertEquals("201", Screens.openedDetail(main.get()))
    }

    @Test
    fun loadsMoreUntilAnEmptyPage() {
        await { names.size == 6 }
        // Scrolls to the footer each round until loading reports End. The counts go 6, then 6 more
        // for 12 (as the retry test shows), then 4 more for 16, and the empty page after that ends
        // loading.
        await { list.scrollToPosition(adapter.itemCount - 1); adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertEquals(16, names.size)
        // A title from a later page is scrolled into view so its row gets bound; its last text
        // must be its tag text.
        list.scrollToPosition(names.indexOf("午夜快递"))
        await { rows(list).any { it.firstOrNull() == "午夜快递" } }
        assertEquals("动作片", rows(list).first { it.firstOrNull() == "午夜快递" }.last())
    }

    @Test
    fun failedLoadMoreRetriesTheSamePage() {
        await { names.size == 6 }
        throughProxy(closedPort()) {
            await { list.scrollToPosition(adapter.itemCount - 1); adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail }
        }
        // Position itemCount - 1 is the failed load-more footer, and tapping it retries the load.
        Screens.tap(list.findViewHolderForAdapterPosition(adapter.itemCount - 1)!!.itemView)
        await { adapter.loadMoreModule.loadMoreStatus != LoadMoreStatus.Loading }
        // 12 is the first page plus exactly one more page of 6, so the failed page was fetched
        // again. Skipping ahead to the third page would give 10.
        assertEquals(12, names.size)
    }
}
