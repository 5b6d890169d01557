package app.movies.remote

import app.network.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import stubs.host.Servers

class MediaApiTest {
    @Before
    fun server() {
        Servers.media
    }

    private fun <T> value(result: Result<T>): T = (result as Result.Success<T>).value

    @Test
    fun categoriesComeInTabOrderWithTheirFilters() {
        val categories = value(CategoryApi.fetchCategories())
        assertEquals(5, categories.size)
        assertTrue(categories[0].types.isNotEmpty())
        assertTrue(categories[0].vodAreas.contains("香港"))
    }

    @Test
    fun listFiltersAndPages() {
        val hongKong = value(CategoryListApi.fetchCategoryList(1, null, "hits", "香港", null, null, 1))
        assertEquals(setOf("雨城笑谈", "海港风云"), hongKong.map { it.vod_name }.toSet())
        assertEquals(6, value(CategoryListApi.fetchCategoryList(1, null, "hits", null, null, null, 1)).size)
        assertEquals(1, value(CategoryListApi.fetchCategoryList(1, null, "hits", null, null, null, 2)).size)
        assertTrue(value(CategoryListApi.fetchCategoryList(1, null, "hits", null, null, null, 3)).isEmpty())
    }

    @Test
    fun rankSearchAndDetail() {
        assertEquals(6, value(RankApi.fetchRank(1)).size)
        assertTrue(value(RankApi.fetchRank(4)).isEmpty())
        val found = value(SearchApi.search("港", 1))
        assertEquals(setOf("雾港旧事", "海港风云"), found.map { it.vod_name }.toSet())
        val detail = value(DetailsApi.fetchDetails("201"))
        assertEquals("山河小城", detail.vod_name)
        assertEquals(3, detail.vod_play_list.size)
    }

    @Test
    fun failureEnvelopeGivesFailure() {
        assertTrue(DetailsApi.fetchDetails("999") is Result.Failure)
    }
}
