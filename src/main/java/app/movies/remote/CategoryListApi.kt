/*
 * Requests one page of the movie list, filtered by category and by optional area, language and
 * year, as a blocking GET, and maps the JSON envelope to a Result. The query string is built
 * first. Then the status is checked, and then the body is parsed with the typed list type; if that
 * parse throws, the body is read again only as an untyped failure envelope. Every path that lacks
 * a parsed envelope with isSuccess true returns Result.Failure.
 */
package app.movies.remote

import app.network.ApiException
import app.network.ErrorType
import app.network.HttpClientProvider
import app.network.Result
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.GsonBuilder
import com.yx.play.api.CategoryListItemResponse
import com.yx.play.net.BaseResponseEntity
import okhttp3.Request

internal object CategoryListApi {

    fun fetchCategoryList(
        parentTypeId: Int,
        typeId: Int?,
        order: String,
        vodArea: String?,
        vodLang: String?,
        vodYear: String?,
        page: Int
    ): Result<List<CategoryListItemResponse>> {
        return HttpClientProvider.getInstance().getClient()?.run {
            try {
                // Parameters are appended without URL encoding, in a fixed order with page last.
                // For example, parentTypeId 1, order "time", typeId null, vodArea "", vodLang
                // null, vodYear "2020" and page 2 give
                // type_id_1=1&order=time&vod_year=2020&page=2.
                var params = "type_id_1=${parentTypeId}&order=${order}"
                // typeId is skipped only when it is null, so 0 is still sent, while the three
                // string filters are skipped when they are null or empty.
                if (typeId != null) {
                    params += "&type_id=${typeId}"
                }
                if (!vodArea.isNullOrEmpty()) {
                    params += "&vod_area=${vodArea}"
                }
                if (!vodLang.isNullOrEmpty()) {
                    params += "&vod_lang=${vodLang}"
                }
                if (!vodYear.isNullOrEmpty()) {
                    params += "&vod_year=${vodYear}"
                }
                params += "&page=${page}"
                val url = "http://media.example/api/movies/get_list?${params}"
                val request = Request.Builder()
                    .url(url)
                    .build()
                val response = this.newCall(request).execute()
                // A non-2xx status closes the response and fails with ErrorType.ERROR_COMMON
                // without reading the body.
                if (!response.isSuccessful) {
                    response.close()
                    return@run Result.Failure(ApiException(ErrorType.ERROR_COMMON))
                }
                val type = GsonUtils.getType(
                    BaseResponseEntity::class.java,
                    GsonUtils.getListType(
                        CategoryListItemResponse::class.java
                    )
                )
                var envelope: BaseResponseEntity<List<CategoryListItemResponse>>? = null
                response.body()?.string()?.run {
                    // A failure of the fallback parse leaves envelope null
                    try {
                        try {
                            val gson = GsonBuilder().serializeNulls().create()
                            envelope = GsonUtils.fromJson(gson, this, type)
                        } catch (ex: Exception) {
                            // Runs only when the typed parse throws. The unchecked cast does not
                            // check the list elements, so the envelope is kept only as a failure.
                            envelope = (GsonUtils.fromJson(this, BaseResponseEntity::class.java) as BaseResponseEntity<List<CategoryListItemResponse>>?)?.takeIf { !it.isSuccess }
                            ex.printStackTrace()
                        }
                    } catch (ignored: Throwable) {
                    }
                }
                // A bare return here exits fetchCategoryList directly rather than just the run
                // block.
                return if (envelope == null || !envelope!!.isSuccess) {
                    Result.Failure(ApiException.create())
                } else {
                    Result.Success(envelope!!.data)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return@run Result.Failure(ApiException.create())
        } ?: Result.Failure(ApiException.create())
    }

}
