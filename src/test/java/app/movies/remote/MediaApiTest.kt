/*
 * Tests the media API objects against a stub media server. It checks categories, filtered and
 * paged lists, rank, search and detail against the server's fixed catalogue. It also checks that a
 * failure envelope, or fields of the wrong shape, produce Result.Failure rather than data.
 */
package app.movies.remote

import app.network.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import stubs.host.Servers
import stubs.media.MediaServer
import testing.throughProxy
import java.nio.file.Files
import java.nio.file.Paths

class MediaApiTest {
    @Before
    fun server() {
        // Reading Servers.media makes sure it is initialized before any call in a test.
        Servers.media
    }

    /**
     * A Failure result fails the test here with ClassCastException instead of returning a value.
     */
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
        // Only two titles in the stub catalogue have the Hong Kong area.
        val hongKong = value(CategoryListApi.fetchCategoryList(1, null, "hits", "香港", null, null, 1))
        assertEquals(setOf("雨城笑谈", "海港风云"), hongKong.map { it.vod_name }.toSet())
        // The unfiltered list gives 6 titles on page 1, then 1 on page 2, and none on page 3.
        assertEquals(6, value(CategoryListApi.fetchCategoryList(1, null, "hits", null, null, null, 1)).size)
        assertEquals(1, value(CategoryListApi.fetchCategoryList(1, null, "hits", null, null, null, 2)).size)
        assertTrue(value(CategoryListApi.fetchCategoryList(1, null, "hits", null, null, null, 3)).isEmpty())
    }

    @Test
    fun rankSearchAndDetail() {
        assertEquals(6, value(RankApi.fetchRank(1)).size)
        // Category 4 has no titles in the stub's ranking.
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

    @Test
    fun answerOfAnotherShapeGivesFailure() {
        // A successful envelope whose orders, remarks and blurb are objects where the app reads text.
        val dir = Files.createTempDirectory("media")
        Files.writeString(dir.resolve("catalogue.json"), """{"categories": [{"id": 1, "name": "电影"}], "orders": [{"name": "最热"}],
            "titles": [{"id": 1, "type_id_1": 1, "type_id": 6, "type_name": "动作片", "vod_name": "片", "vod_pic": "http://media.example/pic/1.png",
            "vod_year": "2024", "vod_area": "大陆", "vod_lang": "国语", "vod_douban_score": "7.0", "vod_hits": 1, "vod_class": "",
            "vod_blurb": {}, "vod_remarks": {}, "vod_play_list": []}]}""")
        // The two media files are copied in so the temporary server serves the same assets as the
        // stub.
        for (file in listOf("placeholder.png", "sample.mp4")) Files.copy(Paths.get("stubs/mediaserver", file), dir.resolve(file))
        // Port 0 lets the system pick a free port, and other.port gives the one chosen.
        val other = MediaServer(0, dir)
        try {
            throughProxy(other.port) {
                val results = listOf(CategoryApi.fetchCategories(), CategoryListApi.fetchCategoryList(1, null, "最热", null, null, null, 1),
                    RankApi.fetchRank(1), SearchApi.search("片", 1), DetailsApi.fetchDetails("1"))
                // Comparing against an empty list makes a failed assertion print every result that
                // was not a Failure.
                assertEquals(emptyList<Any>(), results.filter { it !is Result.Failure })
            }
        } finally {
            // The temporary server is stopped even when the assertion fails.
            other.stop()
        }
    }
}
