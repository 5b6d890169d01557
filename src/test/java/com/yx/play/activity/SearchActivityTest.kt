/*
 * Tests SearchActivity opened the way Home's search box opens it. The property initializer taps
 * the box after Screens.start and builds the activity from the intent MainActivity started. type
 * sets the query and fires the IME search action, which is what starts a search. The tests cover
 * two matches and their detail ids, an empty query, a query with no hits, and the clear and cancel
 * buttons.
 */
package com.yx.play.activity

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.yx.play.Screens
import com.yx.play.Screens.rows
import testing.await
import com.yx.play.Screens.tap
import com.zalnodex.com.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private val main = Screens.start()

    /** SearchActivity as Home's search box opens it. */
    private val search: SearchActivity = run {
        tap(main.get().findViewById(R.id.tvSearch))
        Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
    }
    /**
     * A getter, so every read looks the list up in the current view tree.
     */
    private val list get() = search.findViewById<RecyclerView>(R.id.rvSearchResult)

    private fun type(word: String) {
        val input = search.findViewById<EditText>(R.id.etGlobalSearchContent)
        input.setText(word)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun searchListsMatchesAndOpensOne() {
        type("港")
        await { list.childCount == 2 }
        // The order of the two rows is not fixed, so they are compared as a set, and the tapped
        // row may open either id.
        assertEquals(setOf(listOf("雾港旧事", "2022/电视剧/台湾/港口小镇里一桩旧案重新被翻出。"), listOf("海港风云", "2020/电影/香港/码头工人与走私集团的最后对决。")), rows(list).toSet())
        tap(list.getChildAt(0))
        assertTrue(Screens.openedDetail(search) in setOf("202", "107"))
    }

    @Test
    fun noMatchShowsEmptyAndEmptyInputSearchesNothing() {
        // An empty query must start no search: after 300 ms of real time and an idle, the list has
        // no children, not even the empty view.
        type("")
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertEquals(0, list.childCount)
        type("没有这部片")
        await { rows(list) == listOf(listOf("暂无数据")) }
    }

    @Test
    fun clearResetsAndCancelFinishes() {
        type("港")
        await { list.childCount == 2 }
        // Set by hand to 2 so the assertion below can see clear reset it to 1.
        search.currentPage = 2
        tap(search.findViewById(R.id.btnGlobalSearchClear))
        assertEquals("", search.findViewById<EditText>(R.id.etGlobalSearchContent).text.toString())
        // After clearing, the only row is the input prompt, not the no-results text.
        assertEquals(listOf(listOf("输入片名搜索")), rows(list))
        assertEquals(1, search.currentPage)
        tap(search.findViewById(R.id.tvGlobalSearchCancel))
        assertTrue(search.isFinishing)
    }
}
